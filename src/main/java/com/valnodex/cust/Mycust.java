/*
 * Shows a searchable table of customers fetched as JSON from a server, and passes the chosen
 * customer on to another screen. order_search empties the table, requests the list for the current
 * search text and adds one row per customer, with five visible cells and eight zero-width cells
 * that hold the other fields. A short tap on a visible cell copies that row into this class's
 * static fields and, depending on MyActivity.v_gbn, into Norder's static fields before calling
 * back into the Norder instance. A long press copies the row into the static fields and opens
 * Mycustreg, as the register button does after clearing them. Row lookups depend on each row's
 * position in the table matching the index stored in its cells' tags.
 */
package com.valnodex.cust;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the click listener for the three buttons only; the table cells get their own
 * anonymous listeners inside order_search.
 */
public class Mycust extends FragmentActivity implements OnClickListener, OnLongClickListener{
	public static Context mContext;
	/**
	 * Static fields that hold the selected customer. Because they are static, they keep their
	 * values after finish() until something overwrites them. Each starts as an empty string.
	 */
	public static String n_seq = "";
	public static String n_compnm = "";
	public static String n_name = "";
	public static String n_hpno = "";
	public static String n_addrdongnm = "";
	public static String n_addr = "";
	public static String n_addr_detail = "";
	public static String n_postno = "";
	public static String n_addr_code = "";
	public static String n_custseq = "";
	public static String n_bupjungupdong = "";
	public static String n_email = "";
	public static String n_dept = "";
	public static String n_telno = "";
	/**
	 * Turns on StrictMode's default checks on API levels above 10 before super.onCreate. It then
	 * binds the three buttons and loads the list once with whatever text the search field holds.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			 StrictMode.enableDefaults();
        }
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycust);
		Button bt1 = (Button)findViewById(R.id.btnclose);
		bt1.setOnClickListener(this);
		Button bt2 = (Button)findViewById(R.id.btnsearch);
		bt2.setOnClickListener(this);
		Button bt3 = (Button)findViewById(R.id.btncustreg);
		bt3.setOnClickListener(this);
		order_search();
	}

	/**
	 * Search reloads the table. Register empties the shared customer fields, starts Mycustreg and
	 * finishes this screen. Close only finishes.
	 */
	public void onClick(View v) {
		switch(v.getId())
		{
			case (R.id.btnsearch):
					order_search();
					break;
			case (R.id.btncustreg):
					n_seq = "";					
					n_compnm = "";
					n_name = "";
					n_hpno = "";
					n_addrdongnm = "";
					n_addr = "";
					n_addr_detail = "";
					n_postno = "";
					n_addr_code = "";
					n_custseq = "";
					n_dept = "";
					n_telno = "";
					n_email = "";
					Intent intent2 = new Intent(this, Mycustreg.class);		
					startActivity(intent2);
					finish();
					break;
			case (R.id.btnclose):
					finish();
					break;			 
		}

	}
	 private void order_search() {
		TableLayout tv = (TableLayout)findViewById(R.id.TableLayout1);
		final int childCount = tv.getChildCount();
		// Emptying the table first makes each new row's index i equal to its child position.
		// tablerowclick and tablerowlongclick rely on this when they call getChildAt with the tag
		// value.
		tv.removeViews(0, childCount);		 
		EditText s_txtsawon = (EditText) findViewById(R.id.txtsearch); 
 		String s_sawon = s_txtsawon.getText().toString();
 		try {
 			// Percent-encodes the search text, so a space becomes "+". UTF-8 is always supported,
 			// so the catch does not run in practice; if it did, the raw text would be sent.
 			s_sawon = URLEncoder.encode(s_sawon, "utf-8");
 		
 		} catch (UnsupportedEncodingException e1) {
 		}
		StringBuilder sb = new StringBuilder();
		try {
			// Only s_sawon is encoded. MyActivity.F_CUST_SEQ and MyActivity.F_CUST_AUTH are
			// appended as they are. v_url must end with a slash for the "cust/" path to join
			// correctly.
			URL url = new URL(MyActivity.v_url+"cust/mycust.php?F_CUSTOMER_SEQ="+MyActivity.F_CUST_SEQ+"&s_sawon="+s_sawon+"&s_gbn="+MyActivity.F_CUST_AUTH);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();   
			if (conn != null) {
    		 // Each limit of 10000 ms, or 10 s, covers one step: opening the connection, then each read.
    		 conn.setConnectTimeout(10000);
    		 conn.setReadTimeout(10000);
    		 // Caching is off, so each search fetches current data from the server.
    		 conn.setUseCaches(false);
    		 // getResponseCode sends the request. Any status other than 200 leaves sb empty, and
    		 // the JSON step below then turns that into an error toast.
    		 if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
    		    	 // No charset is given, so the body is decoded with the platform default,
    		    	 // which is UTF-8 on Android.
    		    	 BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
    		    	 for (;;) {
    		    		 String line = br.readLine();
    		    		 if (line == null) break;
    		    		 // Lines are joined back together with newlines; the JSON parser ignores
    		    		 // that whitespace.
    		    		 sb.append(line+"\n");
    		    	 }
    		    	 br.close();
    		     }
    		 // Runs after a 200 response and after any other status alike.
    		 conn.disconnect();
    	 }
		 } catch (Exception ex) {
			 // Any failure while connecting or reading, including a timeout, is shown as a toast.
			 // Returning here leaves the table empty and txtcnt unchanged.
			 Toast.makeText(this, ex.toString(), Toast.LENGTH_SHORT).show();
			 return;
    	 } 
		 String jsonString = sb.toString();
		 try{
	    	 // The body must be a top-level JSON array of objects. An empty body throws and goes
	    	 // to the catch below, while "[]" sets the count to 0 and adds no rows.
	    	 JSONArray ja = new JSONArray(jsonString);
	    	 EditText et3 = (EditText)findViewById(R.id.txtcnt);
	    	 et3.setText(String.valueOf(ja.length()));
             
	         // Example: an array of 3 objects gives rows 0, 1 and 2, with cell tags "0", "1" and
	         // "2". Row 0 is drawn in blue, and rows 1 and 2 in black.
	         for (int i=0; i<ja.length(); i++) {
	        	 JSONObject jo = ja.getJSONObject(i);
	        	 TableRow r1 = new TableRow(this);
	        	 r1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, 
	        			 TableRow.LayoutParams.FILL_PARENT, 1.0f));	
	        	 r1.setClickable(true);
	        	 // the row index is kept in the tag of each visible cell
	        	 TextView t1 = new TextView(this);
	        	 // getString throws JSONException when the key is absent from the object, which
	        	 // ends the loop through the catch at the bottom.
	        	 String s_CUST_COMPNM = String.valueOf(jo.getString("F_CUST_COMPNM"));
	        	 t1.setText(s_CUST_COMPNM);
	        	 t1.setBackgroundResource(R.drawable.editstyle);
	        	 t1.setTextAppearance(this,R.style.HeaderText);
	        	 // A width of 0 plus a weight makes the row share its width by weight. The five
	        	 // visible cells share this one params object with weight 0.1 each, so each gets a
	        	 // fifth of the row.
	        	 TableRow.LayoutParams childParam1 = new TableRow.LayoutParams(0,TableRow.LayoutParams.WRAP_CONTENT);
	        	 childParam1.weight = 0.1f;
	        	 t1.setTag(String.valueOf(i));
	        	 t1.setLayoutParams(childParam1);
	        	 if (i==0)
	        	 t1.setTextColor(Color.BLUE);
	        	 else
	        	 t1.setTextColor(Color.BLACK);
	        	 t1.setTextSize(17);
	        	 t1.setSingleLine();
	        	 t1.setGravity(Gravity.CENTER_VERTICAL);
	        	 r1.addView(t1);
	        	      	 
