/*
 * InputFilter wrapper that sends every filter call to the chat activity's filterInput. Along with
 * all six standard arguments it passes the wrapped filter given to create, so that filter's use is
 * left to the activity.
 */
package com.dravenix.lookface.ui.im;

import android.text.InputFilter;
import android.text.Spanned;

final class IMChatInputFilter implements InputFilter {

    private final IMChatActivity activity;
    private final InputFilter filter;

    private IMChatInputFilter(final IMChatActivity activity, final InputFilter filter) {
        this.activity = activity;
        this.filter = filter;
    }

    public static InputFilter create(final IMChatActivity activity, final InputFilter filter) {
        return new IMChatInputFilter(activity, filter);
    }

    @Override
    public CharSequence filter(
            final CharSequence source,
            final int start,
            final int end,
            final Spanned dest,
            final int dstart,
            final int dend) {
        // The result is returned directly under the InputFilter contract, where null accepts the
        // source as typed and any other value replaces the range from start to end.
        return activity.filterInput(filter, source, start, end, dest, dstart, dend);
    }

}
