/*
 * Plugs a beauty renderer into the engine's custom-effect callbacks and keeps the GL objects that
 * copy and overlay frames. init or setLicensePath must come before onInit, because onInit calls
 * start, which builds the MtimeSTRender on the engine's GL thread with whatever licensePath holds
 * then. onRender passes each input texture through that renderer, copies the result into the
 * output texture with a full-frame quad and may blend the question picture over it. The shader
 * program, framebuffer and sticker texture are made lazily on first draw and deleted in onCleanup.
 * The level, filter and sticker setters act only while a renderer exists, so calls made before
 * onInit or after onCleanup do nothing.
 */
package com.dravenix.lookface.manager.beauty;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.dravenix.stbeautyinterface.MtimeSTRender;
import com.meicam.sdk.NvsCustomVideoFx;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The beauty/sticker renderer, plugged into the Meishe engine as a custom video effect on the
 * camera capture or an edited timeline: each frame goes through the beauty renderer (its licence
 * decides whether it changes anything) and may get a question picture drawn over it.
 */
public class BeautyRenderer implements NvsCustomVideoFx.Renderer {

    private MtimeSTRender mFuRender;
    private Context mContext;

    //最近一次渲染结果
    private static int mLastRenderResult = -1;
    private String licensePath;
    private boolean useStickerTag;
    private boolean useTextureCopy;
    private Bitmap questionSticker;
    private boolean faceSticker;
    private float verticalBlank;
    private float horizontalBlank;
    private float stickerHeightRatio;
    /**
     * Handle of the uploaded question picture; 0 means none has been made yet.
     */
    private int stickerTexture;
    /**
     * Set by setQuestionSticker so the next drawSticker uploads the new bitmap again into the same
     * texture.
     */
    private boolean stickerChanged;
    /**
     * 0 until drawQuad first builds the program, which it does together with the framebuffer.
     */
    private int program;
    private int framebuffer;

    /**
     * Reads licensePath as it is now, so a licence set after this call does not reach this
     * renderer.
     */
    public void start(Context context) {
        mContext = context;
        this.mFuRender = new MtimeSTRender(context, 0);
        mFuRender.setLicensePath(licensePath);
        mFuRender.start();
    }

    //释放渲染器
    public void release() {
        if (mFuRender != null) {
            mFuRender.destroy();
            // Nulling the field turns every setter and render into a no-op until start runs again.
            mFuRender = null;
        }
    }

    public void setLicensePath(String dir){
        licensePath = dir;
    }

    /**
     * 处理一帧图像，未初始化时返回 0
     */
    public int render(ByteBuffer inputImg, int imageWidth, int imageHeight,
                      int inputImageOrientation, int inputBufferType) {
        // Gives 0 while there is no renderer; otherwise the renderer's result, which is also kept
        // in the static field that all instances share.
        int out = 0;
        if (mFuRender != null) {
            mLastRenderResult = mFuRender.renderProcess(inputImg,
                    imageWidth,
                    imageHeight,
                    inputImageOrientation,
                    inputBufferType);
            out = mLastRenderResult;
        }
        return out;
    }

    //设置美颜磨皮强度参数
    public int setBlurLevel(float level) {
        if (mFuRender != null) {
            mFuRender.setBlurLevel(level);
        }
        return 0;
    }

    //设置美白强度参数
    public int setColorLevel(float level) {
        if (mFuRender != null) {
            // Whitening is scaled down: setWhitenLevel(1f) reaches the renderer as 0.9f.
            mFuRender.setColorLevel(0.9f * level);
        }
        return 0;
    }

    //设置大眼强度参数
    public int setEyeEnlargingLevel(float level) {
        if (mFuRender != null) {
            // Eye enlarging is halved, so a level of 1 is passed as 0.5.
            mFuRender.setEyeEnlarging(0.5f *level);
        }
        return 0;
    }

    //设置瘦脸强度参数
    public int setCheekThinningLevel(float level) {
        if (mFuRender != null) {
            // Cheek thinning is scaled by 0.4, so a level of 1 is passed as 0.4.
            mFuRender.setCheekThinning(0.4f * level);
        }
        return 0;
    }

