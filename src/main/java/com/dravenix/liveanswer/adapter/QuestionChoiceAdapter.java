/*
 * Shows the options of a question that is still open, in mode 0, and highlights the option the
 * user picked. convert passes every item to bindChoice.
 */
package com.dravenix.liveanswer.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.liveanswer.bean.OptionsBean;
import com.dravenix.liveanswer.view.ProgressTextView;
import com.dravenix.lookface.R;

import java.util.List;

public class QuestionChoiceAdapter extends BaseQuickAdapter<OptionsBean, BaseViewHolder> {

    public QuestionChoiceAdapter(List<OptionsBean> datas) {
        super(R.layout.item_topic_choice, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, OptionsBean item) {
        bindChoice(helper, item);
    }

    protected void bindChoice(BaseViewHolder helper, OptionsBean item){
        ProgressTextView progressTextView = helper.getView(R.id.item_topic_choice_ptv);
        progressTextView.setText(item.content);
        // mode 0: question still open
        progressTextView.setMode(0);
        // A picked option gets color_FFCB30 for both background and border, and any other option
        // gets a white background with a black_50_alpha border. Both branches set both colours, so
        // a recycled row never keeps an old highlight.
        if(item.choice){
            progressTextView.setBgColor(mContext.getResources().getColor(R.color.color_FFCB30));
            progressTextView.setBorderColor(mContext.getResources().getColor(R.color.color_FFCB30));
        }else{
            progressTextView.setBgColor(mContext.getResources().getColor(com.dravenix.base.R.color.white));
            progressTextView.setBorderColor(mContext.getResources().getColor(com.dravenix.game.R.color.black_50_alpha));
        }
    }
}
