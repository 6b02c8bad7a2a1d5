/*
 * Binds leaderboard entries to a two-type list: the delegate returns type 0 for an entry flagged
 * isMe and 1 for everyone else, each with its own layout. convert routes both types to
 * bindRankRow, which first fills the type-specific avatar, rank text, divider and clickable
 * avatar, then the shared name, rank, win count and capped star count views. Avatar clicks reach
 * the host through the base adapter's child click listener.
 */
package com.dravenix.game.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.luck.picture.lib.tools.ScreenUtils;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.game.R;
import com.dravenix.game.bean.GRankListBean;

import java.util.ArrayList;

public class GRankListAdapter extends BaseQuickAdapter<GRankListBean.RankListItem, BaseViewHolder> {


    public GRankListAdapter(ArrayList<GRankListBean.RankListItem> data) {
        super(data);

        MultiTypeDelegate<GRankListBean.RankListItem> multiTypeDelegate = new MultiTypeDelegate<GRankListBean.RankListItem>() {

            @Override
            protected int getItemType(GRankListBean.RankListItem rankBean) {
                return getRankType(rankBean);
            }

            protected int getRankType(GRankListBean.RankListItem rankBean) {
                // Every item with isMe set gets the head layout, not just the first.
                return rankBean.isMe ? 0 : 1;
            }
        };
        this.setMultiTypeDelegate(multiTypeDelegate);
        multiTypeDelegate.registerItemType(0, R.layout.g_frg_game_rank_item_head);
        multiTypeDelegate.registerItemType(1, R.layout.g_frg_game_rank_item);

    }

    @Override
    protected void convert(BaseViewHolder helper, GRankListBean.RankListItem item) {
        if (helper.getItemViewType() == 0) {
            bindRankRow(helper, item, true);

        } else {
            bindRankRow(helper, item, false);
        }
    }

    private void bindRankRow(BaseViewHolder helper, GRankListBean.RankListItem item, boolean isHead) {
        if (isHead) {
            // The own entry's avatar is loaded at 40 dp square; other rows use 60 dp below.
            int mw = ScreenUtils.dip2px(mContext, 40.0F);
            // Default avatar set first so a recycled row does not keep a stale image when headImg
            // is empty.
            helper.setImageResource(R.id.g_frg_game_rank_item_head_iv, R.drawable.icon_round_default_avatar);
            if (!TextUtils.isEmpty(item.headImg)) {
                ImageHelper.with(mContext, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                        .override(mw, mw)
                        .cropCircle()
                        .placeholder(R.drawable.icon_round_default_avatar)
                        .view(helper.getView(R.id.g_frg_game_rank_item_head_iv))
                        .load(item.headImg)
                        .showload();
            }
            helper.setText(R.id.g_frg_game_rank_item_head_num_iv, TextUtils.isEmpty(item.rank) ? "" : item.rank);
            // INVISIBLE hides the divider under the own entry but keeps its space in the layout.
            helper.getView(R.id.g_frg_rank_item_same_bottom_line_view).setVisibility(View.INVISIBLE);
            helper.addOnClickListener(R.id.g_frg_game_rank_item_head_iv);
        } else {
            int mw = ScreenUtils.dip2px(mContext, 60.0F);
            helper.setImageResource(R.id.g_frag_rank_item_heads_iv, R.drawable.icon_round_default_avatar);
            if (!TextUtils.isEmpty(item.headImg)) {
                ImageHelper.with(mContext, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                        .override(mw, mw)
                        .cropCircle()
                        .placeholder(R.drawable.icon_round_default_avatar)
                        .view(helper.getView(R.id.g_frag_rank_item_heads_iv))
                        .load(item.headImg)
                        .showload();
            }
            helper.setText(R.id.g_frag_rank_item_num_tv, TextUtils.isEmpty(item.rank) ? "" : item.rank);

            helper.getView(R.id.g_frg_rank_item_same_bottom_line_view).setVisibility(View.VISIBLE);
            // Child click on the avatar, reported to the host with the row position like the head
            // avatar above.
            helper.addOnClickListener(R.id.g_frag_rank_item_heads_iv);

        }
        // Fields from here on use ids present in both layouts, so they are filled the same way for
        // either type.
        helper.setText(R.id.g_frg_rank_item_same_name_tv, TextUtils.isEmpty(item.nickName) ? "" : item.nickName);
        // The rank string is written a second time here, into the nick view, for both types.
        helper.setText(R.id.g_frg_rank_item_same_nick_tv, TextUtils.isEmpty(item.rank) ? "" : item.rank);
        // The emptiness check tests the text produced by String.valueOf, not the raw field.
        helper.setText(R.id.g_frg_rank_item_same_win_times_tv, TextUtils.isEmpty(String.valueOf(item.totalWon)) ? "" : String.valueOf(item.totalWon));


        //数量大于999显示999+
        if (TextUtils.isEmpty(item.starNumber)) {
            helper.setText(R.id.g_frg_rank_item_same_gold_num_tv, "");
        } else {
            // Parsing assumes starNumber holds a decimal integer; e.g. "1500" shows 999+ and "42"
            // shows 42.
            if (Integer.valueOf(item.starNumber) > 999) {
                helper.setText(R.id.g_frg_rank_item_same_gold_num_tv, "999+");
            } else {
                helper.setText(R.id.g_frg_rank_item_same_gold_num_tv, item.starNumber);
            }
        }
    }


}
