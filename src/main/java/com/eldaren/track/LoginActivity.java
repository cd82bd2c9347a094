/*
 * Runs the login screen: onCreate styles the window, picks an orientation from the screen size,
 * shows a banner ad for free or unset plans and prefills the email from shared preferences.
 * loginbtn_submit checks connectivity with isInternetOn and the fields with checkValidation, then
 * a background task posts the credentials, device id and push id, and a positive numeric reply
 * opens a session and PChildActivity. The forgot-password link and the Back key may first load an
 * interstitial ad whose listener moves to the next screen once the ad closes or fails. The plan
 * status, child name and saved email all come from the "com.example.gpstracker" preferences file.
 * The login button is disabled on submit and turned back on when an attempt ends without success.
 */
package com.eldaren.track;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class LoginActivity extends Activity {
Button login_btn,signup_btn,forgotpwdbtn,mback_btn;
TextView signuptextview;
/**
 * Created in onCreate and written by the login task, which stores the numeric user id under "uid"
 * after a successful reply.
 */
SessionManager session;
EditText txtemail,txtpwd;
ProgressBar loginpbar;
/**
 * Shared by fpwdbtn_submit and onBackPressed; each call replaces it with a fresh ad, and the
 * listener reads this field when the ad loads, so the most recently created ad is the one checked
 * and shown.
 */
InterstitialAd interstitial;
String plogstatus="success";
@SuppressLint("NewApi")
@Override
public void onCreate(Bundle savedInstanceState) {
	 super.onCreate(savedInstanceState);
	 // On Lollipop and later the status bar is tinted and the recent-apps entry gets the launcher
	 // icon and the primary-dark color; older releases skip these calls because the window and
	 // task-description methods used here first appeared in that API level.
	 if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
	  {
	        Window window = getWindow();
	        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	        window.setStatusBarColor(getResources().getColor(R.color.Statusbarcolor));
	        int color = getResources().getColor(R.color.colorPrimaryDark);
	        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
	        ActivityManager.TaskDescription td = new ActivityManager.TaskDescription(null, bm, color);
	        this.setTaskDescription(td);
	        bm.recycle();
	        
	  }
	          
	            setContentView(R.layout.login);
	            
	            // Analytics errors are caught and ignored so the screen still opens if the tracker
	            // cannot be obtained or the hit cannot be sent.
	            try
	    		{
		            // Get tracker.
		            Tracker mTracker = ((AnalyticsApplication) this.getApplication()).getDefaultTracker();
		                    // Set screen name.
		            mTracker.setScreenName("Login");
		                    // Send a screen view.
		            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	    		}
	    		catch(Exception e)
	    		{
	    			
	    		}
				
	     // Converts the screen size to density-independent pixels by dividing by density, then
	     // takes the smaller side as the smallest width.
	     Display display = getWindowManager().getDefaultDisplay();
			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);
			int widthPixels = dm.widthPixels;
			int heightPixels = dm.heightPixels;
			float scaleFactor = dm.density;
			float widthDp = widthPixels / scaleFactor;
			float heightDp = heightPixels / scaleFactor;
			float smallestWidth = Math.min(widthDp, heightDp);
			// Example: 1200x1920 pixels at density 2.0 is 600x960 dp, smallest 600 > 599, so
			// landscape; 1080x1920 at density 3.0 is 360x640 dp, so portrait.
			if (smallestWidth > 599) {
			    //Tablet Mode
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
			    //Phone Mode
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
	            
	          session = new SessionManager(getApplicationContext());
	            
	          loginpbar=(ProgressBar)findViewById(R.id.loginprogressBar);
	          loginpbar.setVisibility(View.GONE);
	           
	          
	          login_btn=(Button)findViewById(R.id.loginbtn);
	          signuptextview=(TextView)findViewById(R.id.signuptxt);
	          // If the font cannot be applied the exception is ignored and the default font stays.
	          try {
			        TypefaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/Roboto-Regular.ttf");
	              } 
	          catch (Exception e)
	              {
	                 
	    		 }
	              
	       
	     
	      // Missing keys fall back to "myname" and "pstatus", which drive the defaults for the
	      // sign-up link and ads below.
	      SharedPreferences settings = getSharedPreferences("com.example.gpstracker", MODE_PRIVATE);
	    	 String MYName = settings.getString("childname", "myname");
	    	 String restoredPACStatus = settings.getString("PAcStatus", "pstatus");
	    	 
	    	 // Only a stored child name equal to "my" in any letter case hides the sign-up link;
	    	 // the default "myname" does not match, so the link stays visible when no name is
	    	 // stored.
	    	 if(MYName.equalsIgnoreCase("my"))
	    	 {
	    		 signuptextview.setVisibility(View.GONE);
	    		 
	    	 }
	    	 
	    	 // Banner ads load when the plan status is "free" or when no status was saved, because
	    	 // "pstatus" is what getString returns for a missing key.
	    	 if (restoredPACStatus.equalsIgnoreCase("free") || restoredPACStatus.equalsIgnoreCase("pstatus")) 
	           {
	    		 AdView mAdView = (AdView) findViewById(R.id.adView);
	    		 mAdView.setVisibility(View.VISIBLE);
			        final AdRequest adRequest = new AdRequest.Builder().build();
			        mAdView.loadAd(adRequest);	
			   
	           }
	   
	      
	        txtemail=(EditText)findViewById(R.id.loginutxt);
	      
	        SharedPreferences spretrive_useremailid = getSharedPreferences("com.example.gpstracker", MODE_PRIVATE);
			String useremailid = spretrive_useremailid.getString("useremailid","");
			// With a saved email the field is filled and its left icon cleared; otherwise a
			// watcher keeps the envelope icon in step with the field's content.
			if(useremailid != "")
			{
	          txtemail.setText(useremailid);
	          txtemail.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	        }
			else
			{
			  txtemail.addTextChangedListener(new TextWatcher() {
								
								
								@Override
								public void onTextChanged(CharSequence s, int start, int before,
										int count) {
									
									   // The envelope icon shows only while the field is empty;
									   // typing one letter removes it and deleting that letter
									   // brings it back.
									   if(txtemail.getText().toString().length()==0)
									   {
									   txtemail.setCompoundDrawablesWithIntrinsicBounds( R.drawable.ic_email, 0, 0, 0);
									   }
									   else
									   {
									   txtemail.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0 );	   
									   }
										
								}
								
								@Override
								public void beforeTextChanged(CharSequence s, int start, int count,
										int after) {
																		
								}
								
								@Override
								public void afterTextChanged(Editable s) {
									
																		
								}
							});
			}
							txtpwd=(EditText)findViewById(R.id.loginpwdtxt);
							
						// The password field always gets this watcher, which shows the key icon
						// only while the field is empty.
						txtpwd.addTextChangedListener(new TextWatcher() {
								
								
								@Override
								public void onTextChanged(CharSequence s, int start, int before,
										int count) {
									
									   if(txtpwd.getText().toString().length()==0)
									   {
									   txtpwd.setCompoundDrawablesWithIntrinsicBounds(  R.drawable.ic_key, 0, 0, 0);
									   }
									   else
									   {
									   txtpwd.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0 );	   
									   }
										
								}
								
								@Override
								public void beforeTextChanged(CharSequence s, int start, int count,
										int after) {
																		
								}
								
								@Override
								public void afterTextChanged(Editable s) {
									
																		
								}
							});
							
	
}
/**
 * Opens sign-up with no transition animation, then finishes this activity so it leaves the back
 * stack.
 */
