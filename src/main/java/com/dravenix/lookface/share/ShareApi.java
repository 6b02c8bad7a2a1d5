/*
 * Wraps the share-related HTTP calls on top of BaseApi. Each method builds a map of string
 * parameters, sends a GET or a multipart upload to a full URL on one of several ApiUrls hosts, and
 * hands the decoded bean to the caller's listener. Every request is issued with this instance as
 * its tag, so cancelRequest drops all of them together through NetworkManager.
 */
package com.dravenix.lookface.share;

import com.dravenix.base.imageload.ImageLoadOptions;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.network.NetworkManager.NetworkListener;
import com.dravenix.base.network.NetworkManager.NetworkProgressListener;
import com.dravenix.lookface.screenshare.ScreenRecorder2;
import com.dravenix.lookface.screenshare.bean.RecordShareBean;
import com.dravenix.lookface.share.bean.ShareBean;
import com.dravenix.lookface.share.bean.UrlBean;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.util.CommonUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareApi extends BaseApi {

  /**
   * Cancels every request that was issued with this object as its tag.
   */
  public void cancelRequest() {
    NetworkManager.getInstance().cancel(this);
  }

  @Override
  protected String host() {
    // No default host is given, because every method passes a complete URL built from ApiUrls.
    return null;
  }

  /**
   * 获取分享信息
   */
  public void getShareContent(long relatedId, int relatedType,
      NetworkListener<ShareBean> listener) {
    Map<String, String> param = new HashMap<>();
    param.put("relatedId", String.valueOf(relatedId));
    param.put("relatedType", String.valueOf(relatedType));
    get(this, ApiUrls.getFeedsApiHost() + "/share/getContent.api", param, ShareBean.class,
        listener);
  }

  /**
   * 获取个人和直播间的分享信息
   *
   * @param shareType 分享类型
   * @param targetId 被分享对象的id
   */
  public void getUserAndLiveShareContent(int shareType, String targetId,
      NetworkListener<ShareBean> listener) {
    Map<String, String> params = new HashMap<>();
    params.put("shareType", String.valueOf(shareType));
    params.put("targetId", targetId);

    get(this, ApiUrls.getPartyApiHost() + "/share/userAndLiveShareContent", params, ShareBean.class,
        listener);
  }

  /**
   * 获取话题的分享信息
   */
  public void getTopicShareContent(int topicId, NetworkListener<ShareBean> listener) {
    Map<String, String> params = new HashMap<>();
    params.put("topicId", String.valueOf(topicId));

    get(this, ApiUrls.getTopicApiHost() + "/topic/share.api", params, ShareBean.class, listener);
  }

  /**
   * 生成拼图
   */
  public void getCompoundImage(List<String> picUrls, NetworkListener<UrlBean> listener) {
    // Starts empty, so a null list still sends the request with an empty images parameter.
    String compoundImg = "";
    if (picUrls != null) {
      // Only the first six pictures are used. subList returns a view of the caller's list, not a
      // copy.
      if (picUrls.size() > 6) {
        picUrls = picUrls.subList(0, 6);
      }

      String drawUrl;
      for (int i = 0; i < picUrls.size(); i++) {
        // Each source URL is turned into a proxy URL for a 190 by 190 square crop before it is
        // joined.
        drawUrl = ImageProxyUrl
            .createProxyUrl(picUrls.get(i),
                new ImageLoadOptions.ImageSize(190, 190),
                ImageProxyUrl.SizeType.RATIO_1_1,
                ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT);
        // The comma goes only between items, so three URLs a, b and c give "a,b,c" with no
        // trailing comma.
        if (i == picUrls.size() - 1) {
          compoundImg += drawUrl;
        } else {
          compoundImg += drawUrl + ",";
        }
      }
    }
    Map<String, String> param = new HashMap<>();
    param.put("images", compoundImg);
    get(this, ApiUrls.getImApiHost() + "/pic/compoundImg", param, UrlBean.class, listener);
  }

  /**
   * 上传录屏分享
   */
  public void uploadScreenShare(String roomNum, NetworkProgressListener<RecordShareBean> listener) {
    Map<String, String> params = new HashMap<>();
    // String.valueOf on a null String gives the text "null", so a null roomNum is sent as that
    // word.
    params.put("roomNum", String.valueOf(roomNum));

    Map<String, File> fileParams = new HashMap<>();
    // Both files come from static paths held by ScreenRecorder2 and CommonUtils. Those paths must
    // point at the finished recording and its first-frame image when this is called.
    fileParams.put("svFile", new File(ScreenRecorder2.outputPath));
    fileParams.put("svPicFile", new File(CommonUtils.firstFramePath));
    uploadFiles(this, ApiUrls.getPartyApiHost() + "/share/uploadSv", params, fileParams,
        RecordShareBean.class, listener);
  }
}
