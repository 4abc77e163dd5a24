/*
 * Sends account requests to the server through the BaseApi helpers and, when a call succeeds,
 * stores the returned user as the current session. Each public method builds a list of name-value
 * parameters and adds audio or avatar files as "opusFile" or "avatar" parts where needed. Every
 * method passes post=false, so plain calls go through getForm and file calls go through the
 * multipart helpers. A result code of 1 with non-null data must hold before any session change.
 * saveSession then sets the application account, prepares account storage for that user id, and
 * stores the cookie and the login user, in that order.
 */
package com.braletor.mn.api;

import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.app.MiniCore;
import com.braletor.mn.model.Account;
import com.braletor.mn.model.FileEntry;
import com.braletor.mn.model.GetCount;
import com.braletor.mn.model.RegisterInfo;
import com.braletor.mn.task.support.ProgressListener;
import com.braletor.mn.task.support.TaskResult;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Callers reach the class only through getInstance, since the constructor is private; the BaseApi
 * constructor captures the application context when the object is created.
 */
public class AccountApi extends BaseApi {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static AccountApi instance;

    private AccountApi() {

    }

    /**
     * Returns the same object on every call once the field is set.
     */
    public static AccountApi getInstance(){
        if(instance==null){
            instance=new AccountApi();
        }
        return instance;

    }

    /**
     * Sends the three fields to m/register. A successful reply is a RegisterInfo, not an Account,
     * so the session fields have to be copied over below.
     */
    public TaskResult<RegisterInfo> register(String account,String password,String checkCode,ProgressListener listener){
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("account", account));
        params.add(new BasicNameValuePair("password", password));
        params.add(new BasicNameValuePair("checkCode", checkCode));
        TaskResult<RegisterInfo> result=requestEntity("m/register",params, false, RegisterInfo.class,listener);

