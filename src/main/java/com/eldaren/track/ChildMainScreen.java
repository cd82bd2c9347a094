/*
 * Runs the child device's main screen. On create it styles the window, reports the screen to
 * analytics and sends the analytics client id once, picks an orientation from the screen width,
 * loads a banner ad and starts CheckLocationservice if it is not already running. It then sends to
 * MainActivity when the "childinfo" file is absent. Otherwise it fetches the linked parents' email
 * and mobile from the server, keyed by device and SIM identifiers, and fills or hides the two
 * parent panels. The settings menu item, the submit button and back all load an interstitial first
 * and navigate once it closes or fails. Network calls run on the main thread after StrictMode is
 * relaxed, and the "com.example.gpstracker" preferences carry ClientIDSentStatus and PAcStatus
 * between runs.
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
import android.content.pm.PackageManager;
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
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ChildMainScreen extends Activity{

	/**
	 * Holds the ad of the latest flow (settings, submit or back); each listener's
	 * displayInterstitial reads this field, not a local, so it tests whichever ad was assigned
	 * last.
	 */
	InterstitialAd interstitial;

	/**
	 * Set in onCreate to the parent-details request URL.
	 */
	URL obj;
	URL objp1;
	URL objp12;
    /**
     * Filled in onCreate from TelephonyManager and sent raw in the parent-details query string.
     */
    String imeinumber="";
    String simuid="";
	String urlupdatechild="";
	String p1mobno="";
	String p2mobno="";
	String p1cstatus="";
	String p2cstatus="";
    String cstatus="Active";
	String responsestr="success";
    String p1Btntext="";
    String p2Btntext="";
    String parent1id="";
    String parent2id="";


	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);



        // setStatusBarColor and TaskDescription exist from API 21, and the status bar colour only
        // applies with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and translucent status cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.Statusbarcolor));

            int color =     getResources().getColor(R.color.colorPrimaryDark);
            Bitmap bm = BitmapFactory.decodeResource(this.getResources(),  R.drawable.ic_launcher);
            ActivityManager.TaskDescription td = new ActivityManager.TaskDescription(null,  bm, color);
            setTaskDescription(td);
            bm.recycle();
        }


        // The title view is looked up by its framework id, so this only finds a view where the
        // platform action bar exposes "action_bar_title"; elsewhere the title keeps its face.
        Typeface facea = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        int titleId = getResources().getIdentifier("action_bar_title", "id", "android");
        TextView titleTextView = (TextView) findViewById(titleId);
        if (titleTextView != null) titleTextView.setTypeface(facea);


        setContentView(R.layout.childmainscreen);
        SharedPreferences spretrive_pacstatus=getSharedPreferences("com.example.gpstracker", MODE_PRIVATE);

        // Defaults to "yes", so a fresh install sends the client id; sendclientid later stores
        // "success", which fails this test on every later launch.
        String ClientIDSentStatus=spretrive_pacstatus.getString("ClientIDSentStatus", "yes");

        // Any exception here, including the cast of the application to AnalyticsApplication, is
        // swallowed so the screen still opens without analytics.
        try{
            // report the screen view to analytics
            Tracker mTracker = ((AnalyticsApplication)getApplication()).getDefaultTracker();
            mTracker.setScreenName("Childmain");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            // get google analytics client id
            String strclientid = mTracker.get("&cid");
            if(ClientIDSentStatus.equalsIgnoreCase("yes")){
                sendclientid(strclientid);
            }

        }catch(Exception e1){

        }

		// onResume passes a different font file to the same call, and onResume runs after
		// onCreate, so that later call is the one made last on each resume.
		TypefaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/Roboto-Regular.ttf");
		Display display = getWindowManager().getDefaultDisplay(); 
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		int width = dm.widthPixels;
		int height =dm.heightPixels; 
		float scaleFactor = dm.density;
		// Pixels divided by density give dp. For example, 1080x1920 at density 3.0 gives 360x640
		// dp, smallest 360, so portrait; 1600x2560 at 2.0 gives 800x1280 dp, smallest 800, so
		// landscape. The > 599 test means 600 dp and up.
		float widthDp = width/scaleFactor;
		float heightDp = height/scaleFactor;
		float smallestWidth = Math.min(widthDp, heightDp);

		if(smallestWidth > 599)
		{
			// tablets run in landscape
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		else
		{
			// phones run in portrait
		    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		AdView adView = (AdView)this.findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());
		// Scans the running services so the location service is started only when it is not found.
		if(isMyServiceRunning(CheckLocationservice.class)==false){
		    startService(new Intent(getBaseContext(), CheckLocationservice.class));
		}

		// getFileStreamPath resolves the name in the app's private files directory. Without the
		// file the device has no stored child info, so MainActivity opens, this screen finishes,
		// and the return skips the parent fetch and the location prompt.
		File file = this.getFileStreamPath("childinfo");
		if(!file.exists()){
			Intent startNewActivityOpen =new Intent(this, MainActivity.class);
			startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(startNewActivityOpen, 0);  
			finish();
			return;
		 }

		// isInternetOn already makes its own blocking request, so this branch costs two round
		// trips; when it fails only a short NoResponse toast is shown.
		if(isInternetOn()==true){
			try {
				// throws FileNotFoundException when no child info is stored
				openFileInput("childinfo").close();

				TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				// String concatenation turns a null from either call into the literal "null" in
				// the URL; simuid falls back to the subscriber id when the SIM serial is null.
				imeinumber=tm.getDeviceId();
                simuid=tm.getSimSerialNumber();
                if(simuid==null){
                    simuid=tm.getSubscriberId();
                }

                String urlstr="https://tracker-service.example/trackappcpdetails_Mainscr.aspx?IMEI="+imeinumber+
                        "&SimUid="+simuid;

				// Without permitAll, network access on the main thread throws
				// NetworkOnMainThreadException on current platforms.
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
		
				obj = new URL(urlstr);

				HttpURLConnection conn = (HttpURLConnection) obj.openConnection();
				// A connect or read timeout surfaces as an IOException, caught below, so the
				// panels stay as the layout defines them.
				conn.setConnectTimeout(1000);
				conn.setReadTimeout(2000);
				int resid = conn.getResponseCode();

				if (resid == 200) {
					// Decoded as UTF-8 and appended one char at a time.
					InputStreamReader is = new InputStreamReader(conn.getInputStream(), "UTF-8");
					StringBuffer sb = new StringBuffer();
					int ch;
					while ((ch = is.read()) != -1)
					{
						sb.append((char)ch);
					}
					is.close();
					// The marker may appear anywhere in the body; the parent 1 email and mobile
					// rows and the whole parent 2 layout are hidden, and the no-one message is
					// shown.
					if(sb.toString().contains("no records")==true){

						TextView plater = (TextView) this.findViewById(R.id.int_personcan);
		        	    plater.setTextSize(15);
		        	    plater.setGravity(Gravity.CENTER_VERTICAL);
		        	    plater.setText(getApplicationContext().getString(R.string.Appparentdetails_NOonecan));
		        
		        	    TextView pemailcap = (TextView) this.findViewById(R.id.EmailtextView1);
		        	    pemailcap.setVisibility(View.GONE);
		        	    TextView pemail = (TextView) this.findViewById(R.id.pemtext1View);
		        	    pemail.setVisibility(View.GONE);
		        	    
		        	    TextView pmobilecap = (TextView) this.findViewById(R.id.MobiletextView1);
		        	    pmobilecap.setVisibility(View.GONE);
						TextView pmobile = (TextView) this.findViewById(R.id.pmobtext1View);
						pmobile.setVisibility(View.GONE);
						LinearLayout p2tablelayout = (LinearLayout) this.findViewById(R.id.p2layout);
						p2tablelayout.setVisibility(View.GONE);
							    
					}else{

						String resstring = sb.toString() ;
				
						// parents are separated by '$', email and mobile by '*'
						String regularExp = "\\*";
						String regularExp1 = "\\$";


                        String[] Pdetails = resstring.split(regularExp1);
		
						if(Pdetails.length==2 && Pdetails[0].contains("*") && Pdetails[1].contains("*")){
							// Index 1 exists, since each parent entry has a '*'; a reply without
							// one shows no parent.
							String[] Pdetails1 = Pdetails[0].split(regularExp);
		
							TextView pemail = (TextView) this.findViewById(R.id.pemtext1View);
                            pemail.setTextSize(15);
                            pemail.setGravity(Gravity.CENTER_VERTICAL);
                            pemail.setText(Pdetails1[0]);
							TextView pmobile = (TextView) this.findViewById(R.id.pmobtext1View);
                            pmobile.setTextSize(15);
                            pmobile.setGravity(Gravity.CENTER_VERTICAL);
                            pmobile.setText(Pdetails1[1]);
							
							
							String[] Pdetails2 = Pdetails[1].split(regularExp);

							TextView pemail1 = (TextView) this.findViewById(R.id.pemtext2View);
                            pemail1.setTextSize(15);
                            pemail1.setGravity(Gravity.CENTER_VERTICAL);
                            pemail1.setText(Pdetails2[0]);
							TextView pmobile1 = (TextView) this.findViewById(R.id.pmobtext2View);
                            pmobile1.setTextSize(15);
                            pmobile1.setGravity(Gravity.CENTER_VERTICAL);
                            pmobile1.setText(Pdetails2[1]);
							

							}else if(Pdetails.length==1 && Pdetails[0].contains("*")){
						
								String[] Pdetails1 = Pdetails[0].split(regularExp);
		
								TextView pemail = (TextView) this.findViewById(R.id.pemtext1View);
								pemail.setTextSize(15);
								pemail.setGravity(Gravity.CENTER_VERTICAL);
								pemail.setText(Pdetails1[0]);
								TextView pmobile = (TextView) this.findViewById(R.id.pmobtext1View);
                                pmobile.setTextSize(15);
                                pmobile.setGravity(Gravity.CENTER_VERTICAL);
                                pmobile.setText(Pdetails1[1]);
		
								
								LinearLayout p2tablelayout = (LinearLayout) this.findViewById(R.id.p2layout);
								p2tablelayout.setVisibility(View.GONE);
							}
						}
			
				} else {
					// Any status other than 200 gets a long toast; disconnect below is reached
					// only when no exception was thrown.
					Toast.makeText(getBaseContext(), getBaseContext().getString(R.string.NoResponse), Toast.LENGTH_LONG).show();
				}
				conn.disconnect();
			}
			catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}else{
			Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.NoResponse), Toast.LENGTH_SHORT).show();
		}

        // The setting is a comma-separated provider list such as "gps,network", empty when none is
        // on; the dialog appears only when neither name is present.
        String provider = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        if (!provider.contains("gps") && !provider.contains("network")) {
            // no location provider enabled, offer to open the location settings
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Not cancelable, so the user has to pick Yes (open location settings) or No.
            builder.setMessage(getApplicationContext().getString(R.string.AppParentMainScreen_LocSettingAlertstr))
                    .setCancelable(false)
                    .setPositiveButton(getApplicationContext().getString(R.string.AppParentMainScreen_GPSAlertYesBtn), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int id) {
                            final Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(callGPSSettingIntent);
                            dialog.dismiss();
                        }
                    }).setNegativeButton(getApplicationContext().getString(R.string.AppParentMainScreen_GPSAlertNoBtn), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();

            // Dialog views exist only after show(), so the message view and buttons are styled
            // here rather than on the builder.
            TextView textViewmessage =(TextView) alert.findViewById(android.R.id.message);
            Typeface face = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Regular.ttf");
            textViewmessage.setTypeface(face);

            final Button nobtn=alert.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (nobtn != null)
            {
                nobtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.insidebtnshape));
                nobtn.setTextColor(Color.WHITE);
            }

            final Button yesbtn=alert.getButton(DialogInterface.BUTTON_POSITIVE);
            if (yesbtn != null)
            {
                yesbtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.insidebtnshape));
                yesbtn.setTextColor(Color.WHITE);
            }

        }
	}


    /**
     * Sends the push id, analytics client id and SIM country code to the server, and records
     * ClientIDSentStatus = "success" only when the body is exactly "success". A null client id
     * throws a NullPointerException at trim(), which is not caught here and ends in onCreate's
     * catch.
     */
    private void sendclientid(String strclientid)
    {
        if(isInternetOn()==true){
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String countrycode = "";
            try {
                countrycode = tm.getSimCountryIso();
            } catch (Exception e) {

            }
            // Maps a null country code to "" so the trim() below cannot throw.
            if (TextUtils.isEmpty(countrycode)) {
                countrycode = "";
            }


            SharedPreferences prefs_pushid = getGCMPreferences(
                    getApplicationContext());
            // Reads the key "" with "test" as the fallback when nothing is stored under it.
            String pushid = prefs_pushid.getString("", "test");

            String urlstr="https://tracker-service.example/trackappInsertClientid_child.aspx?pushid="+pushid.trim()
                    +"&clientid="+strclientid.trim()+"&pcountrycode="+countrycode.trim();

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            try {

                URL obj = new URL(urlstr);

                HttpURLConnection conn = (HttpURLConnection) obj.openConnection();
                conn.setConnectTimeout(1000);
                conn.setReadTimeout(2000);
                int resid = conn.getResponseCode();

                if (resid == 200) {
                    InputStream is = conn.getInputStream();
                    StringBuffer sb = new StringBuffer();
                    int ch;
                    while ((ch = is.read()) != -1)
                    {
                        sb.append((char)ch);
                    }
                    is.close();

                    // on success remember it, so the client id is not sent again
                    if(sb.toString().equals("success")){

                        SharedPreferences PACsettings=getSharedPreferences("com.example.gpstracker", MODE_PRIVATE);
                        SharedPreferences.Editor PACeditor=PACsettings.edit();
                        PACeditor.putString("ClientIDSentStatus", "success");
                        // commit writes synchronously, so the flag is on disk before this method
                        // returns.
                        PACeditor.commit();
                    }
                }
                conn.disconnect();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the preferences file named by MainActivity's simple class name, the file that
     * sendclientid reads the push id from.
     */
    private SharedPreferences getGCMPreferences(Context context) {
        return getSharedPreferences(MainActivity.class.getSimpleName(),
                Context.MODE_PRIVATE);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getPackageManager().getPackageInfo(getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // Each item has order 0, so items appear in insertion order (privacy policy before rate
        // app); the ids 1, 2, 3, 5, 4, 7 are the ones dispatched in onOptionsItemSelected.
        menu.add(0, 1, 0, getApplicationContext().getString(R.string.AppMenu_setting));
        menu.add(0, 2, 0, getApplicationContext().getString(R.string.AppMenu_TermsandCondition));
        menu.add(0, 3, 0, getApplicationContext().getString(R.string.AppMenu_HelpFAQ));
        menu.add(0, 5, 0, getApplicationContext().getString(R.string.AppMenu_privacyPolicy));
        menu.add(0, 4, 0, getApplicationContext().getString(R.string.AppMenu_rateapp));
        menu.add(0, 7, 0, getApplicationContext().getString(R.string.strotherapps));
        // The factory has to be installed before the overflow menu inflates its item views, which
        // is why it is set here, when the menu is created.
        setMenuBackground();
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Installs a LayoutInflater factory that swaps each overflow-menu item view for a reflectively
     * built copy and, once the copy has children, gives it a white background and grey 15sp Roboto
     * text.
     */
    public void setMenuBackground(){

        getLayoutInflater().setFactory( new LayoutInflater.Factory() {
            @Override
            public View onCreateView(String name,  Context context, AttributeSet attrs) {
                // Only the platform's internal list menu item view is replaced; every other tag
                // falls through to the null return, so the inflater builds it as usual.
                if ( name.equalsIgnoreCase("com.android.internal.view.menu.ListMenuItemView") ) {
                    try {
                        Context appContext = getApplicationContext();
                        // Its result is discarded; an InflateException from this call is swallowed
                        // and the method returns null.
                        LayoutInflater.from(context).createView(name, null, attrs);

                        // create a new instance of the default item view.
                        Class<? extends ViewGroup> clazz = appContext.getClassLoader().loadClass(name).asSubclass(ViewGroup.class);
                        Constructor<? extends ViewGroup> constructor = clazz.getConstructor(constructorSignature);
                        final ViewGroup view = constructor.newInstance(appContext, attrs);
                        // Posted because the item view gets its children only after this factory
                        // returns, and the styling walks those children.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                // colorize it
                                Typeface face = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Regular.ttf");
                                view.setBackgroundColor(Color.WHITE);


                                // and if it is a text view, change color
                                List<View> allChildren =
                                        getAllChildren(view);
                                // getAllChildren returns leaf views only, so every TextView is
                                // reached however deeply it is nested.
                                for( int i=0; i<allChildren.size(); i++) {
                                    View v = allChildren.get(i);
                                    if( v instanceof TextView) {
                                        ((TextView) v).setTextSize(15);
                                        ((TextView) v).setTextColor( Color.parseColor("#696969"));
                                        ((TextView) v).setTypeface(face);
                                    }
                                }
                            }
                        });
                        return view;

                    } catch (InflateException e) {
                    } catch (ClassNotFoundException e) {

                    } catch (NoSuchMethodException e) {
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
                // Returning null tells the inflater to create the view itself.
                return null;
            }
        });
    }


    /**
     * Depth-first collection of leaf views; ViewGroups themselves are never added. Example:
     * LinearLayout[TextView, FrameLayout[ImageView]] returns [TextView, ImageView].
     */
    public List<View> getAllChildren(ViewGroup viewGroup) {
        ArrayList<View> result = new ArrayList<>();
        //add views from child to parent
        for( int i=0; i<viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);

            if( child instanceof ViewGroup ){
                //add all it's children to the list too
                result.addAll(getAllChildren((ViewGroup)child));
            }else {
                result.add(child);
            }
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Settings shows the text interstitial before ChildActivity. Navigation happens when the
        // ad closes, fails to load, or loads without being ready; any exception during setup goes
        // straight to settings.
        if (id == 1) {
            try {
                interstitial = null;
                interstitial = new InterstitialAd(ChildMainScreen.this);
                interstitial.setAdUnitId(getString(R.string.interstitial_Textadid));
                AdRequest adRequest = new AdRequest.Builder().build();
                // Begin loading your interstitial.
                interstitial.loadAd(adRequest);
                interstitial.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        displayInterstitial();
                    }

                    @Override
                    public void onAdClosed() {
                        gotosetting_page();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        gotosetting_page();
                    }

                    private void displayInterstitial() {
                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        }
                        else
                        {
                            gotosetting_page();
                        }
                    }
                });

            }catch(Exception e){
                gotosetting_page();
            }
        } else if (id == 2) {
            Intent startNewActivityOpen =new Intent(this, TermsnConditionActivity.class);
            startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(startNewActivityOpen, 0);

        }else if (id == 3) {
            Intent startNewActivityOpen =new Intent(this, HelpFaqActivity.class);
            startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(startNewActivityOpen, 0);

        }else if (id == 5) {
            Intent startNewActivityOpen =new Intent(this, PrivacyPolicy.class);
            startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(startNewActivityOpen, 0);

        }else if (id == 7) {
            Intent startNewActivityOpen =new Intent(this, OurotherappsActivity.class);
            startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(startNewActivityOpen, 0);
        }

        else if (id == 4) {
            // The editor goes to AppRater, which can record the user's rating choice in the
            // "apprater" preferences.
            SharedPreferences prefs=getSharedPreferences("apprater", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            AppRater.showRateDialog(this, editor);
        } else {
            // Ids not handled above go to the framework; handled ones return true.
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Opens ChildActivity and finishes this screen, so returning from settings does not land back
     * here.
     */
    protected void gotosetting_page() {

            Intent startNewActivityOpen =new Intent(this, ChildActivity.class);
            startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(startNewActivityOpen, 0);
            finish();
    }
	
	private static String encryptString(String str){
		String ENStr="";

		for(int i=0;i<str.length();i++){

		    if(ENStr!=""){
		    	ENStr=ENStr+ (char) (str.charAt(i) +7);	
		    }else{
		    	ENStr = Character.toString((char) (str.charAt(i) +7));
		    }
		}

		return ENStr;
	}
	
	/**
	 * A public void method taking a View is the signature an XML onClick attribute calls. It loads
	 * the video interstitial and goes to the splash screen when the ad closes, fails, leaves the
	 * app, or is not ready once loaded.
	 */
	public void closeactivity_submit(View view){
        try {
            interstitial = null;
            interstitial = new InterstitialAd(ChildMainScreen.this);
            interstitial.setAdUnitId(getString(R.string.interstitial_Videoadid));

            AdRequest adRequest = new AdRequest.Builder().build();
            // Begin loading your interstitial.
            interstitial.loadAd(adRequest);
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
                public void onAdFailedToLoad(int errorCode) {
                    gotosplash_page();
                }

                @Override
                public void onAdLeftApplication() {

                    gotosplash_page();

                }

                private void displayInterstitial() {
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    }
                    else
                    {
                        gotosplash_page();
                    }
                }

            });

        }catch(Exception e){
            gotosplash_page();
        }
	}
	
	/**
	 * Connectivity alone is not enough: a request must get HTTP 200 within the 1000 ms connect
	 * and read timeouts. It blocks the calling thread, so every caller here waits for the round trip.
	 */
	public final boolean isInternetOn() {
         // A network counts only if it is connected or connecting; a null active network means
         // none, so false is returned without any request.
         ConnectivityManager cm = (ConnectivityManager) getBaseContext().getSystemService
                 (Context.CONNECTIVITY_SERVICE);
         NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
         boolean isConnected = activeNetwork != null &&
                 activeNetwork.isConnectedOrConnecting();

         if (isConnected) {
             // a connected network is only trusted if a real request succeeds
             try {
                 StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                 StrictMode.setThreadPolicy(policy);
                 URL url = new URL("http://www.google.com/");
                 HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                 // "Connection: close" asks the server not to keep the socket alive after this
                 // probe.
                 urlc.setRequestProperty("User-Agent", "test");
                 urlc.setRequestProperty("Connection", "close");
                 urlc.setConnectTimeout(1000);
                 urlc.setReadTimeout(1000);
                 urlc.connect();
                 // Any code other than 200, including a redirect the connection does not follow,
                 // returns false.
                 if (urlc.getResponseCode() == 200) { // 200 = "OK" code (http connection is fine).

                     urlc.disconnect();
                     return true;
                 } else {

                     urlc.disconnect();
                     return false;

                 }

             } catch (IOException e) {

                 return false;

             }
         } else {

             return false;
         }

	    }
	@Override
    public void onResume()
    {  // After a pause OR at startup
        super.onResume();
        // Runs at startup after onCreate and after every pause.
        TypefaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/Roboto-Thin.ttf");
    }
	@Override
    public void onPause()
    {
       super.onPause();

    }


	@Override
	protected void onStart() {

	  super.onStart();
	  try {
	    // Start and stop are paired in onStart and onStop so analytics sees when the activity is
	    // visible; failures are ignored.
	    GoogleAnalytics.getInstance(this).reportActivityStart(this);
	  } catch (Exception e) {

	  }
	}
	 
	@Override
	protected void onStop() {

	  super.onStop();
	  try {
	    GoogleAnalytics.getInstance(this).reportActivityStop(this);
	  } catch (Exception e) {

	  } 
	}
	 
	private boolean isMyServiceRunning(Class<?> serviceClass) {
	    ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
	    // Integer.MAX_VALUE asks for every running service; the match is by fully qualified class
	    // name.
	    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
	        if (serviceClass.getName().equals(service.service.getClassName())) {
	            return true;
	        }
	    }
	    return false;
	}

	@Override
	public void onBackPressed() {
        SharedPreferences spretrive_pacstatus=getSharedPreferences("com.example.gpstracker", MODE_PRIVATE);
        // A missing PAcStatus defaults to "pstatus", which is handled like "free", so the ad is
        // shown unless some other status was stored.
        String restored_PACStatus=spretrive_pacstatus.getString("PAcStatus", "pstatus");
        // free users see an interstitial before leaving
        if((restored_PACStatus.equalsIgnoreCase("free"))||(restored_PACStatus.equalsIgnoreCase("pstatus"))) {


            try {
                interstitial = null;
                interstitial = new InterstitialAd(ChildMainScreen.this);
                interstitial.setAdUnitId(getString(R.string.interstitial_Videoadid));

                AdRequest adRequest = new AdRequest.Builder().build();
                // Begin loading your interstitial.
                interstitial.loadAd(adRequest);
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
                    public void onAdFailedToLoad(int errorCode) {
                        gotosplash_page();
                    }


                    private void displayInterstitial() {
                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        } else {
                            gotosplash_page();
                        }
                    }
                });
            } catch (Exception e) {

                gotosplash_page();
            }
        }else{
            // A non-free status skips the ad and goes straight to the splash screen with request
            // code 7, the same route gotosplash_page takes.
            Intent startNewActivityOpen =new Intent(this, SplashScreen.class);
            startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(startNewActivityOpen, 7);
            finish();
        }


	    }

    /**
     * Opens SplashScreen and finishes this screen; every ad listener of the back and submit flows
     * ends here.
     */
    private void gotosplash_page() {
        Intent startNewActivityOpen =new Intent(this, SplashScreen.class);
        startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(startNewActivityOpen, 7);
        finish();
    }



    /**
     * Matches the two-argument View constructor used during inflation; setMenuBackground looks it
     * up by this signature.
     */
    static final Class<?>[] constructorSignature = new Class[] { Context.class, AttributeSet.class };

}
