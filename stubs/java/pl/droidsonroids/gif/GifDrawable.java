// Replacement for the android-gif-drawable library: an animated GIF drawable decoded with android.graphics.Movie (a still image when the data is no GIF), with start/stop, loop count and seeking.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends Drawable implements Animatable {

    private static final long FRAME_MS = 16;

    private final Movie mMovie;
    private final Bitmap mStill;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private boolean mRunning;
    private boolean mRecycled;
    private long mStartUptime;
    private int mPosition;
    private int mLoopCount;
    private int mLoopsDone;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            invalidateSelf();
        }
    };

    public GifDrawable(String filePath) throws IOException {
        this(readFile(filePath));
    }

    public GifDrawable(File file) throws IOException {
        this(readFile(file.getPath()));
    }

    public GifDrawable(Resources res, int id) throws Resources.NotFoundException, IOException {
        this(readAll(res.openRawResource(id)));
    }

    public GifDrawable(byte[] bytes) throws IOException {
        if (bytes == null || bytes.length == 0) {
            throw new IOException("empty GIF data");
        }
        Movie movie = Movie.decodeByteArray(bytes, 0, bytes.length);
        mMovie = movie != null && movie.width() > 0 && movie.height() > 0 ? movie : null;
        // Data that Movie cannot decode but BitmapFactory can, such as a PNG or JPEG, becomes a
        // still image here, while the android-gif-drawable library decodes only GIF data and
        // throws GifIOException for anything else.
        mStill = mMovie == null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
        if (mMovie == null && mStill == null) {
            throw new IOException("not an image");
        }
        start();
    }

    private static byte[] readFile(String path) throws IOException {
        return readAll(new FileInputStream(path));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Length of one loop in ms (0 for a still image). */
    public int getDuration() {
        return mMovie == null ? 0 : mMovie.duration();
    }

    public int getCurrentPosition() {
        if (mMovie == null || mMovie.duration() <= 0) {
            return 0;
        }
        if (!mRunning) {
            return mPosition;
        }
        long elapsed = SystemClock.uptimeMillis() - mStartUptime;
        int duration = mMovie.duration();
        int loops = (int) (elapsed / duration);
        if (mLoopCount > 0 && mLoopsDone + loops >= mLoopCount) {
            mRunning = false;
            mLoopsDone = mLoopCount;
            mPosition = duration - 1;
            return mPosition;
        }
        return (int) (elapsed % duration);
    }

    /** How many times it plays (0: forever). */
    public void setLoopCount(int loopCount) {
        mLoopCount = loopCount;
    }

    public int getLoopCount() {
        return mLoopCount;
    }

    /** Moves to the given time (ms) in the animation. */
    public void seekTo(int position) {
        int duration = getDuration();
        // A negative position is clamped to 0 here, and one past the end is clamped to the last
        // millisecond, while the library throws IllegalArgumentException for a negative position.
        mPosition = duration <= 0 ? 0 : Math.max(0, Math.min(position, duration - 1));
        mLoopsDone = 0;
        mStartUptime = SystemClock.uptimeMillis() - mPosition;
        invalidateSelf();
    }

    public void reset() {
        seekTo(0);
    }

    @Override
    public void start() {
        if (mRunning || mMovie == null || mMovie.duration() <= 0) {
            return;
        }
        if (mLoopCount > 0 && mLoopsDone >= mLoopCount) {
            mLoopsDone = 0;
            mPosition = 0;
        }
        mRunning = true;
        mStartUptime = SystemClock.uptimeMillis() - mPosition;
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (mRunning) {
            mPosition = getCurrentPosition();
            mRunning = false;
        }
        unscheduleSelf(mTick);
    }

    /** Stops the animation and frees the still frame; the drawable draws nothing afterwards. */
    public void recycle() {
        stop();
        mRecycled = true;
        if (mStill != null) {
            mStill.recycle();
        }
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    public boolean isPlaying() {
        return mRunning;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (mRecycled) {
            return;
        }
        if (mStill != null) {
            canvas.drawBitmap(mStill, null, b, mPaint);
            return;
        }
        if (mMovie == null || b.width() <= 0 || b.height() <= 0) {
            return;
        }
        mMovie.setTime(getCurrentPosition());
        if (mRunning) {
            // the next frame: drawing schedules it, so the animation runs while it is shown
            unscheduleSelf(mTick);
            scheduleSelf(mTick, SystemClock.uptimeMillis() + FRAME_MS);
        }
        canvas.save();
        canvas.translate(b.left, b.top);
        canvas.scale(b.width() / (float) mMovie.width(), b.height() / (float) mMovie.height());
        mMovie.draw(canvas, 0, 0, mPaint);
        canvas.restore();
    }

    @Override
    public int getIntrinsicWidth() {
        return mMovie != null ? mMovie.width() : mStill.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mMovie != null ? mMovie.height() : mStill.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
