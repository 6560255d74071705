/*
 * Shows one fixed layout and does nothing else: onCreate lets the base Activity restore state,
 * then inflates that layout.
 */
package com.norlenor.filler.placeholder.screens;

import android.app.Activity;
import android.os.Bundle;

import com.host.app.main.R;

public class FillerSevenActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.junk_com_norlenor_filler_placeholder_screens_activity_filler_seven);

	}

}
