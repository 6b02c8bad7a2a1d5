/*
 * Runs a per-frame GL texture pipeline of beautify, sticker and stream filter effects, driven by
 * human action detection on the frame's pixel buffer. renderProcess is called once per frame on
 * the GL thread. It recreates the beauty and filter handles when the frame size changes and sets
 * up the sticker while that is pending. onDrawFrame then passes the texture through each enabled
 * stage, and each stage replaces mTextureId with its output only on success. The detection and
 * face attribute handles are created on a background HandlerThread, after a license check, by the
 * runnable built in setLicensePath. mcheckLock serialises that work with the init steps on the
 * render thread and with destroy. Face counts and expression scores are posted to an optional
 * caller Handler.
 */
package com.dravenix.stbeautyinterface;

import android.content.Context;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.dravenix.stbeautyinterface.model.STFaceAttribute;
import com.dravenix.stbeautyinterface.model.STHumanAction;
import com.dravenix.stbeautyinterface.model.STMobile106;
import com.dravenix.stbeautyinterface.utils.Accelerometer;
import com.dravenix.stbeautyinterface.utils.FileUtils;
import com.dravenix.stbeautyinterface.utils.GlUtil;
import com.dravenix.stbeautyinterface.utils.STLicenseUtils;

import java.nio.ByteBuffer;
import java.util.HashMap;

public class MtimeSTRender {
    private String TAG = "MtimeSTRender";
    protected int mTextureId = -1;
    private int mCameraID;
    /**
     * Message.what codes sent to the handler given to setHandler. Each message's obj is a boxed
     * Integer: the rounded score or the face count.
     */
    public final int ExpressionScoreMsg = 0;
    public final int FaceNumMsg = 1;
    /**
     * Applied strength versus requested strength; onDrawFrame re-sends the requested value to the
     * native filter only when the two differ.
     */
    private float mCurrentFilterStrength = 0.5f;
    private float mFilterStrength = 0.5f;
    /**
     * Detection flags passed to humanActionDetect. setHumanActionDetectConfig rebuilds them from
     * the sticker's trigger actions plus bit 1 for face detection.
     */
    private long mDetectConfig = 1L;
    /**
     * Set only by initHumanAction on the background thread and cleared by destroy. While it is
     * false, onDrawFrame skips detection, beautify and stickers but still applies the filter.
     */
    private boolean mIsCreateHumanActionHandleSucceeded = false;
    private Context mContext;
    private String mCurrentSticker;
    /**
     * Guards the background license check and handle creation against initBeauty and initFilter on
     * the render thread and against handle release in destroy.
     */
    private Object mcheckLock = new Object();
    private HashMap mfiltermap = new HashMap();
    private int mHumanActionCreateConfig = 131568;

    private STMobileStickerNative mStStickerNative = new STMobileStickerNative();
    private STBeautifyNative mStBeautifyNative = new STBeautifyNative();
    private STMobileHumanActionNative mSTHumanActionNative = new STMobileHumanActionNative();
    private STHumanAction mHumanActionBeautyOutput = new STHumanAction();
    private STMobileStreamFilterNative mSTMobileStreamFilterNative = new STMobileStreamFilterNative();
    private STMobileFaceAttributeNative mSTFaceAttributeNative = new STMobileFaceAttributeNative();
    private ByteBuffer mCameraBuffer;
    private int mImageWidth;
    private int mImageHeight;
    private int[] mBeautifyTextureId;
    private int[] mTextureOutId;
    private int[] mFilterTextureOutId;
    private int mFormat = 6;
    private boolean mNeedFaceAttribute = false;
    private boolean mNeedBeautify = true;
    private boolean mNeedSticker = false;
    private boolean mNeedFilter = false;
    private String mLicensePath;
    private String mCurrentFilterStyle;
    private String mFilterStyle;
    private Accelerometer mAccelerometer = null;

    private Handler mhandler;
    private String mFaceAttribute;
    private Handler mOutHandler = null;
    private float mExpressionScore = 0f;

