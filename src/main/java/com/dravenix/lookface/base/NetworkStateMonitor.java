package com.dravenix.lookface.base;

import android.content.Context;

import com.github.pwittchen.reactivenetwork.library.ConnectivityStatus;
import com.github.pwittchen.reactivenetwork.library.ReactiveNetwork;
import com.dravenix.lookface.app.App;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches connectivity through ReactiveNetwork and turns changes between wifi, mobile and offline
 * into integer codes for registered listeners. The lazily created singleton takes the current
 * status once when it is built, then gets updates on the main thread. Only a change of status is
 * passed on. Status pairs without a code notify nobody.
 */
public class NetworkStateMonitor {

    private static NetworkStateMonitor instance;
    public ConnectivityStatus state;
    private List<NetworkChangeListener2> listeners = new ArrayList<>();

    private NetworkStateMonitor() {
        // Uses App.getInstance(), so getInstance must not be called before App.initCommonParams
        // has set the application instance.
        subscribe(App.getInstance());
    }

    public static NetworkStateMonitor getInstance() {
        if (instance == null) {
            instance = new NetworkStateMonitor();
        }
        return instance;
    }


    private void subscribe(Context context) {
        ReactiveNetwork reactiveNetwork = new ReactiveNetwork();
        // The status is read at once, so state holds a value before the first observed update
        // arrives.
        state = reactiveNetwork.getConnectivityStatus(context, false);
        reactiveNetwork.observeConnectivity(context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        updateState((ConnectivityStatus) o);
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }
                });
    }

    private void updateState(ConnectivityStatus newState) {
        // Example: from WIFI_CONNECTED to OFFLINE, code 2 is sent and state becomes OFFLINE; a
        // repeated OFFLINE sends nothing.
        if (state != newState) {
            dispatchTransition(state, newState);
        }
        state = newState;
    }

    private static void handleError(Throwable throwable) {

    }

    public void addListener(NetworkChangeListener2 listener) {
        listeners.add(listener);
    }

    public void removeListener(NetworkChangeListener2 listener) {
        listeners.remove(listener);
    }

    /**
     * Transition codes: 1 wifi to mobile, 2 wifi to offline, 3 mobile to wifi,
     * 4 mobile to offline, 5 offline to mobile, 6 offline to wifi.
     */
    public boolean dispatchTransition(ConnectivityStatus oldState, ConnectivityStatus newState) {
        if (oldState == ConnectivityStatus.WIFI_CONNECTED && newState == ConnectivityStatus.MOBILE_CONNECTED) {
            notifyListeners(1);
        }
        else if (oldState == ConnectivityStatus.WIFI_CONNECTED && newState == ConnectivityStatus.OFFLINE) {
            notifyListeners(2);
        }
        else if (oldState == ConnectivityStatus.MOBILE_CONNECTED && newState == ConnectivityStatus.WIFI_CONNECTED) {
            notifyListeners(3);
        }
        else if (oldState == ConnectivityStatus.MOBILE_CONNECTED && newState == ConnectivityStatus.OFFLINE) {
            notifyListeners(4);
        }
        else if (oldState == ConnectivityStatus.OFFLINE && newState == ConnectivityStatus.WIFI_CONNECTED) {
            notifyListeners(6);
        }
        else if (oldState == ConnectivityStatus.OFFLINE && newState == ConnectivityStatus.MOBILE_CONNECTED) {
            notifyListeners(5);
        }
        // Callers get false whichever branch ran, so the return value does not show whether
        // listeners were notified.
        return false;
    }

    public void notifyListeners(final int transition) {
        // The plain ArrayList is walked directly, so a listener must not add or remove listeners
        // from inside onNetworkTransition.
        for (NetworkChangeListener2 listener: listeners) {
            listener.onNetworkTransition(transition);
        }
    }
}
