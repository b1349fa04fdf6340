// Replacement for the xUtils ResponseInfo: carries the answer (body text or downloaded file) in result.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
