/*
 * Shows the report reasons as a single-choice list in a RecyclerView. Binding sets each row's
 * text, its selected state from the reason's enabled flag, and click listeners on the row and the
 * check box. Either tap leads to selectReason, which sets the enabled flags in the shared list,
 * tells the optional listener and redraws every row.
 */
package com.dravenix.lookface.ui.room.chat.report;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.room.bean.RoomTextBean;

import java.util.List;

class ReportReasonAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * The caller's list is used directly, and selection changes the enabled flag on its own
     * RoomTextBean objects, so the caller can read the choice from the list.
     */
    private final List<RoomTextBean> reasons;
    /**
     * Optional; selection still updates the list and the rows when it is null.
     */
    private ReportReasonAdapter.ReasonSelectListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createReasonHolder is the only path that makes holders, and it
        // always returns a ReportReasonVH.
        this.bindReasonHolder((ReportReasonAdapter.ReportReasonVH) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createReasonHolder(parent, viewType);
    }

    ReportReasonAdapter(List<RoomTextBean> reasons, Context context) {
        this.reasons = reasons;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setReasonSelectListener(ReportReasonAdapter.ReasonSelectListener listener) {
        this.listener = listener;
    }

    public ReportReasonAdapter.ReportReasonVH createReasonHolder(ViewGroup parent, int viewType) {
        return new ReportReasonAdapter.ReportReasonVH(this.inflater.inflate(R.layout.item_report_reason, parent, false));
    }

    public void bindReasonHolder(ReportReasonAdapter.ReportReasonVH holder, int position) {
        holder.reportReasonNameTv.setText(this.reasons.get(position).getText());
        // The enabled flag drives the check box's selected state, not its checked state.
        holder.reportReasonIv.setSelected(this.reasons.get(position).getEnabled());
        // Hides the divider on the last row only. Every other row shows it.
        holder.reportDivider.setVisibility(position == this.reasons.size() - 1 ? View.GONE : View.VISIBLE);
        // New listeners are made on every bind so they carry this binding's position.
        holder.itemView.setOnClickListener(ReasonItemClickListener.create(this, holder, position));
        holder.reportReasonIv.setOnClickListener(ReasonCheckClickListener.create(this, holder, position));
    }

    final void onItemClicked(ReportReasonAdapter.ReportReasonVH holder, int position, View view) {
        this.selectReason(holder, position);
    }

    final void onCheckClicked(ReportReasonAdapter.ReportReasonVH holder, int position, View view) {
        this.selectReason(holder, position);
    }

    // Single choice: clear every reason, mark the clicked one and notify the listener
    private void selectReason(ReportReasonAdapter.ReportReasonVH holder, int position) {
        for (RoomTextBean reason : this.reasons) {
            reason.setEnabled(false);
        }

        this.reasons.get(position).setEnabled(true);
        if (this.listener != null) {
            // Example: with three reasons and the second tapped, the flags become false, true,
            // false, and the listener gets that reason and its position.
            this.listener.onReasonSelected(this.reasons.get(holder.getAdapterPosition()), holder.getAdapterPosition());
        }

        // Redraws every row, because unselecting the old choice changes a row other than the
        // tapped one.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return this.reasons != null ? this.reasons.size() : 0;
    }

    public interface ReasonSelectListener {
        void onReasonSelected(RoomTextBean reason, int position);
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter; its fields are filled by
     * the ButterKnife.bind call in the constructor.
     */
    class ReportReasonVH extends RecyclerView.ViewHolder {
        @BindView(R.id.report_reason_iv)
        CheckBox reportReasonIv;
        @BindView(R.id.report_reason_name_tv)
        TextView reportReasonNameTv;
        @BindView(R.id.report_reason_divider)
        View reportDivider;

        ReportReasonVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