public void signupbtn_submit(View view)
{
	
	        Intent startNewActivityOpen = new Intent(this, SignupActivity.class);
			startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);     
			startActivityForResult(startNewActivityOpen, 0);
			finish();
			overridePendingTransition(0,0);
	
}
public void fpwdbtn_submit(View view)
{
	
	        // Offline taps skip the ad and open the forgot-password screen directly.
	        Boolean cancheckforinternet=isInternetOn();
				
				if(cancheckforinternet)
				{
					
			SharedPreferences settings = getSharedPreferences("com.example.gpstracker", MODE_PRIVATE);
    	    String restored_PACStatus = settings.getString("PAcStatus", "pstatus");
			// An interstitial is tried only for a free or unset plan; paid plans go straight to
			// the next screen.
			if (restored_PACStatus.equalsIgnoreCase("free") || restored_PACStatus.equalsIgnoreCase("pstatus")) 
    	     {
				
						try
						{
					       interstitial = null;
						   interstitial = new InterstitialAd(LoginActivity.this);
					
							// Defined in res/values/strings.xml
							interstitial.setAdUnitId(getString(R.string.interstitial_adid));
						    
							// Create ad request.
							AdRequest adRequest = new AdRequest.Builder().build();
							// Begin loading your interstitial.
							interstitial.loadAd(adRequest);
							
								// The listener moves on to gotofwdup_page after the ad closes,
								// when loading fails, or when onAdLoaded finds the current ad not
								// loaded.
								interstitial.setAdListener(new AdListener() {
									
									
									    @Override
									    public void onAdLoaded() {
									        displayInterstitial();
									    }
									    
									    @Override
										public void onAdClosed() {
											gotofwdup_page();
										}
										
										@Override
										public void onAdFailedToLoad(int errorCode)
										{
											gotofwdup_page();
										}
										
									    private void displayInterstitial() {   
									    	
									    	// If the ad is loaded, show it; otherwise go straight on.
									        if (interstitial.isLoaded()) {
									            interstitial.show();
									        }
									        else
									        {
									        	gotofwdup_page();
									        }
									        
									    }
									    
									});
										
									
					  
						}
						catch(Exception e)
						{
							// Any exception while building or loading the ad still leads to the
							// forgot-password screen.
							gotofwdup_page();
						}
						
					
					}
				else
				{
					 gotofwdup_page();
				}
				
			}
	else
	{
		gotofwdup_page();
	}
	
}
/**
 * Unlike the sign-up and back paths this does not call finish, so the login screen stays beneath
 * the forgot-password screen.
 */
