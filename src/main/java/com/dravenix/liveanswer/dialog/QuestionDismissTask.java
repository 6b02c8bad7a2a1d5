/*
 * Runnable that dismisses the given dialog, allowing state loss. The question dialog posts it to
 * close an eliminated viewer's question after showTime.
 */
package com.dravenix.liveanswer.dialog;

final class QuestionDismissTask implements Runnable {
    private final QuestionAnswerDialog dialog;

    private QuestionDismissTask(QuestionAnswerDialog dialog) {
        this.dialog = dialog;
    }

    public static Runnable create(QuestionAnswerDialog dialog) {
        return new QuestionDismissTask(dialog);
    }

    @Override
    public void run() {
        dialog.dismissAllowingStateLoss();
    }
}
