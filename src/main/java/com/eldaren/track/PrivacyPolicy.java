/*
 * Shows the privacy text in TermsnConditionActivity's single text view.
 */
package com.eldaren.track;

public class PrivacyPolicy extends TermsnConditionActivity {
	@Override
	protected int getTextId() {
		return R.string.AppPrivacy_text;
	}
}
