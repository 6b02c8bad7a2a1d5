/*
 * Screen that shows only the game preparation view, with the title bar hidden. Each tap on that
 * view calls startEnter and then startExit on it, in that order.
 */
package com.dravenix.lookface;

import android.view.View;

import com.dravenix.game.view.GamePrepareView;
import com.dravenix.lookface.base.BaseLookFaceActivity;

public class Test2Activity extends BaseLookFaceActivity {

    private GamePrepareView prepareView;

    @Override
    protected int getLayoutId() {
        return R.layout.g_fragment_resource_prepare;
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitleShow(false);
        // The layout must contain g_prepare_view as a GamePrepareView, or the cast or the listener
        // setup fails.
        prepareView = (GamePrepareView) findViewById(R.id.g_prepare_view);
        prepareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prepareView.startEnter();
                prepareView.startExit();
            }
        });
    }

    @Override
    protected void initDatas() {

    }
}
