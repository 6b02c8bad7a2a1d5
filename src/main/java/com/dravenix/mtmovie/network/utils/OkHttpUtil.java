/*
 * Builds an OkHttpClient wired with the caller's cookie jar, cache and network cache interceptor,
 * using the platform's default TLS socket factory paired with the system default X509 trust
 * manager. Timeouts come from static fields in seconds, and only the connect timeout can be
 * overridden per call; the override is written back into the static field, so it becomes the
 * default for later calls that pass zero or less.
 */
package com.dravenix.mtmovie.network.utils;

import com.dravenix.mtmovie.network.CacheProvide;
import com.dravenix.mtmovie.network.cookie.CookieJarManager;
import com.dravenix.mtmovie.network.interceptor.CacheInterceptor;

import java.util.concurrent.TimeUnit;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * okhttp创建配置
 */

public class OkHttpUtil {

    private static long CONNECT_TIMEOUT = 15;//连接超时时长x秒
    private static long READ_TIMEOUT = 15;//读数据超时时长x秒
    private static long WRITE_TIMEOUT = 15;//写数据接超时时长x秒

    public static OkHttpClient okHttpClient(String baseurl, long connectTimeout, CookieJarManager cookieJarManager , CacheProvide cacheProvide , CacheInterceptor mCacheInterceptor) {
        OkHttpClient mOkHttpClient;
        // Example: a call with 30 sets the field to 30; a later call with 0 keeps 30, not 15.
        CONNECT_TIMEOUT = connectTimeout <= 0 ? CONNECT_TIMEOUT : connectTimeout;
        //创建OKhttp
        synchronized (OkHttpUtil.class) {
            // The two-argument sslSocketFactory takes the trust manager behind the given factory,
            // so both come from the system defaults.
            final X509TrustManager x509TrustManager = defaultTrustManager();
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

    /** The system's default trust manager, the one behind the default socket factory. */
    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        // Reached when no returned manager is an X509TrustManager, and the client cannot be built
        // without one.
        throw new IllegalStateException("no X509TrustManager");
    }
}
