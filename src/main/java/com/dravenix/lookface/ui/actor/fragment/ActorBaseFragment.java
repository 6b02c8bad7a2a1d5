/*
 * Abstract fragment base whose subclasses hand their scrolling view to a header scroll helper.
 */
package com.dravenix.lookface.ui.actor.fragment;

import com.dravenix.lookface.base.BaseLookFaceFragment;

public abstract class ActorBaseFragment extends BaseLookFaceFragment implements com.lzy.widget.HeaderScrollHelper.ScrollableContainer {
}
