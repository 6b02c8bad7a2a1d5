/*
 * Fills each row of an answered question with a ProgressTextView that shows the option text, its
 * pick count and a bar for its share of picks. The bar's colour depends on whether the option is
 * the right one and whether the user picked it. convert hands every item to bindOption, which does
 * all the binding, so a subclass can change the row by overriding bindOption.
 */
package com.dravenix.liveanswer.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.liveanswer.bean.OptionsBean;
import com.dravenix.liveanswer.view.ProgressTextView;
import com.dravenix.lookface.R;

import java.util.List;

public class AnswerAdapter extends BaseQuickAdapter<OptionsBean, BaseViewHolder> {

    public AnswerAdapter(List<OptionsBean> datas) {
        super(R.layout.item_topic_choice, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, OptionsBean item) {
        bindOption(helper, item);
    }

    protected void bindOption(BaseViewHolder helper, OptionsBean item){
        ProgressTextView progressTextView = helper.getView(R.id.item_topic_choice_ptv);
        progressTextView.setBorderColor(mContext.getResources().getColor(com.dravenix.game.R.color.black_50_alpha));
        // The max is fixed at 100, so proportion is read as a percentage: a proportion of 35 fills
        // 35 of 100 units.
        progressTextView.setMax(100);
        progressTextView.setProgress(item.proportion);
        progressTextView.setText(item.content);
        progressTextView.setNumberText(item.selectNumDesc);
        if(item.right){
            // mode 2: correct answer
            progressTextView.setMode(2);
            // Revive text shows only when resurrection is nonzero. Setting it to null otherwise
            // matters because rows are recycled, and a reused row could still carry text from an
            // earlier option.
            if(item.resurrection == 0) {
                progressTextView.setReviveText(null);
            }else{
                progressTextView.setReviveText(item.resurrectionDesc);
            }
            progressTextView.setProgressCorrectColor(mContext.getResources().getColor(R.color.color_00C500));
        } else{
            // mode 1: wrong answer
            progressTextView.setMode(1);
            // Wrong options never show revive text. The value is cleared here so a recycled row
            // that last showed a correct option drops its text.
            progressTextView.setReviveText(null);
            // An option the user picked that turned out wrong gets color_FB4823, and an unpicked
            // wrong option gets color_EDEDED, so the user's own wrong pick stands out.
            if(item.choice){
                progressTextView.setProgressWrongColor(mContext.getResources().getColor(R.color.color_FB4823));
            }else{
                progressTextView.setProgressWrongColor(mContext.getResources().getColor(R.color.color_EDEDED));
            }
        }
    }
}
