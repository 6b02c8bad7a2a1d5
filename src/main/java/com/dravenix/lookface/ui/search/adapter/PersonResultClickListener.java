/*
 * Pairs a PersonResultAdapter with one PersonResultBean so a click reaches the detail handling
 * with both of them and the clicked view.
 */
package com.dravenix.lookface.ui.search.adapter;

import android.view.View;

import com.dravenix.lookface.ui.search.bean.PersonResultBean;

final class PersonResultClickListener implements View.OnClickListener {
    private final PersonResultAdapter adapter;
    private final PersonResultBean bean;

    private PersonResultClickListener(PersonResultAdapter adapter, PersonResultBean bean) {
      this.adapter = adapter;
      this.bean = bean;
    }

    public static View.OnClickListener create(PersonResultAdapter adapter, PersonResultBean bean) {
      return new PersonResultClickListener(adapter, bean);
    }

    @Override
    public void onClick(View view) {
      // openDetail is static, so the adapter is passed in as an argument rather than used as the
      // receiver.
      PersonResultAdapter.openDetail(adapter, bean, view);
    }
}