protected void gotofwdup_page() {
	
	// Open the forgot password screen.
	Intent startNewActivityOpen = new Intent(this, ForgotPasswordActivity.class);
	startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);     
	startActivityForResult(startNewActivityOpen, 0);
	overridePendingTransition(0,0);
}

public void loginbtn_submit(View view)
{
	// Disabled first so repeated taps cannot start a second request while this one runs; the
	// offline and invalid-form branches below enable it again.
	login_btn.setEnabled(false);
	login_btn.setClickable(false);
	
	// isInternetOn makes a network request on this thread before anything else happens.
	Boolean cancheckforinternet=isInternetOn();
	
	if(cancheckforinternet)
	{
		
		if(checkValidation())
		{
		
		    // Declared locally so it can use this activity's fields and methods; one instance is
		    // created and executed per valid tap.
		    class LoginAsync extends AsyncTask<String, Void, String>
			 {
		    	

					@Override
					protected void onPreExecute() 
						{
							
								super.onPreExecute();
								
								loginpbar.setVisibility(View.VISIBLE);
								login_btn.setEnabled(false);
								login_btn.setClickable(false);
								
						}

					@Override
					protected String doInBackground(String... params) 
									{
										
										// Parameters arrive in the order passed to execute: email
										// first, then password.
										String uid = params[0];
										String pwd = params[1];
										String responsestr="";
										 
										    
										    txtemail=(EditText)findViewById(R.id.loginutxt);
								        	txtpwd=(EditText)findViewById(R.id.loginpwdtxt);
								        	SharedPreferences prefs_pushid =getGCMPreferences(getApplicationContext());
											  // The push id comes from the preferences file
											  // returned by getGCMPreferences, falling back to
											  // "test" when nothing is stored.
											  String pushid = prefs_pushid.getString("", "test");
											  
											  TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
										        // getDeviceId needs the phone-state permission
										        // granted to the app.
										        String imeinumber = tm.getDeviceId();
									    	URL obj;
									    	String urlstr = "https://server.example/trackapplogin.aspx";
									    	String poststr = "Email=" + URLEncoder.encode(uid) + "&password=" + URLEncoder.encode(pwd) + "&pimei=" + imeinumber + "&pushid=" + pushid;
									    	
									    	try {
									    		
									    		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
									    		StrictMode.setThreadPolicy(policy); 
												obj = new URL(urlstr);
												HttpURLConnection conn = (HttpURLConnection) obj.openConnection();
												// the form goes in the request body, so the password stays out of the URL
												conn.setDoOutput(true);
												conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
												OutputStream os = conn.getOutputStream();
												os.write(poststr.getBytes());
												os.close();
									    		

									    		// getResponseCode sends the request and waits for
									    		// the status; only status 200 leads to reading the
									    		// body.
									    		int resid = conn.getResponseCode();

									    		if (resid == 200) 
									    			{
									    				try {
									    					// Reads the body one UTF-8 character at a time into
									    					// the buffer until the stream ends.
									    					InputStreamReader is = new InputStreamReader(conn.getInputStream(), "UTF-8");
									    					StringBuffer sb = new StringBuffer();
									    					int ch;
									    					while ((ch = is.read()) != -1) {
									    						sb.append((char) ch);
									    						
									    					}
									    					is.close();
									    					responsestr = sb.toString();
									    					
									    					
									    				} 
									    				catch (FileNotFoundException e) 
									    				{
															// This catch must come before IOException because
															// FileNotFoundException is its subclass; here the
															// reply stays empty, while other IO errors set the
															// NoResponse text.
															e.printStackTrace();
														}
									    				catch (IOException e) 
									    				{
															e.printStackTrace();
															responsestr = getString(R.string.NoResponse);
														}
									    			}
										    		else
										    			{
										    				            // UI work must run on the main thread
										    				            runOnUiThread(new Runnable() {
										    				            	@Override
										    				            	public void run() {
										    				            		// Shows the NoResponse toast and re-enables the
										    				            		// button; the method then returns an empty string,
										    				            		// so onPostExecute also runs and, since "" does not
										    				            		// parse as a number, shows its own empty-text toast.
										    				            		Toast.makeText( getApplicationContext(),getApplicationContext().getString(R.string.NoResponse),Toast.LENGTH_SHORT).show();
										    				            		login_btn.setEnabled(true);
										    				            		login_btn.setClickable(true);
										    				            	}
										    				            });
										    				
										    				            
										    	                
										    			}
													
													conn.disconnect();
													
												} 
									    	catch (MalformedURLException e) 
										    	{
													e.printStackTrace();
												}
										    catch (IOException e) 
										    	{
													e.printStackTrace();
													// Connection and write errors return the NoResponse
													// text, which onPostExecute shows as a toast because
													// it is not a number.
													responsestr = getString(R.string.NoResponse);
										         }
									
										return responsestr;
									}

					
					@Override
					protected void onPostExecute(String result) 
				      {
				        	
							        // Trimming lets a reply such as "42\n" parse as 42.
							        String responsestr = result.trim();
							        loginpbar.setVisibility(View.GONE);
							        // The button stays disabled here and is enabled again only in
							        // the failure branch below; on success the activity finishes
							        // instead.
							        login_btn.setEnabled(false);
									login_btn.setClickable(false);
									
									int pid=0;
									
									CharSequence chkresstr="registered";
									// A reply containing "registered" anywhere is treated as a
									// message, giving pid 0 and a toast of that text.
									boolean resval=responsestr.contains(chkresstr);
									
									if(resval)
									{       
										pid = 0;
										
									}
									else
									{      
										try
										{
										         // A reply of "42" gives pid 42, stores it in the
										         // session under "uid" and opens PChildActivity; "0",
										         // negatives and text that does not parse all end
										         // with pid 0.
										         pid = Integer.parseInt(responsestr);
												  
												  if (pid > 0) session.createLoginSession("uid", responsestr);
										}
										catch(NumberFormatException e)
										{
											pid = 0;
										}
										      
									}
									
									
									if (pid > 0) 
									{
			        	
									   		// Success opens the child screen with no animation and
									   		// finishes this activity so it leaves the back stack.
									   		Intent startNewActivityOpen = new Intent(LoginActivity.this, PChildActivity.class);
									   		startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
									   		startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);     
									   		startActivityForResult(startNewActivityOpen, 0);
									   		finish();
									   		overridePendingTransition(0,0);
									   		loginpbar.setVisibility(View.GONE);
			        	  
			         		}
		                  else
		                  {
				               		        loginpbar.setVisibility(View.GONE);
				               		        login_btn.setEnabled(true);
											login_btn.setClickable(true);
				            		        
				            		        // Shows the server's reply itself, so the user sees
				            		        // whatever message came back; an empty reply gives an
				            		        // empty toast.
				            		        Toast toast = Toast.makeText(getBaseContext(), responsestr, Toast.LENGTH_LONG);
											toast.show();
											
				            		}
						
				  }
		
		
			}
		    // A new task object is created each time because an AsyncTask instance can be executed
		    // only once.
		    LoginAsync la=new LoginAsync();
		    la.execute(txtemail.getText().toString(), txtpwd.getText().toString());
		    
	      }
		else
		{
	          
	          Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.AppSignup_formerror), Toast.LENGTH_SHORT).show();
	          login_btn.setEnabled(true);
	          login_btn.setClickable(true);
		}
  }
