package com.dravenix.lookface.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.dravenix.lookface.user.UserSession;

import java.util.HashMap;
import java.util.Map;

/**
 * Each method builds a String-to-String map and passes it with a fixed event name to MobclickAgent.onEvent. Event
 * names and keys are matched as given, including case.
 */
public final class AnalyticsTracker {
  /**
   * 删除好友
   *
   * @param cxt 上下文cxt
   */
  public static void trackLoverDelete(Context cxt, long roomId,int loverEachother) {

      Map<String, String> map = new HashMap<>();
      // The lover_id value is the roomId parameter.
      map.put("lover_id", String.valueOf(roomId));
      map.put("lover_eachother", String.valueOf(loverEachother));

      MobclickAgent.onEvent(cxt, "lover_delete", map);

  }

  /**
   * 邀请好友
   *
   * @param cxt 上下文
   * @param from 邀请来源
   */
  public static void trackFriendInvite(Context cxt, String from) {
    Map<String, String> map = new HashMap<>();
    map.put("frompage", from);
    MobclickAgent.onEvent(cxt, "friend_invite", map);
  }

  /**
   * 点赞
   *
   * @param cxt 上下文
   */
  public static void trackLikeClick(Context cxt) {
    Map<String, String> map = new HashMap<String, String>();
    // Always "1" for each call.
    map.put("times_like", "1");
    MobclickAgent.onEvent(cxt, "like_click", map);
  }

  /**
   * 手机登陆
   *
   * @param cxt 上下文
   */
  public static void trackLoginByPhone(Context cxt) {
    Map<String, String> map = new HashMap<>();
    map.put("way", "phone");
    MobclickAgent.onEvent(cxt, "LoginWay", map);
  }

  /**
   * 应用登陆
   *
   * @param cxt 上下文
   * @param type 应用类型
   */
  public static void trackLoginWay(Context cxt, String type) {
    Map<String, String> map = new HashMap<>();
    // Switch on a String throws NullPointerException for null type. Codes other than "1", "2" and
    // "4" leave the map empty, and it is still passed on.
    switch (type) {
      case "4":
        map.put("way", "weibo");
        break;
      case "2":
        map.put("way", "QQ");
        break;
      case "1":
        map.put("way", "wechat");
        break;
    }
    MobclickAgent.onEvent(cxt, "LoginWay", map);
  }

  /**
   * @param cxt 上下文
   */
  public static void trackInformCheckin(Context cxt) {
    Map<String, String> map = new HashMap<>();
    map.put("result", "success");
    MobclickAgent.onEvent(cxt, "InformCheckin", map);
  }

  /**
   * 绑定手机
   * @param cxt 上下文
   */
  public static void trackPhoneBinding(Context cxt) {
    Map<String, String> map = new HashMap<>();
    map.put("result", "success");
    MobclickAgent.onEvent(cxt, "PhoneBinding", map);
  }

  /**
   * 分享
   * @param cxt 上下文
   * @param type 分享类型
   */
  public static void trackShareApp(Context cxt, int type) {
    Map<String, String> map = new HashMap<>();
    // Codes differ from trackLoginWay: here 4 is QQ and 3 is weibo. Other values pass an empty
    // map.
    switch (type) {
      case 4:
        map.put("way", "QQ");
        break;
      case 3:
        map.put("way", "weibo");
        break;
      case 1:
        map.put("way", "wechat");
        break;
    }
    MobclickAgent.onEvent(cxt, "ShareApp", map);
  }

  public static void trackShareRoom(Context cxt,int type) {
    Map<String, String> map = new HashMap<>();
    // Same codes as trackShareApp plus 0 for InApp.
    switch (type) {
      case 0:
        map.put("way", "InApp");
        break;
      case 4:
        map.put("way", "QQ");
        break;
      case 3:
        map.put("way", "weibo");
        break;
      case 1:
        map.put("way", "wechat");
        break;
    }
    MobclickAgent.onEvent(cxt, "ShareRoom", map);
  }

  /**
   * 社交房间时长
   * @param cxt 上下文
   */
  public static void trackSocialTime(Context cxt,String roomId,long channelId,int times) {
    Map<String, String> map = new HashMap<>();
    map.put("room_id", roomId);
    map.put("channel_id", String.valueOf(channelId));
    // times goes to MobclickAgent.onEventValue as the event value.
    MobclickAgent.onEventValue(cxt, "social_time",map,times);
  }

  /**
   * 社交房间退出到后台
   * @param cxt 上下文
   */
  public static void trackSocialBackstage(Context cxt) {
    MobclickAgent.onEvent(cxt, "social_Backstage");
  }

