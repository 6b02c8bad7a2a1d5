/*
 * A platform DialogFragment rather than a BaseLiveDialog, which inflates its own layout and binds
 * it with ButterKnife in onCreateView, then unbinds in onDestroyView. Its one button dismisses the
 * dialog, allowing state loss so the dismissal works even after state has been saved.
 */
package com.dravenix.liveanswer.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.lookface.R;

public class WelcomeBackDialog extends DialogFragment {
    Unbinder binder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_welcome_back, container, false);
        binder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }

    @OnClick(R.id.dialog_welcome_back_goon_tv)
    public void onViewClicked() {
        dismissAllowingStateLoss();
    }
}
