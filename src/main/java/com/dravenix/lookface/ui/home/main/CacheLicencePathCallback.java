/*
 * A single shared, stateless callback that passes a ready licence path to
 * EngineLicenceManager.cacheLicencePath, which sets it on the beauty engine and stores it in the
 * user session.
 */
package com.dravenix.lookface.ui.home.main;

final class CacheLicencePathCallback implements EngineLicenceManager.LicencePathCallback {
    private static final CacheLicencePathCallback INSTANCE = new CacheLicencePathCallback();

    private CacheLicencePathCallback() {
    }

    public static EngineLicenceManager.LicencePathCallback instance() {
        return INSTANCE;
    }

    @Override
    public void onPathReady(String path) {
        EngineLicenceManager.cacheLicencePath(path);
    }
}
