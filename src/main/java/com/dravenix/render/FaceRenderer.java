/*
 * Runs a face-effects pipeline from the faceunity wrapper on one HandlerThread. initialize copies
 * assets, reads the license and posts library setup to that thread. renderFrame renders each NV21
 * frame with the handles in itemHandles. setEffectPath and setMusicPath queue item loads to
 * EffectHandler on the same looper, and release posts a teardown that ends the looper. The paths,
 * orientation and handles are static, so all instances share them; call setLicensePath before
 * initialize, and initialize before either setter.
 */
package com.dravenix.render;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.faceunity.wrapper.faceunity;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class FaceRenderer {
    /**
     * Size of the last rendered frame; it stays 0 until the first frame, and a later change
     * triggers fuOnDeviceLost.
     */
    private int width;
    private int height;
    private HandlerThread renderThread;
    private Handler renderHandler;
    private String licensePath;
    private volatile Context appContext;
    private int frameIndex;
    private Handler messageHandler;
    public final String[] filterNames = {"nature", "delta", "electric", "slowlived", "tokyo", "warm"};

    static String effectPath = "none";
    static String musicPath = "none";
    private final String[] musicFiles = new String[]{"none", "tiara.mp3", "item0208.mp3", "",
            "PrincessCrown.mp3", "Mood.mp3", "Deer.mp3", "", "item0501.mp3", "ColorCrown.mp3",
            "item0210.mp3", "HappyRabbi.mp3", "item0204.mp3", "hartshorn.mp3"};

    private boolean effectChanged = false;
    private boolean musicChanged = false;

    static int beautyItem = 0;
    static int effectItem = 0;
    static int spareItem = 0;
    static int musicItem = 0;
    /**
     * Slots are 0 beauty, 1 effect, 2 spare and 3 music, passed to every render call. The array
     * copies the int values, so code that changes a handle writes both the named field and its
     * slot, as in effectItem = itemHandles[1].
     */
    static int[] itemHandles = new int[]{beautyItem, effectItem, spareItem, musicItem};

    /**
     * Set on every rendered frame; EffectHandler gives loaded items rotationAngle 270 when this is
     * 1 and 90 for any other value.
     */
    static int orientation = 1;

    /**
     * 美颜参数
     */
    float blurLevel = 0.2f;
    float skinSmoothing = 6f;
    float brightness = 1f;
    float eyeEnlarging = 0.5f;
    float cheekThinning = 0.5f;
    int faceShape = 3;
    float redness = 0.5f;
    String filterName = "nature";

    /**
     * Becomes true only at the end of the posted setup, so frames that arrive earlier, or after
     * setup hit an IOException, are returned untouched.
     */
    private boolean ready = false;

    public void setLicensePath(String licensePath) {
        this.licensePath = licensePath;
    }

    public void initialize(final android.content.Context context) {
        appContext = context;
        frameIndex = 0;
        // 使用HandlerThread在单独的线程中执行OpenGL操作
        renderThread = new HandlerThread("MRender");
        renderThread.start();
        renderHandler = new Handler(renderThread.getLooper());
        AssetCopier.copyAssets(this.appContext);

        // Null when no path was set or when the file could not be read or decrypted.
        final byte[] license = LicenseReader.readLicense(licensePath);

        faceunity.fuSetMaxFaces(1);
        // Built on the render looper so item loads run one message at a time on the same thread as
        // setup and release.
        messageHandler = new EffectHandler(renderThread.getLooper(), appContext);

        renderHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    faceunity.fuCreateEGLContext();
                    InputStream v3bfile = context.getAssets().open("");
                    byte[] v3b = new byte[v3bfile.available()];
                    v3bfile.read(v3b);
                    v3bfile.close();
                    faceunity.fuSetup(v3b, null, license);
                    faceunity.fuSetMaxFaces(1);

                    // The beauty and effect slots start at 0, meaning no item, so early frames
                    // render without them.
                    beautyItem = 0;
                    itemHandles[0] = beautyItem;
                    effectItem = itemHandles[1] = 0;
                    ready = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public int renderFrame(byte[] data, int texId, int width, int height, final int orientation) {
        // Returns 0 before initialize and after release, and returns the input texId while setup
        // is still pending.
        if (appContext == null) {
            return 0;
        }
        if (ready == false) {
            return texId;
        }

        // Skipped for the first frame. After that, a size change such as 1280x720 to 640x480
        // reports device loss to the library before rendering.
        if (this.width != 0) {
            if (this.width != width || this.height != height) {
                faceunity.fuOnDeviceLost();
            }
        }
        this.width = width;
        this.height = height;
        FaceRenderer.orientation = orientation;
        if (musicChanged) {
            musicChanged = false;
        }
        if (effectChanged) {
            effectChanged = false;
        }
        return faceunity.fuRenderToNV21Image(data, width, height, this.frameIndex++, itemHandles);
    }

    public void release() {
        // Clearing these first makes renderFrame return 0 at once, while the native teardown waits
        // on the render thread behind any queued setup or loads.
        appContext = null;
        messageHandler = null;
        ready = false;
        renderHandler.post(new Runnable() {
            @Override
            public void run() {
                destroyItem(effectItem);
                effectItem = 0;
                faceunity.fuDestroyItem(beautyItem);
                faceunity.fuOnDeviceLost();
                faceunity.fuReleaseEGLContext();
                // Quitting the looper last ends the thread, so anything posted after this never
                // runs.
                renderHandler.getLooper().quit();
            }
        });
    }

    private void destroyItem(int item) {
        if (item != 0) {
            faceunity.fuDestroyItem(item);
        }
    }

    /**
     * Loads an item package on the render thread: what 1 reads effectPath into slot 1, and what 2
     * reads musicPath into slot 3. Each case first zeroes the other slot if that slot's path is
     * none or empty.
     */
    static class EffectHandler extends Handler {
        WeakReference<Context> contextRef;

        EffectHandler(Looper looper, Context context) {
            super(looper);
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = contextRef.get();
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    try {
                        if (musicPath.equals("none") || musicPath.length() < 1) {
                            musicItem = itemHandles[3] = 0;
                        }
                        if (effectPath.equals("none") || effectPath.length() < 1) {
                            effectItem = itemHandles[1] = 0;
                            break;
                        }
                        // A missing file throws here, and the catch leaves the slot holding its
                        // previous item.
                        InputStream inputStream = new FileInputStream(effectPath);
                        byte[] datas = new byte[inputStream.available()];
                        Log.e("", "effect len " + inputStream.read(datas));
                        inputStream.close();
                        // The old handle is destroyed only after the new one is in itemHandles, so
                        // the slot is not left pointing at a freed item.
                        int originItem = itemHandles[1];
                        effectItem = itemHandles[1] = faceunity.fuCreateItemFromPackage(datas);
                        faceunity.fuItemSetParam(effectItem, "isAndroid", 1.0);
                        if (orientation == 1) {
                            faceunity.fuItemSetParam(effectItem, "rotationAngle", 270.0);
                        } else {
                            faceunity.fuItemSetParam(effectItem, "rotationAngle", 90.0);
                        }
                        if (originItem != 0) {
                            faceunity.fuDestroyItem(originItem);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        if (effectPath.equals("none") || effectPath.length() < 1) {
                            effectItem = itemHandles[1] = 0;
                        }
                        if (musicPath.equals("none") || musicPath.length() < 1) {
                            musicItem = itemHandles[3] = 0;
                            break;
                        }
                        InputStream inputStream = new FileInputStream(musicPath);
                        byte[] datas = new byte[inputStream.available()];
                        Log.e("", "effect len " + inputStream.read(datas));
                        inputStream.close();
                        int originItem = itemHandles[3];
                        musicItem = itemHandles[3] = faceunity.fuCreateItemFromPackage(datas);
                        faceunity.fuItemSetParam(musicItem, "isAndroid", 1.0);
                        if (orientation == 1) {
                            faceunity.fuItemSetParam(musicItem, "rotationAngle", 270.0);
                        } else {
                            faceunity.fuItemSetParam(musicItem, "rotationAngle", 90.0);
                        }
                        if (originItem != 0) {
                            faceunity.fuDestroyItem(originItem);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    public void setEffectPath(String path) {
        // The same path does nothing. Otherwise any pending load is dropped so only the latest
        // path loads, and none or an empty path zeroes slot 1 at once, so the next frame renders
        // without the effect before the handler runs.
        if (!path.equals(effectPath)) {
            messageHandler.removeMessages(1);
            effectPath = path;
            effectChanged = true;
            if (effectPath.equals("none") || effectPath.length() < 1) {
                effectItem = itemHandles[1] = 0;
            }
            messageHandler.sendEmptyMessage(1);
        }
    }

    public void setMusicPath(String path) {
        if (!path.equals(musicPath)) {
            messageHandler.removeMessages(2);
            musicPath = path;
            musicChanged = true;
            if (musicPath.equals("none") || musicPath.length() < 1) {
                musicItem = itemHandles[3] = 0;
            }
            messageHandler.sendEmptyMessage(2);
        }
    }

}
