/*
 * Shows person search results in a RecyclerView: each row gets a name, an English name, a
 * profession and a poster requested at a fixed 65 by 92 dp size. Entries are held in a private
 * list that the constructor and addItems fill and clear empties, and each change redraws all rows
 * with notifyDataSetChanged. Tapping a bound row opens the actor detail screen with the entry's
 * id.
 */
package com.dravenix.lookface.ui.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.tools.ScreenUtils;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.search.bean.PersonResultBean;
import com.dravenix.lookface.view.RoundImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PersonResultAdapter extends RecyclerView.Adapter {
    private Context context;
    private final LayoutInflater inflater;
    private List<PersonResultBean> items = new ArrayList<>();

    public PersonResultAdapter(Context context, List<PersonResultBean> list) {
        this.context = context;
        // Copies the entries instead of keeping the caller's list; null or empty input starts the
        // adapter empty.
        if (list != null && list.size() > 0) {
            items.addAll(list);
        }
        inflater = LayoutInflater.from(this.context);
    }


    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addItems(Collection<PersonResultBean> items) {
        // Null or empty input returns without notifying, so no redraw happens.
        if (items == null || items.isEmpty()) {
            return;
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public PersonResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PersonResultViewHolder(
                inflater.inflate(R.layout.item_search_person, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PersonResultViewHolder viewHolder = (PersonResultViewHolder) holder;
        PersonResultBean item = items.get(position);
        // Null entries are skipped, so such a recycled row keeps its earlier texts, poster and
        // click listener.
        if (item != null) {
            String nameCn = item.getName();
            String nameEn = item.getNameEn();
            String type = item.getProfession();
            String imgUrl = item.getImg();
            viewHolder.mNameTv.setText(nameCn);
            viewHolder.mNameEnTv.setText(nameEn);
            viewHolder.mTypeTv.setText(type);

            // 显示图片
            int width = ScreenUtils.dip2px(context, 65.0F);
            int height = ScreenUtils.dip2px(context, 92.0F);
            ImageHelper.with(context, ImageProxyUrl.SizeType.CUSTOM_SIZE,
                    ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .override(width, height).placeholder(R.drawable.default_image_400x600)
                    .view(viewHolder.mPersonPosterIv)
                    .load(imgUrl).showload();

            // Replaced on every bind, so the click always opens the id of the entry currently
            // shown in this row.
            viewHolder.itemView.setOnClickListener(v -> openDetail(item, v));
        }
    }

    private void openDetail(PersonResultBean item, View view) {
        ActivityNavigator.openActorDetail(context, String.valueOf(item.getId()));
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class PersonResultViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_search_person_poster_iv)
        RoundImageView mPersonPosterIv;
        @BindView(R.id.item_search_person_nameCn_tv)
        TextView mNameTv;
        @BindView(R.id.item_search_person_nameEn_tv)
        TextView mNameEnTv;
        @BindView(R.id.item_search_person_type_tv)
        TextView mTypeTv;


        /**
         * Unlike the film holder, this holder sets no click listener of its own; a row gets one
         * only when it is bound to a non-null entry.
         */
        public PersonResultViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
