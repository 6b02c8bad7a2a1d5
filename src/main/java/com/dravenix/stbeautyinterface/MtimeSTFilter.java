/*
 * Applies a style filter to image byte arrays through one native filter handle. The constructor
 * maps numeric filter ids to model file names and copies the model and icon files. setLicensePath
 * is the only place the handle is created, so it must succeed before setFilter or processFilter do
 * anything; until then both return -1. setFilter turns an id into a local model path, sets it as
 * the style, then sets the strength. destroy releases the handle, so a later setLicensePath
 * creates a new one.
 */
package com.dravenix.stbeautyinterface;

import android.content.Context;
import android.util.Log;

import com.dravenix.stbeautyinterface.utils.FileUtils;
import com.dravenix.stbeautyinterface.utils.STLicenseUtils;

import java.util.HashMap;

public class MtimeSTFilter {
    private static final String TAG = "MtimeSTFilter";
    /**
     * Raw map from filter id to model file name, holding the same ten entries as the renderer's
     * map. setFilter rejects any id that is zero or less or not in the map.
     */
    private HashMap mFilterMap;
    private STMobileFilterNative mMobileFilter;
    private String mLicensePath;
    private String mFilterStyle;
    private Context mContext;

    static {
        // Both libraries load in this order the first time the class is used. If either is
        // missing, UnsatisfiedLinkError is thrown here.
        // The stand-in SDK has no native libraries: without them the filter stays unlicensed.
        try {
            System.loadLibrary("st_mobile");
            System.loadLibrary("stmobile_jni");
        } catch (UnsatisfiedLinkError e) {
            Log.w(TAG, "SenseTime native libraries not found");
        }
    }
    public MtimeSTFilter(Context context) {
        mContext = context;
        mFilterMap = new HashMap();
        mFilterMap.put(6, "filter_style_brooklyn_1.4.0.model");
        mFilterMap.put(5, "filter_style_bright_1.5.0.model");
        mFilterMap.put(27, "filter_style_sunny_1.5.0.model");
        mFilterMap.put(4, "filter_style_babypink_1.5.0.model");
        mFilterMap.put(31, "filter_style_waterfall_1.4.0.model");
        mFilterMap.put(30, "filter_style_troy_1.4.0.model");
        mFilterMap.put(16, "filter_style_manhattan_1.4.0.model");
        mFilterMap.put(2, "filter_style_779_1.4.0.model");
        mFilterMap.put(3, "filter_style_a6_1.4.0.model");
        mFilterMap.put(8, "filter_style_chaplin_1.4.0.model");

        FileUtils.copyFilterModelFiles(mContext);
        FileUtils.copyFilterIconFiles(mContext);
    }

    /**
     * A null argument keeps the stored path, so calling again with null re-checks the old path.
     * The license is checked on every call. The handle is created only once: that first call
     * returns createInstance's result, and later successful calls return 0.
     */
    public int setLicensePath(String licensePath) {
        if(licensePath != null) {
            mLicensePath = licensePath;
        }
        boolean checkLicense = checklicense();
        if (!checkLicense) {
            Log.i(TAG, "Check License Failed!");
            return -1;
        }
        if(mMobileFilter == null) {
            mMobileFilter = new STMobileFilterNative();
            return mMobileFilter.createInstance();
        }
        return 0;
    }

    public int setFilter(int filterId) {
        return setFilter(filterId, 1.00f);
    }

    public int setFilter(int filterId, float strength) {
        int result = -1;
        // Example: id 5 passes and maps to the bright model. Id 1 is not in the map and id 0 is
        // excluded, so both return -1 without touching the handle.
        if(filterId > 0 &&  mFilterMap.containsKey(filterId)) {
            if(mMobileFilter != null) {
                String filterLocalPath = mFilterMap.get(filterId).toString();
                mFilterStyle = FileUtils.getFilePath(mContext, filterLocalPath);
                result = mMobileFilter.setStyle(mFilterStyle);
                // Strength is applied only after the style is accepted; a negative result from
                // setStyle is returned as it is.
                if(result >= 0) {
                    result = mMobileFilter.setParam(0, strength);
                }
            }
        }
        return result;
    }

    public int processFilter(byte[] imgIn, int width, int height, byte[] imgOut) {
        int result = -1;
        if(mMobileFilter != null) {
            result = mMobileFilter.process(imgIn,
                    6, width, height, imgOut,
                    6);
        }
        return result;
    }

    public int processFilter(byte[] imgIn, int format, int width, int height, byte[] imgOut, int formatOut) {
        int result = -1;
        if(mMobileFilter != null) {
            result = mMobileFilter.process(imgIn, format, width, height, imgOut, formatOut);
        }
        return result;
    }

    /**
     * A null or empty path fails without copying the license file.
     */
    private boolean checklicense() {
        boolean result = false;
        if((mLicensePath == null) || (mLicensePath.isEmpty())) {
            result = false;
        } else {
            FileUtils.copyLicFile(mContext);
            result = STLicenseUtils.checkLicense(mContext, mLicensePath);
        }
        return result;
    }

    /**
     * Clearing the reference lets setLicensePath create a fresh handle afterwards.
     */
    public void destroy() {
        if(mMobileFilter != null) {
            mMobileFilter.destroyInstance();
            mMobileFilter = null;
        }
    }
}
