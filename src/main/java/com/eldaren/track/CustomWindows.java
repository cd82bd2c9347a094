/*
 * Sets up an activity with a custom title bar whose title comes from saved preferences and whose
 * link toggles the screen between a map frame and a location list. A click while the list shows
 * hides it and shows the map. A click while the map shows either loads an interstitial ad first or
 * goes straight to gotolistview_page, depending on the stored PAcStatus and on isInternetOn. Every
 * path back to the list ends in gotolistview_page. The listener and gotolistview_page read the
 * same preferences file and view ids, so they must stay in step.
 */
package com.eldaren.track;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class CustomWindows extends Activity {
	protected ImageButton icon;
	protected TextView Linkmaplist;
	 protected TextView titlename;
	InterstitialAd interstitial;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must run before setContentView, or Android rejects the request;
		// setFeatureInt then fills the custom title area with window_title.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.title);
		final Typeface face = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
		TypefaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/Roboto-Regular.ttf"); 

	  

		Linkmaplist = (TextView) findViewById(R.id.icon);
		titlename=(TextView) findViewById(R.id.custometitlename);
		
		 titlename.setTypeface(face, Typeface.BOLD);
		 Linkmaplist.setTypeface(face, Typeface.BOLD);
	
		final SharedPreferences prefs =getSharedPreferences("com.example.gpstracker", Context.MODE_PRIVATE);
		// A missing name gives "hello"; the value "my" in any case, e.g. "My", shows the
		// own-location title string instead of a name.
		String ChildName = prefs.getString("childname", "hello");
		if(ChildName.equalsIgnoreCase("my"))
		{titlename.setText(getApplicationContext().getString(R.string.AppMyLoc_title));
			
		}
		else
		{titlename.setText(ChildName);
			
		}

		Linkmaplist.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ListView listView=(ListView)findViewById(R.id.locationlistView);
				FrameLayout frmlayout=(FrameLayout)findViewById(R.id.FrameLayoutid);
				
				
				// Only "free" and the default "pstatus" (nothing stored) count as the free case;
				// any other stored value takes the other branch here and in gotolistview_page.
				String restoredPACStatus = prefs.getString("PAcStatus", "pstatus");
		

				LinearLayout seekbarlayout=(LinearLayout)findViewById(R.id.linearLayout2);
				SeekBar hseekbar=(SeekBar)findViewById(R.id.LHMseekBar);

				
				// A visible list means this click switches to the map, and the label becomes the
				// list text so the next click goes back.
				if(listView.getVisibility()==View.VISIBLE)
				{listView.setVisibility(View.GONE);
				Linkmaplist.setText(getApplicationContext().getString(R.string.AppMyLoc_list));
				hseekbar.setVisibility(View.VISIBLE);
				// In the free case only the seek bar is shown; any other status also shows the
				// layout that holds it.
				if(restoredPACStatus.equalsIgnoreCase("free")||restoredPACStatus.equalsIgnoreCase("pstatus"))
				{
					hseekbar.setVisibility(View.VISIBLE);
				
					
				}
				else
				{
					
					seekbarlayout.setVisibility(View.VISIBLE);
				}
				
				
				
				
				frmlayout.setVisibility(View.VISIBLE);}
				else
				{
					
					
                    // Only the free case with a working connection shows an ad; every other case
                    // opens the list at once.
                    if(restoredPACStatus.equalsIgnoreCase("free")||restoredPACStatus.equalsIgnoreCase("pstatus"))
                    {if(isInternetOn())
                    {try{
                		
    					interstitial=null;
    					interstitial=new InterstitialAd(CustomWindows.this);
    					interstitial.setAdUnitId(getString(R.string.interstitial_adid));
    					
    					AdRequest adRequest = new AdRequest.Builder().build();
    	        
    					interstitial.loadAd(adRequest);
    					// Closing the ad, a load failure and leaving the app all end in
    					// gotolistview_page; calling it more than once only repeats the same
    					// visibility settings.
    					interstitial.setAdListener(new AdListener() {
    			    		   public void onAdLoaded() {
    			   		     displayInterstitial();
    			   		    }
    			   		    public void onAdClosed() {
    			   		    	gotolistview_page();
    			   		    }
    			   		    
    			   		   public void onAdFailedToLoad(int errorCode) {
    			   			gotolistview_page();
    			   		    }
    			   		   public void onAdLeftApplication() {
    			   		    	gotolistview_page();
    			   		    }

    			   		     private void displayInterstitial() {
    			   		      // The isLoaded check keeps show() from running on an ad that is not
    			   		      // ready.
    			   		      if (interstitial.isLoaded()) {
    			   		    	
    			   		    		  interstitial.show();
    			   		    			
    			   		      } else {
    			   		        // ad not loaded, show the list directly
    			   		    	  gotolistview_page();
    			   		      }
    			   		     }
    			   		   
    			   		  });
    			   		    	
                		
                	}catch(Exception e)
                	{
                		// Any exception while building or loading the ad falls back to the list,
                		// so the click still switches views.
                		gotolistview_page();
                	}
                	
                	
                }else
                {
                	
                	gotolistview_page();
                }
                    }else
                    {
                    	gotolistview_page();
                    
                    }
                    				
				}
				

			
			}

			 
		
		});

	}

	
	/**
	 * Shows the list, hides the map frame and sets the label to the map text. In the free case it
	 * hides only the seek bar; otherwise it hides the whole layout that holds it.
	 */
	protected void gotolistview_page() {
		ListView listView=(ListView)findViewById(R.id.locationlistView);
		FrameLayout frmlayout=(FrameLayout)findViewById(R.id.FrameLayoutid);
		
		
		String restoredPACStatus = getSharedPreferences("com.example.gpstracker", Context.MODE_PRIVATE).getString("PAcStatus", "pstatus");
		

		LinearLayout seekbarlayout=(LinearLayout)findViewById(R.id.linearLayout2);
		SeekBar hseekbar=(SeekBar)findViewById(R.id.LHMseekBar);

		
		listView.setVisibility(View.VISIBLE);
		Linkmaplist.setText(getApplicationContext().getString(R.string.AppMyLoc_map));
		if(restoredPACStatus.equalsIgnoreCase("free")||restoredPACStatus.equalsIgnoreCase("pstatus"))
		{
			hseekbar.setVisibility(View.GONE);
		
			
		}
		else
		{
			
			seekbarlayout.setVisibility(View.GONE);
		}
		
		
		
		
		frmlayout.setVisibility(View.GONE);
		
	}


	/**
	 * The View parameter matches the signature a layout's onClick attribute requires; the method
	 * just finishes the activity.
	 */
	public void retruntohome(View V)
	{
		
 			finish(); 
		
	
	}
	/**
	 * Checks in two steps: first an active network that is connected or connecting, then a request
	 * to google.com that must answer 200. With no active network it returns false without any
	 * request; a connected network whose request times out or answers any other code, e.g. 204,
	 * also returns false.
	 */
	public boolean isInternetOn() {
		   boolean isOnline=false;
		
	    ConnectivityManager cm = (ConnectivityManager)this.getBaseContext().getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo n = cm.getActiveNetworkInfo();
        if (n != null && n.isConnectedOrConnecting())
            isOnline = true;
        else
        {
        	isOnline=false;
        }

        if(isOnline==true)
        {
        	 try {
        		    // Allows network on the calling thread, so this check blocks the UI thread up
        		    // to the connect and read timeouts.
        		    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        		    StrictMode.setThreadPolicy(policy);
        		    	
                URL url = new URL("http://www.google.com/");
                HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                urlc.setRequestProperty("User-Agent", "test");
                urlc.setRequestProperty("Connection", "close");
                // Connect and read timeouts of 1000 ms; a slow network reports offline.
                urlc.setConnectTimeout(1000); 
                urlc.setReadTimeout(1000);
                urlc.connect();
                if (urlc.getResponseCode() == 200) { 
                    isOnline=true;
                }else
                {isOnline=false;}
                urlc.disconnect();
            } catch (IOException e) {       
               isOnline=false;
            }
        }
	        return isOnline;
	}
	
}
