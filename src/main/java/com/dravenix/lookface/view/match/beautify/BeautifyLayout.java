/*
 * Builds the beauty panel with two sides switched by two icons: a beauty side, where a radio group
 * picks a filter list or a seek bar for one of four face grades, and a tags side with a title
 * strip and a pager of sticker pages. Every filter or grade change goes to the BeautyManager
 * singleton, the optional setting listener and the saved setting bean. Sticker categories arrive
 * from TagsDownloader through BeautifyTagsListener, which reads the package-private adapters and
 * lists and appends one page per category after the local recent-tags page.
 */
package com.dravenix.lookface.view.match.beautify;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.engine.BeautyManager;
import com.dravenix.lookface.util.PreferenceUtils;
import com.dravenix.lookface.util.TagsResourceUtils;
import com.dravenix.lookface.ui.match.TagsDownloader;
import com.dravenix.lookface.ui.match.bean.TagListBean;
import com.dravenix.lookface.view.match.seekbar.BeautifySeekBar;

import java.util.ArrayList;

/**
 * 美颜主界面
 */
public class BeautifyLayout extends LinearLayout implements View.OnClickListener {

  @BindView(R.id.video_group) RadioGroup mVideoGroup;
  @BindView(R.id.seekbar) BeautifySeekBar mSeekBar;
  @BindView(R.id.filter_rv) RecyclerView mRecyclerView;
  @BindView(R.id.beautify_iv) ImageView mBeautifyIv;
  @BindView(R.id.tags_iv) ImageView mTagsIv;
  @BindView(R.id.beauty_part_ll) RelativeLayout mBeautyPartLl;
  @BindView(R.id.rl_tags) RecyclerView mTagsMenuRv;
  @BindView(R.id.rl_tags_indicator) LinearLayout mTagsIndicatorLl;
  @BindView(R.id.viewpager) ViewPager mViewpager;
  @BindView(R.id.root_ll) LinearLayout mRootLl;
  @BindView(R.id.ll_tags_part) LinearLayout mTagsPartLl;

  private final long expiryMillis = 864000000; //10 days

  private BeautifyFilterAdapter filterAdapter;
  /**
   * 1 shows the filter list; 2 to 5 point the seek bar at buffing, whitening, face lift and big
   * eye.
   */
  private int currentMode = 1;
  /**
   * Loaded from preferences and replaced by defaults or a new bean when none is saved, so the
   * handlers below can write to it.
   */
  private BeautifySettingBean settingBean;
  private BeautifySettingListener settingListener;

  /**
   * Package-private so BeautifyTagsListener can update titles and pages after the download.
   */
  BeautifyTagsTitleAdapter tagsTitleAdapter;
  TagsPagerAdapter tagsPagerAdapter;
  private TagsDownloader tagsRequest;
  /**
   * Page i of the pager shows category i of tagCategories; index 0 is the local recent-tags page.
   */
  ArrayList<BeautifyTagsLayout> tagsPages = new ArrayList<>();
  /**
   * Lets the first onPageSelected skip the smooth scroll of the title strip.
   */
  private boolean firstLoad = true;
  ArrayList<TagListBean.TagsBean> tagCategories = new ArrayList<>();
  private DividerItemDecoration filterDivider;

  public BeautifyLayout(Context context) {
    super(context);
    init();
  }

  public BeautifyLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public BeautifyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  public void setOnBeautifySettingListener(BeautifySettingListener listener) {
    settingListener = listener;
  }

