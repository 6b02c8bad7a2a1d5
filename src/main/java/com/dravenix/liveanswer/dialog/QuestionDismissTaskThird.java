/*
 * Runnable that dismisses the given dialog, allowing state loss. The question dialog posts it 8000
 * ms after showing a right or wrong result.
 */
package com.dravenix.liveanswer.dialog;

final class QuestionDismissTaskThird implements Runnable {
    private final QuestionAnswerDialog dialog;

    private QuestionDismissTaskThird(QuestionAnswerDialog dialog) {
        this.dialog = dialog;
    }

    public static Runnable create(QuestionAnswerDialog dialog) {
        return new QuestionDismissTaskThird(dialog);
    }

    @Override
    public void run() {
        dialog.dismissAllowingStateLoss();
    }
}