  /**
   * 社交房间用户网络切换至GPRS
   * @param cxt 上下文
   * @param roomId 房间id
   * @param gprsTime GPRS流量时间
   */
  public static void trackSocialGprs(Context cxt,String roomId,long gprsTime) {
    Map<String, String> map = new HashMap<>();
    map.put("room_id",roomId);
    map.put("GPRS_time", String.valueOf(gprsTime));
    MobclickAgent.onEvent(cxt, "social_GPRS",map);
  }

  /**
   * 社交房间闭麦时间
   * @param cxt 上下文
   * @param roomId 房间id
   * @param closedWheatTime 闭麦时间
   */
  public static void trackSocialClosedWheat(Context cxt,String roomId,long closedWheatTime) {
    Map<String, String> map = new HashMap<>();
    map.put("room_id", String.valueOf(roomId));
    map.put("closedwheat_time", String.valueOf(closedWheatTime));
    MobclickAgent.onEvent(cxt, "social_closedwheat",map);
  }
  /**
   * 社交房间后置摄像头时间
   * @param cxt 上下文
   * @param roomId 房间id
   * @param backCameraTime 后置摄像头时间
   */
  public static void trackSocialBackCamera(Context cxt,String roomId,long backCameraTime) {
    Map<String, String> map = new HashMap<>();
    map.put("room_id", String.valueOf(roomId));
    map.put("backcamera_time", String.valueOf(backCameraTime));
    MobclickAgent.onEvent(cxt, "social_backcamera",map);
  }

  /**
   * 社交房间点击加好友后的数据
   * @param cxt 上下文
   */
  public static void trackLoverAdd(Context cxt,String roomId,int roomNumber,int loverEachother) {
    Map<String, String> map = new HashMap<>();
    map.put("room_id", roomId);
    map.put("room_number", String.valueOf(roomNumber));
    // Only 0 or 1 is recorded, under the key lover_eachothe. Other values leave the key out.
    switch (loverEachother) {
      case 0:
        map.put("lover_eachothe", String.valueOf(loverEachother));
        break;
      case 1:
        map.put("lover_eachothe", String.valueOf(loverEachother));
        break;
      default:
        break;
    }
    MobclickAgent.onEvent(cxt, "lover_add",map);
  }
  /**
   * 我的 钱包时长
   * @param cxt 上下文
   * @param startPurse 钱包入口的进入时间
   * @param endPurse 钱包页面的退出时间
   */
  public static void trackMinePurse(Context cxt,int startPurse, int endPurse ) {
    Map<String, String> map = new HashMap<>();
    map.put("spurse", String.valueOf(startPurse));
    map.put("epurse", String.valueOf(endPurse));
    // The last argument is endPurse - startPurse: 120 and 180 give 60.
    MobclickAgent.onEventValue(cxt, "mine_purse_time",map,(int) (endPurse-startPurse));
  }

  /**
   * 心情贴图
   * @param cxt 上下文
   * @param source 来源
   */
  public static void trackSocialSticker(Context cxt, String source ) {
      Map<String, String> typeMap = new HashMap<>();
      typeMap.put("source", source);
      // typeID comes from the tags_id preference and userID from the current session user.
      typeMap.put("typeID", String.valueOf(PreferenceUtils.getInt("tags_id",cxt)));
      typeMap.put("userID",String.valueOf(UserSession.getInstance().getCurrentUser().userInfo.id));
      MobclickAgent.onEvent(cxt, "social_sticker", typeMap);
  }

  /**
   * 我的 消息界面时长
   * @param cxt 上下文
   * @param startInfo 消息入口的进入时间
   * @param endInfo 消息界面的退出时间
   */
  public static void trackMineInfo(Context cxt,long startInfo, long endInfo ) {
      Map<String, String> map = new HashMap<>();
      map.put("sinfo", String.valueOf(startInfo));
      map.put("einfo", String.valueOf(endInfo));
      // The last argument is fixed at 1. The start and end times go only into the map as strings.
      MobclickAgent.onEventValue(cxt, "mine_info_time",map,1);
  }
  /**
   * 我的 礼券时长
   * @param cxt 上下文
   * @param startGift 礼券入口的进入时间
   * @param endGit 礼券界面的退出时间
   */
  public static void trackMineGift(Context cxt,long startGift, long endGit ) {
    Map<String, String> map = new HashMap<>();
    map.put("sgift", String.valueOf(startGift));
    // The end time is stored under einfo, the same key trackMineInfo uses.
    map.put("einfo", String.valueOf(endGit));
    MobclickAgent.onEventValue(cxt, "mine_gift_time",map,1);
  }

  /**
   * 完善资料成功
   *
   * @param cxt 上下文
   */
  public static void onCompleteInfoSuccess(Context cxt) {
    MobclickAgent.onEvent(cxt, "complete_info_success");
  }
}