else
{
	
	     Toast.makeText(getApplicationContext(),getApplicationContext().getString(R.string.NetconnectioncheckAlert), Toast.LENGTH_SHORT).show(); 
	     login_btn.setEnabled(true);
         login_btn.setClickable(true);
	
}
	
 }

/**
 * Performs the same login steps synchronously on the calling thread, with the permitAll thread
 * policy letting the network calls run there; unlike loginbtn_submit it leaves the button state
 * alone.
 */
public void loginbtn_submit_old(View view)
{
	Boolean cancheckforinternet=isInternetOn();
	
	if(cancheckforinternet)
	{
		if(checkValidation())
		{
        
	  loginpbar.setVisibility(View.VISIBLE);
	
	        txtemail=(EditText)findViewById(R.id.loginutxt);
        	txtpwd=(EditText)findViewById(R.id.loginpwdtxt);
        	SharedPreferences prefs_pushid =getGCMPreferences(getApplicationContext());
			  String pushid = prefs_pushid.getString("", "test");
			  
			  TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		         String imeinumber = tm.getDeviceId();
		         
		         String urlstr = "https://server.example/trackapplogin.aspx";
		         String poststr = "Email=" + URLEncoder.encode(txtemail.getText().toString()) + "&password=" + URLEncoder.encode(txtpwd.getText().toString()) + "&pimei=" + imeinumber + "&pushid=" + pushid;
		         try {
		        	 
		        	 StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				        StrictMode.setThreadPolicy(policy); 
					URL obj = new URL(urlstr);
					HttpURLConnection conn = (HttpURLConnection) obj.openConnection();
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream os = conn.getOutputStream();
					os.write(poststr.getBytes());
					os.close();
					 

		        	 int resid = conn.getResponseCode();

		        	 if (resid == 200) 
		        	 {
							try {
								// Each byte read is cast straight to a char and appended, without
								// a charset conversion.
								InputStream is = conn.getInputStream();
								StringBuffer sb = new StringBuffer();
								int ch;
								while ((ch = is.read()) != -1) {
									sb.append((char) ch);
								}
								String responsestr = sb.toString();
								
								CharSequence chkresstr="registered";
								boolean resval=responsestr.contains(chkresstr);
								
								int pid=0;
								if(resval)
								{       
								          pid = 0;
								}
								else
								{      
								         pid = Integer.parseInt(responsestr);
										  
										  // The session is written whenever the reply lacks
										  // "registered" and parses as an integer, before pid is
										  // checked, so a reply of "0" is also stored.
										  session.createLoginSession("uid", sb.toString());
								}
								
								if (pid > 0) 
								{
		        	
								   		Intent startNewActivityOpen = new Intent(this, PChildActivity.class);
								   		startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
								   		startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);     
								   		startActivityForResult(startNewActivityOpen, 0);
								   		finish();
								   		overridePendingTransition(0,0);
								   		loginpbar.setVisibility(View.GONE);
		        	  
		         }
                  else
                  {
		               		        loginpbar.setVisibility(View.GONE);
		               		        Toast toast = Toast.makeText(getBaseContext(), sb.toString(), Toast.LENGTH_LONG);
									toast.show();
									
		            		}
		        	 
				} catch (FileNotFoundException e) {

					e.printStackTrace();
				}
		        	 catch (IOException e) {
					
		        		 e.printStackTrace();
		        		 }
		            }
		  else {
		        	  loginpbar.setVisibility(View.GONE);
		        	  Toast.makeText( getApplicationContext(), getApplicationContext().getString(R.string.NoResponse),Toast.LENGTH_SHORT).show();
		        	}
		   conn.disconnect();
		      }
	         
		 catch (MalformedURLException e) 
		     {
			         e.printStackTrace();
			 } 
		 catch (IOException e) 
		     {
					e.printStackTrace();
	          }

		}
	}
	else
			{
		         loginpbar.setVisibility(View.GONE);
		         Toast.makeText(getApplicationContext(),getApplicationContext().getString(R.string.NetconnectioncheckAlert), Toast.LENGTH_SHORT).show();
			}

}



