/*
 * Runs the parent sign-up screen. onCreate builds the form, turns two marked parts of the terms
 * text into links and opens a Google account picker whose result fills the email field. A submit
 * checks connectivity and the required fields, then a background task posts the form with device
 * and locale details to the server. A reply that parses as a positive number counts as success: it
 * opens a login session, writes "parent" to the private file mlapptype and moves on to
 * PChildActivity. The submit button stays disabled while a request runs, and each failure path
 * enables it again.
 */
package com.eldaren.track;

import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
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
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.AccountPicker;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

public class SignupActivity extends Activity{

	/**
	 * The four form fields are looked up in onCreate and again in entryvalidation and in both
	 * submit paths, so they always point at the views of the current layout.
	 */
	EditText  txtname, txtemail, txtpwd, txtcpwd,txtpmobile,txtpccode;
	String pregstatus="success";
	/**
	 * pnumber and imeinumber are overwritten on each submit; simuid is set to "1" in onCreate and
	 * sent unchanged as psimuid.
	 */
	String pnumber,imeinumber, simuid;
	Button backbtn,login_btn,submit_btn;
	/**
	 * countrycode holds the lowercase or uppercase SIM country ISO as the platform returns it, or
	 * "" when it is unavailable, and it is refreshed on each submit.
	 */
	String countrycode, countrycallingcode;
	SessionManager session;
	ProgressBar  pbar;
	CheckBox termschkbox;
	Spinner citizenship;
	/**
	 * Passed to startActivityForResult for the account picker and matched again in
	 * onActivityResult, so both uses must keep the same value.
	 */
	int ACCOUNT_PICKER_REQUEST_CODE = 990913;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Task description and status bar colouring use APIs from Lollipop on, so older devices
		// skip this block and keep the default look.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{

			Window window = getWindow();

