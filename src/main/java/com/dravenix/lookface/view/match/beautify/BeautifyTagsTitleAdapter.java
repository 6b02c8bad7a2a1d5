/*
 * Lists the tag type titles and marks one of them as selected. Binding colors the selected title
 * white with its red line visible, and the rest in faded white without the line. A tap only
 * reports the tapped position to the listener, so the owner must call setSelectedPosition for the
 * highlight to move.
 */
package com.dravenix.lookface.view.match.beautify;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.match.bean.TagListBean;

import java.util.ArrayList;

public class BeautifyTagsTitleAdapter extends RecyclerView.Adapter<BeautifyTagsTitleAdapter.BeautyTagsTitleViewHolder> {

    private ArrayList<TagListBean.TagsBean> titles;

    /**
     * Starts at 0, so the first title is highlighted before any call to setSelectedPosition.
     */
    public int selectedPosition;
    public Context context;
    public OnTitleSelectedListener listener;

    public BeautifyTagsTitleAdapter(ArrayList<TagListBean.TagsBean> titles, Context context) {
        this.titles = titles;
        this.context = context;
    }

    public void setListener(OnTitleSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Redraws only when the position actually changes.
     */
    public void setSelectedPosition(int position) {
        if (selectedPosition != position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    /**
     * Null or empty lists are ignored, so the previous titles stay on screen.
     */
    public void setTitles(ArrayList<TagListBean.TagsBean> titles) {
        if (titles != null && titles.size() > 0) {
            this.titles = titles;
            notifyDataSetChanged();
        }
    }

    @Override
    public BeautifyTagsTitleAdapter.BeautyTagsTitleViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new BeautyTagsTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tags_title, parent, false));
    }

    @Override
    public void onBindViewHolder(BeautifyTagsTitleAdapter.BeautyTagsTitleViewHolder holder, final int position) {
        holder.title.setText(titles.get(position).name);

        if (selectedPosition == position) {
            holder.title.setTextColor(context.getResources().getColor(R.color.white));
            holder.redLine.setVisibility(View.VISIBLE);
        } else {
            holder.title.setTextColor(context.getResources().getColor(R.color.white_40_alpha));
            holder.redLine.setVisibility(View.GONE);
        }

        //传入当前position
        holder.title.setOnClickListener(view -> onTitleClicked(position, view));

    }
    
    /**
     * The index comes from the lambda made at bind time, so it is the row's position when it was
     * last bound. Nothing here changes selectedPosition.
     */
    private void onTitleClicked(int i, View view) {
        if (listener != null) {
            listener.onTitleSelected(i);
        }
    }

    @Override
    public int getItemCount() {
        // The constructor does not check titles for null, so a non-null list must be set before
        // the RecyclerView asks for the count.
        return titles.size();
    }

    static class BeautyTagsTitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_tags_title_name)
        TextView title;
        @BindView(R.id.item_tags_title_red_line)
        View redLine;

        BeautyTagsTitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

    }

    public interface OnTitleSelectedListener {
        void onTitleSelected(int position);
    }
}
