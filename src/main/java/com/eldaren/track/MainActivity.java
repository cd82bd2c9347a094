package com.eldaren.track;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Counts the launch for the rate prompt and offers the parent's and the child's side of the app.
 */
public class MainActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Counts every launch toward the rate prompt. AppStartTest expects launch_count 1 after a
		// single launch.
		AppRater.app_launched(this);
	}

	public void parentbtn_submit(View view) {
		// The parent side always starts at the login screen.
		startActivity(new Intent(this, LoginActivity.class));
	}

	/**
	 * A phone already linked to a parent (the file childinfo exists) goes to its main screen,
	 * otherwise to the PIN entry.
	 */
	public void childbtn_submit(View view) {
		if (getFileStreamPath("childinfo").exists()) {
			startActivity(new Intent(this, ChildMainScreen.class));
		} else {
			startActivity(new Intent(this, AddpinActivity.class));
		}
	}
}
