/*
 * Click listener that keeps the activity and a GroupDetailBean captured at creation, and calls
 * exitGroup with that bean and the clicked view.
 */
package com.dravenix.lookface.ui.im;

import android.view.View;

import com.dravenix.lookface.ui.im.bean.GroupDetailBean;

final class GroupSettingClickListener implements View.OnClickListener {

    private final GroupSettingActivity activity;
    private final GroupDetailBean bean;

    private GroupSettingClickListener(final GroupSettingActivity activity, final GroupDetailBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    public static View.OnClickListener create(final GroupSettingActivity activity, final GroupDetailBean bean) {
        return new GroupSettingClickListener(activity, bean);
    }

    @Override
    public void onClick(final View view) {
        // The bean is the one fixed when create was called. Newer group details therefore need a
        // newly created listener.
        activity.exitGroup(bean, view);
    }

}
