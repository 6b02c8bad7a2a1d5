/*
 * Shows the answer options of one quiz question as a list and tracks a single answer per question.
 * bindOptionHolder draws each option from question.getQuestionItems(), tags its container with the
 * option number and attaches a click listener; a click records that number, marks the question
 * answered, disables the options, notifies the OptionSelectListener and redraws, so the correct
 * option gets the right style and a wrong pick the wrong style. setQuestion resets selection,
 * answered flag and enabled state for the next question, and setOptionsEnabled toggles taps
 * without touching the answer state.
 */
package com.dravenix.game.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.game.bean.GameRoomBean;
import com.dravenix.lookface.R;

import java.util.List;

public class GameOptionAdapter extends RecyclerView.Adapter<GameOptionAdapter.OptionHolder> {
    private final LayoutInflater inflater;
    private Context context;
    private GameRoomBean.AllQuestionBean question;
    /**
     * Empty until a click, which keeps the equals calls in bind free of null checks.
     */
    private String selectedOptionNo = "";
    /**
     * Starts false, so options cannot be tapped until setOptionsEnabled(true) is called.
     */
    private boolean optionsEnabled = false;
    /**
     * Once true, bind colors the correct and the picked options; only setQuestion clears it.
     */
    private boolean answered;
    private OptionSelectListener selectionListener;

    public GameOptionAdapter(Context context, GameRoomBean.AllQuestionBean allQuestionBean, OptionSelectListener selectionListener) {
        this.context = context;
        this.question = allQuestionBean;
        inflater = LayoutInflater.from(this.context);
        this.selectionListener = selectionListener;
    }

    public void setOptionsEnabled(boolean enabled) {
        optionsEnabled = enabled;
        notifyDataSetChanged();
    }

    public boolean getOptionsEnabled() {
        return optionsEnabled;
    }

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createOptionHolder(parent, viewType);
    }

    public OptionHolder createOptionHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_game_option, parent, false);
        return new OptionHolder(view);
    }

    @Override
    public void onBindViewHolder(OptionHolder holder, int position) {
        bindOptionHolder(holder, position);
    }

    public void bindOptionHolder(OptionHolder holder, int position) {
        if (null != question) {
            // Base background and text color are reset before any branch so a recycled holder
            // loses the previous question's colors.
            holder.mContainerLayout.setBackgroundResource(R.drawable.bg_game_option_mark);
            holder.mGameOptionOptionNameTv.setTextColor(ContextCompat.getColor(context, R.color.color_26272c));
            List<GameRoomBean.AllQuestionBean.QuestionsOptionBean> list = question.getQuestionItems();
            // Applied to every row; a disabled container does not fire its click listener, which
            // is how one answer per question is kept.
            holder.mContainerLayout.setEnabled(optionsEnabled);
            if (null == list) {
                holder.mGameOptionOptionContentTv.setText("");
                holder.mGameOptionOptionNameTv.setText("");
            } else {
                // position stays in range because getItemCount returns the size of this same list.
                GameRoomBean.AllQuestionBean.QuestionsOptionBean bean = list.get(position);
                if (null == bean) {
                    holder.mGameOptionOptionContentTv.setText("");
                    holder.mGameOptionOptionNameTv.setText("");
                } else {
                    holder.mGameOptionOptionNameTv.setText(bean.getOptionNo());
                    // Option text goes through GameThemeAdapter.truncate with 12 before display.
                    holder.mGameOptionOptionContentTv.setText(GameThemeAdapter.truncate(12, bean.getItemName()));
                    // The option number is stored under this resource id key so onOptionClicked
                    // can read which option was tapped.
                    holder.mContainerLayout.setTag(com.dravenix.qiniu.R.string.app_name, bean.getOptionNo());
                    if (answered) {
                        // Once answered, bean.getOptionNo() is dereferenced, so each option needs
                        // a non-null number.
                        if (bean.getOptionNo().equals(question.getAnswerOptionNo())) {
                            holder.mGameOptionOptionNameTv.setTextColor(ContextCompat.getColor(context, com.dravenix.base.R.color.white));
                            holder.mContainerLayout.setBackgroundResource(R.drawable.bg_game_select_right);
                        } else {
                            // For options that are not correct, only the user's pick gets the
                            // wrong background and white text; e.g. answer B, pick C: B shows
                            // right, C wrong, A and D neutral.
                            holder.mContainerLayout
                                    .setBackgroundResource(selectedOptionNo.equals(bean.getOptionNo()) ? R.drawable.bg_game_select_wrong : R.drawable.bg_game_option_mark);
                            holder.mGameOptionOptionNameTv.setTextColor(
                                    ContextCompat.getColor(context, selectedOptionNo.equals(bean.getOptionNo()) ? com.dravenix.base.R.color.white : R.color.color_26272c));
                        }
                    } else {
                        holder.mContainerLayout.setBackgroundResource(R.drawable.bg_game_option_mark);
                        holder.mGameOptionOptionNameTv.setTextColor(ContextCompat.getColor(context, R.color.color_26272c));
                    }
                    holder.mContainerLayout.setOnClickListener(OptionClickListener.create(this));
                }
            }
        }
    }

    void onOptionClicked(View view) {
        Object tag = view.getTag(com.dravenix.qiniu.R.string.app_name);
        // The tag was set in bind to the option number, so the cast yields that string.
        selectedOptionNo = (String) tag;
        answered = true;
        // Disabling here blocks a second answer; the redraw below applies it to every row.
        optionsEnabled = false;
        if (null != selectionListener) {
            selectionListener.onOptionSelected(selectedOptionNo);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Zero rows when either the question or its item list is null, matching the null guards in
        // bind.
        return null == question || null == question.getQuestionItems() ? 0 : question.getQuestionItems().size();
    }

    public void setQuestion(GameRoomBean.AllQuestionBean question) {
        // Options start disabled for the new question until the caller enables them.
        optionsEnabled = false;
        this.question = question;
        selectedOptionNo = "";
        answered = false;
        notifyDataSetChanged();
    }

    public interface OptionSelectListener {
        /**
         * Called once per accepted click with the tapped option number, before the list redraws.
         */
        void onOptionSelected(String optionNo);
    }

    static class OptionHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_game_option_container_rl)
        RelativeLayout mContainerLayout;
        @BindView(R.id.item_game_option_option_content_tv)
        TextView mGameOptionOptionContentTv;
        @BindView(R.id.item_game_option_option_name_tv)
        TextView mGameOptionOptionNameTv;

        public OptionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