	        	 TextView t2 = new TextView(this);
	        	 String s_CUST_PRS = String.valueOf(jo.getString("F_CUST_PRS"));
	        	 t2.setText(s_CUST_PRS);
	        	 t2.setBackgroundResource(R.drawable.editstyle);
	        	 t2.setTextAppearance(this,R.style.HeaderText);
	        	 t2.setLayoutParams(childParam1);
	        	 t2.setTextSize(17);
	        	 t2.setTag(String.valueOf(i));
	        	 if (i==0)
	        	 t2.setTextColor(Color.BLUE);
	        	 else
	        	 t2.setTextColor(Color.BLACK);	         
	        	 t2.setSingleLine();
	        	 t2.setGravity(Gravity.CENTER_VERTICAL);
	        	 r1.addView(t2);
	        	 
	        	 TextView t3 = new TextView(this);
	        	 String s_CUST_HPNO = String.valueOf(jo.getString("F_CUST_HPNO"));
	        	 t3.setText(s_CUST_HPNO);
	        	 t3.setBackgroundResource(R.drawable.editstyle);
	        	 t3.setTextAppearance(this,R.style.HeaderText);
	        	 t3.setSingleLine();
	        	 t3.setTag(String.valueOf(i));
	        	 t3.setLayoutParams(childParam1);

