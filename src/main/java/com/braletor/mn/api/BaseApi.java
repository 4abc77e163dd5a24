/*
 * Performs each server call through the application's HttpRequester and turns the JSON reply into
 * a TaskResult. The post flag picks the transport: true sends a plain form with postForm. False
 * uses getForm for requestVoid and requestEntityAtPath, and the multipart helpers for the file
 * methods. Replies are read by their "status" field: 1 gives result code 1, 11 in the list and
 * file-entity methods gives 11 with a localized message, and other values give -1 with the
 * server's "msg". Any exception, including missing JSON, "msg" or "data", becomes -3 with the
 * exception stored.
 */
package com.braletor.mn.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.braletor.mn.R;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.model.Entity;
import com.braletor.mn.model.FileEntry;
import com.braletor.mn.network.http.HttpRequester;
import com.braletor.mn.task.support.ProgressListener;
import com.braletor.mn.task.support.TaskResult;
import com.braletor.mn.util.LogUtil;
import com.braletor.mn.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses inherit the shared request methods and get the application context, captured once at
 * construction.
 */
public abstract class BaseApi {

    /**
     * Used to read the no_network string when a reply has status 11.
     */
    protected Context context;


    public BaseApi(){
        context=MiniApplication.getAppContext();
    }

    protected Context getContext(){
        return context;
    }

    /**
     * Looked up from MiniApplication on each call rather than stored, so every request uses
     * whatever requester the application holds at that moment.
     */
    protected HttpRequester getHttpClient(){
        return MiniApplication.getHttpRequester();
    }

    /**
     * fillVoidResult dereferences the JSON, so a null reply surfaces as an exception and the
     * result ends with code -3.
     */
    protected TaskResult<Void> requestVoid(String endpoint,
                                           List<? extends NameValuePair> params, boolean post,ProgressListener listener){
        TaskResult<Void> result=new TaskResult<>();
        try {
            JSONObject json;
            if(post){
                 json=getHttpClient().postForm(endpoint, params,listener).getJson();
            }else{
                json=getHttpClient().getForm(endpoint, params,listener).getJson();
            }
            fillVoidResult(endpoint,json,result);

        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
            result.setResultCode(-3);
            result.setError(e);
            result.setMessage(e.getMessage());
        }

        return result;
    }

    /**
     * Always posts the JSON body; there is no post flag here.
     */
    protected TaskResult<Void> postJsonVoid(String endpoint,JSONObject jsonObject,ProgressListener listener){
        TaskResult<Void> result=new TaskResult<>();
        try {
            JSONObject json= getHttpClient().postJson(endpoint,jsonObject,listener).getJson();
            fillVoidResult(endpoint, json, result);
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
            result.setResultCode(-3);
            result.setError(e);
            result.setMessage(e.getMessage());
        }
        return result;
    }

    /**
     * A null path makes requestEntityAtPath parse the "data" object itself.
     */
    protected <T extends Entity> TaskResult<T> requestEntity(String endpoint,
                                                             List<? extends NameValuePair> params, boolean post, Class<T> entityClazz,ProgressListener listener) {
        return requestEntityAtPath(endpoint,params,post,entityClazz,null,listener);
    }

