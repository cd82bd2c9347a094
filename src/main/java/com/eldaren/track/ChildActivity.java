/*
 * Runs the child-side screen that shows the parents linked to this device and lets the child stop
 * or restart sharing location with each one. onCreate first requires a local "childinfo" file,
 * then checks connectivity, asks the tracking server for the parent list and fills one or two
 * parent panels from the reply. It also wires a confirm-then-request toggle onto each parent's
 * button and mirrors each parent's state into shared preferences. On a successful toggle the
 * preference is flipped and the screen hands over to ChildMainScreen. Menu styling, a connectivity
 * probe, a running-service check and a touch fade effect are also provided here.
 */
package com.eldaren.track;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Almost all work happens in onCreate and the click listeners it creates. Those listeners read the
 * fields below when they fire, so the field values set during onCreate are the state each toggle
 * request is built from.
 */
public class ChildActivity extends Activity {
	
	/**
	 * Device identifiers filled in onCreate from the telephony service and sent as query
	 * parameters in both the parent-list request and every toggle request.
	 */
	String imeinumber="";
	String simuid="";
	/**
	 * Rebuilt inside each positive-button handler just before its request, so it only ever holds
	 * the URL of the latest toggle.
	 */
	String urlupdatechild="";
	/**
	 * Parent mobile numbers and current sharing states are copied from the server reply; the
	 * listeners compare the state fields with cstatus to decide which action to send.
	 */
	String p1mobno="";
	String p2mobno="";
	String p1cstatus="";
	String p2cstatus="";
	/**
	 * Reference value for the status comparisons: a parent whose status equals this exact string
	 * is treated as currently receiving location, and any other string as stopped.
	 */
	String cstatus="Active";
	/**
	 * A toggle counts as done only when the whole response body equals this string exactly.
	 */
	String responsestr="success";
	Button p1Btn;
	Button p1BtnNo;
	Button p2Btn;
	Button p2BtnNo;
	Button addprent;
	Button addprent1;
	TextView p1txtView;
	TextView p2txtView;
	TextView inst1txtview;
	TextView inst2txtview;
	/**
	 * Hold the most recently built URL for the parent-list request and for the parent 1 and parent
	 * 2 toggle requests.
	 */
	URL obj;
	URL objp1;
	URL objp12;
	String p1Btntext="";
	String p2Btntext="";
	/**
	 * Server-side parent ids, taken from the fourth field of each parent record and sent as the
	 * pid parameter.
	 */
	String parent1id="";
	String parent2id="";
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The base call must run before any window, resource or view work below.
		super.onCreate(savedInstanceState);
		// Status bar colour and task description are set only on API 21 and later, because these
		// Window and ActivityManager calls do not exist on older releases.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(getResources().getColor(R.color.Statusbarcolor));
			// get new color
			int newColor = getResources().getColor(R.color.colorPrimaryDark);
			// get the original icon
			Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
			// create new TaskDescription
			@SuppressWarnings("deprecation")
			ActivityManager.TaskDescription td = new ActivityManager.TaskDescription(null, bm, newColor);
			// set new TaskDescription
			setTaskDescription(td);
			// recycle original icon
			bm.recycle();    
				}
		
		
		    // The action bar title is looked up through the platform's own "action_bar_title" id
		    // because it is not part of this app's layout; when it cannot be found the null check
		    // skips the font change.
		    Typeface facea = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
		    int titleId = getResources().getIdentifier("action_bar_title", "id", "android");
		    TextView titleTextView = (TextView) findViewById(titleId);
		    if (titleTextView != null) titleTextView.setTypeface(facea);
		    // Every findViewById call below depends on this layout having been set first.
		    setContentView(R.layout.fchild);
		    
		  //GA
		    try{
		    // Screen-view hit for analytics; any failure, including a failed cast of the
		    // Application, is swallowed so the screen still opens.
		    AnalyticsApplication application = (AnalyticsApplication) getApplication();
			   Tracker mTracker = application.getDefaultTracker();
			   mTracker.setScreenName("ChildSetting");
			   mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		    }catch(Exception ex){}
		    
		    TypefaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/Roboto-Regular.ttf");
			 // Orientation is chosen from the smallest screen side in dp. For example, 1200x1920
			 // px at density 2 gives 600x960 dp, and 600 is above 599, so the screen is forced to
			 // landscape. A 1080x1920 px phone at density 3 gives 360 dp and is forced to
			 // portrait.
			 Display display = getWindowManager().getDefaultDisplay(); 
		       DisplayMetrics dm = new DisplayMetrics();
		       display.getMetrics(dm);
		       int width = dm.widthPixels;
		       int height = dm.heightPixels;
		       float widthDp = width/ dm.density;
		       float heightDp = height / dm.density;
		       float smallestWidth = Math.min(widthDp, heightDp);
		       if(smallestWidth>599){
		    	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		    	}else{
		    	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		    	}
		       
			// Views are cached in fields so the parsing branches and the listeners can change
			// their text and visibility later.
			addprent=(Button)findViewById(R.id.addpbtn);
			addprent1=(Button)findViewById(R.id.addpbtn1);
			p1Btn= (Button)findViewById(R.id.p1btn);
			p2Btn= (Button)findViewById(R.id.p2btn);
			p1BtnNo= (Button)findViewById(R.id.p1btnNo);
			p2BtnNo= (Button)findViewById(R.id.p2btnNo);
			p1txtView= (TextView)findViewById(R.id.p1textView);
			p2txtView= (TextView)findViewById(R.id.p2textView);
			inst1txtview= (TextView)findViewById(R.id.PinInsttxt1);
			inst2txtview= (TextView)findViewById(R.id.PinInsttxt2);
			AdView mAdView = (AdView)findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
			
			//Start the location check service if it is not running
			if(!isMyServiceRunning(CheckLocationservice.class)){
				// Starting is skipped when isMyServiceRunning finds the service already listed, so
				// repeat visits do not send duplicate start requests.
				Intent checkservice = new Intent(getBaseContext(),CheckLocationservice.class);
				startService(checkservice);
			}
			// The Up arrow is handled in onOptionsItemSelected, which just finishes this activity.
			getActionBar().setDisplayHomeAsUpEnabled(true);
			
			//Check Child GUID
			    File childinfo = getFileStreamPath("childinfo");
			// Without the "childinfo" file the device is not set up as a child, so the user is
			// sent to MainActivity. The return stops the network and location checks below from
			// running on a finishing activity.
			if(!childinfo.exists())
				{
				 		Intent startNewActivityOpen = new Intent(this, MainActivity.class);
	    				startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    				startActivityForResult(startNewActivityOpen,0);
	    				finish();
	    				return;
					}
			//End Check Child GUID
				if(isInternetOn()){
			        try {
			    		// Opening and closing the file again makes a missing or unreadable file
			    		// throw FileNotFoundException, which the catch at the end of this block
			    		// absorbs before any request is made.
			    		openFileInput("childinfo").close();
						TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
						imeinumber=tm.getDeviceId();
						simuid = tm.getSimSerialNumber();
						// When the SIM serial is unavailable, the subscriber id is used in its
						// place in every later request.
						if (simuid == null){
							simuid = tm.getSubscriberId();
						}
						String urlstr ="https://locator-service.example/trackappcpdetails.aspx?IMEI="+imeinumber+"&SimUid="+simuid;
						// Allowing everything on the thread policy lets the blocking HTTP calls
						// here and in the listeners run on the UI thread without StrictMode
						// raising a NetworkOnMainThreadException.
						StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
							StrictMode.setThreadPolicy(policy); 
							obj = new URL(urlstr);
						HttpURLConnection conn = (HttpURLConnection) obj.openConnection();
						// With a 1 s connect and 2 s read timeout, a slow server ends in an
						// IOException that is caught below instead of a long wait.
						conn.setConnectTimeout(1000);
						conn.setReadTimeout(2000);
						int resid = conn.getResponseCode();
						// Only an HTTP 200 reply is parsed; any other code shows the no-response
						// toast at the end of this block.
						if(resid==200){
							InputStreamReader is = new InputStreamReader(conn.getInputStream(), "UTF-8");
						StringBuffer sb=new StringBuffer();
						int ch;
						// The body is read one char at a time until read() returns -1, giving the
						// complete reply as a single string.
						while((ch = is.read()) != -1){
						   sb.append((char)ch);
						}
						is.close();
						String resstring = sb.toString();
						String parenttwo="";
											String regularExp = "\\*";
											String regularExp1 = "\\$";
									     // The reply holds one record per parent, separated by
									     // "$", and each record has fields separated by "*" in the
									     // order email, mobile, status, id. For example,
									     // "a@x*111*Active*5$b@y*222*Stopped*6" gives two records,
									     // so both panels are filled: parent 1 as active with id 5
									     // and parent 2 as stopped with id 6.
									     String [] Pdetails = resstring.split(regularExp1);
									     if(Pdetails.length==2)  //both parents
									     {
									    	 // With two parents already linked, the add-parent
									    	 // button is removed because no further parent can be
									    	 // added.
									    	 addprent.setVisibility(View.GONE); 
									    	 //Parent1 details
									    	 String[] Pdetails1=Pdetails[0].split(regularExp);
									    	 TextView pemail = (TextView)findViewById(R.id.pemtext1View);
									    	 pemail.setTextSize(15);
									    	 pemail.setGravity(Gravity.CENTER_VERTICAL);
									    	 pemail.setText(Pdetails1[0]);
									    	 TextView pmobile = (TextView)findViewById(R.id.pmobtext1View);
									    	 pmobile.setTextSize(15);
									    	 pmobile.setGravity(Gravity.CENTER_VERTICAL);
									    	 pmobile.setText(Pdetails1[1]);
											 // This editor collects parent 1's and parent 2's
											 // values and is committed once, after parent 2's
											 // values are added further down.
											 SharedPreferences settings = getSharedPreferences("com.example.gpstracker", MODE_PRIVATE);
											 SharedPreferences.Editor editor = settings.edit();
											 editor.putString("parentone", Pdetails1[1]);
											 p1Btn= (Button)findViewById(R.id.p1btn);
											 p1mobno=Pdetails1[1];
											 p1cstatus=Pdetails1[2];
											 parent1id=Pdetails1[3];
											// The stored permission, the instruction text and the
											// button label all follow the parent's status:
											// "Active" offers the stop action, and anything else
											// offers the start action.
											if(p1cstatus.equals(cstatus)){
												editor.putString("childtopone_permission_location", "Active");
												p1Btntext="Yes";
												p1txtView.setText(getApplicationContext()
														.getString(R.string.Appparentdetails_stopinstruction));
												p1Btn.setText(getApplicationContext()
														.getString(R.string.Appparentdetails_stopbtn));
												}
											else{
												editor.putString("childtopone_permission_location", "Stopped");
												p1Btntext="NO";
												p1txtView.setText(getApplicationContext()
														.getString(R.string.Appparentdetails_startinstruction));
												p1Btn.setText(getApplicationContext()
														.getString(R.string.Appparentdetails_startbtn));
											}
											 p1mobno=Pdetails1[1];
											 
												 // Clicking asks for confirmation first; only the
												 // positive button sends a request.
												 OnClickListener list1 = new OnClickListener() {
										     	   @Override
										     	   public void onClick(View v) {
										 			   AlertDialog.Builder builder = new AlertDialog.Builder(ChildActivity.this);
										 			  String alertmsg = "";
										 			 // The prompt is chosen from p1cstatus at click time,
										 			 // which matches what the button label shows because
										 			 // the activity is finished after every successful
										 			 // change.
										 			 if(p1cstatus.equals(cstatus)){
										 				alertmsg=getApplicationContext().getString(R.string.Appparentdetails_stoplocationconfirmationtxt);
										 			 }else{
										 				alertmsg=getApplicationContext().getString(R.string.Appparentdetails_startlocationconfirmationtxt);
										 			 }
										 			 // The dialog cannot be cancelled by back or an
										 			 // outside tap, so the user has to choose yes or no.
										 			 builder.setMessage(alertmsg)
										 		        .setCancelable(false)
										 		        .setTitle(getApplicationContext()
										 		        		.getString(R.string.AppMyprofile_Confirmation))
										 		        .setNegativeButton(getApplicationContext()
										 		        		.getString(R.string.AppParentMainScreen_GPSAlertNoBtn), new DialogInterface.OnClickListener() {
										 		           public void onClick(DialogInterface dialog, int id) {
										 		                dialog.cancel();
										 		           }
										 		       })
										 		        .setPositiveButton(getApplicationContext()
										 		        		.getString(R.string.AppParentMainScreen_GPSAlertYesBtn),
										 		        		new DialogInterface.OnClickListener() {
																public void onClick(DialogInterface dialog, int id) {
																	// The requested action is always the opposite of the
																	// current status, so an active parent is sent
																	// Action=Stopped and any other status is sent
																	// Action=Active.
																	if(p1cstatus.equals(cstatus)){ //Active-Stopped
																	 urlupdatechild = "https://locator-service.example/trackappupdatec.aspx?Action=Stopped&IMEI="+imeinumber+"&Pmob="+p1mobno+"&SimUid="+simuid+"&pid="+parent1id;
																	}else{//Stopped-Active
																		 urlupdatechild = "https://locator-service.example/trackappupdatec.aspx?Action=Active&IMEI="+imeinumber+"&Pmob="+p1mobno+"&SimUid="+simuid+"&pid="+parent1id;	
																	}
															 		try {
															 			objp1 = new URL(urlupdatechild);
															 			HttpURLConnection connp1 = (HttpURLConnection) objp1.openConnection();
															 			connp1.setConnectTimeout(1000);
															 			connp1.setReadTimeout(2000);
														                int resp1 = connp1.getResponseCode();
														                // For a non-200 reply nothing is shown; the
														                // connection is just closed below.
														                if(resp1==200){
														                	InputStreamReader isp1 = new InputStreamReader(connp1.getInputStream(), "UTF-8");
														                	StringBuffer sbp1= new StringBuffer();
														                	int chp1;
														                	while((chp1 = isp1.read()) != -1){
														                		sbp1.append((char)chp1);}
														                	isp1.close();
														  				// Only an exact "success" body updates local state.
														  				// The stored permission is flipped rather than
														  				// p1cstatus, because the screen is replaced right
														  				// after.
														  				if(sbp1.toString().equals(responsestr)){
														  					Toast.makeText(getBaseContext(),getBaseContext().getString(R.string.Appparentdetails_SuccessfullyDone), Toast.LENGTH_LONG).show();
														  					SharedPreferences settings_status = getSharedPreferences("com.example.gpstracker", MODE_PRIVATE);
														  					SharedPreferences.Editor editor_status = settings_status.edit();
														  					if(p1cstatus.equals(cstatus)){ //Active-Stopped
														  					editor_status.putString("childtopone_permission_location", "Stopped");
														  					}else{
														  						editor_status.putString("childtopone_permission_location", "Active");
														  					}
														  					editor_status.commit();
																			// REORDER_TO_FRONT brings an existing
																			// ChildMainScreen forward rather than stacking a new
																			// one. Calling finish removes this screen, and
																			// overridePendingTransition(0, 0) suppresses the
																			// close animation.
																			Intent intent = new Intent(ChildActivity.this, ChildMainScreen.class);
																			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
																			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
																			startActivityForResult(intent,0);
																			finish();
																			overridePendingTransition(0, 0); 
																				}else{
																					// Any other body is shown to the user as it was
																					// received, as a server message.
																					Toast.makeText(getBaseContext(),sbp1.toString(), Toast.LENGTH_LONG).show();
																				}
														                }
														                connp1.disconnect();
														 			  }catch (MalformedURLException e) {
														 					e.printStackTrace();
														 				} catch (IOException e) {
														 					e.printStackTrace();
														 					// A connection, timeout or read failure gets the
														 					// same no-response toast as the other failure paths.
														 					Toast.makeText(getBaseContext(),getBaseContext().getString(R.string.NoResponse), Toast.LENGTH_LONG).show();
														 				}   
																		}
																	});
																	   // The dialog is shown before it is styled, because
																	   // its message view and buttons exist only after
																	   // show(); the null checks cover buttons that are not
																	   // present.
																	   AlertDialog alert = builder.create();
																		alert.show();
																		TextView textViewmessage = (TextView) alert.findViewById(android.R.id.message);
																		Typeface face= Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Regular.ttf");
																		textViewmessage.setTypeface(face);
																		Button nobtn = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
																		if(nobtn != null){
																			nobtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.insidebtnshape));
																			nobtn.setTextColor(Color.WHITE);
																		}
																		Button yesbtn = alert.getButton(DialogInterface.BUTTON_POSITIVE);
																		if(yesbtn != null){
																			yesbtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.insidebtnshape));
																			yesbtn.setTextColor(Color.WHITE);
																		}
											 		
											 
										     	   }
										     	};
										     	// This listener captures the fields, not the local
										     	// arrays, so it uses whatever values the fields hold
										     	// when the click happens.
										     	p1Btn.setOnClickListener(list1); 
									    	 //Parent2 details
									    	 String[] Pdetails2=Pdetails[1].split(regularExp);
									    	 TextView pemail1 = (TextView)findViewById(R.id.pemtext2View);
									    	 pemail1.setTextSize(15);
									    	 pemail1.setGravity(Gravity.CENTER_VERTICAL);
									    	 pemail1.setText(Pdetails2[0]);
									    	 TextView pmobile1 = (TextView)findViewById(R.id.pmobtext2View);
									    	 pmobile1.setTextSize(15);
									    	 pmobile1.setGravity(Gravity.CENTER_VERTICAL);
									    	 pmobile1.setText(Pdetails2[1]);
											 editor.putString("parentsecond", Pdetails2[1]);
											 p2Btn= (Button)findViewById(R.id.p2btn);
											 p2mobno=Pdetails2[1];
											 p2cstatus=Pdetails2[2];
											 parent2id=Pdetails2[3];
											if(p2cstatus.equals(cstatus)){
												editor.putString("childtoptwo_permission_location", "Active");
												p2Btntext="Yes";
												p2txtView.setText(getApplicationContext()
														.getString(R.string.Appparentdetails_stopinstruction));
												p2Btn.setText(getApplicationContext()
														.getString(R.string.Appparentdetails_stopbtn));
											}
											else{
												editor.putString("childtoptwo_permission_location", "Stopped");
												p2Btntext="NO";
												p2txtView.setText(getApplicationContext()
														.getString(R.string.Appparentdetails_startinstruction));
												p2Btn.setText(getApplicationContext()
														.getString(R.string.Appparentdetails_startbtn));
												
											}
											// This single commit saves both parents' numbers and
											// both permission states put above.
											editor.commit();
											 
											// This listener is the same as parent 1's toggle but
											// uses p2cstatus, p2mobno and parent2id and flips the
											// parent 2 preference key.
											OnClickListener list2 = new OnClickListener() {
										     	   @Override
										     	   public void onClick(View v) {
										 			   AlertDialog.Builder builder = new AlertDialog.Builder(ChildActivity.this);
										 			  String alertmsg = "";
										 			 if(p2cstatus.equals(cstatus)){
										 				alertmsg=getApplicationContext().getString(R.string.Appparentdetails_stoplocationconfirmationtxt);
										 			 }else{
										 				alertmsg=getApplicationContext().getString(R.string.Appparentdetails_startlocationconfirmationtxt);
										 			 }
										 			 builder.setMessage(alertmsg)
										 		        .setCancelable(false)
										 		        .setTitle(getApplicationContext()
										 		        		.getString(R.string.AppMyprofile_Confirmation))
										 		        .setNegativeButton(getApplicationContext()
										 		        		.getString(R.string.AppParentMainScreen_GPSAlertNoBtn), new DialogInterface.OnClickListener() {
										 		           public void onClick(DialogInterface dialog, int id) {
										 		                dialog.cancel();
										 		           }
										 		       })
										 		        .setPositiveButton(getApplicationContext()
										 		        		.getString(R.string.AppParentMainScreen_GPSAlertYesBtn),
										 		        		new DialogInterface.OnClickListener() {
																public void onClick(DialogInterface dialog, int id) {
																	
																	// As for parent 1, the action sent is the opposite
																	// of parent 2's current status.
																	if(p2cstatus.equals(cstatus)){ //Active-Stopped
																		
																	 urlupdatechild = "https://locator-service.example/trackappupdatec.aspx?Action=Stopped&IMEI="+imeinumber+"&Pmob="+p2mobno+"&SimUid="+simuid+"&pid="+parent2id;
																	}else{
																		
																		 urlupdatechild = "https://locator-service.example/trackappupdatec.aspx?Action=Active&IMEI="+imeinumber+"&Pmob="+p2mobno+"&SimUid="+simuid+"&pid="+parent2id;	
																	}
															 		try {
															 			objp12 = new URL(urlupdatechild);
															 			HttpURLConnection connp2 = (HttpURLConnection) objp12.openConnection();
															 			connp2.setConnectTimeout(1000);
															 			connp2.setReadTimeout(2000);
														                int resp2 = connp2.getResponseCode();
														                if(resp2==200){
														                	InputStreamReader isp2 = new InputStreamReader(connp2.getInputStream(), "UTF-8");
														                	StringBuffer sbp2= new StringBuffer();
														                	int chp1;
														                	while((chp1 = isp2.read()) != -1){
														                		sbp2.append((char)chp1);}
														                	isp2.close();
														  				if(sbp2.toString().equals(responsestr)){
														  					Toast.makeText(getBaseContext(),getBaseContext().getString(R.string.Appparentdetails_SuccessfullyDone), Toast.LENGTH_LONG).show();
														  					SharedPreferences settings_status = getSharedPreferences("com.example.gpstracker", MODE_PRIVATE);
														  					SharedPreferences.Editor editor_status = settings_status.edit();
														  					if(p2cstatus.equals(cstatus)){ //Active-Stopped
														  					// On success the parent 2 permission is flipped to
														  					// the opposite of the status the screen was loaded
														  					// with.
														  					editor_status.putString("childtoptwo_permission_location", "Stopped");
														  					}else{
														  						editor_status.putString("childtoptwo_permission_location", "Active");
														  					}
														  					editor_status.commit();
																			Intent intent = new Intent(ChildActivity.this, ChildMainScreen.class);
																			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
																			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
																			startActivityForResult(intent,0);
																			finish();
																			overridePendingTransition(0, 0); 
																				}
																				else{
																					Toast.makeText(getBaseContext(),sbp2.toString(), Toast.LENGTH_LONG).show();
																				}
														                }
														                connp2.disconnect();
														 			  }catch (MalformedURLException e) {
														 					e.printStackTrace();
														 				} catch (IOException e) {
														 					e.printStackTrace();
														 					Toast.makeText(getBaseContext(),getBaseContext().getString(R.string.NoResponse), Toast.LENGTH_LONG).show();
														 				}   
																		}
																	});
																	   AlertDialog alert = builder.create();
																		alert.show();
																		TextView textViewmessage = (TextView) alert.findViewById(android.R.id.message);
																		Typeface face= Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Regular.ttf");
																		textViewmessage.setTypeface(face);
																		Button nobtn = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
																		if(nobtn != null){
																			nobtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.insidebtnshape));
																			nobtn.setTextColor(Color.WHITE);
																		}
																		Button yesbtn = alert.getButton(DialogInterface.BUTTON_POSITIVE);
																		if(yesbtn != null){
																			yesbtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.insidebtnshape));
																			yesbtn.setTextColor(Color.WHITE);
																		}
											 		
											 
										     	   }
										     	};
										     	// Both toggle buttons are wired only in the
										     	// two-parent branch. A reply with no "*" at all
										     	// matches neither branch and leaves the inflated
										     	// layout unchanged.
										     	p2Btn.setOnClickListener(list2); 
										}
									    	else if(Pdetails.length==1 && Pdetails[0].contains("*")) //one parent
									    	{
									    		//Parent1 details
									    		String[] Pdetails1=Pdetails[0].split(regularExp);
										    	 // One-parent branch: the single record is shown in
										    	 // parent 1's panel and the parent 2 panel is hidden.
										    	 TextView pemail = (TextView)findViewById(R.id.pemtext1View);
										    	 pemail.setTextSize(15);
										    	 pemail.setGravity(Gravity.CENTER_VERTICAL);
										    	 pemail.setText(Pdetails1[0]);
										    	 TextView pmobile = (TextView)findViewById(R.id.pmobtext1View);
										    	 pmobile.setTextSize(15);
										    	 pmobile.setGravity(Gravity.CENTER_VERTICAL);
										    	 pmobile.setText(Pdetails1[1]);
												 SharedPreferences settings = getSharedPreferences("com.example.gpstracker", MODE_PRIVATE);
												 SharedPreferences.Editor editor = settings.edit();
												 editor.putString("parentone", Pdetails1[1]);
												 // The "pnotwo" marker stored for the second parent
												 // is what addpbtn_submit reads to allow adding
												 // another parent.
												 parenttwo="pnotwo";
												 editor.putString("parentsecond", parenttwo);
												 // This commit saves the parent numbers right away;
												 // the permission state put below needs the second
												 // commit further down.
												 editor.commit();
												 p1Btn= (Button)findViewById(R.id.p1btn);
												 p2Btn= (Button)findViewById(R.id.p2btn);
												 // INVISIBLE rather than GONE hides the separator and
												 // parent 2's views while keeping their space in the
												 // layout.
												 View sepratorline = findViewById(R.id.seprator);  //seprator
												 sepratorline.setVisibility(View.INVISIBLE);
												 LinearLayout p2tablelayout = (LinearLayout) findViewById(R.id.p2layout); //layout id
												 p2tablelayout.setVisibility(View.INVISIBLE);
												 LinearLayout p2linlayout = (LinearLayout) findViewById(R.id.p2btnlayout); //layout id
												 p2linlayout.setVisibility(View.INVISIBLE);
												 p2Btn.setVisibility(View.INVISIBLE);
												 addprent.setVisibility(View.GONE); 
												 // With only one parent, the second add button and
												 // the first instruction are shown, and the second
												 // instruction is hidden.
												 addprent1.setVisibility(View.VISIBLE);
												 inst1txtview.setVisibility(View.VISIBLE);
												 inst2txtview.setVisibility(View.GONE);
												 p1mobno=Pdetails1[1];
												 p1cstatus=Pdetails1[2];
												 parent1id=Pdetails1[3];
												if(p1cstatus.equals(cstatus)){
													 p1Btntext="Yes";
													 p1txtView.setText(getApplicationContext()
																.getString(R.string.Appparentdetails_stopinstruction));
													 p1Btn.setText(getApplicationContext()
																.getString(R.string.Appparentdetails_stopbtn));
													 // The stored permission mirrors parent 1's status
													 // here just as in the two-parent branch.
													 editor.putString("childtopone_permission_location", "Active");
												}else{
													 p1Btntext="NO";
													 p1txtView.setText(getApplicationContext()
																.getString(R.string.Appparentdetails_startinstruction));
													 p1Btn.setText(getApplicationContext()
																.getString(R.string.Appparentdetails_startbtn));
													 editor.putString("childtopone_permission_location", "Stopped");
												}
												 editor.commit();
												 p1mobno=Pdetails1[1];	
												 // This listener is identical to the two-parent
												 // branch's parent 1 toggle and is rebuilt here
												 // because each branch defines its own.
												 OnClickListener list1 = new OnClickListener() {
										     	   @Override
										     	   public void onClick(View v) {
										 			   AlertDialog.Builder builder = new AlertDialog.Builder(ChildActivity.this);
										 			  String alertmsg = "";
										 			 if(p1cstatus.equals(cstatus)){
										 				alertmsg=getApplicationContext().getString(R.string.Appparentdetails_stoplocationconfirmationtxt);
										 			 }else{
										 				alertmsg=getApplicationContext().getString(R.string.Appparentdetails_startlocationconfirmationtxt);
										 			 }
										 			builder.setMessage(alertmsg)
										 		        .setCancelable(false)
										 		        .setTitle(getApplicationContext()
										 		        		.getString(R.string.AppMyprofile_Confirmation))
										 		        .setNegativeButton(getApplicationContext()
										 		        		.getString(R.string.AppParentMainScreen_GPSAlertNoBtn), new DialogInterface.OnClickListener() {
										 		           public void onClick(DialogInterface dialog, int id) {
										 		                dialog.cancel();
										 		           }
										 		       })
										 		        .setPositiveButton(getApplicationContext()
										 		        		.getString(R.string.AppParentMainScreen_GPSAlertYesBtn),
										 		        		new DialogInterface.OnClickListener() {
																public void onClick(DialogInterface dialog, int id) {
																	// The action is again the inverse of the status
																	// loaded at start-up.
																	if(p1cstatus.equals(cstatus)){ //Active-Stopped
																		 urlupdatechild = "https://locator-service.example/trackappupdatec.aspx?Action=Stopped&IMEI="+imeinumber+"&Pmob="+p1mobno+"&SimUid="+simuid+"&pid="+parent1id;
																		}else{//Stopped-Active
																			 urlupdatechild = "https://locator-service.example/trackappupdatec.aspx?Action=Active&IMEI="+imeinumber+"&Pmob="+p1mobno+"&SimUid="+simuid+"&pid="+parent1id;	
																		}
															 		try {
															 			objp1 = new URL(urlupdatechild);
															 			HttpURLConnection connp1 = (HttpURLConnection) objp1.openConnection();
															 			connp1.setConnectTimeout(1000);
															 			connp1.setReadTimeout(2000);
														                int resp1 = connp1.getResponseCode();
														                if(resp1==200){
														                	InputStreamReader isp1 = new InputStreamReader(connp1.getInputStream(), "UTF-8");
														                	StringBuffer sbp1= new StringBuffer();
														                	int chp1;
														                	while((chp1 = isp1.read()) != -1){
														                		sbp1.append((char)chp1);}
														                	isp1.close();
														  				if(sbp1.toString().equals(responsestr)){
														  					Toast.makeText(getBaseContext(),getBaseContext().getString(R.string.Appparentdetails_SuccessfullyDone), Toast.LENGTH_LONG).show();
														  					SharedPreferences settings_status = getSharedPreferences("com.example.gpstracker", MODE_PRIVATE);
														  					SharedPreferences.Editor editor_status = settings_status.edit();
														  					if(p1cstatus.equals(cstatus)){ //Active-Stopped
														  					editor_status.putString("childtopone_permission_location", "Stopped");
														  					}else{
														  						editor_status.putString("childtopone_permission_location", "Active");
														  					}
														  					editor_status.commit();
																			Intent intent = new Intent(ChildActivity.this, ChildMainScreen.class);
																			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
																			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
																			startActivityForResult(intent,0);
																			finish();
																			overridePendingTransition(0, 0); 
																				}else{
																					Toast.makeText(getBaseContext(),sbp1.toString(), Toast.LENGTH_LONG).show();
																				}
														                }
														                connp1.disconnect();
														 			  }catch (MalformedURLException e) {
														 					e.printStackTrace();
														 				} catch (IOException e) {
														 					e.printStackTrace();
														 					Toast.makeText(getBaseContext(),getBaseContext().getString(R.string.NoResponse), Toast.LENGTH_LONG).show();
														 				}   
																		}
																	});
																	   AlertDialog alert = builder.create();
																		alert.show();
																		TextView textViewmessage = (TextView) alert.findViewById(android.R.id.message);
																		Typeface face= Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Regular.ttf");
																		textViewmessage.setTypeface(face);
																		Button nobtn = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
																		if(nobtn != null){
																			nobtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.insidebtnshape));
																			nobtn.setTextColor(Color.WHITE);
																		}
																		Button yesbtn = alert.getButton(DialogInterface.BUTTON_POSITIVE);
																		if(yesbtn != null){
																			yesbtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.insidebtnshape));
																			yesbtn.setTextColor(Color.WHITE);
																		}
											 		
											 
										     	   }
										     	};
										     	// In this branch only p1Btn gets a listener; p2Btn
										     	// is hidden above.
										     	p1Btn.setOnClickListener(list1);  	
									    	}
									}
								else{
									// A non-200 reply to the parent-list request shows the generic
									// no-response message.
									Toast.makeText(getBaseContext(),getBaseContext().getString(R.string.NoResponse), Toast.LENGTH_LONG).show(); 	
									}
			         // Disconnect is reached only when no exception was thrown on the way.
			         conn.disconnect();
				} catch (FileNotFoundException e) {
					// A missing childinfo file or a network failure is only logged, leaving the
					// screen with its inflated defaults.
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				}else{
						// When isInternetOn fails, no server request is made and only a short
						// no-response toast is shown.
						Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.NoResponse), Toast.LENGTH_SHORT).show();
					}
			//open location enabled
					String provider = Settings.Secure.getString(getContentResolver(), 
				             Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
				// When the enabled-provider list names neither "gps" nor "network", the user is
				// prompted to open location settings. This check runs whether or not the server
				// request succeeded.
				if (!provider.contains("gps") && !provider.contains("network")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(getApplicationContext().getString(R.string.AppParentMainScreen_LocSettingAlertstr))
				    	   .setCancelable(false)
				    	   .setPositiveButton(getApplicationContext().getString(R.string.AppParentMainScreen_GPSAlertYesBtn), new DialogInterface.OnClickListener() {
				    	       public void onClick(DialogInterface dialog, int id) {
				    	    	   // The yes button opens the system location settings screen and
				    	    	   // then closes the prompt.
				    	    	   Intent callGPSSettingIntent = new Intent(
										android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);       
									startActivity(callGPSSettingIntent);
				    	           dialog.dismiss();
				    	       }
				    	   })
				    	   .setNegativeButton(getApplicationContext().getString(R.string.AppParentMainScreen_GPSAlertNoBtn),new DialogInterface.OnClickListener() {
				    	       public void onClick(DialogInterface dialog, int id) {
				    	           dialog.cancel();
				    	       }
				    	   });
					// The same show-then-style order as the toggle dialogs, because the message
					// and button views are only available after show().
					AlertDialog alert = builder.create();
					alert.show();
					TextView textViewmessage = (TextView) alert.findViewById(android.R.id.message);
					Typeface face= Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Regular.ttf");
					textViewmessage.setTypeface(face);
					Button nobtn = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
					if(nobtn != null){
						nobtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.insidebtnshape));
						nobtn.setTextColor(Color.WHITE);
					}
					Button yesbtn = alert.getButton(DialogInterface.BUTTON_POSITIVE);
					if(yesbtn != null){
						yesbtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.insidebtnshape));
						yesbtn.setTextColor(Color.WHITE);
					}
					}
		    }
	
	 @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        // Nothing is inflated here, so only items added by the superclass appear.
	        return super.onCreateOptionsMenu(menu);
	    }
	 
	 /**
	  * Constructor parameter types matching the standard View(Context, AttributeSet) constructor,
	  * used to build the menu item view through reflection.
	  */
	 static final Class<?>[] constructorSignature = new Class[] {
	    Context.class, AttributeSet.class};
	 /**
	  * Installs a factory on this activity's inflater that takes over building menu item rows and
	  * restyles them with a white background and the Roboto font.
	  */
	 public void setMenuBackground(){                              
	     getLayoutInflater().setFactory( new LayoutInflater.Factory() {  
	         @Override
	         public View onCreateView(String name, Context context, AttributeSet attrs) {
	             // Only the platform's internal list menu item class is intercepted; any other
	             // name falls through to return null, which tells the inflater to build that view
	             // itself.
	             if(name.equalsIgnoreCase("com.android.internal.view.menu.ListMenuItemView")){
	                 try { 
	                     Context appContext = getApplicationContext();
	                     LayoutInflater.from(context).createView(name, null, attrs); 
	                     // The class is loaded by name and created through its (Context,
	                     // AttributeSet) constructor with the application context, keeping the
	                     // inflated attributes.
	                     Class<? extends ViewGroup> newlayoutInstance=appContext.getClassLoader().loadClass(name).asSubclass(ViewGroup.class);
	                     Constructor<? extends ViewGroup> constructor = newlayoutInstance.getConstructor(constructorSignature);
	                     final ViewGroup layoutInstance = constructor.newInstance(appContext, attrs);
	                 	// The restyling is posted to run later on the looper, after the inflater
	                 	// has returned and filled the row with its child views.
	                 	new Handler().post(new Runnable() {
	                        public void run () {
	                        	Typeface face= Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Regular.ttf");
	                        	layoutInstance.setBackgroundColor(Color.WHITE);
	                        	// Every leaf view is collected, and each TextView among them gets
	                        	// a 15sp size, a fixed colour and the Roboto font.
	                        	List<View> result = getAllChildren(layoutInstance);
	                             for(int i=0;i<result.size();i++){
	                            	 View v=result.get(i);
	                            	 if (v instanceof TextView){
	                            		 ((TextView) v).setTextSize(15);
	                            		 ((TextView) v).setTextColor(Color.parseColor("#00bfa5"));
	                            		 ((TextView) v).setTypeface(face);
	                        	    }
	                        	    }
	                             
	                        }
	                 	});
	                 	// Returning the instance makes the inflater use it instead of creating its
	                 	// own.
	                 	return layoutInstance;
	                 }
	                 catch (InflateException e) {
	                 	
	                 }
	                 catch (ClassNotFoundException e) {
	                 } catch (NoSuchMethodException e) {
	                     // Reflection failures are only logged; control then reaches return null,
	                     // so the default inflation is used.
	                     e.printStackTrace();
	                 } catch (IllegalArgumentException e) {
	                     e.printStackTrace();
	                 } catch (InstantiationException e) {
	                     e.printStackTrace();
	                 } catch (IllegalAccessException e) {
	                     e.printStackTrace();
	                 } catch (InvocationTargetException e) {
	                     e.printStackTrace();
	                 }  
	             }
	             return null;
	         }
	     });       
	 }

	 /**
	  * Depth-first list of leaf views only; containers are descended into but not added
	  * themselves. For example, a row holding a TextView and a LinearLayout with two Buttons
	  * yields three views: the TextView and the two Buttons.
	  */
	 public List<View> getAllChildren(ViewGroup vg) {
	     ArrayList<View> result = new ArrayList<View>();
	     for(int i =0; i < vg.getChildCount();i++){
	         View child = vg.getChildAt(i);
	         if (child instanceof ViewGroup)
	             result.addAll(getAllChildren((ViewGroup)child));
	         else
	             result.add(child);
	     }
	     return result;
	 }
	 	 	@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// The action bar Up arrow closes this screen; every other item goes to the default
			// handling.
			switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
			}
		}
	 	 	
	 	/**
	 	 * Shifts each character up by 7 code units and joins the results in order, so "abc"
	 	 * becomes "hij" and "123" becomes "89:".
	 	 */
	 	private static String encryptString(String str )
	    {
		 String ENStr="";
	        for (int i = 0; i < str.length(); i++) 
		    	{
		    		if(ENStr!="")
		    		{
		    		ENStr += (char)(str.charAt(i) + 7);
		    		}
		    		else
		    		{
		    			ENStr=Character.toString ((char) (str.charAt(i) + 7));
		    		}
		    	}
	        return ENStr;
	    }
	
	    /**
	     * Click handler for the add-parent buttons; it decides from shared preferences whether
	     * another parent may be added.
	     */
	    public void addpbtn_submit(View view) 
	{   
	        //Parents details
		      SharedPreferences settings = getSharedPreferences("com.example.gpstracker", MODE_PRIVATE);
		      // Defaults apply when nothing has been stored yet: "pnoone" stands for no first
		      // parent and "pnotwo" stands for no second parent.
		      final String firstparent_no = settings.getString("parentone", "pnoone");
			  final String secondparent_no = settings.getString("parentsecond", "pnotwo");
			      // Adding is refused when there is no first parent or when a second parent is
			      // already stored. It is allowed only when exactly one parent is recorded, with
			      // the second value equal to "pnotwo", as written in onCreate's one-parent
			      // branch.
			      if(firstparent_no.equalsIgnoreCase("pnoone")||(!secondparent_no.equalsIgnoreCase("pnotwo")))
			    	  {
			    	  Toast.makeText(this, getApplicationContext()
			    			  .getString(R.string.Appparentdetails_maxplocateinstruction), Toast.LENGTH_LONG).show(); 
			    	  }
			      else
			      {
				// CLEAR_TOP together with finish replaces this screen with the add-parent flow.
				Intent startNewActivityOpen = new Intent(this, AddpinActivity.class);
				startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(startNewActivityOpen,0);
				finish();
		      }		
	 
	}
