/*
 * Lists records for the signed-in customer between two dates, with the total of the F_CUST_MILEAGE
 * column shown below the table. Two date buttons hold the range as yyyy-MM-dd text, and both start
 * at today. Clicking either one sets the static s_gbn to "1" or "2" and opens DatePickerFragment,
 * whose callback ondate writes the chosen date back into the button that s_gbn names. order_search
 * reads both button texts, requests cust/custmilelist.php with the customer sequence, the two
 * dates and F_CUST_AUTH, and rebuilds the table from the JSON array. The search runs once in
 * onCreate and again on the search button.
 */
package com.valnodex.cust;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class MyMile extends FragmentActivity implements View.OnClickListener {
	public static String s_gbn;
	EditText edittext;
	
	/**
	 * Formats the picked date as yyyy-MM-dd: monthOfYear is zero-based, so 1 is added, and
	 * one-digit parts get a leading zero, e.g. month index 2 and day 5 give "03" and "05".
	 */
	DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			String sM = String.valueOf((monthOfYear + 1));
			if (sM.length() == 1) sM = "0" + sM;
			String sD = String.valueOf(dayOfMonth);
			if (sD.length() == 1) sD = "0" + sD;
			// s_gbn is always set by the date-button click that opened the picker, so it is
			// non-null here; "1" updates the start button, and any other value updates the end
			// button.
			if (s_gbn.equals("1")) {
				Button et = (Button) findViewById(R.id.txtdte1); 
				et.setText(String.valueOf(year) + "-" + sM + "-" + sD);
			} else {
				Button et = (Button) findViewById(R.id.txtdte2); 
				et.setText(String.valueOf(year) + "-" + sM + "-" + sD);
			}
		}
	};
	
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
	    if(android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
	    	StrictMode.enableDefaults();
	    }
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mymile);
		
        // Builds today's date as yyyy-MM-dd in the default time zone and uses it as the start
        // value of both date buttons, so the first search covers today only.
        long now = System.currentTimeMillis(); 
        Date date = new Date(now);
        
        SimpleDateFormat CurYearFormat = new SimpleDateFormat("yyyy"); 	// 년
        SimpleDateFormat CurMonthFormat = new SimpleDateFormat("MM"); 		// 월
        SimpleDateFormat CurDayFormat = new SimpleDateFormat("dd"); 		// 일

        String strCurYear = CurYearFormat.format(date);
        String strCurMonth = CurMonthFormat.format(date);
        String strCurDay = CurDayFormat.format(date);

        String strymd = strCurYear + "-" + strCurMonth + "-" + strCurDay;
		
		Button bt1 = (Button)findViewById(R.id.mcmdkongi);
		bt1.setOnClickListener(this);
		Button bt = (Button) findViewById(R.id.mcmdinfo);
		bt.setTextColor(Color.RED);
		bt.setBackgroundResource(R.drawable.rounded_corner1);
		Button bt4 = (Button)findViewById(R.id.mcmdexit);
		bt4.setOnClickListener(this);
		Button bt5 = (Button)findViewById(R.id.txtdte1);
		bt5.setOnClickListener(this);
		bt5.setText(strymd);
		Button bt6 = (Button)findViewById(R.id.mcdmsearch);
		bt6.setOnClickListener(this);
		Button bt7 = (Button)findViewById(R.id.txtdte2);
		bt7.setOnClickListener(this);
		bt7.setText(strymd);
		
		Button bt8 = (Button)findViewById(R.id.mcmdadd);
		bt8.setOnClickListener(this);

		Button btbtquse = (Button)findViewById(R.id.btquse);
		btbtquse.setOnClickListener(this);

		// Needs the layout already inflated by setContentView, because sizeButtons replaces the
		// layout params of views found in it.
		sizeButtons();
		
		order_search();
	}

	private void sizeButtons() {
		Button bt1 = (Button)findViewById(R.id.mcmdkongi);
		// Width comes from MyActivity.m_buttonsize and height from m_buttonsize1; the add and info
		// buttons are given 70 pixels more width than the other two.
		bt1.setLayoutParams(new LinearLayout.LayoutParams(MyActivity.m_buttonsize,MyActivity.m_buttonsize1));
		Button bt2 = (Button)findViewById(R.id.mcmdadd);
		bt2.setLayoutParams(new LinearLayout.LayoutParams(MyActivity.m_buttonsize+70,MyActivity.m_buttonsize1));
		Button bt3 = (Button)findViewById(R.id.mcmdinfo);
		bt3.setLayoutParams(new LinearLayout.LayoutParams(MyActivity.m_buttonsize+70,MyActivity.m_buttonsize1));
		Button bt5 = (Button)findViewById(R.id.mcmdexit);
		bt5.setLayoutParams(new LinearLayout.LayoutParams(MyActivity.m_buttonsize,MyActivity.m_buttonsize1));

	}	
	
	@SuppressLint({ "NewApi", "NewApi" })
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.mcdmsearch:
	    	order_search();
	    	break;
		
		case R.id.mcmdkongi:
	    	// The two placeholder buttons only show a toast and do not leave the screen.
	    	Toast.makeText(this,"준비중입니다",Toast.LENGTH_SHORT).show();
	    	break;
	    case R.id.mcmdadd:
	    	Toast.makeText(this,"준비중입니다",Toast.LENGTH_SHORT).show();
	    	break;
	    case R.id.mcmdexit:
			Intent intentNorder = new Intent(this, Norder.class);
			startActivity(intentNorder);
			finish();
	        break;
	    case R.id.txtdte1:
	    	// Records which date button was clicked before opening the picker, because the
	    	// callback is shared and uses s_gbn to pick its target.
	    	s_gbn = "1";
	    	showDatePicker();
	    	break;
	    case R.id.txtdte2:
	    	s_gbn = "2";
	    	showDatePicker();
	    	break;
	    case R.id.btquse: 
	    	Intent intentMymileout = new Intent(this, Mymileout.class);
	    	startActivity(intentMymileout);
	    	finish();
	    	break;
	    }
	}
	
	private void order_search() {
		TableLayout tv = (TableLayout)findViewById(R.id.TableLayout1);
		int childCount  = tv.getChildCount();
		// Clears all rows first so each search shows only the current result.
		tv.removeViews(0, childCount);

		Button bt1 = (Button)findViewById(R.id.txtdte1);
		String s_dte1 = bt1.getText().toString();

		Button bt2 = (Button)findViewById(R.id.txtdte2);
		String s_dte2 = bt2.getText().toString();
		
		StringBuilder sb = new StringBuilder();
		try {
			// The dates go into the query unencoded; their yyyy-MM-dd text contains only digits
			// and hyphens, which need no URL encoding.
			URL url = new URL(MyActivity.v_url + "cust/custmilelist.php?F_CUSTOMER_SEQ=" + MyActivity.F_CUST_SEQ + "&s_dte1=" + s_dte1 + "&s_dte2=" + s_dte2 + "&s_gbn=" + MyActivity.F_CUST_AUTH);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	
			if (conn != null) {
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				conn.setUseCaches(false);
				// A non-200 response leaves sb empty, and new JSONArray("") then throws a
				// JSONException, which the lower catch shows as a toast.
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
			Toast.makeText(this, ex.toString(), Toast.LENGTH_SHORT).show();
			return;
		}
		
		String jsonString = sb.toString();
		try {
			int totfee = 0;
			JSONArray ja = new JSONArray(jsonString);
			
			TextView et3 = (TextView)findViewById(R.id.totcnt);
			// The count is set before the rows are parsed, so a failure partway through leaves the
			// full count beside a partial table and an unchanged total.
			et3.setText(String.valueOf(ja.length()));
	    	
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jo = ja.getJSONObject(i); 
				TableRow r1 = new TableRow(this);
				r1.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
				r1.setClickable(true);
				
				TextView t1 = new TextView(this);
				String s_seq = String.valueOf(jo.getString("f_seq"));
		    	t1.setText(s_seq);
		    	t1.setBackgroundResource(R.drawable.editstyle);
				t1.setTextAppearance(MyMile.this, R.style.HeaderText);
				// Column 0 keeps f_seq in tiny text in the same position as the MyAdmin table.
				t1.setTextSize(5.0f);
		    	r1.addView(t1);

				TextView t2 = new TextView(this);
				String s_ORDER_DTE = String.valueOf(jo.getString("F_ORDER_DTE"));
				// Turns an 8-character YYYYMMDD value into YY-MM-DD by taking characters 2–3, 4–5
				// and 6–7; a value shorter than 8 characters throws
				// StringIndexOutOfBoundsException, which neither catch here handles.
				s_ORDER_DTE = s_ORDER_DTE.substring(2,4)+"-"+s_ORDER_DTE.substring(4,6)+"-"+s_ORDER_DTE.substring(6,8);
		    	t2.setText(s_ORDER_DTE);
				t2.setBackgroundResource(R.drawable.editstyle);
		    	t2.setTextAppearance(MyMile.this, R.style.HeaderText);
				// Columns given width 0 and weight 0.1 share the leftover row width equally; t3
				// has no weight and is sized by its content.
				TableRow.LayoutParams childParam1 = new TableRow.LayoutParams(0,LayoutParams.WRAP_CONTENT);
				childParam1.weight = 0.1f;
				t2.setLayoutParams(childParam1);
				t2.setTextSize(16.0f);
				t2.setSingleLine();
				t2.setGravity(Gravity.CENTER_VERTICAL);
		    	r1.addView(t2);
		    	
				TextView t3 = new TextView(this);
				String s_CUST_ADDRDONGNM1 = String.valueOf(jo.getString("F_CUST_ADDRDONGNM1"));
				t3.setText(s_CUST_ADDRDONGNM1);
				t3.setBackgroundResource(R.drawable.editstyle);
				t3.setTextAppearance(MyMile.this, R.style.HeaderText);
		    	t3.setSingleLine();
				t3.setTextSize(16.0f);
				t3.setGravity(Gravity.CENTER_VERTICAL);
		    	r1.addView(t3);
		    	
				TextView t4 = new TextView(this);
				String s_CUST_ADDRDONGNM2 = String.valueOf(jo.getString("F_CUST_ADDRDONGNM2"));
				t4.setText(s_CUST_ADDRDONGNM2);
				t4.setBackgroundResource(R.drawable.editstyle);
				t4.setTextAppearance(MyMile.this, R.style.HeaderText);
				t4.setTextSize(16.0f);
		    	t4.setSingleLine();
				TableRow.LayoutParams childParam3 = new TableRow.LayoutParams(0,LayoutParams.WRAP_CONTENT);
				childParam3.weight = 0.1f;
				t4.setLayoutParams(childParam3);
				t4.setGravity(Gravity.CENTER_VERTICAL);
		    	r1.addView(t4);
		    	
				TextView t5 = new TextView(this);
				String s_order_totfee = String.valueOf(jo.getString("F_ORDER_TOTFEE"));
				t5.setText(s_order_totfee);
				t5.setBackgroundResource(R.drawable.editstyle);
				t5.setTextAppearance(MyMile.this, R.style.HeaderText);
				TableRow.LayoutParams childParam4 = new TableRow.LayoutParams(0,LayoutParams.WRAP_CONTENT);
				childParam4.weight = 0.1f;
				t5.setLayoutParams(childParam4);
				t5.setTextSize(16.0f);
				t5.setGravity(Gravity.CENTER_VERTICAL);
				t5.setSingleLine();
		    	r1.addView(t5);

				TextView t6 = new TextView(this);
				String s_mile = String.valueOf(jo.getString("F_CUST_MILEAGE"));
				t6.setText(s_mile);
				t6.setBackgroundResource(R.drawable.editstyle);
				t6.setTextAppearance(MyMile.this, R.style.HeaderText);
				TableRow.LayoutParams childParam5 = new TableRow.LayoutParams(0,LayoutParams.WRAP_CONTENT);
				childParam5.weight = 0.1f;
				t6.setLayoutParams(childParam5);
				t6.setTextSize(16.0f);
				t6.setGravity(Gravity.CENTER_VERTICAL);
				t6.setSingleLine();
		    	r1.addView(t6);

		    	// totfee adds up the F_CUST_MILEAGE values, not F_ORDER_TOTFEE, after stripping
		    	// commas, e.g. "1,200" adds 1200; non-numeric text throws NumberFormatException,
		    	// caught below.
		    	totfee += Integer.parseInt(s_mile.replace(",", ""));
				tv.addView(r1);
				
				r1.setOnClickListener(new OnClickListener() {
	    	       public void onClick(View v) {
	    	        }
	    	    }); 				
				
				

			}
			TextView et4 = (TextView)findViewById(R.id.totamt);
			// Shows the summed mileage with thousands separators, e.g. 15300 becomes "15,300".
			et4.setText(makeStringComma(String.valueOf(totfee)));
		} catch (JSONException | NumberFormatException e) {
	        Toast.makeText(this, ""+e.toString(), Toast.LENGTH_SHORT).show();
		}
	}
	
    protected String makeStringComma(String str) {
	   // Only reached with String.valueOf of an int here, which is never empty; other input must
	   // parse as a long.
	   if (str.length() == 0) {
	          return "";
	   }
	   long value = Long.parseLong(str);
	   DecimalFormat format = new DecimalFormat("###,###");
	   return format.format(value);
    }	
    
	/** Show a date picker as a DialogFragment */
	private void showDatePicker() {
		DatePickerFragment date = new DatePickerFragment();
		/** Used to calculate the current date for the date picker */
		Calendar calender = Calendar.getInstance();

		/** Setting today's date in the picker */
		Bundle args = new Bundle();
		// Always starts the picker at today's date, not at the date already shown on the button;
		// month is Calendar's zero-based value, which ondate turns back into 1–12.
		args.putInt("year", calender.get(Calendar.YEAR));
		args.putInt("month", calender.get(Calendar.MONTH));
		args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
		date.setArguments(args);

		/**
		 * Set Call back to capture selected date
		 */
		date.setCallBack(ondate);
		// The fragment is shown through the support fragment manager, which is why this class
		// extends FragmentActivity.
		date.show(getSupportFragmentManager(), "Date Picker");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates R.layout.activitiy_main1 as the options menu; returning true makes the menu
		// display.
		getMenuInflater().inflate(R.layout.activitiy_main1, menu);
		return true;
	}	
	
}