    /**
     * Current beauty values. The setters below store into these, so initBeauty re-applies them
     * whenever the beautify handle is recreated.
     */
    private float ST_BEAUTIFY_REDDEN_STRENGTH = 0.36f;              // 红润
    private float ST_BEAUTIFY_SMOOTH_STRENGTH = 0.3f;               // 磨皮
    private float ST_BEAUTIFY_WHITEN_STRENGTH = 0.3f;              // 美白
    private float ST_BEAUTIFY_ENLARGE_EYE_RATIO = 0.13f;                            // 大眼
    private float ST_BEAUTIFY_SHRINK_FACE_RATIO = 0.11f;                            // 瘦脸
    private float ST_BEAUTIFY_SHRINK_JAW_RATIO = 0.00f;  //下巴大小
    /**
     * Beautify stays pending until createInstance returns 0. Sticker setup runs on the next
     * renderProcess while its flag is true. destroy sets both flags back to true.
     */
    private boolean ismNeedinitBeautify = true;
    private boolean ismNeedinitSticker = true;
    /**
     * Built by setLicensePath and kept so that start can post it to a new thread after destroy.
     */
    private Runnable mstartRunnable;

    /**
     * Starts the accelerometer and a background HandlerThread. No native handle is created here;
     * renderProcess and the runnable from setLicensePath create them later.
     */
    public MtimeSTRender(Context context,int sourcemodel) {
        if (sourcemodel == 0) {
            mHumanActionCreateConfig = 131568;
        } else {
            mHumanActionCreateConfig = 328128;
        }
        mContext = context;
        mAccelerometer = new Accelerometer(mContext);
        mAccelerometer.start();
        HandlerThread mHandlerThread =  new HandlerThread("MyHandlerThread");
        mHandlerThread.start();
        mhandler =  new Handler(mHandlerThread.getLooper());


        mfiltermap.put(6, "filter_style_brooklyn_1.4.0.model");
        mfiltermap.put(5, "filter_style_bright_1.5.0.model");
        mfiltermap.put(27, "filter_style_sunny_1.5.0.model");
        mfiltermap.put(4, "filter_style_babypink_1.5.0.model");
        mfiltermap.put(31, "filter_style_waterfall_1.4.0.model");
        mfiltermap.put(30, "filter_style_troy_1.4.0.model");
        mfiltermap.put(16, "filter_style_manhattan_1.4.0.model");
        mfiltermap.put(2, "filter_style_779_1.4.0.model");
        mfiltermap.put(3, "filter_style_a6_1.4.0.model");
        mfiltermap.put(8, "filter_style_chaplin_1.4.0.model");

    }

