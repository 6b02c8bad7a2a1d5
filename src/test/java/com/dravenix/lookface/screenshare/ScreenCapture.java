package com.dravenix.lookface.screenshare;

import android.compat.Compatibility;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.os.Binder;
import android.os.Bundle;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The system's answer when the user lets the app capture the screen: the capture request's result carries the
 * projection's token, as MediaProjectionManager.getMediaProjection reads it. Counts the projections stopped.
 */
public final class ScreenCapture {

    public static final AtomicInteger stopped = new AtomicInteger();

    private ScreenCapture() {
    }

    public static Intent allowed() {
        stopped.set(0);
        // the app targets SDK 28: its projections are not held to the rule of SDK 34 apps (a callback registered
        // before capturing), which the host applies to every app
        Compatibility.setBehaviorChangeDelegate(new Compatibility.BehaviorChangeDelegate() {
            @Override
            public boolean isChangeEnabled(long changeId) {
                return changeId != 269849258L;
            }
        });
        Binder token = new Binder();
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "asBinder":
                            return token;
                        case "stop":
                            stopped.incrementAndGet();
                            return null;
                        case "canProjectVideo":
                        case "isValid":
                            return true;
                        default:
                            return method.getReturnType() == int.class ? Integer.valueOf(0)
                                    : method.getReturnType() == boolean.class ? (Object) Boolean.FALSE : null;
                    }
                });
        token.attachInterface(projection, "android.media.projection.IMediaProjection");
        Bundle extras = new Bundle();
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token);
        return new Intent().putExtras(extras);
    }
}
