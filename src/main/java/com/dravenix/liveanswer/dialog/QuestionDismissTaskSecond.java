/*
 * Runnable that dismisses the given dialog, allowing state loss. The question dialog posts it 8000
 * ms after showing a result with no answer on record.
 */
package com.dravenix.liveanswer.dialog;

final class QuestionDismissTaskSecond implements Runnable {
    private final QuestionAnswerDialog dialog;

    private QuestionDismissTaskSecond(QuestionAnswerDialog dialog) {
        this.dialog = dialog;
    }

    public static Runnable create(QuestionAnswerDialog dialog) {
        return new QuestionDismissTaskSecond(dialog);
    }

    @Override
    public void run() {
        dialog.dismissAllowingStateLoss();
    }

}
