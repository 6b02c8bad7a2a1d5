/*
 * Full-screen viewer for a single chat image: start packs one ImageMessageBean into a one-element
 * list extra, initViews reads it back, and initDatas loads its url into a zoomable PhotoView. A
 * tap closes the screen; a long press, once the bitmap has loaded, opens a save-or-share bottom
 * dialog. Saving writes the loaded bitmap to the device gallery on a background task, guarded by
 * the saving flag. Sharing opens a friend picker for a result and sends the image as a single-chat
 * message to the chosen friend, reporting the outcome through the IM status listener callbacks.
 */
package com.dravenix.lookface.ui.im;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageShowLoadCallback;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.im.IMManager;
import com.dravenix.im.ImConstants;
import com.dravenix.im.MessageFactory;
import com.dravenix.im.dao.IMMessage;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.ui.im.bean.ImageMessageBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePreviewActivity extends BaseLookFaceActivity implements View.OnLongClickListener, IMManager.MessageStatusListener, ImgSaveOrShareDialog.SaveOrShareListener, PhotoViewAttacher.OnViewTapListener {

    @BindView(R.id.image_preview_iv)
    PhotoView mImageView;

    /**
     * Set only after a successful load; it gates the long-press dialog so save cannot be offered
     * before loadedBitmap is set.
     */
    private boolean imageLoaded = false;
    /**
     * True while a SaveImageTask runs; repeated save requests are ignored until the task's result
     * handler clears it.
     */
    private boolean saving = false;
    private Bitmap loadedBitmap;
    private ArrayList<ImageMessageBean> imageList;

    private ImgSaveOrShareDialog shareDialog;

    public static void start(Context context, ImageMessageBean url) {
        Intent intent =  new Intent(context, ImagePreviewActivity.class);
        // Starting from a non-activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK or Android refuses the launch.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ArrayList<ImageMessageBean> urls = new ArrayList<>();
        urls.add(url);
        Bundle data = new Bundle();
        data.putParcelableArrayList("KEY_OF_URLS", urls);
        intent.putExtras(data);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_image_preview;
    }

    @Override
    protected void initViews() {
        super.initViews();
        getWindow().setBackgroundDrawable(null);
        Bundle data = getIntent().getExtras();
        // When launched via start the list holds one entry; a missing or empty list closes the
        // screen at once.
        imageList = data.getParcelableArrayList("KEY_OF_URLS");
        if (imageList == null || imageList.isEmpty()) {
            finish();
        } else {
            ButterKnife.bind(this);
            setTitleShow(false);
            mImageView.setOnViewTapListener(this);
            mImageView.setOnLongClickListener(this);
            mControlLayout.setBackgroundDrawable(null);
        }
    }

    @Override
    protected void initDatas() {
        showLoading();
        // Only the first list entry is shown; on success the bitmap is kept for saving, on failure
        // a toast appears and a click listener is set that finishes the activity.
        ImageHelper.with(this).view(mImageView).load(imageList.get(0).url).callback(new ImageShowLoadCallback() {
            @Override
            public void onLoadCompleted(Bitmap b) {
                loadedBitmap = b;
                imageLoaded = true;
                hideLoading();
            }

            @Override
            public void onLoadFailed() {
                MToastUtils.showShortToast(App.getInstance(), R.string.im_load_image_fail);
                mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                hideLoading();
            }
        }).showload();
    }

    @Override
    public boolean onLongClick(View view) {
        if (imageLoaded) {
            // The dialog is created once and reused; the isAdded check keeps it from being shown a
            // second time while it is already on screen.
            if (shareDialog == null) {
                shareDialog = new ImgSaveOrShareDialog();
                shareDialog.setListener(this);
            }
            if (!shareDialog.isAdded()) {
                shareDialog.show(getSupportFragmentManager());
            }
        }
        // Returning true consumes the long press even when the image is not loaded, so no other
        // long-click handling follows.
        return true;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        finish();
    }

    @Override
    public void onSave() {
        if (!saving) {
            saving = true;
            new SaveImageTask(this).execute(loadedBitmap);
        }
    }

    @Override
    public void onShare() {
        Intent intent = new Intent(this, GroupMemberActivity.class);
        intent.putExtra("type", "TYPE_SHARE");
        // Request code 100 ties the picker's result to the check in onActivityResult; the status
        // listener registered here is removed in onDestroy.
        this.startActivityForResult(intent, 100);
        IMManager.getInstance().addStatusListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IMManager.getInstance().removeStatusListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // A missing selectFriend extra defaults to 0, and any id of 0 or below sends nothing.
            long fid = data.getLongExtra("selectFriend", 0);
            if (fid > 0) {
                ImageMessageBean url = imageList.get(0);
                // The message is built from the original image's url, width and height rather than
                // from the loaded bitmap.
                IMMessage m = MessageFactory.createImageMessage(fid, ImConstants.ChatType.SingleChat, url.url, url.width, url.height);
                IMManager.getInstance().sendMessage(m);
            }
        }
    }

    @Override public void onStatusChanged(IMMessage message) { }

    @Override
    public void onSendSuccess(IMMessage message, String result) {
        MToastUtils.showShortToast(App.getInstance(), R.string.im_share_image_suc);
    }

    @Override public void onSendFailed(IMMessage message, String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            MToastUtils.showShortToast(App.getInstance(), errorMsg);
        }
    }

    /**
     * Static with a weak reference so a pending task does not keep a finished activity alive;
     * result toasts still go through the application context.
     */
    private static class SaveImageTask extends AsyncTask<Bitmap, Void, Integer> {

        private WeakReference<ImagePreviewActivity> activityRef;

        SaveImageTask(ImagePreviewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Integer doInBackground(Bitmap... data) {
            return saveBitmap(data);
        }

        @Override
        protected void onPostExecute(Integer suc) {
            showResult(suc);
        }

        protected Integer saveBitmap(Bitmap... bitmaps) {
            Bitmap data = bitmaps[0];
            if (data == null || data.isRecycled()) {
                return 0;
            } else {
                int result = 0;
                try {
                    ContentResolver resolver = App.getInstance().getContentResolver();
                    // insertImage returns null when the gallery insert fails, giving 0; a non-null
                    // URI string gives 1, and any exception also leaves 0.
                    String img = MediaStore.Images.Media.insertImage(resolver, data,
                            "mtime_saved_" + System.currentTimeMillis(), "mtime saved image");
                    result = (img == null ? 0 : 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }
        }

        protected void showResult(Integer suc) {
            // showResult runs from onPostExecute on the main thread, the same thread that reads
            // the saving flag in onSave.
            super.onPostExecute(suc);
            ImagePreviewActivity activity = activityRef.get();
            if (activity != null) {
                activity.saving = false;
            }
            if (suc == 0) {
                MToastUtils.showShortToast(App.getInstance(), R.string.im_save_image_fail);
            } else {
                MToastUtils.showShortToast(App.getInstance(), R.string.im_save_image_suc);
            }
        }
    }
}
