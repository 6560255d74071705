/*
 * Full-screen host for the doc view. startActivity stores the permission callback in a static
 * field and puts the security key in the intent. initBaseView then reads both, keeps the screen on
 * and initializes the view without a parent fragment. The back icon just finishes the activity.
 */
package com.raldator.educationofficialdoc.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.raldator.educationofficialdoc.R;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.education.doc.DocContentHelper;
import app.education.doc.PermissionRequester;

public class EducationOfficialDocActivity extends BFYBaseActivity {

    public EducationOfficialDocView docView;
    /**
     * Static, so every instance shares it and it stays set after the activity finishes; each
     * startActivity call replaces it before the launch.
     */
    public static PermissionRequester callback;

    @Override
    public int getBaseLayout() {
        return R.layout.activity_education_official_doc;
    }

    @Override
    public void onPrepareCreate() {}

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        DocContentHelper.setCutoutHeight(this, findViewById(R.id.iv_screen));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        docView = findViewById(R.id.educationOfficialDocView);
        // Passing null as the fragment makes the view host its tab fragments in this activity's
        // support fragment manager.
        docView.initialize(this, null, getIntent().getStringExtra("security"), callback);
        findViewById(R.id.ivBack).setOnClickListener(this::onBackClicked);
    }

    @Override
    public void initAnylayerShow() {

    }

    public static void startActivity(Context context, String security, PermissionRequester callback) {
        EducationOfficialDocActivity.callback = callback;
        Intent intent = new Intent(context, EducationOfficialDocActivity.class);
        intent.putExtra("security", security);
        context.startActivity(intent);
    }

    private void onBackClicked(View view) {
        finish();
    }
}
