/*
 * Generic reply envelope that fastjson fills from the server body. success, message and code stay
 * strings, so callers compare success with "true", and obj carries the payload typed by T.
 */
package com.solvodor.democraticdeliberate.tools.http.request;

import java.io.Serializable;

public class ResponseResult<T> implements Serializable {
    /**
     * success : 是否成功
     * message : 状态信息
     * code : 状态码
     * obj : 返回数据
     */
    public String success;
    public String message;
    public String code;
    public T obj;

    @Override
    public String toString() {
        return "ResponseResult{" +
                "success='" + success + '\'' +
                ", message='" + message + '\'' +
                ", code='" + code + '\'' +
                ", obj=" + obj +
                '}';
    }
}