    public  void setSticker(String name){
        if (mFuRender != null) {
            mFuRender.setShowSticker(name);
        }
    }

    public void setFilter(int position) {
        if (mFuRender != null) {
            mFuRender.setCurrentFilterByPosition(position);
        }
    }

    public void setImageFormat(int format){
        if (mFuRender != null) {
            mFuRender.setImgFormat(format);
        }
    }

    /** Keeps the context and licence; the renderer itself is made on the engine's GL thread. */
    public void init(Context context, String licencePath) {
        mContext = context;
        setLicensePath(licencePath);
    }

    /**
     * The beauty mode is passed on as a filter position.
     */
    public void setBeautyMode(int mode) {
        setFilter(mode);
    }

    public int setSmoothLevel(float level) {
        return setBlurLevel(level);
    }

    public int setWhitenLevel(float level) {
        return setColorLevel(level);
    }

    public int setRuddyLevel(float level) {
        if (mFuRender != null) {
            mFuRender.setRedLevel(level);
        }
        return 0;
    }

    public int setSlimLevel(float level) {
        return setCheekThinningLevel(level);
    }

    public void setMakeupPath(String path) {
        setSticker(path);
    }

    /** Whether the question picture is drawn over the frames. */
    public void setUseStickerTag(boolean use) {
        useStickerTag = use;
    }

    /** Whether frames are copied through unchanged when no renderer is ready (edited videos). */
    public void setUseTextureCopy(boolean copy) {
        useTextureCopy = copy;
    }

    /**
     * The picture drawn over the frames: its height is heightRatio of the frame, it sits
     * verticalBlank / horizontalBlank (fractions of the frame) from the top left, or centred
     * on the upper part of the frame for a face sticker.
     */
    public void setQuestionSticker(Bitmap bitmap, boolean faceSticker, float verticalBlank, float horizontalBlank,
                                   float heightRatio) {
        this.questionSticker = bitmap;
        this.faceSticker = faceSticker;
        this.verticalBlank = verticalBlank;
        this.horizontalBlank = horizontalBlank;
        this.stickerHeightRatio = heightRatio;
        stickerChanged = true;
    }

    @Override
    public void onInit() {
        start(mContext);
    }

