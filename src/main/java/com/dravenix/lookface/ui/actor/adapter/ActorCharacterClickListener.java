/*
 * Click listener that pins one actor bean at bind time and forwards each tap, with the clicked
 * view, to the adapter's onItemClick.
 */
package com.dravenix.lookface.ui.actor.adapter;

import android.view.View;

import com.dravenix.lookface.ui.actor.bean.ActorRelatedBean;

final class ActorCharacterClickListener implements View.OnClickListener {
  private final ActorCharacterAdapter adapter;
  private final ActorRelatedBean.ListBean bean;

  private ActorCharacterClickListener(ActorCharacterAdapter adapter, ActorRelatedBean.ListBean bean) {
    super();
    this.adapter = adapter;
    this.bean = bean;
  }

  /**
   * Used by onBindViewHolder; a new instance on every bind keeps the captured bean matched to the
   * row's current content.
   */
  public static View.OnClickListener create(ActorCharacterAdapter adapter, ActorRelatedBean.ListBean bean) {
    return new ActorCharacterClickListener(adapter, bean);
  }

  @Override
  public void onClick(View view) {
    this.adapter.onItemClick(this.bean, view);
  }
}
