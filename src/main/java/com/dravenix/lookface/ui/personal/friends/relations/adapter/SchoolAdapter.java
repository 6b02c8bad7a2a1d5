/*
 * Lists schools in a RecyclerView and reports the tapped school through a SchoolSelectListener.
 * The adapter keeps its own list: setSchools replaces its contents, clear empties it, and both
 * redraw the list. bindHolder shows each school's name, hides the arrow and draws a divider under
 * every row except the last.
 */
package com.dravenix.lookface.ui.personal.friends.relations.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.personal.bean.SchoolBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @abstract 学校adapter
 */

public class SchoolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public SchoolAdapter(Activity activity) {
      this.activity = activity;
    }

    public interface SchoolSelectListener {
      void onSchoolSelected(SchoolBean school);
    }

    private Activity activity;
    private List<SchoolBean> schools = new ArrayList<>();

    private SchoolSelectListener listener;

    public void setListener(SchoolSelectListener l) {
      listener = l;
    }

    public void setSchools(List<SchoolBean> place) {
      // A null argument is ignored: the old schools stay and no redraw happens.
      if (place != null) {
        schools.clear();
        schools.addAll(place);
        notifyDataSetChanged();
      }
    }

    public void clear(){
      schools.clear();
      notifyDataSetChanged();
    }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    SchoolHolder newHolder = (SchoolHolder) holder;
    bindHolder(newHolder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  static class SchoolHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.item_location_main_tv)
    TextView itemSelectTv;
    @BindView(R.id.item_location_select_town_tv)
    View itemLine;
    @BindView(R.id.item_location_arrow)
    ImageView itemArrowView;

    SchoolHolder(View itemView) {
      super(itemView);

      ButterKnife.bind(this, itemView);
    }
  }

  public SchoolHolder createHolder(ViewGroup parent, int index) {
    return new SchoolHolder(LayoutInflater.from(parent.getContext()).inflate
        (R.layout.item_location_layout, parent, false));
  }

  public void bindHolder(SchoolHolder holder, int position) {
    // Position must be inside schools. A null entry leaves the recycled row as it was.
    final SchoolBean school = schools.get(position);
    if(school == null) {
      return;
    }

    holder.itemArrowView.setVisibility(View.GONE);
    holder.itemSelectTv.setText(school.name);
    if (position == schools.size() - 1) {
      holder.itemLine.setVisibility(View.GONE);
    } else {
      holder.itemLine.setVisibility(View.VISIBLE);
    }
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // There is no null check here. setListener must be called before any row is tapped, or the
        // tap throws a NullPointerException.
        listener.onSchoolSelected(school);
      }
    });
  }

  @Override
  public int getItemCount() {
    return schools.size();
  }
}
