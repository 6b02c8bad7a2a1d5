/*
 * Shows a list of education levels as text rows and keeps at most one row checked through
 * toggleSelection. Entries and their checked flags live in two parallel lists, educations and
 * checkedStates, which must stay index-aligned. addEducations fills both lists, toggleSelection
 * changes the flags and asks for a redraw, and bindView reads the flags to mark rows selected and
 * to record selectedIndex.
 */
package com.dravenix.lookface.ui.personal.friends.relations.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.personal.bean.SchoolStateBaen;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * @abstract 学历adapter
 */
public class EducationAdapter extends ObjectListAdapter {

    /**
     * Backing data for this adapter. getCount and bindView read from this list instead of the base
     * class items list.
     */
    private List<SchoolStateBaen.EducationsBean> educations = new ArrayList<>();
    /**
     * -1 means no row has been toggled yet, so toggleSelection has no previous flag to clear.
     */
    private int selectedPosition = -1;// 上次选中的ITEM
    /**
     * One flag per row position, read with elementAt, so any position given to bindView or
     * toggleSelection must be below its size.
     */
    private Vector<Boolean> checkedStates = new Vector<Boolean>();
    /**
     * 1-based index of the checked row, written only while a checked row is bound; checking
     * position 2 gives 3 once that row is rebound. It is not reset when the row is unchecked.
     */
    public int selectedIndex = 0;

    private Activity activity;

    public EducationAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    private class EducationHolder extends ItemHolder {
        private SchoolStateBaen.EducationsBean education;
        private TextView label;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void addEducations(List<SchoolStateBaen.EducationsBean> levels) {
        if (levels != null && levels.size() > 0) {
            educations.addAll(levels);

            // Adds one false flag for every entry in educations after the append; an empty adapter
            // given three levels ends with three flags.
            for (int i = 0; i < educations.size(); i++) {
                checkedStates.add(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return educations.size();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item;
    }

    @Override
    protected ItemHolder createViewHolder(View convertView) {
        EducationHolder holder = new EducationHolder();
        holder.label = (TextView) convertView.findViewById(R.id.tv_demodel);
        return holder;
    }

    @Override
    protected void bindView(View view, Object data, ItemHolder holder, int pos) {
        EducationHolder educationHolder = (EducationHolder) holder;
        educationHolder.education = educations.get(pos);
        // An empty name clears the label so text from a recycled row does not remain.
        if (!"".equals(educations.get(pos).getEducationName())) {
            educationHolder.label.setText(educations.get(pos).getEducationName());
        } else {
            educationHolder.label.setText("");
        }
        if (checkedStates.elementAt(pos)) {
            selectedIndex = pos + 1;
            educationHolder.label.setSelected(true);
        } else {
            educationHolder.label.setSelected(false);
        }
    }

    //选中某个item
    public void toggleSelection(int position) {
        // Clearing the previous flag first keeps at most one row checked. Toggling the row that is
        // already checked clears it and then flips it back to true, so it stays checked.
        if (selectedPosition != -1) {
            checkedStates.setElementAt(false, selectedPosition);
        }
        // 如果当前状态为选中，则设置未选中，否则设置为选中状态,类似CheckBox中的应用
        checkedStates.setElementAt(!checkedStates.elementAt(position), position);

        // 记录上一个选中的ITEM
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