    @Override
    public void onCleanup() {
        release();
        // Runs on the GL thread, so the GL objects can be deleted here; each handle is reset to 0
        // so a later draw makes it again.
        if (stickerTexture != 0) {
            GLES20.glDeleteTextures(1, new int[]{stickerTexture}, 0);
            stickerTexture = 0;
        }
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
        if (framebuffer != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{framebuffer}, 0);
            framebuffer = 0;
        }
    }

    @Override
    public void onPreloadResources() {
    }

    @Override
    public void onRender(NvsCustomVideoFx.RenderContext ctx) {
        NvsCustomVideoFx.VideoFrame in = ctx.inputVideoFrame;
        NvsCustomVideoFx.VideoFrame out = ctx.outputVideoFrame;
        int source = in.texId;
        // When there is no renderer and neither copying nor the sticker is on, the method returns
        // before drawing anything into the output texture.
        if (mFuRender != null) {
            int rendered = mFuRender.renderProcess(null, in.texId, in.width, in.height, 0);
            // Only a positive result is taken as a rendered texture; 0 or a negative result leaves
            // the input texture as the source.
            if (rendered > 0) {
                source = rendered;
            }
        } else if (!useTextureCopy && !useStickerTag) {
            return;
        }
        // Full-frame copy (GL coordinates -1 to 1) with blending off, so the source replaces the
        // output.
        drawQuad(source, out.texId, out.width, out.height, -1f, -1f, 1f, 1f, true);
        if (useStickerTag && questionSticker != null && !questionSticker.isRecycled()) {
            drawSticker(out);
        }
    }

    private void drawSticker(NvsCustomVideoFx.VideoFrame out) {
        // The bitmap is uploaded on first use or after setQuestionSticker; otherwise the existing
        // texture is reused every frame.
        if (stickerChanged || stickerTexture == 0) {
            if (stickerTexture == 0) {
                int[] tex = new int[1];
                GLES20.glGenTextures(1, tex, 0);
                stickerTexture = tex[0];
            }
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, stickerTexture);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, questionSticker, 0);
            stickerChanged = false;
        }
        // GL coordinates span 2 units per axis, so a height ratio of 0.25 gives h = 0.5.
        float h = 2f * stickerHeightRatio;
        // Keeps the bitmap's aspect on screen. For a 200x100 bitmap, ratio 0.25 and a 720x1280
        // frame: w = 0.5 * 2 * 1280 / 720 ≈ 1.78, which is about 89% of the frame width.
        // Math.max(1, …) keeps a zero size from dividing by zero.
        float w = h * questionSticker.getWidth() / Math.max(1, questionSticker.getHeight()) * out.height / Math.max(1, out.width);
        // A face sticker is centred horizontally (left = -w/2); any other sticker starts
        // horizontalBlank of the frame from the left edge.
        float left = faceSticker ? -w / 2f : -1f + 2f * horizontalBlank;
        // verticalBlank 0.1 puts the top edge at 0.8, that is 10% of the frame below the top.
        float top = 1f - 2f * verticalBlank;
        drawQuad(stickerTexture, out.texId, out.width, out.height, left, top - h, left + w, top, false);
    }

    private static final String VERTEX = "attribute vec2 aPos; attribute vec2 aTex; varying vec2 vTex;"
            + "void main(){ gl_Position = vec4(aPos, 0.0, 1.0); vTex = aTex; }";
    private static final String FRAGMENT = "precision mediump float; varying vec2 vTex; uniform sampler2D uTex;"
            + "void main(){ gl_FragColor = texture2D(uTex, vTex); }";

    /** Draws a texture into the target texture over the given rectangle (GL coordinates). */
    private void drawQuad(int texture, int target, int width, int height, float l, float b, float r, float t,
                          boolean opaque) {
        if (program == 0) {
            program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX));
            GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
            GLES20.glLinkProgram(program);
            int[] fb = new int[1];
            GLES20.glGenFramebuffers(1, fb, 0);
            framebuffer = fb[0];
        }
        // Drawing goes into the target texture, which is attached to the framebuffer as its colour
        // buffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, target, 0);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(program);
        if (opaque) {
            GLES20.glDisable(GLES20.GL_BLEND);
        } else {
            GLES20.glEnable(GLES20.GL_BLEND);
            // The sticker is blended with source factor ONE, which fits an Android bitmap uploaded
            // with premultiplied alpha.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        }
        // The sticker bitmap is stored top row first, so its texture is flipped vertically.
        float[] coords = opaque ? new float[]{l, b, 0f, 0f, r, b, 1f, 0f, l, t, 0f, 1f, r, t, 1f, 1f}
                : new float[]{l, b, 0f, 1f, r, b, 1f, 1f, l, t, 0f, 0f, r, t, 1f, 0f};
        // Each vertex holds x, y, u, v interleaved, so the stride is 16 bytes.
        FloatBuffer buf = ByteBuffer.allocateDirect(coords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buf.put(coords).position(0);
        int aPos = GLES20.glGetAttribLocation(program, "aPos");
        int aTex = GLES20.glGetAttribLocation(program, "aTex");
        GLES20.glVertexAttribPointer(aPos, 2, GLES20.GL_FLOAT, false, 16, buf);
        GLES20.glEnableVertexAttribArray(aPos);
        // Position 2 skips the x, y pair so the texture attribute reads u, v from the same buffer.
        buf.position(2);
        GLES20.glVertexAttribPointer(aTex, 2, GLES20.GL_FLOAT, false, 16, buf);
        GLES20.glEnableVertexAttribArray(aTex);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTex"), 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(aPos);
        GLES20.glDisableVertexAttribArray(aTex);
        // Blending is switched off and the default framebuffer is bound again, so the engine's
        // later drawing starts from that state.
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * Compiles one shader stage and returns its handle for drawQuad to attach to the program.
     */
    private static int shader(int type, String code) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, code);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
