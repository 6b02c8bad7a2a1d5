/*
 * Callback contract through which the answer presenter reports a submission's success bean or its
 * failure code.
 */
package com.dravenix.liveanswer.dialog;

import com.dravenix.liveanswer.bean.SubmitAnswerBean;

interface AnswerDialogListeners {
    interface AnswerListener {

        void onSubmitSuccess(SubmitAnswerBean submitAnswerBean);

        void onSubmitError(int code);
    }
}
