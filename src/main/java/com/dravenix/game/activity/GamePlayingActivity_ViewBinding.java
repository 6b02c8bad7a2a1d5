/*
 * Connects GamePlayingActivity's view fields to their layout views by id, and routes clicks on the
 * matching back image to the activity's onClick through a debouncing listener. unbind clears those
 * fields and the click listener, and a second call to unbind throws IllegalStateException.
 */
package com.dravenix.game.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.game.widget.GamePlayingView;
import com.dravenix.game.widget.GameResourcePrepareView;
import com.dravenix.game.widget.RippleBackground;
import com.dravenix.lookface.R;
import com.dravenix.lookface.view.RoundImageView;

/**
 * 注解处理生成的代码，
 * 完成view的find和事件注册
 */
public class GamePlayingActivity_ViewBinding implements Unbinder {

    private GamePlayingActivity target;

    private View matchingBackView;

    /**
     * Each lookup fails with the quoted field description if the id is missing or the view has
     * another type.
     */
    public GamePlayingActivity_ViewBinding(GamePlayingActivity target, View source) {
        this.target = target;

        target.mMatchingHeaderIv = Utils.findRequiredViewAsType(source,
            R.id.act_game_playing_matching_header_iv, "field 'mMatchingHeaderIv'", RoundImageView.class);
        target.mMatchingRippleLayout = Utils.findRequiredViewAsType(source,
            R.id.act_game_playing_matching_ripple_rb, "field 'mMatchingRippleLayout'", RippleBackground.class);
        target.mMatchTipsTv = Utils.findRequiredViewAsType(source,
            R.id.act_game_playing_matching_tv, "field 'mMatchTipsTv'", TextView.class);
        target.mGameResoucePrepareView = Utils.findRequiredViewAsType(source,
            R.id.act_game_playing_loadresource_grp, "field 'mGameResoucePrepareView'", GameResourcePrepareView.class);
        target.mGamePlayingView = Utils.findRequiredViewAsType(source,
            R.id.act_game_playing_view_gpv, "field 'mGamePlayingView'", GamePlayingView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.act_game_playing_matching_back_iv,
            "field 'mMatchingBackIv' and method 'onClick'");
        target.mMatchingBackIv = Utils.castView(view,
            R.id.act_game_playing_matching_back_iv, "field 'mMatchingBackIv'", ImageView.class);
        // Kept so that unbind can remove the click listener after the target's fields are cleared.
        matchingBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        GamePlayingActivity target = this.target;
        // target is cleared first, so calling unbind a second time reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMatchingHeaderIv = null;
        target.mMatchingRippleLayout = null;
        target.mMatchTipsTv = null;
        target.mGameResoucePrepareView = null;
        target.mGamePlayingView = null;
        target.mMatchingBackIv = null;

        matchingBackView.setOnClickListener(null);
        matchingBackView = null;
    }
}
