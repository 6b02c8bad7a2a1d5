/*
 * Lets the user set four face-effect levels on BeautyManager through four seek bars: blur, color,
 * cheek thinning and eye enlarging. initDatas reads each saved grade, moves its bar to that value
 * and applies it to the engine, so the engine matches what the bars show. After that, each bar
 * change applies the new level, saves it and logs it under its own statistics key. The record
 * button is visible only when the inherited useRecord flag is set, and it sends its touches to
 * this fragment as the touch listener.
 */
package com.dravenix.lookface.ui.beautify;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.engine.BeautyManager;
import com.dravenix.lookface.util.PreferenceUtils;
import com.dravenix.lookface.view.NumberSeekBar;

import java.util.HashMap;
import java.util.Map;

public class FaceBeautifyFragment extends GestureFragment implements NumberSeekBar.OnSeekBarChangeListener {

    @BindView(R.id.face_beautify_buffing)
    NumberSeekBar mFaceBuffing;
    @BindView(R.id.face_beautify_whitening)
    NumberSeekBar mFaceWhitening;
    @BindView(R.id.face_beautify_face_lift)
    NumberSeekBar mFaceLift;
    @BindView(R.id.face_beautify_big_eye)
    NumberSeekBar mBigEye;
    @BindView(R.id.frag_filter_record_iv)
    View mRecordBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_face_beautify_layout;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        ButterKnife.bind(this, rootView);
        // useRecord is read from the superclass. The button is removed from the layout (GONE)
        // instead of made invisible, so it takes no space when record mode is off.
        if(useRecord){
            mRecordBtn.setVisibility(View.VISIBLE);
        }else{
            mRecordBtn.setVisibility(View.GONE);
        }
        mRecordBtn.setOnTouchListener(this);
    }

    @Override
    protected void onRecordingChanged(boolean state) {
        super.onRecordingChanged(state);
    }

    @Override
    protected void initListener() {
        mFaceBuffing.setOnSeekBarChangeListener(this);
        mFaceWhitening.setOnSeekBarChangeListener(this);
        mFaceLift.setOnSeekBarChangeListener(this);
        mBigEye.setOnSeekBarChangeListener(this);

    }

    /**
     * The bars are set before being applied to the engine. Engine values come from the saved
     * grades directly, not from the bars, so a bar that clamps a value would not change what the
     * engine receives.
     */
    @Override
    protected void initDatas() {
        super.initDatas();
        int faceBuffingGrade = PreferenceUtils.getBuffingGrade();
        int skinWhileningGrade = PreferenceUtils.getSkinWhiteningGrade();
        int faceLiftGrade = PreferenceUtils.getFaceLiftGrade();
        int bigeyeGrade = PreferenceUtils.getBigEyeGrade();

        mFaceBuffing.setProgress(faceBuffingGrade);
        mFaceWhitening.setProgress(skinWhileningGrade);
        mFaceLift.setProgress(faceLiftGrade);
        mBigEye.setProgress(bigeyeGrade);

        BeautyManager.getInstance().setBlurLevel(faceBuffingGrade);
        BeautyManager.getInstance().setColorLevel(skinWhileningGrade);
        BeautyManager.getInstance().setCheekThinningLevel(faceLiftGrade);
        BeautyManager.getInstance().setEyeEnlargingLevel(bigeyeGrade);
    }

    /**
     * The bar id picks both the engine setter and the preference to save, so the engine and the
     * stored grade always change together. For example, the whitening bar moving to 40 calls
     * setColorLevel(40), saves 40 and logs beauty_white=40.
     */
    @Override
    public void onProgressChanged(NumberSeekBar seekBar, int progress) {
        Map<String, String> data = new HashMap<>();
        switch (seekBar.getId()) {
            case R.id.face_beautify_buffing:
                BeautyManager.getInstance().setBlurLevel(progress);
                PreferenceUtils.setBuffingGrade(progress);
                data.put("beauty_skin", String.valueOf(progress));
                break;
            case R.id.face_beautify_whitening:
                BeautyManager.getInstance().setColorLevel(progress);
                PreferenceUtils.setSkinWhiteningGrade(progress);
                data.put("beauty_white", String.valueOf(progress));
                break;
            case R.id.face_beautify_face_lift:
                BeautyManager.getInstance().setCheekThinningLevel(progress);
                PreferenceUtils.setFaceLiftGrade(progress);
                data.put("beauty_face", String.valueOf(progress));
                break;
            case R.id.face_beautify_big_eye:
                BeautyManager.getInstance().setEyeEnlargingLevel(progress);
                PreferenceUtils.setBigEyeGrade(progress);
                data.put("beauty_eye", String.valueOf(progress));
                break;
        }

        // Runs for every change, including a bar id that matches no case, in which case the map
        // sent is empty.
        logStatistics(data);
    }

    @Override
    public void onStartTracking(NumberSeekBar seekBar) {
        //nouse
    }

    @Override
    public void onStopTracking(NumberSeekBar seekBar) {
        //nouse
    }

    /**
     * After the superclass handles the flag, the button background switches between the inherited
     * smallIconRes when true and the fixed record icon when false.
     */
    @Override
    public void onRecordEnabled(boolean show) {
        super.onRecordEnabled(show);
        if(show){
            mRecordBtn.setBackgroundResource(smallIconRes);
        }else{
            mRecordBtn.setBackgroundResource(R.drawable.icon_publish_face_record);
        }
    }
}
