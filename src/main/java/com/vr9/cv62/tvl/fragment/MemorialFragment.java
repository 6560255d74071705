/*
 * Tab that initializes the remembrance-day view with the host activity and an id string after
 * binding; the cast requires the host to be a BFYBaseActivity.
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import butterknife.BindView;

import com.raldator.remembrance.ui.view.MyRemembranceDayView;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

@SuppressLint("NonConstantResourceId")
public class MemorialFragment extends BaseFragment  {
    @BindView(R.id.myRemembranceDayView)
    public MyRemembranceDayView myRemembranceDayView;

    @Override
    public void finishCreateView(Bundle state) {
        myRemembranceDayView.initView((BFYBaseActivity) requireActivity(), "YOUR_APP_ID");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_memorial;
    }


}
