/*
 * Shows chat messages as rows of the item_answer_chat layout, each with the sender's name and the
 * message text. convert passes every item to bindMessage.
 */
package com.dravenix.liveanswer.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.liveanswer.bean.QaChatMsgBean;
import com.dravenix.lookface.R;

import java.util.List;

public class LiveAnswerChatAdapter extends BaseQuickAdapter<QaChatMsgBean, BaseViewHolder> {

    public LiveAnswerChatAdapter(List<QaChatMsgBean> datas) {
        super(R.layout.item_answer_chat, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, QaChatMsgBean item) {
        bindMessage(helper, item);
    }

    /**
     * Both text views are set on every bind, so a recycled row never keeps text from an earlier
     * message.
     */
    protected void bindMessage(BaseViewHolder helper, QaChatMsgBean item){
        helper.setText(R.id.item_answer_chat_name_tv, item.userName);
        helper.setText(R.id.item_answer_chat_content_tv, item.content);
    }
}