    /**
     * Needs the texture, buffer and size that renderProcess sets. Output textures are created
     * lazily at the current size before the buffer check, so a null buffer still allocates them
     * and then returns -1. Returns the texture of the last stage that succeeded, or the input
     * texture if every stage failed or was off.
     */
    private int onDrawFrame() {


        if (mBeautifyTextureId == null) {
            mBeautifyTextureId = new int[1];
            GlUtil.initEffectTexture(mImageWidth, mImageHeight, mBeautifyTextureId, GLES20.GL_TEXTURE_2D);
        }

        if (mTextureOutId == null) {
            mTextureOutId = new int[1];
            GlUtil.initEffectTexture(mImageWidth, mImageHeight, mTextureOutId, GLES20.GL_TEXTURE_2D);
        }

        if (mCameraBuffer == null) {
            return -1;
        }

        if (mIsCreateHumanActionHandleSucceeded) {//算法句柄创建成功，则检测人脸信息

            //get current rotate angle for human action
            int currentOrtation = getCurrentOrientation();
            // Detection reads the buffer's backing array, so the ByteBuffer must be array-backed.
            // The rotation comes from the accelerometer direction.
            STHumanAction humanAction = mSTHumanActionNative.humanActionDetect(mCameraBuffer.array(),
                    mFormat,
                    mDetectConfig, currentOrtation, mImageWidth, mImageHeight);

            if (mNeedFaceAttribute) {
                // Negative scores are clamped to 0, and the score is rounded to an int before
                // posting; for example, 72.6 becomes 73.
                mExpressionScore = faceAttributeDetect(mCameraBuffer.array(), humanAction);
                if (mExpressionScore < 0)
                    mExpressionScore = 0;

                if (mOutHandler != null) {
                    Message msg = new Message();
                    msg.what = ExpressionScoreMsg;
                    msg.obj = Math.round(mExpressionScore);
                    mOutHandler.sendMessage(msg);
                }
            }

            // The face count is reported only while beautify is on and detection returned a
            // result.
            if (mNeedBeautify) {
                if (humanAction != null) {
                    int faceNum = 0;
                    STMobile106[] pFaceList = humanAction.getMobileFaces();
                    if (pFaceList != null && pFaceList.length > 0)
                        faceNum = pFaceList.length;

                    if (mOutHandler != null) {
                        Message msg = new Message();
                        msg.what = FaceNumMsg;
                        msg.obj = faceNum;
                        mOutHandler.sendMessage(msg);
                    }
                }

                //beauty api
                int result = mStBeautifyNative.processTexture(mTextureId,
                        mImageWidth,
                        mImageHeight,
                        humanAction,
                        mBeautifyTextureId[0],
                        mHumanActionBeautyOutput
                );

                // On success, the beautified texture and the beautify stage's output actions feed
                // the sticker stage. On failure, both keep their detection-stage values.
                if (result == 0) {
                    mTextureId = mBeautifyTextureId[0];
                    humanAction = mHumanActionBeautyOutput;
                }
            }
            int isMirror = 0;
            if (mNeedSticker) {
                int result = mStStickerNative.processTexture(mTextureId,
                        humanAction,
                        currentOrtation,
                        mImageWidth,
                        mImageHeight,
                        isMirror,//isFlipExternalInput
                        false,//isFlipStickerInput
                        mTextureOutId[0]
                );

                if (result == 0) {
                    mTextureId = mTextureOutId[0];
                }


            }
        }

        // The filter stage runs even when the human action handle was not created, because it
        // needs no detection result.
        if (mNeedFilter) {
            // Compares references, not contents: the style is re-sent whenever mFilterStyle holds
            // a different String object, such as after setCurrentFilterByPosition.
            if (mCurrentFilterStyle != mFilterStyle) {
                mCurrentFilterStyle = mFilterStyle;
                mSTMobileStreamFilterNative.setStyle(mCurrentFilterStyle);
            }

            if (mCurrentFilterStrength != mFilterStrength) {
                mCurrentFilterStrength = mFilterStrength;
                mSTMobileStreamFilterNative.setParam(0, mCurrentFilterStrength);
            }
            if (mFilterTextureOutId == null) {
                mFilterTextureOutId = new int[1];
                GlUtil.initEffectTexture(mImageWidth, mImageHeight, mFilterTextureOutId, GLES20.GL_TEXTURE_2D);
            }
            int result = mSTMobileStreamFilterNative.processTexture(mTextureId, mImageWidth, mImageHeight, mFilterTextureOutId[0]);
            if (result == 0) {
                mTextureId = mFilterTextureOutId[0];
            }
        }

        return mTextureId;
    }

    /**
     * Returns the default 15.0 when there is no detection, no buffer, no faces, or a buffer that
     * is not four bytes per pixel (a 640x480 frame needs 1,228,800 bytes). Otherwise only the
     * first face's result decides. If it has extended attributes, their string is stored, the
     * count is reset and the static STFaceAttribute.score is returned. If it has none, the text
     * "null" is stored and 15.0 is returned.
     */
    private float faceAttributeDetect(byte[] imageData, STHumanAction humanAction) {
        float score = 15.0f;
        STFaceAttribute[] faceAttribute = null;
        if (humanAction == null)
            return score;

        if (imageData == null) {
            return score;
        } else {
            if (imageData.length != mImageWidth * mImageHeight * 4)
                return score;
        }

        STMobile106[] faces = humanAction.getMobileFaces();
        if (faces == null || faces.length == 0) {
            mFaceAttribute = null;
            return score;
        } else {
            faceAttribute = new STFaceAttribute[faces.length];
            int ret = mSTFaceAttributeNative.detect(imageData, mFormat, mImageWidth, mImageHeight,faces, faceAttribute);
            if (ret == 0) {
                if (faceAttribute[0].attribute_count_ext > 0) {
                    mFaceAttribute = STFaceAttribute.getFaceAttributeString_ext(faceAttribute[0]);
                    //clear attribute_count_ext for loop
                    faceAttribute[0].attribute_count_ext = 0;
                    return STFaceAttribute.score;
                } else {
                    mFaceAttribute = "null";
                }
            }
        }
        return score;
    }