    /**
     * With path "user" and a reply such as {"status":1,"data":{"user":{...}}}, the inner "user"
     * object is parsed; with an empty or null path, "data" is parsed directly.
     */
    protected <T extends Entity> TaskResult<T> requestEntityAtPath(String endpoint,
                                             List<? extends NameValuePair> params, boolean post, Class<T> entityClazz,String path,ProgressListener listener) {
        TaskResult<T> result=new TaskResult<>();
        try {
            JSONObject json;
            if(post){
                json=getHttpClient().postForm(endpoint, params,listener).getJson();
            }else{
                json= getHttpClient().getForm(endpoint, params,listener).getJson();
            }

            if (json != null) {
                LogUtil.d(endpoint + " ========>\n" + json.optInt("status"));
            }

            // If "data" is absent while a path is given, the chained call throws and the catch
            // block sets -3.
            JSONObject data = StringUtil.isEmpty(path)?json
                    .optJSONObject("data"):json
                    .optJSONObject("data").optJSONObject(path);
            // On status 1 a missing data object makes toString throw, so a success reply without
            // data ends as -3, not 1.
            if (json.optInt("status") == 1) {
                result.setResultCode(1);

                result.setData(JSON.parseObject(data.toString(), entityClazz));
            } else {
                result.setResultCode(-1);
                result.setMessage(json.getString("msg"));
                // Failure replies may still carry data, which is parsed so callers can read it
                // alongside the -1 code.
                if (data != null) {
                    result.setData(JSON.parseObject(data.toString(), entityClazz));
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
            result.setResultCode(-3);
            result.setError(e);
            result.setMessage(e.getMessage());
        }

        return result;
    }



    /**
     * Passes no file entry and no path, so the array is read straight from "data".
     */
    protected <T extends Entity> TaskResult<ArrayList<T>> requestEntityList(String endpoint,
                                                                            List<? extends NameValuePair> params, boolean post, Class<T> entityClazz,ProgressListener listener) {
        return requestEntityListWithFile(endpoint,params,null,post,entityClazz,null,listener);
    }

    /**
     * Unlike requestEntityAtPath, post=false here goes through postFormWithFile rather than
     * getForm.
     */
    protected <T extends Entity> TaskResult<ArrayList<T>> requestEntityListWithFile(String endpoint,
                                                                                    List<? extends NameValuePair> params,FileEntry fileEntry, boolean post, Class<T> entityClazz,String path,ProgressListener listener) {
        TaskResult<ArrayList<T>> result=new TaskResult<>();
        try {
            JSONObject json;
            if(post){
                json=getHttpClient().postForm(endpoint, params,listener).getJson();
            }else{
                json= getHttpClient().postFormWithFile(endpoint,params,fileEntry,listener).getJson();
            }

            if (json != null) {
                LogUtil.d(endpoint + " ========>\n" + json.optInt("status"));
            }

            int status = json.optInt("status");

            // The reply's "count" is stored in the progress field, or 0 when it is absent. It is
            // set before the status check, so it is kept on every path that throws nothing.
            result.setProgress(json.optInt("count", 0));

            if (status == 1 || status == 11) {    // 11 still carries data, with a resource message

                JSONArray jsonArray =StringUtil.isEmpty(path)
                        ?json.optJSONArray("data")
                        :json.optJSONObject("data").optJSONArray(path);

                // An empty or missing array leaves data unset but still yields code 1 or 11, so
                // data can be null on success.
                if (jsonArray == null
                        || jsonArray.length() == 0) {
                    result.setMessage(json.getString("msg"));
                } else {
                    ArrayList<T> objectList=new ArrayList<>();
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject object=jsonArray.optJSONObject(i);
                        // Elements that are not objects are skipped, so [{...}, 5, {...}] yields a
                        // list of two.
                        if(object!=null){
                            objectList.add(JSON.parseObject(object.toString(),entityClazz));
                        }
                    }
                    result.setData(objectList);
                    result.setMessage(json.getString("msg"));
                }

                // For status 11 the server's msg set above is replaced with the localized
                // no_network text.
                if(status==11){
                    result.setResultCode(11);
                    result.setMessage(context.getResources().getString(R.string.no_network));
                }else{
                    result.setResultCode(1);
                }

            } else {
                result.setResultCode(-1);
                result.setMessage(json.getString("msg"));
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
            result.setResultCode(-3);
            result.setError(e);
            result.setMessage(e.getMessage());
        }

        return result;
    }

    /**
     * Code and message are set before data is parsed, so a reply with status 1 and no "data"
     * object still ends as -3 when toString throws.
     */
    protected <T extends Entity> TaskResult<T> requestEntityWithFile(String endpoint,
                                                             List<? extends NameValuePair> params, FileEntry fileEntry,boolean post, Class<T> entityClazz,ProgressListener listener) {
        TaskResult<T> result=new TaskResult<>();
        try {
            JSONObject json;
            if(post){
                json=getHttpClient().postForm(endpoint, params,listener).getJson();
            }else{
                json= getHttpClient().postFormWithFile(endpoint,params,fileEntry,listener).getJson();
            }

            if (json != null) {
                LogUtil.d(endpoint + " ========>\n" + json.optInt("status"));
            }

            int status = json.optInt("status");
            if (status == 1 || status == 11) {    // 11 still carries data, with a resource message
                if(status==11){
                    result.setResultCode(11);
                    result.setMessage(context.getResources().getString(R.string.no_network));
                }else{
                    result.setResultCode(1);
                    result.setMessage(json.getString("msg"));
                }
                JSONObject data =json.optJSONObject("data");
                result.setData(JSON.parseObject(data.toString(), entityClazz));
            } else {
                result.setResultCode(-1);
                // Only for m/loginByVoice failures is the numeric "data" appended as a score: msg
                // "fail" with data 42 gives "fail \n score:42". optInt yields 0 when data is
                // absent or not a number.
                if(endpoint.equals("m/loginByVoice")){
                    result.setMessage(json.getString("msg")+" \n score:"+json.optInt("data"));
                }else{
                    result.setMessage(json.getString("msg"));
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
            result.setResultCode(-3);
            result.setError(e);
            result.setMessage(e.getMessage());
        }

        return result;
    }

    /**
     * Same status handling as requestEntityWithFile, but with post=false it uploads every entry of
     * the array through postFormWithFiles.
     */
    protected <T extends Entity> TaskResult<T> requestEntityWithFiles(String endpoint,
                                                                    List<? extends NameValuePair> params, FileEntry[] fileEntries,boolean post, Class<T> entityClazz,ProgressListener listener) {
        TaskResult<T> result=new TaskResult<>();
        try {
            JSONObject json;
            if(post){
                json=getHttpClient().postForm(endpoint, params,listener).getJson();
            }else{
                json= getHttpClient().postFormWithFiles(endpoint, params,fileEntries,listener).getJson();
            }

            if (json != null) {
                LogUtil.d(endpoint + " ========>\n" + json.optInt("status"));
            }

            int status = json.optInt("status");
            if (status == 1 || status == 11) {    // 11 still carries data, with a resource message
                if(status==11){
                    result.setResultCode(11);
                    result.setMessage(context.getResources().getString(R.string.no_network));
                }else{
                    result.setResultCode(1);
                    result.setMessage(json.getString("msg"));
                }
                JSONObject data =json.optJSONObject("data");
                result.setData(JSON.parseObject(data.toString(), entityClazz));
            } else {
                result.setResultCode(-1);
                if(endpoint.equals("m/loginByVoice")){
                    result.setMessage(json.getString("msg")+" \n score:"+json.optInt("data"));
                }else{
                    result.setMessage(json.getString("msg"));
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
            result.setResultCode(-3);
            result.setError(e);
            result.setMessage(e.getMessage());
        }

        return result;
    }

    /**
     * Multipart counterpart of requestVoid. Status 11 gets no special handling here, so it maps to
     * -1.
     */
    protected TaskResult<Void> requestVoidWithFiles(String endpoint,
                                                    List<? extends NameValuePair> params, FileEntry[] fileEntries,boolean post,ProgressListener listener){
        TaskResult<Void> result=new TaskResult<>();
        try {
            JSONObject json;
            if(post){
                json=getHttpClient().postForm(endpoint, params,listener).getJson();
            }else{
                json= getHttpClient().postFormWithFiles(endpoint, params,fileEntries,listener).getJson();
            }

            fillVoidResult(endpoint, json, result);

        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
            result.setResultCode(-3);
            result.setError(e);
            result.setMessage(e.getMessage());
        }

        return result;
    }

    /**
     * Throws JSONException when "msg" is missing, which the callers' catch blocks turn into -3.
     */
    private void fillVoidResult(String endpoint, JSONObject json, TaskResult<Void> result) throws JSONException {
        if (json != null) {
            LogUtil.d(endpoint + " ========>\n" + json.optInt("status"));
        }

        if (json.optInt("status") == 1) {
            result.setResultCode(1);
        } else {
            result.setResultCode(-1);
            result.setMessage(json.getString("msg"));
        }
        // Runs for both outcomes, so a status-1 reply without "msg" throws here after code 1 is
        // set, and the caller replaces it with -3.
        result.setMessage(json.getString("msg"));
    }

}
