/*
 * Calls initBaseView from onViewCreated, after the superclass call, with the saved state.
 */
package com.raldator.zh.bafenyilib.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Stand-in for the maker's base SDK fragment (not served by any registry): calls initBaseView
 * once the view exists.
 */
public abstract class BFYBaseFragment extends Fragment {

    @LayoutRes
    public abstract int getBaseLayoutId();

    public abstract void initBaseView(@Nullable Bundle savedInstanceState);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBaseView(savedInstanceState);
    }
}
