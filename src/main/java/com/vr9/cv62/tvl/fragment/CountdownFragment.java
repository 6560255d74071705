/*
 * Tab that passes the host activity and an id string to the countdown view once it is bound; the
 * cast requires the host to be a BFYBaseActivity.
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import butterknife.BindView;

import com.raldator.countdown.ui.CountdownDayView;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

@SuppressLint("NonConstantResourceId")
public class CountdownFragment extends BaseFragment {

    @BindView(R.id.countdownDayView)
    public CountdownDayView countdownDayView;

    @Override
    public void finishCreateView(Bundle state) {
        countdownDayView.bind((BFYBaseActivity) requireActivity(),"YOUR_APP_ID");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_countdown;
    }

}
