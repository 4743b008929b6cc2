// A stand-in for OkGo's Callback, for this project: what a request reports to while it runs.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;

public interface Callback<T> {

    /** Called at once, on the thread that calls execute. */
    void onStart(Request<T, ? extends Request> request);

    /** Called on an OkHttp thread for a 2xx answer, to turn it into the body handed to onSuccess. */
    T convertResponse(okhttp3.Response response) throws IOException;

    /** Called on the main thread with the converted body of a 2xx answer. */
    void onSuccess(Response<T> response);

    /** Called on the main thread after a network failure or a non-2xx answer. */
    void onError(Response<T> response);

    /** Called on the main thread after onSuccess or onError. */
    void onFinish();
}
