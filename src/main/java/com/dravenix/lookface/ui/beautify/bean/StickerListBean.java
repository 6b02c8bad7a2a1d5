/*
 * Response wrapper for the sticker list returned by the piclist and facelist calls.
 */
package com.dravenix.lookface.ui.beautify.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class StickerListBean extends MBaseBean {

    public List<StickerBean> stickerList;
}
