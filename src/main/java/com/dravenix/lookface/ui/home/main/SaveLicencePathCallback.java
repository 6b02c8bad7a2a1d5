/*
 * A single shared, stateless callback that hands a ready licence path to
 * EngineLicenceManager.saveLicencePath, which only stores it in the user session.
 */
package com.dravenix.lookface.ui.home.main;

final class SaveLicencePathCallback implements EngineLicenceManager.LicencePathCallback {
    private static final SaveLicencePathCallback INSTANCE = new SaveLicencePathCallback();

    private SaveLicencePathCallback() {
    }

    public static EngineLicenceManager.LicencePathCallback instance() {
        return INSTANCE;
    }

    @Override
    public void onPathReady(String path) {
        EngineLicenceManager.saveLicencePath(path);
    }
}
