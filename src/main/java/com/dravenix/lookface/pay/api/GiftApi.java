/*
 * Wraps the gift and payment HTTP endpoints. Each method packs its arguments into a string map and
 * appends an endpoint path to ApiUrls.getPaymentApiHost(). It then hands the request to the
 * inherited get, post or downloadFile, passing this instance as the tag and a bean class for the
 * reply. Results reach the caller only through the listener passed in. downloadGiftImage instead
 * writes a gift image file under giftDir.
 */
package com.dravenix.lookface.pay.api;

import android.text.TextUtils;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.pay.bean.GiftFollowerBean;
import com.dravenix.lookface.pay.bean.GiftListBean;
import com.dravenix.lookface.pay.bean.PayStatusBean;
import com.dravenix.lookface.pay.bean.PersonalGiftBean;
import com.dravenix.lookface.pay.bean.ReceiveGiveGiftListBean;
import com.dravenix.lookface.pay.bean.TicketNumBean;
import com.dravenix.lookface.pay.bean.TicketOrderBean;

import java.util.HashMap;

/**
 * Gift and payment requests. Every call passes this instance as the tag, so cancel can drop them
 * all together.
 */
public class GiftApi extends BaseApi{
    /**
     * Resolved once, when the class is first loaded, from the app's external files directory, so
     * App.getInstance() must already return a usable instance at that point. File names built in
     * downloadGiftImage are appended right after the trailing slash.
     */
    public final static String giftDir = App.getInstance().getExternalFilesDir(null) + "/gift/";

    /**
     * 取消所有请求
     */
    public void cancel() {
        NetworkManager.getInstance().cancel(this);
    }

    /**
     * 购买印票接口
     */
    public void buyTicket(String goodsId, String payType, NetworkManager.NetworkListener<TicketOrderBean> networkListener) {
        // Both values go into the map unchanged. The TicketOrderBean reply has a paySn field, the
        // same key that queryPayStatus sends.
        HashMap<String, String> params = new HashMap<>();
        params.put("goodsId", goodsId);
        params.put("payType", payType);
        // buyTicket and giveGift are the only POST requests in this class; every lookup uses GET.
        post(this, ApiUrls.getPaymentApiHost() + "/payment/buyTicket", params, TicketOrderBean.class, networkListener);
    }

    /**
     * 查询支付状态
     */
    public void queryPayStatus(String paySn, NetworkManager.NetworkListener<PayStatusBean> networkListener) {
        // The reply's payStatus is meant to be read against PayStatusBean's constants -1, 1 and 2.
        HashMap<String, String> params = new HashMap<>();
        params.put("paySn", paySn);
        get(this, ApiUrls.getPaymentApiHost() + "/payment/getPaymentStatus", params, PayStatusBean.class, networkListener);
    }

    /**
     * 获取用户礼物数量、关注数量
     */
    public void fetchGiftAndFollowerCount(long userId, NetworkManager.NetworkListener<GiftFollowerBean> networkListener) {
        HashMap<String, String> params = new HashMap<>();
        // The parameter map holds only strings, so the long is sent as decimal text, e.g. 1024
        // becomes "1024".
        params.put("userId", String.valueOf(userId));
        get(this, ApiUrls.getPaymentApiHost() + "/userGift/getUserGiftCountAndFollwersCount", params, GiftFollowerBean.class, networkListener);
    }

    /**
     * 送礼物
     */
    public void giveGift(long toUserId, int giftId, int standPoint, String roomNum, NetworkManager.NetworkListener<TicketNumBean> networkListener) {
        // Every numeric argument is converted to decimal text, while roomNum goes in as given. The
        // reply is a TicketNumBean, the same type TicketApi.fetchUserTicketNum returns.
        HashMap<String, String> params = new HashMap<>();
        params.put("toUserId", String.valueOf(toUserId));
        params.put("giftId", String.valueOf(giftId));
        params.put("standPoint", String.valueOf(standPoint));
        params.put("roomNum", roomNum);
        post(this, ApiUrls.getPaymentApiHost() + "/gift/giveGift", params, TicketNumBean.class, networkListener);
    }

    /**
     * 礼物列表接口
     *
     * @param roomNum 直播间号
     * @param roomType 直播间的房间类型
     */
    public void fetchGiftList(String roomNum, int roomType, NetworkManager.NetworkListener<GiftListBean> networkListener){
        // roomType is sent as text, e.g. 2 as "2", next to the room number.
        HashMap<String, String> params = new HashMap<>();
        params.put("roomNum", roomNum);
        params.put("roomType", String.valueOf(roomType));
        get(this, ApiUrls.getPaymentApiHost() + "/gift/giftList", params, GiftListBean.class, networkListener);
    }

    /**
     * 获取用户礼物
     * 接口
     */
    public void fetchPersonalGift(int delPoint, NetworkManager.NetworkListener<PersonalGiftBean> networkListener) {
        HashMap<String, String> params = new HashMap<>();
        // delPoint is the only parameter, sent as its decimal string.
        params.put("delPoint", String.valueOf(delPoint));
        get(this, ApiUrls.getPaymentApiHost() + "/userGift/giftInfo", params, PersonalGiftBean.class, networkListener);
    }

    /**
     * 用户收到的礼物列表
     */
    public void fetchReceivedGiftList(int pageNo, int pageSize, NetworkManager.NetworkListener<ReceiveGiveGiftListBean> networkListener) {
        // Received and given lists take the same paging parameters and reply type and differ only
        // in the endpoint path.
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        get(this, ApiUrls.getPaymentApiHost() + "/gift/userReceivedGiftList", params, ReceiveGiveGiftListBean.class, networkListener);
    }

    /**
     * 用户送出的礼物列表
     */
    public void fetchGivenGiftList(int pageNo, int pageSize, NetworkManager.NetworkListener<ReceiveGiveGiftListBean> networkListener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        get(this, ApiUrls.getPaymentApiHost() + "/gift/userGiveGiftList", params, ReceiveGiveGiftListBean.class, networkListener);
    }

    /**
     * 下载礼物图片到 giftDir：big 保存为 .gif，small 沿用链接的扩展名
     */
    public void downloadGiftImage(int giftId, String giftType, String filePostfix){
        // A null or empty link returns before any path is built, so no download starts.
        if(TextUtils.isEmpty(filePostfix)){
            return;
        }
        // Takes the text after the last dot and cuts it at the first double quote. For example, a
        // link ending in img.png gives png, and one ending in img.png"x also gives png.
        String[] split = filePostfix.split("\\.");
        if(split.length > 0){
            split = split[split.length - 1].split("\"");
        }
        String savePath = null;
        // The file name is the type followed by the id. For example, small with id 7 and extension
        // png gives giftDir + small7.png, while big with id 7 always gives big7.gif whatever the
        // link's extension.
        if(giftType.equals("small")){
            savePath = giftDir + giftType + String.valueOf(giftId) + "." + split[0];
        } else if(giftType.equals("big")){
            savePath = giftDir + giftType + String.valueOf(giftId) + ".gif";
        }
        // filePostfix is the full link and serves as the download source; savePath is the target
        // file.
        downloadFile(this, filePostfix, savePath, new NetworkManager.NetworkProgressListener() {
            @Override
            public void onSuccess(Object responseObj, String msg) {

            }

            @Override
            public void onFailure(NetworkException e, String errMsg) {

            }

            @Override
            public void onProgress(float progress, long networkSpeed, long total) {

            }
        });
    }

    @Override
    protected String host() {
        // Every request in this class passes a full URL built from ApiUrls.getPaymentApiHost(), so
        // no host is supplied from here.
        return null;
    }
}
