package com.dravenix.lookface.view.match.beautify;

/**
 * Told of each grade the user sets in BeautifyLayout.
 */
public interface BeautifySettingListener {

    void onFilterChanged(int grade);

    void onBuffingChanged(int grade);

    void onSkinWhiteningChanged(int grade);

    void onFaceLiftChanged(int grade);

    void onBigEyeChanged(int grade);
}
