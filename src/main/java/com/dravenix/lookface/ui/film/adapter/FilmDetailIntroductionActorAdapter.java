/*
 * Lists a film's cast as rows with a round avatar, a name and a role line. setActors replaces the
 * list and setTheme switches between light and dark text colours; both call notifyDataSetChanged
 * so every visible row is rebound. On each bind the adapter first pushes its current theme into
 * the holder and then fills the row, which keeps recycled rows in step with the latest theme.
 * Tapping a row opens the actor detail screen for that entry's relatedId.
 */
package com.dravenix.lookface.ui.film.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.tools.ScreenUtils;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.common.api.FollowApi;
import com.dravenix.lookface.ui.film.ThemeStyle;
import com.dravenix.lookface.ui.film.bean.ActorBean;

import java.util.ArrayList;
import java.util.List;

public class FilmDetailIntroductionActorAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Rows use light colours until setTheme is called.
     */
    private ThemeStyle theme = ThemeStyle.THEME_STYLE_LIGHT;

    private List<ActorBean> actors = new ArrayList<>();

    private FollowApi callback;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindItemViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createItemViewHolder(parent, viewType);
    }

    public FilmDetailIntroductionActorAdapter(Context context, FollowApi callback) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        this.callback = callback;
    }

    public void setActors(List<ActorBean> actors) {
        // Stored by reference. null is allowed and shows no rows, because getItemCount and
        // bindItemViewHolder both check for it.
        this.actors = actors;

        notifyDataSetChanged();
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(inflater.inflate(R.layout.item_film_detail_introduction_actor, null), context, callback);
    }

    public void bindItemViewHolder(ViewHolder viewHolder, int position) {

        if (actors == null || position < 0 || position >= actors.size()) {
            return;
        }

        // Applied before bind on every call, since a recycled holder may still carry colours from
        // an earlier theme.
        viewHolder.setTheme(theme);

        viewHolder.bind(actors.get(position), position);
    }

    @Override
    public int getItemCount() {

        return actors != null ? actors.size() : 0;
    }

    public void setTheme(ThemeStyle theme) {
        this.theme = theme;

        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private Context context;

        private ActorBean actor;

        private ThemeStyle theme;

        private FollowApi callback;

        private int avatarSize;

        @BindView(R.id.item_film_detail_introduction_avatar_iv)
        ImageView mAvatar;

        @BindView(R.id.item_film_detail_introduction_actor_name_tv)
        TextView mName;

        @BindView(R.id.item_film_detail_introduction_actor_followed_tv)
        TextView mFollowed;

        public ViewHolder(View itemView, Context context, FollowApi callback) {
            super(itemView);
            this.context = context;
            this.callback = callback;

            ButterKnife.bind(this, itemView);

            // 80dp converted to pixels, used for both sides of the circular avatar request.
            this.avatarSize = ScreenUtils.dip2px(this.context, 80.0F);
        }

        void bind(ActorBean actor, int position) {

            this.actor = actor;

            ImageHelper.with(context, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .placeholder(R.drawable.icon_round_default_avatar)
                    .override(avatarSize, avatarSize)
                    .cropCircle()
                    .view(mAvatar)
                    .load(actor.img)
                    .showload();

            mName.setText(actor.name);

            // An actorId of 0 shows the fixed label 导演 (director) instead of a role. For any other
            // id, a non-empty roleName is formatted through film_detail_actor_role. An empty
            // roleName clears the text, so a recycled row does not keep the previous actor's role.
            if (actor.actorId != 0) {
                if (!TextUtils.isEmpty(actor.roleName)) {
                    mFollowed.setText(context.getResources().getString(R.string.film_detail_actor_role, actor.roleName));
                } else {
                    mFollowed.setText("");
                }
            } else {
                mFollowed.setText("导演");
            }

        }

        @OnClick(R.id.item_film_detail_introduction_actor_ll)
        void onActorClick() {
            // Uses relatedId, not actorId, so it also runs for rows whose actorId is 0.
            ActivityNavigator.openActorDetail(context, String.valueOf(actor.relatedId));
        }

        public void setTheme(ThemeStyle theme) {

            this.theme = theme;

            applyTheme();
        }

        private void applyTheme() {

            // Any theme other than THEME_STYLE_DARK, including null, falls back to the light
            // colours.
            if (theme == ThemeStyle.THEME_STYLE_DARK) {
                applyDarkTheme();
            } else {
                applyLightTheme();
            }
        }

        private void applyDarkTheme() {

            mName.setTextColor(context.getResources().getColor(R.color.white));
            mFollowed.setTextColor(context.getResources().getColor(R.color.color_b0adac));
        }

        private void applyLightTheme() {

            mName.setTextColor(context.getResources().getColor(R.color.color_47403b));
            mFollowed.setTextColor(context.getResources().getColor(R.color.color_777777));
        }
    }
}
