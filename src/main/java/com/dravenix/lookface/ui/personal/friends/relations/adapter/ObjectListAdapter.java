/*
 * Base BaseAdapter for lists that keep one holder object per row view. getView reuses the holder
 * stored in a recycled view's tag; when there is none, it inflates getLayoutId and calls
 * createViewHolder. It then hands the view, item and holder to the subclass's bindView. A Handler
 * lets callers post message code 2 to refresh the list, and every other code goes to
 * handleExtraMessage.
 */
package com.dravenix.lookface.ui.personal.friends.relations.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @abstract 通用的Adapter
 */

public abstract class ObjectListAdapter<T> extends BaseAdapter {
    protected List<T> items;
    protected Context context;
    protected boolean autoNotify = true;

    protected List<String> labels = new ArrayList<String>(0);

    /**
     * Created with the no-argument constructor, so it delivers messages on the looper of the
     * thread that builds the adapter.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    notifyDataSetChanged();
                    break;
                default:
                    handleExtraMessage(msg);
            }
        }
    };

    public ObjectListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The default ignores every message code other than 2. Subclasses override it to handle their
     * own codes.
     */
    protected void handleExtraMessage(Message message) {
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public T getItemAt(int position) {
        // Returns null rather than throwing when the position is negative or too large, or when
        // items is unset.
        return (items != null && position > -1 && position < getCount()) ?
                items.get(position) : null;
    }

    @Override
    public Object getItem(int position) {
        return (items != null && position > -1 && position < getCount()) ?
                items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected abstract int getLayoutId();

    protected abstract ItemHolder createViewHolder(final View convertView);

    protected abstract void bindView(View view, T data, ItemHolder holder, int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T data = getItemAt(position);
        ItemHolder holder = null;
        // A recycled view without a tag is treated like a missing one and a new row is inflated.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ItemHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, getLayoutId(), null);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        }
        bindView(convertView, data, holder, position);
        return convertView;
    }

    protected class ItemHolder {

    }
}
