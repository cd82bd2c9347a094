package com.eldaren.track;

import android.app.Activity;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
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
		if (!Validation.isEmailAddress(txtemail, true)) {
			return;
		}
		String urlstr = "https://server.example/trackappforgotpwd.aspx?Email=" + URLEncoder.encode(txtemail.getText().toString().trim());
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(urlstr).openConnection();
			if (conn.getResponseCode() == 200) {
				InputStream is = conn.getInputStream();
				StringBuffer sb = new StringBuffer();
				int ch;
				while ((ch = is.read()) != -1) {
					sb.append((char) ch);
				}
				Toast.makeText(getBaseContext(), sb.toString(), Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(getBaseContext(), getString(R.string.NoResponse), Toast.LENGTH_SHORT).show();
			}
			conn.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
