/*
 * Fills the seven view fields of one TwoMicListAdapter row from its inflated item view: an avatar,
 * a badge and a name for each column, plus the centre number. unbind nulls the same seven fields
 * and then refuses to run again.
 */
package com.dravenix.lookface.ui.room.chat.miclist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class TwoMicListAdapter$Holder_ViewBinding implements Unbinder {
  private TwoMicListAdapter.Holder target;

  public TwoMicListAdapter$Holder_ViewBinding(TwoMicListAdapter.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the row layout or names a view of
    // another type. Every field is therefore non-null once the constructor returns.
    target.positiveHeader = Utils.findRequiredViewAsType(source, R.id.two_mic_positive_header, "field 'positiveHeader'", ImageView.class);
    target.positiveHeaderCert = Utils.findRequiredViewAsType(source, R.id.two_mic_positive_header_cert_iv, "field 'positiveHeaderCert'", ImageView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.two_mic_number, "field 'number'", TextView.class);
    target.negativeHeader = Utils.findRequiredViewAsType(source, R.id.two_mic_negative_header, "field 'negativeHeader'", ImageView.class);
    target.negativeHeaderCert = Utils.findRequiredViewAsType(source, R.id.two_mic_negative_header_cert_iv, "field 'negativeHeaderCert'", ImageView.class);
    target.positiveName = Utils.findRequiredViewAsType(source, R.id.two_mic_positive_name, "field 'positiveName'", TextView.class);
    target.negativeName = Utils.findRequiredViewAsType(source, R.id.two_mic_negative_name, "field 'negativeName'", TextView.class);
  }

  @Override
  public void unbind() {
    TwoMicListAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second call fails the check above and throws.
    this.target = null;

    // Clearing the fields drops the holder's references to the row's views.
    target.positiveHeader = null;
    target.positiveHeaderCert = null;
    target.number = null;
    target.negativeHeader = null;
    target.negativeHeaderCert = null;
    target.positiveName = null;
    target.negativeName = null;
  }
}
