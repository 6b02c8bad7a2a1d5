/*
 * One shared click listener whose clicks call ControllerCover2.noOp, which does nothing. Setting
 * it makes a view clickable without any action.
 */
package com.dravenix.player.cover;

final class EmptyClickListener2 implements android.view.View.OnClickListener {
    private static final EmptyClickListener2 instance = new EmptyClickListener2();

    private EmptyClickListener2() {
    }

    public static android.view.View.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(android.view.View view) {
        ControllerCover2.noOp(view);
    }
}
