/*
 * An abstract base that joins BaseLookFaceFragment with ScrollHelper.ScrollTarget and adds no
 * members.
 */
package com.dravenix.lookface.ui.personal.my.fragment;

import com.dravenix.lookface.base.BaseLookFaceFragment;
import com.dravenix.lookface.view.scroll.ScrollHelper;

public abstract class ScrollableBaseFragment extends BaseLookFaceFragment implements ScrollHelper.ScrollTarget {

}
