/*
 * One page of the emotion grid: a five-column RecyclerView of square emotion thumbnails. Its item
 * width, emotion slice and room number arrive through setData as fragment arguments. Tapping an
 * item sends that emotion to the room; on success it posts an event with the emotion's id and
 * closes the host dialog. Each fragment owns its own EmotionApi and cancels its requests when its
 * view is destroyed.
 */
package com.dravenix.lookface.ui.room.emotion;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceFragment;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.ui.room.bean.EmotionBean;
import com.dravenix.lookface.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class EmotionFragment extends BaseLookFaceFragment {

    private String roomNum;

    private EmotionApi emotionApi;
    /**
     * Set only through setParentDialog and not saved in the arguments, so a page the pager
     * restores has it null and the success handler falls back to getParentFragment.
     */
    private Dismissable parentDialog;

    @BindView(R.id.emotion_frag_rv)
    RecyclerView mRecycler;

    public void setParentDialog(Dismissable parentDialog) {
        this.parentDialog = parentDialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.emotion_fragment_layout;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        emotionApi = new EmotionApi();
    }

    @Override
    protected void initListener() {
        mRecycler.setLayoutManager(new GridLayoutManager(App.getInstance(), 5));
    }

    /**
     * Must run before the fragment is added, since onCreate and initDatas read these arguments;
     * without them getArguments() returns null and onCreate throws.
     */
    void setData(int itemWidth, ArrayList<EmotionBean> data, String roomNum) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("emotion_data", data);
        bundle.putString("room_data", roomNum);
        bundle.putInt("item_width", itemWidth);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomNum = getArguments().getString("room_data", "");
    }

    @Override
    protected void initDatas() {
        Bundle bundle = getArguments();
        ArrayList<EmotionBean> data = bundle.getParcelableArrayList("emotion_data");
        int itemWidth = bundle.getInt("item_width");
        // itemWidth is used for both cell width and height, which makes the cells square.
        EmotionAdapter adapter = new EmotionAdapter(itemWidth, data);
        mRecycler.setAdapter(adapter);
        // The lambda captures data, so a clicked position indexes the same list the adapter shows.
        adapter.setOnItemClickListener((itemAdapter, view, position) -> onEmotionClicked(data, itemAdapter, view, position));
    }

    final void onEmotionClicked(ArrayList<EmotionBean> data,
                                BaseQuickAdapter adapter,
                                View view,
                                int position) {
        // A null list means there is nothing to send; when showNetworkErrorIfOffline returns true,
        // nothing is sent either.
        if (data == null || CommonUtils.showNetworkErrorIfOffline()) {
            return;
        }
        EmotionBean emotion = data.get(position);
        emotionApi.sendEmotion(emotion.id, roomNum, new NetworkManager.NetworkListener<MBaseBean>() {
            @Override
            public void onSuccess(MBaseBean result, String showMsg) {
                onEmotionSent(result, showMsg);
            }

            private void onEmotionSent(MBaseBean result, String showMsg) {
                EventPoster.postEmotionSent(emotion.id);
                if (parentDialog != null) {
                    parentDialog.dismiss();
                } else {
                    // Fallback for restored pages: their parent is the dialog, because the dialog
                    // adds pages through its child fragment manager.
                    Fragment parent = getParentFragment();
                    if (parent != null && parent instanceof EmotionDialog) {
                        ((EmotionDialog) parent).dismiss();
                    }
                }
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                // On failure the dialog stays open and only the message is shown.
                MToastUtils.showShortToast(App.getInstance(), showMsg);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels only this page's own requests, since each page created its own EmotionApi.
        emotionApi.cancelRequests();
    }

    /**
     * Cells are itemWidth pixels wide and high, and the image loader is asked for the same size so
     * thumbnails fill each cell.
     */
    private static class EmotionAdapter extends BaseQuickAdapter<EmotionBean, BaseViewHolder> {
        private int itemWidth;
        private int itemHeight;

        private EmotionAdapter(int itemSize, List<EmotionBean> data) {
            super(R.layout.emotion_item_layout, data);
            this.itemWidth = itemSize;
            itemHeight = itemSize;
        }

        @Override
        protected View getItemView(int layoutResId, ViewGroup parent) {
            // The inflated view's existing layout params are resized in place to the square cell
            // size.
            View view = super.getItemView(layoutResId, parent);
            if (view != null) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = itemWidth;
                params.height = itemHeight;
            }
            return view;
        }

        @Override
        protected void convert(BaseViewHolder helper, EmotionBean item) {
            ImageHelper.with(mContext, ImageProxyUrl.SizeType.CUSTOM_SIZE, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .override(itemWidth, itemHeight)
                    .placeholder(R.drawable.icon_emotion_default)
                    .view(helper.getView(R.id.emotion_item_iv))
                    .load(item.thumbImage)
                    .showload();
        }
    }
}
