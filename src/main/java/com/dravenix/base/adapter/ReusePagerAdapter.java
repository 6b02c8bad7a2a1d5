/*
 * Adapts a holder-based adapter to ViewPager. instantiateItem takes a holder from the recycled
 * stack, or creates one, then binds it and adds its view. destroyItem removes the view and stacks
 * the holder. The holder itself is the page's key object.
 */
package com.dravenix.base.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A PagerAdapter that keeps the pages' holders it removes and binds them again for later pages.
 */
public abstract class ReusePagerAdapter<VH extends ReusePagerAdapter.Holder> extends PagerAdapter {

    /**
     * Holders whose views were removed from the pager, reused last in, first out.
     */
    private final List<VH> mRecycled = new ArrayList<>();

    public abstract VH onCreateViewHolder(ViewGroup parent, int position);

    public abstract void onBindViewHolder(VH holder, int position);

    public abstract int getItemCount();

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // onCreateViewHolder runs only when no recycled holder is left; a reused holder gets its
        // new position before onBindViewHolder, so getPosition is current while binding.
        VH holder = mRecycled.isEmpty() ? onCreateViewHolder(container, position) : mRecycled.remove(mRecycled.size() - 1);
        holder.position = position;
        onBindViewHolder(holder, position);
        container.addView(holder.itemView);
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        VH holder = (VH) object;
        container.removeView(holder.itemView);
        mRecycled.add(holder);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Holder) object).itemView == view;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and re-instantiate every page, so each
        // page is bound again with the new data through recycled holders.
        return POSITION_NONE;
    }

    public static class Holder {
        public final View itemView;
        int position;

        public Holder(View itemView) {
            this.itemView = itemView;
        }

        public int getPosition() {
            return position;
        }
    }
}
