package com.dravenix.game.bean;

import com.dravenix.base.bean.MBaseBean;

/**
 * @desc 联系人列表第一项 没有具体UI
 */

public class GFriendInviteTopBean extends MBaseBean {

    /**
     * 此数据类只负责做数据标识，告诉adapter在此位置需要展示什么样的item view
     */

}
