/*
 * Builds the main ringtone browser. The constructor inflates view_ringtones, finds its buttons and
 * lists, and fills a 4-column grid of type tabs; selecting a tab moves the ViewPager2 to the same
 * index. It also wires the four category buttons, the tutorial button and the back button. The
 * host activity must call setup afterwards, which stores the activity and MusicData, puts the
 * ringtone list adapter on the pager, and shows either the scroll content or the error layout
 * depending on SecurityVerify.
 */
package com.raldator.ringtones.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.raldator.ringtones.core.RingtonesGuideActivity;
import com.raldator.ringtones.ui.fragment.RingtonesSortActivity;
import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import app.feature.ringtones.adapter.MusicData;
import app.feature.ringtones.adapter.PageChangeCallback;
import app.ringtones.adapter.RingtoneListAdapter;
import app.feature.ringtones.adapter.RingtoneUtil;
import app.feature.ringtones.adapter.SortItem;
import app.ringtones.adapter.SortNameAdapter;
import app.ringtones.adapter.TypeTabAdapter;

import java.util.ArrayList;
import java.util.List;

public class RingtonesView extends ConstraintLayout {
    /**
     * Static, so every instance shares it and each setup call replaces it. Before the first setup
     * it is null, and a category tap would pass that null to RingtonesSortActivity.
     */
    public static MusicData musicData;
    public ImageView backButton;
    public ImageView tutorialsButton;
    public ImageView oneButton, twoButton, threeButton, fourButton;
    public RecyclerView mp3RecyclerView;

    public TypeTabAdapter mp3Adapter;
    public Context context;
    public ViewPager2 sortPager;
    public ConstraintLayout errorLayout;

    public List<SortItem> sortItems = new ArrayList<>();

    /**
     * Starts empty. setup reads it both for the list offset and for the tag given to
     * RingtoneListAdapter.
     */
    public String currentTag = "";
    /**
     * Stays null until setup runs; RingtonesActivity checks for that before refreshing on pause.
     */
    public RingtoneListAdapter adapter = null;
    public BFYBaseActivity activity;


    public RingtonesView(@NonNull Context context) {
        super(context);
    }


