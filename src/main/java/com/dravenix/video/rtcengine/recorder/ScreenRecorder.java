/*
 * Records the screen shown through a MediaProjection into an MP4 file, encoding video as H.264
 * through an encoder input surface that a virtual display draws into, plus optional AAC audio
 * taken either from the microphone or from frames pushed in through feedData. start builds the
 * encoders, the muxer and two virtual displays, one feeding the encoder and one feeding an
 * ImageReader that getFirstFrame reads, then launches one thread that keeps draining video and
 * feeding and draining audio until stopRecord raises the quit flag. The muxer starts only after
 * every encoder in use has reported its output format, so samples produced earlier are dropped.
 * When the loop ends, release tears everything down and the event handler is told whether that
 * succeeded.
 */
package com.dravenix.video.rtcengine.recorder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;
import android.os.Process;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class ScreenRecorder {
    private static final String TAG = "ScreenRecorder";
    private static final String VIDEO_MIME_TYPE = "video/avc";
    private static final String AUDIO_MIME_TYPE = "audio/mp4a-latm";
    private static final int AUDIO_BIT_RATE = 64000;
    private static final int AUDIO_SAMPLE_RATE = 44100;
    private static final int AUDIO_CHANNEL_COUNT = 1;
    private static final int VIDEO_FRAME_RATE = 25;
    private static final int VIDEO_IFRAME_INTERVAL = 3;
    /**
     * Samples per microphone read; with 16-bit mono this is 2048 * 2 = 4096 bytes, about 46 ms of
     * sound at 44100 Hz.
     */
    private static final int AUDIO_SAMPLES_PER_FRAME = 2048;
    /**
     * Microseconds, so each blocking dequeue waits at most 10 ms; a loop pass can block about 10
     * ms on every such call.
     */
    private static final int TIMEOUT_US = 10000;

    private Context mContext;
    private Surface mSurface;
    private MediaProjection mMediaProjection;
    private MediaCodec mVideoEnc;
    private MediaCodec mAudioEnc;
    private MediaMuxer mMuxer;
    private Handler mHandler;
    private VirtualDisplay mVirtualDisplay;
    private VirtualDisplay mShotDisplay;
    private ImageReader mImageReader;

    private Thread mVideoThread;
    private Thread mAudioThread;

    /**
     * Atomic because stopRecord sets it on the caller's thread while the encode thread polls it.
     */
    private AtomicBoolean mQuit = new AtomicBoolean(false);
    /**
     * Gates every writeSampleData call; set only where a track-add call starts the muxer.
     */
    private boolean mMuxerStarted = false;
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * Density passed to both virtual displays.
     */
    private int mDpi = 1;
    /**
     * Default only; getScreenSize replaces it with a width-scaled value.
     */
    private int mVideoBitRate = 2500000;
    private String mRecordFilePath;
    /**
     * Stays -1 until the format-changed event adds the track; the muxer start checks compare it
     * with 0.
     */
    private int mVideoTrackIndex = -1;
    private boolean mVideoStop = false;
    private boolean mIsVideoStart = false;
    private int mAudioTrackIndex = -1;
    private boolean mAudioStop = false;
    private boolean mIsAudioStart = false;
    private AudioRecord mAudioRecord;
    /**
     * Filled by feedData and drained one frame per audio pass when mIsAudience is false; feedData
     * itself stops adding at 100 frames.
     */
    private RingBuffer<AudioFrame> mAudioDataBuf = new RingBuffer<>(100);

    /**
     * Chooses the audio source: true reads the microphone through AudioRecord, false takes frames
     * from mAudioDataBuf.
     */
    private boolean mIsAudience = true;
    /**
     * Read by prepareEncoder and by the encode thread, so it has to be set before start.
     */
    private boolean mIsNeedAudio = true;
    private IRecorderEventHandler mEventHandler;

    public void setNeedAudio(boolean needed) {
        mIsNeedAudio = needed;
    }

    public void setHandler(Handler handlerParam) {
        mHandler = handlerParam;
    }

    private void getScreenSize() {
        // The cast means the constructor needs an Activity context or it throws
        // ClassCastException.
        Activity activity = (Activity) mContext;
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        mWidth = metric.widthPixels;
        mHeight = getScreenHeight();
        if (mWidth == 0) {
            mWidth = 1080;
        }
        if (mHeight == 0) {
            mHeight = 1920;
        }
        // Bit rate scales with width against a 1080-pixel baseline: 1080 gives 2,500,000, 720
        // gives 1,666,666 after truncation, 1440 gives 3,333,333.
        mVideoBitRate = (int) (mWidth / 1080.0 * 2.5E06);
    }

    public ScreenRecorder(Context context, MediaProjection mp, boolean isAudienceRecord, String filePath) {
        mContext = context;
        mMediaProjection = mp;
        mRecordFilePath = filePath;
        mIsAudience = isAudienceRecord;
        // Runs at construction; a later setWidthHeight changes the size but leaves this bit rate
        // as computed.
        getScreenSize();
    }

    public final void stopRecord() {
        // Only raises the flag; the encode thread sees it at its next loop check, finishes that
        // pass, then releases everything and reports through onFinished.
        mQuit.set(true);
    }

    /**
     * Has effect only before start, since prepareEncoder and the virtual displays read these
     * values there.
     */
    public void setWidthHeight(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void start() {
        try {
            // Encoders come first because the video encoder's input surface is needed by the
            // virtual display created below.
            prepareEncoder();
            mMuxer = new MediaMuxer(mRecordFilePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            mVirtualDisplay = mMediaProjection.createVirtualDisplay("ScreenRecorder-display",
                    mWidth, mHeight, mDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                    mSurface, null, null);
            Log.d(TAG, "created virtual display: " + mVirtualDisplay);
            // RGBA_8888 matches the ARGB_8888 bitmap getFirstFrame copies into; one image at most
            // is held.
            mImageReader = ImageReader.newInstance(mWidth, mHeight, PixelFormat.RGBA_8888, 1);
            mShotDisplay = mMediaProjection.createVirtualDisplay("ScreenRecorder"
                            + "screenshot",
                    mWidth, mHeight, mDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    mImageReader.getSurface(), null, null);

            startSingleEncodeThread();
        } catch (Exception e) {
            Log.e(TAG, "初始化异常，Exception: " + e);
            // Frees whatever was created before the failure; the null checks in release allow a
            // partial setup, and it also stops the projection.
            release();
            if (mEventHandler != null) {
                mEventHandler.onFinished(false);
            }
        }
    }

    /**
     * Two-thread variant: each thread marks its own stop flag when the quit flag is seen, and a
     * thread that finds both flags set calls release.
     */
    private void startEncodeThread() {
        mAudioStop = false;
        mAudioThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (mIsAudience) {
                    initAudioRecord();
                }
                mIsAudioStart = true;
                while (!mQuit.get()) {
                    audioEncode();
                }
                mAudioStop = true;
                mIsAudioStart = false;
                if (mVideoStop && mAudioStop) {
                    release();
                }
            }
        });
        mAudioThread.start();

        mVideoStop = false;
        mVideoThread = new Thread(new Runnable() {
            @Override
            public void run() {
                mIsVideoStart = true;
                while (!mQuit.get()) {
                    videoEncode();
                }
                mVideoStop = true;
                mIsVideoStart = false;
                if (mVideoStop && mAudioStop) {
                    release();
                }
            }
        });
        mVideoThread.start();
    }

    public void setEventHandler(IRecorderEventHandler eventHandler) {
        mEventHandler = eventHandler;
    }

    /**
     * One thread serves both encoders, so a slow audio read also delays video draining and the
     * reverse.
     */
    private void startSingleEncodeThread() {
        mVideoStop = false;
        mAudioStop = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mIsNeedAudio && mIsAudience) {
                    // Microphone capture is set up only when audio is wanted and comes from the
                    // device; initAudioRecord also raises this thread to urgent-audio priority,
                    // which then covers video work too.
                    initAudioRecord();
                }
                mIsVideoStart = true;
                mIsAudioStart = true;
                // Each pass drains pending video output, then queues one audio chunk and drains
                // audio output.
                while (!mQuit.get()) {
                    videoEncode();
                    if (mIsNeedAudio) {
                        audioEncode();
                    }
                }
                mVideoStop = true;
                mAudioStop = true;
                mIsVideoStart = false;
                mIsAudioStart = false;
                // Both flags were just set, so this branch is always taken; a successful release
                // reports true, an exception from it reports false.
                if (mVideoStop && mAudioStop) {
                    try {
                        release();
                        if (mEventHandler != null) {
                            mEventHandler.onFinished(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mEventHandler != null) {
                            mEventHandler.onFinished(false);
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Video input comes from the surface, so only output is handled here. The first dequeue waits
     * up to TIMEOUT_US; after each sample, a zero-timeout dequeue drains whatever else is ready.
     * Any negative status, including a format change, ends the call.
     */
    private void videoEncode() {
        MediaCodec.BufferInfo videoBufferInfo = new MediaCodec.BufferInfo();
        //dequeueOutputBuffer 方法等待 10_000 微秒，否则超时(TIMEOUT)
        int encoderStatus = mVideoEnc.dequeueOutputBuffer(videoBufferInfo, TIMEOUT_US);

        Log.i(TAG, "Video dequeue output buffer index=" + encoderStatus);
        do {
            //如果结果为 INFO_OUTPUT_FORMAT_CHANGED 则表示输出格式改变,最先调用且只调用一次
            if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                addVideoTrack();
            } else if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                Log.d(TAG, "Video retrieving buffers time out!");
                // no output available yet
            } else if (encoderStatus >= 0) {
                // encoded sample
                if (mMuxerStarted) {
                    encodeToVideoTrack(videoBufferInfo, encoderStatus);
                }
                // Returned to the codec even when nothing was written, so the encoder never runs
                // out of output buffers while the muxer is not yet started.
                mVideoEnc.releaseOutputBuffer(encoderStatus, false);
                encoderStatus = mVideoEnc.dequeueOutputBuffer(videoBufferInfo, 0L);
            }
        } while (encoderStatus >= 0);
    }

    private void initAudioRecord() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        // Same rate, mono layout and 16-bit samples as the AAC encoder format, so raw bytes can be
        // queued unchanged.
        int bufferSize = AudioRecord.getMinBufferSize(AUDIO_SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT,
                AUDIO_SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        mAudioRecord.startRecording();
    }

    /**
     * Reads up to 4096 bytes and queues them with a timestamp taken at queue time in microseconds.
     * If no input buffer frees within 10 ms, the chunk just read is lost. A read of zero bytes
     * still queues an empty input.
     */
    private void getAudioDataFromAudioRecord() {
        final int packageSize = AUDIO_SAMPLES_PER_FRAME * 2;
        byte[] buffer = new byte[packageSize];
        int audioSize = 0;

        //audioRecord 读取的方式
        audioSize = mAudioRecord.read(buffer, 0, packageSize);
        // Every error code is negative, and no bytes were read.
        if (audioSize < 0) {
            Log.i(TAG, "Audio get Auido data from audioRecorder failed!");
        } else {
            ByteBuffer[] inputBuffers = mAudioEnc.getInputBuffers();
            int inputBufferIndex = mAudioEnc.dequeueInputBuffer(TIMEOUT_US);
            Log.i(TAG, "Audio dequeue input buffer index = " + inputBufferIndex);

            if (inputBufferIndex >= 0) {
                ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                inputBuffer.clear();
                inputBuffer.put(buffer, 0, audioSize);
                int length = audioSize;
                Log.i(TAG, "Audio dequeue input buffer data length: " + length);
                mAudioEnc.queueInputBuffer(inputBufferIndex, 0, length, System.nanoTime() / 1000, 0);
            }
        }
    }

    /**
     * Removes at most one frame per call and queues it with the frame's own timestamp; with an
     * empty buffer nothing is queued and audioEncode only drains output.
     */
    private void getAudioDataFromDataBuf() {
        AudioFrame data = null;

        try {
            if (mAudioDataBuf.size() > 0) {
                data = mAudioDataBuf.remove();
                Log.i(TAG, "Audio get Data, buf size: " + mAudioDataBuf.size());
            }
        } catch (Exception e) {
            Log.i(TAG, "Audio get Data Error, Exception " + e);
        }

        if (data != null) {
            ByteBuffer[] inputBuffers = mAudioEnc.getInputBuffers();
            int inputBufferIndex = mAudioEnc.dequeueInputBuffer(TIMEOUT_US);

            Log.i(TAG, "Audio dequeue input buffer index = " + inputBufferIndex);
            if (inputBufferIndex >= 0) {
                ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                inputBuffer.clear();
                inputBuffer.put(data.getData());
                Log.i(TAG, "Audio dequeue input buffer data length: " + data.getData().length);
                mAudioEnc.queueInputBuffer(inputBufferIndex, 0, data.getData().length, data.getTimestamp(), 0);
            }
        }
    }

    /**
     * Feeds one input chunk from the source chosen by mIsAudience, then drains output in the same
     * pattern as videoEncode.
     */
    private void audioEncode() {
        if (mIsAudience) {
            getAudioDataFromAudioRecord();
        } else {
            getAudioDataFromDataBuf();
        }
        MediaCodec.BufferInfo audioBufferInfo = new MediaCodec.BufferInfo();
        int encoderStatus = mAudioEnc.dequeueOutputBuffer(audioBufferInfo, TIMEOUT_US);
        Log.i(TAG, "Audio dequeue output buffer index=" + encoderStatus);
        do {
            //如果结果为 INFO_OUTPUT_FORMAT_CHANGED 则表示输出格式改变,最先调用且只调用一次
            if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                addAudioTrack();
            } else if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                Log.d(TAG, "Audio retrieving buffers time out!");
                // no output available yet
            } else if (encoderStatus >= 0) {
                // encoded sample
                if (mMuxerStarted) {
                    encodeToAudioTrack(audioBufferInfo, encoderStatus);
                }
                mAudioEnc.releaseOutputBuffer(encoderStatus, false);
                encoderStatus = mAudioEnc.dequeueOutputBuffer(audioBufferInfo, 0L);
            }
        } while (encoderStatus >= 0);
    }

    /**
     * Starts the muxer once the audio track exists or there is no audio encoder. With audio off,
     * mAudioEnc is null and video alone starts it; with audio on, whichever format change comes
     * second starts it.
     */
    private void addVideoTrack() {
        // should happen before receiving buffers, and should only happen once
        final MediaFormat newFormat = mVideoEnc.getOutputFormat();
        newFormat.getByteBuffer("csd-0");
        newFormat.getByteBuffer("csd-1");
        mVideoTrackIndex = mMuxer.addTrack(newFormat);
        if (mVideoTrackIndex >= 0 && (mAudioTrackIndex >= 0 || mAudioEnc == null)) {
            if (!mMuxerStarted) {
                mMuxer.start();
                mMuxerStarted = true;
            }
        }
    }

    private void addAudioTrack() {
        final MediaFormat newFormat = mAudioEnc.getOutputFormat();
        mAudioTrackIndex = mMuxer.addTrack(newFormat);
        // Needs the video track as well, so if audio reports first the muxer waits for
        // addVideoTrack.
        if (mVideoTrackIndex >= 0 && mAudioTrackIndex >= 0) {
            if (!mMuxerStarted) {
                //视频和音频轨道都已添加且 muxer 尚未启动时，现在启动它。
                mMuxer.start();
                mMuxerStarted = true;
            }
        }
    }

    private void encodeToVideoTrack(MediaCodec.BufferInfo bufferInfo, int encoderStatus) {
        ByteBuffer encodedData = mVideoEnc.getOutputBuffer(encoderStatus);
        // Codec-config buffers carry data the muxer already got through the format passed to
        // addTrack; writing them again as a sample would put it into the stream.
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            // The codec config data was pulled out and fed to the muxer when we got
            // the INFO_OUTPUT_FORMAT_CHANGED status.  Ignore it.
            Log.i(TAG, "Video ignoring BUFFER_FLAG_CODEC_CONFIG");
            bufferInfo.size = 0;
        }
        if (bufferInfo.size == 0) {
            Log.i(TAG, "info.size == 0, drop it.");
            encodedData = null;
        } else {
            Log.i(TAG, "Video " + "got buffer, info: size=" + bufferInfo.size
                    + ", presentationTimeUs=" + bufferInfo.presentationTimeUs
                    + ", offset=" + bufferInfo.offset);
        }
        if (encodedData != null) {
            // Narrows the buffer to this sample's bytes: offset 0 and size 1500 give position 0
            // and limit 1500.
            encodedData.position(bufferInfo.offset);
            encodedData.limit(bufferInfo.offset + bufferInfo.size);
            mMuxer.writeSampleData(mVideoTrackIndex, encodedData, bufferInfo);
            Log.i(TAG, "Video sent " + bufferInfo.size + " bytes to muxer...");
        }
    }

    private void encodeToAudioTrack(MediaCodec.BufferInfo bufferInfo, int encoderStatus) {
        ByteBuffer encodedData = mAudioEnc.getOutputBuffer(encoderStatus);
        // Same config-buffer skip as the video path, applied to AAC setup data.
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            // The codec config data was pulled out and fed to the muxer when we got
            // the INFO_OUTPUT_FORMAT_CHANGED status.  Ignore it.
            bufferInfo.size = 0;
            Log.i(TAG, "Audio ignoring BUFFER_FLAG_CODEC_CONFIG");
        }
        if (bufferInfo.size == 0) {
            Log.i(TAG, "Audio info.size == 0, drop it.");
            encodedData = null;
        } else {
            Log.i(TAG, "Audio " + "got buffer, info: size=" + bufferInfo.size
                    + ", presentationTimeUs=" + bufferInfo.presentationTimeUs
                    + ", offset=" + bufferInfo.offset);
        }
        if (encodedData != null) {
            // Bounds the buffer to offset through offset + size before handing it to the muxer.
            encodedData.position(bufferInfo.offset);
            encodedData.limit(bufferInfo.offset + bufferInfo.size);
            mMuxer.writeSampleData(mAudioTrackIndex, encodedData, bufferInfo);
            Log.i(TAG, "Audio sent " + bufferInfo.size + " bytes to muxer...");
        }
    }

    /**
     * COLOR_FormatSurface plus createInputSurface between configure and start lets the virtual
     * display feed frames without input buffers. At 1080 wide this asks for 2.5 Mbit/s, 25 fps and
     * a key frame every 3 s, about every 75 frames. Audio is HE-AAC, 64 kbit/s, mono, 44100 Hz.
     */
    private void prepareEncoder() throws Exception {
        MediaFormat format = MediaFormat.createVideoFormat(VIDEO_MIME_TYPE,
                mWidth, mHeight);

        format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, mVideoBitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, VIDEO_FRAME_RATE);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, VIDEO_IFRAME_INTERVAL);
        Log.i(TAG, "created video format: " + format);
        mVideoEnc = MediaCodec.createEncoderByType(VIDEO_MIME_TYPE);
        mVideoEnc.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mSurface = mVideoEnc.createInputSurface();
        Log.i(TAG, "created input surface: " + mSurface);
        mVideoEnc.start();

        // Without audio mAudioEnc stays null, which addVideoTrack checks to start the muxer with
        // video alone.
        if (mIsNeedAudio) {
            MediaFormat audioFormat = MediaFormat.createAudioFormat(AUDIO_MIME_TYPE, AUDIO_SAMPLE_RATE, AUDIO_CHANNEL_COUNT);
            audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, AUDIO_BIT_RATE);
            audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectHE);
            Log.i(TAG, "created audio format: " + audioFormat);
            mAudioEnc = MediaCodec.createEncoderByType(AUDIO_MIME_TYPE);
            mAudioEnc.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mAudioEnc.start();
        }
    }

    /**
     * Encoders are stopped before the displays and surface that feed them, and the muxer is
     * released last. Only the encoders and the muxer are set back to null.
     */
    private void release() {
        if (mVideoEnc != null) {
            mVideoEnc.stop();
            mVideoEnc.release();
            mVideoEnc = null;
        }
        if (mAudioEnc != null) {
            mAudioEnc.stop();
            mAudioEnc.release();
            mAudioEnc = null;
        }
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
        }
        if (mShotDisplay != null) {
            mShotDisplay.release();
        }
        if (mAudioRecord != null) {
            mAudioRecord.release();
        }
        if (mSurface != null) {
            mSurface.release();
        }
        if (mImageReader != null) {
            mImageReader.close();
        }
        if (mMediaProjection != null) {
            // Stops the projection passed to the constructor, so that instance ends here.
            mMediaProjection.stop();
        }

        if (mMuxer != null) {
            mMuxer.release();
            mMuxer = null;
        }
    }

    /**
     * Returns null when the reader is gone or holds no image yet. After one successful copy the
     * reader is closed and cleared, so later calls return null.
     */
    public Bitmap getFirstFrame() {
        Bitmap bitmap = null;
        if (mImageReader != null) {
            Image image = mImageReader.acquireLatestImage();
            int width = 0;
            int height = 0;
            if (image != null) {
                width = image.getWidth();
                height = image.getHeight();
                final Image.Plane[] planes = image.getPlanes();
                final ByteBuffer buffer = planes[0].getBuffer();
                //每个像素的间距
                int pixelStride = planes[0].getPixelStride();
                //总的间距
                int rowStride = planes[0].getRowStride();
                // Rows may be wider than the image: width 1080, pixel stride 4 and row stride 4352
                // give 32 padding bytes, that is 8 extra pixels.
                int rowPadding = rowStride - pixelStride * width;
                //创建 bitmap
                Bitmap paddedBitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
                paddedBitmap.copyPixelsFromBuffer(buffer);
                mImageReader.close();
                mImageReader = null;
                //裁剪多余的边框，得到目标图像
                bitmap = Bitmap.createBitmap(paddedBitmap, 0, 0, width, height);
            }
        }
        return bitmap;
    }

    /**
     * 外部接口，用来接收 audioData
     *
     * @param audioData 音频帧
     */
    public void feedData(AudioFrame audioData) {
        Log.i(TAG, "before feedData, data size : " + mAudioDataBuf.size());

        // Frames arrive only while the encode thread is running; earlier or later ones are
        // dropped, as are frames once 100 are waiting.
        if (mIsAudioStart && mIsVideoStart) {
            try {
                if (mAudioDataBuf.size() < 100) {
                    mAudioDataBuf.add(audioData);
                    Log.i(TAG, "feedData, data size : " + mAudioDataBuf.size());
                }
            } catch (Exception e) {
                Log.e(TAG, "feedData exception, e: " + e);
            }
        }
    }

    //获取实际高度
    private int getScreenHeight() {
        Activity activity = (Activity) mContext;
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int realHeight = outMetrics.heightPixels;
        // Levels 14 to 16 use getRawHeight, 17 and up use getRealSize; below 14 heightPixels is
        // kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                realHeight = (Integer) mGetRawH.invoke(display);
            } catch (Exception e) {
                realHeight = outMetrics.heightPixels;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                realHeight = realSize.y;
            } catch (Exception e) {
                realHeight = outMetrics.heightPixels;
            }
        }
        return realHeight;
    }
}