	        	 t3.setTextSize(17);	         
	        	 if (i==0)
	        	 t3.setTextColor(Color.BLUE);
	        	 else
	        	 t3.setTextColor(Color.BLACK);
	        	 t3.setGravity(Gravity.CENTER_VERTICAL);
	        	 r1.addView(t3);
	        	 
	        	 TextView t4 = new TextView(this);
	        	 String s_CUST_ADDRDONGNM  = String.valueOf(jo.getString("F_CUST_ADDRDONGNM"));
	        	 t4.setText(s_CUST_ADDRDONGNM);
	        	 t4.setBackgroundResource(R.drawable.editstyle);
	        	 t4.setTextAppearance(this,R.style.HeaderText);
	        	 t4.setTextSize(17);
	        	 t4.setTag(String.valueOf(i));
	        	 t4.setSingleLine();
	        	 t4.setLayoutParams(childParam1);

	        	 if (i==0)
	        	 t4.setTextColor(Color.BLUE);
	        	 else
	        	 t4.setTextColor(Color.BLACK);
	        	 t4.setGravity(Gravity.CENTER_VERTICAL);
	        	 r1.addView(t4);
	        	 
	        	 TextView t5 = new TextView(this);
	        	 String s_CUST_ADDR = String.valueOf(jo.getString("F_CUST_ADDR"));
	        	 t5.setText(s_CUST_ADDR);
	        	 t5.setBackgroundResource(R.drawable.editstyle);
	        	 t5.setTextAppearance(this,R.style.HeaderText);
	        	 t5.setLayoutParams(childParam1);

	        	 t5.setTextSize(17);
	        	 t5.setTag(String.valueOf(i));
	        	 if (i==0)
	        	 t5.setTextColor(Color.BLUE);
	        	 else
	        	 t5.setTextColor(Color.BLACK);
	        	 t5.setGravity(Gravity.CENTER_VERTICAL);
	        	 t5.setSingleLine();
	        	 r1.addView(t5);
	        	 