    /**
     * Inflation and every child lookup happen in this constructor; the one-argument constructor
     * does neither.
     */
    public RingtonesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_ringtones, this);
        backButton = findViewById(R.id.iv_back);
        tutorialsButton = findViewById(R.id.tv_tutorials_ringtones);

        oneButton = findViewById(R.id.iv_one);
        twoButton = findViewById(R.id.iv_two);
        threeButton = findViewById(R.id.iv_three);
        fourButton = findViewById(R.id.iv_four);
        mp3RecyclerView = findViewById(R.id.rc_mp3);

        sortPager = findViewById(R.id.rc_sort);

        initSortItems();


        LinearLayoutManager mp3Manager = new GridLayoutManager(context, 4);
        mp3Manager.setOrientation(RecyclerView.VERTICAL);
        mp3RecyclerView.setLayoutManager(mp3Manager);
        // Tapping type index n in the grid jumps sortPager to page n; for example, the third tab
        // selects page 2.
        mp3Adapter = new TypeTabAdapter(context, new TypeTabAdapter.TypeSelectListener() {
            @Override
            public void onTypeSelected(int type) {
                sortPager.setCurrentItem(type);
            }
        });
        mp3RecyclerView.setAdapter(mp3Adapter);
        addScaleTouch(tutorialsButton);
        errorLayout = findViewById(R.id.csl_error);


        // The four buttons map to sort positions 0 to 3, and RingtonesSortActivity uses that
        // position for its span count and title.
        oneButton.setOnClickListener(this::openSortFirst);
        twoButton.setOnClickListener(this::openSortSecond);
        threeButton.setOnClickListener(this::openSortThird);
        fourButton.setOnClickListener(this::openSortFourth);


        tutorialsButton.setOnClickListener(this::onTutorialClick);
        backButton.setOnClickListener(this::onBackClick);
    }


    /**
     * Reads the stored "type_music" counter with a default of 0 and stores it plus one, so the
     * very first tap stores 1. It then opens category 0 with the shared musicData; the other three
     * handlers do the same with positions 1, 2 and 3.
     */
    private void openSortFirst(View view) {
        PreferenceUtil.put("type_music", PreferenceUtil.getInt("type_music", 0) + 1);
        RingtonesSortActivity.openSort(context, 0, musicData);
    }

    private void openSortSecond(View view) {
        PreferenceUtil.put("type_music", PreferenceUtil.getInt("type_music", 0) + 1);
        RingtonesSortActivity.openSort(context, 1, musicData);

    }

    private void openSortThird(View view) {
        PreferenceUtil.put("type_music", PreferenceUtil.getInt("type_music", 0) + 1);
        RingtonesSortActivity.openSort(context, 2, musicData);
    }

    private void openSortFourth(View view) {
        PreferenceUtil.put("type_music", PreferenceUtil.getInt("type_music", 0) + 1);
        RingtonesSortActivity.openSort(context, 3, musicData);

    }


    /**
     * The view shrinks to 80% on press and returns to full size on release or cancel, each over
     * 50 ms. Returning false lets the click listener still receive the events.
     */
    public void addScaleTouch(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    view.animate().scaleX(0.8f).scaleY(0.8f).setDuration(50).start();
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(50).start();
                }
                return false;
            }
        });
    }

    /**
     * Appends the same four icons four times in the same order, giving 16 items. The list is never
     * cleared, so a second call would append another 16.
     */
    public final void initSortItems() {
        for (int i = 0; i < 4; i++) {
            sortItems.add(new SortItem(R.mipmap.ic_ringtones_sort));
            sortItems.add(new SortItem(R.mipmap.ic_ringtones_sort_one));
            sortItems.add(new SortItem(R.mipmap.ic_ringtones_sort_two));
            sortItems.add(new SortItem(R.mipmap.ic_ringtones_sort_three));
        }
    }


    /**
     * Must run after the two-argument constructor, because it uses context, sortPager and
     * errorLayout found there.
     */
    public void setup(BFYBaseActivity baseActivity, String security, MusicData musicData) {
        activity = baseActivity;
        RingtonesView.musicData = musicData;
        SortNameAdapter sortNameAdapter = new SortNameAdapter(context);
        sortPager.setAdapter(sortNameAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.HORIZONTAL);

        // currentTag is "" here, so the list starts at the empty tag's offset.
        adapter = new RingtoneListAdapter(activity, RingtoneUtil.getListOffset(currentTag), currentTag, musicData);
        // The pager ends up showing this ringtone list adapter and reports its page changes to
        // PageChangeCallback, which receives this view.
        sortPager.setAdapter(adapter);
        sortPager.registerOnPageChangeCallback(new PageChangeCallback(this));

        Log.e("23133123","init: "+SecurityVerify.securityPackageName(baseActivity.getPackageName(),security));
        // Both lines make the same check with the same arguments. A true result shows the content
        // and hides the error layout; a false result does the reverse, so the two are always set
        // to opposite states.
        findViewById(R.id.scrollview).setVisibility(SecurityVerify.securityPackageName(baseActivity.getPackageName(), security) ? View.VISIBLE : View.GONE);  //隐藏显示正常内容
        errorLayout.setVisibility(SecurityVerify.securityPackageName(baseActivity.getPackageName(), security) ? View.GONE : View.VISIBLE);      //显示隐藏错误布局
    }


    private void onTutorialClick(View v) {
        // Ignores taps that RingtoneUtil.isFastClick flags, so a quick double tap does not open
        // the guide twice.
        if(RingtoneUtil.isFastClick())return;
        RingtonesGuideActivity.startActivity(context);
    }

    /**
     * Treats the view's context as an Activity; any other context makes this cast throw
     * ClassCastException.
     */
    private void onBackClick(View v) {

        ((Activity) context).finish();
    }


}
