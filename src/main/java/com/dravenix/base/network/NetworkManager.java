/*
 * Sends every request through one shared OkHttpClient. newRequest resolves relative URLs against
 * mHost, adds the common and per-call headers and the tag that cancel matches, and may reroute the
 * request to the server property. enqueue reads the body, parses it with parse and convert into
 * the type typeOf resolves, and posts onSuccess or onFailure to the main thread. GET variants with
 * a cache key store each successful body in MCacheManager as save time, newline and body, and
 * answer later calls from it. Relative URLs only resolve once initialize has set the host.
 */
package com.dravenix.base.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dravenix.base.cache.MCacheManager;
import com.dravenix.base.utils.MJsonUtils;
import com.dravenix.base.utils.MTimeUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's HTTP client (okhttp). Every answer is read as {"code":1,"showMsg":"..","data":..}: code 1
 * hands data, parsed into the caller's type, to onSuccess; any other code, an HTTP error, a network
 * failure or an answer in another form goes to onFailure as a NetworkException. Listeners are called on
 * the main thread. Setting the system property lookface.server (http://host:port) sends every request to
 * that server instead of the host the URL names.
 */
public class NetworkManager {

    /**
     * The value is a base URL whose scheme, host and port replace those of each request's URL;
     * path and query are kept.
     */
    public static final String SERVER_PROPERTY = "lookface.server";
    /**
     * Carries the host that a rerouted request originally named, so the substitute server can tell
     * which host was meant.
     */
    public static final String HEADER_ORIGINAL_HOST = "X-Original-Host";
    /**
     * The envelope code that means success; any other code becomes a NetworkException carrying
     * that code.
     */
    private static final int CODE_SUCCESS = 1;
    /**
     * A cache key is this prefix plus the full URL with its sorted query, so equal parameters hit
     * the same entry.
     */
    private static final String CACHE_PREFIX = "network_cache_";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * volatile so that the double-checked locking in getInstance hands out only a fully built
     * manager.
     */
    private static volatile NetworkManager sInstance;

    /**
     * Public so callers can read or clear cookies; the client below is built with it as its cookie
     * jar.
     */
    public final CookieJarManager mCookieJarManager = new CookieJarManager();
    private final OkHttpClient mClient;
    /**
     * Bound to the main looper. Every listener callback is posted through it, some with the
     * request tag as token so that cancel can withdraw them.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Guarded by this object's lock and read only through getCommonHeaders, which hands out a
     * copy.
     */
    private final Map<String, String> mCommonHeaders = new HashMap<>();
    /**
     * The base for relative URLs; null until initialize, and while null, relative URLs are left
     * unchanged.
     */
    private String mHost;
    /**
     * Null when none was given; server error codes then reach only the listener.
     */
    private ResponseFilter mFilter;

    public static NetworkManager getInstance() {
        if (sInstance == null) {
            synchronized (NetworkManager.class) {
                if (sInstance == null) {
                    sInstance = new NetworkManager();
                }
            }
        }
        return sInstance;
    }

    private NetworkManager() {
        // Connect timeout is 15 s, read and write 30 s each; a timeout arrives as an IOException
        // and so as CODE_NETWORK.
        mClient = new OkHttpClient.Builder()
                .cookieJar(mCookieJarManager)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * @param host   host of relative URLs
     * @param filter sees every server error code first (e.g. to log out on an expired session); may be null
     */
    public void initialize(Context context, String host, ResponseFilter filter) {
        mHost = host;
        mFilter = filter;
        // Restores saved cookies and lets later ones persist; before this call, cookies live in
        // memory only.
        mCookieJarManager.load(context.getApplicationContext());
    }

    public synchronized void setCommonHeaders(Map<String, String> headers) {
        // Replaces the whole set, so a null or empty map removes every common header.
        mCommonHeaders.clear();
        if (headers != null) {
            mCommonHeaders.putAll(headers);
        }
    }

    public synchronized Map<String, String> getCommonHeaders() {
        // A copy, so newRequest can iterate it without holding the lock while another thread
        // replaces the headers.
        return new HashMap<>(mCommonHeaders);
    }

    public String getHost() {
        return mHost;
    }

    /**
     * Cancels the requests started with this tag; their listeners are not called.
     */
    public void cancel(Object tag) {
        if (tag == null) {
            return;
        }
        // Both queues are searched, since a call is either still waiting for a dispatcher slot or
        // already running; tags are compared with equals.
        for (Call call : mClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        // answers already handed to the main thread
        mMainHandler.removeCallbacksAndMessages(tag);
    }

    public <T> void get(Object tag, String url, Map<String, String> params, Type type, NetworkListener<T> listener) {
        // Parameters go into the query string; a null type lets typeOf read the answer type from
        // the listener's declared type argument.
        Request request = newRequest(tag, urlWithParams(url, params), null).get().build();
        enqueue(request, typeOf(type, listener), listener, null);
    }

    public <T> void post(Object tag, String url, Map<String, String> params, Type type, NetworkListener<T> listener) {
        // Parameters go into a url-encoded form body instead of the URL; entries with a null key
        // or value are dropped.
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    form.add(e.getKey(), e.getValue());
                }
            }
        }
        // Unlike get, the URL here is not passed through urlWithParams, so params appear only in
        // the body.
        Request request = newRequest(tag, url, null).post(form.build()).build();
        enqueue(request, typeOf(type, listener), listener, null);
    }

    /**
     * Posts body as JSON (a String is sent as it is, anything else through Gson).
     */
    public <T> void postJson(Object tag, String url, Object body, Map<String, String> headers,
                             Map<String, String> params, Type type, NetworkListener<T> listener) {
        // A null body sends an empty JSON object; a String is taken as JSON already and is not
        // encoded again.
        String json = body == null ? "{}" : body instanceof String ? (String) body : MJsonUtils.toString(body);
        // Here params still go into the query string, while the JSON travels in the body.
        Request request = newRequest(tag, urlWithParams(url, params), headers)
                .post(RequestBody.create(JSON, json)).build();
        enqueue(request, typeOf(type, listener), listener, null);
    }

    /**
     * Answers from the cache first (onCacheSuccess, when there is a cached answer), then from the server
     * (onSuccess), whose answer replaces the cached one.
     */
    public <T> void getWithCache(Object tag, String url, Map<String, String> params, Type type,
                                 final NetworkWithCacheListener<T> listener) {
        final String fullUrl = urlWithParams(url, params);
        final Type resolved = typeOf(type, listener);
        final String cacheKey = cacheKey(fullUrl);
        // A stored entry is the save time in milliseconds, a newline, then the raw response body;
        // only the body part is parsed.
        String cached = MCacheManager.DEFAULT.getString(cacheKey);
        if (cached != null) {
            int split = cached.indexOf('\n');
            final Result<T> result = parse(split < 0 ? cached : cached.substring(split + 1), resolved);
            // A cached body that fails to parse is skipped silently; the request below is sent
            // either way.
            if (result.error == null) {
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCacheSuccess(result.data, result.msg);
                    }
                });
            }
        }
        // Sent in every case, and with the cache key, so a successful answer rewrites the entry
        // and also reaches onSuccess.
        enqueue(newRequest(tag, fullUrl, null).get().build(), resolved, listener, cacheKey);
    }

    /**
     * Answers from the cache without asking the server while the cached answer is younger than
     * cacheTime ms; otherwise asks the server and caches its answer.
     */
    public <T> void getWithCacheTime(Object tag, String url, Map<String, String> params, Type type,
                                     final NetworkListener<T> listener, long cacheTime) {
        // No extra headers; otherwise it makes the same age check as the private overload.
        getWithCacheTime(tag, url, null, params, type, listener, cacheTime);
    }

    /**
     * GET with extra headers; unless refresh is set, a cached answer of this URL is given without asking
     * the server. The server's answer is cached.
     */
    public <T> void get(Object tag, String url, Map<String, String> headers, Map<String, String> params, Type type,
                        NetworkListener<T> listener, boolean refresh) {
        // refresh gives an age limit of 0, so a normally dated entry never qualifies and the
        // server is asked; without refresh the limit is Long.MAX_VALUE, so any stored entry is
        // used.
        getWithCacheTime(tag, url, headers, params, type, listener, refresh ? 0 : Long.MAX_VALUE);
    }

    private <T> void getWithCacheTime(Object tag, String url, Map<String, String> headers, Map<String, String> params,
                                      Type type, final NetworkListener<T> listener, long cacheTime) {
        final String fullUrl = urlWithParams(url, params);
        final Type resolved = typeOf(type, listener);
        final String cacheKey = cacheKey(fullUrl);
        String cached = MCacheManager.DEFAULT.getString(cacheKey);
        if (cached != null) {
            int split = cached.indexOf('\n');
            // A missing or unreadable time yields 0, which makes the entry as old as the epoch
            // clock; it then passes only a limit such as Long.MAX_VALUE.
            long savedAt = split < 0 ? 0 : parseLong(cached.substring(0, split));
            // Example: an entry saved 10,000 ms ago with cacheTime 60,000 gives 10,000 < 60,000,
            // so the cached body answers and no request is made.
            if (split > 0 && System.currentTimeMillis() - savedAt < cacheTime) {
                final Result<T> result = parse(cached.substring(split + 1), resolved);
                if (result.error == null) {
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(result.data, result.msg);
                        }
                    });
                    // Returns only after a usable cached answer; an entry that is too old or fails
                    // to parse falls through to the request.
                    return;
                }
            }
        }
        // The cache key makes enqueue store the fresh answer with the current time.
        enqueue(newRequest(tag, fullUrl, headers).get().build(), resolved, listener, cacheKey);
    }

    /**
     * Saves the body of url to savePath and answers with savePath; progress goes to onProgress.
     *
     * @param deleteOld when true an existing file is replaced, else it is answered at once
     */
    public void downloadFile(Object tag, String url, final String savePath,
                             final NetworkProgressListener<String> listener, boolean deleteOld) {
        final File target = new File(savePath);
        if (target.exists()) {
            // An existing non-empty file counts as already downloaded when deleteOld is false; an
            // empty one is replaced like any other.
            if (!deleteOld && target.length() > 0) {
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(savePath, "");
                    }
                });
                return;
            }
            // Deleted before the request starts, so a failed download leaves no old file at
            // savePath.
            target.delete();
        }
        Request request = newRequest(tag, url, null).get().build();
        // Uses its own callback instead of enqueue, because the body is binary rather than the
        // JSON envelope and is streamed to disk.
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    fail(call, listener, new NetworkException<String>(NetworkException.CODE_NETWORK, e.getMessage(), null, null, e));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is written to savePath plus .part and renamed only at the end, so
                // savePath appears only once the whole body is written.
                File part = new File(savePath + ".part");
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        fail(call, listener, new NetworkException<String>(NetworkException.CODE_HTTP, "HTTP " + response.code()));
                        return;
                    }
                    File parent = target.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    // contentLength is -1 when the server sends no length; progress then reports
                    // percent 0 with total -1.
                    final long total = body.contentLength();
                    long current = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                        int n;
                        while ((n = in.read(buffer)) >= 0) {
                            out.write(buffer, 0, n);
                            current += n;
                            // Copied into a final local because the anonymous Runnable cannot
                            // capture the changing counter; each posted update keeps its own
                            // value.
                            final long now = current;
                            // One progress post per read of up to 8192 bytes, posted without a
                            // token.
                            postToMain(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgress(total > 0 ? now * 1f / total : 0f, now, total);
                                }
                            });
                        }
                    }
                    // A failed rename goes to the catch below, which deletes the part file and
                    // reports CODE_NETWORK unless the call was cancelled.
                    if (!part.renameTo(target)) {
                        throw new IOException("cannot write " + savePath);
                    }
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(savePath, "");
                        }
                    });
                } catch (IOException e) {
                    part.delete();
                    // Cancelling closes the stream mid-read, which surfaces here as an
                    // IOException; this check keeps it from reaching the listener as a failure.
                    if (!call.isCanceled()) {
                        fail(call, listener, new NetworkException<String>(NetworkException.CODE_NETWORK, e.getMessage(), null, null, e));
                    }
                }
            }
        });
    }

    /**
     * Posts params and files as multipart/form-data; a NetworkProgressListener hears the upload progress.
     */
    public <T> void upload(Object tag, String url, Map<String, String> params, Map<String, File> files,
                           Type type, final NetworkListener<T> listener) {
        // Text parameters and files share one form-data body; files are sent as octet-stream under
        // their own file name.
        okhttp3.MultipartBody.Builder multipart = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    multipart.addFormDataPart(e.getKey(), e.getValue());
                }
            }
        }
        if (files != null) {
            for (Map.Entry<String, File> e : files.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    multipart.addFormDataPart(e.getKey(), e.getValue().getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), e.getValue()));
                }
            }
        }
        final RequestBody body = multipart.build();
        RequestBody sent = body;
        // Only a progress listener gets the counting wrapper; other listeners get the plain
        // multipart body.
        if (listener instanceof NetworkProgressListener) {
            sent = new RequestBody() {
                @Override
                public MediaType contentType() {
                    return body.contentType();
                }

                @Override
                public long contentLength() throws IOException {
                    return body.contentLength();
                }

                @Override
                public void writeTo(okio.BufferedSink sink) throws IOException {
                    // total may be -1 when the size is unknown; percent is then reported as 0.
                    final long total = contentLength();
                    // A fresh counting sink is made on each writeTo call, so if OkHttp writes the
                    // body again, the count restarts at 0.
                    okio.BufferedSink counting = okio.Okio.buffer(new okio.ForwardingSink(sink) {
                        long current;

                        @Override
                        public void write(okio.Buffer source, long byteCount) throws IOException {
                            // Counts byteCount after it has passed to the real sink, so progress
                            // reflects bytes handed on.
                            super.write(source, byteCount);
                            current += byteCount;
                            final long now = current;
                            postToMain(new Runnable() {
                                @Override
                                public void run() {
                                    ((NetworkProgressListener<T>) listener).onProgress(total > 0 ? now * 1f / total : 0f, now, total);
                                }
                            });
                        }
                    });
                    body.writeTo(counting);
                    // Flushing pushes the last buffered bytes through the counting sink before
                    // writeTo returns; without it they would stay in the buffer, unsent and
                    // uncounted.
                    counting.flush();
                }
            };
        }
        Request request = newRequest(tag, url, null).post(sent).build();
        // Sent through enqueue, so the server's answer is parsed like that of any other request.
        enqueue(request, typeOf(type, listener), listener, null);
    }

    private Request.Builder newRequest(Object tag, String url, Map<String, String> headers) {
        // Resolves relative URLs against mHost; BaseApi may already have joined them with its own
        // host().
        String target = absoluteUrl(url);
        Request.Builder builder = new Request.Builder().tag(tag);
        // Common headers are set first and per-call headers after, so header() lets a per-call
        // value replace a common one of the same name.
        for (Map.Entry<String, String> e : getCommonHeaders().entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    builder.header(e.getKey(), e.getValue());
                }
            }
        }
        // The property is read on every request, so setting or clearing it takes effect from the
        // next call.
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl httpUrl = HttpUrl.parse(target);
        HttpUrl serverUrl = TextUtils.isEmpty(server) ? null : HttpUrl.parse(server);
        // Skipped when the URL already points at that host and port, so requests to the server
        // itself get no extra header.
        if (httpUrl != null && serverUrl != null
                && !(httpUrl.host().equals(serverUrl.host()) && httpUrl.port() == serverUrl.port())) {
            builder.header(HEADER_ORIGINAL_HOST, httpUrl.host());
            // Only scheme, host and port are swapped; path and query stay, and the replaced host
            // goes in the header above.
            httpUrl = httpUrl.newBuilder().scheme(serverUrl.scheme()).host(serverUrl.host()).port(serverUrl.port()).build();
        }
        if (httpUrl == null) {
            // Thrown on the caller's thread before anything is queued, so a bad URL never reaches
            // the listener.
            throw new IllegalArgumentException("bad url: " + url);
        }
        return builder.url(httpUrl);
    }

    private String absoluteUrl(String url) {
        // Example: host h/ with /p gives h/p, and host h with p gives h/p; absolute URLs and a
        // null URL stay as they are.
        if (url != null && !url.startsWith("http://") && !url.startsWith("https://") && mHost != null) {
            if (mHost.endsWith("/") && url.startsWith("/")) {
                return mHost + url.substring(1);
            }
            return mHost.endsWith("/") || url.startsWith("/") ? mHost + url : mHost + "/" + url;
        }
        return url;
    }

    static String urlWithParams(String url, Map<String, String> params) {
        // An empty map returns the URL unchanged, so no bare ? is added.
        if (params == null || params.isEmpty() || url == null) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // Parameters are joined with & when the URL already has a query part.
        boolean first = !url.contains("?");
        // TreeMap sorts by key, so equal parameters give the same URL and cache key; for example,
        // a=x y and b=2 on /p give /p?a=x+y&b=2.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getKey() == null || e.getValue() == null) {
                continue;
            }
            sb.append(first ? '?' : '&');
            first = false;
            sb.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            // UTF-8 is a charset every Java platform must support, so in practice the fallback is
            // not reached.
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return s;
        }
    }

    private static String cacheKey(String url) {
        return CACHE_PREFIX + url;
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * cacheKey is null for requests that are not cached; the type is resolved before the call, so
     * parse runs on the OkHttp thread.
     */
    private <T> void enqueue(Request request, final Type type, final NetworkListener<T> listener, final String cacheKey) {
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call or a missing listener gets nothing; other IOExceptions become
                // CODE_NETWORK, with the exception as cause.
                if (!call.isCanceled() && listener != null) {
                    fail(call, listener, new NetworkException<T>(NetworkException.CODE_NETWORK,
                            e.getMessage() == null ? e.toString() : e.getMessage(), null, null, e));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                // The whole body is read as a string, and the response is closed here, before any
                // parsing.
                try (ResponseBody responseBody = response.body()) {
                    body = responseBody == null ? "" : responseBody.string();
                } catch (IOException e) {
                    // A read error is reported just as a connection failure would be.
                    onFailure(call, e);
                    return;
                }
                // The server's Date header keeps the app's server time current, even for cancelled
                // calls and error statuses.
                Date date = response.headers().getDate("Date");
                if (date != null) {
                    MTimeUtils.updateServerTime(date.getTime());
                }
                if (call.isCanceled() || listener == null) {
                    return;
                }
                if (!response.isSuccessful()) {
                    // For a non-2xx status, the raw body is kept as getInformalityJson and parse
                    // is not tried.
                    fail(call, listener, new NetworkException<T>(NetworkException.CODE_HTTP, "HTTP " + response.code(), null, body, null));
                    return;
                }
                final Result<T> result = parse(body, type);
                if (result.error != null) {
                    // Only positive codes are passed on, which keeps out the negative local codes.
                    // The filter runs on OkHttp's background thread, before the failure is posted.
                    if (result.error.getCode() > 0 && mFilter != null) {
                        mFilter.filter(result.error.getCode(), result.error.getMessage());
                    }
                    fail(call, listener, result.error);
                    return;
                }
                if (cacheKey != null) {
                    // Only successful answers are cached, as save time, newline and raw body,
                    // which is the form both cached readers split on.
                    MCacheManager.DEFAULT.put(cacheKey, System.currentTimeMillis() + "\n" + body);
                }
                // Posted with the tag as token, so cancel can still withdraw it while it waits for
                // the main thread.
                postToMain(call, new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(result.data, result.msg);
                    }
                });
            }
        });
    }

    private <T> void fail(Call call, final NetworkListener<T> listener, final NetworkException<T> e) {
        postToMain(call, new Runnable() {
            @Override
            public void run() {
                // The exception's message doubles as showMsg: the server's message for server
                // codes, and an HTTP or IO text for local ones.
                listener.onFailure(e, e.getMessage());
            }
        });
    }

    /** A call cancelled on the main thread after the answer was posted is not answered either. */
    private void postToMain(final Call call, final Runnable runnable) {
        Runnable unlessCancelled = new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) {
                    runnable.run();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            unlessCancelled.run();
        } else {
            // postAtTime with the current uptime runs as soon as post would, but attaches the tag
            // as token for removeCallbacksAndMessages.
            mMainHandler.postAtTime(unlessCancelled, call.request().tag(), SystemClock.uptimeMillis());
        }
    }

    private void postToMain(Runnable runnable) {
        // An untokened post, used for cached answers and progress updates; it runs inline when
        // already on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    /**
     * A non-null error means failure, and data and msg are then unset; otherwise data and msg hold
     * the answer.
     */
    private static final class Result<T> {
        T data;
        String msg;
        NetworkException<T> error;
    }

    @SuppressWarnings("unchecked")
    static <T> Result<T> parse(String body, Type type) {
        Result<T> result = new Result<>();
        JsonObject envelope = null;
        try {
            JsonElement element = MJsonUtils.getJsonParserInstance().parse(body);
            // Anything that is not a JSON object with a code field, such as an HTML error page or
            // a bare JSON array, counts as unparsable.
            if (element != null && element.isJsonObject() && element.getAsJsonObject().has("code")) {
                envelope = element.getAsJsonObject();
            }
        } catch (JsonParseException | IllegalStateException e) {
            envelope = null;
        }
        if (envelope == null) {
            result.error = new NetworkException<>(NetworkException.CODE_PARSE, "数据解析失败", null, body, null);
            return result;
        }
        int code;
        try {
            // A code that is not a number, such as "abc", also counts as unparsable.
            code = envelope.get("code").getAsInt();
        } catch (RuntimeException e) {
            result.error = new NetworkException<>(NetworkException.CODE_PARSE, "数据解析失败", null, body, null);
            return result;
        }
        // showMsg is preferred and msg is the fallback; the message is "" when neither is present
        // or both are null.
        JsonElement msgElement = envelope.get("showMsg");
        if (msgElement == null || msgElement.isJsonNull()) {
            msgElement = envelope.get("msg");
        }
        String msg = msgElement == null || msgElement.isJsonNull() ? "" : msgElement.getAsString();
        JsonElement data = envelope.get("data");
        T value = null;
        try {
            // Conversion is tried for every code, so a failure can carry typed data from the
            // server.
            value = (T) convert(data, type);
        } catch (RuntimeException e) {
            // Data that will not convert is fatal only on success; with an error code, the failure
            // is still reported, just without data.
            if (code == CODE_SUCCESS) {
                result.error = new NetworkException<>(NetworkException.CODE_PARSE, "数据解析失败", null, body, e);
                return result;
            }
        }
        if (code != CODE_SUCCESS) {
            result.error = new NetworkException<>(code, msg, value, null, null);
            return result;
        }
        // Example: {"code":1,"showMsg":"ok","data":{"id":5}} parsed as a bean type gives that bean
        // and msg ok; code 1002 with msg expired gives an error with code 1002 and message
        // expired.
        result.data = value;
        result.msg = msg;
        return result;
    }

    private static Object convert(JsonElement data, Type type) {
        // String asks for data as text: a JSON string or number as its plain value (5 becomes
        // "5"), an object or array as its JSON text, and null as "".
        if (type == String.class) {
            if (data == null || data.isJsonNull()) {
                return "";
            }
            return data.isJsonPrimitive() ? data.getAsString() : data.toString();
        }
        if (data == null || data.isJsonNull()) {
            // Missing data for a concrete bean class yields an empty instance parsed from {}, so
            // onSuccess gets an object rather than null; numbers, Boolean, Object, primitives and
            // interfaces get null.
            if (type instanceof Class && !((Class<?>) type).isPrimitive() && !((Class<?>) type).isInterface()
                    && !Number.class.isAssignableFrom((Class<?>) type) && type != Boolean.class && type != Object.class) {
                return MJsonUtils.getGsonInstance().fromJson("{}", type);
            }
            return null;
        }
        // org.json types are built from the JSON text; their JSONException is rethrown as a
        // RuntimeException, so parse treats it like a Gson failure.
        if (type == JSONObject.class || type == JSONArray.class) {
            try {
                return type == JSONObject.class ? new JSONObject(data.toString()) : new JSONArray(data.toString());
            } catch (JSONException e) {
                throw new JsonParseException(e);
            }
        }
        return MJsonUtils.getGsonInstance().fromJson(data, type);
    }

    /**
     * The type to parse into: the given one, else the type argument of the listener's class.
     */
    static Type typeOf(Type given, Object listener) {
        if (given != null) {
            return given;
        }
        if (listener != null) {
            // Walks up from the listener's own class, checking at each level its interfaces first,
            // then its generic superclass.
            for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                Type found = findListenerType(c.getGenericInterfaces());
                if (found == null) {
                    found = findListenerType(new Type[]{c.getGenericSuperclass()});
                }
                if (found != null) {
                    return found;
                }
            }
        }
        // Object.class when no concrete argument is found, as for a raw listener or one whose
        // argument is a type variable.
        return Object.class;
    }

    private static Type findListenerType(Type[] types) {
        for (Type t : types) {
            if (t instanceof ParameterizedType) {
                ParameterizedType p = (ParameterizedType) t;
                Type raw = p.getRawType();
                if (raw instanceof Class && NetworkListener.class.isAssignableFrom((Class<?>) raw)) {
                    // Example: new NetworkListener<User>() {} gives User; an argument such as
                    // List<User> is returned whole.
                    Type arg = p.getActualTypeArguments()[0];
                    // A type variable is skipped, so the search goes on to the remaining types and
                    // to levels further up.
                    if (arg instanceof Class || arg instanceof ParameterizedType) {
                        return arg;
                    }
                }
            } else if (t instanceof Class && NetworkListener.class.isAssignableFrom((Class<?>) t) && t != NetworkListener.class) {
                // A non-generic interface that extends a parameterized listener, such as one
                // declared as extending NetworkListener<User>, is searched through its own
                // interfaces.
                Type found = findListenerType(((Class<?>) t).getGenericInterfaces());
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Keeps the servers' cookies, also across restarts once initialize has given it a context.
     */
    public static class CookieJarManager implements CookieJar {
        private static final String PREFS = "network_cookies";
        /**
         * Keyed by name@domain+path, so a newer cookie with the same name, domain and path
         * replaces the old one; insertion order is kept.
         */
        private final Map<String, Cookie> cookies = new java.util.LinkedHashMap<>();
        /**
         * Null until load; until then nothing is written to or read from storage.
         */
        private SharedPreferences prefs;

        synchronized void load(Context context) {
            prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
                // Each stored value is the request URL, a newline, and the cookie text, which
                // Cookie.parse needs that URL to interpret.
                String value = String.valueOf(e.getValue());
                int split = value.indexOf('\n');
                if (split < 0) {
                    continue;
                }
                HttpUrl url = HttpUrl.parse(value.substring(0, split));
                Cookie cookie = url == null ? null : Cookie.parse(url, value.substring(split + 1));
                // Expired or unreadable entries are skipped but not removed from storage.
                if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()) {
                    cookies.put(e.getKey(), cookie);
                }
            }
        }

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
            SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
            for (Cookie cookie : list) {
                String key = cookie.name() + "@" + cookie.domain() + cookie.path();
                // A cookie that arrives already expired is how a server deletes one, so it is
                // removed from memory and from storage.
                if (cookie.expiresAt() <= System.currentTimeMillis()) {
                    cookies.remove(key);
                    if (editor != null) {
                        editor.remove(key);
                    }
                } else {
                    cookies.put(key, cookie);
                    // Session cookies, those without an expiry, stay in memory only and end with
                    // the process.
                    if (editor != null && cookie.persistent()) {
                        editor.putString(key, url.toString() + "\n" + cookie.toString());
                    }
                }
            }
            if (editor != null) {
                // apply writes storage asynchronously; the in-memory map is already up to date.
                editor.apply();
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            for (Iterator<Cookie> it = cookies.values().iterator(); it.hasNext(); ) {
                Cookie cookie = it.next();
                // Expired cookies are pruned lazily here as requests are made.
                if (cookie.expiresAt() <= System.currentTimeMillis()) {
                    it.remove();
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
            return result;
        }

        public synchronized List<Cookie> getCookies() {
            return new ArrayList<>(cookies.values());
        }

        public synchronized void clear() {
            cookies.clear();
            if (prefs != null) {
                // Clears every entry in the preferences file, not only the cookies loaded in this
                // run.
                prefs.edit().clear().apply();
            }
        }
    }

    /**
     * Sees each server error code before the listener; e.g. logs the user out on an expired session.
     */
    public interface ResponseFilter {
        /**
         * Called on OkHttp's background thread with the server's code and message; the listener's
         * onFailure still follows.
         */
        boolean filter(int code, String showMsg);
    }

    /**
     * Both callbacks are posted to the main thread; the data type T comes from the given type or
     * from the listener's type argument.
     */
    public interface NetworkListener<T> {
        void onSuccess(T result, String showMsg);

        void onFailure(NetworkException<T> e, String showMsg);
    }

    public interface NetworkProgressListener<T> extends NetworkListener<T> {
        /**
         * percent runs from 0 to 1 and is 0 when total is unknown (-1).
         */
        void onProgress(float percent, long current, long total);
    }

    public interface NetworkWithCacheListener<T> extends NetworkListener<T> {
        /**
         * Called at most once, before the network answer, when a stored body parses successfully.
         */
        void onCacheSuccess(T result, String showMsg);
    }
}
