// Stand-in for xUtils' ResponseInfo: the server's answer to an HttpUtils request.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
