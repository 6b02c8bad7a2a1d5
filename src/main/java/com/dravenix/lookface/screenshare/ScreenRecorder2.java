/*
 * Records the screen a MediaProjection shows into an MP4 file at outputPath, with an H.264 video
 * track and a mono AAC track taken from the default audio source, and saves one mirrored frame as
 * a JPEG. run prepares both encoders and the muxer, then creates two virtual displays: one feeds
 * the video encoder's input surface and one feeds a one-image ImageReader. recordLoop then works
 * on this thread, and each pass reads an audio chunk, queues it to the audio encoder, and drains
 * one video and one audio output. The muxer starts only after both encoders have reported their
 * output format. quit, called from another thread, ends the loop, and releaseResources then tears
 * everything down and finishes the file.
 */
package com.dravenix.lookface.screenshare;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Process;
import android.view.Surface;

import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.ToastUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class ScreenRecorder2 extends Thread {
    private String outputFileName;
    private int width;
    private int height;
    private int bitrate;
    private int densityDpi;

    private MediaCodec videoEncoder;
    private MediaCodec audioEncoder;
    private MediaCodec.BufferInfo videoBufferInfo;
    private MediaCodec.BufferInfo audioBufferInfo;
    private Surface inputSurface;
    private MediaMuxer muxer;
    /**
     * Set when the second track is added and the muxer starts; after that, a further format change
     * from either encoder throws.
     */
    private boolean muxerStarted;
    private int videoTrackIndex;
    private int audioTrackIndex;
    // 已经开始的track数
    private int startedTrackCount;
    /**
     * Atomic because quit is called from another thread while recordLoop polls it here; it is only
     * ever set to true, so each recorder runs once.
     */
    private AtomicBoolean stopRequested;

    private MediaProjection mediaProjection;
    private VirtualDisplay virtualDisplay;
    private VirtualDisplay screenshotDisplay;
    private ImageReader imageReader;

    private AudioRecord audioRecord;
    /**
     * Set by a setup failure or a failed audio write; run skips the recording when it is set, and
     * recordLoop then stops returning audio buffers to the encoder.
     */
    private boolean recordFailed;

    /**
     * Computed once, when the class loads, from the app's external cache directory, so every
     * recorder writes to the same path.
     */
    public static final String outputPath = App.getInstance().getExternalCacheDir() + "/screenShare.mp4";

    /**
     * Records the screen the projection shows, at the given size, bitrate and density, into
     * outputPath; start() begins, quit() ends.
     */
    public ScreenRecorder2(int width, int height, int bitrate, int densityDpi, MediaProjection mediaProjection) {
        super("ScreenRecorder2");
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.densityDpi = densityDpi;
        this.mediaProjection = mediaProjection;
        this.outputFileName = outputPath;
        this.videoBufferInfo = new MediaCodec.BufferInfo();
        this.audioBufferInfo = new MediaCodec.BufferInfo();
        this.stopRequested = new AtomicBoolean(false);
    }

    /**
     * Only raises the flag; the loop sees it at the top of its next pass, and the release happens
     * in run's finally.
     */
    public final void quit() {
        this.stopRequested.set(true);
    }

    public void run() {
        try {
            try {
                // prepareEncoders reports configure and surface failures through recordFailed and
                // returns normally, so an IOException here comes from creating a codec or the
                // muxer.
                this.prepareEncoders();
                this.muxer = new MediaMuxer(this.outputFileName, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            } catch (IOException e) {
                e.printStackTrace();
                recordFailed = true;
            }

            // A zero size falls back to 1080x1920 for the displays and the image reader created
            // below.
            if (width == 0) width = 1080;

            if (height == 0) height = 1920;

            if (!recordFailed) {
                // The public display renders straight into the encoder's input surface, so video
                // frames reach the encoder without passing through this thread.
                this.virtualDisplay = this.mediaProjection.createVirtualDisplay("ScreenRecorder-display", this.width, this.height, this.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, this.inputSurface, null, null);
                // RGBA_8888 gives four bytes per pixel in the layout that saveFirstFrame copies
                // into an ARGB_8888 bitmap.
                imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 1);
                screenshotDisplay = mediaProjection.createVirtualDisplay("ScreenRecorderscreenshot", width, height, densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);
                recordLoop();
            }

        } finally {
            // Also runs after an exception from setup or from the loop, so the codecs, displays
            // and projection are let go.
            releaseResources();
        }
    }

    private void recordLoop() {
        // -19 is the value of Process.THREAD_PRIORITY_URGENT_AUDIO, which raises this thread so
        // the audio reads keep pace.
        Process.setThreadPriority(-19);
        final int SAMPLE_RATE = 44100;
        int min_buffer_size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, min_buffer_size);
        audioRecord.startRecording();
        ByteBuffer[] inputBuffers = audioEncoder.getInputBuffers();
        int audioRecordSize;
        // Each read uses a fixed chunk: at 44100 Hz, mono and 16 bits, 2048 bytes hold 1024
        // samples, about 23 ms, and 4096 bytes hold about 46 ms. For example, a minimum buffer of
        // 3584 gives 4096.
        if (min_buffer_size > 2048) {
            audioRecordSize = 4096;
        } else {
            audioRecordSize = 2048;
        }
        // Each pass does its steps in a fixed order: read and queue one audio chunk, drain one
        // video output buffer, then drain one audio output buffer, with each dequeue waiting up to
        // 10 ms.
        while (!this.stopRequested.get()) {
            byte[] buffer = new byte[audioRecordSize];
            audioRecord.read(buffer, 0, audioRecordSize);

            // Each chunk goes to the audio encoder as soon as it is read, stamped with
            // System.nanoTime, the time base of the mirrored video frames.
            int inputBufferIndex = audioEncoder.dequeueInputBuffer(10000);
            if (inputBufferIndex >= 0) {
                if (audioRecord != null) {
                    ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                    inputBuffer.clear();
                    inputBuffer.put(buffer);
                    int input_length = inputBuffer.position();
                    // The timestamp is in microseconds: 5,000,000,000 ns becomes 5,000,000 us.
                    audioEncoder.queueInputBuffer(inputBufferIndex, 0, input_length, System.nanoTime() / 1000, 0);
                }
            }

            int index = this.videoEncoder.dequeueOutputBuffer(videoBufferInfo, 10000L);
            // -2 is MediaCodec.INFO_OUTPUT_FORMAT_CHANGED and -1 is INFO_TRY_AGAIN_LATER; a format
            // change arrives once per encoder, before its first output buffer.
            if (index == -2) {
                this.onVideoFormatChanged();
            } else if (index == -1) {
                try {
                    // This sleep adds to the 10 ms dequeue wait, and an interrupt is ignored, so
                    // only quit ends the loop.
                    Thread.sleep(10L);
                } catch (InterruptedException e) {

                }
            } else if (index >= 0) {
                // Until both tracks are added, dequeued output buffers are released without being
                // written.
                if (this.startedTrackCount == 2) {
                    if (!this.muxerStarted) {
                        throw new IllegalStateException("MediaMuxer dose not call addTrack(format) ");
                    }

                    this.writeVideoSample(index);
                }
                // The buffer goes back to the encoder whether it was written or not; the encoder
                // needs its output buffers returned before it can keep producing output.
                this.videoEncoder.releaseOutputBuffer(index, false);
            }

            index = audioEncoder.dequeueOutputBuffer(audioBufferInfo, 10000L);
            if (index == -2) {
                this.onAudioFormatChanged();
            } else if (index == -1) {
                try {
                    Thread.sleep(10L);
                } catch (InterruptedException e) {

                }
            } else if (index >= 0) {
                if (this.startedTrackCount == 2) {
                    if (!this.muxerStarted) {
                        throw new IllegalStateException("MediaMuxer dose not call addTrack(format) ");
                    }

                    this.writeAudioSample(index);
                }
                // If writeAudioSample failed, it has already released and nulled audioEncoder, so
                // this guard avoids calling into it.
                if (!recordFailed) {
                    this.audioEncoder.releaseOutputBuffer(index, false);
                }
            }
        }
    }

    private void writeVideoSample(int index) {
        ByteBuffer encodedData = videoEncoder.getOutputBuffer(index);
        // Flag 2 is BUFFER_FLAG_CODEC_CONFIG. That data already reaches the muxer through the
        // track format given to addTrack, so its size is zeroed and it is not written as a sample.
        if ((this.videoBufferInfo.flags & 2) != 0) {
            this.videoBufferInfo.size = 0;
        }

        if (this.videoBufferInfo.size == 0) {
            encodedData = null;
        }

        if (encodedData != null) {
            // Narrows the buffer to this sample: offset 0 and size 1500 give position 0 and limit
            // 1500.
            encodedData.position(this.videoBufferInfo.offset);
            encodedData.limit(this.videoBufferInfo.offset + this.videoBufferInfo.size);
            byte[] data = new byte[encodedData.remaining()];
            encodedData.get(data, 0, data.length);
            // The muxer takes the sample's range from the BufferInfo offset and size, and its time
            // and key-frame flag from presentationTimeUs and flags.
            this.muxer.writeSampleData(this.videoTrackIndex, encodedData, this.videoBufferInfo);
        }
    }

    private void writeAudioSample(int index) {
        ByteBuffer encodedData = audioEncoder.getOutputBuffer(index);
        if ((this.audioBufferInfo.flags & 2) != 0) {
            this.audioBufferInfo.size = 0;
        }
        if (this.audioBufferInfo.size == 0) {
            encodedData = null;
        }
        if (encodedData != null) {
            encodedData.position(this.audioBufferInfo.offset);
            encodedData.limit(this.audioBufferInfo.offset + this.audioBufferInfo.size);
            byte[] data = new byte[encodedData.remaining()];
            encodedData.get(data, 0, data.length);
            // Audio samples keep the timestamps given to their input.
            try {
                // On a write failure the recording is abandoned at once. The flag is set, the loop
                // is asked to stop, and everything is released here, so run's later
                // releaseResources finds the encoders, recorder and muxer already nulled.
                this.muxer.writeSampleData(this.audioTrackIndex, encodedData, this.audioBufferInfo);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(R.string.record_failure);
                recordFailed = true;
                quit();
                releaseResources();
            }
        }
    }

    /**
     * Registers the video track from the encoder's real output format. Whichever handler runs
     * second starts the muxer: if audio's format comes first, audio is added first, and this call
     * raises the count to 2 and calls start.
     */
    private void onVideoFormatChanged() {
        if (this.muxerStarted) {
            throw new IllegalStateException("output format already changed!");
        } else {
            MediaFormat format = this.videoEncoder.getOutputFormat();
            ByteBuffer sps = format.getByteBuffer("csd-0");
            ByteBuffer pps = format.getByteBuffer("csd-1");
            this.videoTrackIndex = this.muxer.addTrack(format);
            ++this.startedTrackCount;
            if (this.startedTrackCount == 2) {
                this.muxer.start();
                this.muxerStarted = true;
            }

        }
    }

    /**
     * Same rule as onVideoFormatChanged, so the track order in the file depends on which format
     * arrives first.
     */
    private void onAudioFormatChanged() {
        if (this.muxerStarted) {
            throw new IllegalStateException("output format already changed!");
        } else {
            MediaFormat format = audioEncoder.getOutputFormat();
            this.audioTrackIndex = muxer.addTrack(format);
            ++this.startedTrackCount;
            if (this.startedTrackCount == 2) {
                muxer.start();
                this.muxerStarted = true;
            }

        }
    }

    /**
     * Builds and starts the H.264 and AAC encoders at 44100 Hz mono and 30 fps. It must run before
     * the virtual display is created, because that display needs inputSurface.
     */
    private void prepareEncoders() throws IOException {
        int SAMPLE_RATE = 44100;
        int CHANNEL_COUNT = 1;
        int FRAME_RATE = 30;
        int IFRAME_INTERVAL = 10;

        MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
        // COLOR_FormatSurface means video input comes only through the surface from
        // createInputSurface, so the loop never queues video input buffers.
        format.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger("bitrate", this.bitrate);
        format.setInteger("frame-rate", FRAME_RATE);
        // The interval is in seconds: at 30 fps, about one key frame every 300 frames.
        format.setInteger("i-frame-interval", IFRAME_INTERVAL);
        videoEncoder = MediaCodec.createEncoderByType("video/avc");
        try {
            videoEncoder.configure(format, (Surface) null, (MediaCrypto) null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.record_failure);
            recordFailed = true;
            mediaProjection.stop();
            return;
        }

        MediaFormat audio_format = new MediaFormat();
        audio_format.setString(MediaFormat.KEY_MIME, "audio/mp4a-latm");
        audio_format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        audio_format.setInteger(MediaFormat.KEY_SAMPLE_RATE, SAMPLE_RATE);
        audio_format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, CHANNEL_COUNT);
        // Requests the HE-AAC profile for the mono 44100 Hz stream.
        audio_format.setInteger(MediaFormat.KEY_AAC_PROFILE,
                MediaCodecInfo.CodecProfileLevel.AACObjectHE);
        audioEncoder = MediaCodec.createEncoderByType("audio/mp4a-latm");
        audioEncoder.configure(audio_format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

        try {
            // MediaCodec allows createInputSurface only after configure and before start; either
            // failure stops the projection and leaves recordFailed set.
            this.inputSurface = this.videoEncoder.createInputSurface();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.record_failure);
            recordFailed = true;
            mediaProjection.stop();
            return;
        } catch (IllegalArgumentException e) {
            ToastUtils.showShortToast(R.string.record_failure);
            recordFailed = true;
            mediaProjection.stop();
            return;
        }

        this.videoEncoder.start();
        audioEncoder.start();
    }

    /**
     * Releases in this order: the encoders, the recorder, the displays, then the saved frame, the
     * projection and the muxer. It can run twice, from writeAudioSample and from run, and the null
     * checks and nulling of the encoders, recorder and muxer keep the second run from touching
     * them.
     */
    private void releaseResources() {
        if (videoEncoder != null) {
            this.videoEncoder.stop();
            this.videoEncoder.release();
            this.videoEncoder = null;
        }

        if (audioEncoder != null) {
            audioEncoder.stop();
            audioEncoder.release();
            audioEncoder = null;
        }

        if (this.audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }

        if (this.virtualDisplay != null) {
            this.virtualDisplay.release();
        }

        if (screenshotDisplay != null) {
            screenshotDisplay.release();
        }
        // The frame is read after both displays are released, so no new frame reaches the reader
        // while it is copied.
        saveFirstFrame();

        if (mediaProjection != null) {
            this.mediaProjection.stop();
        }

        if (this.muxer != null) {
            try {
                // MediaMuxer.stop throws IllegalStateException if the muxer never started, for
                // example when quit came before both formats arrived; catching it still lets
                // release run.
                this.muxer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.muxer.release();
            this.muxer = null;
        }
    }


    /**
     * The screenshot reader keeps only the first mirrored frame (nothing takes it before the
     * end); it becomes the cover uploaded with the recording, at CommonUtils.firstFramePath.
     */
    private void saveFirstFrame() {
        if (imageReader == null) {
            return;
        }
        Image image = null;
        FileOutputStream out = null;
        try {
            image = imageReader.acquireLatestImage();
            if (image == null) {
                return;
            }
            Image.Plane plane = image.getPlanes()[0];
            // Rows may be padded: width 1080 with rowStride 4352 and pixelStride 4 gives 1088
            // pixels per row, so the bitmap is 1088 wide and then cropped to 1080 below.
            int rowPixels = plane.getRowStride() / plane.getPixelStride();
            Bitmap padded = Bitmap.createBitmap(rowPixels, image.getHeight(), Bitmap.Config.ARGB_8888);
            padded.copyPixelsFromBuffer(plane.getBuffer());
            Bitmap frame = Bitmap.createBitmap(padded, 0, 0, image.getWidth(), image.getHeight());
            out = new FileOutputStream(CommonUtils.firstFramePath);
            // Written as JPEG at quality 85 to the fixed path, replacing any earlier cover there.
            frame.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CommonUtils.closeQuietly(out);
            if (image != null) {
                image.close();
            }
            // The reader is closed and nulled here, so any later call returns at the null check.
            imageReader.close();
            imageReader = null;
        }
    }
}
