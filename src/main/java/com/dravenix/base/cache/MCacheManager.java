/*
 * Caches strings by key in a memory map and in files under cacheDir, each file named by MD5.getMD5
 * of its key. getString falls back to the file and keeps what it reads in memory. Models go
 * through MJsonUtils as JSON strings. Changing the folder empties the memory map, so values from
 * the old folder are not served.
 */
package com.dravenix.base.cache;

import android.content.Context;
import android.text.TextUtils;

import com.dravenix.base.utils.MD5;
import com.dravenix.base.utils.MJsonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Key/value cache of strings and Gson models, kept in memory and written to one file per key in the
 * cache folder (setCacheDir), so values outlive the process.
 */
public class MCacheManager {
    public static final MCacheManager DEFAULT = new MCacheManager();

    private final Map<String, String> memory = new ConcurrentHashMap<>();
    private volatile String cacheDir;

    public MCacheManager() {
    }

    /**
     * initialize sets the default folder only if none is set yet, so a folder chosen earlier
     * through setCacheDir is kept.
     */
    public void initialize(Context context) {
        MFileCache.init(context.getApplicationContext());
        if (cacheDir == null) {
            setCacheDir(MFileCache.CACHE_PATH);
        }
    }

    public void setCacheDir(String dir) {
        // Setting the same folder again keeps the memory entries.
        if (!TextUtils.equals(dir, cacheDir)) {
            memory.clear();
        }
        cacheDir = dir;
        if (dir != null) {
            new File(dir).mkdirs();
        }
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public void put(String key, String value) {
        if (key == null) {
            return;
        }
        // A null value deletes the key, so put(key, null) does the same as remove(key).
        if (value == null) {
            remove(key);
            return;
        }
        memory.put(key, value);
        // With no folder set, the value lives only in memory.
        File file = fileOf(key);
        if (file != null) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(value.getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the value stays in memory
            }
        }
    }

    public String getString(String key) {
        if (key == null) {
            return null;
        }
        String value = memory.get(key);
        if (value != null) {
            return value;
        }
        File file = fileOf(key);
        if (file == null || !file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The file is read whole, sized by its length; the loop stops early at end of file,
            // and the string is built from only the bytes actually read.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            value = new String(data, 0, off, StandardCharsets.UTF_8);
            memory.put(key, value);
            return value;
        } catch (IOException e) {
            return null;
        }
    }

    public void putModel(String key, Object model) {
        put(key, model == null ? null : MJsonUtils.toString(model));
    }

    public <T> T getModel(String key, Class<T> clazz) {
        String json = getString(key);
        // An empty string counts as absent, and JSON that fails to parse gives null instead of an
        // exception.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return MJsonUtils.parseString(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void remove(String key) {
        if (key == null) {
            return;
        }
        memory.remove(key);
        File file = fileOf(key);
        if (file != null) {
            file.delete();
        }
    }

    private File fileOf(String key) {
        // The volatile folder is read once, so the null check and the path use the same value.
        String dir = cacheDir;
        if (dir == null) {
            return null;
        }
        File folder = new File(dir);
        // mkdirs recreates the folder if it was deleted since it was set.
        folder.mkdirs();
        return new File(folder, MD5.getMD5(key));
    }
}
