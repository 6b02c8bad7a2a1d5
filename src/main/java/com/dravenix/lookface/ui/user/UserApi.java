/*
 * Builds and sends the account, profile, tag, follow and listing requests through the get, post
 * and uploadFile helpers inherited from BaseApi. Each method fills a map of string parameters,
 * converting numbers with String.valueOf and leaving optional keys out when their value is empty
 * or not positive. It then passes a full URL, made from an ApiUrls host getter plus a path or
 * written out whole, with the class the reply is read as and the caller's listener. Every request
 * carries this instance as its first argument, the same object cancelRequests hands to
 * NetworkManager.
 */
package com.dravenix.lookface.ui.user;

import android.text.TextUtils;

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.liveanswer.bean.MyPrizeBean;
import com.dravenix.lookface.ui.personal.bean.GetMsgConfBean;
import com.dravenix.lookface.ui.personal.bean.InterestFilmMakerBean;
import com.dravenix.lookface.ui.personal.bean.InterestMovieBean;
import com.dravenix.lookface.ui.personal.bean.InterestUserBean;
import com.dravenix.lookface.ui.personal.bean.LocationBean;
import com.dravenix.lookface.ui.personal.bean.LocationInfoBean;
import com.dravenix.lookface.ui.personal.bean.MyFansBean;
import com.dravenix.lookface.ui.personal.bean.MyGroupBean;
import com.dravenix.lookface.ui.personal.bean.PersonalFeedListBean;
import com.dravenix.lookface.ui.personal.bean.SchoolStateBaen;
import com.dravenix.lookface.ui.personal.bean.ShareGroupBean;
import com.dravenix.lookface.ui.personal.bean.TagBean;
import com.dravenix.lookface.ui.user.bean.IconUploadBean;
import com.dravenix.lookface.ui.user.bean.ImageVerifyCodeBean;
import com.dravenix.lookface.ui.user.bean.RegisterVerifyCodeBean;
import com.dravenix.lookface.ui.user.bean.ThirdLoginInnerBean;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;
import com.dravenix.lookface.ui.user.bean.UserBean;
import com.dravenix.lookface.ui.user.bean.UserHasGiftBean;
import com.dravenix.lookface.ui.user.bean.UserInitMovieListBean;
import com.dravenix.lookface.ui.user.bean.UserInitPersonListBean;
import com.dravenix.lookface.ui.user.bean.UserInitTagListBean;
import com.dravenix.lookface.ui.user.bean.UserProfileBean;
import com.dravenix.lookface.user.ApiUrls;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UserApi extends BaseApi {
    /**
     * Returns an empty string; each method below supplies its own complete URL from an ApiUrls
     * host getter or a full literal address.
     */
    @Override
    protected String host() {
        return "";
    }

    /**
     * mobile, imgCodeId and imgCode are always put, even when null; type and platformId are added
     * only when non-empty, so null or an empty string for smsType leaves the type key out
     * entirely.
     */
    public void sendRegisterVerifyCode(String phoneNumber, String imgVerifyId, String imgCode, String smsType, String channelCode, NetworkManager.NetworkListener<RegisterVerifyCodeBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        params.put("imgCodeId", imgVerifyId);
        params.put("imgCode", imgCode);
        if (!TextUtils.isEmpty(smsType)) {
            params.put("type", smsType);
        }
        if (!TextUtils.isEmpty(channelCode)) {
            params.put("platformId", channelCode);
        }
        post(this, ApiUrls.getUserApiHost() + "/smscode/loginorregistercode.api", params, RegisterVerifyCodeBean.class, listener);
    }

    /**
     * Takes nothing but the listener: the POST carries a null parameter map and the reply is read
     * as ImageVerifyCodeBean.
     */
    public void getImageVerifyCode(NetworkManager.NetworkListener<ImageVerifyCodeBean> listener) {
        post(this, ApiUrls.getUserApiHost() + "/imagecode/getimagevalidatecode.api", null, ImageVerifyCodeBean.class, listener);
    }

    /**
     * smsCodeId and smsCode go out as a pair only when both are non-null; with smsId "12" and
     * smsCode null the request carries just mobile. Empty strings count as present here, unlike
     * the TextUtils checks elsewhere.
     */
    public void smsLogin(String phone, String smsId, String smsCode, NetworkManager.NetworkListener<UserBaseInfoBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        if (!(smsId == null || smsCode == null)) {
            params.put("smsCodeId", smsId);
            params.put("smsCode", smsCode);
        }
        post(this, ApiUrls.getUserApiHost() + "/user/sms/login.api", params, UserBaseInfoBean.class, listener);
    }

    /**
     * Parameterless GET on the user host, read as UserBean.
     */
    public void getCurrentUser(NetworkManager.NetworkListener<UserBean> networkListener) {
        get(this, ApiUrls.getUserApiHost() + "/getuser/getcurrentuserinfo.api", null, UserBean.class, networkListener);
    }

    /**
     * type is sent as decimal text under uploadType and the file under the field name file;
     * progress and the result reach the NetworkProgressListener.
     */
    public void uploadIcon(File file, int type, NetworkManager.NetworkProgressListener<IconUploadBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("uploadType", String.valueOf(type));
        uploadFile(this, ApiUrls.getImApiHost() + "/image/uploadImage", params, "file", file, IconUploadBean.class, listener);
    }

    /**
     * Same parameters and field name as uploadIcon, but sent to the global API host on a path
     * ending in .api instead of the IM host.
     */
    public void uploadIconWithSuffix(File file, int type, NetworkManager.NetworkProgressListener<IconUploadBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("uploadType", String.valueOf(type));
        uploadFile(this, ApiUrls.getGlobalApiHost() + "/image/uploadImage.api", params, "file", file, IconUploadBean.class, listener);
    }

    /**
     * imageId is always sent; videoAvatarId is added only when videoId is non-empty, so null or an
     * empty string leaves the key out. The reply body arrives as a String.
     */
    public void modifyAvatar(String imageId, String videoId, NetworkManager.NetworkListener<String> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("imageId", imageId);
        if (!TextUtils.isEmpty(videoId)) {
            params.put("videoAvatarId", videoId);
        }
        post(this, ApiUrls.getUserApiHost() + "/updateuser/modifyavatarurl.api", params, String.class, listener);
    }

    /**
     * nickname and gender are always sent, gender as decimal text; imageId only when non-empty,
     * and videoAvatarId only when videoId > 0, so 0 or a negative id omits the key while 42 is
     * sent as "42".
     */
    public void modifyUserInfo(String nickname, int gender, String imageId, long videoId, NetworkManager.NetworkListener<String> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("nickname", nickname);
        params.put("gender", String.valueOf(gender));
        if (!TextUtils.isEmpty(imageId)) {
            params.put("imageId", imageId);
        }
        if (videoId > 0) {
            params.put("videoAvatarId", String.valueOf(videoId));
        }
        post(this, ApiUrls.getUserApiHost() + "/updateuser/modifyuserinfo.api", params, String.class, listener);
    }

    /**
     * The birthday string is sent exactly as given, so its format is set by the caller.
     */
    public void modifyBirthday(String birthday, NetworkManager.NetworkListener<String> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("birthday", birthday);
        post(this, ApiUrls.getUserApiHost() + "/updateuser/modifybrithday.api", params, String.class, listener);
    }

    /**
     * modifyNickname, modifyGender and modifySignature each post one field to its own update path
     * and report the reply as a String.
     */
    public void modifyNickname(String nickName, NetworkManager.NetworkListener<String> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("nickname", nickName);
        post(this, ApiUrls.getUserApiHost() + "/updateuser/modifynickname.api", params, String.class, listener);
    }

    /**
     * gender is sent as decimal text, e.g. 2 becomes "2", with no range check here.
     */
    public void modifyGender(int gender, NetworkManager.NetworkListener<String> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("gender", String.valueOf(gender));
        post(this, ApiUrls.getUserApiHost() + "/updateuser/modifygender.api", params, String.class, listener);
    }

    /**
     * signature is sent as given, including null or empty values, since no emptiness check is
     * applied.
     */
    public void modifySignature(String signature, NetworkManager.NetworkListener<String> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("signature", signature);
        post(this, ApiUrls.getUserApiHost() + "/updateuser/modifysignature.api", params, String.class, listener);
    }

    /**
     * Sends the logout request with a listener whose callbacks are both empty, so neither success
     * nor failure reaches the caller.
     */
    public void logout() {
        post(this, ApiUrls.getUserApiHost() + "/user/loginOut.api", null, String.class, new NetworkManager.NetworkListener<String>() {
            @Override
            public void onSuccess(String result, String successMsg) {
            }

            @Override
            public void onFailure(NetworkException exception, String failMsg) {
            }
        });
    }

    /**
     * Uses a fixed absolute URL instead of an ApiUrls host, sending the access token with unionid
     * fixed at "1"; the raw reply text arrives as a String.
     */
    public void getQqOpenId(String token, NetworkManager.NetworkListener<String> listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("access_token", token);
        hashMap.put("unionid", "1");
        get(this, "https://graph.qq.com/oauth2.0/me", hashMap, String.class, listener);
    }

    /**
     * Copies ten bean fields into the request with no empty checks; getUid goes out as openId and
     * getCode as unionid. The reply is read as UserBaseInfoBean, the same type smsLogin uses.
     */
    public void thirdPartyLogin(ThirdLoginInnerBean mThirdPartyLoginBean, NetworkManager.NetworkListener<UserBaseInfoBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("openId", mThirdPartyLoginBean.getUid());
        params.put("accessToken", mThirdPartyLoginBean.getAccessToken());
        params.put("platformId", mThirdPartyLoginBean.getPlatformId());
        params.put("unionid", mThirdPartyLoginBean.getCode());
        params.put("oAuthNickname", mThirdPartyLoginBean.getUserName());
        params.put("oAuthHeadImageURL", mThirdPartyLoginBean.getHeadIcon());
        params.put("gender", mThirdPartyLoginBean.getGender());
        params.put("mobile", mThirdPartyLoginBean.getPhone());
        params.put("smsCodeId", mThirdPartyLoginBean.getSmsCodeId());
        params.put("smsCode", mThirdPartyLoginBean.getSmsCode());
        post(this, ApiUrls.getUserApiHost() + "/user/oauth/login.api", params, UserBaseInfoBean.class, listener);
    }

    /**
     * Hands this instance to NetworkManager.cancel; it is the same object every method here passes
     * first to get, post or uploadFile.
     */
    public void cancelRequests() {
        NetworkManager.getInstance().cancel(this);
    }

    /**
     * Parameterless GET on the payment host, read as UserHasGiftBean.
     */
    public void hasGiftPackage(NetworkManager.NetworkListener<UserHasGiftBean> listener) {
        get(this, ApiUrls.getPaymentApiHost() + "/giftpackage/hasPackage", null, UserHasGiftBean.class, listener);
    }

    /**
     * Always sends sexType from the int gender; getUserInitTagList hits the same path but can omit
     * sexType and reads the reply as UserInitTagListBean instead of TagBean.
     */
    public void getTagList(NetworkManager.NetworkListener<TagBean> listener, int gender) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("sexType", String.valueOf(gender));
        get(this, ApiUrls.getUserApiHost() + "/user/tag/list.api", hashMap, TagBean.class, listener);
    }

    /**
     * tagIds travels as one string, so joining the ids is the caller's job; modifyUserTagList
     * sends an identical request.
     */
    public void modifyUserTags(String tagIds, NetworkManager.NetworkListener<MBaseBean> listener) {
        Map<String, String> param = new HashMap<>();
        param.put("tagIds", tagIds);
        post(this, ApiUrls.getUserApiHost() + "/user/tag/modifyusertags.api", param, MBaseBean.class, listener);
    }

    /**
     * locationId is sent as decimal text to a fixed absolute URL rather than one built from
     * ApiUrls.
     */
    public void getLocationList(NetworkManager.NetworkListener<LocationBean> networkListener, int locationId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("locationId", String.valueOf(locationId));
        get(this, "https://api.example/utility/locationList.api", params, LocationBean.class, networkListener);
    }

    /**
     * The value passed as uid is sent under the key type, next to status; both pass through
     * unchecked.
     */
    public void uploadMsgConf(String uid, String status, NetworkManager.NetworkListener<MBaseBean> listener) {
        Map<String, String> param = new HashMap<>();
        param.put("type", uid);
        param.put("status", status);
        post(this, ApiUrls.getUserApiHost() + "/user/immsg/uploadmsgconf.api", param, MBaseBean.class, listener);
    }

    /**
     * Coordinates are strings sent as given, so their precision and format come from the caller.
     */
    public void getLocationInfo(String longitude, String latitude, NetworkManager.NetworkListener<LocationInfoBean> listener) {
        Map<String, String> param = new HashMap<>();
        param.put("longitude", longitude);
        param.put("latitude", latitude);
        get(this, ApiUrls.getUserApiHost() + "/locationinfo/getlocationinfo.api", param, LocationInfoBean.class, listener);
    }

    /**
     * Parameterless GET whose reply is read as SchoolStateBaen.
     */
    public void getSchoolState(NetworkManager.NetworkListener<SchoolStateBaen> listener) {
        get(this, ApiUrls.getUserApiHost() + "/getappparam/schoolstateAndedu.api", null, SchoolStateBaen.class, listener);
    }

    /**
     * All five ids go out as decimal text with no filtering, so 0 is sent as "0"; schoolState is
     * sent under schoolStateId.
     */
    public void modifyEduInfo(int educationId, int majorId, int schoolId, int schoolYear, int schoolState, NetworkManager.NetworkListener<MBaseBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("educationId", String.valueOf(educationId));
        params.put("majorId", String.valueOf(majorId));
        params.put("schoolId", String.valueOf(schoolId));
        params.put("schoolYear", String.valueOf(schoolYear));
        params.put("schoolStateId", String.valueOf(schoolState));
        post(this, ApiUrls.getUserApiHost() + "/updateuser/modifyeduinfo.api", params, MBaseBean.class, listener);
    }

    /**
     * GET on the friend host with userId as decimal text.
     */
    public void getUserProfile(long userId, NetworkManager.NetworkListener<UserProfileBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        get(this, ApiUrls.getFriendApiHost() + "/friend/userProfile", params, UserProfileBean.class, listener);
    }

    /**
     * type is always sent, while provinceId and cityId appear only when positive: modifyType 1,
     * provinceId 0, cityId 5 yields type=1 and cityId=5 with no provinceId.
     */
    public void modifyAddress(int modifyType, int provinceId, int cityId, NetworkManager.NetworkListener<MBaseBean> mBaseBeanNetworkListener) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(modifyType));
        if (provinceId > 0) {
            params.put("provinceId", String.valueOf(provinceId));
        }
        if (cityId > 0) {
            params.put("cityId", String.valueOf(cityId));
        }
        post(this, ApiUrls.getUserApiHost() + "/updateuser/modifyaddress.api", params, MBaseBean.class, mBaseBeanNetworkListener);
    }

    /**
     * Parameterless GET on the user host, read as GetMsgConfBean.
     */
    public void getMsgConf(NetworkManager.NetworkListener<GetMsgConfBean> listener) {
        get(this, ApiUrls.getUserApiHost() + "/user/immsg/getmsgconf.api", null, GetMsgConfBean.class, listener);
    }

    /**
     * GET on the business host with groupId as decimal text.
     */
    public void getShareGroup(long groupId, NetworkManager.NetworkListener<ShareGroupBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", String.valueOf(groupId));
        get(this, ApiUrls.getBusinessApiHost() + "/share/group", params, ShareGroupBean.class, listener);
    }

    /**
     * Parameterless GET on the business host, read as MyGroupBean.
     */
    public void getMyGroup(NetworkManager.NetworkListener<MyGroupBean> listener) {
        get(this, ApiUrls.getBusinessApiHost() + "/group/myGroup", null, MyGroupBean.class, listener);
    }

    /**
     * Passes a null map unless gender is non-empty, in which case a one-entry map carries it as
     * sexType.
     */
    public void getUserInitTagList(String gender, NetworkManager.NetworkListener<UserInitTagListBean> listener) {
        Map<String, String> params = null;
        if (!TextUtils.isEmpty(gender)) {
            params = new HashMap<>(1);
            params.put("sexType", gender);
        }
        get(this, ApiUrls.getUserApiHost() + "/user/tag/list.api", params, UserInitTagListBean.class, listener);
    }

    /**
     * Same path and single tagIds key as modifyUserTags, with the reply read as MBaseBean.
     */
    public void modifyUserTagList(String tagIds, NetworkManager.NetworkListener<MBaseBean> listener) {
        Map<String, String> param = new HashMap<>();
        param.put("tagIds", tagIds);
        post(this, ApiUrls.getUserApiHost() + "/user/tag/modifyusertags.api", param, MBaseBean.class, listener);
    }

    /**
     * Non-empty tagIds are sent under the key label; otherwise the GET carries a null parameter
     * map.
     */
    public void getInitFollowMovies(String tagIds, NetworkManager.NetworkListener<UserInitMovieListBean> listener) {
        Map<String, String> params = null;
        if (!TextUtils.isEmpty(tagIds)) {
            params = new HashMap<>(1);
            params.put("label", tagIds);
        }
        get(this, ApiUrls.getFeedsApiHost() + "/user/initFollowMovie.api", params, UserInitMovieListBean.class, listener);
    }

    /**
     * follow picks the path, following when true and unfollowing when false; the parameters are
     * identical either way, with twitterId sent as relatedId.
     */
    public void followTwitterById(boolean follow, int relatedType, int twitterId, NetworkManager.NetworkListener<MBaseBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("relatedType", String.valueOf(relatedType));
        params.put("relatedId", String.valueOf(twitterId));
        post(this, ApiUrls.getFeedsApiHost() + (follow ? "/twitter/following.api" : "/twitter/unfollowing.api"), params, MBaseBean.class, listener);
    }

    /**
     * moviesIds is sent as movieIds only when non-empty; otherwise the map is null.
     */
    public void getInitFollowPersons(String moviesIds, NetworkManager.NetworkListener<UserInitPersonListBean> listener) {
        Map<String, String> params = null;
        if (!TextUtils.isEmpty(moviesIds)) {
            params = new HashMap<>(1);
            params.put("movieIds", moviesIds);
        }
        get(this, ApiUrls.getFeedsApiHost() + "/user/initFollowPerson.api", params, UserInitPersonListBean.class, listener);
    }

    /**
     * Page size is fixed at 20 here, as in getLikedFilmMakers, getLikedMovies and getFollowers;
     * callers choose only the page number sent as pageNo.
     */
    public void getLikedUsers(int pageIndex, long userId, NetworkManager.NetworkListener<InterestUserBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(20));
        params.put("userId", String.valueOf(userId));
        get(this, ApiUrls.getFriendApiHost() + "/friend/likeList", params, InterestUserBean.class, listener);
    }

    /**
     * Same paging keys as getLikedUsers, but on the user host rather than the friend host.
     */
    public void getLikedFilmMakers(int pageIndex, long userId, NetworkManager.NetworkListener<InterestFilmMakerBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(20));
        params.put("userId", String.valueOf(userId));
        get(this, ApiUrls.getUserApiHost() + "/like/likePersionList.api", params, InterestFilmMakerBean.class, listener);
    }

    /**
     * pageIndex is always sent and pageStamp only when non-empty; no pageSize key is sent.
     */
    public void getUserFeedList(int pageIndex, long userId, String pageStamp, NetworkManager.NetworkListener<PersonalFeedListBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("pageIndex", String.valueOf(pageIndex));
        if (!TextUtils.isEmpty(pageStamp)) {
            params.put("pageStamp", pageStamp);
        }
        get(this, ApiUrls.getFeedsApiHost() + "/user/feed/list.api", params, PersonalFeedListBean.class, listener);
    }

    /**
     * pageNo, the fixed size 20 and userId go as decimal text to the user host.
     */
    public void getLikedMovies(int pageNo, long userId, NetworkManager.NetworkListener<InterestMovieBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(20));
        params.put("userId", String.valueOf(userId));
        get(this, ApiUrls.getUserApiHost() + "/like/likeMovieList.api", params, InterestMovieBean.class, listener);
    }

    /**
     * Same keys and pageStamp rule as getUserFeedList, but takes userId before pageIndex; with two
     * int arguments either order compiles, so check the order at call sites.
     */
    public void getUserPraiseList(long userId, int pageIndex, String pageStamp, NetworkManager.NetworkListener<PersonalFeedListBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("pageIndex", String.valueOf(pageIndex));
        if (!TextUtils.isEmpty(pageStamp)) {
            params.put("pageStamp", pageStamp);
        }
        get(this, ApiUrls.getFeedsApiHost() + "/user/praise/list.api", params, PersonalFeedListBean.class, listener);
    }

    /**
     * relatedType comes from name and relatedId from twitterId; String.valueOf turns a null
     * twitterId into the text "null". The follow flag picks the path as in followTwitterById.
     */
    public void followTwitterByName(boolean follow, String twitterId, String name, NetworkManager.NetworkListener<MBaseBean> listener) {
        Map<String, String> params = new HashMap<>(2);
        params.put("relatedType", name);
        params.put("relatedId", String.valueOf(twitterId));
        post(this, ApiUrls.getFeedsApiHost() + (follow ? "/twitter/following.api" : "/twitter/unfollowing.api"), params, MBaseBean.class, listener);
    }

    /**
     * userId is a String passed through unchanged, unlike the long ids of the other list methods;
     * page size is fixed at 20.
     */
    public void getFollowers(int pageNo, String userId, NetworkManager.NetworkListener<MyFansBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(20));
        params.put("userId", userId);
        get(this, ApiUrls.getFriendApiHost() + "/friend/followerList", params, MyFansBean.class, listener);
    }

    /**
     * type is sent under the key index as decimal text, on the business host.
     */
    public void getMyPrizes(int type, NetworkManager.NetworkListener<MyPrizeBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("index", String.valueOf(type));
        get(this, ApiUrls.getBusinessApiHost() + "/my/prizes", params, MyPrizeBean.class, listener);
    }
}
