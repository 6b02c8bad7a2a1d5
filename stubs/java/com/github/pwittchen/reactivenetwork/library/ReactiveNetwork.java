// Replacement for the ReactiveNetwork library: the connection state read from ConnectivityManager, and an RxJava 1 Observable of its changes (from the system's connectivity broadcasts).
package com.github.pwittchen.reactivenetwork.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public class ReactiveNetwork {

    public ReactiveNetwork() {
    }

    /** The current status, then each change, while subscribed. */
    public Observable<ConnectivityStatus> observeConnectivity(final Context context) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return Observable.create(new Observable.OnSubscribe<ConnectivityStatus>() {
            @Override
            public void call(final Subscriber<? super ConnectivityStatus> subscriber) {
                final BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, Intent intent) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(getConnectivityStatus(appContext, false));
                        }
                    }
                };
                subscriber.onNext(getConnectivityStatus(appContext, false));
                appContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        try {
                            appContext.unregisterReceiver(receiver);
                        } catch (RuntimeException ignored) {
                            // already unregistered
                        }
                    }
                }));
            }
        }).distinctUntilChanged();
    }

    /**
     * The current status. With checkInternet, a Wi-Fi connection is told apart by whether the
     * system has validated that it reaches the Internet.
     */
    public ConnectivityStatus getConnectivityStatus(Context context, boolean checkInternet) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return ConnectivityStatus.UNKNOWN;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return ConnectivityStatus.OFFLINE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            if (!checkInternet) {
                return ConnectivityStatus.WIFI_CONNECTED;
            }
            return hasValidatedInternet(cm) ? ConnectivityStatus.WIFI_CONNECTED_HAS_INTERNET
                    : ConnectivityStatus.WIFI_CONNECTED_HAS_NO_INTERNET;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return ConnectivityStatus.MOBILE_CONNECTED;
        }
        return ConnectivityStatus.UNKNOWN;
    }

    private static boolean hasValidatedInternet(ConnectivityManager cm) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        Network network = cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }
}