/**
 * Returns the private preferences file named after MainActivity's simple class name, which is
 * where the push id is read from.
 */
private SharedPreferences getGCMPreferences(Context context) {
    return getSharedPreferences(MainActivity.class.getSimpleName(),
            Context.MODE_PRIVATE);
}
/**
 * Attaches watchers that run the Validation checks after every edit of the email and password
 * fields.
 */
@SuppressWarnings("unused")
private void entryvalidation(){
	
	txtemail=(EditText)findViewById(R.id.loginutxt);
	

	
	txtemail.addTextChangedListener(new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) { }
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	    @Override
	    public void afterTextChanged(Editable s) {
	    	Validation.isEmailAddress(txtemail, true);
	    }
	   
	});
	
	txtpwd=(EditText)findViewById(R.id.loginpwdtxt);
	
	txtpwd.addTextChangedListener(new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) { }
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void afterTextChanged(Editable s) {
			Validation.hasText(txtpwd);
			
		}
	  
	});
	
}

/**
 * Both checks run even when the first fails, so each field is checked on every submit; the result
 * is true only if both pass.
 */
private boolean checkValidation()
{

	txtemail=(EditText)findViewById(R.id.loginutxt);
	txtpwd=(EditText)findViewById(R.id.loginpwdtxt);
	 boolean ret = true;
       if (!Validation.isEmailAddress(txtemail, true)) ret = false;
       if (!Validation.hasText(txtpwd)) ret = false;
      return ret;
	 }

