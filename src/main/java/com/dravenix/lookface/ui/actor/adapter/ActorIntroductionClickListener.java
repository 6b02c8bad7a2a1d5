/*
 * Click listener that holds one film entry from bind time and passes it, with the tapped view, to
 * the adapter's onItemClick, which reports the click and navigates.
 */
package com.dravenix.lookface.ui.actor.adapter;

import android.view.View;

import com.dravenix.lookface.ui.actor.bean.ActorIntroduction;

final class ActorIntroductionClickListener implements View.OnClickListener {
  private final ActorIntroductionAdapter adapter;
  private final ActorIntroduction.ListBean bean;

  private ActorIntroductionClickListener(ActorIntroductionAdapter adapter, ActorIntroduction.ListBean bean) {
    super();
    this.adapter = adapter;
    this.bean = bean;
  }

  /**
   * Called once per bind, so a recycled row always clicks through to its current bean.
   */
  public static View.OnClickListener create(ActorIntroductionAdapter adapter, ActorIntroduction.ListBean bean) {
    return new ActorIntroductionClickListener(adapter, bean);
  }

  @Override
  public void onClick(View view) {
    this.adapter.onItemClick(this.bean, view);
  }
}
