/*
 * Shows ticket bundles as grid items with a tag, ticket count and price, and tracks a single
 * selection. Each holder sends its item view's click to onItemClick. That method moves the
 * selected state from the previous view to the new one and reports the bundle and position to the
 * GoodsSelectListener. The selection is stored as one view reference shared by all holders, not as
 * a position.
 */
package com.dravenix.lookface.pay;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.lookface.R;
import com.dravenix.lookface.pay.bean.TicketGoodsListBean;
import com.dravenix.lookface.util.CommonUtils;

import java.util.List;

public class RechargeListAdapter extends RecyclerView.Adapter<RechargeListAdapter.RechargeHolder> {

    private Context context;
    private List<TicketGoodsListBean.TicketGoodsBean> goods;
    private GoodsSelectListener goodsSelectListener;
    /**
     * Item view last marked selected; onItemClick clears it before marking a new one, so this path
     * keeps at most one view selected.
     */
    private View selectedItemView;

    public RechargeListAdapter(Context context, List<TicketGoodsListBean.TicketGoodsBean> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public RechargeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_recharge, parent, false);
        return new RechargeHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RechargeHolder holder, int position) {
        TicketGoodsListBean.TicketGoodsBean g = goods.get(position);
        holder.mTag.setText(g.label);
        // INVISIBLE rather than GONE keeps the tag's space, so items with and without a label line
        // up.
        holder.mTag.setVisibility(TextUtils.isEmpty(g.label) ? View.INVISIBLE : View.VISIBLE);
        holder.mTicketNum.setText(context.getString(R.string.recharge_item_ticket_num, String.valueOf(g.ticketNum)));
        // Dividing by 100.0 keeps the fraction, so a price of 1250 becomes 12.5 before formatting.
        String price = CommonUtils.formatDecimal(g.price / 100.0);
        holder.mTicketPrice.setText(context.getString(R.string.recharge_item_ticket_price, price));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return goods != null ? goods.size() : 0;
    }

    public void setGoodsSelectListener(GoodsSelectListener goodsSelectListener) {
        this.goodsSelectListener = goodsSelectListener;
    }

    public interface GoodsSelectListener {
        void onGoodsSelected(TicketGoodsListBean.TicketGoodsBean goods, int position);
    }

    class RechargeHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.recharge_act_item_ticket_num_tv) TextView mTicketNum;
        @BindView(R.id.recharge_act_item_ticket_price_tv) TextView mTicketPrice;
        @BindView(R.id.recharge_act_item_tag) TextView mTag;

        public RechargeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v);
                }
            });
        }

        final void onItemClick(View v) {
            // Taps are ignored until a listener is set, so no view gets selected before then.
            if (goodsSelectListener != null) {
                if (selectedItemView != null) {
                    selectedItemView.setSelected(false);
                }
                selectedItemView = v;
                selectedItemView.setSelected(true);
                goodsSelectListener.onGoodsSelected(goods.get(getAdapterPosition()), getAdapterPosition());
            }
        }
    }
}
