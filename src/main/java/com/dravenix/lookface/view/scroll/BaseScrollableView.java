/*
 * Abstract fragment base: subclasses supply the view ScrollHelper inspects and flings.
 */
package com.dravenix.lookface.view.scroll;

import com.dravenix.lookface.base.BaseLookFaceFragment;

public abstract class BaseScrollableView extends BaseLookFaceFragment implements ScrollHelper.ScrollTarget {


}