	        	 // zero-width columns carrying the remaining customer fields
	        	 TextView t6 = new TextView(this);
	        	 // Column positions in each row, which both click handlers read: 0 F_CUST_COMPNM,
	        	 // 1 F_CUST_PRS, 2 F_CUST_HPNO, 3 F_CUST_ADDRDONGNM, 4 F_CUST_ADDR, 5 F_SEQ, 6
	        	 // SEQ, 7 F_CUST_EMAIL, 8 F_CUST_ADDRDONG, 9 F_CUST_DEPT, 10 F_CUST_TELNO, 11
	        	 // F_CUST_ADDR_DETAIL, 12 F_CUST_POSTNO.
	        	 String s_SEQ  = String.valueOf(jo.getString("F_SEQ"));
	        	 t6.setText(s_SEQ);
	        	 t6.setBackgroundResource(R.drawable.editstyle);
	        	 t6.setTextAppearance(this,R.style.HeaderText);
	        	 // setWidth(0) fixes the cell at zero pixels, so its text is stored but not seen.
	        	 // Only that text matters to the click handlers.
	        	 t6.setWidth(0);
	        	 if (i==0) 
	        	 t6.setTextColor(Color.BLUE);
	        	 else
	        		 t6.setTextColor(Color.BLACK);
	        	 r1.addView(t6); 
	        	 
	        	 TextView t7 = new TextView(this);
	        	 String s_SEQ_CD  = String.valueOf(jo.getString("SEQ"));
	        	 t7.setText(s_SEQ_CD);
	        	 t7.setBackgroundResource(R.drawable.editstyle);
	        	 t7.setTextAppearance(this,R.style.HeaderText);
	        	 t7.setWidth(0);
	        	 t7.setTextSize(17);
	        	 r1.addView(t7); 
	        	 
	        	 TextView t8 = new TextView(this);
	        	 String s_CUST_ID  = String.valueOf(jo.getString("F_CUST_EMAIL"));
	        	 t8.setText(s_CUST_ID);
	        	 t8.setBackgroundResource(R.drawable.editstyle);
	        	 t8.setTextAppearance(this,R.style.HeaderText);
	        	 t8.setWidth(0);
	        	 t8.setTextSize(17);
	        	 r1.addView(t8); 
	        	 
	        	 TextView t9 = new TextView(this);
	        	 String s_CUST_ADDRDONG  = String.valueOf(jo.getString("F_CUST_ADDRDONG"));
	        	 t9.setText(s_CUST_ADDRDONG);
	        	 t9.setBackgroundResource(R.drawable.editstyle);
	        	 t9.setTextAppearance(this,R.style.HeaderText);
	        	 t9.setWidth(0);
	        	 t9.setTextSize(17);
	        	 r1.addView(t9); 
	        	 
	        	 TextView t10 = new TextView(this);
	        	 String s_CUST_DEPT  = String.valueOf(jo.getString("F_CUST_DEPT"));
	        	 t10.setText(s_CUST_DEPT);
	        	 t10.setBackgroundResource(R.drawable.editstyle);
	        	 t10.setTextAppearance(this,R.style.HeaderText);
	        	 t10.setWidth(0);
	        	 t10.setTextSize(17);
	        	 r1.addView(t10); 
	        	 
	        	 TextView t11 = new TextView(this);
	        	 String s_CUST_TELNO  = String.valueOf(jo.getString("F_CUST_TELNO"));
	        	 t11.setText(s_CUST_TELNO);
	        	 t11.setBackgroundResource(R.drawable.editstyle);
	        	 t11.setTextAppearance(this,R.style.HeaderText);
	        	 t11.setWidth(0);
	        	 t11.setTextSize(17);
	        	 r1.addView(t11); 
	        	 
	        	 TextView t12 = new TextView(this);
	        	 String s_CUST_ADDR_DETAIL  = String.valueOf(jo.getString("F_CUST_ADDR_DETAIL"));
	        	 t12.setText(s_CUST_ADDR_DETAIL);
	        	 t12.setBackgroundResource(R.drawable.editstyle);
	        	 t12.setTextAppearance(this,R.style.HeaderText);
	        	 t12.setWidth(0);
	        	 t12.setTextSize(17);
	        	 r1.addView(t12); 
	        	 