    /**
     * Does nothing before destroy; setup starts from setLicensePath and renderProcess. After
     * destroy it starts a new background thread, which checks the license again and recreates the
     * native handles.
     */
    public void start() {
        // mhandler is null only after destroy, so on a fresh instance this does nothing.
        if (mhandler == null) {
            HandlerThread mHandlerThread =  new HandlerThread("MyHandlerThread");
            mHandlerThread.start();
            mhandler =  new Handler(mHandlerThread.getLooper());
            if (mstartRunnable != null) {
                mhandler.post(mstartRunnable);
            }
        }
    }

    /**
     * GL textures are deleted here, so call it on the render thread with its context current. The
     * pending license runnable is cancelled only if it has not run yet. The background thread and
     * the detection handles go too; start brings them back.
     */
    public void destroy() {

        if (mAccelerometer != null) {
            mAccelerometer.stop();
            mAccelerometer = null;
        }

        if (mstartRunnable != null) {
            mhandler.removeCallbacks(mstartRunnable);
        }
        // Quitting the looper ends the background thread and discards any messages still queued on
        // it.
        mhandler.getLooper().quit();
        mhandler = null;

        synchronized (mcheckLock) {
            if (mIsCreateHumanActionHandleSucceeded) {
                mSTHumanActionNative.destroyInstance();
                mSTFaceAttributeNative.destroyInstance();
                mIsCreateHumanActionHandleSucceeded = false;
            }
        }

        // Zeroing the size makes the next renderProcess see a size change, so it recreates the
        // textures and the beautify and filter handles.
        mImageWidth = 0;
        mImageHeight = 0;

        if (mBeautifyTextureId != null) {
            GLES20.glDeleteTextures(1, mBeautifyTextureId, 0);
            mBeautifyTextureId = null;
        }

        if (mTextureOutId != null) {
            GLES20.glDeleteTextures(1, mTextureOutId, 0);
            mTextureOutId = null;
        }

        if (mFilterTextureOutId != null) {
            GLES20.glDeleteTextures(1, mFilterTextureOutId, 0);
            mFilterTextureOutId = null;
        }

        if(mStBeautifyNative != null) {
            mStBeautifyNative.destroyBeautify();
        }

        if(mStStickerNative != null) {
            mStStickerNative.destroyInstance();
        }
        if(mSTMobileStreamFilterNative != null) {
            mSTMobileStreamFilterNative.destroyInstance();
        }

        ismNeedinitBeautify = true;
        ismNeedinitSticker = true;
        mOutHandler = null;


    }

    /**
     * A null or empty path fails without copying; otherwise the license file is copied first and
     * then checked against the stored path.
     */
    private boolean checklicense() {
        boolean result = false;

        if ((mLicensePath == null) || (mLicensePath.isEmpty())) {
            result = false;
        } else {
            FileUtils.copyLicFile(mContext);
            result = STLicenseUtils.checkLicense(mContext, mLicensePath);
        }
        return result;

    }

    /**
     * Model files are copied before the handle is created from the asset. Only a 0 result marks
     * the handle usable and sets parameter 2 to 0.35.
     */
    private void initHumanAction() {
        FileUtils.copyModelFiles(mContext);
        int result = mSTHumanActionNative.createInstanceFromAssetFile(FileUtils.getActionModelName(), mHumanActionCreateConfig,
                mContext.getAssets());
        if (0 == result) {
            mIsCreateHumanActionHandleSucceeded = true;
            mSTHumanActionNative.setParam(2, 0.35f);
        }

    }

    /**
     * The result is only logged; onDrawFrame calls detect without consulting it.
     */
    private void initFaceAttribute(){
        int result = mSTFaceAttributeNative.createInstanceFromAssetFile("M_Attribute_MTNet_2.2.0_v1.model", mContext.getAssets());
        Log.i(TAG, "the result for createInstance for faceAttribute is " + result);
    }

    /**
     * Re-applies the stored values under fixed indices: 1 redden, 3 smooth, 4 whiten, 5 eye, 6
     * face, 7 jaw. Only a 0 result clears the pending flag, so after a failure the license
     * runnable calls this again the next time it runs.
     */
    private void initBeauty(){
        int result = 1;

        if(mStBeautifyNative == null){
            mStBeautifyNative = new STBeautifyNative();
        }

        result = mStBeautifyNative.createInstance();

        if(result == 0){
            mStBeautifyNative.setParam(1, ST_BEAUTIFY_REDDEN_STRENGTH);
            mStBeautifyNative.setParam(3, ST_BEAUTIFY_SMOOTH_STRENGTH );
            mStBeautifyNative.setParam(4, ST_BEAUTIFY_WHITEN_STRENGTH);
            mStBeautifyNative.setParam(5, ST_BEAUTIFY_ENLARGE_EYE_RATIO);
            mStBeautifyNative.setParam(6, ST_BEAUTIFY_SHRINK_FACE_RATIO);
            mStBeautifyNative.setParam(7, ST_BEAUTIFY_SHRINK_JAW_RATIO);

            ismNeedinitBeautify = false;
        }
    }

