/*
 * Lists records fetched from the server for the signed-in customer, filtered by the text in the
 * search box, and lets the user open other screens. order_search clears the table, fetches JSON
 * from cust/myadminlist.php, adds one five-cell row per element, then shows the row count and the
 * comma-formatted sum of the F_AMT column. order_search runs in onCreate, on the search button and
 * on Enter in the search box. Clicking a row copies its five cell texts into the public static m_
 * fields and then starts AdminAmt. The navigation buttons start another activity and finish this
 * one.
 */
package com.valnodex.cust;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class MyAdmin  extends Activity implements View.OnClickListener {
	/**
	 * Static reference to the most recently created instance of this activity, set in onCreate.
	 */
	public static Context mContext;
    public static String s_gbn;
	EditText edittext;
	/**
	 * Filled by a row click from that row's cells, in column order, just before AdminAmt starts;
	 * being static, they keep the last clicked row after this activity is gone.
	 */
	public static String m_seq,m_CUST_PRS,m_CUST_DEPT,m_CUST_HPNO,m_AMT,m_gbn;

	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
	    // Turns on StrictMode's default detection only above GINGERBREAD_MR1; order_search does
	    // network I/O on the calling thread, so it falls under this detection.
	    if(android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
	    	StrictMode.enableDefaults();
	    }
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myadmin);
		mContext = this;
		
		Button bt1 = (Button)findViewById(R.id.mcmdorder1);
		bt1.setOnClickListener(this);
		Button bt = (Button) findViewById(R.id.mcmdinfo1);
		bt.setTextColor(Color.RED);
		bt.setTextSize(17.0f);
		bt.setBackgroundResource(R.drawable.rounded_corner1);
		bt.setOnClickListener(this);
		Button bt4 = (Button)findViewById(R.id.mcmdexit1);
		bt4.setOnClickListener(this);
		Button bt2 = (Button)findViewById(R.id.mcmduse1);
		bt2.setOnClickListener(this);
		Button bt6 = (Button)findViewById(R.id.mcdmsearch);
		bt6.setOnClickListener(this);
		Button bt14 = (Button)findViewById(R.id.mcmdkongi1);
		bt14.setOnClickListener(this);
		
		// The first search runs before the edittext field is assigned; this works because
		// order_search looks up txtsearch itself instead of using the field.
		order_search();
		
		edittext =(EditText)findViewById(R.id.txtsearch);
		edittext.setOnKeyListener(new OnKeyListener() { 
			public boolean onKey(View v, int keyCode, KeyEvent event) {
          	if((event.getAction()==KeyEvent.ACTION_DOWN)&&(keyCode==KeyEvent.KEYCODE_ENTER)){
            // 엔터키 입력 시 검색
          		if (edittext.getText().toString().equals("")) {  } else { order_search(); }
          	// Returning false in both branches leaves the key event to the EditText's default
          	// handling.
          	return false; 
          	}
          	return false; 
          	}
          });	
 

	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@SuppressLint({"NewApi", "NewApi"})
	public void onClick(View v) {
	switch (v.getId())
	{
    case R.id.mcmdorder1:
    	// Cleared before Norder starts, so Norder begins with no order number carried over.
    	Norder.n_orderbunho = "";
		Intent intent1 = new Intent(this, Norder.class);
		startActivity(intent1);
		finish();
        break;
    case R.id.mcmduse1:
		Intent intentMyUse = new Intent(this, MyUse.class);
		startActivity(intentMyUse);
		finish();
        break;
    case R.id.mcmdinfo1:
    	// Member opens only when a customer sequence exists, with v_membergbn set to "U" first;
    	// null or empty shows a toast and stays here.
    	if(MyActivity.F_CUST_SEQ==null || MyActivity.F_CUST_SEQ.length()==0) {
        	Toast.makeText(this,"회원가입 후 사용하실 수 있습니다",Toast.LENGTH_SHORT).show();
    	} else {
    		MyActivity.v_membergbn = "U";
    		Intent intentMember = new Intent(this, Member.class);
    		startActivity(intentMember);
    		finish();
    	}
        break;
    case R.id.mcmdkongi1:
		Intent intentMyMile = new Intent(this, MyMile.class);
		startActivity(intentMyMile);
		finish();
        break;
    // Sends the task to the back, finishes this activity, then kills the whole process, so nothing
    // after this case runs.
    case R.id.mcmdexit1:
        Toast.makeText(this, "a", Toast.LENGTH_SHORT).show();
        moveTaskToBack(true);
		finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        break;
    case R.id.mcdmsearch:
    	order_search();
    	break;
    }
	}
	
	public void order_search() {
		TableLayout tv = (TableLayout)findViewById(R.id.TableLayout1);
		int childCount  = tv.getChildCount();
		// Removes every existing row first, so repeated searches replace the table instead of
		// appending to it.
		tv.removeViews(0, childCount);
		
		EditText bt1 = (EditText)findViewById(R.id.txtsearch);
		String s_name = bt1.getText().toString();	
		try {
			// Encodes the name for the query string, e.g. a space becomes "+"; UTF-8 is a charset
			// every Java platform must support, so the empty catch should not be reached.
			s_name = URLEncoder.encode(s_name,"utf-8");
		} catch (UnsupportedEncodingException e) {
		}
		
		StringBuilder sb = new StringBuilder();
		try {
			URL url = new URL(MyActivity.v_url + "cust/myadminlist.php?F_CUSTOMER_SEQ=" + MyActivity.F_CUST_SEQ + "&s_name=" + s_name);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	
			if (conn != null) {
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				conn.setUseCaches(false);
				// A non-200 response leaves sb empty; new JSONArray("") then throws a
				// JSONException, which the lower catch shows as a toast, leaving the table empty.
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					BufferedReader br = 
							new BufferedReader(new InputStreamReader(conn.getInputStream()));
					while (true) {
						String line = br.readLine();
						if (line == null) break;
						sb.append(line + "\n");
					}
					br.close();
				}
				conn.disconnect();
			}
		} catch (Exception ex){
			// Connection or read failures show the exception text and return with the table
			// already cleared and the totals untouched.
			Toast.makeText(this, ex.toString(), Toast.LENGTH_SHORT).show();
			return;
		}
		
		String jsonString = sb.toString();
		try {
			int totfee = 0;
			JSONArray ja = new JSONArray(jsonString);
			TextView et3 = (TextView)findViewById(R.id.totcnt);
			// The count is set before any row is parsed, so if row 3 of 10 fails, the count shows
			// 10 while the table holds 2 rows and totamt keeps its old value.
			et3.setText(String.valueOf(ja.length()));
			
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jo = ja.getJSONObject(i); 
				TableRow r1 = new TableRow(this);
				r1.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
				r1.setClickable(true);
				
				// Column 0 holds f_seq in tiny text; the row listener reads it back by index 0, so
				// the column order here must match the getChildAt indexes below.
				TextView t1 = new TextView(this);
				String s_seq = String.valueOf(jo.getString("f_seq"));
		    	t1.setText(s_seq);
		    	t1.setBackgroundResource(R.drawable.editstyle);
				t1.setTextAppearance(MyAdmin.this, R.style.HeaderText);
				t1.setTextSize(5.0f);
		    	r1.addView(t1);

				TextView t2 = new TextView(this);
				String s_CUST_PRS = String.valueOf(jo.getString("F_CUST_PRS"));
		    	t2.setText(s_CUST_PRS);
				t2.setBackgroundResource(R.drawable.editstyle);
		    	t2.setTextAppearance(MyAdmin.this, R.style.HeaderText);
				// Width 0 with a weight makes the columns share the row width by weight: 0.08,
				// 0.1, 0.14 and 0.1 across columns 1 to 4.
				TableRow.LayoutParams childParam1 = new TableRow.LayoutParams(0,LayoutParams.WRAP_CONTENT);
				childParam1.weight = 0.08f;
				t2.setLayoutParams(childParam1);
				t2.setTextSize(17.0f);
				t2.setSingleLine();
				t2.setGravity(Gravity.CENTER_VERTICAL);
		    	r1.addView(t2);
		    	
				TextView t3 = new TextView(this);
				String s_CUST_DEPT = String.valueOf(jo.getString("F_CUST_DEPT"));
		    	t3.setText(s_CUST_DEPT);
				t3.setBackgroundResource(R.drawable.editstyle);
				t3.setTextAppearance(MyAdmin.this, R.style.HeaderText);
		    	t3.setSingleLine();
				TableRow.LayoutParams childParam2 = new TableRow.LayoutParams(0,LayoutParams.WRAP_CONTENT);
				childParam2.weight = 0.1f;
				t3.setLayoutParams(childParam2);
				t3.setTextSize(17.0f);
				t3.setGravity(Gravity.CENTER_VERTICAL);
		    	r1.addView(t3);
		    	
				TextView t4 = new TextView(this);
				String s_CUST_HPNO = String.valueOf(jo.getString("F_CUST_HPNO"));
		    	t4.setText(s_CUST_HPNO);
				t4.setBackgroundResource(R.drawable.editstyle);
				t4.setTextAppearance(MyAdmin.this, R.style.HeaderText);
				t4.setTextSize(17.0f);
		    	t4.setSingleLine();
				TableRow.LayoutParams childParam3 = new TableRow.LayoutParams(0,LayoutParams.WRAP_CONTENT);
				childParam3.weight = 0.14f;
				t4.setLayoutParams(childParam3);
				t4.setGravity(Gravity.CENTER_VERTICAL);
		    	r1.addView(t4);
		    	
				TextView t5 = new TextView(this);
				String s_AMT = String.valueOf(jo.getString("F_AMT"));
		    	t5.setText(s_AMT);
				t5.setBackgroundResource(R.drawable.editstyle);
				t5.setTextAppearance(MyAdmin.this, R.style.HeaderText);
				TableRow.LayoutParams childParam4 = new TableRow.LayoutParams(0,LayoutParams.WRAP_CONTENT);
				childParam4.weight = 0.1f;
				t5.setLayoutParams(childParam4);
				t5.setTextSize(17.0f);
				t5.setGravity(Gravity.CENTER_VERTICAL);
				t5.setSingleLine();
		    	r1.addView(t5);

		    	// Commas are stripped before parsing, e.g. "12,500" adds 12500; a value that still
		    	// isn't an integer throws NumberFormatException, caught below.
		    	totfee += Integer.parseInt(s_AMT.replace(",", ""));
				tv.addView(r1);
				
				r1.setOnClickListener(new OnClickListener() {
	    	       public void onClick(View v) {
	    	    	   TableRow row1 = (TableRow) v;
	    	    	   // Values are read back from the clicked row's cells rather than from the
	    	    	   // loop variables, so each row reports its own texts.
	    	    	   TextView child = (TextView) row1.getChildAt(0);
	    	    	   m_seq = child.getText().toString();
	    	    	   TextView child1 = (TextView) row1.getChildAt(1);
	    	    	   m_CUST_PRS = child1.getText().toString();
	    	    	   TextView child2 = (TextView) row1.getChildAt(2);
	    	    	   m_CUST_DEPT = child2.getText().toString();
	    	    	   TextView child3 = (TextView) row1.getChildAt(3);
	    	    	   m_CUST_HPNO = child3.getText().toString();
	    	    	   TextView child4 = (TextView) row1.getChildAt(4);
	    	    	   m_AMT = child4.getText().toString();

		    	Intent intentMyAdmin = new Intent(MyAdmin.this,AdminAmt.class);
		    	startActivity(intentMyAdmin);
	    	        }
	    	    }); 				
				
				

			}
			TextView et4 = (TextView)findViewById(R.id.totamt);
			// The int total is turned into text and reformatted with thousands separators by
			// makeStringComma.
			et4.setText(makeStringComma(String.valueOf(totfee)));
		} catch (JSONException | NumberFormatException e) {
	        Toast.makeText(this, ""+e.toString(), Toast.LENGTH_SHORT).show();
		}
	}
	
    protected String makeStringComma(String str) {
	   // String.valueOf of an int is never empty, so this branch only matters for other callers; a
	   // non-numeric string throws NumberFormatException from parseLong.
	   if (str.length() == 0) {
	          return "";
	   }
	   long value = Long.parseLong(str);
	   // Groups digits in threes, e.g. 1234567 becomes "1,234,567" and 0 becomes "0".
	   DecimalFormat format = new DecimalFormat("###,###");
	   return format.format(value);
    }	
	
}
