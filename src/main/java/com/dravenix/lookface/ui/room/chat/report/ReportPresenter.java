/*
 * Sends report and image-upload requests and passes each result to the attached report view.
 * reportRoom, reportUser and reportRoomWithImages each call a complaint API and map success to
 * onReportSuccess and failure to onReportFailed, and uploadIcon maps to onIconUploaded or
 * onUploadFailed. attachView must run before any response arrives, because every callback goes
 * through the stored view. onViewDetached cancels outstanding requests on all three API objects.
 */
package com.dravenix.lookface.ui.room.chat.report;

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.ui.room.chat.api.ComplaintApi;
import com.dravenix.lookface.ui.room.chat.api.GroupComplaintApi;
import com.dravenix.lookface.ui.user.UserApi;
import com.dravenix.lookface.ui.user.bean.IconUploadBean;
import com.dravenix.lookface.util.ProxyFactory;
import com.dravenix.lookface.util.ToastUtils;

import java.io.File;

public class ReportPresenter implements ReportContract.Presenter {
    /**
     * Holds the proxy returned by ProxyFactory.createWeakProxy, not the view object itself; every
     * result callback goes through it.
     */
    private ReportContract.ReportView view;
    /**
     * One API instance per presenter, so onViewDetached can cancel everything it started with one
     * call on each.
     */
    private final ComplaintApi reportRoomApi = new ComplaintApi();
    private final UserApi iconUploader = new UserApi();
    private final GroupComplaintApi userReportApi = new GroupComplaintApi();


    @Override
    public void onViewAttached(Object attachedView) {
        // The attached object must implement ReportView; any other type fails this cast.
        attachView((ReportContract.ReportView)attachedView);
    }

    /**
     * Submits a room complaint without images; keyid goes to complainUser as its last argument,
     * after the listener.
     */
    public void reportRoom(long room,int userid,int report_type,String detail,String content,int notifyUserId,int messageType,String keyid) {
        reportRoomApi.complainUser(room, userid, report_type, detail, content, notifyUserId, messageType, new NetworkManager.NetworkListener() {
            @Override
            public void onSuccess(Object beanData, String message) {
                // The response bean is cast but not read; success only signals the view.
                handleSuccess((MBaseBean) beanData, message);
            }

            public void handleSuccess(MBaseBean bean, String msg) {
                view.onReportSuccess();
            }

            @Override
            public void onFailure(NetworkException e, String error) {
                // Shows the app's fixed room-report failure string, whatever error text the server
                // sent; the other report methods show the server text instead.
                ToastUtils.showShortToast(App.getInstance().getString(R.string.room_report_fail));
                view.onReportFailed();
            }
        },keyid);
    }

    /**
     * Reports a user within a group; contact and icon are passed on as given.
     */
    public void reportUser(int userId,int groupId,String contact,String icon) {
        userReportApi.reportGroup(userId, groupId, contact, icon, new NetworkManager.NetworkListener() {
            @Override
            public void onSuccess(Object beanData, String message) {
                handleSuccess((MBaseBean) beanData, message);
            }
            public void handleSuccess(MBaseBean bean, String info) {
                view.onReportSuccess();
            }

            @Override
            public void onFailure(NetworkException e, String error) {
                // Shows the error text from the network layer as it is, then tells the view.
                ToastUtils.showShortToast(error);
                view.onReportFailed();
            }
        });
    }

    /**
     * Uploads one image file and hands the resulting IconUploadBean to the view, which can then
     * include it when it submits the report.
     */
    public void uploadIcon(File file) {
        // The constant 1 is passed to uploadIcon as given. This listener type also reports
        // progress.
        iconUploader.uploadIcon(file, 1, new NetworkManager.NetworkProgressListener(){
            @Override
            public void onSuccess(Object beanData, String message) {
                handleSuccess((IconUploadBean) beanData, message);
            }

            @Override
            public void onProgress(float present,long count,long total) {

            }
            public void handleSuccess(IconUploadBean bean, String msg) {
                view.onIconUploaded(bean);
            }

            @Override
            public void onFailure(NetworkException e, String error) {
                // No toast on upload failure; the view decides how to report it.
                view.onUploadFailed();
            }
        });
    }


    /**
     * Submits a content report with images. icons carries what was uploaded before, in whatever
     * string form the caller builds from the upload results.
     */
    public void reportRoomWithImages(long room,int userid,int report_type,String detail,String content,String icons,String keyId,String content_id) {
        reportRoomApi.reportContent(room, userid, report_type, detail, content,icons,keyId,content_id ,new NetworkManager.NetworkListener() {
            @Override
            public void onSuccess(Object beanData, String message) {
                handleSuccess((MBaseBean) beanData, message);
            }

            public void handleSuccess(MBaseBean bean, String msg) {
                view.onReportSuccess();
            }

            @Override
            public void onFailure(NetworkException e, String error) {
                ToastUtils.showShortToast(error);
                view.onReportFailed();
            }
        });
    }

    public void attachView(ReportContract.ReportView v) {
        // Each call replaces the stored proxy, so only the most recently attached view gets
        // callbacks.
        this.view = ProxyFactory.createWeakProxy(ReportContract.ReportView.class, v);
    }


    @Override
    public void onViewDetached() {
        // Cancels in-flight requests so their callbacks do not reach a detached view.
        reportRoomApi.cancelAll();
        iconUploader.cancelRequests();
        userReportApi.cancelAll();
    }

    @Override
    public void onDestroyed() {

    }
}
