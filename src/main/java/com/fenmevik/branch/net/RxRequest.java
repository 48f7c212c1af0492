/*
 * Runs an ApiService Flowable on the IO scheduler, delivers results on the Android main thread and
 * turns each outcome into HttpCallback calls. The response status decides the path: the success
 * code yields the data payload, the error code forces a logout back to LoginActivity, and anything
 * else yields the server message. Transport failures either show a Snackbar on the activity or
 * reach onError. The single RxRequest instance holds no state; the activity and callback are
 * captured per subscription.
 */
package com.fenmevik.branch.net;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;

import com.fenmevik.branch.activity.LoginActivity;
import com.fenmevik.branch.activity.base.BaseActivity;
import com.fenmevik.branch.api.ApiConstants;
import com.fenmevik.branch.app.ActivityStack;
import com.fenmevik.branch.bean.BaseBean;
import com.fenmevik.branch.user.UserInfoStore;
import com.fenmevik.branch.util.SpUtil;
import com.fenmevik.branch.util.ToastUtil;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import java.net.ConnectException;

import org.reactivestreams.Subscription;

/**
 * 封装 Rxjava
 */
public class RxRequest {

    /**
     * 静态单例模式
     */
    private static class SingletonHolder {
        private static RxRequest instance = new RxRequest();
    }

    private RxRequest() {
    }

    public static RxRequest getInstance() {
        return RxRequest.SingletonHolder.instance;
    }

    /**
     * 统一订阅及回调
     *
     * @param activity       继承BaseActivity
     * @param apiCall        请求实例
     * @param httpCallback   请求回调
     * @param <T>            接口返回结果类型
     * @return 订阅句柄
     */
    public <T> Disposable subscribe(final BaseActivity activity, Flowable<? extends BaseBean> apiCall, final HttpCallback<T> httpCallback) {
        Disposable disposable = apiCall.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(@NonNull Subscription subscription) throws Exception {
                        //回调方法
                        httpCallback.onStart();
                        // Signals unbounded demand upstream right after onStart.
                        subscription.request(Long.MAX_VALUE);
                    }
                })
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        //回调方法
                        httpCallback.onFinish();
                        Log.d("NetLog", "解析结果：" + baseBean.getStatus());
                        String status = baseBean.getStatus();
                        // Putting the constant first keeps a null status from throwing; such a
                        // status falls through to onFailure. On success, getData is cast unchecked
                        // to T, so a type mismatch surfaces only where the caller uses the value.
                        if (ApiConstants.SUCCESS_CODE.equals(status)) {
                            //成功时返回data数据，失败时统一返回message字符串
                            //回调方法
                            httpCallback.onSuccess((T) baseBean.getData());
                        } else if (ApiConstants.ERROR_CODE.equals(status)) {
                            //状态码-1 登陆已失效，重新登陆
                            ToastUtil.showToast("登陆已失效，请重新登陆");
                            // On session expiry, stored user info is cleared before LoginActivity
                            // starts, and then every other tracked activity is finished. The
                            // callback gets no onSuccess or onFailure here, only the earlier
                            // onFinish.
                            SpUtil.clear(activity, UserInfoStore.USER_INFO_FILE);
                            activity.startActivity(new Intent(activity, LoginActivity.class));
                            activity.slideInFromRight();
                            ActivityStack.getInstance().finishAllExceptClass(LoginActivity.class);
                        } else {
                            //回调方法，抛出失败的消息
                            httpCallback.onFailure(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        //回调方法
                        httpCallback.onFinish();
                        Log.d("NetLog", "错误日志：" + throwable.getMessage());
                        // HttpException, meaning a non-2xx response, and ConnectException are
                        // answered with a Snackbar at the top of the screen and never reach
                        // onError; every other throwable goes to onError.
                        if (throwable instanceof HttpException) {
                            activity.showSnackbar("网络异常，请检查网络", Gravity.TOP);
                        } else if (throwable instanceof ConnectException) {
                            activity.showSnackbar("链接失败", Gravity.TOP);
                        } else {
                            httpCallback.onError(throwable);
                        }
                    }
                });
        // Disposing this handle stops delivery, so no further callbacks reach the captured
        // activity.
        return disposable;
    }
}