	        	 TextView t13 = new TextView(this);
	        	 String s_CUST_POSTNO  = String.valueOf(jo.getString("F_CUST_POSTNO"));
	        	 t13.setText(s_CUST_POSTNO);
	        	 t13.setBackgroundResource(R.drawable.editstyle);
	        	 t13.setTextAppearance(this,R.style.HeaderText);
	        	 t13.setWidth(0);
	        	 t13.setTextSize(17);
	        	 r1.addView(t13); 
	        	 
	        	 // The row goes in at position i of the emptied table, which matches the tag set
	        	 // on its visible cells.
	        	 tv.addView(r1);
	         
	        	 // Only the five visible cells get listeners. Returning true consumes the long
	        	 // press, so the short-click listener does not fire as well.
	        	 t1.setOnLongClickListener(new OnLongClickListener() 
	        	 {
	        		 @Override
	        		 public boolean onLongClick(View v) {
	        			 // The tag holds the row index as a string, for example "2", which is
	        			 // parsed back to the int 2 for the table lookup.
	        			 String bun = String.valueOf((((TextView)v).getTag()).toString());
	        			 tablerowlongclick(Integer.parseInt(bun));
	        			 return true;
	        		 }
	        	 });
	        	 
	        	 t2.setOnLongClickListener(new OnLongClickListener() 
	        	 {
	        		 @Override
	        		 public boolean onLongClick(View v) {
	        			 String bun = String.valueOf((((TextView)v).getTag()).toString());
	        			 tablerowlongclick(Integer.parseInt(bun));
	        			 return true;
	        		 }
	        	 });
	        	 
	        	 t3.setOnLongClickListener(new OnLongClickListener() 
	        	 {
	        		 @Override
	        		 public boolean onLongClick(View v) {
	        			 String bun = String.valueOf((((TextView)v).getTag()).toString());
	        			 tablerowlongclick(Integer.parseInt(bun));
	        			 return true;
	        		 }
	        	 });
	        	 
	        	 t4.setOnLongClickListener(new OnLongClickListener() 
	        	 {
	        		 @Override
	        		 public boolean onLongClick(View v) {
	        			 String bun = String.valueOf((((TextView)v).getTag()).toString());
	        			 tablerowlongclick(Integer.parseInt(bun));
	        			 return true;
	        		 }
	        	 }); 
	        	 
	        	 t5.setOnLongClickListener(new OnLongClickListener() 
	        	 {
	        		 @Override
	        		 public boolean onLongClick(View v) {
	        			 String bun = String.valueOf((((TextView)v).getTag()).toString());
	        			 tablerowlongclick(Integer.parseInt(bun));
	        			 return true;
	        		 }
	        	 }); 
	        	 
	        	 // A short tap passes the same row index to tablerowclick.
	        	 t1.setOnClickListener(new OnClickListener() {
	        		 public void onClick(View v) {
	        			 String bun = String.valueOf((((TextView)v).getTag()).toString());
	        			 tablerowclick(Integer.parseInt(bun));
	        			
	        		 }
	        	 });
	        	 
	        	 t2.setOnClickListener(new OnClickListener() {
	        		 public void onClick(View v) {
	        			 String bun = String.valueOf((((TextView)v).getTag()).toString());
	        			 tablerowclick(Integer.parseInt(bun));
	        			 
	        		 }
	        	 });
	        	 
	        	 t3.setOnClickListener(new OnClickListener() {
	        		 public void onClick(View v) {
	        			 String bun = String.valueOf((((TextView)v).getTag()).toString());
	        			 tablerowclick(Integer.parseInt(bun));
	        			 
	        		 }
	        	 });
	        	 
	        	 t4.setOnClickListener(new OnClickListener() {
	        		 public void onClick(View v) {
	        			 String bun = String.valueOf((((TextView)v).getTag()).toString());
	        			 tablerowclick(Integer.parseInt(bun));
	        			 
	        		 }
	        	 });
	        	 
