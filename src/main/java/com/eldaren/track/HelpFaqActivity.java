/*
 * Shows the help text in TermsnConditionActivity's single text view.
 */
package com.eldaren.track;

public class HelpFaqActivity extends TermsnConditionActivity {
	@Override
	protected int getTextId() {
		return R.string.AppHelp_text;
	}
}
