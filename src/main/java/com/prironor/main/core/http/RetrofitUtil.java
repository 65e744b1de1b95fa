/*
 * Builds a Retrofit instance on each init() call from the current Config.baseIp, with Gson
 * conversion and RxJava2 call adapters. Every instance shares one OkHttpClient, created lazily,
 * that carries the timeouts and a token interceptor. The interceptor reads the stored user on
 * every request, so logging in or out changes the header without rebuilding anything.
 */
package com.prironor.main.core.http;

import android.text.TextUtils;

import com.prironor.main.core.Config;
import com.prironor.main.core.util.X;
import com.prironor.main.modulebase.cache.SharedPreferencesUser;
import com.prironor.main.modulebase.entity.bean.UserBean;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtil {

    private static final String HEADER_TOKEN = "token";

    /**
     * Created once by getOkHttpClient and reused by all Retrofit instances.
     */
    private static OkHttpClient mOkHttpClient;

    /**
     * Builds on the current Config.baseIp, so a changed server address takes effect at once.
     */
    public static Retrofit init() {
        // Retrofit throws IllegalArgumentException when the base URL does not end in "/", so
        // Config.baseIp has to keep its trailing slash.
        return new Retrofit.Builder()
                .baseUrl(Config.baseIp)
                .client(getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Synchronized so that two first calls racing each other still create only one client.
     */
    private static synchronized OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    // 登录后每个请求带上用户token
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        // Looked up per request rather than captured when the client is built, so
                        // a token saved after login is sent at once.
                        UserBean user = SharedPreferencesUser.getInstance().getUser(X.app());
                        // With no stored user or an empty token, the request goes out unchanged.
                        if (user != null && !TextUtils.isEmpty(user.getToken())) {
                            // header() replaces any token header the caller already set instead of
                            // adding a second one.
                            request = request.newBuilder().header(HEADER_TOKEN, user.getToken()).build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
        }
        return mOkHttpClient;
    }

}