/**
 * Adds 7 to each character code, e.g. "abc" becomes "hij"; an empty input returns an empty string.
 */
private static String encryptString(String str)
{

	String ENStr="";
	for(int i=0;i<str.length();i++)
	{
		// The first character starts the result and later ones are appended, giving the same
		// string as joining all shifted characters.
		if(ENStr!="")
		{
		 	ENStr =ENStr + Character.toString( (char) (str.charAt(i)+7));
		}
		else
		{
		    ENStr = Character.toString( (char) (str.charAt(i)+7));	
		}
		
	}
  
	return ENStr;
	
}


public final boolean isInternetOn() 
{

	// get Connectivity Manager object to check connection
	ConnectivityManager connec = (ConnectivityManager) getBaseContext()
			.getSystemService(Context.CONNECTIVITY_SERVICE);
	// Check for network connections
	NetworkInfo activeNetwork = connec.getActiveNetworkInfo();

	// A null network info means no active network; a connecting network passes this step and the
	// HTTP probe below decides.
	if (activeNetwork != null
			&& activeNetwork.isConnectedOrConnecting()) 
	    {

		try {
			boolean isfound = false;
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	        StrictMode.setThreadPolicy(policy); 

			// Probes a public page with 1000 ms connect and read timeouts; only status 200 counts
			// as online.
			URL url = new URL("http://www.google.com/");
			HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
			urlc.setRequestProperty("User-Agent", "test");
			urlc.setRequestProperty("Connection", "close");
			urlc.setConnectTimeout(1000); // Timeout is in milliseconds
			urlc.setReadTimeout(1000);
			urlc.connect();
			
					// Any other status returns false, and a timeout or connection failure surfaces
					// as an IOException that also returns false.
					if (urlc.getResponseCode() == 200) 
					   {   // Good response
						isfound = true;
						urlc.disconnect();
						return isfound;
					   }
					else
					{
						isfound = false;
						urlc.disconnect();
						return isfound;
					}
			
		} 
		catch (IOException e) 
				{
					return false;
		        }
	}
	else
		{
			return false;
		}
}


    /**
     * Returns to MainActivity and finishes this screen.
     */
    public void mbackbtn_submit(View view)    {
		   
    	Intent startNewActivityOpen = new Intent(this, MainActivity.class);
		startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);     
		startActivityForResult(startNewActivityOpen, 0);
		finish();
    							
	 							   
}
    /**
     * Gives a touched view a brief fade-in: on touch-down a 200 ms alpha animation runs from 0.3
     * to full opacity.
     */
    public static void buttonEffect(View button)
    {
        button.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        AlphaAnimation alphaUp = new AlphaAnimation(0.3f, 1.0f);
                        alphaUp.setDuration(200);
                        v.setAnimation(alphaUp);
                        v.invalidate();
                        
                        break;
                    }

                    case MotionEvent.ACTION_UP: {
                        v.invalidate();
                        break;
                    }
                }
                // Returning false leaves the touch unconsumed, so the view's normal click handling
                // still runs.
                return false;
            }
        });
    }

    
    @Override
 	protected void onResume() 
    {
 		super.onResume();
 	}
 	
 	
 	@Override
 	public void onPause() 
    {
 		super.onPause();
 	}
 	
 	/**
 	 * Reports the activity start to Google Analytics; any failure is ignored so the lifecycle
 	 * continues.
 	 */
 	@Override
 	protected void onStart() 
    {
 		super.onStart();
 		
 		try
		{
				 // Get an Analytics tracker to report app starts and uncaught exceptions etc.
	            GoogleAnalytics.getInstance(this).reportActivityStart(this);
		}
		catch(Exception e)
		{
			
		}
 		
 	}
 	/**
 	 * Mirrors onStart by reporting the stop; errors are ignored for the same reason.
 	 */
 	@Override
    protected void onStop() 
 	{
 		super.onStop();
 		
 		try
		{
				// Stop the analytics tracking
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
		}
		catch(Exception e)
		{
			
		}
	}
    @Override
	
    public void onBackPressed() {
		
    	SharedPreferences settings = getSharedPreferences("com.example.gpstracker", MODE_PRIVATE);
		 String MYName = settings.getString("childname", "myname");
    	 
		 // With child name "my", a free or unset plan tries a video interstitial before the splash
		 // screen; any other plan goes straight to it.
		 if(MYName.equalsIgnoreCase("my"))
		 {
			 String restored_PACStatus = settings.getString("PAcStatus", "pstatus");
			if (restored_PACStatus.equalsIgnoreCase("free") || restored_PACStatus.equalsIgnoreCase("pstatus")) 
    	     {
				
						try
						{
					       interstitial = null;
						   interstitial = new InterstitialAd(LoginActivity.this);
					
							// Defined in res/values/strings.xml
							interstitial.setAdUnitId(getString(R.string.interstitial_Videoadid));
						    
							// Create ad request.
							AdRequest adRequest = new AdRequest.Builder().build();
							// Begin loading your interstitial.
							interstitial.loadAd(adRequest);
							
								// The listener moves on to gotosplash_page after the ad closes,
								// when loading fails, or when onAdLoaded finds the current ad not
								// loaded.
								interstitial.setAdListener(new AdListener() {
									
									
									    @Override
									    public void onAdLoaded() {
									        displayInterstitial();
									    }
									    
									    @Override
										public void onAdClosed() {
											gotosplash_page();
										}
										
										@Override
										public void onAdFailedToLoad(int errorCode)
										{
											gotosplash_page();
										}
										
									    private void displayInterstitial() {   
									    	
									    	// If the ad is loaded, show it; otherwise go straight on.
									        if (interstitial.isLoaded()) {
									            interstitial.show();
									        }
									        else
									        {
									        	gotosplash_page();
									        }
									        
									    }
									    
									});
										
						}
						catch(Exception e)
						{
							gotosplash_page();
							
						}
						
					
					}
				else
				{
					 gotosplash_page();
				}
				
			}
	else
	{
		
			                    	 // Any other child name sends Back to sign-up with request
			                    	 // code 7 and finishes this screen.
			                    	 Intent startNewActivityOpen = new Intent(this, SignupActivity.class);
				                	  startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				                	  startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);     
				                	  startActivityForResult(startNewActivityOpen, 7);
				                	  finish();
		                            
		
				               
	} 
  }
/**
 * Opens the splash screen with no animation and finishes this activity, using the same request
 * code 7 as the sign-up branch of onBackPressed.
 */
private void gotosplash_page() {
	Intent startNewActivityOpen = new Intent(this, SplashScreen.class);
    startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
   	startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);     
   	startActivityForResult(startNewActivityOpen, 7);
   	finish();
}    
   

}
