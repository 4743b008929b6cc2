/*
 * Listener told of each reply, with the code of its request.
 */
package com.solvodor.democraticdeliberate.tools.http.callback;

public interface SuccessCallBack {
    void onSuccess(Object response,int RequestCode);

    void onError(Object response,int RequestCode);
}
