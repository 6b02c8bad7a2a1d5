package com.dravenix.lookface.ui.match;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.ui.match.bean.TagListBean;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.util.TagsResourceUtils;

/**
 * Loads the sticker tag categories of the match screen and downloads a tag's zip package to the
 * place TagsResourceUtils looks for it, so a downloaded tag is found by isTagDownloaded.
 */
public class TagsDownloader extends BaseApi {

    public void requestTags(NetworkManager.NetworkListener<TagListBean> listener) {
        get(this, ApiUrls.getPartyApiHost() + "/sticker/taglist", null, TagListBean.class, listener);
    }

    /**
     * On success the listener gets the local path of the package.
     */
    public void download(int tagId, String packageUrl, NetworkManager.NetworkProgressListener listener) {
        downloadFile(this, packageUrl, TagsResourceUtils.getTagPath(tagId), listener);
    }

    @Override
    protected String host() {
        // Every request here is given a full URL.
        return null;
    }
}