	        	 t5.setOnClickListener(new OnClickListener() {
	        		 public void onClick(View v) {
	        			 String bun = String.valueOf((((TextView)v).getTag()).toString());
	        			 tablerowclick(Integer.parseInt(bun));
	        			 
	        		 }
	        	 });
	        	 
	        	          	
	         }
	         
		 } catch (JSONException e) {
	        	 // A missing key or a malformed body lands here. Rows already added stay in the
	        	 // table, and txtcnt already shows the full array length, so the count can exceed
	        	 // the rows shown.
	        	 Toast.makeText(this,""+e.toString(), Toast.LENGTH_SHORT).show();
	         }
	}
	 /**
	  * Reads every column of row bun into the static fields, then opens Mycustreg and closes this
	  * screen. Example of the mapping: n_seq comes from column 6 (JSON "SEQ"), n_custseq from
	  * column 5 ("F_SEQ"), n_addr_code from column 8 ("F_CUST_ADDRDONG"), n_email from column 7,
	  * n_addr_detail from column 11 and n_postno from column 12.
	  */
	 public void tablerowlongclick(int bun) {
			TableLayout tv = (TableLayout)findViewById(R.id.TableLayout1);
	    	// bun must be a valid row index. It comes from a cell tag, which equals the row's
	    	// position because order_search emptied the table before adding rows.
	    	View rchild = tv.getChildAt(bun);
	    	TableRow row = (TableRow) rchild;
	    	TextView child = (TextView) row.getChildAt(0);
	    	TextView child1 = (TextView) row.getChildAt(1);
	    	TextView child2 = (TextView) row.getChildAt(2);
	    	TextView child3 = (TextView) row.getChildAt(3); 
	    	TextView child4 = (TextView) row.getChildAt(4); 
	    	TextView child5 = (TextView) row.getChildAt(11); 
	    	TextView child6 = (TextView) row.getChildAt(12); 
	    	TextView child7 = (TextView) row.getChildAt(8);
	    	TextView child8 = (TextView) row.getChildAt(5);
	    	TextView child9 = (TextView) row.getChildAt(9);
	    	TextView child10 = (TextView) row.getChildAt(10);
	    	TextView child11 = (TextView) row.getChildAt(7);
	    	TextView child12 = (TextView) row.getChildAt(6); 
	    	
	    	n_seq  = child12.getText().toString();  
	    	n_compnm = child.getText().toString();
	    	n_name  = child1.getText().toString();
	    	n_hpno  = child2.getText().toString();
	       n_addrdongnm  = child3.getText().toString();
	    	n_addr  = child4.getText().toString();
	    	n_addr_detail  = child5.getText().toString();
	    	n_postno  = child6.getText().toString();
	    	n_addr_code  = child7.getText().toString();
	    	n_custseq  = child8.getText().toString();
	    	n_dept = child9.getText().toString();
	    	n_telno  = child10.getText().toString();
	    	n_email = child11.getText().toString();
	    	// No column holds n_bupjungupdong, so it is set to empty here.
	    	n_bupjungupdong = "";
 	    	// finish() after startActivity removes this list, so leaving Mycustreg does not return
 	    	// to it.
 	    	Intent intent5 = new Intent(this, Mycustreg.class);		
			startActivity(intent5);
			finish();
	    	
		}
	 /**
	  * Reads the same columns as tablerowlongclick except email, which it sets to empty. It then
	  * copies the values into Norder's static fields according to v_gbn: "2" fills the fields
	  * ending in 1, and "3" fills the fields ending in 2. After either branch PostReturn notifies
	  * the Norder instance.
	  */
	 public void tablerowclick(int bun) {
			TableLayout tv = (TableLayout)findViewById(R.id.TableLayout1);
	    	View rchild = tv.getChildAt(bun);
	    	TableRow row = (TableRow) rchild;
	    	TextView child = (TextView) row.getChildAt(0);
	    	TextView child1 = (TextView) row.getChildAt(1);
	    	TextView child2 = (TextView) row.getChildAt(2);
	    	TextView child3 = (TextView) row.getChildAt(3); 
	    	TextView child4 = (TextView) row.getChildAt(4); 
	    	TextView child5 = (TextView) row.getChildAt(11); 
	    	TextView child6 = (TextView) row.getChildAt(12); 
	    	TextView child7 = (TextView) row.getChildAt(8);
	    	TextView child8 = (TextView) row.getChildAt(5);
	    	TextView child9 = (TextView) row.getChildAt(9);
	    	TextView child10 = (TextView) row.getChildAt(10);
	    	TextView child12 = (TextView) row.getChildAt(6); 
	    	
	    	n_seq  = child12.getText().toString();  
	    	n_compnm = child.getText().toString();
	    	n_name  = child1.getText().toString();
	    	n_hpno  = child2.getText().toString();
	       n_addrdongnm  = child3.getText().toString();
	    	n_addr  = child4.getText().toString();
	    	n_addr_detail  = child5.getText().toString();
	    	n_postno  = child6.getText().toString();
	    	n_addr_code  = child7.getText().toString();
	    	n_custseq  = child8.getText().toString();
	    	n_dept = child9.getText().toString();
	    	n_telno  = child10.getText().toString();
	    	n_email = "";
	    	n_bupjungupdong = "";
	    	if (MyActivity.v_gbn.toString().equals("2")) {
	    		Norder.n_compnm1 = n_compnm;
				Norder.n_name1 = n_name;
				Norder.n_hpno1 = n_hpno;
				Norder.n_addrdongnm1 =n_addrdongnm;
				Norder.n_addr1 = n_addr;
				Norder.n_addr1_detail = n_addr_detail;
				Norder.n_addr_code1 = n_addr_code;
				Norder.n_postno1 = n_postno;
				Norder.n_addrdongnm1 = n_addrdongnm;
				Norder.n_addr1 = n_addr;
				Norder.n_bupjungupdong1 = "";
				Norder.n_dept1 = n_dept;
				Norder.n_telno1 = n_telno;
				// PostReturn is called only after every Norder field in this branch has been
				// assigned.
				PostReturn();
			}	    	
	    	if (MyActivity.v_gbn.toString().equals("3")) {
	    		Norder.n_compnm2 = n_compnm;
				Norder.n_name2 = n_name;
				Norder.n_hpno2 = n_hpno;		
				Norder.n_addr_code2 = n_addr_code;
				Norder.n_postno2 = n_postno;
				Norder.n_addrdongnm2 = n_addrdongnm;
				Norder.n_addr2 = n_addr;
				Norder.v_bupjungupdong2 = "";
				Norder.n_dept2 = n_dept;
				Norder.n_telno2 = n_telno;
				PostReturn();
			}	
	    		// Runs for every v_gbn value, including values other than "2" and "3", so a short
	    		// tap always closes the list.
	    		finish();
	 }
	 
	 /**
	  * Repeats the v_gbn test to choose getpcmdaddr3 for "2" or getpcmdaddr4 for "3". The cast
	  * requires Norder.mContext to hold a Norder instance; otherwise it throws ClassCastException.
	  */
	 private void PostReturn() {
		 if (MyActivity.v_gbn.toString().equals("2")) {		
				((Norder)Norder.mContext).getpcmdaddr3();		
		 	}
		    		    	
		    	if (MyActivity.v_gbn.toString().equals("3")) {		
				((Norder)Norder.mContext).getpcmdaddr4();		
		 	}
	 }
	
	 
	// the back key is swallowed so the screen closes only through its buttons
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();

		// Returning true for both the down and the up events of the back key keeps it from
		// reaching onBackPressed. All other keys follow the default dispatch.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		else
		return super.dispatchKeyEvent(event);
		}


	/**
	 * Activity-wide long-click handler. No view in this class registers the activity for long
	 * clicks, and returning false would leave such a press unconsumed.
	 */
	@Override
	public boolean onLongClick(View v) {
		return false;
	}

}
