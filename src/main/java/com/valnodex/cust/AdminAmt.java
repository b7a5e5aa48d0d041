/*
 * Shows one record's number, person, phone and amount (from MyAdmin's static fields) together with
 * the logged-in customer's current amount (MyActivity.F_CUST_AMT), and takes a pay amount typed by
 * the user. The order button sends that amount with the record number and the customer's sequence
 * and amount to the server's compamt.php. It then stores the returned f_cust_amt back into
 * MyActivity.F_CUST_AMT, closes the screen and has MyAdmin re-run order_search. It relies on
 * MyActivity's login having filled F_CUST_SEQ, F_CUST_AMT and v_url beforehand.
 */
package com.valnodex.cust;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdminAmt extends Activity implements View.OnClickListener {
	EditText edittext;

	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		// Turns on StrictMode's default detection with logging; save_amt later does its HTTP
		// request on the UI thread under this policy.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
		 StrictMode.enableDefaults();
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adminamt);
		
		Button bt = (Button) findViewById(R.id.cmdjexit);
		bt.setOnClickListener(this);
		Button btcmdjorder = (Button) findViewById(R.id.cmdjorder);		
		btcmdjorder.setOnClickListener(this);

		// Each value gets a leading space through string concatenation, so a null static shows as
		// " null".
		TextView t_bunho = (TextView) findViewById(R.id.p_bunho);	
		t_bunho.setText(" "+MyAdmin.m_seq);
		TextView t_name = (TextView) findViewById(R.id.p_name);	
		t_name.setText(" "+MyAdmin.m_CUST_PRS);
		TextView t_hpno = (TextView) findViewById(R.id.p_hpno);	
		t_hpno.setText(" "+MyAdmin.m_CUST_HPNO);
		TextView t_jamt = (TextView) findViewById(R.id.p_jamt);	
		t_jamt.setText(" "+MyAdmin.m_AMT);
		TextView t_pamt = (TextView) findViewById(R.id.p_amt);	
		t_pamt.setText(" "+MyActivity.F_CUST_AMT);
		
		
		edittext = (EditText) findViewById(R.id.p_payamt);	
		// Both branches return false, so Enter is never consumed and goes on to the field's
		// default handling.
		edittext.setOnKeyListener(new View.OnKeyListener() {
		    @Override
		    public boolean onKey(View v, int keyCode, KeyEvent event) {	
		        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
		        	if (edittext.equals("")){
		        	}
		            
		            return false;
		        }
		        return false;
		    }
		});
		
		edittext.setFocusable(true);
		edittext.setCursorVisible(true);
		// Focus is set before showSoftInput so that the keyboard opens for the pay amount field.
		edittext.requestFocus();
	    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.showSoftInput(edittext, 0); 
		
	}	


	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onClick(View v) {	
		switch (v.getId()) {
			case R.id.cmdjexit:
				finish();
				break;
	
			// save_amt runs first, so F_CUST_AMT is already updated when MyAdmin's order_search
			// reloads; on a request failure save_amt has already called finish itself.
			case R.id.cmdjorder:
				save_amt();
				finish();
				((MyAdmin) MyAdmin.mContext).order_search();
				break;

			}

	}		

	public void save_amt(){
		EditText txtp_payamt = (EditText) findViewById(R.id.p_payamt);
		String payamt = txtp_payamt.getText().toString();
		// The number is read back from the label, which includes the leading space added in
		// onCreate; URLEncoder turns that space into "+", so " 12" is sent as "+12".
		TextView txtp_bunho = (TextView) findViewById(R.id.p_bunho);
		String seq = txtp_bunho.getText().toString();

		StringBuilder sb = new StringBuilder();
	
		try {
			// The customer sequence and amount go into the query as they are, while the pay amount
			// and record number are URL-encoded as UTF-8.
			URL url = new URL(MyActivity.v_url+"cust/compamt.php?" + "F_CUST_SEQ=" + MyActivity.F_CUST_SEQ+
					 "&F_CUST_AMT=" + MyActivity.F_CUST_AMT+
					 "&s_payamt=" + URLEncoder.encode(payamt, "UTF-8")+
					 "&s_seq=" + URLEncoder.encode(seq, "UTF-8"));
	
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			if (conn != null) {
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				conn.setUseCaches(false);
				// Only a 200 response is read; otherwise sb stays empty and parsing "" below
				// throws JSONException, which shows a toast.
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					BufferedReader br = new BufferedReader(
							new InputStreamReader(conn.getInputStream()));
					for (;;) {
						String line = br.readLine();
						if (line == null)
							break;
						sb.append(line + "\n");
					}
					br.close();
				}
				conn.disconnect();
			}
		} catch (Exception e) {
			// Any request error (bad URL, timeout, I/O) is shown and the screen closes; returning
			// skips the JSON parsing.
			Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		String jsonString = sb.toString();
		try {
			JSONArray ja = new JSONArray(jsonString);

			// Each element overwrites F_CUST_AMT, so the last element's f_cust_amt wins; an empty
			// array leaves the amount unchanged.
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jo = ja.getJSONObject(i);				
				MyActivity.F_CUST_AMT = jo.getString("f_cust_amt");			
			}

		} catch (JSONException e) {
			Toast.makeText(this, "" + e.toString(), Toast.LENGTH_SHORT)
					.show();
		}
	}

}
