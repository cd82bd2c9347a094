/*
 * Shows the other-apps text in TermsnConditionActivity's single text view.
 */
package com.eldaren.track;

public class OurotherappsActivity extends TermsnConditionActivity {
	@Override
	protected int getTextId() {
		return R.string.AppOtherapps_text;
	}
}
