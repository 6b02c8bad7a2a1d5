/*
 * Passes numbered signal commands and their JSON payload to the fragment's handleCommand. A
 * JSONException thrown by the fragment propagates to whatever called handleSignal.
 */
package com.dravenix.live.ui.live;

import com.dravenix.base.signal.AbsSignal;

import org.json.JSONObject;

final class SignalEventListener implements AbsSignal.EventListener {
  private final BaseLiveFragment fragment;

  private SignalEventListener(BaseLiveFragment fragment) {
    this.fragment = fragment;
  }

  public static AbsSignal.EventListener create(BaseLiveFragment fragment) {
    return new SignalEventListener(fragment);
  }

  @Override
  public void handleSignal(int command, JSONObject data) throws org.json.JSONException {
    fragment.handleCommand(command, data);
  }
}
