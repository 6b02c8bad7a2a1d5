package com.dravenix.mtmovie.network;

import com.dravenix.mtmovie.network.cookie.CookieJarManager;
import com.dravenix.mtmovie.network.interceptor.CacheInterceptor;
import com.dravenix.mtmovie.network.utils.OkHttpUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Generic REST client: requests to full URLs, answered as raw bodies. One service, built on first
 * use over OkHttpUtil's client (cookies kept, responses cached in the temp folder).
 */
public class ApiClient {
    /** Requests name full URLs, so the base URL is never used. */
    private static final String BASE_URL = "http://localhost/";
    private static final int CACHE_MAX_AGE_SECONDS = 60;
    private static ApiService service;

    public interface ApiService {
        @GET
        Call<ResponseBody> get(@HeaderMap Map<String, String> headers, @Url String url,
                               @QueryMap Map<String, String> params);

        @Multipart
        @POST
        Call<ResponseBody> upload(@HeaderMap Map<String, String> headers, @Url String url,
                                  @PartMap Map<String, RequestBody> params);
    }

    public static synchronized ApiService getService() {
        if (service == null) {
            File cacheDir = new File(System.getProperty("java.io.tmpdir"), "api-cache");
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(OkHttpUtil.okHttpClient(BASE_URL, 0, new CookieJarManager(), new CacheProvide(cacheDir),
                            new CacheInterceptor(CACHE_MAX_AGE_SECONDS)))
                    .build();
            service = retrofit.create(ApiService.class);
        }
        return service;
    }

    /** The headers to send: never null. */
    public static Map<String, String> checkHeaders(Map<String, String> headers) {
        return headers == null ? new HashMap<String, String>() : headers;
    }

    /** The query parameters to send: never null. */
    public static Map<String, String> checkParams(Map<String, String> params) {
        return params == null ? new HashMap<String, String>() : params;
    }
}
