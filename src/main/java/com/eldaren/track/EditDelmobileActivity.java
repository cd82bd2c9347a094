/*
 * Shows the signed-in user's mobile records, fetched from a remote service, as one editable card
 * per record with Save and Delete buttons. onCreate picks a layout with or without ads and fixes
 * the orientation. It then creates the session and calls retrivemobiledetails, which reads the
 * user's email from that session. That method checks connectivity with isInternetOn, requests the
 * list, splits the reply into rows, and builds the views and click handlers, refilling the per-row
 * view arrays each time it runs. Save and Delete send their own requests and, on HTTP 200, restart
 * this activity so the list is fetched again; every id passes through encryptString before it is
 * sent.
 */
package com.eldaren.track;

import android.annotation.SuppressLint;
import android.app.ActionBar;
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
import android.os.StrictMode;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class EditDelmobileActivity extends Activity {

	
	/**
	 * Per-row widgets. Each time retrivemobiledetails builds the list, these are replaced with
	 * arrays sized to the record count, and index i in every array belongs to the i-th record of
	 * the reply.
	 */
	Button[] Updatebutton = {};
	Button[] Deletebutton = {};
	EditText[] Nametxtview = {};
	TextView[] Mobnotxtview = {};
	View[] HrLineview = {};
	/**
	 * Session for the logged-in user. It is assigned in onCreate before retrivemobiledetails runs,
	 * which reads the "email" entry from it.
	 */
	SessionManager session;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The status bar colour and the recents-screen entry (launcher icon plus colorPrimaryDark)
		// can only be set from Lollipop on, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		    Window window = getWindow();

		    // clear FLAG_TRANSLUCENT_STATUS flag:
		    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		    // finally change the color
		    window.setStatusBarColor(getResources().getColor(R.color.Statusbarcolor));
		    int colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);


		    Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		    ActivityManager.TaskDescription td = new ActivityManager.TaskDescription(null,bm,colorPrimaryDark);
		    setTaskDescription(td);
		    bm.recycle();
		}

		Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
		// The platform action bar title is found by its resource name. The lookup can yield no
		// view, so the font is applied only when one is found.
		int titleId = getResources().getIdentifier("action_bar_title", "id", "android");
        TextView titleTextView = (TextView) findViewById(titleId);
        if (titleTextView != null) titleTextView.setTypeface(face);

		SharedPreferences spretrive_pacstatus= getSharedPreferences("com.example.gpstracker", MODE_PRIVATE);
		String restoredPACStatus  = spretrive_pacstatus.getString("PAcStatus" , "pstatus");
		// A missing "PAcStatus" returns the default "pstatus", so users with no stored status get
		// the same ad-bearing layout as "free" users. Any other value selects the layout without
		// ads.
		if(restoredPACStatus.equalsIgnoreCase("free") || restoredPACStatus.equalsIgnoreCase("pstatus")) {
			setContentView(R.layout.fr_editdelmobile);
			AdView mAdView = (AdView) this.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		}else {
			setContentView(R.layout.editdelmobile);
		}

		 // Analytics failures are swallowed so the screen still opens without tracking.
		 try {
			 // Get tracker.
			 Tracker mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
			 // Set screen name.
			 mTracker.setScreenName("EditDelMobile");
			 // Send a screen view.
			 mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		 }catch(Exception e) {
		 }

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		Display display = getWindowManager(). getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics ();
		display. getMetrics(outMetrics);

		// Orientation is fixed from the smallest screen side in dp. For example, 1080x1920 px at
		// density 3 is 360x640 dp, smallest 360, so portrait; 1600x2560 px at density 2 is
		// 800x1280 dp, smallest 800, above 599, so landscape.
		float density = outMetrics.density;
		float dpHeight = outMetrics.heightPixels / density;
		float dpWidth = outMetrics.widthPixels / density;

		float tabletSmallestWidth = 599;
		float smallestWidth = Math.min(dpWidth, dpHeight);

		if(smallestWidth > tabletSmallestWidth){
			setRequestedOrientation(ActivityInfo. SCREEN_ORIENTATION_LANDSCAPE);
		}else{
			setRequestedOrientation(ActivityInfo. SCREEN_ORIENTATION_PORTRAIT);
		}
		// Must run before retrivemobiledetails, which reads the user details from this session.
		session = new SessionManager(getApplicationContext());
		retrivemobiledetails();
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The action bar up arrow closes this screen; other items go to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

	/**
	 * Fetches the user's records and rebuilds the ChildDetails container from them. It runs from
	 * onCreate, and because Save and Delete restart the activity on success, it runs again after
	 * each change. When isInternetOn reports no connection, only a toast is shown.
	 */
	public void retrivemobiledetails() {

	if(isInternetOn()) {

		HashMap<String, String> user = session.getUserDetails();
		final String userid = user.get("email");
		// The parent id is the session email passed through encryptString, so "ab" is sent as
		// "hi".
		final String urlstr="https://service.example/trackappretpaddedmob.aspx?action=display&parentid="+encryptString(userid);
		// The request below runs on the calling thread, here the UI thread; a permit-all thread
		// policy stops StrictMode from rejecting network access there.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		try {
			URL obj=new URL(urlstr);
			HttpURLConnection conn=(HttpURLConnection) obj.openConnection();
			// A 1 s connect and 2 s read timeout bound how long the screen waits. A timeout
			// surfaces as an IOException and is only logged.
			conn.setConnectTimeout(1000);
			conn.setReadTimeout(2000);
			int resid=conn.getResponseCode();
			if (resid == 200) {
				InputStream is = conn.getInputStream();
				StringBuffer sb = new StringBuffer();
				int ch;
				// Each byte read becomes one char, so the reply is taken as single-byte text.
				while ((ch = is.read()) != -1) {
					sb.append((char) ch);
				}
				is.close();
				// This literal error reply from the service is treated as having no records: the
				// counts are reset and the screen closes in the else branch.
				if (sb.toString().equalsIgnoreCase("Some technical problem.") == false) {


					String resstring = sb.toString();

					String regularExp="\\*";
					String regularExp1="\\$";
					// Records are separated by "$" and fields within a record by "*". Field 0 is
					// the id sent back on save and delete, 1 the URL-encoded name, 2 the mobile
					// number, 3 the pin and 4 the status. For example,
					// "7*Ann*555*42*waiting$8*Bob*556*43*active" yields two rows.
					String[] PChildDetailsArr = resstring.split(regularExp1);
					LinearLayout layout=(LinearLayout) findViewById(R.id.ChildDetails);
					// Existing rows are removed so that a repeated call does not stack new rows
					// under old ones.
					layout.removeAllViews();

					Nametxtview=new EditText[PChildDetailsArr.length];
					Mobnotxtview=new TextView[PChildDetailsArr.length];
					HrLineview=new View[PChildDetailsArr.length];
					Updatebutton=new Button[PChildDetailsArr.length];
					Deletebutton=new Button[PChildDetailsArr.length];

					// Filled in row order, so Childids.get(Index) in the click handlers returns
					// the id of the same row whose button was pressed.
					final ArrayList<String> Childids = new ArrayList<String>();
					final ArrayList<String> Childpins = new ArrayList<String>();
					final ArrayList<String> Childstatus = new ArrayList<String>();

					SharedPreferences PCCounterPreferences = getSharedPreferences("com.example.gpstracker", MODE_PRIVATE);
					SharedPreferences.Editor PCCounteditor=PCCounterPreferences.edit();
					// The record count is stored under "AchildCount" in the shared preferences
					// file before any row is built.
					PCCounteditor.putInt("AchildCount",PChildDetailsArr.length);
					PCCounteditor.commit();

					//Creating a child textview by looping the details.
					for ( int l = 0; l < PChildDetailsArr.length; l++) {
						// Index is a final copy of the loop counter so the anonymous listeners
						// below capture the row they belong to.
						final int Index=l;
						String[] FChildDetailsArr = PChildDetailsArr[l].split(regularExp);

						//Child IDs, Pins and status
						Childids.add(FChildDetailsArr[0]);
						Childpins.add(FChildDetailsArr[3]);
						Childstatus.add(FChildDetailsArr[4]);

						LinearLayout rowlayout =  new LinearLayout(this);
						rowlayout.setBackgroundResource(R.drawable.shadow_textview);
						LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						LLParams.setMargins(5, 0, 5, 10);
						rowlayout.setLayoutParams(LLParams);
						rowlayout.setOrientation(LinearLayout.VERTICAL);


						//child name
						Nametxtview[Index] = new EditText(this);
						LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);

						LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						// Rows after the first get a separate params object; both objects carry
						// the same 10 px left and 15 px top margins.
						if(Index >0){
							llp1.setMargins(10, 15, 0, 0);
						}
						llp.setMargins(10, 15, 0, 0);
						if(Index >0){
							Nametxtview[Index].setLayoutParams(llp1);
						}else{
							Nametxtview[Index].setLayoutParams(llp);
						}
						// Names arrive URL-encoded; for example, "Ann+Lee" shows as "Ann Lee".
						Nametxtview[Index].setText((URLDecoder.decode(FChildDetailsArr[1])));
						// Names can be edited in place but are capped at 9 characters.
						Nametxtview[Index].setFilters(new InputFilter[] { new InputFilter.LengthFilter(9) });
						rowlayout.addView(Nametxtview[Index]);

						//child mobilenumber and pin
						Mobnotxtview[Index] = new TextView(this);
						Mobnotxtview[Index].setLayoutParams(llp);

						// The text view and both buttons of a row all get the row index as their
						// id, so ids are unique only within one kind of widget.
						Mobnotxtview[Index].setId(Index);
						// Only rows whose status equals "waiting", ignoring case, show the pin
						// next to the mobile number.
						if (FChildDetailsArr[4].equalsIgnoreCase("waiting")) {
							//check status is waiting, if so display the pin
							Mobnotxtview[Index].setText(getApplicationContext().getString(R.string.AppMyprofile_Mobile)+" " + FChildDetailsArr[2] + "  " + getApplicationContext().getString(R.string.AppMyprofile_Pin)+" " + FChildDetailsArr[3]);
						} else {
							Mobnotxtview[Index].setText(getApplicationContext().getString(R.string.AppMyprofile_Mobile)+" " + FChildDetailsArr[2]);
						}
						rowlayout.addView(Mobnotxtview[Index]);

						RelativeLayout layouth = new RelativeLayout(this);
						// Button size is given in dp and converted to pixels; for example, 80x35
						// dp becomes 160x70 px at density 2.
						int layoutwidth=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,80, getResources().getDisplayMetrics());
						int layoutheight=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,35, getResources().getDisplayMetrics());
						RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(layoutwidth, layoutheight);
						rlp.setMargins(20, 5, 0,15);
						// child update
						Updatebutton[Index] = new Button(this, null, android.R.attr.buttonStyleSmall);
						Updatebutton[Index].setLayoutParams(rlp);
						Updatebutton[Index].setText(getApplicationContext().getString(R.string.AppEditDelMobile_Savebtn));
						Updatebutton[Index].setId(Index);
						Updatebutton[Index].setBackgroundColor(Color.WHITE);
						Updatebutton[Index].setTextColor(Color.parseColor("#00bfa5"));
						layouth.addView(Updatebutton[Index]);
						Updatebutton[l].setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// v is the button this listener was attached to, whose id was set
								// to Index, so the check matches the clicked row.
								if (Updatebutton[Index].getId() == v.getId()) {
									// An empty name is rejected with a toast and nothing is sent.
									if(Nametxtview[Index].getText().toString().equals("")){
										Toast.makeText(getApplicationContext(),getApplicationContext().getString(R.string.AppEditDelMobile_CNameValidationAlert), Toast.LENGTH_SHORT).show();
									}else{
										StrictMode.ThreadPolicy savepolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
										StrictMode.setThreadPolicy(savepolicy);
										// Save sends the row's shifted id and the edited name
										// URL-encoded, so a space in the name goes out as "+".
										final String urlstr_save = "https://service.example/trackappretpaddedmob.aspx?action=save&parentid=" + encryptString(Childids.get(Index))+"&childname="+ URLEncoder.encode(Nametxtview[Index].getText().toString());
										try {
											URL saveobj = new URL(urlstr_save);
											HttpURLConnection connsave = (HttpURLConnection) saveobj.openConnection();
											connsave.setConnectTimeout(1000);
											connsave.setReadTimeout(2000);
											if (connsave.getResponseCode() == 200) {
												Toast.makeText(getApplicationContext(),getApplicationContext().getString(R.string.AppEditDelMobile_UpdateAlert), Toast.LENGTH_LONG).show();
												// On HTTP 200 the activity restarts itself from its
												// own intent without animation, which runs onCreate
												// again and reloads the list from the service.
												Intent intent = getIntent();
												intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
												intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
												finish();
												startActivity(intent);
												overridePendingTransition(0, 0);
												//Record that the setting was saved.
												SharedPreferences PCSavesettings = getSharedPreferences("com.example.gpstracker", MODE_PRIVATE);
												SharedPreferences.Editor PCSaveStatuseditor = PCSavesettings.edit();
												PCSaveStatuseditor.putInt("SavedCount", 1);
												PCSaveStatuseditor.commit();
											}
											connsave.disconnect();
										} catch (MalformedURLException e) {
											e.printStackTrace();
										} catch (IOException e) {
											e.printStackTrace();
											// A network failure shows the no-response toast, while
											// a non-200 reply shows nothing.
											Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.NoResponse), Toast.LENGTH_SHORT).show();
										}
									}
								}
							}
						});

						//child delete
						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(layoutwidth, layoutheight);
						// Delete sits in the same RelativeLayout as Save, pushed right by a 120 dp
						// left margin (240 px at density 2), while Save uses a fixed 20 px margin.
						int Btndis=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,120, getResources().getDisplayMetrics());
						lp.setMargins(Btndis, 5, 0,15);
						Deletebutton[Index] = new Button(this, null, android.R.attr.buttonStyleSmall);
						Deletebutton[Index].setLayoutParams(lp);
						Deletebutton[Index].setText(getApplicationContext().getString(R.string.AppEditDelMobile_Delbtn));
						Deletebutton[Index].setId(Index);
						Deletebutton[Index].setBackgroundColor(Color.WHITE);
						Deletebutton[Index].setTextColor(Color.parseColor("#00bfa5"));
						//Delete Action
						Deletebutton[l].setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (Deletebutton[Index].getId() == v.getId()) {
									AlertDialog.Builder builder = new AlertDialog.Builder(EditDelmobileActivity.this);
									// The dialog cannot be dismissed by back or outside taps, so
									// the user must pick No or Yes.
									builder.setMessage(getApplicationContext().getString(R.string.AppEditDelMobile_DelConfAlertstr))
											.setCancelable(false)
											.setTitle(getApplicationContext().getString(R.string.AppMyprofile_Confirmation))
											.setNegativeButton(getApplicationContext().getString(R.string.AppParentMainScreen_GPSAlertNoBtn),
													new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog, int id) {
															dialog.cancel();

														}
													})
											.setPositiveButton(getApplicationContext().getString(R.string.AppParentMainScreen_GPSAlertYesBtn),
													new DialogInterface.OnClickListener() {
														// Yes sends the removal request for this row's
														// shifted id. On HTTP 200 the activity restarts to
														// reload the list; other outcomes are only logged.
														public void onClick(DialogInterface dialog, int id) {
															StrictMode.ThreadPolicy delpolicy = new StrictMode.ThreadPolicy.Builder()
																	.permitAll().build();
															StrictMode.setThreadPolicy(delpolicy);
															final String urlstr_del = "https://service.example/trackappretpaddedmob.aspx?action=removed&parentid=" + encryptString(Childids.get(Index));
															try {
																URL delobj = new URL(urlstr_del);
																HttpURLConnection conndel = (HttpURLConnection) delobj.openConnection();
																conndel.setConnectTimeout(1000);
																conndel.setReadTimeout(2000);
																if (conndel.getResponseCode() == 200) {
																	Intent intent = getIntent();
																	intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
																	intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
																	finish();
																	startActivity(intent);
																	overridePendingTransition(0, 0);
																}
																conndel.disconnect();
															} catch (MalformedURLException e) {
																e.printStackTrace();
															} catch (IOException e) {
																e.printStackTrace();
															}

														}
													});
									AlertDialog alert = builder.create();
									alert.show();
									// Styling happens after show(), because the dialog's message
									// view and buttons exist only once it is shown; the buttons
									// are null-checked since getButton can return null.
									TextView textViewmessage = (TextView)alert.findViewById(android.R.id.message);
									Typeface face = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Regular.ttf");
									textViewmessage.setTypeface(face);
									//Buttons
									Button nobtn = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
									if (nobtn != null) {
										nobtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.insidebtnshape));
										nobtn.setTextColor(Color.WHITE);
									}
									Button yesbtn = alert.getButton(DialogInterface.BUTTON_POSITIVE);
									if (yesbtn != null) {
										yesbtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.insidebtnshape));
										yesbtn.setTextColor(Color.WHITE);
									}
								}
							}
						});
						layouth.addView(Deletebutton[Index]);
						rowlayout.addView(layouth);
						layout.addView(rowlayout);

					}
				}else{
					// Both counts are zeroed before the screen closes, recording that the user has
					// no records.
					SharedPreferences PCCounterPreferences = getSharedPreferences("com.example.gpstracker", MODE_PRIVATE);
					SharedPreferences.Editor PCCounteditor=PCCounterPreferences.edit();
					PCCounteditor.putInt("AchildCount",0);
					PCCounteditor.putInt("PchildCount",0);
					PCCounteditor.commit();
					finish();
				}
			}else{
				// A non-200 reply to the list request leaves the container as laid out and only
				// shows a toast.
				Toast.makeText(getBaseContext(), getBaseContext().getString(R.string.NoResponse), Toast.LENGTH_SHORT).show();
			}
			conn.disconnect();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}else{
		Toast.makeText(getApplicationContext(),getApplicationContext().getString(R.string.NetconnectioncheckAlert), Toast.LENGTH_SHORT).show();
	}

	}

	/**
	 * Returns true only when the device has an active network and a test request gets HTTP 200
	 * within the 1 s timeouts. Any IOException counts as offline.
	 */
	public boolean isInternetOn(){
		boolean isConnected=true;

		ConnectivityManager connectivityManager= (ConnectivityManager)getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetwork= connectivityManager.getActiveNetworkInfo();
			// Without an active or connecting network, no request is attempted and false is
			// returned.
			isConnected=activeNetwork!=null &&activeNetwork.isConnectedOrConnecting();
			if(isConnected){
				try {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
					StrictMode.setThreadPolicy(policy);
					// The same permit-all policy is needed here, because this probe also runs on
					// the calling thread.
					URL url = new URL("http://www.google.com/");
					HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
					urlc.setRequestProperty("User-Agent", "test");
					urlc.setRequestProperty("Connection", "close");
					urlc.setConnectTimeout(1000);
					urlc.setReadTimeout(1000);
					urlc.connect();
					if (urlc.getResponseCode() == 200) {
						isConnected=true;
					}else{
						isConnected=false;
					}
					urlc.disconnect();
				} catch (IOException e) {
					isConnected=false;
				}
			}
			return isConnected;
	}
	/**
	 * Closes the screen without sending anything; the View parameter matches the click-handler
	 * signature.
	 */
	public void cancelbtn_submit(View cancelview) {
		finish();
	}

	/**
	 * Gives a view a brief fade-in on press: on ACTION_DOWN it animates alpha from 0.3 to 1 over
	 * 100 ms. Returning false leaves the event unconsumed, so normal click handling still runs.
	 */
	public static void buttonEffect(View button){
		button.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					AlphaAnimation alphaUp = new AlphaAnimation(0.3F, 1F);
					alphaUp.setDuration(100);
					v.setAnimation(alphaUp);
					v.invalidate();
					break;
				}
				case MotionEvent.ACTION_UP: {
					v.invalidate();
					break;
				}
				}
				return false;
			}
		});
	}

	/**
	 * Shifts every char of text up by 7 code units; for example, "abc" gives "hij" and an empty
	 * string gives "". text must not be null, since its length is read first. The cast to char
	 * keeps only the low 16 bits, so values near the top of the range wrap round.
	 */
	private static String encryptString(String text){

		String ENStr="";

		for (int i=0; i<text.length(); i++){
			if(ENStr!=""){
				ENStr=ENStr+(char)(text.charAt(i)+7);
			}else{
				ENStr=Character.toString((char)(text.charAt(i)+7));
			}
		}
		return ENStr;
	}

	/**
	 * onResume and onPause only defer to the superclass.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Activity start is reported to Google Analytics for activity tracking; any exception is
		// ignored so the lifecycle carries on.
		try {
			GoogleAnalytics.getInstance(this).reportActivityStart(this);
		}catch(Exception e) {

		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with the start report in onStart, and any exception is likewise ignored.
		try {
			GoogleAnalytics.getInstance(this).reportActivityStop(this);
		}catch(Exception e) {

		}
	}

}
