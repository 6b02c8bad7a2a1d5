/*
 * Click listener holding the activity and the GroupDetailBean given to create. Each click calls
 * dissolveGroup with that stored bean and the clicked view.
 */
package com.dravenix.lookface.ui.im;

import android.view.View;

import com.dravenix.lookface.ui.im.bean.GroupDetailBean;

final class GroupSettingDetailClickListener implements View.OnClickListener {

    private final GroupSettingActivity activity;
    private final GroupDetailBean bean;

    private GroupSettingDetailClickListener(final GroupSettingActivity activity, final GroupDetailBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    public static View.OnClickListener create(final GroupSettingActivity activity, final GroupDetailBean bean) {
        return new GroupSettingDetailClickListener(activity, bean);
    }

    @Override
    public void onClick(final View view) {
        // Always uses the bean captured at construction, not details fetched later, so rebuild the
        // listener if the group data changes.
        activity.dissolveGroup(bean, view);
    }

}
