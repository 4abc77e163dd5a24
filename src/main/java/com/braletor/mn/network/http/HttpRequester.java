/*
 * Builds OkHttp requests against the server base URL read from resources and runs them on the
 * calling thread, which blocks until the reply arrives; any non-2xx status becomes an
 * HttpResponseException. Each public method only shapes a Request.Builder (query string,
 * url-encoded form, JSON body or multipart form) and hands it to execute. execute adds the session
 * cookie for that one server and wraps the reply. setCookie may run on another thread, and the
 * volatile fields make the latest pair visible to the next request.
 */
package com.braletor.mn.network.http;

import android.content.Context;

import com.braletor.mn.R;
import com.braletor.mn.exception.HttpResponseException;
import com.braletor.mn.model.FileEntry;
import com.braletor.mn.task.support.ProgressListener;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Sends the app's requests to the server named by server_host and server_http_port, with the
 * session cookie saved at login. Endpoints are relative to that server; get takes a full URL.
 */
public class HttpRequester {

    private static final MediaType OCTET = MediaType.parse("application/octet-stream");
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient client = new OkHttpClient();
    private final String baseUrl;
    /**
     * An empty name means no cookie has been set, and execute then sends none.
     */
    private volatile String cookieName = "";
    private volatile String cookieValue = "";

    public HttpRequester(Context context) {
        baseUrl = "http://" + context.getString(R.string.server_host) + ":"
                + context.getResources().getInteger(R.integer.server_http_port) + "/";
    }

    public void setCookie(String name, String value) {
        cookieName = name;
        cookieValue = value;
    }

    /**
     * Each pair becomes a URL-encoded query parameter on the base URL plus endpoint.
     */
    public HttpResponse getForm(String endpoint, List<? extends NameValuePair> params, ProgressListener listener)
            throws IOException, HttpResponseException {
        HttpUrl.Builder url = HttpUrl.parse(baseUrl + endpoint).newBuilder();
        for (NameValuePair pair : params) {
            url.addQueryParameter(pair.getName(), pair.getValue());
        }
        return execute(new Request.Builder().url(url.build()));
    }

    public HttpResponse postForm(String endpoint, List<? extends NameValuePair> params, ProgressListener listener)
            throws IOException, HttpResponseException {
        FormEncodingBuilder form = new FormEncodingBuilder();
        for (NameValuePair pair : params) {
            // A null value is sent as an empty field rather than handed to the form builder.
            form.add(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
        }
        return execute(new Request.Builder().url(baseUrl + endpoint).post(form.build()));
    }

    public HttpResponse postJson(String endpoint, JSONObject json, ProgressListener listener) throws IOException, HttpResponseException {
        return execute(new Request.Builder().url(baseUrl + endpoint)
                .post(RequestBody.create(JSON, json.toString())));
    }

    public HttpResponse postFormWithFile(String endpoint, List<? extends NameValuePair> params, FileEntry fileEntry,
                                         ProgressListener listener) throws IOException, HttpResponseException {
        // A null entry becomes a null array, so only the fields are sent.
        return postFormWithFiles(endpoint, params, fileEntry == null ? null : new FileEntry[]{fileEntry}, listener);
    }

    /**
     * Multipart form: each pair as a field, each file under its entry's path; null files are left
     * out.
     */
    public HttpResponse postFormWithFiles(String endpoint, List<? extends NameValuePair> params,
                                          FileEntry[] fileEntries, ProgressListener listener) throws IOException, HttpResponseException {
        MultipartBuilder multipart = new MultipartBuilder().type(MultipartBuilder.FORM);
        for (NameValuePair pair : params) {
            multipart.addFormDataPart(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
        }
        if (fileEntries != null) {
            for (FileEntry entry : fileEntries) {
                if (entry != null && entry.file != null) {
                    // The part's field name is the entry's path and its filename is the file's own
                    // name, sent as raw octet bytes.
                    multipart.addFormDataPart(entry.path, entry.file.getName(),
                            RequestBody.create(OCTET, entry.file));
                }
            }
        }
        RequestBody body = multipart.build();
        // Only multipart bodies are wrapped for progress; the other methods send without
        // reporting.
        if (listener != null) {
            body = new CountingBody(body, listener);
        }
        return execute(new Request.Builder().url(baseUrl + endpoint).post(body));
    }

    /**
     * Plain GET of an absolute URL, e.g. a file the server serves.
     */
    public HttpResponse get(String url, ProgressListener listener) throws IOException, HttpResponseException {
        return execute(new Request.Builder().url(url));
    }

    private HttpResponse execute(Request.Builder request) throws IOException, HttpResponseException {
        HttpUrl target = request.build().httpUrl();
        HttpUrl server = HttpUrl.parse(baseUrl);
        if (cookieName != null && cookieName.length() > 0
                && target.host().equalsIgnoreCase(server.host()) && target.port() == server.port()) {
            request.header("Cookie", cookieName + "=" + cookieValue);
        }
        Response response = client.newCall(request.build()).execute();
        if (!response.isSuccessful()) {
            response.body().close();
            throw new HttpResponseException("HTTP " + response.code() + " " + response.request().urlString());
        }
        return new HttpResponse(response);
    }

    /**
     * Tells the listener how many bytes of the body have been sent so far.
     */
    private static class CountingBody extends RequestBody {
        private final RequestBody body;
        private final ProgressListener listener;

        CountingBody(RequestBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        /**
         * Length and type come from the wrapped body so the Content-Length header still matches
         * what is written.
         */
        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        /**
         * Bytes pass through a counting sink; the listener gets the running total after each
         * chunk, not the chunk's size.
         */
        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written = 0;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    listener.onUploadProgress(written);
                }
            });
            body.writeTo(counting);
            // The buffer over the counting sink keeps the tail of the body until flushed; without
            // this the last bytes would not reach the connection.
            counting.flush();
        }
    }
}
