/*
 * Sends the entered PIN with the phone's IMEI and SIM id to the server in one blocking GET and
 * reads the reply as text. A reply that parses as an int is the child id: it is written to
 * childinfo and ChildMainScreen replaces this screen. Any other reply is shown as a toast. A
 * failed or non-200 request shows NoResponse.
 */
package com.eldaren.track;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Links this phone to a parent by the PIN that the parent got for this child; the server's
 * child id is kept in the private file childinfo.
 */
public class AddpinActivity extends Activity {
	EditText pintxt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addpin);
		pintxt = (EditText) findViewById(R.id.pintxt);
	}

	public void addpin_submit(View view) {
		// A blank PIN ends here with the field's required error, and nothing is sent.
		if (!Validation.hasText(pintxt)) {
			return;
		}
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String imeinumber = tm.getDeviceId();
		String simuid = tm.getSimSerialNumber();
		// When no SIM serial can be read, the subscriber id is sent as SimUid instead.
		if (simuid == null) {
			simuid = tm.getSubscriberId();
		}
		String urlstr = "https://locator-service.example/trackappaddpin.aspx?Pin=" + URLEncoder.encode(pintxt.getText().toString().trim())
				+ "&IMEI=" + imeinumber + "&SimUid=" + simuid;
		// Lifts the StrictMode thread policy so the network call below may run on this thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(urlstr).openConnection();
			// A timeout raises an IOException, which ends in the NoResponse toast.
			conn.setConnectTimeout(1000);
			conn.setReadTimeout(2000);
			if (conn.getResponseCode() == 200) {
				InputStreamReader is = new InputStreamReader(conn.getInputStream(), "UTF-8");
				StringBuffer sb = new StringBuffer();
				int ch;
				while ((ch = is.read()) != -1) {
					sb.append((char) ch);
				}
				is.close();
				String responsestr = sb.toString().trim();
				try {
					// Only the parse matters. A reply such as "This PIN is not valid." throws here
					// and is toasted as it stands.
					Integer.parseInt(responsestr);
					FileOutputStream fOut = openFileOutput("childinfo", MODE_PRIVATE);
					fOut.write(responsestr.getBytes());
					fOut.close();
					startActivity(new Intent(this, ChildMainScreen.class));
					finish();
				} catch (NumberFormatException e) {
					Toast.makeText(getBaseContext(), responsestr, Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(getBaseContext(), getString(R.string.NoResponse), Toast.LENGTH_SHORT).show();
			}
			conn.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getBaseContext(), getString(R.string.NoResponse), Toast.LENGTH_SHORT).show();
		}
	}
}
