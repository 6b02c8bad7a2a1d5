/*
 * Lists eleven filters horizontally, each row showing an icon and a name, and highlights the row
 * whose grade equals the selected one. A row click maps its position to a grade through
 * filterGrades, moves the highlight and passes the grade to the listener. The three arrays are
 * parallel and indexed by list position.
 */
package com.dravenix.lookface.view.match.beautify;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.lookface.R;

public class BeautifyFilterAdapter extends RecyclerView.Adapter<BeautifyFilterAdapter.FilterViewHolder> {

  /**
   * Holds a grade, not a position: 0 starts on the first row, and grade 6 highlights position 1.
   */
  private int selectedFilter;
  /**
   * Its length sets the item count, so filterNames and filterGrades need the same length and
   * order.
   */
  private int[] filterIcons = {
      R.drawable.icon_filter_original,
      R.drawable.icon_filter_brooklyn,
      R.drawable.icon_filter_bright,
      R.drawable.icon_filter_sunny,
      R.drawable.icon_filter_babypink,
      R.drawable.icon_filter_waterfall,
      R.drawable.icon_filter_troy,
      R.drawable.icon_filter_manhat,
      R.drawable.icon_filter_779,
      R.drawable.icon_filter_a6,
      R.drawable.icon_filter_chaplin
  };
  private int[] filterNames = {
      R.string.filter_setting_original,
      R.string.filter_setting_brooklyn,
      R.string.filter_setting_bright,
      R.string.filter_setting_sunny,
      R.string.filter_setting_babypink,
      R.string.filter_setting_waterfall,
      R.string.filter_setting_troy,
      R.string.filter_setting_manhat,
      R.string.filter_setting_779,
      R.string.filter_setting_a6,
      R.string.filter_setting_chaplin
  };
  /**
   * Filter grade passed to the beauty engine for each list position.
   */
  private int[] filterGrades = {
      0,
      6,
      5,
      27,
      4,
      31,
      30,
      16,
      2,
      3,
      8
  };
  private BeautifyFilterAdapter.FilterSelectListener listener;
  private Context context;

  public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    FilterViewHolder holder = new FilterViewHolder(
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_beautify_filter, parent, false));
    return holder;
  }

  public void onBindViewHolder(FilterViewHolder holder, int position) {
    // Matching by grade lets callers select with the engine's value; each grade appears once in
    // filterGrades, so at most one row turns red.
    if (filterGrades[position] == selectedFilter) {
      holder.filterSettingLl
          .setBackgroundColor(context.getResources().getColor(R.color.red_FF0C61));
    } else {
      holder.filterSettingLl.setBackgroundColor(context.getResources().getColor(R.color.black));
    }
    // The position is kept as the tag so the shared click handler can recover which row was
    // tapped.
    holder.filterSettingLl.setTag(position);
    holder.filterSettingLl.setOnClickListener(this::onItemClick);
    holder.filterSettingIv.setImageResource(filterIcons[position]);
    holder.filterSettingTv.setText(context.getString(filterNames[position]));
  }

  public BeautifyFilterAdapter(Context context) {
    this.context = context;
  }

  public void setSelectedFilter(int grade) {
    selectedFilter = grade;
    // Every row is rebound, because both the old and the new highlighted row must be redrawn.
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return filterIcons.length;
  }

  private void onItemClick(View view) {
    int position = (int) view.getTag();
    // With no listener set, clicks do nothing, not even move the highlight.
    if(listener != null){
      setSelectedFilter(filterGrades[position]);
      listener.onFilterSelected(filterGrades[position]);
    }
  }

  public void setOnFilterSelectedListener(FilterSelectListener listener) {
    this.listener = listener;
  }

  /**
   * Binds its three row views at construction, so the adapter can use them from the first
   * onBindViewHolder.
   */
  static class FilterViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_filter_setting_iv) ImageView filterSettingIv;
    @BindView(R.id.item_filter_setting_tv) TextView filterSettingTv;
    @BindView(R.id.item_filter_setting_ll) LinearLayout filterSettingLl;

    FilterViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public interface FilterSelectListener {

    void onFilterSelected(int grade);
  }
}
