package com.fenmevik.branch.net;

import com.a.a.a.a.g;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ac;
import okhttp3.ad;
import okhttp3.v;
import okhttp3.w;
import okhttp3.y;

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
        private static RetrofitClient instance = new RetrofitClient();
    }

    private RetrofitClient() {
    }

    public static RetrofitClient getInstance() {
        // The holder class loads on the first call, so the instance is created once and lazily.
        return RetrofitClient.SingletonHolder.instance;
    }

    private final int timeoutSeconds = 5;

    /**
     * 用于创建retrofit的接口service对象
     *
     * @param params json的请求参数
     * @return 返回对相应的ApiService
     */
    public ApiService createService(final Map<String, String> params) {
        // Each call builds a new client and Retrofit instance. Every request from the returned
        // service uses this one params map.
        y.a_2 clientBuilder = new y.a_2();
        clientBuilder.a(timeoutSeconds, TimeUnit.SECONDS);
        //添加json字符串到请求
        clientBuilder.a(new v() {
            @Override
            public ad intercept(v.a_2 chain) throws IOException {
                // The map is converted when each request runs, not when the service is created, so
                // later changes to params show up in the body.
                JSONObject paramsObject = new JSONObject(params);
                // ApiService methods are bare @POST with no parameters; this JSON is the only body
                // they send.
                ac requestBody = ac.create(w.a("application/json"), paramsObject.toString());
                return chain.proceed(chain.request().f().a(requestBody).d());
            }
        });
        Retrofit retrofit = new Retrofit.Builder()
                .client(clientBuilder.c())
                .addCallAdapterFactory(g.a())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://api.shop.example")
                .build();
        return retrofit.create(ApiService.class);
    }
}
