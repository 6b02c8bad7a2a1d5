/*
 * Base screen that watches connectivity and turns each change between Wi-Fi, mobile and offline
 * into a numeric code for its subclass. initListeners reads the current status, then subscribes to
 * connectivity updates delivered on the main thread. updateNetworkState compares each update with
 * the last known status and passes any change to handleTransition. onCreate also builds an exit
 * dialog and a no-network dialog: the exit dialog's cancel button leaves the screen, its OK button
 * records the location check and calls the setNetworkCondition hook, and OK on the no-network
 * dialog closes it. onDestroy ends the subscription.
 */
package com.dravenix.lookface.base;

import android.os.Bundle;
import android.view.View;

import com.dravenix.lookface.R;
import com.github.pwittchen.reactivenetwork.library.ConnectivityStatus;
import com.github.pwittchen.reactivenetwork.library.ReactiveNetwork;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.view.CommonSingleButtonDialog;
import com.dravenix.lookface.view.CommonTwoButtonDialog;

import java.util.concurrent.Callable;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public abstract class NetworkAwareActivity extends BaseLookFaceActivity {
    protected CommonSingleButtonDialog networkDialog;
    public CommonTwoButtonDialog exitDialog;
    private Subscription networkSubscription;

    /**
     * Null until initListeners runs; after that, the last status seen.
     */
    private ConnectivityStatus networkState = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exitDialog = new CommonTwoButtonDialog(this, R.style.LookFaceDialogStyle);
        exitDialog.setTitleText(getString(R.string.dialog_gprs_title));
        exitDialog.setMessageText(getString(R.string.dialog_gprs_message));
        exitDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onExitConfirmed(v);
            }
        });
        exitDialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGprsConfirmed(v);
            }
        });

        networkDialog = new CommonSingleButtonDialog(this, R.style.LookFaceDialogStyle);
        networkDialog.setMessageText(getString(R.string.dialog_network_no));
        networkDialog.setButtonAction(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogDismissed(v);
            }
        });

    }

    private void onExitConfirmed(View v) {
        exitDialog.dismiss();
        // The dialog is dismissed first so it is not left attached when the screen closes.
        onBackPressed();
    }

    private void onGprsConfirmed(View v) {
        UserSession.getInstance().setLocationChecked(true);
        // Passes the dialog's confirm callback to the hook before dismissing; the base hook does
        // nothing.
        setNetworkCondition(exitDialog.getConfirmCallback());
        exitDialog.dismiss();
    }

    private void onDialogDismissed(View v) {
        networkDialog.dismiss();
    }


    @Override
    protected void initListeners() {
        super.initListeners();
        // The initial status is read once here so the first update can be compared with it.
        networkState = new ReactiveNetwork().getConnectivityStatus(this, false);

        // Watch connectivity changes off the main thread and deliver them on it
        networkSubscription = new ReactiveNetwork().observeConnectivity(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        updateNetworkState((ConnectivityStatus) o);
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        logNetworkError((Throwable) o);
                    }
                });
    }


    private void updateNetworkState(ConnectivityStatus receiver) {
        // Equal statuses are skipped, but networkState is updated either way.
        if (networkState != receiver) {
            handleTransition(networkState, receiver);
        }
        networkState = receiver;
    }

    /**
     * Receives 1 for Wi-Fi to mobile, 2 for Wi-Fi to offline, 3 for mobile to Wi-Fi, 4 for mobile
     * to offline, 5 for offline to mobile and 6 for offline to Wi-Fi.
     */
    protected abstract void handleNetworkTransition(int state);

    private static void logNetworkError(Throwable error) {
    }


    public boolean handleTransition(ConnectivityStatus from, ConnectivityStatus to) {
        // Pairs outside these six, such as any involving another status, call nothing, and the
        // result is false in every case. Example: Wi-Fi followed by mobile calls
        // handleNetworkTransition(1).
        if (from == ConnectivityStatus.WIFI_CONNECTED && to == ConnectivityStatus.MOBILE_CONNECTED) {

            handleNetworkTransition(1);

        } else if (from == ConnectivityStatus.WIFI_CONNECTED && to == ConnectivityStatus.OFFLINE) {

            handleNetworkTransition(2);

        } else if (from == ConnectivityStatus.MOBILE_CONNECTED && to == ConnectivityStatus.WIFI_CONNECTED) {

            handleNetworkTransition(3);

        } else if (from == ConnectivityStatus.MOBILE_CONNECTED && to == ConnectivityStatus.OFFLINE) {

            handleNetworkTransition(4);

        } else if (from == ConnectivityStatus.OFFLINE && to == ConnectivityStatus.WIFI_CONNECTED) {

            handleNetworkTransition(6);
        } else if (from == ConnectivityStatus.OFFLINE && to == ConnectivityStatus.MOBILE_CONNECTED) {

            handleNetworkTransition(5);
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops updates from reaching a destroyed screen.
        if (networkSubscription != null && !networkSubscription.isUnsubscribed()) {
            networkSubscription.unsubscribe();
        }
    }

    /**
     * Empty hook that subclasses may override to act on the confirm callback.
     */
    protected void setNetworkCondition(Callable<Boolean> confirmCallback) {
    }
}
