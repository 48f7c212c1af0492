/*
 * Lifecycle hooks that RxRequest.subscribe calls for one request.
 */
package com.fenmevik.branch.net;

/**
 * 网络请求回调接口
 */
public interface HttpCallback<T> {
    void onStart();

    void onSuccess(T t);

    void onFailure(String errorMsg);

    void onError(Throwable e);

    void onFinish();
}
