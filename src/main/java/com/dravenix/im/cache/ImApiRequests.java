/*
 * Builds the IM HTTP calls. Each static method takes a host from ApiUrls, adds a path, puts string
 * query parameters in a map, and passes them with a response class to ApiRequester. It returns
 * whatever bean comes back. Plain reads go through ApiRequester.get, and the two upload methods
 * use ApiRequester.upload with a form field name and a local file path. No state is kept, so the
 * methods can be called in any order. pollMessages and fetchMessageHistory put defaults in place
 * of null or empty inputs, so some keys are sent on every call.
 */
package com.dravenix.im.cache;

import android.text.TextUtils;

import com.dravenix.base.utils.MJsonUtils;
import com.dravenix.im.bean.ContactBean;
import com.dravenix.im.bean.GetGroupBean;
import com.dravenix.im.bean.GetUserBean;
import com.dravenix.im.bean.IMGroupAndIdBean;
import com.dravenix.im.bean.IMGroupDetailBean;
import com.dravenix.im.bean.MsgContainerBean;
import com.dravenix.im.bean.UploadFileBean;
import com.dravenix.im.bean.UploadImageBean;
import com.dravenix.im.http.ApiRequester;
import com.dravenix.lookface.user.ApiUrls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * IM 相关的 http 请求
 */
class ImApiRequests {

    /**
     * 获取我的群组
     */
    static GetGroupBean fetchGroupList() {
        // Passes null instead of a parameter map, so this method adds no query parameters.
        final String host = ApiUrls.getPartyApiHost() + "/group/myGroup";
        return ApiRequester.get(host,
                null, GetGroupBean.class);
    }

    /**
     * 获取喜欢列表
     *
     * @param userId   用户id
     * @param pageNo   页码
     * @param pageSize 页数大小
     */
    static ContactBean fetchLikeList(long userId, int pageNo, int pageSize) {
        final String host = ApiUrls.getFriendApiHost() + "/friend/likeList";
        // The request map holds only strings, so every number is converted to text. pageNo and
        // pageSize are not checked, so zero or negative values reach the server unchanged.
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("userId", String.valueOf(userId));
        return ApiRequester.get(host,
                map, ContactBean.class);
    }

    /**
     * 获取组ID对应的详细信息
     */
    static IMGroupDetailBean fetchGroupDetail(Long groupId) {
        final String host = ApiUrls.getPartyApiHost() + "/group";
        Map<String, String> map = new HashMap<>();
        // String.valueOf on a null Long gives the text "null", so a null groupId is sent as that
        // word rather than being left out.
        map.put("groupId", String.valueOf(groupId));
        return ApiRequester.get(host,
                map, IMGroupDetailBean.class);
    }

    /**
     * 根据用户id获取用户信息
     *
     * @param userId 用户id
     */
    static GetUserBean fetchUserInfo(Long userId) {
        final String host = ApiUrls.getUserApiHost() + "/getuser/getuserinfobyid.api";
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        // infoType is fixed at 2 for every lookup, and callers have no way to choose another
        // value.
        map.put("infoType", String.valueOf(2));
        return ApiRequester.get(host,
                map, GetUserBean.class);
    }

    /**
     * Poll messages.
     *
     * @param userLastMsgId    the user last msg id
     * @param groups           the groups
     * @param currentGroupId   the current group id
     * @param excludeMsgIdList the exclude msg id list
     * @return the msg container bean
     */
    static MsgContainerBean pollMessages(Long userLastMsgId,
                                         List<IMGroupAndIdBean> groups,
                                         String currentGroupId,
                                         List<String> excludeMsgIdList) {
        final String host = ApiUrls.getImApiHost() + "/msg/polling";
        Map<String, String> map = new HashMap<>();
        // A missing last id is sent as "0" rather than left out. For example, a first poll with
        // userLastMsgId null sends userLastMsgId=0.
        if (userLastMsgId == null) {
            map.put("userLastMsgId", "0");
        } else {
            map.put("userLastMsgId", String.valueOf(userLastMsgId));
        }
        // currentGroupId is the only key here that can be left out: null or empty skips it, while
        // the other three keys are sent on every poll.
        if (!TextUtils.isEmpty(currentGroupId)) {
            map.put("currentGroupId", currentGroupId);
        }
        // Both lists are turned into JSON arrays with the shared Gson instance. A null list and an
        // empty list both become the literal "[]", so the server cannot tell the two apart.
        if (groups != null && !groups.isEmpty()) {
            map.put("groupLastMsgIds", MJsonUtils.getGsonInstance().toJson(groups));
        } else {
            map.put("groupLastMsgIds", "[]");
        }
        if (excludeMsgIdList != null && !excludeMsgIdList.isEmpty()) {
            map.put("excludeMsgIds", MJsonUtils.getGsonInstance().toJson(excludeMsgIdList));
        } else {
            map.put("excludeMsgIds", "[]");
        }
        return ApiRequester.get(host,
                map, MsgContainerBean.class);
    }

    /**
     * 获取消息历史记录
     *
     * @param lastMsgId the last msg id
     * @param userId    the user id
     * @param groupId   the group id
     * @param size      the size
     * @param way       2 is sent as 2, anything else as 1
     * @return the msg container bean
     */
    static MsgContainerBean fetchMessageHistory(
            Long lastMsgId, String userId, String groupId, int size, int way) {
        final String host = ApiUrls.getImApiHost() + "/msg/history";
        Map<String, String> map = new HashMap<>();
        // Unlike pollMessages, a null lastMsgId is sent as an empty string rather than "0".
        if (lastMsgId == null) {
            map.put("lastMsgId", "");
        } else {
            map.put("lastMsgId", String.valueOf(lastMsgId));
        }
        if (!TextUtils.isEmpty(userId)) {
            map.put("userId", userId);
        }
        if (!TextUtils.isEmpty(groupId)) {
            map.put("groupId", groupId);
        }
        // size is sent only when it is positive, so 0 or a negative value leaves the key out.
        if (size > 0) {
            map.put("size", String.valueOf(size));
        }
        // way is narrowed to 2 or 1. way=2 sends 2, while 0, 1, 3 or -5 all send 1.
        map.put("way",String.valueOf(way == 2 ? 2 : 1));
        return ApiRequester.get(host,
                map, MsgContainerBean.class);
    }

    /**
     * 上传文件
     *
     * @param fileType 文件类型
     * @param filePath 文件路径
     */
    static UploadFileBean uploadFile(int fileType, String filePath) {
        final String host = ApiUrls.getImApiHost() + "/msg/upload";
        Map<String, String> map = new HashMap<>();
        map.put("fileType", String.valueOf(fileType));
        // The file at filePath goes out under the form field "imFile", with fileType as an extra
        // string parameter.
        return ApiRequester.upload(host, map, "imFile", filePath, UploadFileBean.class);
    }

    /**
     * 图片上传
     *
     * @param filePath 图片文件路径
     * @param width    图片宽度 (非必须参数)
     * @param height   图片高度（非必须参数)
     */
    static UploadImageBean uploadImage(String filePath, int width, int height) {
        final String host = ApiUrls.getGlobalApiHost() + "/image/uploadImage.api";
        Map<String, String> map = new HashMap<>();
        // Width and height are optional, and a value of zero or below is dropped. For example,
        // uploadImage(path, 640, 0) sends only width=640, along with the file under the form field
        // "file".
        if (width > 0) {
            map.put("width", String.valueOf(width));
        }
        if (height > 0) {
            map.put("height", String.valueOf(height));
        }
        return ApiRequester.upload(host, map, "file", filePath, UploadImageBean.class);
    }
}
