/*
 * Polls an ExpressionScoreEngine for a snapshot on a dedicated looper thread: run prepares a
 * Looper, queues the first poll message and loops, and each poll tries getSnapshot once. On
 * success the bitmap is posted to the main thread, the bitmap is saved as a score image and its
 * path is posted too, and the looper quits. On failure the poll retries every 20 ms until 20
 * attempts have been made, then posts an empty result. cancel can be called from another thread to
 * interrupt the thread, drop queued polls, quit the looper and detach the listener.
 */
package com.dravenix.lookface.ui.expressionscore.task;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dravenix.lookface.manager.engine.ExpressionScoreEngine;
import com.dravenix.lookface.ui.expressionscore.ScoreImageUtils;

import java.lang.ref.WeakReference;

public class PollingThread extends Thread {
    private PollingHandler pollHandler;
    private Handler mainHandler;
    /**
     * The engine is held weakly so this thread does not keep it alive; a collected engine makes
     * the poll yield no bitmap, and the poll counts as a failed attempt.
     */
    private WeakReference<ExpressionScoreEngine> managerRef;
    private PollingListener listener;

    /**
     * 轮询指令
     */
    final int pollWhat = 1;
    /**
     * 轮询间隔
     */
    final long pollDelay = 20L;
    /**
     * 轮询次数
     */
    final int maxAttempts = 20;
    /**
     * 轮询尝试次数
     */
    private int attempts;

    public PollingThread(ExpressionScoreEngine manager, PollingListener listener) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.managerRef = new WeakReference<>(manager);
        this.listener = listener;
    }

    @Override
    public void run() {
        super.run();
        try {
            loopPolling();
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }

    private void loopPolling() throws InterruptedException {
        // A thread interrupted before it starts never prepares a looper, so no callback is
        // delivered.
        if (interrupted()) {
            return;
        }
        Looper.prepare();
        pollHandler = new PollingHandler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Checked on each message, so after cancel interrupts the thread, the next message
                // handled clears the handler and ends the loop.
                if (interrupted()) {
                    pollHandler = null;
                    getLooper().quit();
                    return;
                }
                switch (msg.what) {
                    case pollWhat:
                        // Attempts are counted before grabbing. With maxAttempts 20 and a 20 ms
                        // delay, the first try runs at once and 19 delayed retries follow, so the
                        // last try comes about 380 ms later, plus the time the snapshots take.
                        attempts++;
                        Bitmap screenShot = grabBitmap();
                        if (screenShot != null) {
                            dispatchBitmap(screenShot);
                            // Both results go through the main handler in posting order, so
                            // onBitmap is delivered before onEncoded, while the save itself runs
                            // on this thread in between.
                            dispatchEncoded(screenShot);
                            getLooper().quit();
                        } else {
                            if (attempts < maxAttempts) {
                                schedulePoll();
                            } else {
                                dispatchEmpty();
                                getLooper().quit();
                            }
                        }
                        break;
                }
            }
        };
        // The first poll is queued before loop() so it runs as soon as the loop starts; loop()
        // blocks until one of the quit calls.
        pollHandler.sendEmptyMessage(pollWhat);
        Looper.loop();
    }

    private Bitmap grabBitmap() {
        Bitmap bitmap = null;
        if (managerRef != null) {
            ExpressionScoreEngine manager = managerRef.get();
            if (manager != null) {
                bitmap = manager.getSnapshot();
            }
        }
        return bitmap;
    }

    private void schedulePoll() {
        if (pollHandler != null) {
            pollHandler.sendEmptyMessageDelayed(pollWhat, pollDelay);
        }
    }

    private void cancelPolls() {
        if (pollHandler != null) {
            pollHandler.removeMessages(pollWhat);
        }
    }

    /**
     * 保存底图
     *
     * @param bitmap 底图
     */
    private void dispatchEncoded(Bitmap bitmap) {
        String path = ScoreImageUtils.saveScoreImage(bitmap);
        // The field is read once into a local because cancel may set it to null from another
        // thread.
        Handler handler = mainHandler;
        if (listener != null && handler != null) {
            handler.post(DispatchStringRunnable.create(this, path));
        }
    }

    void dispatchString(String path) {
        // The listener is checked again on the main thread, since cancel may have cleared it after
        // the runnable was posted.
        if (listener != null) {
            listener.onEncoded(path);
        }
    }

    /**
     * 分发底图
     *
     * @param bitmap 底图
     */
    private void dispatchBitmap(Bitmap bitmap) {
        if (listener != null) {
            mainHandler.post(DispatchBitmapRunnable.create(this, bitmap));
        }
    }

    final void showBitmap(Bitmap bitmap) {
        if (listener != null) {
            listener.onBitmap(bitmap);
        }
    }

    private void dispatchEmpty() {
        if (listener != null) {
            mainHandler.post(DispatchEmptyRunnable.create(this));
        }
    }

    final void showEmpty() {
        if (listener != null) {
            listener.onEmpty();
        }
    }

    /**
     * 停止轮询, 清空资源
     */
    public void cancel() {
        // interrupt() makes the next handled message quit the loop; removing queued polls and
        // quitting the looper directly also stops a delayed poll from ever running.
        interrupt();
        cancelPolls();
        PollingHandler handler = pollHandler;
        if (handler != null) {
            handler.getLooper().quit();
        }
        // With the listener cleared, any dispatch runnable already posted does nothing, because
        // each one checks listener before calling it.
        listener = null;
        mainHandler = null;
        pollHandler = null;
    }

    /**
     * 轮询回调
     */
    public interface PollingListener {
        /**
         * 底图输出
         *
         * @param bitmap 底图
         */
        void onBitmap(Bitmap bitmap);

        /**
         * 图片编码
         *
         * @param encoded 存放路径
         */
        void onEncoded(String encoded);

        /**
         * 无数据
         */
        void onEmpty();
    }

    /**
     * A plain Handler subclass; it is created inside loopPolling after Looper.prepare, so the
     * no-argument constructor binds it to this thread's looper.
     */
    public static class PollingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}
