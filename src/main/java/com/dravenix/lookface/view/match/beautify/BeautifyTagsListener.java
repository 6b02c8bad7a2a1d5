/*
 * Receives the sticker category list for BeautifyLayout and turns each downloaded category into a
 * pager page and title, appended after the local recent-tags entry at index 0; failures are
 * ignored, leaving only that page.
 */
package com.dravenix.lookface.view.match.beautify;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.ui.match.bean.TagListBean;

class BeautifyTagsListener implements NetworkManager.NetworkListener<TagListBean> {
  final BeautifyLayout layout;

  BeautifyTagsListener(BeautifyLayout layout) {
    this.layout = layout;
  }

  @Override
  public void onSuccess(TagListBean data, String tag) {
    onTagsLoaded(data, tag);
  }

  @Override
  public void onFailure(NetworkException nException, String tag) {

  }

  public void onTagsLoaded(TagListBean data, String tag) {
    layout.tagCategories.addAll(data.categoryList);
    // Starts at 1 because index 0 is the local page built in setupTagsMenu, so page i keeps
    // matching category i.
    for (int i = 1; i < layout.tagCategories.size(); i++) {
      BeautifyTagsLayout tagsLayout = new BeautifyTagsLayout(layout.getContext(), i);
      tagsLayout.setOnTagsItemClickListener(this::refreshPages);
      tagsLayout.setList(layout.tagCategories.get(i).stickerList);
      layout.tagsPages.add(tagsLayout);
    }
    layout.tagsTitleAdapter.setTitles(layout.tagCategories);
    layout.tagsPagerAdapter.setPages(layout.tagsPages);
    // With at least two downloaded categories, the pager opens on the first of them instead of the
    // recent-tags page.
    if (layout.tagsPages.size() > 2 && layout.tagCategories.size() > 2) {
      layout.tagsTitleAdapter.setSelectedPosition(1);
      layout.mViewpager.setCurrentItem(1);
    }
  }

  private void refreshPages(TagListBean.TasDetailBean tasBean, int position) {
    for (int i = 0; i < layout.tagsPages.size(); i++) {
      BeautifyTagsLayout pageContent = layout.tagsPages.get(i);
      pageContent.refresh();
    }
  }
}