        // The cookie fields, the id and the names are copied into a fresh Account, and every other
        // field keeps its default. saveSessionWithoutUser stores no per-user cookie.
        if (result.getResultCode() == 1 && result.getData() != null) {
            Account acount = new Account();
            acount.setUserId(result.getData().getUserId());
            acount.setUserName(result.getData().getUserName());
            acount.setNickName(result.getData().getNickName());
            acount.setCookieName(result.getData().getCookieName());
            acount.setCookieValue(result.getData().getCookieValue());
            saveSessionWithoutUser(acount);
        }
        return result;
    }

    /**
     * All three recordings share the part name "opusFile" and go into the array in argument order,
     * so they are sent as repeated parts in that order. No session state changes here.
     */
    public TaskResult<Void> changeVoicePassword(String voiceCode,File audioFile1,File audioFile2,File audioFile3,ProgressListener listener){
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("voiceCode", voiceCode));

        FileEntry[] fileEntries=new FileEntry[3];

        FileEntry entry1=new FileEntry();
        entry1.path="opusFile";
        entry1.file=audioFile1;
        fileEntries[0]=entry1;

        FileEntry entry2=new FileEntry();
        entry2.path="opusFile";
        entry2.file=audioFile2;
        fileEntries[1]=entry2;

        FileEntry entry3=new FileEntry();
        entry3.path="opusFile";
        entry3.file=audioFile3;
        fileEntries[2]=entry3;

        return requestVoidWithFiles("pwd/changeVoicePwd", params, fileEntries,false,listener);

    }

    /**
     * Same three-part upload as changeVoicePassword, plus the account and token fields, sent to
     * m/uploadPwdVoice instead.
     */
    public TaskResult<Void> uploadVoicePassword(String account,String voiceCode,String token ,File audioFile1,File audioFile2,File audioFile3,ProgressListener listener){
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("account", account));
        params.add(new BasicNameValuePair("voiceCode", voiceCode));
        params.add(new BasicNameValuePair("token", token));

        FileEntry[] fileEntries=new FileEntry[3];

        FileEntry entry1=new FileEntry();
        entry1.path="opusFile";
        entry1.file=audioFile1;
        fileEntries[0]=entry1;

        FileEntry entry2=new FileEntry();
        entry2.path="opusFile";
        entry2.file=audioFile2;
        fileEntries[1]=entry2;

        FileEntry entry3=new FileEntry();
        entry3.path="opusFile";
        entry3.file=audioFile3;
        fileEntries[2]=entry3;

        return requestVoidWithFiles("m/uploadPwdVoice", params, fileEntries,false,listener);

    }



    /**
     * Returns only the code and message, because requestVoid parses no data.
     */
    public TaskResult<Void> sendCode(String account,ProgressListener listener){
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("account", account));
        return requestVoid("m/sendCode",params,false,listener);
    }

    /**
     * On success the returned Account becomes the current session through saveSession.
     */
    public TaskResult<Account> validateCode(String account, String code, ProgressListener listener) {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("account", account));
        params.add(new BasicNameValuePair("checkCode", code));
        TaskResult<Account> result = requestEntity("m/validateCode", params, false, Account.class, listener);
        if (result.getResultCode() == 1 && result.getData() != null) {
            saveSession(result.getData());
        }
        return result;
    }


    /**
     * Uses the same m/validateCode endpoint as validateCode; it differs only by adding openId and
     * openType before checkCode.
     */
    public TaskResult<Account> validateOpenCode(String account,String openId,String openType, String code,ProgressListener listener) {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("account", account));
        params.add(new BasicNameValuePair("openId", openId));
        params.add(new BasicNameValuePair("openType", openType));
        params.add(new BasicNameValuePair("checkCode", code));

        TaskResult<Account> result = requestEntity("m/validateCode", params, false, Account.class, listener);
        if (result.getResultCode() == 1 && result.getData() != null) {
            saveSession(result.getData());
        }
        return result;
    }

    public TaskResult<Account> loginByPassword(String account, String password,String longitude, String latitude, ProgressListener listener) {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("account", account));
        params.add(new BasicNameValuePair("password", password));

        // Coordinates are left out only when both strings equal "0". For example, "0" and "0"
        // sends neither, while "0" and "31.2" sends both. Null values make equals return false, so
        // both are added.
        if(!("0".equals(longitude)&&"0".equals(latitude))){
            params.add(new BasicNameValuePair("longitude", longitude));
            params.add(new BasicNameValuePair("latitude", latitude));
        }

        TaskResult<Account> result=requestEntity("m/appLogin",params,false,Account.class,listener);
        if (result.getResultCode() == 1 && result.getData() != null) {
            saveSession(result.getData());
        }
        return result;
    }

    /**
     * A loginType of 0 selects m/loginByVoice, and any other value, such as 1 or -1, selects
     * m/loginByNoTextVoice. Only the first endpoint gets a score appended to its failure message
     * by requestEntityWithFile.
     */
    public TaskResult<Account> loginByVoice(String account, File audioFile, int loginType,String longitude, String latitude, ProgressListener listener) {
        String api;
        if (loginType == 0) {
            api = "m/loginByVoice";
        } else {
            api = "m/loginByNoTextVoice";
        }
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("account", account));

        // Same rule as loginByPassword: both coordinates are sent unless both are exactly "0".
        if(!("0".equals(longitude)&&"0".equals(latitude))){
            params.add(new BasicNameValuePair("longitude", longitude));
            params.add(new BasicNameValuePair("latitude", latitude));
        }

        FileEntry fileEntry = new FileEntry();
        fileEntry.path = "opusFile";
        fileEntry.file = audioFile;

        // post=false makes requestEntityWithFile upload the file through postFormWithFile;
        // post=true would send the form without it.
        TaskResult<Account> result=requestEntityWithFile(api,params,fileEntry,false,Account.class,listener);
        if (result.getResultCode() == 1 && result.getData() != null) {
            saveSession(result.getData());
        }
        return result;
    }

    /**
     * sex is sent as its decimal string, so 1 becomes "1", and the avatar goes as an "avatar"
     * part. A successful reply replaces the session, as a login does.
     */
    public TaskResult<Account> initUserInfo(String nickName,String birth,int sex,File avatorFile,String longitude,String latitude,ProgressListener listener){
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("nickname", nickName));
        params.add(new BasicNameValuePair("birthday", birth));
        params.add(new BasicNameValuePair("sex", String.valueOf(sex)));

        if(!("0".equals(longitude)&&"0".equals(latitude))){
            params.add(new BasicNameValuePair("longitude", longitude));
            params.add(new BasicNameValuePair("latitude", latitude));
        }

        FileEntry fileEntry = new FileEntry();
        fileEntry.path = "avatar";
        fileEntry.file = avatorFile;

        TaskResult<Account> result=requestEntityWithFile("m/initUserInfo",params,fileEntry,false,Account.class,listener);
        if (result.getResultCode() == 1 && result.getData() != null) {
            saveSession(result.getData());
        }
        return result;

    }

    /**
     * Order matters here. The account is set first, and storage is set up again when it is not
     * ready or belongs to another user id. Only then are the cookie and login user stored. A null
     * storage skips the setup step but not the rest.
     */
    private void saveSession(Account account) {
        MiniApplication.setAccount(account);
        if (MiniCore.getAccountStorage() != null) {
            // Example: storage that is ready for user 5, with a reply for user 7, triggers
            // setUp(7); storage ready for user 7 with a reply for user 7 is left as is.
            if (!MiniCore.getAccountStorage().isReady()
                    || (MiniCore.getAccountStorage().getAccountId() != account.getUserId())) {
                MiniCore.getAccountStorage().setUp(account.getUserId());
            }
        }
        MiniApplication.setCookie(account.getCookieName(), account.getCookieValue());
        // Records the user id with the cookie value; the register path stops before this call.
        MiniApplication.setLoginUser(account.getUserId(), account.getCookieValue());

    }

    /**
     * Same as saveSession but without saveUserCookie, for the Account that register's answer
     * gives.
     */
    private void saveSessionWithoutUser(Account account) {
        MiniApplication.setAccount(account);
        if (MiniCore.getAccountStorage() != null) {
            if (!MiniCore.getAccountStorage().isReady()
                    || (MiniCore.getAccountStorage().getAccountId() != account.getUserId())) {
                MiniCore.getAccountStorage().setUp(account.getUserId());
            }
        }
        MiniApplication.setCookie(account.getCookieName(), account.getCookieValue());

    }

    /**
     * Sends an empty parameter list; the reply is parsed as GetCount.
     */
    public TaskResult<GetCount> getCount(ProgressListener listener){
        return requestEntity("sys/getCount", new ArrayList<BasicNameValuePair>(),false,GetCount.class,listener);
    }

    /**
     * The reply is parsed into GetCount, the same entity type that getCount uses.
     */
    public TaskResult<GetCount> getVoiceCode(String account, ProgressListener listener){
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("account", account));
        return requestEntity("m/getVoiceCode", params,false,GetCount.class ,listener);
    }


    /**
     * Sends the old and new password to pwd/changeTextPwd; no session change follows.
     */
    public TaskResult<Void> changeTextPassword(String oldPwd, String newPwd,  ProgressListener listener) {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("oldPassword", oldPwd));
        params.add(new BasicNameValuePair("newPassword", newPwd));

        return requestVoid("pwd/changeTextPwd",params,false,listener);
    }

    /**
     * A successful reset also logs the user in, since the returned Account goes through
     * saveSession.
     */
    public TaskResult<Account> resetPassword(String account, String code, String newPwd, ProgressListener listener) {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("account", account));
        params.add(new BasicNameValuePair("checkCode", code));
        params.add(new BasicNameValuePair("newPassword", newPwd));

        TaskResult<Account> result = requestEntity("m/resetPassword", params, false, Account.class, listener);
        if (result.getResultCode() == 1 && result.getData() != null) {
            saveSession(result.getData());
        }
        return result;
    }

}
