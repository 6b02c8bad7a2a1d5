/*
 * A single shared, stateless listener for countdown completion. Each completion is passed to
 * TestActivity's package-private log hook, and one instance serves every countdown view it is
 * registered on.
 */
package com.dravenix.lookface;

import com.dravenix.game.view.GameCountDownView;

final class CompleteLogListener implements GameCountDownView.CountDownCompleteListener{
    private static final CompleteLogListener INSTANCE = new CompleteLogListener();
    private CompleteLogListener(){
        //private constructor
    }

    public static GameCountDownView.CountDownCompleteListener getInstance(){
        return INSTANCE;
    }

    @Override
    public void onCountDownComplete() {
        TestActivity.logComplete();
    }
}
