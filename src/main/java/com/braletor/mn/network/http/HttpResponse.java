/*
 * Wraps an OkHttp response that execute has already checked for a 2xx status; every getter reads
 * the same body, so only one should be used per response.
 */
package com.braletor.mn.network.http;

import org.apache.http.HttpEntity;
import org.apache.http.entity.InputStreamEntity;
import org.json.JSONException;
import org.json.JSONObject;

import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;

/**
 * A server reply; the body is read once, either as JSON or as a stream.
 */
public class HttpResponse {

    private final Response response;

    HttpResponse(Response response) {
        this.response = response;
    }

    public JSONObject getJson() throws IOException, JSONException {
        return new JSONObject(response.body().string());
    }

    public HttpEntity getEntity() throws IOException {
        // contentLength is -1 when the server sent no length.
        return new InputStreamEntity(response.body().byteStream(), response.body().contentLength());
    }

    public InputStream getInputStream() throws IOException {
        return response.body().byteStream();
    }
}
