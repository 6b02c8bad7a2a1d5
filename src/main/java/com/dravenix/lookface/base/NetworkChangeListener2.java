/*
 * A callback that receives one of NetworkStateMonitor's integer transition codes.
 */
package com.dravenix.lookface.base;

public interface NetworkChangeListener2 {
    void onNetworkTransition(int transition);
}
