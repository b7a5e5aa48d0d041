/*
 * Runs the login screen: it pre-fills the phone number from the device and the remembered email
 * from shared preferences, then on login sends both to the server's memberlogin.php. When the
 * reply's version matches the installed version name, the customer record is copied into public
 * static fields that other screens read (AdminAmt uses F_CUST_SEQ, F_CUST_AMT and v_url), and
 * Norder is started. A mismatch shows an update dialog instead. The member button opens Member
 * with v_membergbn set to "I". onCreate also derives shared pixel sizes from the display.
 */
package com.valnodex.cust;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyActivity extends Activity implements View.OnClickListener {

	/**
	 * Shared customer state: it stays null until memberlogin fills it from the JSON reply, and it
	 * lives for the process, not for this activity.
	 */
	public static String F_CUST_SEQ,  F_CUST_COMPNM, F_CUST_POSTNO,F_CUST_CD,
	F_CUST_GB, F_CUST_CLASS, F_CUST_PRS, F_CUST_DEPT, F_CUST_TELNO,
	F_CUST_HPNO,  F_CUST_POSTNO1, F_CUST_ADDR_DETAIL, F_CUST_ADDR1_DETAIL, F_CUST_BUNGI, F_PAY_GBN, 
	F_CUST_EMAIL, F_CUST_BUPJUNGDONGNM, F_CUST_BUPJUNGDONGNM1, F_CUST_BUPJUNGDONGNM2,
	F_CUST_ADDRDONG1, F_CUST_ADDRDONGNM1, F_CUST_DEPNO1, F_CUST_DEPNO_NAME1; 
	public static String F_CUST_AUTH, F_CUST_AMT, F_CUST_BANKCD,F_CUST_BANKNM, f_mile, f_fare, F_BRAN_CD;
	public static String F_ORDER_BIGO, F_CUST_ADDR1, F_CUST_ADDR2, F_CUST_ADDRDONG, F_CUST_ADDRDONGNM, F_CUST_POSTNO2;
	/**
	 * Base address prefixed to every request path, for example cust/memberlogin.php here and
	 * cust/compamt.php in AdminAmt.
	 */
	public static String v_membergbn, v_url = "https://service.example/";
	public static String F_CUST_ID, F_CUST_CARGB, F_CUST_PWD, PhoneNumber, F_CUST_ADDRDONGNM2,
			F_CUST_ADDRDONG2, F_CUST_DEPNO, F_CUST_DEPNO_NAME, F_CUST_BANKSEQ;
	public static String v_gbn,F_CUST_ADDR,F_INTERNETRSV_TIME, F_INTERNETEND_TIME, 
			F_INTERNETRSV_TIME1, F_INTERNETEND_TIME1, F_CHK1, F_CHK2, F_CHK3;
	/**
	 * Pixel sizes derived from the display in onCreate for use by other screens.
	 */
	public static int m_buttonsize, m_buttonsize1, m_textheight;
	/**
	 * Stays empty if the package lookup fails, so any non-empty server version then differs and
	 * triggers UpdateVersion.
	 */
	private String appVersion = "";
	/**
	 * Key in the "PrefName" preferences holding the remembered login email; an empty string means
	 * nothing is remembered.
	 */
	private String KEY_MY_PREFERENCE = "my_preference";
	
	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			 StrictMode.enableDefaults();
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myactivity);
		
		// current app version, compared with the server's at login
		try {
            appVersion = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        
        DisplayMetrics displayMetrics = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int deviceWidth = displayMetrics.widthPixels; 
        int deviceHeight = displayMetrics.heightPixels; 
        
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int buttonwidthPixels = (int) (120 * displayMetrics.density);		
		int buttonheightPixels = (int) (90 * displayMetrics.density);
		// Worked example: with a width of 1080 and a height of 1920, m_buttonsize is 205 (205.2
		// truncated), m_buttonsize1 is 143 (143.5 truncated) and m_textheight is 192.
		m_buttonsize = (int) (deviceWidth * 0.19);
		m_buttonsize1 = (int) (m_buttonsize * 0.7);
		m_textheight = (int) (deviceHeight * 0.1);
		
		Button bt1 = (Button) findViewById(R.id.btnmember); 
		bt1.setOnClickListener(this); 
		Button bt3 = (Button) findViewById(R.id.btnlogin); 
		bt3.setOnClickListener(this);
		
		// 사용자번호에 표시
		TelephonyManager systemService = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		// getLine1Number may return null or a short value, and those are shown unchanged.
		PhoneNumber = systemService.getLine1Number();
		if (PhoneNumber != null && PhoneNumber.length() >= 10) {
			// Keeps the last 10 characters and prefixes "0", so a 13-character value with a
			// country prefix becomes an 11-character number starting with 0.
			PhoneNumber = PhoneNumber.substring(PhoneNumber.length()-10, PhoneNumber.length());
			PhoneNumber = "0"+PhoneNumber;	
		}
		EditText et = (EditText) findViewById(R.id.loginhpno);
		et.setText(PhoneNumber);
		
		SharedPreferences prefs = getSharedPreferences("PrefName", MODE_PRIVATE);
		String text = prefs.getString(KEY_MY_PREFERENCE, "");
		EditText et1 = (EditText) findViewById(R.id.loginemail);
		et1.setText(text);
		CheckBox tmCheck = (CheckBox) findViewById(R.id.chkid);
		// The remember checkbox starts checked exactly when a non-empty email was stored.
		if (text==null || text.length()==0)
		   tmCheck.setChecked(false);
		else tmCheck.setChecked(true);
		
	}	
	
	public void UpdateVersion() {
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(MyActivity.this);
		// The dialog cannot be cancelled and has only Yes, which opens this package's store
		// listing through a market: URI.
		alt_bld.setMessage("업데이트버전이 있습니다").setCancelable(
				false).setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
				     Intent marketIntent = new Intent(Intent.ACTION_VIEW);
				     marketIntent.setData(Uri.parse("market://details?id=com.valnodex.cust"));
				     startActivity(marketIntent);
				}
		});
		AlertDialog alert = alt_bld.create();alert.setTitle("업데이트"); alert.show();
	}	
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnmember: 
			// Sets the shared mode flag to "I" before opening Member, and closes the login screen.
			v_membergbn = "I";
			Intent intent1 = new Intent(MyActivity.this, Member.class);
			startActivity(intent1);
			finish();
			break;
		case R.id.btnlogin:
    		memberlogin();
    		break;
		}
	}

	private void memberlogin() {
		StringBuilder sb = new StringBuilder();

		EditText et = (EditText) findViewById(R.id.loginemail);
		String s_loginemail  = et.getText().toString();
		EditText et1 = (EditText) findViewById(R.id.loginhpno);
		String s_loginhpno  = et1.getText().toString();
		
		// An empty email stops the login: the dialog's Yes only moves focus back to the email
		// field.
		if (s_loginemail.equals("")){
			AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
			alt_bld.setMessage("이메일을 입력하세요").setCancelable(
					false).setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					     EditText et = (EditText) findViewById(R.id.loginemail);
					     et.requestFocus();
					}
			});
			AlertDialog alert = alt_bld.create();alert.setTitle("로그인 실패"); alert.show();
		}else{
			CheckBox tmCheck = (CheckBox) findViewById(R.id.chkid);
			// The remembered email is saved or cleared before the request, so it is updated even
			// when the login then fails.
			if (tmCheck.isChecked()){
				SharedPreferences prefs = getSharedPreferences("PrefName", MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString(KEY_MY_PREFERENCE, s_loginemail);
				editor.commit();  
			}else {
				SharedPreferences prefs = getSharedPreferences("PrefName", MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString(KEY_MY_PREFERENCE, "");
				editor.commit();
			}
			try {
				URL url = new URL(v_url+"cust/memberlogin.php?" 
						+ "f_loginemail=" + URLEncoder.encode(s_loginemail, "UTF-8")
						+ "&f_loginhpno=" + URLEncoder.encode(s_loginhpno, "UTF-8"));

				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				if (conn != null) {
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					conn.setUseCaches(false);
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
						for (;;) {
							String line = br.readLine();
							if (line == null)
								break;
							sb.append(line + "\n");
						}
						br.close();
					}else Toast.makeText(this, "회원로그인에러", Toast.LENGTH_SHORT).show();
					conn.disconnect();
				}
			} catch (Exception e) {
				Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
				// A failed request shows the exception text and skips parsing.
				return;
			}

			String jsonString = sb.toString();
			try {
				JSONArray ja = new JSONArray(jsonString);

				// Comparing the length as text to "0" is the same as checking for a non-empty
				// array; an empty array means no matching customer.
				if (!String.valueOf(ja.length()).equals("0")) {
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jo = ja.getJSONObject(i);
							
						String version = String.valueOf(jo.getString("version"));
						
						// A version mismatch returns before any field is assigned, so the shared
						// state keeps its earlier values.
						if (!version.equals(appVersion.toString())) {
							UpdateVersion(); return;
						}

						// getString throws JSONException on a missing key; the fields assigned
						// before that key keep their new values, and the catch shows a toast.
						F_BRAN_CD = String.valueOf(jo.getString("F_BRAN_CD"));
						F_CUST_CD = String.valueOf(jo.getString("F_CUST_CD"));
						F_CUST_GB = String.valueOf(jo.getString("F_CUST_GB"));
						F_CUST_ID = String.valueOf(jo.getString("F_CUST_ID"));
						F_CUST_PWD = String.valueOf(jo.getString("F_CUST_PWD"));
					
						F_CUST_COMPNM = String.valueOf(jo.getString("F_CUST_COMPNM"));
						F_CUST_CLASS = String.valueOf(jo.getString("F_CUST_CLASS"));
						F_CUST_PRS = String.valueOf(jo.getString("F_CUST_PRS"));
						F_CUST_DEPT = String.valueOf(jo.getString("F_CUST_DEPT"));
						F_CUST_TELNO = String.valueOf(jo.getString("F_CUST_TELNO"));
						F_CUST_HPNO = String.valueOf(jo.getString("F_CUST_HPNO"));
						F_CUST_ADDRDONG = String.valueOf(jo.getString("F_CUST_ADDRDONG"));						
						F_CUST_ADDRDONGNM = String.valueOf(jo.getString("F_CUST_ADDRDONGNM"));						
						F_CUST_POSTNO = String.valueOf(jo.getString("F_CUST_POSTNO"));
						F_CUST_ADDR = String.valueOf(jo.getString("F_CUST_ADDR"));
						F_CUST_ADDR_DETAIL = String.valueOf(jo.getString("F_CUST_ADDR_DETAIL"));
						F_PAY_GBN = String.valueOf(jo.getString("F_PAY_GBN"));
						F_CUST_EMAIL = String.valueOf(jo.getString("F_CUST_EMAIL"));
						// The sequence comes from the "F_SEQ" key; AdminAmt sends it as
						// F_CUST_SEQ.
						F_CUST_SEQ = String.valueOf(jo.getString("F_SEQ"));
						F_CUST_BANKCD = String.valueOf(jo.getString("F_CUST_BANKCD"));
						F_CUST_BANKSEQ = String.valueOf(jo.getString("f_bankseq"));
						F_CUST_BANKNM = String.valueOf(jo.getString("F_CUST_BANKNM"));
						F_CUST_DEPNO = String.valueOf(jo.getString("F_CUST_DEPNO"));
						F_CUST_DEPNO_NAME = String.valueOf(jo.getString("F_CUST_DEPNO_NAME"));						
						F_CUST_BUNGI = String.valueOf(jo.getString("F_CUST_BUNGI"));
						
						// The balance shown, and later replaced, by AdminAmt.
						F_CUST_AMT = String.valueOf(jo.getString("F_CUST_AMT"));
						F_CUST_DEPNO1 = String.valueOf(jo.getString("F_CUST_DEPNO1"));
						F_CUST_DEPNO_NAME1 = String.valueOf(jo.getString("F_CUST_DEPNO_NAME1"));
						
						F_CUST_AUTH = String.valueOf(jo.getString("F_CUST_AUTH"));
						
						// This field is filled from the F_CUST_ADDRDONGNM1 key.
						F_CUST_BUPJUNGDONGNM = String.valueOf(jo.getString("F_CUST_ADDRDONGNM1"));
						
						F_INTERNETRSV_TIME = String.valueOf(jo.getString("F_INTERNETRSV_TIME"));
						F_INTERNETEND_TIME= String.valueOf(jo.getString("F_INTERNETEND_TIME"));
						F_INTERNETRSV_TIME1 = String.valueOf(jo.getString("F_INTERNETRSV_TIME1"));
						F_INTERNETEND_TIME1= String.valueOf(jo.getString("F_INTERNETEND_TIME1"));
						
						F_CHK1 = String.valueOf(jo.getString("F_CHK1"));
						F_CHK2 = String.valueOf(jo.getString("F_CHK2"));
						F_CHK3 = String.valueOf(jo.getString("F_CHK3"));
						
						F_CUST_CARGB =  String.valueOf(jo.getString("F_CUST_CARGB"));
						
						// Clears Norder's order number before opening it, so Norder starts without
						// a carried-over order.
						Norder.n_orderbunho="";
						Intent intentNorder = new Intent(MyActivity.this, Norder.class);
						startActivity(intentNorder);
						finish();
					}
					
				} else {
					Toast.makeText(this,
							" 고객정보가 없습니다 \n 다시 확인해주십시오", Toast.LENGTH_SHORT).show();
				}

			} catch (JSONException e) {
				Toast.makeText(this, "" + e.toString(), Toast.LENGTH_SHORT).show();
			}
		}
	}

}
