/*
 * Lets the signed-in user pick up to ten personal tags and save them. initViews builds the
 * MarkLayout for selected chips, and initDatas requests the tag list for the user's gender. On
 * success the shared listener stores the list in tags, and buildTagViews puts one candidate chip
 * per item into a second MarkLayout inside the scroll view. Each tag's ID string, set as the view
 * tag on both its candidate chip and its selected chip, links the two chips and the TagItem, whose
 * selected flag mirrors the pick. selectedCount drives the header text and the limit, and save()
 * sends the selected chips' IDs joined by commas.
 */
package com.dravenix.lookface.ui.personal.friends.relations;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.tools.ScreenUtils;
import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.ui.personal.bean.TagBean;
import com.dravenix.lookface.ui.user.UserApi;
import com.dravenix.lookface.ui.user.bean.SelectedTagBean;
import com.dravenix.lookface.ui.user.bean.UserBean;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.view.MarkLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * FileName: TagActivity Description:自己的个性标签
 */
public class TagActivity extends BaseLookFaceActivity {

    @BindView(R.id.act_tag_root)
    RelativeLayout mRoot;

    @BindView(R.id.act_tag_choice_select_lla)
    LinearLayout mSelectRoot;

    @BindView(R.id.act_tag_selected_num_tv)
    TextView mSelectedNumTv;

    @BindView(R.id.act_tag_selected_content_lla)
    LinearLayout mContentLla;

    @BindView(R.id.act_tag_select_sv)
    ScrollView mSelectSv; // 全部标签

    /**
     * The count shown in the header, changed only inside runnables posted by updateSelectedNum.
     */
    private int selectedCount = 0;  //已选中 个数

    /**
     * Replaced whole by the list from a successful load, and the items' selected flags are then
     * edited in place as chips are toggled.
     */
    private List<TagBean.TagItem> tags = new ArrayList<>(); // 待选
    private List<SelectedTagBean> selectedTags = new ArrayList<>(); // 已选中

    private UserApi tagService;

    private MarkLayout selectedLayout;  // 已选中
    private MarkLayout candidateLayout; // 待选

    /**
     * Makes addSelectedTag register the global layout listener on selectedLayout once rather than
     * once per chip.
     */
    private boolean layoutListenerAdded = false;

    @Override
    protected int getLayoutId() {
        return R.layout.act_tag_choice;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        tagService = new UserApi();
        setTitle(getString(R.string.txt_tag_select_title));
        setBack();
        // Shows the starting count of zero before any tags load.
        mSelectedNumTv.setText(String.format(getString(R.string.txt_tag_selected), selectedCount));

        // Built here, before loadTags runs, so that buildTagViews can add pre-selected chips to
        // it.
        selectedLayout = new MarkLayout(this);   //已选标签  
        mContentLla.addView(selectedLayout);
        styleLayout(selectedLayout);

        initLayouts();
    }

    @Override
    protected void initDatas() {
        loadTags();
    }

    private void initLayouts() {
    }

    private void save() {
        // getSelectedIds is empty when no chip is selected and also when every selected ID is zero
        // or below, and in both cases nothing is sent.
        if (!TextUtils.isEmpty(getSelectedIds())) {
            saveTags(getSelectedIds());
        } else {
            MToastUtils.showLongToast(this, getResources().getString(R.string.none_selected_tag));
        }
    }

    /**
     * 获取个人标签
     */
    private void loadTags() {
        // Without a network only a toast is shown, and neither the loading view nor the request is
        // started.
        if (CommonUtils.isNetworkAvailable()) {
            showLoading();
            tagService.getTagList(listener, getUserGender());
        } else {
            MToastUtils.showLongToast(this, getResources().getString(R.string.TX_ERROR_CODE_NETWORK_FAIL));
        }
    }

    /**
     * 已选的数量
     */
    private void updateSelectedNum(final boolean isSelected) {
        // The change runs later on the view's message queue, so selectedCount moves after this
        // call returns; true adds one and false removes one, so from 3 one true then one false
        // leaves 3.
        mSelectedNumTv.post(new Runnable() {
            @Override
            public void run() {
                if (isSelected) {
                    mSelectedNumTv.setText(String.format(getString(R.string.txt_tag_selected), ++selectedCount));
                } else {
                    mSelectedNumTv.setText(String.format(getString(R.string.txt_tag_selected), --selectedCount));
                }
            }
        });
    }


