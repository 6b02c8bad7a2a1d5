/*
 * Holds a copy of a banner's items and declares two hooks for a subclass to fill in: creating a
 * page view and binding an item to it. setData refreshes the copy and tells the attached
 * BannerView to rebuild its pages.
 */
package com.dravenix.lookface.view.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a BannerView: the screen makes a page view and binds one item to it.
 */
public abstract class BannerAdapter<T> {

    private final List<T> data = new ArrayList<>();
    private BannerView host;

    public abstract View createView(LayoutInflater inflater, ViewGroup container, int position);

    public abstract void bindView(View view, int position, T item);

    public void setData(List<T> list) {
        // If the list passed in is this adapter's own, it is not cleared first, which would empty
        // it before the copy. A null list leaves the banner empty.
        if (list != data) {
            data.clear();
            if (list != null) {
                data.addAll(list);
            }
        }
        // Before setAdapter attaches a host, new data is only stored.
        if (host != null) {
            host.onDataChanged();
        }
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public int getCount() {
        return data.size();
    }

    void attach(BannerView view) {
        host = view;
    }
}
