/*
 * Runs a GL thread that serves one posted status code at a time. requestRender stores the code and
 * sets mRequest. The run loop takes it under the lock, clears the flag, wakes waiting posters, and
 * then calls the renderer outside the lock. resetStatus sets the status back to DEFAULT only if
 * nothing newer was posted. DESTROYED tears down the surface and ends the thread.
 */
package com.dravenix.video.photoeditengine.glthread;

import android.util.Log;

/**
 * Owns the EGL context and runs one renderer callback per request. A new request waits until the
 * thread has taken the one before it, so a texture load is not lost to the draw that follows it.
 */
public class MTGLThread extends Thread {
    static public final int DEFAULT = -1;
    static public final int LOAD_TEXTRUE = 1;
    static public final int DRAW_FRAME = 2;
    static public final int DESTROYED = 3;
    /**
     * Read by run only while mRequest is set.
     */
    public volatile int mGLThreadStatus = DEFAULT;

    /**
     * volatile so the unlocked check in run sees a post from another thread.
     */
    private volatile boolean mRequest = false;
    private EGLHelper mEGLHelper;
    private IGLThreadCallBack mGLRenderer;

    @Override
    public void run() {
        super.run();
        if (mEGLHelper == null) {
            mEGLHelper = new EGLHelper();
        }

        // Initialized on this thread before the loop, so every callback runs after it.
        mEGLHelper.initEGLContext();
        while (true) {
            if (mRequest) {
                int status;
                // Reading the status and clearing the flag under one lock stops a concurrent post
                // from landing between the two; notifyAll frees a poster blocked in requestRender.
                synchronized (this) {
                    status = mGLThreadStatus;
                    mRequest = false;
                    notifyAll();
                }
                // With no renderer set, the request is taken and dropped.
                if (mGLRenderer != null) {
                    switch (status) {
                        case LOAD_TEXTRUE:
                            mGLRenderer.onLoadTextrue();
                            Log.i("测试","LoadTextrue");
                            resetStatus(status);
                            break;

                        case DRAW_FRAME:
                            mGLRenderer.onDrawFrame();
                            if (mEGLHelper != null) {
                                mEGLHelper.swap();
                            }
                            Log.i("测试","DrawFrame");
                            resetStatus(status);
                            break;

                        case DESTROYED:
                            if (mEGLHelper != null) {
                                mEGLHelper.destroySurface();
                            }
                            mGLRenderer.onDestroyed();
                            Log.i("测试","DestroyEGL");
                            resetStatus(status);
                            // Returning ends the thread, after which isAlive is false and
                            // requestRender no longer blocks.
                            return;

                        default:
                            break;

                    }
                }

            }
        }
    }

    public synchronized void requestRender(int newStatus) {
        // Waiting stops once the thread is not alive, and on interrupt the new status is written
        // over any request still pending.
        while (mRequest && isAlive()) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        mGLThreadStatus = newStatus;
        mRequest = true;
    }

    private synchronized void resetStatus(int handled) {
        // If a LOAD_TEXTRUE is posted while a DRAW_FRAME runs, mRequest is true again, so the
        // newer status is left in place.
        if (!mRequest && mGLThreadStatus == handled) {
            mGLThreadStatus = DEFAULT;
        }
    }

    public void setRenderer (IGLThreadCallBack renderer) {
        // A null argument keeps the current renderer.
        if (renderer != null)
            mGLRenderer = renderer;
    }
}
