/*
 * Shows wallet gifts in a RecyclerView with a single row type. onCreateViewHolder inflates
 * item_wallet_gift into a GiftViewHolder, whose fields ButterKnife fills. onBindViewHolder loads
 * the thumbnail and sets the name and price of the item at that position. The list is kept by
 * reference, so changes to it appear only after the caller notifies the adapter.
 */
package com.dravenix.lookface.pay.wallet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.lookface.R;
import com.dravenix.lookface.pay.wallet.bean.WalletGiftListBean;

import java.util.List;

public class GiftListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<WalletGiftListBean.WalletGiftBean> walletGifts;

    public GiftListAdapter(Context context, List<WalletGiftListBean.WalletGiftBean> walletGifts) {
        this.context = context;
        this.walletGifts = walletGifts;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always builds its holders through
        // createGiftViewHolder, so every holder is a GiftViewHolder.
        bindGiftViewHolder((GiftViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGiftViewHolder(parent, viewType);
    }

    /**
     * The second argument receives the viewType, not a position, and is not read. Inflating
     * against the parent with attachToRoot false gives the row the parent's layout params and
     * leaves attaching to RecyclerView.
     */
    public GiftViewHolder createGiftViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wallet_gift, parent, false);
        return new GiftViewHolder(view);
    }

    public void bindGiftViewHolder(GiftViewHolder holder, int position) {
        WalletGiftListBean.WalletGiftBean walletGift = walletGifts.get(position);

        ImageHelper.with(context).view(holder.mIcon).placeholder(R.drawable.icon_history_gift_default).load(walletGift.thumbnail).showload();
        holder.mName.setText(walletGift.name);
        // A price of 0 shows the free label. Any other value is inserted as text into the
        // wallet_gift_item_price format, e.g. 30 as "30".
        if (walletGift.price == 0) {
            holder.mPrice.setText(context.getString(R.string.free));
        } else {
            holder.mPrice.setText(context.getString(R.string.wallet_gift_item_price, String.valueOf(walletGift.price)));
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before its data exists.
        return walletGifts == null ? 0 : walletGifts.size();
    }

    /**
     * As an inner class it holds a reference to the adapter. ButterKnife.bind fills the three
     * annotated fields through the generated binding class.
     */
    class GiftViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.wallet_gift_item_icon_iv)
        ImageView mIcon;
        @BindView(R.id.wallet_gift_item_name_tv)
        TextView mName;
        @BindView(R.id.wallet_gift_item_price_tv)
        TextView mPrice;

        public GiftViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
