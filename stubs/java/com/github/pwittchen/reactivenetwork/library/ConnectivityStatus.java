// Replacement for the ReactiveNetwork library: the kinds of network connection.
package com.github.pwittchen.reactivenetwork.library;

public enum ConnectivityStatus {
    UNKNOWN("unknown"),
    WIFI_CONNECTED("connected to WiFi"),
    WIFI_CONNECTED_HAS_INTERNET("connected to WiFi (Internet available)"),
    WIFI_CONNECTED_HAS_NO_INTERNET("connected to WiFi (Internet not available)"),
    MOBILE_CONNECTED("connected to mobile network"),
    OFFLINE("offline");

    public final String description;

    ConnectivityStatus(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "ConnectivityStatus{description='" + description + "'}";
    }
}
