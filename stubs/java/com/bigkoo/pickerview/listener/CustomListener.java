// Replacement for the Android-PickerView library: hands the picker's custom layout to the app to bind its buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
