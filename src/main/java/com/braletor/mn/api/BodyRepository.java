package com.braletor.mn.api;

import com.braletor.mn.task.support.ProgressListener;
import com.braletor.mn.task.support.TaskResult;

import org.json.JSONObject;

/**
 * Posts a JSON body to the server as is (the address book: imei and addressList of
 * {contactId, displayName, number}).
 */
public class BodyRepository extends BaseApi {

    private static BodyRepository instance;

    private BodyRepository() {

    }

    public static BodyRepository getInstance() {
        if (instance == null) {
            instance = new BodyRepository();
        }
        return instance;
    }

    public TaskResult<Void> uploadJson(JSONObject body, ProgressListener listener) {
        return postJsonVoid("addressList/uploadAddressList", body, listener);
    }
}
