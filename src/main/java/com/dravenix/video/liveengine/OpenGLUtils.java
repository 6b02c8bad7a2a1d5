/*
 * Holds MTGLRender, which reuses the camera engine's shader, buffers, framebuffer setup and
 * drawQuad to run two passes, each into its own framebuffer texture. Callers construct it with the
 * rotation and facing, call init with the frame size on the GL thread, then preProcess and
 * postProcess per frame, and destroy at the end.
 */
package com.dravenix.video.liveengine;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

/**
 * GL helpers of the streaming engine.
 */
public class OpenGLUtils {

    /**
     * Brings the streaming SDK's camera texture upright for the beauty engine (preProcess, which
     * also reads the pixels), then turns the processed texture back to the SDK's orientation
     * (postProcess). Needs the SDK's GL thread.
     */
    public static class MTGLRender {
        private final int mRotation;
        private final boolean mIsFront;
        private int mProgram;
        /**
         * Index 0 serves preProcess and index 1 serves postProcess. The forward result therefore
         * stays intact while the backward pass writes to another texture.
         */
        private final int[] mFrameBuffers = new int[2];
        private final int[] mTextures = new int[2];
        private int mWidth;
        private int mHeight;
        private final FloatBuffer mCube = com.dravenix.video.cameraengine.OpenGLUtils.floatBuffer(
                com.dravenix.video.cameraengine.OpenGLUtils.CUBE);
        private FloatBuffer mForward;
        private FloatBuffer mBackward;

        public MTGLRender(int rotation, boolean isFrontCamera) {
            mRotation = rotation;
            mIsFront = isFrontCamera;
        }

        public void init(int width, int height) {
            mWidth = width;
            mHeight = height;
            mProgram = com.dravenix.video.cameraengine.OpenGLUtils.loadProgram(
                    com.dravenix.video.cameraengine.OpenGLUtils.VERTEX_SHADER,
                    com.dravenix.video.cameraengine.OpenGLUtils.FRAGMENT_SHADER_2D);
            com.dravenix.video.cameraengine.OpenGLUtils.createFrameBuffers(mFrameBuffers, mTextures, width, height);
            // Forward coordinates turn by mRotation and mirror u for the front camera, in the same
            // order textureCoordinates uses.
            mForward = com.dravenix.video.cameraengine.OpenGLUtils.floatBuffer(
                    com.dravenix.video.cameraengine.OpenGLUtils.textureCoordinates(mRotation, mIsFront));
            // Turns the opposite way. A rotation of 90 gives 270, row 3, and a rotation of 0 gives
            // 360, which normalises to row 0. The u values are then mirrored for the front camera.
            float[] back = com.dravenix.video.cameraengine.OpenGLUtils.textureCoordinates(360 - mRotation, false);
            if (mIsFront) {
                for (int i = 0; i < back.length; i += 2) {
                    back[i] = 1f - back[i];
                }
            }
            mBackward = com.dravenix.video.cameraengine.OpenGLUtils.floatBuffer(back);
        }

        public int preProcess(int textureId, ByteBuffer buffer) {
            // result is the texture of framebuffer 0, which holds the upright frame.
            int result = draw(0, textureId, mForward);
            if (buffer != null) {
                // draw unbinds its framebuffer, so it is bound again before reading. The buffer
                // must hold mWidth x mHeight x 4 bytes, for example 720 x 1280 x 4 = 3,686,400.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[0]);
                buffer.rewind();
                GLES20.glReadPixels(0, 0, mWidth, mHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            }
            return result;
        }

        public int postProcess(int textureId) {
            return draw(1, textureId, mBackward);
        }

        private int draw(int index, int textureId, FloatBuffer coords) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[index]);
            GLES20.glViewport(0, 0, mWidth, mHeight);
            // The input is sampled as GL_TEXTURE_2D with the 2D shader, so textureId must be an
            // ordinary 2D texture, not an external one.
            com.dravenix.video.cameraengine.OpenGLUtils.drawQuad(mProgram, GLES20.GL_TEXTURE_2D, textureId, mCube, coords);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            return mTextures[index];
        }

        public void destroy() {
            // Both framebuffers and textures are deleted together. GL ignores names that are 0.
            GLES20.glDeleteTextures(2, mTextures, 0);
            GLES20.glDeleteFramebuffers(2, mFrameBuffers, 0);
            if (mProgram != 0) {
                GLES20.glDeleteProgram(mProgram);
                mProgram = 0;
            }
        }
    }
}