    private void initSticker(){
        // The flag is cleared first, so setup is tried once per pending flag whatever the outcome.
        ismNeedinitSticker = false;

        mStStickerNative.createInstance(mContext,null);
        if(mNeedSticker)
            mStStickerNative.changeSticker(mCurrentSticker);

        // The detection flags are derived after the sticker change so that its trigger actions are
        // included.
        setHumanActionDetectConfig(mNeedBeautify | mNeedFaceAttribute ,mStStickerNative.getTriggerAction());

        FileUtils.copyStickerFiles(mContext);
    }

    /**
     * Trigger bits are kept only while a sticker is shown and its path is set. Example: face
     * detection with no sticker gives 1. A sticker whose trigger value is 8 gives 8 without face
     * detection, or 9 with it.
     */
    private void setHumanActionDetectConfig(boolean needFaceDetect, long config) {
        if (!mNeedSticker) {
            config = 0;
        } else {
            if (mCurrentSticker == null) {
                config = 0;
            }
        }

        if (needFaceDetect) {
            mDetectConfig = 1L | config;
        } else {
            mDetectConfig = config;
        }

    }

    /**
     * Applies the latest requested style and strength and records them as current, so onDrawFrame
     * does not re-send them.
     */
    private void initFilter() {
        mSTMobileStreamFilterNative.createInstance();
        mCurrentFilterStyle = mFilterStyle;
        mSTMobileStreamFilterNative.setStyle(mCurrentFilterStyle);
        mCurrentFilterStrength = mFilterStrength;
        mSTMobileStreamFilterNative.setParam(0, mCurrentFilterStrength);
        FileUtils.copyFilterModelFiles(mContext);
        FileUtils.copyFilterIconFiles(mContext);
    }

    /**
     * Shifts the accelerometer direction down by one and wraps 0 to 3 with XOR: 0 gives 3, 1 gives
     * 0, 2 gives 1, 3 gives 2.
     */
    private int getCurrentOrientation() {
        int dir = Accelerometer.getDirection();
        int orientation = dir - 1;
        if (orientation < 0) {
            orientation = dir ^ 3;
        }
        return orientation;
    }

    /**
     * Call this on the GL thread for each frame. The first call always counts as a size change,
     * because the stored size starts at 0. On a size change the old output textures are deleted
     * and the beauty and filter handles are created under the lock. The buffer is stored by
     * reference and read during this call.
     */
    public int renderProcess(ByteBuffer texBuffer, int textId, int imageWidth, int imageHeight, int cameraID) {
        //check width and height
        if (mImageWidth != imageWidth || mImageHeight != imageHeight) {
            mImageWidth = imageWidth;
            mImageHeight = imageHeight;
            if (mBeautifyTextureId != null) {
                GLES20.glDeleteTextures(1, mBeautifyTextureId, 0);
                mBeautifyTextureId = null;
            }
            if (mTextureOutId != null) {
                GLES20.glDeleteTextures(1, mTextureOutId, 0);
                mTextureOutId = null;
            }
            if (mFilterTextureOutId != null) {
                GLES20.glDeleteTextures(1, mFilterTextureOutId, 0);
                mFilterTextureOutId = null;
            }
            synchronized (mcheckLock) {
                //初始化美颜
                initBeauty();

                //初始化滤镜
                initFilter();
            }

        }

        // Also re-runs after the license runnable has just created beautify, so sticker setup
        // follows it.
        if(ismNeedinitSticker){
            //初始化贴纸
            initSticker();
        }


        mTextureId = textId;
        mCameraID = cameraID;
        mCameraBuffer = texBuffer;


        return onDrawFrame();
    }

