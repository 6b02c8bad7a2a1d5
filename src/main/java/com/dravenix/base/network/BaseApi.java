/*
 * Gives each API subclass shorthand for NetworkManager calls. Every method first passes the URL
 * through url(), which joins a relative path to host(), then forwards the call and the caller's
 * tag to the shared manager. Absolute URLs, and any URL when host() is null, pass through, so the
 * host given to NetworkManager.initialize then applies. Overloads without a class pass null, which
 * lets the manager read the answer type from the listener. Cancelling works by tag.
 */
package com.dravenix.base.network;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's API classes: requests go through NetworkManager; a URL without scheme is put after
 * host().
 */
public abstract class BaseApi {

    /**
     * The base for this API's relative URLs; may be null to fall back on the host given to
     * NetworkManager.initialize.
     */
    protected abstract String host();

    /**
     * Cancels every request whose tag equals the given one, across all API objects sharing the
     * manager.
     */
    protected void cancel(Object tag) {
        NetworkManager.getInstance().cancel(tag);
    }

    /**
     * Cancels the requests this API object started.
     */
    public void cancel() {
        // Matches only requests whose tag is this object, so subclasses must pass this as the tag
        // for cancel() to reach them.
        cancel(this);
    }

    private String url(String url) {
        String host = host();
        if (url != null && !url.startsWith("http://") && !url.startsWith("https://") && host != null) {
            if (host.endsWith("/") && url.startsWith("/")) {
                // Both sides have a slash, so one is dropped: host h/ with /p gives h/p, not h//p.
                return host + url.substring(1);
            }
            // Exactly one slash is kept: h/ with p and h with /p both give h/p, and h with p gets
            // one inserted, giving h/p.
            return host.endsWith("/") || url.startsWith("/") ? host + url : host + "/" + url;
        }
        return url;
    }

    protected <T> void get(Object tag, String url, Map<String, String> params, Class<T> clazz,
                           NetworkManager.NetworkListener<T> listener) {
        NetworkManager.getInstance().get(tag, url(url), params, clazz, listener);
    }

    /**
     * Without a class, the manager derives the answer type from the listener's type argument.
     */
    protected <T> void get(Object tag, String url, Map<String, String> params, NetworkManager.NetworkListener<T> listener) {
        NetworkManager.getInstance().get(tag, url(url), params, null, listener);
    }

    /**
     * GET with extra headers; unless refresh is set, a cached answer is given without asking the server.
     */
    protected <T> void get(Object tag, String url, Map<String, String> headers, Map<String, String> params,
                           Class<T> clazz, NetworkManager.NetworkListener<T> listener, boolean refresh) {
        // refresh true always asks the server; false accepts a stored answer of any age.
        NetworkManager.getInstance().get(tag, url(url), headers, params, clazz, listener, refresh);
    }

    protected <T> void post(Object tag, String url, Map<String, String> params, Class<T> clazz,
                            NetworkManager.NetworkListener<T> listener) {
        NetworkManager.getInstance().post(tag, url(url), params, clazz, listener);
    }

    protected <T> void post(Object tag, String url, Map<String, String> params, NetworkManager.NetworkListener<T> listener) {
        NetworkManager.getInstance().post(tag, url(url), params, null, listener);
    }

    protected <T> void postJson(Object tag, String url, Object body, Map<String, String> headers,
                                Map<String, String> params, Class<T> clazz, NetworkManager.NetworkListener<T> listener) {
        NetworkManager.getInstance().postJson(tag, url(url), body, headers, params, clazz, listener);
    }

    protected <T> void getWithCache(Object tag, String url, Map<String, String> params, Class<T> clazz,
                                    NetworkManager.NetworkWithCacheListener<T> listener) {
        NetworkManager.getInstance().getWithCache(tag, url(url), params, clazz, listener);
    }

    protected <T> void getWithCacheTime(Object tag, String url, Map<String, String> params, Class<T> clazz,
                                        NetworkManager.NetworkListener<T> listener, long cacheTime) {
        NetworkManager.getInstance().getWithCacheTime(tag, url(url), params, clazz, listener, cacheTime);
    }

    protected void downloadFile(Object tag, String url, String savePath, NetworkManager.NetworkProgressListener<String> listener) {
        // Defaults to replacing any file already at savePath.
        downloadFile(tag, url, savePath, listener, true);
    }

    protected void downloadFile(Object tag, String url, String savePath, NetworkManager.NetworkProgressListener<String> listener,
                                boolean deleteOld) {
        NetworkManager.getInstance().downloadFile(tag, url(url), savePath, listener, deleteOld);
    }

    protected <T> void uploadFile(Object tag, String url, Map<String, String> params, String fileKey, File file,
                                  Class<T> clazz, NetworkManager.NetworkListener<T> listener) {
        // Wraps the single file in a map so that both upload paths share uploadFiles.
        Map<String, File> files = new HashMap<>();
        files.put(fileKey, file);
        uploadFiles(tag, url, params, files, clazz, listener);
    }

    protected <T> void uploadFiles(Object tag, String url, Map<String, String> params, Map<String, File> files,
                                   Class<T> clazz, NetworkManager.NetworkListener<T> listener) {
        // Sent as multipart form data; a NetworkProgressListener also receives upload progress.
        NetworkManager.getInstance().upload(tag, url(url), params, files, clazz, listener);
    }
}
