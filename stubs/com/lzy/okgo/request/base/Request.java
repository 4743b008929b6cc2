// A stand-in for OkGo's base Request, for this project: holds url and params and runs the call through OkHttp.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public abstract class Request<T, R extends Request> {

    // Proxy settings come from the JVM's default ProxySelector (https.proxyHost / https.proxyPort).
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");

    protected final String url;
    protected HttpParams params = new HttpParams();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        // Replaces the whole parameter set, whereas OkGo's own params(HttpParams) adds the given
        // ones to those already set.
        this.params = params;
        return (R) this;
    }

    /** Builds the OkHttp request for this method (POST, ...). */
    protected abstract okhttp3.Request buildRequest();

    /** The params as a form, or as multipart when a file is among them. */
    protected RequestBody buildBody() {
        if (params.getFiles().isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.getTexts().entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.getTexts().entrySet()) {
            multipart.addFormDataPart(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, File> e : params.getFiles().entrySet()) {
            File file = e.getValue();
            multipart.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(FILE_TYPE, file));
        }
        return multipart.build();
    }

    public void execute(final Callback<T> callback) {
        callback.onStart(this);
        CLIENT.newCall(buildRequest()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The IOException is dropped here; OkGo hands it to onError inside the Response.
                deliver(callback, null, false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    // Only 2xx codes reach convertResponse here; OkGo itself converts every
                    // response except 404 and 5xx, which it reports as errors.
                    if (response.isSuccessful()) {
                        deliver(callback, callback.convertResponse(response), true);
                    } else {
                        deliver(callback, null, false);
                    }
                } catch (IOException e) {
                    deliver(callback, null, false);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(final Callback<T> callback, final T body, final boolean success) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Response<T> response = new Response<T>(body);
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
