// A stand-in for OkGo's Response, for this project: carries the converted body of an answer (null on error).
package com.lzy.okgo.model;

public class Response<T> {

    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
