/*
 * Sets the contract between the report screen and its presenter: the presenter uses only the base
 * lifecycle, and the view receives the outcomes of report submission and image upload.
 */
package com.dravenix.lookface.ui.room.chat.report;

import com.dravenix.base.mvp.BasePresenter;
import com.dravenix.lookface.ui.user.bean.IconUploadBean;

public interface ReportContract {

    interface Presenter extends BasePresenter {
    }

    interface ReportView {
        /**
         * Called after any report request succeeds, whether it is for a room, for a user or with
         * images.
         */
        void onReportSuccess();
        void onReportFailed();
        /**
         * Called with the server's result once an image upload succeeds.
         */
        void onIconUploaded(IconUploadBean bean);
        void onUploadFailed();
    }
}
