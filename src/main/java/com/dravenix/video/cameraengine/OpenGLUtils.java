/*
 * Collects the static GL pieces the camera and live renderers share: two fragment shaders for 2D
 * and external textures over one vertex shader, a full-screen quad with rotated texture
 * coordinates, direct float buffers, program linking, texture-backed framebuffers and one quad
 * draw. A caller builds a program with loadProgram, wraps coordinates with floatBuffer, binds a
 * target framebuffer and calls drawQuad. drawQuad looks up the attribute and uniform names these
 * shaders declare.
 */
package com.dravenix.video.cameraengine;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * GL helpers for the camera renderers; call them on a thread with a current GL context.
 */
public class OpenGLUtils {
    private static final String TAG = "OpenGLUtils";

    /**
     * drawQuad finds the attributes by the names position and inputTextureCoordinate, so any
     * shader passed to it must keep these names.
     */
    public static final String VERTEX_SHADER = "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}";
    public static final String FRAGMENT_SHADER_2D = "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";
    /**
     * Samples external textures such as camera output. The extension line must come before any
     * other statement in the shader.
     */
    public static final String FRAGMENT_SHADER_OES = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform samplerExternalOES inputImageTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";

    /** Full-screen quad, as a triangle strip. */
    public static final float[] CUBE = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /** Texture coordinates for the quad at 0, 90, 180 and 270 degrees. */
    public static final float[][] TEXTURE_ROTATIONS = {
            {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f},
            {1f, 0f, 1f, 1f, 0f, 0f, 0f, 1f},
            {1f, 1f, 0f, 1f, 1f, 0f, 0f, 0f},
            {0f, 1f, 0f, 0f, 1f, 1f, 1f, 0f}};

    /** A new external (camera) texture. */
    public static int getExternalOESTextureIDureID() {
        // Nothing is uploaded because the producer (a SurfaceTexture) fills the image. External
        // textures only allow clamp-to-edge wrapping, which is set here. The texture stays bound
        // on return.
        int[] texture = new int[1];
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture[0]);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return texture[0];
    }

    /** Texture coordinates for a rotation in degrees, mirrored left-right when flip is set. */
    public static float[] textureCoordinates(int rotation, boolean flipHorizontal) {
        // Normalises any angle to a row index. -90 gives ((-90 % 360) + 360) % 360 = 270, which is
        // index 3. 450 gives 90, index 1. A value that is not a multiple of 90 rounds down, so 100
        // gives 1. clone keeps the shared table unchanged.
        float[] coords = TEXTURE_ROTATIONS[((rotation % 360 + 360) % 360) / 90].clone();
        if (flipHorizontal) {
            for (int i = 0; i < coords.length; i += 2) {
                // Mirrors each u value (0 ↔ 1) and leaves v as it is. Every even index holds a u.
                coords[i] = 1f - coords[i];
            }
        }
        return coords;
    }

    public static FloatBuffer floatBuffer(float[] values) {
        // Each float takes 4 bytes. GL pointer calls need a direct buffer in native byte order,
        // and the position is reset so reading starts at the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    public static int loadProgram(String vertexSource, String fragmentSource) {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        // A program that fails to link is deleted, and 0 is returned so callers can tell.
        if (linked[0] == 0) {
            Log.e(TAG, "link failed: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            program = 0;
        }
        // Deleting after the link is allowed. GL frees the shaders only once the program that uses
        // them is deleted.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // A compile failure is only logged. The shader id is still returned, and the failure then
        // shows up as a failed link in loadProgram.
        if (compiled[0] == 0) {
            Log.e(TAG, "compile failed: " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }

    /** Makes frameBuffers[i] render into a new RGBA texture textures[i] of width x height. */
    public static void createFrameBuffers(int[] frameBuffers, int[] textures, int width, int height) {
        // The textures array needs at least as many entries as frameBuffers, since the loop
        // indexes both by i.
        GLES20.glGenFramebuffers(frameBuffers.length, frameBuffers, 0);
        GLES20.glGenTextures(textures.length, textures, 0);
        for (int i = 0; i < frameBuffers.length; i++) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            // Passing null data reserves width x height RGBA storage without uploading pixels.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, textures[i], 0);
        }
        // Unbinding leaves later drawing on the default framebuffer and on no bound texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /** Draws texture (of textureTarget) with program onto the bound framebuffer. */
    public static void drawQuad(int program, int textureTarget, int texture, FloatBuffer cube, FloatBuffer coords) {
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "position");
        int coordinate = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        // GL reads from the buffer's current position, so both buffers are rewound before each
        // draw.
        cube.position(0);
        // Two floats per vertex, tightly packed (stride 0), matching the x,y pairs of CUBE and
        // TEXTURE_ROTATIONS.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, cube);
        GLES20.glEnableVertexAttribArray(position);
        coords.position(0);
        GLES20.glVertexAttribPointer(coordinate, 2, GLES20.GL_FLOAT, false, 0, coords);
        GLES20.glEnableVertexAttribArray(coordinate);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(textureTarget, texture);
        // Points the sampler at texture unit 0, which the texture was just bound to.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture"), 0);
        // Four vertices drawn as a triangle strip form two triangles that cover the whole quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // The arrays are turned off and the texture unbound so the next draw starts from clean GL
        // state.
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coordinate);
        GLES20.glBindTexture(textureTarget, 0);
    }
}
