/*
 * Shows a dialog without a window title: an optional title and message above a vertical list with
 * one text row per string. Title, message and items are fixed at construction and applied in
 * onCreate, and a null or empty title or message hides its view. Tapping a row dismisses the
 * dialog and then passes the row's position to the listener, if one is set.
 */
package com.dravenix.lookface.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.lookface.R;

import java.util.List;

public class CommonSheetButtonDialog extends Dialog {
    @BindView(R.id.dialog_common_sheet_title)
    TextView mSingleTitle;
    @BindView(R.id.dialog_common_sheet_message)
    TextView mSingleMessage;
    @BindView(R.id.dialog_common_sheet_rv)
    RecyclerView mRecyclerView;

    private FollowsAdapter adapter;
    private List<String> items;
    private String title, message;
    private OnSheetItemClickListener itemClickListener;

    /**
     * Protected, so only subclasses or same-package code can create it. items may be null, which
     * gives an empty list.
     */
    protected CommonSheetButtonDialog(Context context, String title, String message, List<String> items, OnSheetItemClickListener itemClickListener) {
        super(context);
        this.title = title;
        this.message = message;
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window feature request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common_sheet);
        // Fills the @BindView fields; they are null before this call.
        ButterKnife.bind(this);

        if (TextUtils.isEmpty(title)) {
            mSingleTitle.setVisibility(View.GONE);
        } else {
            mSingleTitle.setVisibility(View.VISIBLE);
            mSingleTitle.setText(title);
        }

        if (TextUtils.isEmpty(message)) {
            mSingleMessage.setVisibility(View.GONE);
        } else {
            mSingleMessage.setVisibility(View.VISIBLE);
            mSingleMessage.setText(message);
        }

        adapter = new FollowsAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    public interface OnSheetItemClickListener {
        void onItemClick(int postion);
    }

    class FollowsAdapter extends RecyclerView.Adapter<FollowsAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_dialog_sheet, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(FollowsAdapter.ViewHolder holder, int position) {
            String item = items.get(position);
            holder.mTitleTv.setText(item);
            // The position is stored as the row's tag and read back when the row is clicked, so
            // the listener gets the index most recently bound to that row.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first means the dialog is already closed when the listener runs.
                    CommonSheetButtonDialog.this.dismiss();
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick((int) v.getTag());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null items list gives zero rows instead of an error.
            return items == null ? 0 : items.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.item_common_dialog_sheet_title_tv)
            TextView mTitleTv;

            public ViewHolder(View itemView) {
                super(itemView);
                // Fills mTitleTv from the inflated row layout.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
