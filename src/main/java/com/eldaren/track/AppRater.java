/*
 * Counts app launches in the "apprater" preferences and, once enough launches and days have
 * passed, shows a rating dialog built entirely in code. app_launched is the entry point: it
 * increments the counter, records the first-launch time on the first call, decides whether to
 * prompt, and then commits the same editor it handed to showRateDialog. The dialog offers three
 * buttons; two of them open the happyRater or UnhappyRater dialogs, and all three close this one.
 */
package com.eldaren.track;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppRater {
	
    private final static String APP_TITLE = "GpsTracker";
    private final static String APP_PNAME = "com.eldaren.track";
   
    /**
     * Both thresholds must be met together before app_launched prompts.
     */
    private final static int DAYS_UNTIL_PROMPT = 2;
    private final static int LAUNCHES_UNTIL_PROMPT = 4;

   

	public static void app_launched(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE); 
        // Once dontshowagain is true, the method returns before creating an editor, so the launch
        // count stops growing and no dialog appears.
        if (prefs.getBoolean("dontshowagain", false)) { return ; }
                
        SharedPreferences.Editor editor = prefs.edit(); 
        
        // The stored count starts at 0, so the first launch writes 1 and the fourth launch reaches
        // LAUNCHES_UNTIL_PROMPT.
        long launch_count = prefs.getLong("launch_count", 0) + 1;        
        editor.putLong("launch_count", launch_count); 
        
       
        
        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // A stored 0 means no first launch has been recorded yet; the current time is saved once
        // and kept for every later launch.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }
        
        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // The delay is 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms, which fits in an int.
            // Example: with the first launch at T, a fourth launch at T plus one day shows
            // nothing, a fifth launch at T plus three days shows the dialog, and so does each
            // later launch while dontshowagain stays false.
            if (System.currentTimeMillis() >= date_firstLaunch + 
                    (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                showRateDialog(mContext, editor);
            }
        }
        
        // dialog.show() does not wait for a button press, so this commits only the count and
        // first-launch time; anything a button handler later writes to the editor is not part of
        // this commit.
        editor.commit();                
    }   
    
	/**
	 * Builds a fixed 350 by 400 dp white vertical panel with a one-pixel teal rule, a message and
	 * three buttons. The editor is passed on only along the happyRater path.
	 */
	public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(mContext, R.style.cust_dialog);
        dialog.setTitle(mContext.getResources().getString(R.string.AppRate_title));
        LinearLayout ll = new LinearLayout(mContext); 
        // applyDimension scales dp by the screen density and the cast truncates, e.g. 10 dp
        // becomes 20 px at density 2.
        int mhightval=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400, mContext.getResources().getDisplayMetrics());
		int mwidthval=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 350, mContext.getResources().getDisplayMetrics());
		int paddingval=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics());
		LinearLayout.LayoutParams mainlayoutParams = new LinearLayout.LayoutParams(mwidthval, mhightval);
		ll.setLayoutParams(mainlayoutParams);
		View sepratorline = new View(mContext);
		LinearLayout.LayoutParams sepratorlineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		sepratorline.setLayoutParams(sepratorlineParams);
		sepratorline.setBackgroundColor(Color.parseColor("#00bfa5"));
		 ll.addView(sepratorline);
		 
		 int color = Color.argb(255, 255, 255, 255);
		 ll.setBackgroundColor(color);
        ll.setOrientation(LinearLayout.VERTICAL);
         
        TextView tv = new TextView(mContext);
        tv.setText(mContext.getResources().getString(R.string.AppRate_line1));
        tv.setPadding(paddingval, 0, paddingval, paddingval);
        ll.addView(tv);  
        
        int hightval=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, mContext.getResources().getDisplayMetrics());
		int widthval=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, mContext.getResources().getDisplayMetrics());
        // One LayoutParams instance (150 by 40 dp, centered, 10 dp bottom margin) is shared by all
        // three buttons, so changing it changes every button.
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(widthval, hightval);
		imgParams.gravity = Gravity.CENTER;
		imgParams.setMargins(0, 0, 0,paddingval );
		 Button b2 = new Button(mContext, null, android.R.attr.buttonStyleSmall);
	 
		 b2.setLayoutParams(imgParams);
		 b2.setText(mContext.getResources().getString(R.string.AppRate_btn2));
		 b2.setBackgroundResource(R.drawable.insidebtnshape);
		 b2.setTextSize(12);
		 b2.setTextColor(Color.WHITE);
		 
	
		 b2.setOnClickListener(new View.OnClickListener() {
	           public void onClick(View v) {
	            
	           // Hands the same editor to happyRater before this dialog is dismissed.
	           happyRater apprate = new happyRater();	   
			   apprate.showRateDialog(mContext, editor);
			   dialog.dismiss();
	           }
	       });
		 ll.addView(b2);
		 
		
		 Button b3 = new Button(mContext, null, android.R.attr.buttonStyleSmall);
		
		 b3.setLayoutParams(imgParams);
		 b3.setText(mContext.getResources().getString(R.string.AppRate_btn3));
		 b3.setBackgroundResource(R.drawable.insidebtnshape);
		 b3.setTextColor(Color.WHITE);
		 b3.setTextSize(12);
		 b3.setLeft(15);
	
		 
		 b3.setOnClickListener(new View.OnClickListener() {
	           public void onClick(View v) {
	            
			   // Unlike the button above, this path receives no editor.
			   UnhappyRater apprate = new UnhappyRater();
		       apprate.showRateDialog(mContext);
			   dialog.dismiss();
	           }
	       });
		 ll.addView(b3);
		 
		 Button b1 = new Button(mContext, null, android.R.attr.buttonStyleSmall);
		 b1.setLayoutParams(imgParams);
		 b1.setText(mContext.getResources().getString(R.string.AppRate_btn1));
		 b1.setBackgroundResource(R.drawable.green_buttonshape);
		 b1.setTextColor(Color.WHITE);
		 b1.setTextSize(12);
		
		
		 
		 // Only dismisses, leaving the preferences as app_launched committed them, so the prompt
		 // appears again on the next launch.
		 b1.setOnClickListener(new View.OnClickListener() {
	           public void onClick(View v) {
	              
			   dialog.dismiss();
	           }
	       }); 
		 ll.addView(b1);
        
		 dialog.setContentView(ll);        
        dialog.show();        
    }
    
   
}
