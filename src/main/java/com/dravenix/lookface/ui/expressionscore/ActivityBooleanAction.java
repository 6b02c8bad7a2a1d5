/*
 * Adapts a one-argument callback to ExpressionScoreActivity: call casts its argument to Boolean
 * and passes it, with the stored activity, to handleBooleanResult.
 */
package com.dravenix.lookface.ui.expressionscore;

import rx.b.b;

final class ActivityBooleanAction implements b {
    private final ExpressionScoreActivity activity;

    private ActivityBooleanAction(ExpressionScoreActivity activity) {
        this.activity = activity;
    }

    public static b create(ExpressionScoreActivity activity) {
        return new ActivityBooleanAction(activity);
    }

    @Override
    public void call(Object o) {
        // A non-Boolean argument fails this cast with ClassCastException, while null passes
        // through.
        ExpressionScoreActivity.handleBooleanResult(activity, (Boolean) o);
    }
}
