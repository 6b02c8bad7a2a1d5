/*
 * Shows toasts through MToastUtils with the App instance as context, so callers pass no Context;
 * the int overload first resolves a string resource.
 */
package com.dravenix.lookface.util;

import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.app.App;

public class ToastUtils {

    public static void showShortToast(int strId){
        MToastUtils.showShortToast(App.getInstance(), App.getInstance().getString(strId));
    }

    public static void showShortToast(String msg){
        MToastUtils.showShortToast(App.getInstance(), msg);
    }

    public static void showLongToast(String msg){
        MToastUtils.showLongToast(App.getInstance(), msg);
    }
}
