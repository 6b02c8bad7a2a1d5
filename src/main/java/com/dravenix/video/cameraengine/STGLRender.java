package com.dravenix.video.cameraengine;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

/**
 * Camera renderer: turns the camera's external texture into an upright RGBA texture of the image
 * size (preProcess), reads a texture back into a buffer, and draws a texture on the surface,
 * scaled by the ScaleType.
 */
public class STGLRender {
    public enum ScaleType {
        CENTER_INSIDE, CENTER_CROP, FIT_XY
    }

    private int mOesProgram;
    private int mProgram;
    private final int[] mFrameBuffers = new int[1];
    private final int[] mFrameBufferTextures = new int[1];
    private int[] mReadFrameBuffer;
    private int mImageWidth;
    private int mImageHeight;
    private ScaleType mScaleType = ScaleType.CENTER_CROP;
    private final FloatBuffer mCubeBuffer = OpenGLUtils.floatBuffer(OpenGLUtils.CUBE);
    private FloatBuffer mDisplayCubeBuffer = OpenGLUtils.floatBuffer(OpenGLUtils.CUBE);
    private FloatBuffer mCameraTextureBuffer = OpenGLUtils.floatBuffer(OpenGLUtils.TEXTURE_ROTATIONS[0]);
    private final FloatBuffer mTextureBuffer = OpenGLUtils.floatBuffer(OpenGLUtils.TEXTURE_ROTATIONS[0]);

    /** (Re)builds the programs and the image-sized framebuffer. */
    public void init(int width, int height) {
        if (mOesProgram == 0) {
            mOesProgram = OpenGLUtils.loadProgram(OpenGLUtils.VERTEX_SHADER, OpenGLUtils.FRAGMENT_SHADER_OES);
            mProgram = OpenGLUtils.loadProgram(OpenGLUtils.VERTEX_SHADER, OpenGLUtils.FRAGMENT_SHADER_2D);
        }
        if (width != mImageWidth || height != mImageHeight || mFrameBuffers[0] == 0) {
            destroyFrameBuffers();
            mImageWidth = width;
            mImageHeight = height;
            OpenGLUtils.createFrameBuffers(mFrameBuffers, mFrameBufferTextures, width, height);
        }
    }

    public void setmScaleType(ScaleType scaleType) {
        mScaleType = scaleType;
    }

    /** Scales the display quad so an image of imageWidth x imageHeight keeps its aspect on the surface. */
    public void calculateVertexBuffer(int displayWidth, int displayHeight, int imageWidth, int imageHeight) {
        float[] cube = OpenGLUtils.CUBE.clone();
        if (mScaleType != ScaleType.FIT_XY && displayWidth > 0 && displayHeight > 0 && imageWidth > 0 && imageHeight > 0) {
            float ratioX = (float) displayWidth / imageWidth;
            float ratioY = (float) displayHeight / imageHeight;
            float ratio = mScaleType == ScaleType.CENTER_CROP ? Math.max(ratioX, ratioY) : Math.min(ratioX, ratioY);
            float scaleX = imageWidth * ratio / displayWidth;
            float scaleY = imageHeight * ratio / displayHeight;
            for (int i = 0; i < cube.length; i += 2) {
                cube[i] *= scaleX;
                cube[i + 1] *= scaleY;
            }
        }
        mDisplayCubeBuffer = OpenGLUtils.floatBuffer(cube);
    }

    /** Rotates (sensor orientation) and mirrors (front camera) the camera texture coordinates. */
    public void adjustTextureBuffer(int orientation, boolean flipHorizontal, int surfaceWidth, int surfaceHeight,
                                    int imageWidth, int imageHeight) {
        mCameraTextureBuffer = OpenGLUtils.floatBuffer(OpenGLUtils.textureCoordinates(orientation, flipHorizontal));
    }

    /** Renders the camera texture upright into the framebuffer texture, reading it into buffer when given. */
    public int preProcess(int cameraTextureId, ByteBuffer buffer) {
        if (mFrameBuffers[0] == 0 || cameraTextureId == -1) {
            return -1;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[0]);
        GLES20.glViewport(0, 0, mImageWidth, mImageHeight);
        OpenGLUtils.drawQuad(mOesProgram, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, cameraTextureId, mCubeBuffer, mCameraTextureBuffer);
        if (buffer != null) {
            buffer.rewind();
            GLES20.glReadPixels(0, 0, mImageWidth, mImageHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return mFrameBufferTextures[0];
    }

    /** Reads the RGBA pixels of an image-sized texture into buffer. */
    public void saveTextureToFrameBuffer(int textureId, ByteBuffer buffer) {
        if (textureId == -1 || buffer == null) {
            return;
        }
        if (mReadFrameBuffer == null) {
            mReadFrameBuffer = new int[1];
            GLES20.glGenFramebuffers(1, mReadFrameBuffer, 0);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mReadFrameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);
        buffer.rewind();
        GLES20.glReadPixels(0, 0, mImageWidth, mImageHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /** Draws the texture on the current surface. */
    public void onDrawFrame(int textureId) {
        if (textureId == -1) {
            return;
        }
        OpenGLUtils.drawQuad(mProgram, GLES20.GL_TEXTURE_2D, textureId, mDisplayCubeBuffer, mTextureBuffer);
    }

    /** Releases the programs, framebuffers and textures; init rebuilds them. */
    public void destroy() {
        destroyFrameBuffers();
        if (mReadFrameBuffer != null) {
            GLES20.glDeleteFramebuffers(1, mReadFrameBuffer, 0);
            mReadFrameBuffer = null;
        }
        if (mOesProgram != 0) {
            GLES20.glDeleteProgram(mOesProgram);
            GLES20.glDeleteProgram(mProgram);
            mOesProgram = 0;
            mProgram = 0;
        }
    }

    private void destroyFrameBuffers() {
        if (mFrameBuffers[0] != 0) {
            GLES20.glDeleteTextures(1, mFrameBufferTextures, 0);
            GLES20.glDeleteFramebuffers(1, mFrameBuffers, 0);
            mFrameBuffers[0] = 0;
            mFrameBufferTextures[0] = 0;
        }
    }
}
