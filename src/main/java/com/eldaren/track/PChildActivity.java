package com.eldaren.track;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The parent's screen after login or sign-up: the children's mobiles and their locations.
 */
public class PChildActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pchild);
	}

	/**
	 * Both buttons open their screen and leave this one on the back stack.
	 */
	public void mobilesbtn_submit(View view) {
		startActivity(new Intent(this, EditDelmobileActivity.class));
	}

	public void mapbtn_submit(View view) {
		startActivity(new Intent(this, CustomWindows.class));
	}
}
