package com.dravenix.mtmovie.network.utils;

import com.dravenix.mtmovie.network.CacheProvide;
import com.dravenix.mtmovie.network.cookie.CookieJarManager;
import com.dravenix.mtmovie.network.interceptor.CacheInterceptor;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.internal.platform.Platform;

/**
 * okhttp创建配置
 */

public class OkHttpUtil {

    private static long CONNECT_TIMEOUT = 15;//连接超时时长x秒
    private static long READ_TIMEOUT = 15;//读数据超时时长x秒
    private static long WRITE_TIMEOUT = 15;//写数据接超时时长x秒

    public static OkHttpClient okHttpClient(String baseurl, long connectTimeout, CookieJarManager cookieJarManager , CacheProvide cacheProvide , CacheInterceptor mCacheInterceptor) {
        OkHttpClient mOkHttpClient;
        // A non-positive argument keeps the current value. A positive one overwrites the static
        // field, so later calls that pass a non-positive value also get it.
        CONNECT_TIMEOUT = connectTimeout <= 0 ? CONNECT_TIMEOUT : connectTimeout;
        //创建OKhttp
        synchronized (OkHttpUtil.class) {
            // The trust manager comes from the same default socket factory that is passed to
            // sslSocketFactory below, so the two match.
            final X509TrustManager x509TrustManager = Platform.get().trustManager(HttpsURLConnection.getDefaultSSLSocketFactory());
            mOkHttpClient = new OkHttpClient.Builder()
                    .addNetworkInterceptor(mCacheInterceptor)
                    .cache(cacheProvide.provideCache())
                    .cookieJar(cookieJarManager)
                    .sslSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory(), x509TrustManager)
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)//设置连接超时时间
                    .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)//设置读超时时间
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)//设置写超时时间
                    .build();
        }
        return mOkHttpClient;
    }
}
