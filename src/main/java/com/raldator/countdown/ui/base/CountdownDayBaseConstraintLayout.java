/*
 * Base for views that inflate their own layout: the constructor inflates getLayout() into this
 * view and then binds ButterKnife fields. getLayout runs from this super constructor, before any
 * subclass field initializers or constructor body.
 */
package com.raldator.countdown.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

public abstract class CountdownDayBaseConstraintLayout extends ConstraintLayout {

    public CountdownDayBaseConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(getLayout(), this);
        ButterKnife.bind(this);
    }

    @LayoutRes
    public abstract int getLayout();
}
