/*
 * Generated ButterKnife binding, which RecordShareDialog's ButterKnife.bind(this) finds by its
 * class name. The constructor looks up each annotated view under source and stores it in the
 * dialog's fields, and unbind clears those fields again.
 */
package com.dravenix.lookface.screenshare.view;

import butterknife.internal.Utils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.dravenix.lookface.R;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class RecordShareDialog_ViewBinding implements Unbinder {
  private RecordShareDialog target;

  public RecordShareDialog_ViewBinding(RecordShareDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and it names the field in the message.
    target.mRecordVv = Utils.findRequiredViewAsType(source, R.id.PLVideoTextureView, "field 'mRecordVv'", PLVideoTextureView.class);
    target.mDownloadBtn = Utils.findRequiredViewAsType(source, R.id.dialog_record_download_btn, "field 'mDownloadBtn'", ImageView.class);
    target.mWxBtn = Utils.findRequiredViewAsType(source, R.id.dialog_record_wx_btn, "field 'mWxBtn'", ImageView.class);
    target.mQqBtn = Utils.findRequiredViewAsType(source, R.id.dialog_record_qq_btn, "field 'mQqBtn'", ImageView.class);
    target.mSinaBtn = Utils.findRequiredViewAsType(source, R.id.dialog_record_sina_btn, "field 'mSinaBtn'", ImageView.class);
    target.mCloseIv = Utils.findRequiredViewAsType(source, R.id.dialog_record_close_iv, "field 'mCloseIv'", ImageView.class);
    target.mUploadLoadingIv = Utils.findRequiredViewAsType(source, R.id.dialog_upload_loading_iv, "field 'mUploadLoadingIv'", ImageView.class);
    target.mUploadLoadingLl = Utils.findRequiredViewAsType(source, R.id.dialog_upload_loading_ll, "field 'mUploadLoadingLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RecordShareDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecordVv = null;
    target.mDownloadBtn = null;
    target.mWxBtn = null;
    target.mQqBtn = null;
    target.mSinaBtn = null;
    target.mCloseIv = null;
    target.mUploadLoadingIv = null;
    target.mUploadLoadingLl = null;
  }
}
