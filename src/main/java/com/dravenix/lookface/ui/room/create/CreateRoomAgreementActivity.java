/*
 * Web-view screen for the room-creation agreement; launch opens its page through ApiUrls.route in
 * the base web-view activity.
 */
package com.dravenix.lookface.ui.room.create;

import android.content.Context;

import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.webview.base.BaseWebviewActivity;

public class CreateRoomAgreementActivity extends BaseWebviewActivity {
  public static void launch(Context context) {
    startWebview(context, ApiUrls.route("http://party.example/agreement "));
  }
}