//Network Checking on/off
	 public final boolean isInternetOn() {
	        // Two-stage check: an active connected or connecting network first, then a real HTTP
	        // request to confirm the internet can actually be reached.
	        boolean blnRet=true;
	        // get Connectivity Manager object to check connection
	        ConnectivityManager connec =
	                        (ConnectivityManager)getBaseContext()
	                        .getSystemService(Context.CONNECTIVITY_SERVICE);

	        // Check for network connections
	        if ( (connec.getActiveNetworkInfo()  != null) && 
	                        connec.getActiveNetworkInfo().isConnectedOrConnecting()) {

	                // Reaching this point only means a network interface is up; the probe below
	                // decides the final answer.
	                blnRet=true;
	        }
	        else {
	        	
	        	blnRet=false;
	        }
	        // The HTTP probe runs only when a network was found; otherwise false is returned at
	        // once.
	        if(blnRet==true)
	        {
	        	try {
    				//To check URL is reachable or not
    				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
    				// The probe blocks the calling thread, so the thread policy is relaxed first,
    				// as in onCreate.
    				StrictMode.setThreadPolicy(policy);
    			    URL url = new URL("http://www.google.com/");
    			    HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
    			    // "Connection: close" asks the server not to keep the socket open after this
    			    // single probe.
    			    urlc.setRequestProperty("User-Agent", "test");
    			    urlc.setRequestProperty("Connection", "close");
    			    // 1 s for connecting and 1 s for reading keep the worst case at roughly two
    			    // seconds before the check gives up.
    			    urlc.setConnectTimeout(1000);
    			    urlc.setReadTimeout(1000);
    			    urlc.connect();
    			    // Any status other than 200, for example a redirect or an error page, counts
    			    // as not online.
    			    if(urlc.getResponseCode()==200)
    			    {
    			    	blnRet=true;
    			    }
    			    else
    			    {
    			    blnRet=false;
    			    }
    			    urlc.disconnect();
	        	  	 }
    			catch (IOException e) {
	     	    	// Timeouts, DNS failures and other I/O errors all count as offline.
	     	    	blnRet=false;
    			}
	        }
	        // The caller in onCreate skips the server request and shows a toast when this is
	        // false.
	        return blnRet;
	        }
	
		@Override
		public void onResume() {
			super.onResume();
			
			// Each time the screen returns to the foreground, the app-wide SERIF override is set
			// to the Thin face, replacing the Regular face set in onCreate.
			TypefaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/Roboto-Thin.ttf");
		}


		@Override
		public void onPause() {
			// No pause-specific work; only the superclass behaviour runs.
			super.onPause();
		}
		@Override
	    protected void onStart() {
	        super.onStart();
	        try{
	        	// Reports the activity start to analytics, paired with reportActivityStop in
	        	// onStop; failures are ignored so the lifecycle continues.
	        	GoogleAnalytics.getInstance(this).reportActivityStart(this);
	        }catch(Exception ex){}
	    }
		@Override
	    protected void onStop() {
	        super.onStop();
	        try{
	        	// Closes the analytics activity session opened in onStart.
	        	GoogleAnalytics.getInstance(this).reportActivityStop(this);
	        }catch(Exception ex){}
	    }
		
		
		private boolean isMyServiceRunning(Class<?> serviceClass) {
	        // Asks for up to Integer.MAX_VALUE entries so the whole returned list of running
	        // services is searched.
	        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
	        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
	            // A match on the fully qualified class name counts as running, regardless of which
	            // process hosts the service.
	            if (serviceClass.getName().equals(service.service.getClassName())) {
	                return true;
	            }
	        }
	        return false;
	    }
		
		/**
		 * Adds a tap fade to any view without replacing its click handling.
		 */
		public static void buttonEffect(View button){
	        button.setOnTouchListener(new View.OnTouchListener() {

	            public boolean onTouch(View v, MotionEvent event) {
	                switch (event.getAction()) {
	                    case MotionEvent.ACTION_DOWN: {
	                        // On touch-down the view fades in from 30% to full opacity over 200
	                        // ms; invalidate asks for a redraw so the animation starts.
	                        AlphaAnimation alphaUp = new AlphaAnimation(0.3f, 1.0f);
	                        alphaUp.setDuration(200);
	                        // The user putting their finger down, preview is shown.
	                        v.setAnimation(alphaUp);
	                        v.invalidate();
	                        break;
	                    }

	                    case MotionEvent.ACTION_UP: {
	                        v.invalidate();
	                        break;
	                    }
	                }
	                // Returning false leaves the event unconsumed, so click listeners such as the
	                // toggle buttons still fire.
	                return false;
	            }
	        });
	    }
}
