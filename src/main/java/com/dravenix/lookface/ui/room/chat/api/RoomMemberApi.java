/*
 * Wraps the room member endpoints under /room-member, with host() returning the party API host.
 * Three GET queries fetch the mic, waiting and apply lists. POSTs audit a member, apply for the
 * mic, move a user on or off the mic, control voice, and write or delete the notice. Every method
 * builds a string map with roomNum first and passes this instance, the path, the reply class and a
 * listener. The methods hold no shared state, so they can be called in any order, and cancelAll
 * uses this same instance.
 */
package com.dravenix.lookface.ui.room.chat.api;

import android.text.TextUtils;

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.ui.room.bean.MicListBean;
import com.dravenix.lookface.ui.room.bean.UpMicListBean;
import com.dravenix.lookface.user.ApiUrls;

import java.util.HashMap;

/**
 * 泡泡圈内用户管理接口
 */
public class RoomMemberApi extends BaseApi {

    @Override
    protected String host() {
        // The paths below are relative; this is the only host given for them.
        return ApiUrls.getPartyApiHost();
    }

    public void cancelAll() {
        // cancel receives this, the same object every request in this class is sent with.
        super.cancel(this);
    }

    /**
     * 查询上麦用户列表
     */
    public void getUpMicList(
            String roomNum,
            NetworkManager.NetworkListener<UpMicListBean> networkListener
    ) {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomNum", roomNum);
        // Only roomNum is sent; the reply is parsed as UpMicListBean, a different type from the
        // waiting and apply lists.
        String url = "/room-member/list";
        get(
                this,
                url,
                map,
                UpMicListBean.class,
                networkListener);
    }

    /**
     * 查询等待列表
     */
    public void getWaitingList(
            String roomNum,
            String viewpointType,
            NetworkManager.NetworkListener<MicListBean> networkListener
    ) {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomNum", roomNum);
        // viewpointType is optional: null or empty leaves the key out instead of sending it blank.
        if (!TextUtils.isEmpty(viewpointType)) {
            map.put("viewpointType", viewpointType);
        }
        String url = "/room-member/waitingList";
        get(
                this,
                url,
                map,
                MicListBean.class,
                networkListener);
    }

    /**
     * 查询申请上麦列表
     */
    public void getApplyList(
            String roomNum,
            String viewpointType,
            NetworkManager.NetworkListener<MicListBean> networkListener
    ) {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomNum", roomNum);
        // Same rule as getWaitingList; the two differ only in path, and both parse as MicListBean.
        if (!TextUtils.isEmpty(viewpointType)) {
            map.put("viewpointType", viewpointType);
        }
        String url = "/room-member/applyList";
        get(
                this,
                url,
                map,
                MicListBean.class,
                networkListener);
    }


    /**
     * 审核用户
     */
    public void auditMember(
            String roomNum,
            long targetId,
            int opt,
            String viewpointType,
            NetworkManager.NetworkListener<MBaseBean> networkListener
    ) {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomNum", roomNum);
        map.put("targetId", String.valueOf(targetId));
        // opt is passed through unchecked as its decimal string.
        map.put("opt", String.valueOf(opt));
        if (!TextUtils.isEmpty(viewpointType)) {
            map.put("viewpointType", viewpointType);
        }
        String url = "/room-member/audit";
        // Audit, apply and the later calls use post, while the three list queries use get.
        post(
                this,
                url,
                map,
                MBaseBean.class,
                networkListener
        );
    }

    /**
     * 申请上麦
     */
    public void applyMic(
            String roomNum,
            String viewpointType,
            NetworkManager.NetworkListener<MBaseBean> networkListener
    ) {
        HashMap<String, String> map = new HashMap<>();
        // roomNum is the only required field; nothing about the caller is added to the map.
        map.put("roomNum", roomNum);
        if (!TextUtils.isEmpty(viewpointType)) {
            map.put("viewpointType", viewpointType);
        }
        String url = "/room-member/apply";
        post(
                this,
                url,
                map,
                MBaseBean.class,
                networkListener
        );
    }

    /**
     * 上麦下麦
     *
     * @param roomNum         泡泡圈唯一编号
     * @param targetId        需要上麦的人
     * @param viewpointType   意见标识
     * @param miNum           麦序
     */
    public void upOrDownMic(
            String roomNum,
            long targetId,
            String viewpointType,
            int opt,
            int miNum,
            NetworkManager.NetworkListener<MBaseBean> networkListener
    ) {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomNum", roomNum);
        map.put("targetId", String.valueOf(targetId));
        // viewpointType may be left out, but opt and miNum are always sent, even when zero.
        if (!TextUtils.isEmpty(viewpointType)) {
            map.put("viewpointType", viewpointType);
        }
        map.put("opt", String.valueOf(opt));
        map.put("miNum", String.valueOf(miNum));
        String url = "/room-member/upOrDown";
        post(
                this,
                url,
                map,
                MBaseBean.class,
                networkListener
        );
    }

    /**
     * 语音管理
     *
     * @param roomNum         泡泡圈房间编号
     * @param targetId        目标用户id
     */
    public void voiceControl(
            String roomNum,
            long targetId,
            int opt,
            NetworkManager.NetworkListener<MBaseBean> networkListener
    ) {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomNum", roomNum);
        map.put("targetId", String.valueOf(targetId));
        // Unlike the mic methods, voiceControl sends no viewpointType; opt is passed through
        // unchecked.
        map.put("opt", String.valueOf(opt));
        String url = "/room-member/voiceControl";
        post(
                this,
                url,
                map,
                MBaseBean.class,
                networkListener
        );
    }

    /**
     * 编辑公告
     *
     * @param roomNum         泡泡圈房间编号
     * @param content         公告内容
     */
    public void writeNotice(
            String roomNum,
            String content,
            NetworkManager.NetworkListener<MBaseBean> networkListener
    ) {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomNum", roomNum);
        // content is put as given, with no empty check, unlike the optional fields elsewhere in
        // this class.
        map.put("content", content);
        String url = "/room-member/writeNotice";
        post(
                this,
                url,
                map,
                MBaseBean.class,
                networkListener
        );
    }

    /**
     * 删除公告
     *
     * @param roomNum 泡泡圈房间编号
     */
    public void deleteNotice(String roomNum) {
        // Takes no listener: the reply goes to an inline listener whose handlers are empty, so
        // callers learn of neither success nor failure.
        HashMap<String, String> map = new HashMap<>();
        map.put("roomNum", roomNum);
        String url = "/room-member/delNotice";
        post(
                this,
                url,
                map,
                MBaseBean.class,
                new NetworkManager.NetworkListener<MBaseBean>() {
                    @Override
                    public void onSuccess(MBaseBean result, String showMsg) {
                    }

                    // Failures are dropped here too; nothing is retried or reported.
                    @Override
                    public void onFailure(NetworkException e, String showMsg) {
                    }
                }
        );
    }
}