			// clear FLAG_TRANSLUCENT_STATUS flag:
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			// finally change the color
			window.setStatusBarColor(getResources().getColor(R.color.Statusbarcolor));
			//status bar with icon
			int colorid=getResources().getColor(R.color.colorPrimaryDark);
			Bitmap bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);
			// The recents entry gets the launcher icon and the dark primary colour with no label
			// override.
			final ActivityManager.TaskDescription td = new ActivityManager.TaskDescription(null, bm, colorid);
			setTaskDescription(td);
			bm.recycle();


		}
		
		setContentView(R.layout.signup);

		//terms & conditions click
				TextView myTextView = (TextView)findViewById(R.id.termcondtextView);

				// The resource string must contain one pair of square brackets and one pair of
				// braces, with the bracket pair first; a missing marker makes indexOf return -1
				// and setSpan then throws.
				String myString=getString(R.string.AppSignup_termscondtxt);
				int termsStart = myString.indexOf("[");
				int termsEnd = myString.indexOf("]");
				int privacyStart = myString.indexOf("{");
				int privacyEnd = myString.indexOf("}");
				// LinkMovementMethod is what lets taps on the ClickableSpans reach their onClick
				// handlers.
				myTextView.setMovementMethod(LinkMovementMethod.getInstance());
				myString=myString.replace("{","");
				myString=myString.replace("}","");
				myString=myString.replace("]","");
				myString=myString.replace("[","");
				// BufferType.SPANNABLE makes getText return a Spannable, which the cast below
				// depends on.
				myTextView.setText(myString, TextView.BufferType.SPANNABLE);
				Spannable mySpannable = (Spannable)myTextView.getText();
				ClickableSpan myClickableSpan = new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						callterms();
					}
				};
				// After the '[' is removed the word starts at termsStart, and removing it also
				// pulls ']' one place left, so termsEnd-1 is the exclusive end; for "Agree [Terms]
				// & {Privacy}" the markers sit at 6 and 12, and "Terms" becomes the span from 6 to
				// 11.
				mySpannable.setSpan(myClickableSpan, termsStart, termsEnd-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				ClickableSpan myPrivacyClickableSpan = new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						callprivacy();
					}
				};
				// Two bracket characters come before '{', so the privacy word starts at
				// privacyStart-2, and three removed characters come before '}', giving
				// privacyEnd-3; in the same example 16 and 24 become 14 and 21, which covers
				// "Privacy".
				mySpannable.setSpan(myPrivacyClickableSpan, privacyStart-2, privacyEnd-3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);



				// Analytics failures are swallowed so that a missing or broken tracker can never
				// stop the screen from being built.
				try {
					Tracker t = ((AnalyticsApplication) getApplication()).getDefaultTracker();
					t.setScreenName("Signup");
					t.send(new HitBuilders.ScreenViewBuilder().build());

				} catch (Exception ex){}

				
		    	pbar=(ProgressBar)findViewById(R.id.signupprogressBar);
		    	pbar.setVisibility(View.GONE);                 
		        simuid="1";              
		               
		        session = new SessionManager(getApplicationContext());

		        TelephonyManager tManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		        try{
		        // getSimCountryIso can return an empty string with no SIM, so both a thrown
		        // exception and an empty result end up as "".
		        countrycode=tManager.getSimCountryIso();
		        }
		        catch(Exception e)
		        {
		             countrycode="";
		        }
		        if (TextUtils.isEmpty(countrycode)) {
		             countrycode ="";
		        }

				//set orientation to portrait / landscape
				Display display = getWindowManager().getDefaultDisplay();
				DisplayMetrics metrics = new DisplayMetrics();
				display.getMetrics(metrics);
				int width = metrics.widthPixels;
				int height = metrics.heightPixels;

				// smaller dimension of screen
				float minimumWidth = Math.min(
						width / metrics.density,
						height / metrics.density);
				// calculate min width dp using the metrics data of current display.
				if (minimumWidth > 599) {
					// The smaller screen side in dp decides: 1080x1920 at density 3 gives 360 dp
					// and portrait, while 1600x2560 at density 2 gives 800 dp and landscape.
					setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				} else {
					setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}

				    backbtn=(Button)findViewById(R.id.backbtn);
					submit_btn=(Button)findViewById(R.id.signup_btn);
					//Getting Shared perferences to read child name
			    	SharedPreferences myPrefs = this.getSharedPreferences("com.example.gpstracker",MODE_PRIVATE);
			    	// The default "myname" never equals "my", so the back button is hidden only
			    	// when a stored childname is "my" in any letter case.
			    	if(myPrefs.getString("childname", "myname").equalsIgnoreCase("my"))
		    		{
			    		backbtn.setVisibility(View.GONE);
		    		}

			txtname = (EditText)findViewById(R.id.parentnametxt);
			// The person icon shows only while the field is empty and is removed as soon as text
			// is typed, so it acts as a hint.
			txtname.addTextChangedListener(new TextWatcher() {

				@Override
				public void afterTextChanged(Editable s) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (txtname.getText().toString().length() == 0) {
						txtname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_person, 0, 0, 0);
					}
					else
					{
						txtname.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					}

				}
			});

			//get emailid using picker

			txtemail = (EditText) findViewById(R.id.parentemailtxt);

			try {
				// Only Google accounts are offered, and the picker opens as soon as the screen is
				// created; the chosen name arrives later in onActivityResult.
				Intent intent = AccountPicker.newChooseAccountIntent(null, null,
						new String[]{"com.google"},
						false, null, null, null, null);

				startActivityForResult(intent,ACCOUNT_PICKER_REQUEST_CODE);
			} catch (Exception ex) {

			}

		txtpwd = (EditText)findViewById(R.id.parentpwdtxt);
		// Same icon-as-hint behaviour as the name field, using the key icon.
		txtpwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (txtpwd.getText().toString().length() == 0) {
					txtpwd.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_key, 0, 0, 0);
				}
				else
				{
					txtpwd.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				}

			}
		});

		txtpmobile = (EditText)findViewById(R.id.parentmobiletxt);
		// Same icon-as-hint behaviour, using the phone icon.
		txtpmobile.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (txtpmobile.getText().toString().length() == 0) {
					txtpmobile.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_phone, 0, 0, 0);
				}
				else
				{
					txtpmobile.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				}

			}
		});

		entryvalidation();
		// Ad loading errors are ignored so that signing up still works when the ad view is missing
		// or fails.
		try {
			AdView mAdView = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		}
		catch (Exception ex)
		{}

		}


    //Terms click
    public void callterms() {

        // REORDER_TO_FRONT brings an existing terms screen forward instead of stacking a new copy,
        // and together with NO_ANIMATION and overridePendingTransition(0, 0) the switch happens
        // without any transition.
        Intent startNewActivityOpen = new Intent(this,TermsnConditionActivity.class);
        startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(startNewActivityOpen);
		overridePendingTransition(0, 0);

    }

	//Privacy click
	public void callprivacy() {

		// Mirrors callterms but opens the privacy policy screen; this activity stays open
		// underneath.
		Intent startNewActivityOpen = new Intent(this,PrivacyPolicy.class);
		startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(startNewActivityOpen);
		overridePendingTransition(0, 0);
	}

	/**
	 * Returns the dialing code for the SIM country by scanning the CountryCodes array, whose
	 * entries are read as "code,ISO"; for an entry such as "44,GB" and a SIM ISO of "gb", it
	 * uppercases to GB and returns "44". It returns "" when no entry matches, and every entry must
	 * contain a comma or g[1] throws.
	 */
	String GetCountrycallingCode() {

		String CountrycallingCode = "";

		TelephonyManager telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);

		// ISO3166-1 alpha-2 country code equivalent for the SIM provider's country code
		String CountryID = telephonyManager.getSimCountryIso().toUpperCase();

		Resources res = getResources();
		String[] rl = res.getStringArray(R.array.CountryCodes);
		for(int i = 0; i < rl.length; i++){
			String[] g = rl[i].split(",");//split the string to creat a key value pair

			if(g[1].trim().equals(CountryID.trim()))
			{
				CountrycallingCode =g[0];
				break;
			}
		}

		return CountrycallingCode;
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
									final Intent data) {
		// A cancelled picker returns a result other than RESULT_OK, which leaves the email field
		// empty so the user can type the address.
		if (requestCode == ACCOUNT_PICKER_REQUEST_CODE && resultCode == RESULT_OK) {
			final String emailAddress = data
					.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
			txtemail.setText(emailAddress);
			// The picked address is also saved as useremailid in the same preferences file that
			// onCreate reads childname from.
			SharedPreferences myPrefs = this.getSharedPreferences("com.example.gpstracker", MODE_PRIVATE);
			SharedPreferences.Editor prefseditor = myPrefs.edit();
			prefseditor.putString("useremailid", txtemail.getText().toString());
			prefseditor.commit();
		}
	}

	/**
	 * Only re-binds the four form fields to their views; the actual checks are in checkValidation.
	 */
	private void entryvalidation() {
		 txtname = (EditText)findViewById(R.id.parentnametxt);
		 txtemail = (EditText)findViewById(R.id.parentemailtxt);
		 txtpwd = (EditText)findViewById(R.id.parentpwdtxt);
		 txtpmobile = (EditText)findViewById(R.id.parentmobiletxt);

	}
	
    //terms click function
    public void terms_click(View view) {


        Intent startNewActivityOpen = new Intent(this,TermsnConditionActivity.class);
        startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(startNewActivityOpen);
        overridePendingTransition(0, 0);

    }
    
    //backbtn click function
    public void backbtn_click(View view) {


        // Unlike the terms link, this finishes the sign-up screen after opening MainActivity, so
        // Back will not return here.
        Intent startNewActivityOpen = new Intent(this,MainActivity.class);
        startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(startNewActivityOpen);
    	  overridePendingTransition(0, 0);
    		finish();

    }
    

    

    //loginbtn click function
    public void loginbtn_click(View view) {


        // Finishes this screen after opening login, so sign-up is not left on the back stack.
        Intent startNewActivityOpen = new Intent(this,LoginActivity.class);
        startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(startNewActivityOpen);
    	  overridePendingTransition(0, 0);
    	finish();

    }
    
    //Signupbtn click function
    public void signupbtn_click(View view) {
    	// Disabling the button right away blocks a second submit during the connectivity probe and
    	// the request; each failure branch below enables it again.
    	submit_btn.setEnabled(false);
    	submit_btn.setClickable(false);


		// A local class, so it can use the activity's fields and methods directly: pbar,
		// submit_btn, session and the form views.
		class SignupAsync extends AsyncTask<String, Void, String> {

			protected void onPreExecute() {
				super.onPreExecute();
				pbar.setVisibility(View.VISIBLE);
				submit_btn.setEnabled(false);
				submit_btn.setClickable(false);

			}

			@Override
			protected String doInBackground(String... params) {
				String urlstr;
				String tmpstr="";
				TelephonyManager tManager = (TelephonyManager) getSystemService(
						Context.TELEPHONY_SERVICE);

				try {
					// getDeviceId can throw without phone-state permission, and it can return null
					// or empty; every such case is sent as "".
					imeinumber = tManager.getDeviceId();
				} catch (Exception e) {
					imeinumber = "";
				}
				if (TextUtils.isEmpty(imeinumber)) {
					imeinumber = "";
				}

				try {
					countrycode = tManager.getSimCountryIso();
				} catch (Exception e) {
					countrycode = "";
				}

				if (TextUtils.isEmpty(countrycode)) {
					countrycode = "";
				}

				txtname = (EditText) findViewById(R.id.parentnametxt);
				txtemail = (EditText) findViewById(R.id.parentemailtxt);
				txtpwd = (EditText) findViewById(R.id.parentpwdtxt);
				txtpmobile = (EditText) findViewById(R.id.parentmobiletxt);

				// Plus signs and spaces are stripped, so "+44 7700 900" is sent as "447700900".
				pnumber = txtpmobile.getText().toString();
				pnumber = pnumber.replace("+", "");
				pnumber = pnumber.replace(" ", "");


				SharedPreferences prefs_pushid = getGCMPreferences(getApplicationContext());
				// The push id comes from the preferences returned by getGCMPreferences, and "test"
				// is sent when none is stored.
				String pushid = prefs_pushid.getString("", "test");//pushid
				String strlang = "";

				try {
					strlang = Locale.getDefault().getLanguage();
				} catch (Exception ex) {
					strlang = "";
				}



				urlstr="https://service.example/trackappdetails_lang.aspx";
				// Every value is URL-encoded so that '&' or '=' typed in a field cannot break the
				// form into extra parameters; country is always sent empty.
				String poststr="Email=" + URLEncoder.encode(txtemail.getText().toString().trim()) + "&password=" + URLEncoder.encode(txtpwd.getText().toString().trim())
						+ "&country=&countrycode=" + URLEncoder.encode(countrycode.trim())
						+ "&pimei=" + URLEncoder.encode(imeinumber.trim()) + "&psimuid=" + URLEncoder.encode(simuid)
						+ "&pmobnumber=" + URLEncoder.encode(pnumber) + "&pushid=" + URLEncoder.encode(pushid.trim())
						+ "&name=" + URLEncoder.encode(txtname.getText().toString().trim())  + "&langauge=" + URLEncoder.encode(strlang) ;


				URL obj;
				HttpURLConnection conn;
				try {

					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
					StrictMode.setThreadPolicy(policy);

					obj = new URL(urlstr);
					conn = (HttpURLConnection) obj.openConnection();
					// the form goes in the request body, so the password stays out of the URL
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream os = conn.getOutputStream();
					os.write(poststr.getBytes());
					os.close();

					int resid = conn.getResponseCode();
					if (resid == 200) {
						try {
							// The reply is decoded as UTF-8 one char at a time and accumulated
							// into tmpstr.
							InputStreamReader is = new InputStreamReader(conn.getInputStream(), "UTF-8");
							StringBuffer sb = new StringBuffer();

							int ch;
							while ((ch = is.read()) != -1) {
								sb.append((char) ch);

							}
							is.close();

							tmpstr = sb.toString();

						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
							// A read failure turns into the NoResponse message, which
							// onPostExecute then shows as a toast because it is not numeric.
							tmpstr = getString(R.string.NoResponse);
						}

					} else {
						// toasts and views must be touched on the UI thread
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getBaseContext(), getBaseContext().getString(R.string.NoResponse), Toast.LENGTH_SHORT).show();
								submit_btn.setEnabled(true);
								submit_btn.setClickable(true);
							}
						});
					}
					conn.disconnect();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					tmpstr = getString(R.string.NoResponse);
				}

				return tmpstr;
			}

			@Override
			protected void onPostExecute(String result) {
				// A reply such as " 1234\n" trims to "1234" and becomes pid 1234; a reply
				// containing "exist" or "try" skips parsing, keeps pid at 0 and is shown as-is.
				String responsestr =result.trim();
				String chkresstr = "exist";
				String chkresstr1 = "try";

				int pid = 0;
				if (responsestr.trim().contains(chkresstr) || responsestr.trim().contains(chkresstr1)) {


				} else {

					try {
						// Any reply that is not a whole number leaves pid at 0, so it also falls
						// into the error branch below.
						pid = Integer.parseInt(responsestr);
					} catch (Exception e2) {
						Toast.makeText(getBaseContext(), responsestr, Toast.LENGTH_LONG).show();
						submit_btn.setEnabled(true);
						submit_btn.setClickable(true);
					}
				}

				pbar.setVisibility(View.GONE);

				// Only a positive id counts as success; zero or a negative number is treated like
				// an error message.
				if (pid > 0) {
					//Parent validation successful
					session.createLoginSession("uid", responsestr);

					try {
						// The private file mlapptype is overwritten with "parent", marking this
						// install as the parent side.
						FileOutputStream fOut = openFileOutput("mlapptype", MODE_PRIVATE);
						String fdata = "parent";
						byte[] dataToWrite = fdata.getBytes();
						fOut.write(dataToWrite);
						fOut.close();

						finish();
						Intent mapIntent = new Intent(SignupActivity.this, PChildActivity.class);
						mapIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						mapIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						startActivity(mapIntent);

						finish();
						overridePendingTransition(0, 0);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					// The server's text is shown to the user, and the button becomes usable again
					// so the form can be corrected and resent.
					Toast.makeText(getBaseContext(), responsestr, Toast.LENGTH_LONG).show();
					submit_btn.setEnabled(true);
					submit_btn.setClickable(true);
				}
			}

		}

		// isInternetOn runs on the UI thread and may block for up to its connect and read timeouts
		// before the task starts.
		if(isInternetOn()){

		if (checkValidation()) {

			SignupAsync sa=new SignupAsync();
			// The string arguments are ignored by doInBackground; all input is read from the views
			// and the device.
			sa.execute("","");

		} else {
			Toast.makeText(getBaseContext(), getBaseContext().getString(R.string.AppSignup_formerror), Toast.LENGTH_LONG).show();
			submit_btn.setEnabled(true);
			submit_btn.setClickable(true);
		}

		}
		else{
			Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.NetconnectioncheckAlert), Toast.LENGTH_LONG).show();
			submit_btn.setEnabled(true);
			submit_btn.setClickable(true);
		}
    }


    /**
     * Runs the same request as signupbtn_click, but entirely on the calling thread with no
     * progress bar and no button state changes. The permitAll thread policy set inside lets the
     * network calls run there.
     */
    public void signupbtnold_click(View view) {

		if(isInternetOn()){

		if (checkValidation()) {
			

			TelephonyManager tManager = (TelephonyManager) getSystemService(
					Context.TELEPHONY_SERVICE);

			try {
				imeinumber = tManager.getDeviceId();
			} catch (Exception e) {
				imeinumber = "";
			}
			if (TextUtils.isEmpty(imeinumber)) {
				imeinumber = "";
			}

			try{
				countrycode = tManager.getSimCountryIso();}
			catch (Exception e)
			{
				countrycode="";
			}

			if (TextUtils.isEmpty(countrycode)) {
				countrycode="";
			}
				
			txtname = (EditText)findViewById(R.id.parentnametxt);
			txtemail = (EditText)findViewById(R.id.parentemailtxt);
			txtpwd = (EditText)findViewById(R.id.parentpwdtxt);
	        txtpmobile= (EditText)findViewById(R.id.parentmobiletxt);
	        String urlstr;
	              
	        pnumber=txtpmobile.getText().toString();
			pnumber=pnumber.replace("+","");
			pnumber=pnumber.replace(" ","");

			SharedPreferences prefs_pushid = getGCMPreferences(getApplicationContext());
			String pushid=prefs_pushid.getString("", "test");//pushid
			String strlang="";
			try {
				strlang= Locale.getDefault().getLanguage();
			} catch (Exception ex)
			{
				strlang="";
			}



			urlstr="https://service.example/trackappdetails_lang.aspx";
			String poststr="Email=" + URLEncoder.encode(txtemail.getText().toString().trim()) + "&password=" + URLEncoder.encode(txtpwd.getText().toString().trim())
        			+ "&country=&countrycode=" + URLEncoder.encode(countrycode.trim()) 
        			+ "&pimei=" + URLEncoder.encode(imeinumber.trim()) + "&psimuid=" + URLEncoder.encode(simuid)
        			+ "&pmobnumber="+ URLEncoder.encode(pnumber) + "&pushid=" + URLEncoder.encode(pushid.trim())
        			+ "&name=" + URLEncoder.encode(txtname.getText().toString().trim()) + "&langauge=" + URLEncoder.encode(strlang) ;
			    	  
	          

				URL obj;
				HttpURLConnection conn;
				try {
					
					StrictMode.ThreadPolicy policy =
						    new StrictMode.ThreadPolicy.Builder().permitAll().build();
					StrictMode.setThreadPolicy(policy);

					obj = new URL(urlstr);
					conn = (HttpURLConnection) obj.openConnection();
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream os = conn.getOutputStream();
					os.write(poststr.getBytes());
					os.close();
					
                    int resid= conn.getResponseCode();
                    if(resid==200) {

                    	try {
							InputStream is = conn.getInputStream();
							StringBuffer sb = new StringBuffer();

							int ch;
							while ((ch = is.read()) != -1) {
								// Each raw byte is cast straight to a char, so the reply is not
								// decoded as UTF-8 the way the async path decodes it.
								sb.append((char) ch);

							}
							String responsestr =sb.toString();
							String chkresstr="exist";
							String chkresstr1="try";
					        
					        int pid = 0;
					        // Same rule as onPostExecute: a reply containing "exist" or "try"
					        // keeps pid at 0 and is shown as a toast.
					        if (responsestr.trim().contains(chkresstr) || responsestr.trim().contains(chkresstr1)) {
				                	            
				             } 
					    	 
					    	 else{
							    	 pid=Integer.parseInt(sb.toString());
							    }
					        
					        if (pid > 0) {
								session.createLoginSession("uid", sb.toString());

								FileOutputStream fOut = openFileOutput("mlapptype", MODE_PRIVATE);
								String fdata = "parent";
								byte[] dataToWrite = fdata.getBytes();
								fOut.write(dataToWrite);
								fOut.close();

								finish();
								Intent mapIntent = new Intent(SignupActivity.this, PChildActivity.class);
								mapIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
								mapIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								startActivity(mapIntent);
								finish();
								overridePendingTransition(0, 0);
							}
							else {
								Toast.makeText(getBaseContext(), responsestr, Toast.LENGTH_LONG).show();
							}
	                        
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}

					} else {
						Toast.makeText(getBaseContext(), getBaseContext().getString(R.string.NoResponse), Toast.LENGTH_SHORT).show();
					}
					conn.disconnect();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}	


		} else {
			Toast.makeText(getBaseContext(), getBaseContext().getString(R.string.AppSignup_formerror), Toast.LENGTH_LONG).show();

		}
		}
		else{
			Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.NetconnectioncheckAlert), Toast.LENGTH_LONG).show();
		}

    }

    private SharedPreferences getGCMPreferences(Context context) {
     		   // Uses the preferences file named after MainActivity's simple class name, so the
     		   // push id is read from wherever MainActivity's code stores it.
     		   return getSharedPreferences(MainActivity.class.getSimpleName(),
     	                   Context.MODE_PRIVATE);
     	}

 	//Form validation
 	 private boolean checkValidation() {
 		          // All four checks run, and any single failure makes the result false; the email
 		          // field is not checked here.
 		          boolean ret = true;

 		          if (!Validation.hasText(txtname)) ret = false;
 		          if (!Validation.hasText(txtpwd)) ret = false;
 		          if (!Validation.hasText(txtpmobile)) ret = false;
 		          if (!Validation.chkpwdlength(txtpwd)) ret = false;

 		          return ret;
 		 }

 		//encrypt data
	private static String encryptString(String strval) {
		String strenstr = "";

		for (int i = 0; i < strval.length(); i++) {
			if (strenstr != "") {
				strenstr = strenstr + (char) (strval.charAt(i) + 7);
			} else {
				strenstr = Character.toString((char) (strval.charAt(i) + 7));
			}
		}

		return strenstr;
	}


 		 public final boolean isInternetOn() {
 		         // get Connectivity Manager object to check connection
 		         boolean isConnected;
 		         // First the platform's own view of the active network; a null active network
 		         // counts as offline without any probe.
 		         ConnectivityManager cm = (ConnectivityManager) getBaseContext()
 		                     .getSystemService(Context.CONNECTIVITY_SERVICE);

 		         NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
 		         isConnected = activeNetwork != null
 		                     && activeNetwork.isConnectedOrConnecting();
 		 	
 		         
 		       //Check if connected to server
		 		try {
		 			if(isConnected)
		 			{
		 				
		                 // The permitAll thread policy lets this probe run on the UI thread, which
		                 // is where signupbtn_click calls it from.
		                 StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		                 StrictMode.setThreadPolicy(policy);
		                 URL url = new URL("http://www.google.com/");
		                 HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
		                 urlc.setRequestProperty("User-Agent", "test");
		                 urlc.setRequestProperty("Connection", "close");
		                 // Connect and read are each capped at one second, so a slow but working
		                 // network can still be reported as offline.
		                 urlc.setConnectTimeout(1000);
		                 urlc.setReadTimeout(1000);
		                 urlc.connect();
		                 // Only an HTTP 200 from the probe confirms connectivity; any other status
		                 // or an IOException returns false.
		                 if (urlc.getResponseCode() == 200) {        
		                	 isConnected = true;        
		                 } else {
		 	                   urlc.disconnect();
		 	                   return false;         
		                 }  
		                 urlc.disconnect();
		 			}
		 			
		 		} catch (IOException e) {
		 			return false;
		 		}	 
		 	    
 		        
		 		return isConnected;
}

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

			try {
				// Activity start and stop are reported to Google Analytics for session tracking,
				// and failures are ignored as in onCreate.
				GoogleAnalytics.getInstance(this).reportActivityStart(this);
			} catch (Exception ex)
			{}
		}

		@Override
		protected void onStop() {
			super.onStop();

			try {
				GoogleAnalytics.getInstance(this).reportActivityStop(this);
			} catch (Exception ex)
			{}
		}

//button animation
		 public static void buttonEffect(View button){
		        // On press the view fades from 30% to full opacity over 200 ms; returning false
		        // leaves the event unconsumed, so normal click handling still runs.
		        button.setOnTouchListener(new View.OnTouchListener() {
		            @Override
		            public boolean onTouch(View v, MotionEvent event) {
		                switch (event.getAction()) {
		                    case MotionEvent.ACTION_DOWN: {
		                        AlphaAnimation alphaAnimation1 = new AlphaAnimation(0.3f, 1.0f);

		                        alphaAnimation1.setDuration(200);
		                        v.setAnimation(alphaAnimation1);
		                        v.invalidate();
		                        break;
		                    }
		                    case MotionEvent.ACTION_UP:
		                    	v.invalidate();
		                        break;
		                }
		                return false;
		            }
		        });
		    }

}