  private void init() {
    // The tag adapter stores "tags_id" as an int.
    int tagsID = PreferenceUtils.getInt("tags_id", getContext());
    String path = TagsResourceUtils.getTagPath(tagsID);
    // The saved sticker is reapplied only when its path is known and present on disk.
    if (!TextUtils.isEmpty(path) && TagsResourceUtils.exists(path)) {
      BeautyManager.getInstance().setSticker(path);
    }
    tagsRequest = new TagsDownloader();
    // The views must be bound before any setup below touches them.
    ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.layout_main_beautify, this, true));
    settingBean = PreferenceUtils.getBeautifySetting(getContext());
    setupFilterList();
    // bindListeners comes after setupFilterList because it registers on filterAdapter, and its
    // performClick reads settingBean.
    bindListeners();
    setupTagsMenu();
    // The request goes out last: its callback appends to tagCategories and tagsPages and uses both
    // adapters created in setupTagsMenu. tagsListener is a field initializer, so it is already set
    // when the constructor body calls init().
    tagsRequest.requestTags(tagsListener);
  }


  public void setBgColor(int color) {
    mRootLl.setBackgroundColor(color);
  }

  private void setupTagsMenu() {
    ArrayList<TagListBean.TasDetailBean> list = PreferenceUtils.getRecentTags(getContext());
    if (list == null) {
      list = new ArrayList<>();
    }
    // Trims list in place, so page 0 gets only the unexpired recent tags.
    trimExpiredTags(list);
    /* first page UI*/
    filterDivider = new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL);
    filterDivider
        .setDrawable(getResources().getDrawable(R.drawable.bg_beautify_filter_divider));
    // Placeholder category for the local recent-tags page, carrying only a name; downloaded
    // categories are appended after it.
    TagListBean.TagsBean sizeTag = new TagListBean.TagsBean();
    sizeTag.name = getResources().getString(R.string.tags_common_use);
    tagCategories.add(sizeTag);
    tagsTitleAdapter = new BeautifyTagsTitleAdapter(tagCategories, getContext());

    /*first page viewpager*/
    BeautifyTagsLayout tagsLayout = new BeautifyTagsLayout(getContext(), 0);
    // A tag click on any page refreshes every page, not only this one.
    tagsLayout.setOnTagsItemClickListener(this::refreshTagsPages);
    tagsLayout.setList(list);
    tagsPages.add(tagsLayout);

    /*UI*/
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL);
    divider.setDrawable(getResources().getDrawable(R.drawable.bg_beautify_title_divider));
    mTagsMenuRv.addItemDecoration(divider);
    mTagsMenuRv.setLayoutManager(layoutManager);
    mTagsMenuRv.setAdapter(tagsTitleAdapter);
    tagsPagerAdapter = new TagsPagerAdapter(tagsPages);
    mViewpager.setAdapter(tagsPagerAdapter);
    mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override public void onPageSelected(int position) {
        tagsTitleAdapter.setSelectedPosition(position);
        if (!firstLoad) {
          mTagsMenuRv.smoothScrollToPosition(position);
        }
        firstLoad = false;
        // Page 0 is reloaded from the saved recent-tags list each time it is selected rather than
        // keeping the list built at startup.
        if (position == 0) {
          ArrayList<TagListBean.TasDetailBean> list = PreferenceUtils.getRecentTags(getContext());
          tagsPages.get(0).setList(list);
        }
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });
    // A title tap goes through selectTagsPage, which switches the pager and so fires
    // onPageSelected above.
    tagsTitleAdapter.setListener(this::selectTagsPage);
  }

  private NetworkManager.NetworkListener<TagListBean> tagsListener = new BeautifyTagsListener(this);

  /**
   * The clicked tag and its position are ignored; only the refresh of every page matters.
   */
  private void refreshTagsPages(TagListBean.TasDetailBean tasBean, int position) {
    for (int i = 0; i < tagsPages.size(); i++) {
      tagsPages.get(i).refresh();
    }
  }

  final void selectTagsPage(int position) {
    // Reloading page 0 here as well keeps it current when the pager is already on page 0 and
    // onPageSelected does not fire.
    if (position == 0) {
      ArrayList<TagListBean.TasDetailBean> list = PreferenceUtils.getRecentTags(getContext());
      tagsPages.get(0).setList(list);
    }
    mViewpager.setCurrentItem(position, true);
  }

  private void setupFilterList() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    mRecyclerView.setLayoutManager(layoutManager);
    DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL);
    divider.setDrawable(getResources().getDrawable(R.drawable.bg_beautify_filter_divider));
    mRecyclerView.addItemDecoration(divider);
    filterAdapter = new BeautifyFilterAdapter(getContext());
    mRecyclerView.setAdapter(filterAdapter);
    // With no saved settings the defaults are used for display only; they are saved at the first
    // grade or filter change.
    if (settingBean == null) {
      settingBean = createDefaultSettings();
    }
    filterAdapter.setSelectedFilter(settingBean.getFilterGrade());
  }

  /**
   * Filter grade 6 is the second row of the filter list; the face grades seed the seek bar
   * positions.
   */
  private BeautifySettingBean createDefaultSettings() {
    BeautifySettingBean bean = new BeautifySettingBean();
    bean.setFilterGrade(6);
    bean.setBuffingGrade(3);
    bean.setSkinWhiteningGrade(3);
    bean.setFaceLiftGrade(3);
    bean.setBigEyeGrade(2);
    return bean;
  }

  private void bindListeners() {
    mVideoGroup.setOnCheckedChangeListener(this::updateModeSelection);
    mSeekBar.setOnSeekChangeListener(this::onGradeChanged);
    // Clicking the first radio button checks it and, if it was not already checked, fires
    // updateModeSelection, which is why that listener is set just above.
    mVideoGroup.getChildAt(0).performClick();
    filterAdapter.setOnFilterSelectedListener(this::applyFilter);
    mBeautifyIv.setOnClickListener(this);
    mTagsIv.setOnClickListener(this);
  }

  private void updateModeSelection(RadioGroup group, int checkedId) {
    // Ids are expected to be 1 to 5 in child order: the modulo folds an id into 1..5, e.g. id 5
    // gives mode 5 and id 7 gives 2, and the loop whitens the child at index checkedId - 1, so id
    // 3 whitens the third button.
    currentMode = checkedId % 5 == 0 ? 5 : checkedId % 5;
    for (int i = 0; i < mVideoGroup.getChildCount(); i++) {
      if (i == checkedId - 1) {
        ((RadioButton) group.getChildAt(i))
            .setTextColor(getResources().getColor(R.color.white));
      } else {
        ((RadioButton) group.getChildAt(i))
            .setTextColor(getResources().getColor(R.color.white_40_alpha));
      }
    }
    if (currentMode == 1) {
      mRecyclerView.setVisibility(VISIBLE);
      mSeekBar.setVisibility(GONE);
    } else {
      // INVISIBLE keeps the list's space in the layout while the seek bar shows the grade of the
      // chosen mode.
      mRecyclerView.setVisibility(INVISIBLE);
      mSeekBar.setVisibility(VISIBLE);
      if (currentMode == 2) {
        if (settingBean != null) {
          mSeekBar.setProgress(settingBean.getBuffingGrade());
        }
      } else if (currentMode == 3) {
        if (settingBean != null) {
          mSeekBar.setProgress(settingBean.getSkinWhiteningGrade());
        }
      } else if (currentMode == 4) {
        if (settingBean != null) {
          mSeekBar.setProgress(settingBean.getFaceLiftGrade());
        }
      } else if (currentMode == 5) {
        if (settingBean != null) {
          mSeekBar.setProgress(settingBean.getBigEyeGrade());
        }
      }
    }
  }

  /**
   * Routes a seek bar grade by currentMode to the listener, the bean and the engine, then saves
   * the bean; in mode 1 nothing changes but the bean is still saved.
   */
  final void onGradeChanged(int grade) {
    if (settingBean == null) {
      settingBean = new BeautifySettingBean();
    }
    if (currentMode == 2) {
      if (settingListener != null) {
        settingListener.onBuffingChanged(grade);
      }
      settingBean.setBuffingGrade(grade);
      BeautyManager.getInstance().setBlurLevel(grade);
    } else if (currentMode == 3) {
      if (settingListener != null) {
        settingListener.onSkinWhiteningChanged(grade);
      }
      settingBean.setSkinWhiteningGrade(grade);
      BeautyManager.getInstance().setColorLevel(grade);
    } else if (currentMode == 4) {
      if (settingListener != null) {
        settingListener.onFaceLiftChanged(grade);
      }
      settingBean.setFaceLiftGrade(grade);
      BeautyManager.getInstance().setCheekThinningLevel(grade);
    } else if (currentMode == 5) {
      if (settingListener != null) {
        settingListener.onBigEyeChanged(grade);
      }
      settingBean.setBigEyeGrade(grade);
      BeautyManager.getInstance().setEyeEnlargingLevel(grade);
    }
    PreferenceUtils.saveBeautifySetting(settingBean, getContext());
  }

  /**
   * Unlike onGradeChanged, the listener is told last, after the engine and preferences are
   * updated.
   */
  private void applyFilter(int grade) {
    if (settingBean == null) {
      settingBean = new BeautifySettingBean();
    }
    settingBean.setFilterGrade(grade);
    BeautyManager.getInstance().setFilter(grade);
    PreferenceUtils.saveBeautifySetting(settingBean, getContext());
    if (settingListener != null) {
      settingListener.onFilterChanged(grade);
    }
  }

  /**
   * Shows one side and hides the other, swapping both icons so only the shown side looks selected.
   */
  @Override public void onClick(View v) {
    if (v.equals(mBeautifyIv)) {
      mTagsPartLl.setVisibility(GONE);
      mBeautyPartLl.setVisibility(VISIBLE);
      mTagsIv.setImageResource(R.drawable.icon_beautify_tagsnot_select);
      mBeautifyIv.setImageResource(R.drawable.icon_beautify_beauty_select);
    } else if (v.equals(mTagsIv)) {
      mTagsPartLl.setVisibility(VISIBLE);
      mBeautyPartLl.setVisibility(GONE);
      mTagsIv.setImageResource(R.drawable.icon_beautify_tags_select);
      mBeautifyIv.setImageResource(R.drawable.icon_beautify_beauty_not_select);
    }
  }

  /**
   * Drops recent tags last used more than expiryMillis ago and saves the result even when nothing
   * was removed; e.g. a tag used 11 days ago has diff 950400000, which is above 864000000, so it
   * goes.
   */
  private void trimExpiredTags(ArrayList<TagListBean.TasDetailBean> list) {
    long currentTime = System.currentTimeMillis();
    for (int i = 0; i < list.size(); i++) {
      long diff = currentTime - list.get(i).lastUseTime;
      if(diff > expiryMillis){
        list.remove(i);
        // stay on this index, the next item has moved into it
        i--;
      }
    }
    PreferenceUtils.saveRecentTags(list, getContext());
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Cancels the tag request started in init() when the view leaves the window.
    tagsRequest.cancel();
  }
}
