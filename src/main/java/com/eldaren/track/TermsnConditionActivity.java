package com.eldaren.track;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows one text; the other text screens extend it with their own text.
 */
public class TermsnConditionActivity extends Activity {
	/**
	 * Subclasses override only this to show another string resource.
	 */
	protected int getTextId() {
		return R.string.AppTerms_text;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView textView = new TextView(this);
		// setPadding takes pixels, not dp.
		textView.setPadding(24, 24, 24, 24);
		textView.setText(getTextId());
		setContentView(textView);
	}
}
