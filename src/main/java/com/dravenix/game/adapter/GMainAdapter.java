/*
 * Binds a list of rank entries to a multi-type list: a delegate maps each bean's typeShow to a
 * view type (1 head, 2 footer, anything else 0 for a level row) and registers a layout per type,
 * and convert then fills views by that type. Level rows get an avatar, name, reward and cost
 * texts, lock state, either a star rating bar or a capped star count, and a background chosen by
 * difficulty; head rows get only a title. Footer rows are shown as inflated. Clicks on a level
 * row's root and on the head's introduce text go through the base adapter's child click listener.
 */
package com.dravenix.game.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.luck.picture.lib.tools.ScreenUtils;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.game.R;
import com.dravenix.game.bean.GameRankBean;
import com.dravenix.game.view.GameRankRatingBar;

import java.util.List;

public class GMainAdapter extends BaseQuickAdapter<GameRankBean.UserRankBean, BaseViewHolder> {

    //按难度显示的条目背景
    private int[] stepIcons = {R.drawable.g_game_rank_step1, R.drawable.g_game_rank_step2, R.drawable.g_game_rank_step3};


    public GMainAdapter(List<GameRankBean.UserRankBean> data) {
        super(data);

        MultiTypeDelegate<GameRankBean.UserRankBean> multiTypeDelegate = new MultiTypeDelegate<GameRankBean.UserRankBean>() {

            @Override
            protected int getItemType(GameRankBean.UserRankBean rankBean) {
                return getRankType(rankBean);
            }

            // Any typeShow other than 1 or 2 falls through to 0, so unknown values render as
            // ordinary level rows; e.g. typeShow 5 gives type 0.
            protected int getRankType(GameRankBean.UserRankBean rankBean) {
                int num = 0;
                switch (rankBean.typeShow) {
                    case 1:
                        num = 1;
                        break;
                    case 2:
                        num = 2;
                        break;
                }
                return num;

            }
        };
        // Each value getRankType can return (0, 1 and 2) gets a layout registered below; adding a
        // new return value needs a matching registration.
        this.setMultiTypeDelegate(multiTypeDelegate);
        multiTypeDelegate.registerItemType(1, R.layout.g_act_game_home_head_item);
        multiTypeDelegate.registerItemType(0, R.layout.g_act_game_home_item);
        multiTypeDelegate.registerItemType(2, R.layout.g_act_game_home_footer_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameRankBean.UserRankBean item) {

        // Type 2 has no branch here, so the footer layout keeps whatever its XML defines.
        if (helper.getItemViewType() == 1) {
            bindHeadItem(helper, item);

        } else if (helper.getItemViewType() == 0) {
            // Avatar target size in pixels: 80 dp converted for the screen density, used as both
            // width and height.
            int mw = ScreenUtils.dip2px(mContext, 80.0F);
            // Reset to the default avatar first so a recycled row does not keep the previous
            // item's image when imgUrl is empty or while the new one loads.
            helper.setImageResource(R.id.g_act_game_item_iv, R.drawable.icon_round_default_avatar);
            if (!TextUtils.isEmpty(item.imgUrl)) {
                ImageHelper.with(mContext, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                        .override(mw, mw)
                        .cropCircle()
                        .placeholder(R.drawable.icon_round_default_avatar)
                        .view(helper.getView(R.id.g_act_game_item_iv))
                        .load(item.imgUrl)
                        .showload();
            }
            helper.setText(R.id.g_act_game_item_title_tv, TextUtils.isEmpty(item.rankName) ? "" : item.rankName);
            helper.setText(R.id.g_act_game_item_prize_tv, String.format(mContext.getResources().getString(R.string.g_player_self_reward), item.winnerGold));
            helper.setText(R.id.g_act_game_item_gold_tv, String.format(mContext.getResources().getString(R.string.g_player_self_gold_num), item.coastGold));

            //判断是否已经解锁(0为解锁,1为锁)
            if (item.isLock == 1) {
                // Locked rows are disabled, show the overlay and rating bar and hide the win
                // count; the star check below runs afterwards and can switch the rating bar and
                // win count back, e.g. a locked row with 9 stars ends with the win count visible.
                helper.getView(R.id.g_act_game_item_root).setEnabled(false);
                helper.setVisible(R.id.g_act_game_item_float_frg, true);
                helper.setVisible(R.id.g_act_game_item_rb, true);
                helper.setVisible(R.id.g_act_game_item_win_lla, false);

            } else {
                // Unlocked rows only hide the overlay; rating bar and win count visibility is left
                // entirely to the star check below.
                helper.getView(R.id.g_act_game_item_root).setEnabled(true);
                helper.setVisible(R.id.g_act_game_item_float_frg, false);

            }

            //判断level大于7星或者星级显示
            if (item.rankStarNum > 7) {
                helper.setVisible(R.id.g_act_game_item_win_lla, true);
                helper.setVisible(R.id.g_act_game_item_rb, false);
                // The count is capped as text: 1200 shows 999+, 999 shows 999.
                if (item.haveStarNum > 999) {
                    helper.setText(R.id.g_act_game_item_win_tv, "999+");
                } else {
                    helper.setText(R.id.g_act_game_item_win_tv, String.valueOf(item.haveStarNum));
                }

            } else {
                helper.setVisible(R.id.g_act_game_item_win_lla, false);
                helper.setVisible(R.id.g_act_game_item_rb, true);
                // For 7 stars or fewer the rating bar shows haveStarNum out of rankStarNum, e.g. 3
                // of 5.
                helper.<GameRankRatingBar>getView(R.id.g_act_game_item_rb).setProgress(item.haveStarNum, item.rankStarNum);

            }
            // Every level row sets a background, so a recycled row never keeps another
            // difficulty's image.
            setRankBackground(helper, item.difficulty);
            // Registered as a child click; the host's item child click listener receives it with
            // the row position.
            helper.addOnClickListener(R.id.g_act_game_item_root);

        }


    }

    /**
     * Head rows show the title, blank when null or empty, and make the introduce text a child
     * click target.
     */
    private void bindHeadItem(BaseViewHolder helper, GameRankBean.UserRankBean item) {
        helper.setText(R.id.g_act_game_head_item_name_tv, TextUtils.isEmpty(item.titleName) ? "" : item.titleName);
        helper.addOnClickListener(R.id.g_act_game_head_item_introduce_tv);

    }

    /**
     * difficulty 1 picks stepIcons[0], 2 picks stepIcons[1], and any other value, including 0 or
     * negative, picks stepIcons[2].
     */
    private void setRankBackground(BaseViewHolder helper, int difficulty) {
        if (difficulty == 1) {
            helper.setBackgroundRes(R.id.g_act_game_item_root, stepIcons[0]);
        } else if (difficulty == 2) {
            helper.setBackgroundRes(R.id.g_act_game_item_root, stepIcons[1]);
        } else {
            helper.setBackgroundRes(R.id.g_act_game_item_root, stepIcons[2]);
        }
    }
}
