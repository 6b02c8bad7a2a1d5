/*
 * Binds a contact row in the friend invite list that shows a name and an invite button. Tapping
 * the button reports an smsInvitation statistic event. If the bean has phone numbers, the tap then
 * joins them into one recipient string and hands it, with a prefilled challenge message, to the
 * system SMS app through an ACTION_SENDTO intent.
 */
package com.dravenix.game.adapter.friendinvite;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.game.R;
import com.dravenix.game.StatisticManager;
import com.dravenix.game.bean.GFriendInviteMsgBean;

import me.drakeet.multitype.ItemViewBinder;

public class FriendInviteMsgAdapter extends ItemViewBinder<GFriendInviteMsgBean, RecyclerView.ViewHolder> {
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createMsgHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, GFriendInviteMsgBean item) {
        // The cast matches the holder type that createMsgHolder creates.
        bindInviteMsg((BaseViewHolder) holder, item);
    }

    protected BaseViewHolder createMsgHolder(LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(R.layout.g_item_friend_invite_msg, parent, false);
        return new BaseViewHolder(v);
    }

    protected void bindInviteMsg(final BaseViewHolder baseViewHolder, final GFriendInviteMsgBean item) {
        baseViewHolder.setText(R.id.g_item_friend_invite_msg_name_iv, item.name)
                .setOnClickListener(R.id.g_item_friend_invite_msg_btn_iv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticPageBean pageBean = StatisticDataBuild.assemble("",
                                "friendly", "smsInvitation", null, null, null, null);
                        StatisticManager.getInstance().reportPage(pageBean);
                        // The statistic is reported even when this check fails; with no phone
                        // numbers the tap does nothing else.
                        if (item.hasPhoneNum()) {
                            // Recipients are joined with ';' for the smsto: URI
                            StringBuilder phones = new StringBuilder();
                            int size = item.phoneNums.size();
                            // Example: numbers "111", "222" and "333" give "111;222;333". The
                            // separator is skipped after the last index, so a single number has no
                            // trailing ';'.
                            for (int k = 0; k < size; k++) {
                                phones.append(item.phoneNums.get(k));
                                if (k != size - 1) {
                                    phones.append(";");
                                }
                            }
                            // The message puts the current page name from StatisticManager between
                            // two fixed text parts, followed by a download link.
                            String content = "你的好友 " +
                                    StatisticManager.getInstance().getPageName() + " 向你挑战，赶紧下载侃侃猩前来应战吧！ https://party.example/download";
                            sendSms(baseViewHolder.itemView.getContext(), phones.toString(), content);
                        }
                    }
                });
    }

    // Opens the SMS app with the given recipients and a prefilled message body
    private static void sendSms(Context context, String phone, String content) {
        // ACTION_SENDTO with an smsto: URI targets messaging apps, and the sms_body extra prefills
        // the text. The context comes from the item view, so the activity starts from the list's
        // host.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        Uri data = Uri.parse("smsto:" + phone);
        sendIntent.setData(data);
        sendIntent.putExtra("sms_body", content);
        context.startActivity(sendIntent);
    }
}
