/*
 * Shows the channel list for a new room and hands the chosen channel back to the caller. initViews
 * binds the RecyclerView and sets up its divider and adapter, and initDatas starts loadChannels,
 * which uses that adapter. A tap posts the channel's name and id through EventPoster and closes
 * the screen. A failed or empty load shows an error view whose click retries the whole load.
 */
package com.dravenix.lookface.ui.room.create;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.recyclerview.decoration.LinearDividerItemDecoration;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.ui.room.create.api.RandomTopicRequester;
import com.dravenix.lookface.ui.room.create.bean.ChannelListBean;

public class VideoRoomChannelListActivity extends BaseLookFaceActivity
        implements VideoRoomChannelListAdapter.OnChannelClickListener {

    @BindView(R.id.video_car_name_switch_act_list)
    RecyclerView mListView;
    VideoRoomChannelListAdapter adapter;

    /**
     * Fetches the channel list; onDestroy cancels its pending request.
     */
    private RandomTopicRequester presenter;
    private Unbinder unbinder;

    /**
     * A Context that is not an Activity, such as the application context, has no task to start
     * into, so FLAG_ACTIVITY_NEW_TASK is added only in that case.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VideoRoomChannelListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_car_name_switch_list;
    }

    @Override
    protected void initViews() {
        setTitle(getString(R.string.create_room_channel_list_title));
        setBack();

        // Must run before mListView is configured below, since binding is what assigns that field.
        unbinder = ButterKnife.bind(this);
        presenter = new RandomTopicRequester();

        LinearDividerItemDecoration divider = new LinearDividerItemDecoration(
                getApplicationContext(), LinearLayoutManager.VERTICAL);
        divider.setDivider(getResources().getDrawable(R.drawable.shape_create_room_list_divider));
        mListView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mListView.addItemDecoration(divider);
        adapter = new VideoRoomChannelListAdapter(this);
        adapter.setOnChannelClickListener(this);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void initDatas() {
        loadChannels();
    }

    /**
     * Each call shows the loading indicator again. Both error paths pass showError a click handler
     * that calls loadChannels, so a retry repeats the full show, fetch and hide cycle.
     */
    void loadChannels() {
        showLoading();
        presenter.getChannelList(new NetworkManager.NetworkListener<ChannelListBean>() {
            @Override
            public void onSuccess(ChannelListBean result, String msg) {
                hideLoading();
                // A null body or a null channelList is handled like a network failure. An empty
                // list still counts as success and shows no rows.
                if (result != null && result.channelList != null) {
                    adapter.setChannels(result.channelList);
                    adapter.notifyDataSetChanged();
                } else {
                    showError(v -> loadChannels());
                }
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                hideLoading();
                showError(v -> loadChannels());
            }
        });
    }

    @Override
    public void onChannelClick(ChannelListBean.ChannelBean channel, int position) {
        // A null channel neither posts an event nor finishes. channel.id is cast to int, so an id
        // outside int range is truncated in the event.
        if (channel != null) {
            EventPoster.postStringIntEvent(channel.channelName, (int) channel.id);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears mListView through the binding; calling it a second time would throw.
        unbinder.unbind();
        if (presenter != null) {
            presenter.cancel();
        }
    }
}