    public void setShowSticker(String stickerPath) {

        // An empty string, the literal text "null" or a path with no file clears the sticker. A
        // valid path shows it and recomputes the detection flags.
        if (stickerPath.length() < 1 || (stickerPath.compareTo("null") == 0) || (!FileUtils.isFileExist(stickerPath))) {
            //重置贴纸
            mNeedSticker = false;
            mStStickerNative.changeSticker(null);
        } else {
            mNeedSticker = true;
            mCurrentSticker = stickerPath;
            mStStickerNative.changeSticker(mCurrentSticker);
            setHumanActionDetectConfig(mNeedBeautify | mNeedFaceAttribute,mStStickerNative.getTriggerAction());
        }
    }

    private void setFilterStyle(String filterStyleName){
        mFilterStyle = FileUtils.getFilePath(mContext, filterStyleName);
    }

    /**
     * Ids of zero or less, or ids missing from the map, turn the filter stage off. A valid id
     * turns it on, and the new style takes effect on the next frame.
     */
    public void setCurrentFilterByPosition(int position) {
        if (position > 0 && mfiltermap.containsKey(position)) {
            mNeedFilter = true;
            setFilterStyle(mfiltermap.get(position).toString());
        } else {
            mNeedFilter = false;
        }
    }


    /**
     * Each setter stores its value, so it survives handle recreation, and forwards it at once to
     * the native beautify handle.
     */
    public void setBlurLevel(float level) {
        ST_BEAUTIFY_SMOOTH_STRENGTH = level;
        mStBeautifyNative.setParam(3, ST_BEAUTIFY_SMOOTH_STRENGTH);
    }

    public void setColorLevel(float level) {
        ST_BEAUTIFY_WHITEN_STRENGTH = level;
        mStBeautifyNative.setParam(4, ST_BEAUTIFY_WHITEN_STRENGTH);
    }

    public void setRedLevel(float level) {
        ST_BEAUTIFY_REDDEN_STRENGTH = level;
        mStBeautifyNative.setParam(1, ST_BEAUTIFY_REDDEN_STRENGTH);
    }

    public void setCheekThinning(float value) {
        ST_BEAUTIFY_SHRINK_FACE_RATIO = value;
        mStBeautifyNative.setParam(6, ST_BEAUTIFY_SHRINK_FACE_RATIO);
    }

    public void setEyeEnlarging(float value) {
        ST_BEAUTIFY_ENLARGE_EYE_RATIO = value;
        mStBeautifyNative.setParam(5, ST_BEAUTIFY_ENLARGE_EYE_RATIO);
    }

    public float getExpressionScore() {
        return mExpressionScore;
    }

    public void setNeedFaceAttribute(boolean bEnable) {
        mNeedFaceAttribute = bEnable;
    }

    /**
     * The runnable checks the license under the lock. It creates the detection handle, and then
     * the face attribute handle only if detection succeeded, when detection is not yet created. If
     * beautify is still pending, it also creates beautify and filter and marks sticker setup
     * pending for the next frame.
     */
    public void setLicensePath(String licensePath) {
        mLicensePath = licensePath;



        mstartRunnable =  new Runnable() {
            @Override
            public void run() {
                synchronized(mcheckLock) {
                    boolean result = checklicense();
                    if (result) {
                        if(!mIsCreateHumanActionHandleSucceeded){
                            initHumanAction();
                            if(mIsCreateHumanActionHandleSucceeded){
                                initFaceAttribute();
                            }
                        }
                        if(ismNeedinitBeautify){
                            initBeauty();
                            initFilter();
                            ismNeedinitSticker = true;
                        }

                    }
                }
            }
        };

        // After destroy, start posts it.
        if (mhandler != null) {
            mhandler.post(mstartRunnable);
        }
    }

    /**
     * Converts from the buffer's backing array, so src must be array-backed. The converter's
     * result code is returned unchanged.
     */
    public int RGBAToNV21(ByteBuffer src,byte[] nv21,int with,int height){
        byte [] rgba = src.array();
        return STCommon.stColorConvert(rgba, nv21, with, height, 42);
    }

    public void disableBeauty() {
        mNeedBeautify = false;
    }

    public void disableSticker() {
        mNeedSticker = false;
    }

    /**
     * Format passed to detection and face attribute; the face attribute step still requires four
     * bytes per pixel.
     */
    public void setImgFormat(int format) {
        mFormat = format;
    }

    /**
     * Receives the what codes above; destroy clears it.
     */
    public void setHandler(Handler handler) {
        mOutHandler = handler;
    }
}
