/*
 * Shows a wrapping flow of tags loaded for the current user's gender, lets the user toggle tags on
 * and off, and on Next saves the selected tag ids and passes the selected names on. loadTags asks
 * tagRepository for the list using getGender, and showContent switches between the list and an
 * error view that reloads when clicked. Toggling a tag only changes local state; nothing is sent
 * until Next, which builds comma-joined id and name lists in one pass over the adapter's data.
 * initListeners and loadTags depend on initViews having created the adapter and tagRepository
 * first.
 */
package com.dravenix.lookface.ui.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.analytics.StatisticManager;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.user.UserApi;
import com.dravenix.lookface.ui.user.adapter.RegInitTagAdapter;
import com.dravenix.lookface.ui.user.bean.UserInitTagBean;
import com.dravenix.lookface.ui.user.bean.UserInitTagListBean;
import com.dravenix.lookface.user.UserSession;

import java.util.List;

/**
 * description：注册，初始化标签图标
 */
public class RegInitTagActivity extends BaseLookFaceActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.act_reg_init_tag_list_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.act_reg_init_tag_list_flexboxlayout)
    FlexboxLayout mFlexboxLayout;
    @BindView(R.id.act_reg_init_tag_next_tv)
    TextView mNextBtnTv;
    @BindView(R.id.layout_reg_init_error_ll)
    View mErrorLayout;

    private Unbinder unbinder;
    private RegInitTagAdapter tagAdapter;
    private UserApi tagRepository;
    /**
     * Shared by every Next click; on failure it only shows the server's message, and the tag
     * screen has already finished by then.
     */
    private NetworkManager.NetworkListener tagListener;

    /**
     * A Context that is not an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK is
     * added in that case.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RegInitTagActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initBundleExtra(Bundle savedInstanceState) {
        super.initBundleExtra(savedInstanceState);
    }

    //返回id布局文件
    @Override
    protected int getLayoutId() {
        // pageGroup is set here, on the base class's call for the layout, so it is already in
        // place when onClick reports the Next click.
        pageGroup="initializeTag";
        return R.layout.act_reg_init_tag;
    }

    //用于初始化Views、Adapter、资源
    @Override
    protected void initViews() {
        super.initViews();
        setTitleShow(false);
        unbinder = ButterKnife.bind(this);
        tagRepository = new UserApi();

        // FlexboxLayout的RecyclerView TagFlow
        FlexboxLayoutManager linearLayoutManager = new FlexboxLayoutManager(this);
        linearLayoutManager.setFlexWrap(1);
        linearLayoutManager.setFlexDirection(0);
        linearLayoutManager.setAlignItems(4);
        linearLayoutManager.setJustifyContent(0);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Starts with no data; loadTags fills it later with addData.
        tagAdapter = new RegInitTagAdapter(null);
        mRecyclerView.setAdapter(tagAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    //给对应的控件设置监听
    @Override
    protected void initListeners() {
        super.initListeners();
        tagAdapter.setOnItemChildClickListener(this);
        // Built once here and passed to modifyUserTagList on every Next click.
        tagListener = new NetworkManager.NetworkListener<MBaseBean>() {

            @Override
            public void onSuccess(MBaseBean result, String showMsg) {
            }

            @Override
            public void onFailure(NetworkException exception, String showMsg) {
                // The toast is given App.getInstance() rather than this activity.
                MToastUtils.showLongToast(App.getInstance(), showMsg);
            }
        };
    }

    //进行网络数据获取
    @Override
    protected void initDatas() {
        loadTags();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.item_reg_init_tag_rl:
                List<UserInitTagBean> tagList = tagAdapter.getData();
                // Guards against an empty list and a negative position before the item is read.
                if (!CollectionUtils.isEmpty(tagList) && position <= tagList.size() && position >= 0) {
                    UserInitTagBean tagBean = tagList.get(position);
                    // Toggling changes only the local state and redraws the row; the server
                    // receives the selection when Next is tapped.
                    tagBean.isSelect = !tagBean.isSelect;
                    //更新Adapter中的数据集对象
                    tagAdapter.setData(position, tagBean);
                }
                break;
        }
    }

    //响应控件的点击事件
    @Override
    @OnClick({R.id.layout_reg_init_error_ll, R.id.act_reg_init_tag_next_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            //请求数据失败时点击刷新
            case R.id.layout_reg_init_error_ll:
                this.loadTags();
                break;

            //点击下一步
            case R.id.act_reg_init_tag_next_tv:
                StatisticPageBean pageBean = StatisticDataBuild.assemble(pageName, pageGroup, "Next", "", "click", "", "", "", null);
                StatisticManager.getInstance().report(pageBean);

                // Both stay empty when nothing qualifies; the empty id list is still sent to the
                // server.
                String tagIdList = "";
                String tagNameList = "";
                if(tagAdapter != null && !CollectionUtils.isEmpty(tagAdapter.getData())){
                    // 遍历所有选中的标签
                    List<UserInitTagBean> tagInfoList = tagAdapter.getData();
                    StringBuilder idList = new StringBuilder();
                    StringBuilder nameList = new StringBuilder();
                    // Builds both lists in the same pass with the same filter, so the n-th id and
                    // the n-th name always come from the same tag.
                    for(int i = 0, size = tagInfoList.size(); i < size; i++){
                        UserInitTagBean tagBean = tagInfoList.get(i);
                        if(tagBean.isSelect){
                            long id = tagBean.tagId;
                            String name = tagBean.tagName;
                            // A selected tag counts only if it has a positive id and a non-empty
                            // name: tags (5, "Action"), (0, "Drama") and (9, "Comedy") give "5,9"
                            // and "Action,Comedy".
                            if(id > 0 && !TextUtils.isEmpty(name)){
                                idList.append(id).append(",");
                                nameList.append(name).append(",");
                            }
                        }
                    }
                    // Drops the trailing comma; each list is trimmed only if something was
                    // appended to it.
                    if(idList.length() > 0){
                        tagIdList = idList.substring(0, idList.length() - 1).toString();
                    }
                    if(nameList.length() > 0){
                        tagNameList = nameList.substring(0, nameList.length() - 1).toString();
                    }
                }

                // A new UserApi is used here, not tagRepository, so the cancelRequests call in
                // onDestroy does not reach this request.
                new UserApi().modifyUserTagList(tagIdList, tagListener);

                // The movie step is skipped when no tag qualified, and the screen just closes.
                if (!TextUtils.isEmpty(tagNameList)) {
                    ActivityNavigator.openRegInitMovie(RegInitTagActivity.this, tagNameList);
                }
                // Finishes in both cases, so Back does not return to the tag screen.
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (tagRepository != null) {
            tagRepository.cancelRequests();
        }
    }

    /**
     * 获取用户性别
     */
    private String getGender() {
        // Returns an empty string when there is no current user or the gender is neither 1 nor 2;
        // for example gender 0 gives "".
        if (UserSession.getInstance().getCurrentUser() == null
                || (UserSession.getInstance().getCurrentUser().userInfo.gender != 1
                && UserSession.getInstance().getCurrentUser().userInfo.gender != 2)) {
            return "";
        }

        // Only 1 or 2 get this far, sent as the string "1" or "2".
        return String.valueOf(UserSession.getInstance().getCurrentUser().userInfo.gender);
    }

    /**
     * 初始化标签列表
     */
    private void loadTags() {
        showLoading();
        // The gender string is fetched again on each load, so a retry uses the current session
        // user.
        this.tagRepository.getUserInitTagList(getGender(), new NetworkManager.NetworkListener<UserInitTagListBean>() {

            @Override
            public void onSuccess(UserInitTagListBean result, String showMsg) {
                hideLoading();
                if (result == null || CollectionUtils.isEmpty(result.list)) {
                    showContent(false);
                } else {
                    showContent(true);
                    // addData appends to whatever the adapter already holds instead of replacing
                    // it.
                    tagAdapter.addData(result.list);
                    tagAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(NetworkException exception, String showMsg) {
                hideLoading();
                showContent(false);
            }
        });
    }

    /**
     * Exactly one of the error view and the tag list is visible: true shows the list, false shows
     * the error view.
     */
    private void showContent(boolean isSuccess) {
        mErrorLayout.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
        mRecyclerView.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
    }
}
