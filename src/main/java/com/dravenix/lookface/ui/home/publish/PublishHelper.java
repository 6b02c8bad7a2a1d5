/*
 * Lets the user pick one image or video from the gallery and routes it to the matching editor.
 * openPicker asks for storage write permission, and StoragePermissionAction passes the answer to
 * onStoragePermissionResult; only a granted answer opens the picker. The picked item comes back to
 * the activity under PictureConfig.CHOOSE_REQUEST, where onPictureSelected reads it. Images get a
 * size check and videos a duration check, and an item that fails shows an ErrorTipsDialog instead
 * of opening an editor.
 */
package com.dravenix.lookface.ui.home.publish;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsStreamingContext;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.manager.engine.BeautyManager;
import com.dravenix.lookface.util.MediaUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

public class PublishHelper {

    public static void openPicker(Activity context) {
        new RxPermissions(context).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(StoragePermissionAction.createAction(context));
    }

    /**
     * A null or false result does nothing, so a denied permission shows no dialog from here.
     */
    static void onStoragePermissionResult(Activity context, Boolean granted) {
      if (granted != null && granted) {
          startPictureSelector(context);
      }
    }

    /**
     * Selection mode is MULTIPLE, but maxSelectNum caps it at one item, so onPictureSelected only
     * reads the first entry.
     */
    private static void startPictureSelector(Activity context) {
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofAll())
                .maxSelectNum(1)
                .theme(R.style.activity_Theme_PictureSelector)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .isGif(false)
                .isCamera(false)
                .isZoomAnim(false)
                .enableCrop(false)
                .compress(false)
                .glideOverride(160, 160)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public static void onPictureSelected(Activity context, int mode, Intent data) {
        List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
        if (result == null || result.isEmpty()) {
            return;
        }

        LocalMedia media = result.get(0);
        if (media == null) {
            return;
        }
        // Type 1 goes to the image check unless the item is a GIF, and type 2 goes to the video
        // check; any other type is dropped silently. In every case, mode is passed through
        // unchanged to the editor.
        int type = PictureMimeType.isPictureType(media.getPictureType());
        if (type == 1) {
            if (!PictureMimeType.isGif(media.getPictureType())) {
                checkImage(context, media.getPath(), mode);
            }
        } else if (type == 2) {
            checkVideo(context, media.getPath(), mode);
        }
    }

    private static void checkVideo(Activity context, String path, int mode) {
        // A null streaming context or null file info ends the check without a dialog or an editor.
        NvsStreamingContext streamingContext = BeautyManager.getInstance().useFaceEngine().initStreaming(context);
        if (streamingContext == null) {
            return;
        }
        NvsAVFileInfo fileInfo = streamingContext.getAVFileInfo(path);
        if (fileInfo == null) {
            return;
        }
        // 单位毫秒
        long seconds = fileInfo.getDuration() / 1000;
        String timeStr = "3分钟";
        // The duration from getAVFileInfo is divided by 1000 and compared with 180000, or with
        // 15000 when mode is 1. For example, a value of 20,000,000 gives 20000, which passes in
        // the default mode and is rejected in mode 1. A result of zero or less is also rejected.
        long criticalTime = 3 * 60 * 1000;
        if (mode == 1) {
            timeStr = "15s";
            criticalTime = 15 * 1000;
        }
        if (seconds > criticalTime || seconds <= 0) {
            ErrorTipsDialog dialog = new ErrorTipsDialog(context, context.getString(R.string.error_video_too_long_tips, timeStr));
            dialog.show();
        } else {
            ArrayList<String> videoList = new ArrayList<>();
            videoList.add(path);
            ActivityNavigator.openVideoEdit(context, videoList, mode, true);
        }
    }

    private static void checkImage(Activity context, String path, int mode) {
        // Sizes above 15,000,000 as returned by MediaUtils.getFileSize are rejected; a size
        // exactly at the limit still opens the editor.
        long mb15 = 15L * 1000 * 1000;
        long size = MediaUtils.getFileSize(path);
        if (size > mb15) {
            ErrorTipsDialog dialog = new ErrorTipsDialog(context, context.getString(R.string.error_image_too_large_tips));
            dialog.show();
            return;
        }
        ActivityNavigator.openPictureEdit(context, path, mode);
    }
}
