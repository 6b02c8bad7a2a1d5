/*
 * Passes signal events keyed by a type string, together with their JSON payload, to the fragment's
 * handleChatCommand. A JSONException propagates to whatever called handleEvent.
 */
package com.dravenix.live.ui.live;

import com.dravenix.base.signal.AbsSignal;

import org.json.JSONObject;

final class SignalTypeListener implements AbsSignal.EventTypeListener {
  private final BaseLiveFragment fragment;

  private SignalTypeListener(BaseLiveFragment fragment) {
    this.fragment = fragment;
  }

  public static AbsSignal.EventTypeListener create(BaseLiveFragment fragment) {
    return new SignalTypeListener(fragment);
  }

  @Override
  public void handleEvent(String type, JSONObject data) throws org.json.JSONException {
    fragment.handleChatCommand(type, data);
  }
}
