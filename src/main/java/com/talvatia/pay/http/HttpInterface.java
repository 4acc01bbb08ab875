/*
 * Callback contract for HTTP requests: success, request failure or execution failure, each with an
 * HttpResponse.
 */
package com.talvatia.pay.http;

/**
 * 网络请求回调接口
 */
public interface HttpInterface {
    void requestSuccess(HttpResponse resp);

    void requestFailed(HttpResponse resp);

    void executeFailed(HttpResponse resp);
}