    /**
     * 待选 标签
     */
    private void buildTagViews() {
        candidateLayout = new MarkLayout(this);
        styleLayout(candidateLayout);
        int tmpSize = tags.size();
        for (int i = 0; i < tmpSize; i++) {

            final TagBean.TagItem item = tags.get(i);
            final String tagId = String.valueOf(item.getId());
            final TextView textView = createTagView(item.getName());

            //已设置的个性标签 进行标识: the list marks the user's saved tags selected; shown as picked
            if (item.selected) {
                textView.setTextColor(Color.WHITE);
                textView.setBackgroundColor(getResources().getColor(R.color.color_5f42e3));
                // Items that arrive already selected count toward the limit and get a chip in the
                // selected area, just as a click would give them.
                updateSelectedNum(true);
                addSelectedTag(item.getName(), tagId);
            }

            // The ID string is how removeSelectedTag, deselectCandidate and clearSelectedFlag find
            // this chip and its item.
            textView.setTag(tagId);
            candidateLayout.addView(textView);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A second click on a picked tag unpicks it: its selected chip is removed,
                    // this chip returns to grey and the item's flag is cleared.
                    if (item.selected) {
                        item.selected = false;

                        updateSelectedNum(false);
                        removeSelectedTag(tagId);
                        deselectCandidate(tagId);
                        clearSelectedFlag(tagId);
                    } else if (selectedCount < 10) {
                        item.selected = true;
                        textView.setTextColor(Color.WHITE);
                        updateSelectedNum(true);

                        textView.setBackgroundColor(getResources().getColor(R.color.color_5f42e3));
                        addSelectedTag(item.getName(), tagId);
                    } else {
                        MToastUtils.showLongToast(TagActivity.this, getResources().getString(R.string.txt_tag_max_choice));
                    }
                }
            });
        }
        mSelectSv.addView(candidateLayout);
    }

    /**
     * 标签样式
     */
    private TextView createTagView(String name) {

        // 3dp of padding on each side, converted to pixels for this screen.
        int padding = ScreenUtils.dip2px(this, 3.0F);
        TextView textView = new TextView(this);
        textView.setText(name);
        // Grey text on a light background is the unpicked look, and callers switch it to white on
        // purple for picked chips.
        textView.setTextColor(getResources().getColor(R.color.color_777777));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);

        textView.setBackgroundColor(getResources().getColor(R.color.divider_f2f2f2));
        return textView;
    }

    private void styleLayout(MarkLayout layout) {
        // 10dp of padding and 10dp gaps between chips in both directions.
        int padding = ScreenUtils.dip2px(this, 10.0F);
        layout.setPadding(padding, padding, padding, padding);
        layout.setHorizontalSpacing(ScreenUtils.dip2px(this, 10.0F));
        layout.setVerticalSpacing(ScreenUtils.dip2px(this, 10.0F));
    }

    /**
     * 添加已选的标签
     */
    private void addSelectedTag(String name, final String tagId) {

        // Carries the same ID tag as the candidate chip, so either side can find the other.
        final TextView textView = createTagView(name);
        textView.setTextColor(Color.WHITE);
        textView.setTag(tagId);
        textView.setBackgroundColor(getResources().getColor(R.color.color_5f42e3));
        // Tapping a selected chip undoes the pick in the same four steps as tapping its picked
        // candidate.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSelectedNum(false);
                removeSelectedTag(tagId);
                deselectCandidate(tagId);
                clearSelectedFlag(tagId);
            }
        });

        selectedLayout.addView(textView);
        if (layoutListenerAdded) {
            return;
        }
        layoutListenerAdded = true;
        // Only the first call adds the listener. After every layout pass the right button reads "save"
        // when chips remain and "confirm" when none do. Both labels run save().
        selectedLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (selectedLayout.getChildCount() > 0) {
                    setRight(getResources().getString(R.string.save), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            save();
                        }
                    });
                } else {
                    setRight(getResources().getString(R.string.confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            save();
                        }
                    });
                }
            }
        });
    }

    /**
     * 移除已选的标签
     */
    private void removeSelectedTag(String tagId) {
        // A local count of chips, separate from the selectedCount field, and the loop stops at the
        // first chip whose ID matches.
        int selectedCount = selectedLayout.getChildCount();
        for (int i = 0; i < selectedCount; i++) {
            TextView textView = (TextView) selectedLayout.getChildAt(i);
            if (tagId.equals(textView.getTag())) {
                selectedLayout.removeView(textView);
                break;
            }
        }
    }

    /**
     * 反选 待选区
     */
    private void deselectCandidate(String tagId) {
        int tmpSize = candidateLayout.getChildCount();
        for (int i = 0; i < tmpSize; i++) {
            TextView textView = (TextView) candidateLayout.getChildAt(i);
            // Every candidate with this ID returns to the grey look, while its selected flag is
            // left for clearSelectedFlag to reset.
            if (textView.getTag().equals(tagId)) {

                textView.setTextColor(getResources().getColor(R.color.color_777777));
                textView.setBackgroundColor(getResources().getColor(R.color.divider_f2f2f2));
            }
        }
    }

    private int getUserGender() {
        UserBean userBean = UserSession.getInstance().getCurrentUser();
        // Falls back to 1 when no user is signed in.
        return userBean != null ? userBean.userInfo.gender : 1;
    }


    private void clearSelectedFlag(String tagId) {
        for (TagBean.TagItem item : tags) {
            // IDs are compared as strings, matching how they were stored on the chips.
            if (String.valueOf(item.getId()).equals(tagId)) {
                item.selected = false;
            }
        }
    }

    /**
     * Joins the numeric IDs of the selected chips in display order and skips any of zero or below,
     * so chips tagged "3", "0" and "7" give "3,7". It returns an empty string when the layout is
     * absent or holds no chips.
     */
    private String getSelectedIds() {
        StringBuffer selectIDs = new StringBuffer();

        if (selectedLayout == null) {
            return "";
        }
        int childSize = selectedLayout.getChildCount();
        if (childSize > 0) {
            int id;
            for (int i = 0; i < childSize; i++) {
                TextView textView = (TextView) selectedLayout.getChildAt(i);
                id = Integer.valueOf((String) textView.getTag());
                if (id > 0) {
                    if (selectIDs.length() == 0) {
                        selectIDs.append(id);
                    } else {
                        selectIDs.append(",").append(id);
                    }
                }
            }
        }
        return selectIDs.toString();
    }


    private void saveTags(String ids) {
        if (CommonUtils.isNetworkAvailable()) {
            // 保存
            if (tagService != null) {
                tagService.modifyUserTags(ids, new NetworkManager.NetworkListener<MBaseBean>() {

                    @Override
                    public void onSuccess(MBaseBean result, String msg) {
                        // On success the user sees a toast and the screen closes; on failure it
                        // stays open for another try.
                        MToastUtils.showLongToast(TagActivity.this, getResources().getString(R.string.share_video_save_sd));
                        finish();
                    }

                    @Override
                    public void onFailure(NetworkException e, String msg) {
                        MToastUtils.showLongToast(TagActivity.this, getResources().getString(R.string.save_fail));
                    }
                });
            } else {
                MToastUtils.showLongToast(this, getResources().getString(R.string.save_fail));
            }
        } else {
            // When offline, save shows a short toast through the application context.
            MToastUtils.showShortToast(App.getInstance(), R.string.TX_ERROR_CODE_NETWORK_FAIL);
        }
    }

    /**
     * A single callback shared by every loadTags call, including retries started from the error
     * view.
     */
    private NetworkManager.NetworkListener<TagBean> listener = new NetworkManager.NetworkListener<TagBean>() {

        @Override
        public void onSuccess(TagBean result, String msg) {
            hideLoading();
            // A null result, a null list or an empty list all take the else branch.
            if (result != null && result.getList() != null && result.getList().size() > 0) {
                tags = result.getList();
                buildTagViews();
                mRoot.setVisibility(View.VISIBLE);
            } else {
                // With a count above zero the selection area is hidden; otherwise the empty view
                // is shown.
                if (selectedCount > 0) {
                    mSelectRoot.setVisibility(View.GONE);
                } else {
                    showEmpty();
                }
            }
        }

        @Override
        public void onFailure(NetworkException e, String msg) {
            hideLoading();
            // A click on the error view calls loadTags again, which checks the network again
            // first.
            showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadTags();
                }
            });
        }
    };
}
