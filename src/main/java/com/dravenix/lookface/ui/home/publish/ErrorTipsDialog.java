/*
 * Single-button dialog that shows a caller-supplied error message under the fixed error_tips title
 * string; PublishHelper uses it for rejected media.
 */
package com.dravenix.lookface.ui.home.publish;

import android.content.Context;

import com.dravenix.lookface.R;
import com.dravenix.lookface.view.CommonSingleButtonDialog;

public class ErrorTipsDialog extends CommonSingleButtonDialog{
    public ErrorTipsDialog(Context context, String msg) {
        super(context);
        setTitleText(context.getString(R.string.error_tips));
        setMessageText(msg);
    }
}
