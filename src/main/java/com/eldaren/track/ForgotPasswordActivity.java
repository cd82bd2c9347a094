/*
 * Checks the email field, sends the address to the server in one blocking GET and shows the reply
 * body, as it stands, in a long toast. A non-200 status or an IOException, timeouts included,
 * gives the NoResponse toast instead. The request runs on the calling thread once the StrictMode
 * policy is lifted.
 */
package com.eldaren.track;

import android.app.Activity;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the server to send a parent's password to the given email, and shows its answer.
 */
public class ForgotPasswordActivity extends Activity {
	EditText txtemail;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgotpwd);
		txtemail = (EditText) findViewById(R.id.fpwdemailtxt);
	}

	public void fpwd_submit(View view) {
		// The email is required: a blank field gets the required error and a malformed one gets
		// invalid email, and in both cases no request is made.
		if (!Validation.isEmailAddress(txtemail, true)) {
			return;
		}
		String urlstr = "https://server.example/trackappforgotpwd.aspx?Email=" + URLEncoder.encode(txtemail.getText().toString().trim());
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(urlstr).openConnection();
			// Allows at most 1 s to connect and 2 s for each read.
			conn.setConnectTimeout(1000);
			conn.setReadTimeout(2000);
			if (conn.getResponseCode() == 200) {
				InputStreamReader is = new InputStreamReader(conn.getInputStream(), "UTF-8");
				StringBuffer sb = new StringBuffer();
				int ch;
				// Reads one char at a time until the reader returns -1; the reader does the UTF-8
				// decoding.
				while ((ch = is.read()) != -1) {
					sb.append((char) ch);
				}
				is.close();
				Toast.makeText(getBaseContext(), sb.toString(), Toast.LENGTH_LONG).show();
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
