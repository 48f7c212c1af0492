/*
 * Builds ApiService instances whose every request goes out as a POST with one JSON body made from
 * a caller-supplied map; Gson parses responses and RxJava 2 wraps them as Flowables. One
 * RetrofitClient lives in a lazily loaded holder, but each createService call builds a new
 * OkHttpClient and Retrofit, so each service is bound to its own map.
 */
package com.fenmevik.branch.net;

import com.fenmevik.branch.api.ApiConstants;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit网络请求框架封装，使用前必须先调用createService()创建API接口实例
 * 支持Rxjava
 */
public class RetrofitClient {
    /**
     * 静态单例模式
     */
    private static class SingletonHolder {
        /**
         * Class initialisation creates exactly one instance, even when the first calls are
         * concurrent.
         */
        private static RetrofitClient instance = new RetrofitClient();
    }

    private RetrofitClient() {
    }

    public static RetrofitClient getInstance() {
        return RetrofitClient.SingletonHolder.instance;
    }

    /**
     * Applies only to connecting; read and write timeouts keep OkHttp's defaults.
     */
    private final int timeoutSeconds = 5;

    /**
     * 用于创建retrofit的接口service对象
     *
     * @param params json的请求参数
     * @return 返回对相应的ApiService
     */
    public ApiService createService(final Map<String, String> params) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(timeoutSeconds, TimeUnit.SECONDS);
        //添加json字符串到请求
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                // Runs per request, so later changes to the map take effect; the request's own
                // body is replaced whatever the ApiService method declared.
                JSONObject paramsObject = new JSONObject(params);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), paramsObject.toString());
                return chain.proceed(chain.request().newBuilder().post(requestBody).build());
            }
        });
        Retrofit retrofit = new Retrofit.Builder()
                .client(clientBuilder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(System.getProperty("branch.api.url", ApiConstants.BASE_URL))
                .build();
        return retrofit.create(ApiService.class);
    }
}
