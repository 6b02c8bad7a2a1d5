/*
 * Pages a list of winners three at a time. getItemCount rounds the list size up to whole pages,
 * and createWinnerHolder inflates a three-slot page layout. bindWinners fills page p with items 3p
 * to 3p+2, hides the slots that have no item, and gives each filled slot a nickname and a
 * circle-cropped avatar loaded at 60dp.
 */
package com.dravenix.liveanswer.widget;

import butterknife.internal.Utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.adapter.ReusePagerAdapter;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.liveanswer.bean.LiveSimpleUserInfoBean;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;

import java.util.List;

class WinnerPagerAdapter extends ReusePagerAdapter {
    //一页三个
    private LayoutInflater inflater = LayoutInflater.from(App.getInstance());
    private Context context;
    private List<LiveSimpleUserInfoBean> items;
    //头像尺寸
    private int avatarSize = MScreenUtils.dp2px(App.getInstance(), 60);

    WinnerPagerAdapter(List<LiveSimpleUserInfoBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public ReusePagerAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createWinnerHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ReusePagerAdapter.Holder holder, int position) {
        bindWinners((WinnerHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // Ceiling of size/3: 7 winners give 2 + 1 = 3 pages, and 6 winners give 2.
        return items.size() / 3 + (items.size() % 3 != 0 ? 1 : 0);
    }

    /**
     * 创建holder
     */
    public WinnerHolder createWinnerHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_winners_panel_three_fans, parent, false);
        return new WinnerHolder(view);
    }

    /**
     * 每页绑定三个
     */
    public void bindWinners(WinnerHolder holder, int position) {
        // Index mod 3 picks the slot. The second and third panels are set visible or invisible on
        // every bind, so a holder shows only this page's items. INVISIBLE keeps their space so the
        // remaining slots stay in place. The first slot is never hidden, because every counted
        // page has at least one item. For 7 winners on page 2, index 6 fills the first slot and
        // indexes 7 and 8 hide the other two.
        for (int index = position * 3; index < position * 3 + 3; ++index) {
            if (index < items.size()) {
                LiveSimpleUserInfoBean item = items.get(index);
                TextView tv;
                ImageView iv;
                switch (index % 3) {
                    case 0:
                        tv = holder.firstName;
                        iv = holder.firstHeader;
                        break;
                    case 1:
                        holder.secondPanel.setVisibility(View.VISIBLE);
                        tv = holder.secondName;
                        iv = holder.secondHeader;
                        break;
                    case 2:
                        holder.thirdPanel.setVisibility(View.VISIBLE);
                        tv = holder.thirdName;
                        iv = holder.thirdHeader;
                        break;
                    default:
                        return;
                }
                tv.setText(item.nickName);
                // The placeholder and the error image are both the round default avatar, and
                // cropCircle makes the loaded picture round.
                ImageHelper.with(context, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT).
                        view(iv).
                        load(item.avatarUrl).
                        override(avatarSize, avatarSize)
                        .placeholder(R.drawable.icon_round_default_avatar)
                        .error(R.drawable.icon_round_default_avatar)
                        .cropCircle()
                        .showload();

            } else {
                switch (index % 3) {
                    case 0:
                        break;
                    case 1:
                        holder.secondPanel.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        holder.thirdPanel.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        }
    }

    class WinnerHolder extends ReusePagerAdapter.Holder {
        //答中人头像
        @BindView(R.id.winners_first_iv) ImageView firstHeader;
        //答中人昵称
        @BindView(R.id.winners_first_tv) TextView firstName;
        //答中人1
        @BindView(R.id.winners_second_panel) View secondPanel;
        @BindView(R.id.winners_second_iv) ImageView secondHeader;
        @BindView(R.id.winners_second_tv) TextView secondName;
        //答中人2
        @BindView(R.id.winners_third_panel) View thirdPanel;
        @BindView(R.id.winners_third_iv) ImageView thirdHeader;
        @BindView(R.id.winners_third_tv) TextView thirdName;

        WinnerHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from the inflated page through the generated binding
            // class.
            ButterKnife.bind(this, itemView);
        }
    }
}
