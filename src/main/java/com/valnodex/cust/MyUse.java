/*
 * Lists the orders returned for the customer in MyActivity.F_CUST_SEQ over a chosen date range,
 * and lets the user reopen one of them. onCreate sets both date buttons to today as yyyy-MM-dd and
 * then calls order_search. order_search clears the TableLayout, adds a header row, requests a JSON
 * array from the server on the calling thread, and adds one 44-cell row per object; most of those
 * cells are zero-width carriers of order fields. Tapping a row copies its cell texts into public
 * static fields here, in MyActivity and in Norder, then opens Norder with v_flg "U" and finishes.
 * The date buttons open a DatePickerFragment whose listener writes the picked date back to the
 * button named by the static s_gbn; the other buttons switch screens or end the process.
 */
package com.valnodex.cust;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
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
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself, so one onClick switch serves the bottom buttons, the
 * search button and both date buttons; table rows get their own anonymous listener inside
 * order_search.
 */
@SuppressLint("NewApi")
public class MyUse extends FragmentActivity implements View.OnClickListener {
	    private ProgressDialog pd;
	    /**
	     * Texts of the most recently tapped result row, each filled by the row listener from the
	     * child cell at a fixed index: m_seq from 0, m_gbn from 1, m_order_totfee from 4, and so
	     * on up to m_CUST_ADDRDONGNM_O2 from 41. Being public and static, they stay set after this
	     * activity finishes, until another tap overwrites them or the process ends; before any tap
	     * they are null.
	     */
	    public static String m_seq, m_CUST_ADDRDONGNM1,m_CUST_ADDRDONGNM2,m_order_totfee,m_ETC1,m_ETC2,m_ETC3,m_ETC4,m_BRAN_CD,m_CUST_MILEAGE,
	    m_cust_addr1,m_cust_addr2,m_ORDER_BIGO,m_CUST_COMPNM1,m_CUST_PRS1,m_CUST_DEPT1,m_CUST_TELNO1,m_CUST_HPNO1,
	    m_CUST_COMPNM2,m_CUST_PRS2,m_CUST_DEPT2,m_CUST_TELNO2,m_CUST_HPNO2,
        m_CUST_COMPNM,m_CUST_PRS,m_CUST_DEPT,m_CUST_TELNO,m_CUST_HPNO,m_CUST_YAKDO,
	    m_CUST_YAKDO1,m_CUST_YAKDO2,m_CUST_POSTNO1,m_CUST_POSTNO2,
	    m_CUST_ADDRDONG1,m_CUST_ADDRDONG2,m_CUST_ADDRDONGNM_O1,m_CUST_ADDRDONGNM_O2,
	    m_ORDER_FEETYPE,m_CUST_ADDR1_DETAIL, m_CUST_ADDRDONGNM_O, m_gbn;
	    /**
	     * Search field used by the Enter-key listener; order_search reads the same view again
	     * through findViewById with the same id rather than through this reference.
	     */
	    EditText edittext;
	    static final int DATE_DIALOG_ID = 0;
	    /**
	     * Tells the shared date listener which button to update: onClick sets "1" for txtdte1 and
	     * "2" for txtdte2 just before opening the picker. It must be non-null when onDateSet runs,
	     * because that method calls s_gbn.equals. Inside order_search's loop a local variable with
	     * the same name hides this field, so a search never changes it.
	     */
	    public static String s_gbn;
	 /**
	  * Builds the screen and runs a first search, and the order of steps matters. setContentView
	  * must come before any findViewById. Both date buttons get today's text before order_search
	  * runs, because order_search reads those labels as its s_dte1 and s_dte2 query values, so the
	  * first request sends today as both ends of the range.
	  */
	 @SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		 // Runs only on API levels above GINGERBREAD_MR1, that is 11 and up, and before
		 // super.onCreate, so the default StrictMode checks are in place before the rest of this
		 // method runs.
		 if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			 StrictMode.enableDefaults();
		 }
		 super.onCreate(savedInstanceState);
	     setContentView(R.layout.myuse); 
	     // Three SimpleDateFormat patterns split the current time into year, month and day. "MM"
	     // and "dd" zero-pad, so month 3 and day 9 give "03" and "09", and the parts are joined
	     // with hyphens into the same yyyy-MM-dd form that onDateSet produces. The formats use the
	     // default locale and time zone.
	     long mSystemTime = System.currentTimeMillis();
	   	 Date CurDate = new Date(mSystemTime); 
		 SimpleDateFormat CurYearFormat = new SimpleDateFormat("yyyy");
		 SimpleDateFormat CurMonthFormat = new SimpleDateFormat("MM");
		 SimpleDateFormat CurDayFormat = new SimpleDateFormat("dd");
		 String strCurYear = CurYearFormat.format(CurDate);
		 String strCurMonth = CurMonthFormat.format(CurDate);
		 String strCurDay = CurDayFormat.format(CurDate);
		 String strymd = strCurYear +"-"+ strCurMonth +"-"+strCurDay;
	     // Only mcmdorder, mcmdexit, the two date buttons, mcdmsearch, mcmdinfo and mcmdkongi get
	     // this activity as their listener. mcmduse, the button for this screen, is only restyled
	     // in red with rounded_corner1 and has no listener, so tapping it does nothing here.
	     Button bt1 = (Button) findViewById(R.id.mcmdorder); 
	     bt1.setOnClickListener(this);
	     Button bt = (Button) findViewById(R.id.mcmduse); 
	     bt.setTextColor(Color.RED);
	     bt.setBackgroundResource(R.drawable.rounded_corner1);
	     Button bt4 = (Button) findViewById(R.id.mcmdexit); 
	     bt4.setOnClickListener(this);
	     Button bt5 = (Button) findViewById(R.id.txtdte1); 
	     bt5.setOnClickListener(this);
	     bt5.setText(strymd);
	     Button bt6 = (Button) findViewById(R.id.mcdmsearch); 
	     bt6.setOnClickListener(this);
	     Button bt7 = (Button) findViewById(R.id.txtdte2); 
	     bt7.setOnClickListener(this);
	     bt7.setText(strymd);        
	     Button bt8 = (Button) findViewById(R.id.mcmdinfo); 
	     bt8.setOnClickListener(this);
	     Button bt14 = (Button) findViewById(R.id.mcmdkongi); 
	     bt14.setOnClickListener(this);
	     // Overrides the layout size of the five bottom buttons with sizes read from MyActivity;
	     // it has to run after setContentView so that findViewById finds them.
	     sizeButtons();
	     edittext =(EditText)findViewById(R.id.txtsawoninq);
	     // Enter reruns the search with whatever the field holds. The listener returns false in
	     // every case, so the key event still goes on to the EditText's own handling.
	     edittext.setOnKeyListener(new View.OnKeyListener() {
	    
			public boolean onKey(View v, int keyCode, KeyEvent event) {
	        	 // Only the ACTION_DOWN half of an Enter press triggers the search, so one press
	        	 // sends one request rather than two.
	        	 if (event.getAction() == KeyEvent.ACTION_DOWN)
	                 if (keyCode == KeyEvent.KEYCODE_ENTER)
	                     if(!edittext.equals("")) {
	                    	 order_search();
	                     }
	             return false;
	        }
	    });    
	     // The first search runs synchronously inside onCreate, so onCreate returns only after the
	     // server replies, the request fails, or a timeout expires.
	     order_search();
	 }
	 
	 /**
	  * Gives each of the five buttons a new LinearLayout.LayoutParams with width
	  * MyActivity.m_buttonsize and height MyActivity.m_buttonsize1. This replaces whatever layout
	  * params the XML gave it, margins and weight included. mcmduse is resized too, even though it
	  * has no listener.
	  */
	 private void sizeButtons() {
	     Button bt1 = (Button) findViewById(R.id.mcmdorder); 
	     bt1.setLayoutParams(new LinearLayout.LayoutParams(MyActivity.m_buttonsize,MyActivity.m_buttonsize1));
	     Button bt2 = (Button) findViewById(R.id.mcmduse); 
	     bt2.setLayoutParams(new LinearLayout.LayoutParams(MyActivity.m_buttonsize,MyActivity.m_buttonsize1));
	     Button bt3 = (Button) findViewById(R.id.mcmdinfo); 
	     bt3.setLayoutParams(new LinearLayout.LayoutParams(MyActivity.m_buttonsize,MyActivity.m_buttonsize1));
	     Button bt4 = (Button) findViewById(R.id.mcmdkongi); 
	     bt4.setLayoutParams(new LinearLayout.LayoutParams(MyActivity.m_buttonsize,MyActivity.m_buttonsize1));
	     Button bt5 = (Button) findViewById(R.id.mcmdexit); 
	     bt5.setLayoutParams(new LinearLayout.LayoutParams(MyActivity.m_buttonsize,MyActivity.m_buttonsize1));
	 }
	 /**
	  * Dispatches on the id of the tapped view. Every branch that opens another screen calls
	  * finish afterwards, so this activity does not stay on the back stack; the search and date
	  * branches stay on this screen.
	  */
	 public void onClick(View v) {
		 switch (v.getId()) {	 
        case R.id.mcmdorder:
    	    // Clearing n_orderbunho opens Norder without an order number, unlike the row listener,
    	    // which fills it from the tapped row.
    	    Norder.n_orderbunho = "";
            Intent intent1 = new Intent(this, Norder.class);
            this.startActivity(intent1); 
            finish();           
            break;
        // Reruns the search with the dates and search text now on screen. Picking a date alone
        // never triggers a search, so this is the way to apply a new range.
        case R.id.mcdmsearch:
       	    order_search();
            break;  
        // Opens MyMile and finishes, the same pattern as the other navigation branches.
        case R.id.mcmdkongi:
            Intent intentMyMile = new Intent(this, MyMile.class);
            this.startActivity(intentMyMile);
            finish();
            break;
        case R.id.mcmdinfo:
            // Member info needs a customer sequence. When MyActivity.F_CUST_SEQ is null or empty,
            // a short toast says the feature is available after signing up, and the method returns
            // without leaving this screen.
            if(MyActivity.F_CUST_SEQ == null ||MyActivity.F_CUST_SEQ.length() == 0) {
            	Toast.makeText(this, "회원가입 후 사용하실 수 있습니다", Toast.LENGTH_SHORT).show(); 
                return ;
            }
            // Sets the static MyActivity.v_membergbn to "U" before Member is started, so the value
            // is already in place whenever that screen reads it.
            MyActivity.v_membergbn = "U";
            Intent intentMember = new Intent(this, Member.class);
            this.startActivity(intentMember); 
            finish();           
            break;                     
        case R.id.mcmdexit:
      		// Exit first moves the task to the back and finishes, then kills the process outright.
      		// After killProcess every static in this class, MyActivity and Norder is gone, and the
      		// next launch starts in a fresh process.
      		moveTaskToBack(true);
    		finish();
        	android.os.Process.killProcess(android.os.Process.myPid());                             	
            break;
        case R.id.txtdte1:
        	// Both date buttons share one picker and one listener. s_gbn records which button
        	// started the picker, so it must be assigned before showDatePicker runs.
        	s_gbn = "1";
        	showDatePicker();
        	break;
        case R.id.txtdte2:
        	s_gbn = "2";
        	showDatePicker();
        	break;        	       	
		 }
	 }
		/**
		 * Rebuilds the result table from scratch. The steps are: remove every row, add the header,
		 * read the two date labels and the search text, call custorderlist.php, then parse the
		 * reply as a JSON array and add one clickable row per object while summing F_ORDER_TOTFEE.
		 * A network failure shows a toast and leaves only the header. A parse failure shows a
		 * toast after the rows already built. The count label is set before the loop and the total
		 * label only after it.
		 */
		private void order_search() {  
			TableLayout tv = (TableLayout) findViewById(R.id.TableLayout1);
			int childCount  = tv.getChildCount();
		    // Removing every child, the old header included, before adding a new header keeps
		    // repeated searches from stacking rows; on the first call childCount is 0 and nothing
		    // is removed.
		    tv.removeViews(0, childCount);	
            // The header has the same 44 cells, in the same order and with the same set widths, as
            // each data row. Index 0 is a 5sp blank, 1 to 5 are titled and visible, 6 to 41 are
            // blank and 0 wide, and 42 and 43 are titled. A TableLayout column takes the width of
            // its widest cell, so keeping header and data widths equal keeps each title above its
            // values; a new data cell needs a matching header cell here.
            TableRow rf = new TableRow(this);
            rf.setLayoutParams(new TableRow.LayoutParams(LayoutParams.FILL_PARENT
                            ,LayoutParams.FILL_PARENT,2.0f));
            // Header index 0 stands above the 5sp sequence cell of each data row; it is blank and
            // equally small, so that column stays narrow.
            TextView tf1 = new TextView(this);
            tf1.setText("");
        	tf1.setBackgroundResource(R.drawable.border);
        	tf1.setTextAppearance(this, R.style.HeaderText);
        	tf1.setTextSize(5.0f);
        	rf.addView(tf1);
            TextView tf2 = new TextView(this);
            tf2.setText("구분");
            tf2.setBackgroundResource(R.drawable.editstyle1);
            tf2.setTextAppearance(this, R.style.HeaderText);
            // setWidth takes pixels and fixes the cell to exactly that width, so these numbers do
            // not scale with screen density.
            tf2.setWidth(300);
        	tf2.setTextSize(16.0f);
            tf2.setSingleLine();
            tf2.setGravity(Gravity.CENTER_VERTICAL);            
            rf.addView(tf2); 
            TextView tf3 = new TextView(this);
            tf3.setText("픽업지");
            tf3.setBackgroundResource(R.drawable.editstyle1);
            tf3.setTextAppearance(this, R.style.HeaderText);
            tf3.setSingleLine();
            tf3.setWidth(500);
        	tf3.setTextSize(16.0f);
        	tf3.setGravity(Gravity.CENTER_VERTICAL);
            rf.addView(tf3); 
            TextView tf4 = new TextView(this);
            tf4.setText("도착지");
            tf4.setBackgroundResource(R.drawable.editstyle1);
            tf4.setTextAppearance(this, R.style.HeaderText);
        	tf4.setTextSize(16.0f);
            tf4.setSingleLine();
            tf4.setWidth(500);
        	tf4.setGravity(Gravity.CENTER_VERTICAL);
            rf.addView(tf4); 
            TextView tf5 = new TextView(this);
            tf5.setText("금액");
            tf5.setBackgroundResource(R.drawable.editstyle1);
            tf5.setTextAppearance(this, R.style.HeaderText);
            tf5.setWidth(300);
        	tf5.setTextSize(16.0f);
            tf5.setGravity(Gravity.CENTER_VERTICAL);
            tf5.setSingleLine();
            rf.addView(tf5);            
            // The time title sets no text size of its own, so it keeps the size that
            // setTextAppearance applies from HeaderText, like its data cell t6.
            TextView tf6 = new TextView(this);
            tf6.setText("접수시간");
            tf6.setBackgroundResource(R.drawable.editstyle1);
            tf6.setTextAppearance(this, R.style.HeaderText);
            tf6.setWidth(350);
            rf.addView(tf6); 
            // Indexes 6 to 41 exist only so that every row has a cell at each index the row
            // listener reads. Width 0 in every row keeps these columns from taking screen space.
            TextView tf7 = new TextView(this);
            tf7.setText("");
            tf7.setBackgroundResource(R.drawable.border);
            tf7.setTextAppearance(this, R.style.HeaderText);
            tf7.setWidth(0);
            tf7.setTextSize(17.0f);
            rf.addView(tf7);           
            TextView tf8 = new TextView(this);
            tf8.setText("");
            tf8.setBackgroundResource(R.drawable.border);
            tf8.setTextAppearance(this, R.style.HeaderText);
            tf8.setWidth(0);
            tf8.setTextSize(17.0f);
            rf.addView(tf8);          
            TextView tf9 = new TextView(this);
            tf9.setText("");
            tf9.setBackgroundResource(R.drawable.border);
            tf9.setTextAppearance(this, R.style.HeaderText);
            tf9.setWidth(0);
            tf9.setTextSize(17.0f);
            rf.addView(tf9);            
            TextView tf10 = new TextView(this);
            tf10.setText("");
            tf10.setBackgroundResource(R.drawable.border);
            tf10.setTextAppearance(this, R.style.HeaderText);
            tf10.setWidth(0);
            tf10.setTextSize(17.0f);
            rf.addView(tf10);            
            TextView tf11 = new TextView(this);
            tf11.setText("");
            tf11.setBackgroundResource(R.drawable.border);
            tf11.setTextAppearance(this, R.style.HeaderText);
            tf11.setWidth(0);
            tf11.setTextSize(17.0f);
            rf.addView(tf11);            
            TextView tf12 = new TextView(this);
            tf12.setText("");
            tf12.setBackgroundResource(R.drawable.border);
            tf12.setTextAppearance(this, R.style.HeaderText);
            tf12.setWidth(0);
            tf12.setTextSize(17.0f);
            rf.addView(tf12);            
            TextView tf13 = new TextView(this);
            tf13.setText("");
            tf13.setBackgroundResource(R.drawable.border);
            tf13.setTextAppearance(this, R.style.HeaderText);
            tf13.setWidth(0);
            tf13.setTextSize(17.0f);
            rf.addView(tf13);            
            TextView tf14 = new TextView(this);
            tf14.setText("");
            tf14.setBackgroundResource(R.drawable.border);
            tf14.setTextAppearance(this, R.style.HeaderText);
            tf14.setWidth(0);
            tf14.setTextSize(17.0f);
            rf.addView(tf14);            
            TextView tf15 = new TextView(this);
            tf15.setText("");
            tf15.setBackgroundResource(R.drawable.border);
            tf15.setTextAppearance(this, R.style.HeaderText);
            tf15.setWidth(0);
            tf15.setTextSize(17.0f);
            rf.addView(tf15);            
            TextView tf16 = new TextView(this);
            tf16.setText("");
            tf16.setBackgroundResource(R.drawable.border);
            tf16.setTextAppearance(this, R.style.HeaderText);
            tf16.setWidth(0);
            tf16.setTextSize(17.0f);
            rf.addView(tf16);            
            TextView tf17 = new TextView(this);
            tf17.setText("");
            tf17.setBackgroundResource(R.drawable.border);
            tf17.setTextAppearance(this, R.style.HeaderText);
            tf17.setWidth(0);
            tf17.setTextSize(17.0f);
            rf.addView(tf17);            
            TextView tf18 = new TextView(this);
            tf18.setText("");
            tf18.setBackgroundResource(R.drawable.border);
            tf18.setTextAppearance(this, R.style.HeaderText);
            tf18.setWidth(0);
            tf18.setTextSize(17.0f);
            rf.addView(tf18);            
            TextView tf19 = new TextView(this);
            tf19.setText("");
            tf19.setBackgroundResource(R.drawable.border);
            tf19.setTextAppearance(this, R.style.HeaderText);
            tf19.setWidth(0);
            tf19.setTextSize(17.0f);
            rf.addView(tf19);            
            TextView tf20 = new TextView(this);
            tf20.setText("");
            tf20.setBackgroundResource(R.drawable.border);
            tf20.setTextAppearance(this, R.style.HeaderText);
            tf20.setWidth(0);
            tf20.setTextSize(17.0f);
            rf.addView(tf20);            
            TextView tf21 = new TextView(this);
            tf21.setText("");
            tf21.setBackgroundResource(R.drawable.border);
            tf21.setTextAppearance(this, R.style.HeaderText);
            tf21.setWidth(0);
            tf21.setTextSize(17.0f);
            rf.addView(tf21);            
            TextView tf22 = new TextView(this);
            tf22.setText("");
            tf22.setBackgroundResource(R.drawable.border);
            tf22.setTextAppearance(this, R.style.HeaderText);
            tf22.setWidth(0);
            tf22.setTextSize(17.0f);
            rf.addView(tf22);            
            TextView tf23 = new TextView(this);
            tf23.setText("");
            tf23.setBackgroundResource(R.drawable.border);
            tf23.setTextAppearance(this, R.style.HeaderText);
            tf23.setWidth(0);
            tf23.setTextSize(17.0f);
            rf.addView(tf23);            
            TextView tf24 = new TextView(this);
            tf24.setText("");
            tf24.setBackgroundResource(R.drawable.border);
            tf24.setTextAppearance(this, R.style.HeaderText);
            tf24.setWidth(0);
            tf24.setTextSize(17.0f);
            rf.addView(tf24);            
            TextView tf25 = new TextView(this);
            tf25.setText("");
            tf25.setBackgroundResource(R.drawable.border);
            tf25.setTextAppearance(this, R.style.HeaderText);
            tf25.setWidth(0);
            tf25.setTextSize(17.0f);
            rf.addView(tf25);            
            TextView tf26 = new TextView(this);
            tf26.setText("");
            tf26.setBackgroundResource(R.drawable.border);
            tf26.setTextAppearance(this, R.style.HeaderText);
            tf26.setWidth(0);
            tf26.setTextSize(17.0f);
            rf.addView(tf26);            
            TextView tf27 = new TextView(this);
            tf27.setText("");
            tf27.setBackgroundResource(R.drawable.border);
            tf27.setTextAppearance(this, R.style.HeaderText);
            tf27.setWidth(0);
            tf27.setTextSize(17.0f);
            rf.addView(tf27);            
            TextView tf28 = new TextView(this);
            tf28.setText("");
            tf28.setBackgroundResource(R.drawable.border);
            tf28.setTextAppearance(this, R.style.HeaderText);
            tf28.setWidth(0);
            tf28.setTextSize(17.0f);
            rf.addView(tf28);            
            TextView tf29 = new TextView(this);
            tf29.setText("");
            tf29.setBackgroundResource(R.drawable.border);
            tf29.setTextAppearance(this, R.style.HeaderText);
            tf29.setWidth(0);
            tf29.setTextSize(17.0f);
            rf.addView(tf29);            
            TextView tf30 = new TextView(this);
            tf30.setText("");
            tf30.setBackgroundResource(R.drawable.border);
            tf30.setTextAppearance(this, R.style.HeaderText);
            tf30.setWidth(0);
            tf30.setTextSize(17.0f);
            rf.addView(tf30);            
            TextView tf31 = new TextView(this);
            tf31.setText("");
            tf31.setBackgroundResource(R.drawable.border);
            tf31.setTextAppearance(this, R.style.HeaderText);
            tf31.setWidth(0);
            tf31.setTextSize(17.0f);
            rf.addView(tf31);            
            TextView tf32 = new TextView(this);
            tf32.setText("");
            tf32.setBackgroundResource(R.drawable.border);
            tf32.setTextAppearance(this, R.style.HeaderText);
            tf32.setWidth(0);
            tf32.setTextSize(17.0f);
            rf.addView(tf32);            
            TextView tf33 = new TextView(this);
            tf33.setText("");
            tf33.setBackgroundResource(R.drawable.border);
            tf33.setTextAppearance(this, R.style.HeaderText);
            tf33.setWidth(0);
            tf33.setTextSize(17.0f);
            rf.addView(tf33);            
            TextView tf34 = new TextView(this);
            tf34.setText("");
            tf34.setBackgroundResource(R.drawable.border);
            tf34.setTextAppearance(this, R.style.HeaderText);
            tf34.setWidth(0);
            tf34.setTextSize(17.0f);
            rf.addView(tf34);            
            TextView tf35 = new TextView(this);
            tf35.setText("");
            tf35.setBackgroundResource(R.drawable.border);
            tf35.setTextAppearance(this, R.style.HeaderText);
            tf35.setWidth(0);
            tf35.setTextSize(17.0f);
            rf.addView(tf35);            
            TextView tf36 = new TextView(this);
            tf36.setText("");
            tf36.setBackgroundResource(R.drawable.border);
            tf36.setTextAppearance(this, R.style.HeaderText);
            tf36.setWidth(0);
            tf36.setTextSize(17.0f);
            rf.addView(tf36);            
            TextView tf37 = new TextView(this);
            tf37.setText("");
            tf37.setBackgroundResource(R.drawable.border);
            tf37.setTextAppearance(this, R.style.HeaderText);
            tf37.setWidth(0);
            tf37.setTextSize(17.0f);
            rf.addView(tf37);            
            TextView tf38 = new TextView(this);
            tf38.setText("");
            tf38.setBackgroundResource(R.drawable.border);
            tf38.setTextAppearance(this, R.style.HeaderText);
            tf38.setWidth(0);
            tf38.setTextSize(17.0f);
            rf.addView(tf38);            
            TextView tf39 = new TextView(this);
            tf39.setText("");
            tf39.setBackgroundResource(R.drawable.border);
            tf39.setTextAppearance(this, R.style.HeaderText);
            tf39.setWidth(0);
            tf39.setTextSize(17.0f);
            rf.addView(tf39);            
            TextView tf40 = new TextView(this);
            tf40.setText("");
            tf40.setBackgroundResource(R.drawable.border);
            tf40.setTextAppearance(this, R.style.HeaderText);
            tf40.setWidth(0);
            tf40.setTextSize(17.0f);
            rf.addView(tf40);	
            TextView tf41 = new TextView(this);
            tf41.setText("");
            tf41.setBackgroundResource(R.drawable.border);
            tf41.setTextAppearance(this, R.style.HeaderText);
            tf41.setWidth(0);
            tf41.setTextSize(17.0f);
            rf.addView(tf41);	
            TextView tf42 = new TextView(this);
            tf42.setText("");
            tf42.setBackgroundResource(R.drawable.border);
            tf42.setTextAppearance(this, R.style.HeaderText);
            tf42.setWidth(0);
            tf42.setTextSize(17.0f);
            rf.addView(tf42);       
            // Indexes 42 and 43 hold the delivery driver and phone titles, 1000 and 600 pixels
            // wide to match t43 and t44 in the data rows.
            TextView tf43 = new TextView(this);
            tf43.setText("배송기사");
            tf43.setBackgroundResource(R.drawable.editstyle1);
            tf43.setTextAppearance(this, R.style.HeaderText);
            tf43.setTextSize(16.0f);
            tf43.setSingleLine();            
            tf43.setWidth(1000);
            rf.addView(tf43);
            TextView tf44 = new TextView(this);
            tf44.setText("핸드폰");
            tf44.setBackgroundResource(R.drawable.editstyle1);
            tf44.setTextAppearance(this, R.style.HeaderText);
            tf44.setTextSize(16.0f);
            tf44.setSingleLine();                        
            tf44.setWidth(600);
            rf.addView(tf44);
            // The header is added before the request, so it is on screen even when the request or
            // the parsing fails.
            tv.addView(rf);             
            // The dates come from the button labels as they stand, in the yyyy-MM-dd form written
            // by onCreate or onDateSet, and go into the URL without encoding. The search text can
            // hold any characters, so it is percent-encoded as UTF-8 first.
            String s_dte1 = ((Button) findViewById(R.id.txtdte1)).getText().toString();
            String s_dte2 = ((Button) findViewById(R.id.txtdte2)).getText().toString();
            String	s_sawon = ((EditText) findViewById(R.id.txtsawoninq)).getText().toString();
            try {
            	// The platform always supports UTF-8, so this catch is not expected to run; if it
            	// did, s_sawon would be sent unencoded.
            	s_sawon = URLEncoder.encode(s_sawon, "utf-8");
            } catch (UnsupportedEncodingException e) {
            }
	       	    // Collects the response body. It stays empty for any status other than 200;
	       	    // JSONArray then rejects the empty text with a JSONException, which the later
	       	    // catch shows as a toast.
	       	    StringBuilder sb = new StringBuilder();
		        try{
		        	// The query sends MyActivity.F_CUST_SEQ as F_CUSTOMER_SEQ, both dates, the
		        	// encoded search text, and MyActivity.F_CUST_AUTH under the name s_gbn; that
		        	// parameter has nothing to do with this class's s_gbn field. String
		        	// concatenation turns a null F_CUST_SEQ into the text "null".
		        	URL url =new URL(MyActivity.v_url+"cust/custorderlist.php?F_CUSTOMER_SEQ="+MyActivity.F_CUST_SEQ+"&s_dte1="+s_dte1+"&s_dte2="+s_dte2+"&s_sawon="+s_sawon+"&s_gbn="+MyActivity.F_CUST_AUTH );
		        	HttpURLConnection conn = (HttpURLConnection)url.openConnection();
		        	if(conn != null){
		        		// The connection waits at most 10 seconds to connect and 10 seconds for each
		        		// read. The whole exchange runs on the calling thread, which is the UI thread.
		        		conn.setConnectTimeout(10000);
		        		conn.setReadTimeout(10000);
		        		// Caching is turned off, so each search asks the server again instead of
		        		// reusing a stored response.
		        		conn.setUseCaches(false);
		        		// getResponseCode connects and sends the request, so the timeouts must be
		        		// set before this call. Only an HTTP 200 reply is read.
		        		if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
		        			// InputStreamReader without a charset uses the platform default, which
		        			// is UTF-8 on Android. Non-ASCII values, such as the F_ETC2 text
		        			// compared below, decode correctly only if the server sends UTF-8.
		        			BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
		        			// Reads until readLine returns null at the end of the stream. The
		        			// newline added back after each line is only whitespace to the JSON
		        			// parser.
		        			for(;;){
		        				String line = br.readLine();
		        				if(line == null)break;
		        				sb.append(line + "\n");
		        			}
		        			br.close();
		        		}
		        		// Disconnect runs after a 200 reply and after any other status, but an
		        		// exception thrown earlier skips it and jumps to the catch.
		        		conn.disconnect();
		        	}
	  	        }catch(Exception e){
	  	  	    	// Any failure from building the URL to reading the body, a timeout included,
	  	  	    	// shows the exception text and returns before parsing. totcnt and totamt keep
	  	  	    	// the values from the previous search.
	  	  	    	Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();           
		           return;
	  	        }
		        String jsonString = sb.toString();
		        try {
		            // Running int sum of the fees of the rows added so far. It stays 0 for an
		            // empty array, so the total label then shows "0".
		            int totfee =0;
		        	JSONArray ja = new JSONArray(jsonString);
		        	// The count label gets the array length before any row is built, so it counts
		        	// every object even if a later one fails and stops the loop.
		        	TextView et3 = (TextView)findViewById(R.id.totcnt);
		        	et3.setText(String.valueOf(ja.length()));
		        	// Each object must hold every key read below. Android's JSONObject.getString
		        	// coerces numbers to text but throws JSONException for a missing key; that
		        	// ends the loop, skips the total, and leaves the rows added so far in the
		        	// table.
		        	for (int i = 0; i < ja.length(); i++) {
		        		JSONObject jo = ja.getJSONObject(i);
		        		TableRow r1 = new TableRow(this);
		        		r1.setLayoutParams(new TableRow.LayoutParams(LayoutParams.FILL_PARENT
		        				,LayoutParams.FILL_PARENT,2.0f)); 
		        		// setClickable lets the row itself take the tap; the listener attached
		        		// after the cells reads them back by position.
		        		r1.setClickable(true);

		                // The order of the cells is what the row listener relies on, since it
		                // reads texts by getChildAt index. Index 0 is f_seq, 1 is v_gbn, 2 and 3
		                // the two area names, 4 the fee and 5 the time. Indexes 6 to 11 are ETC4,
		                // ETC1, ETC2, ETC3, BRAN_CD and mileage, and so on up to 41,
		                // F_CUST_ADDRDONGNM_O2; 42 and 43 are the driver name and phone. Adding,
		                // dropping or moving a cell shifts every later index and maps values to
		                // the wrong fields without any error.
		                TextView t1 = new TextView(this);
		                String s_seq = String.valueOf(jo.getString("f_seq"));
		                t1.setText(s_seq);
		            	t1.setBackgroundResource(R.drawable.border);
		            	t1.setTextAppearance(this, R.style.HeaderText);
		            	// The sequence sits in a 5sp cell: it is in the row for the listener to
		            	// read but is barely visible.
		            	t1.setTextSize(5.0f);
			            r1.addView(t1);			                
		                TextView t2 = new TextView(this);
		                // This local s_gbn holds the row's v_gbn and hides the static field of the
		                // same name for the rest of the loop body.
		                String s_gbn = String.valueOf(jo.getString("v_gbn"));
		                t2.setText(s_gbn);
		            	t2.setBackgroundResource(R.drawable.editstyle);
		            	t2.setTextAppearance(this, R.style.HeaderText);
		        		LayoutParams childParam1 = new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		        		childParam1.weight = 0.18f;                                
		            	t2.setWidth(300);
		            	t2.setTextSize(16.0f);
	                    // Rows whose F_ETC2 equals exactly the fixed string "퀵낭" show indexes 1 to
	                    // 4 in blue, and all other rows show them in black. The test is repeated
	                    // for each of those four cells; extra spaces or any other text give black.
	                    if (String.valueOf(jo.getString("F_ETC2")).equals("퀵낭") == true )  
	                    	t2.setTextColor(Color.BLUE);
	                    else
		            	    t2.setTextColor(Color.BLACK);
		            	t2.setSingleLine();                        
		            	t2.setGravity(Gravity.CENTER_VERTICAL);
			            r1.addView(t2);
		                TextView t3 = new TextView(this);
		                String s_CUST_ADDRDONGNM1 = String.valueOf(jo.getString("F_CUST_ADDRDONGNM1"));
		                t3.setText(s_CUST_ADDRDONGNM1);                
			            t3.setBackgroundResource(R.drawable.editstyle);
		            	t3.setTextAppearance(this, R.style.HeaderText);                                
		                t3.setSingleLine();                               
		        		LayoutParams childParam2 = new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		        		childParam2.weight = 0.25f;
		            	t3.setWidth(500);
		            	t3.setTextSize(16.0f);
	                    if (String.valueOf(jo.getString("F_ETC2")).equals("퀵낭") == true ) 
	                    	t3.setTextColor(Color.BLUE);
	                    else
		            	    t3.setTextColor(Color.BLACK);  		            	    
		            	t3.setGravity(Gravity.CENTER_VERTICAL);		                
			            r1.addView(t3);                
		                TextView t4 = new TextView(this);
		                String s_CUST_ADDRDONGNM2 = String.valueOf(jo.getString("F_CUST_ADDRDONGNM2"));
		                t4.setText(s_CUST_ADDRDONGNM2);                
			            t4.setBackgroundResource(R.drawable.editstyle);
		            	t4.setTextAppearance(this, R.style.HeaderText);                
		            	t4.setTextSize(16.0f);
		                t4.setSingleLine();   		                
		        		LayoutParams childParam3 = new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		        		childParam3.weight = 0.25f;
		        		t4.setWidth(500);
	                    if (String.valueOf(jo.getString("F_ETC2")).equals("퀵낭") == true ) 
	                    	t4.setTextColor(Color.BLUE);
	                    else		                
		            	    t4.setTextColor(Color.BLACK);
		            	t4.setGravity(Gravity.CENTER_VERTICAL);		                
			            r1.addView(t4);              
		                TextView t5 = new TextView(this);
		                // The fee is shown exactly as the server sent it, commas included, and the
		                // row listener copies that same text. Only the running total below removes
		                // the commas.
		                String s_order_totfee = String.valueOf(jo.getString("F_ORDER_TOTFEE"));
		                t5.setText(s_order_totfee);                
			            t5.setBackgroundResource(R.drawable.editstyle);
		            	t5.setTextAppearance(this, R.style.HeaderText);		            	
		        		LayoutParams childParam4 = new TableRow.LayoutParams(0, LayoutParams.FILL_PARENT);
		        		childParam4.weight = 0.18f;                                
		            	t5.setWidth(300);
		            	t5.setTextSize(16.0f);
		            	t5.setGravity(Gravity.CENTER_VERTICAL);
		                t5.setSingleLine();
	                    if (String.valueOf(jo.getString("F_ETC2")).equals("퀵낭") == true ) 
	                    	t5.setTextColor(Color.BLUE);
	                    else		                
		            	    t5.setTextColor(Color.BLACK);	
			            r1.addView(t5);		                
			            // F_ORDER_TOTFEE must be digits with optional thousands commas: "12,000"
			            // becomes 12000 and is added to the int total. An empty or non-numeric fee
			            // makes Integer.parseInt throw, and the catch below shows it as for bad JSON.
			            totfee =  totfee + Integer.parseInt(s_order_totfee.replace(",", ""));	 
		                // The order time is visible at index 5, but the row listener skips that
		                // index.
		                TextView t6 = new TextView(this);
		                t6.setText(String.valueOf(jo.getString("F_ORDER_TIME")));
		                t6.setBackgroundResource(R.drawable.editstyle);
		            	t6.setTextAppearance(this, R.style.HeaderText);		            	
		            	t6.setGravity(Gravity.CENTER_VERTICAL);
		            	t6.setWidth(350);
			            r1.addView(t6);		                
		                TextView t7 = new TextView(this);
		                String s_ETC4 = String.valueOf(jo.getString("F_ETC4"));
		                t7.setText(s_ETC4);                
			            t7.setBackgroundResource(R.drawable.border);
		            	t7.setTextAppearance(this, R.style.HeaderText);
		            	// Width 0 hides the cell without removing it, so every later index stays
		            	// where the row listener expects it.
		            	t7.setWidth(0);
		            	t7.setTextSize(17.0f);
			            r1.addView(t7);			                
		                TextView t8 = new TextView(this);
		                String s_ETC1 = String.valueOf(jo.getString("F_ETC1"));
		                t8.setText(s_ETC1);                
			            t8.setBackgroundResource(R.drawable.border);
		            	t8.setTextAppearance(this, R.style.HeaderText);
		            	t8.setWidth(0);
		            	t8.setTextSize(17.0f);
			            r1.addView(t8);
		                TextView t9 = new TextView(this);
		                // F_ETC2 is read again here for index 8; it is the same value the
		                // blue-text test above uses.
		                String s_ETC2 = String.valueOf(jo.getString("F_ETC2"));
		                t9.setText(s_ETC2);                
			            t9.setBackgroundResource(R.drawable.border);
		            	t9.setTextAppearance(this, R.style.HeaderText);
		            	t9.setWidth(0);
		            	t9.setTextSize(17.0f);
			            r1.addView(t9);
		                TextView t10 = new TextView(this);
		                String s_ETC3 = String.valueOf(jo.getString("F_ETC3"));
		                t10.setText(s_ETC3);                
			            t10.setBackgroundResource(R.drawable.border);
		            	t10.setTextAppearance(this, R.style.HeaderText);
		            	t10.setWidth(0);
		            	t10.setTextSize(17.0f);
	   	                r1.addView(t10);
		                TextView t11 = new TextView(this);
		                String s_BRAN_CD = String.valueOf(jo.getString("F_BRAN_CD"));
		                t11.setText(s_BRAN_CD);
			            t11.setBackgroundResource(R.drawable.border);
		            	t11.setTextAppearance(this, R.style.HeaderText);                 
		            	t11.setWidth(0);
		            	t11.setTextSize(17.0f);		            	
			            r1.addView(t11);
		                TextView t12 = new TextView(this);
		                String s_CUST_MILEAGE = String.valueOf(jo.getString("F_CUST_MILEAGE"));
		                t12.setText(s_CUST_MILEAGE);
			            t12.setBackgroundResource(R.drawable.border);
		            	t12.setTextAppearance(this, R.style.HeaderText);       
		            	t12.setWidth(0);
		            	t12.setTextSize(17.0f);
			            r1.addView(t12);
		                TextView t13 = new TextView(this);
		                String s_cust_addr1 = String.valueOf(jo.getString("F_CUST_ADDR1"));
		                t13.setText(s_cust_addr1);
			            t13.setBackgroundResource(R.drawable.border);
		            	t13.setTextAppearance(this, R.style.HeaderText);     
		            	t13.setWidth(0);
		            	t13.setTextSize(17.0f);
			            r1.addView(t13);
		                TextView t14 = new TextView(this);
		                String s_cust_addr2 = String.valueOf(jo.getString("F_CUST_ADDR2"));
		                t14.setText(s_cust_addr2);
			            t14.setBackgroundResource(R.drawable.border);
		            	t14.setTextAppearance(this, R.style.HeaderText);    
		            	t14.setWidth(0);
		            	t14.setTextSize(17.0f);
			            r1.addView(t14);		        
		                TextView t15 = new TextView(this);
		                String s_ORDER_BIGO = String.valueOf(jo.getString("F_ORDER_BIGO"));
		                t15.setText(s_ORDER_BIGO);
			            t15.setBackgroundResource(R.drawable.border);
		            	t15.setTextAppearance(this, R.style.HeaderText);      
		            	t15.setWidth(0);
		            	t15.setTextSize(17.0f);
			            r1.addView(t15);
		                TextView t16 = new TextView(this);
		                String s_cust_compnm1 = String.valueOf(jo.getString("F_CUST_COMPNM1"));
		                t16.setText(s_cust_compnm1);
			            t16.setBackgroundResource(R.drawable.border);
		            	t16.setTextAppearance(this, R.style.HeaderText);     
		            	t16.setWidth(0);
		            	t16.setTextSize(17.0f);
			            r1.addView(t16);
		                TextView t17 = new TextView(this);
		                String s_CUST_PRS1 = String.valueOf(jo.getString("F_CUST_PRS1"));
		                t17.setText(s_CUST_PRS1);
			            t17.setBackgroundResource(R.drawable.border);
		            	t17.setTextAppearance(this, R.style.HeaderText);        
		            	t17.setWidth(0);
		            	t17.setTextSize(17.0f);
			            r1.addView(t17);
		                TextView t18 = new TextView(this);
		                String s_CUST_DEPT1 = String.valueOf(jo.getString("F_CUST_DEPT1"));
		                t18.setText(s_CUST_DEPT1);
			            t18.setBackgroundResource(R.drawable.border);
		            	t18.setTextAppearance(this, R.style.HeaderText);        
		            	t18.setWidth(0);
		            	t18.setTextSize(17.0f);
			            r1.addView(t18);
		                TextView t19 = new TextView(this);
		                String s_CUST_TELNO1 = String.valueOf(jo.getString("F_CUST_TELNO1"));
		                t19.setText(s_CUST_TELNO1);
			            t19.setBackgroundResource(R.drawable.border);
		            	t19.setTextAppearance(this, R.style.HeaderText);      
		            	t19.setWidth(0);
		            	t19.setTextSize(17.0f);
			            r1.addView(t19);
		                TextView t20 = new TextView(this);
		                String s_CUST_HPNO1 = String.valueOf(jo.getString("F_CUST_HPNO1"));
		                t20.setText(s_CUST_HPNO1);
			            t20.setBackgroundResource(R.drawable.border);
		            	t20.setTextAppearance(this, R.style.HeaderText);    
		            	t20.setWidth(0);
		            	t20.setTextSize(17.0f);
                        r1.addView(t20);                        
		                TextView t21 = new TextView(this);
		                String s_cust_compnm2 = String.valueOf(jo.getString("F_CUST_COMPNM2"));
		                t21.setText(s_cust_compnm2);
			            t21.setBackgroundResource(R.drawable.border);
		            	t21.setTextAppearance(this, R.style.HeaderText);   
		            	t21.setWidth(0);
		            	t21.setTextSize(17.0f);
			            r1.addView(t21);
		                TextView t22 = new TextView(this);
		                String s_CUST_PRS2 = String.valueOf(jo.getString("F_CUST_PRS2"));
		                t22.setText(s_CUST_PRS2);
			            t22.setBackgroundResource(R.drawable.border);
		            	t22.setTextAppearance(this, R.style.HeaderText);  
		            	t22.setWidth(0);
		            	t22.setTextSize(17.0f);
			            r1.addView(t22);
		                TextView t23 = new TextView(this);
		                String s_CUST_DEPT2 = String.valueOf(jo.getString("F_CUST_DEPT2"));
		                t23.setText(s_CUST_DEPT2);
			            t23.setBackgroundResource(R.drawable.border);
		            	t23.setTextAppearance(this, R.style.HeaderText);   
		            	t23.setWidth(0);
		            	t23.setTextSize(17.0f);
			            r1.addView(t23);
		                TextView t24 = new TextView(this);
		                String s_CUST_TELNO2 = String.valueOf(jo.getString("F_CUST_TELNO2"));
		                t24.setText(s_CUST_TELNO2);
			            t24.setBackgroundResource(R.drawable.border);
		            	t24.setTextAppearance(this, R.style.HeaderText);    
		            	t24.setWidth(0);
		            	t24.setTextSize(17.0f);
			            r1.addView(t24);
		                TextView t25 = new TextView(this);
		                String s_CUST_HPNO2 = String.valueOf(jo.getString("F_CUST_HPNO2"));
		                t25.setText(s_CUST_HPNO2);
			            t25.setBackgroundResource(R.drawable.border);
		            	t25.setTextAppearance(this, R.style.HeaderText);    
		            	t25.setWidth(0);
		            	t25.setTextSize(17.0f);
			            r1.addView(t25);
		                TextView t26 = new TextView(this);
		                String s_cust_compnm = String.valueOf(jo.getString("F_CUST_COMPNM"));
		                t26.setText(s_cust_compnm);
			            t26.setBackgroundResource(R.drawable.border);
		            	t26.setTextAppearance(this, R.style.HeaderText);  
		            	t26.setWidth(0);
		            	t26.setTextSize(17.0f);
			            r1.addView(t26);
		                TextView t27 = new TextView(this);
		                String s_CUST_PRS = String.valueOf(jo.getString("F_CUST_PRS"));
		                t27.setText(s_CUST_PRS);
			            t27.setBackgroundResource(R.drawable.border);
		            	t27.setTextAppearance(this, R.style.HeaderText);
		            	t27.setWidth(0);
		            	t27.setTextSize(17.0f);
			            r1.addView(t27);
		                TextView t28 = new TextView(this);
		                String s_CUST_DEPT = String.valueOf(jo.getString("F_CUST_DEPT"));
		                t28.setText(s_CUST_DEPT);
			            t28.setBackgroundResource(R.drawable.border);
		            	t28.setTextAppearance(this, R.style.HeaderText);  
		            	t28.setWidth(0);
		            	t28.setTextSize(17.0f);
			            r1.addView(t28);
		                TextView t29 = new TextView(this);
		                String s_CUST_TELNO = String.valueOf(jo.getString("F_CUST_TELNO"));
		                t29.setText(s_CUST_TELNO);
			            t29.setBackgroundResource(R.drawable.border);
		            	t29.setTextAppearance(this, R.style.HeaderText);  
		            	t29.setWidth(0);
		            	t29.setTextSize(17.0f);
			            r1.addView(t29);
		                TextView t30 = new TextView(this);
		                String s_CUST_HPNO = String.valueOf(jo.getString("F_CUST_HPNO"));
		                t30.setText(s_CUST_HPNO);
			            t30.setBackgroundResource(R.drawable.border);
		            	t30.setTextAppearance(this, R.style.HeaderText);
		            	t30.setWidth(0);
		            	t30.setTextSize(17.0f);
			            r1.addView(t30);
		                TextView t31 = new TextView(this);
		                String s_CUST_YAKDO = String.valueOf(jo.getString("F_CUST_YAKDO"));
		                t31.setText(s_CUST_YAKDO);
			            t31.setBackgroundResource(R.drawable.border);
		            	t31.setTextAppearance(this, R.style.HeaderText);  
		            	t31.setWidth(0);
		            	t31.setTextSize(17.0f);
			            r1.addView(t31);
		                TextView t32 = new TextView(this);
		                String s_CUST_YAKDO1 = String.valueOf(jo.getString("F_CUST_YAKDO1"));
		                t32.setText(s_CUST_YAKDO1);
			            t32.setBackgroundResource(R.drawable.border);
		            	t32.setTextAppearance(this, R.style.HeaderText); 
		            	t32.setWidth(0);
		            	t32.setTextSize(17.0f);
			            r1.addView(t32);
		                TextView t33 = new TextView(this);
		                String s_CUST_YAKDO2 = String.valueOf(jo.getString("F_CUST_YAKDO2"));
		                t33.setText(s_CUST_YAKDO2);
			            t33.setBackgroundResource(R.drawable.border);
		            	t33.setTextAppearance(this, R.style.HeaderText);
		            	t33.setWidth(0);
		            	t33.setTextSize(17.0f);
			            r1.addView(t33);
		                TextView t34 = new TextView(this);
		                String s_CUST_POSTNO1 = String.valueOf(jo.getString("F_CUST_POSTNO1"));
		                t34.setText(s_CUST_POSTNO1);
			            t34.setBackgroundResource(R.drawable.border);
		            	t34.setTextAppearance(this, R.style.HeaderText);   
		            	t34.setWidth(0);
		            	t34.setTextSize(17.0f);
			            r1.addView(t34);
		                TextView t35 = new TextView(this);
		                String s_CUST_POSTNO2 = String.valueOf(jo.getString("F_CUST_POSTNO2"));
		                t35.setText(s_CUST_POSTNO2);
			            t35.setBackgroundResource(R.drawable.border);
		            	t35.setTextAppearance(this, R.style.HeaderText);   
		            	t35.setWidth(0);
		            	t35.setTextSize(17.0f);
			            r1.addView(t35);
		                TextView t36 = new TextView(this);
		                String s_CUST_ADDRDONG1 = String.valueOf(jo.getString("F_CUST_ADDRDONG1"));
		                t36.setText(s_CUST_ADDRDONG1);
			            t36.setBackgroundResource(R.drawable.border);
		            	t36.setTextAppearance(this, R.style.HeaderText);      
		            	t36.setWidth(0);
		            	t36.setTextSize(17.0f);
			            r1.addView(t36);
		                TextView t37 = new TextView(this);
		                String s_CUST_ADDRDONG2 = String.valueOf(jo.getString("F_CUST_ADDRDONG2"));
		                t37.setText(s_CUST_ADDRDONG2);
			            t37.setBackgroundResource(R.drawable.border);
		            	t37.setTextAppearance(this, R.style.HeaderText);        
		            	t37.setWidth(0);
		            	t37.setTextSize(17.0f);
			            r1.addView(t37);
		                TextView t38 = new TextView(this);
		                String s_ORDER_FEETYPE = String.valueOf(jo.getString("F_ORDER_FEETYPE"));
		                t38.setText(s_ORDER_FEETYPE);
			            t38.setBackgroundResource(R.drawable.border);
		            	t38.setTextAppearance(this, R.style.HeaderText);        
		            	t38.setWidth(0);
		            	t38.setTextSize(17.0f);
			            r1.addView(t38);
		                TextView t39 = new TextView(this);
		                String s_CUST_ADDR1_DETAIL = String.valueOf(jo.getString("F_CUST_ADDR1_DETAIL"));
		                t39.setText(s_CUST_ADDR1_DETAIL);
			            t39.setBackgroundResource(R.drawable.border);
		            	t39.setTextAppearance(this, R.style.HeaderText);  
		            	t39.setWidth(0);
		            	t39.setTextSize(17.0f);
			            r1.addView(t39);
		                TextView t40 = new TextView(this);
		                // The _O, _O1 and _O2 area names fill indexes 39 to 41; the row listener
		                // passes _O1 and _O2 on to MyActivity under the BUPJUNGDONGNM names.
		                String s_CUST_ADDRDONGNM_O = String.valueOf(jo.getString("F_CUST_ADDRDONGNM_O"));
		                t40.setText(s_CUST_ADDRDONGNM_O);
			            t40.setBackgroundResource(R.drawable.border);
		            	t40.setTextAppearance(this, R.style.HeaderText);    
		            	t40.setWidth(0);
		            	t40.setTextSize(17.0f);
			            r1.addView(t40);
		                TextView t41 = new TextView(this);
		                String s_CUST_ADDRDONGNM_O1 = String.valueOf(jo.getString("F_CUST_ADDRDONGNM_O1"));
		                t41.setText(s_CUST_ADDRDONGNM_O1);
			            t41.setBackgroundResource(R.drawable.border);
		            	t41.setTextAppearance(this, R.style.HeaderText);    
		            	t41.setWidth(0);
		            	t41.setTextSize(17.0f);
			            r1.addView(t41);
		                TextView t42 = new TextView(this);
		                String s_CUST_ADDRDONGNM_O2 = String.valueOf(jo.getString("F_CUST_ADDRDONGNM_O2"));
		                t42.setText(s_CUST_ADDRDONGNM_O2);
			            t42.setBackgroundResource(R.drawable.border);
		            	t42.setTextAppearance(this, R.style.HeaderText);    
		            	t42.setWidth(0);
		            	t42.setTextSize(17.0f);
			            r1.addView(t42);			            
		                // The driver name and phone fill indexes 42 and 43. Unlike their header
		                // cells, they set no text size and keep HeaderText's, and the row listener
		                // does not read them.
		                TextView t43 = new TextView(this);
		                t43.setText(String.valueOf(jo.getString("F_KISA_NM")));
		            	t43.setBackgroundResource(R.drawable.editstyle);
		            	t43.setTextAppearance(this, R.style.HeaderText);
		            	t43.setGravity(Gravity.CENTER_VERTICAL);
		            	t43.setWidth(1000);
			            r1.addView(t43);
		                TextView t44 = new TextView(this);
		                t44.setText(String.valueOf(jo.getString("F_KISA_HPNO")));
		            	t44.setBackgroundResource(R.drawable.editstyle);
		            	t44.setTextAppearance(this, R.style.HeaderText);
		            	t44.setGravity(Gravity.CENTER_VERTICAL);
		            	t44.setWidth(600);
			            r1.addView(t44);
			            // The row is added to the table before its listener is attached. That
			            // order has no effect on taps, since the listener only runs later on the
			            // UI thread.
			            tv.addView(r1);                
			            r1.setOnClickListener(new View.OnClickListener() {
			                public void onClick(View v) {
			                	// v is the row this listener was set on, so the cast to TableRow
			                	// holds. Every child is a TextView, so each cast by index holds as
			                	// long as the cell order in the loop above stays the same.
			                	TableRow row1 = (TableRow) v ;
			                	TextView child = (TextView)row1.getChildAt(0);
			                	m_seq = child.getText().toString();
			                	child = (TextView)row1.getChildAt(1);
			                	m_gbn = child.getText().toString();	
			                	child = (TextView)row1.getChildAt(2);
			                	m_CUST_ADDRDONGNM1 = child.getText().toString();
			                	child = (TextView)row1.getChildAt(3);
			                	m_CUST_ADDRDONGNM2 = child.getText().toString();            
			                	child = (TextView)row1.getChildAt(4);
			                	m_order_totfee = child.getText().toString();			                	
			                	// Index 5, the order time, is skipped; reading continues at 6 with
			                	// F_ETC4.
			                	child = (TextView)row1.getChildAt(6);
			                	m_ETC4 = child.getText().toString();
			                	child = (TextView)row1.getChildAt(7);
			                	m_ETC1 = child.getText().toString();
			                	child = (TextView)row1.getChildAt(8);
			                	m_ETC2 = child.getText().toString();
			                	child = (TextView)row1.getChildAt(9);
			                	m_ETC3 = child.getText().toString();
                			    child = (TextView)row1.getChildAt(10);
                				m_BRAN_CD = child.getText().toString();
                				child = (TextView)row1.getChildAt(11);
			                	// m_CUST_MILEAGE gets this text trimmed, while MyActivity.f_mile
			                	// below gets the same text untrimmed.
			                	m_CUST_MILEAGE = child.getText().toString().trim();
			                	child = (TextView)row1.getChildAt(12);
			                	m_cust_addr1 = child.getText().toString();
			                	child = (TextView)row1.getChildAt(13);
			                	m_cust_addr2 = child.getText().toString();
			                	child = (TextView)row1.getChildAt(14);
			                	m_ORDER_BIGO = child.getText().toString();
			                	child = (TextView)row1.getChildAt(15);
			                	m_CUST_COMPNM1 = child.getText().toString();			                	
			                	child = (TextView)row1.getChildAt(16);
			                	m_CUST_PRS1 = child.getText().toString();	
			                	child = (TextView)row1.getChildAt(17);
			                	m_CUST_DEPT1 = child.getText().toString();
			                	child = (TextView)row1.getChildAt(18);
			                	m_CUST_TELNO1 = child.getText().toString();			                	
			                	child = (TextView)row1.getChildAt(19);
			                	m_CUST_HPNO1 = child.getText().toString();
			                	child = (TextView)row1.getChildAt(20);
			                	m_CUST_COMPNM2 = child.getText().toString();			                	
			                	child = (TextView)row1.getChildAt(21);
			                	m_CUST_PRS2 = child.getText().toString();
			                	child = (TextView)row1.getChildAt(22);
			                	m_CUST_DEPT2 = child.getText().toString();
			                	child = (TextView)row1.getChildAt(23);
			                	m_CUST_TELNO2 = child.getText().toString();			                	
			                	child = (TextView)row1.getChildAt(24);
			                	m_CUST_HPNO2 = child.getText().toString();
			                	child = (TextView)row1.getChildAt(25);
			                	m_CUST_COMPNM = child.getText().toString();			                	
			                	child = (TextView)row1.getChildAt(26);
			                	m_CUST_PRS = child.getText().toString();			                	
			                	child = (TextView)row1.getChildAt(27);
			                	m_CUST_DEPT = child.getText().toString();
			                	child = (TextView)row1.getChildAt(28);
			                	m_CUST_TELNO = child.getText().toString();	
			                	child = (TextView)row1.getChildAt(29);
			                	m_CUST_HPNO = child.getText().toString();	
			                	child = (TextView)row1.getChildAt(30);
			                	m_CUST_YAKDO = child.getText().toString();	
			                	child = (TextView)row1.getChildAt(31);
			                	m_CUST_YAKDO1 = child.getText().toString();	
			                	child = (TextView)row1.getChildAt(32);
			                	m_CUST_YAKDO2 = child.getText().toString();	
			                	child = (TextView)row1.getChildAt(33);
			                	m_CUST_POSTNO1 = child.getText().toString();
			                	child = (TextView)row1.getChildAt(34);
			                	m_CUST_POSTNO2 = child.getText().toString();
			                	child = (TextView)row1.getChildAt(35);
			                	m_CUST_ADDRDONG1 = child.getText().toString();	
			                	child = (TextView)row1.getChildAt(36);
			                	m_CUST_ADDRDONG2 = child.getText().toString();		
			                	child = (TextView)row1.getChildAt(37);
			                	m_ORDER_FEETYPE = child.getText().toString();		
			                	child = (TextView)row1.getChildAt(38);
			                	m_CUST_ADDR1_DETAIL = child.getText().toString();	
			                	child = (TextView)row1.getChildAt(39);
			                	m_CUST_ADDRDONGNM_O = child.getText().toString();
			                	child = (TextView)row1.getChildAt(40);
			                	m_CUST_ADDRDONGNM_O1 = child.getText().toString();
			                	child = (TextView)row1.getChildAt(41);
			                	m_CUST_ADDRDONGNM_O2 = child.getText().toString();
                			    // Index 4 is read a second time for MyActivity.f_fare, the same
                			    // text as m_order_totfee with the server's commas kept.
                			    child = (TextView)row1.getChildAt(4);
                			    MyActivity.f_fare = child.getText().toString();
                			    child = (TextView)row1.getChildAt(11);
                			    MyActivity.f_mile = child.getText().toString();
			                	
			                	// Fields ending in 1 go with the value under the pickup title at
			                	// index 2, and those ending in 2 with the destination title at
			                	// index 3. They are statics of MyActivity, so they remain set
			                	// after this activity finishes.
			                	MyActivity.F_CUST_POSTNO1 = m_CUST_POSTNO1 ;
			                	MyActivity.F_CUST_ADDRDONG1 = m_CUST_ADDRDONG1 ;
			                	MyActivity.F_CUST_ADDRDONGNM1 = m_CUST_ADDRDONGNM1 ;
			                	MyActivity.F_CUST_ADDR1 = m_cust_addr1 ;
			                	MyActivity.F_CUST_ADDR1_DETAIL = m_CUST_ADDR1_DETAIL ;
			                	MyActivity.F_CUST_POSTNO2 = m_CUST_POSTNO2 ;
			                	MyActivity.F_CUST_ADDRDONG2 = m_CUST_ADDRDONG2 ;
			                	MyActivity.F_CUST_ADDRDONGNM2 = m_CUST_ADDRDONGNM2 ;
			                	MyActivity.F_CUST_ADDR2 = m_cust_addr2 ;
			                	MyActivity.F_ORDER_BIGO = m_ORDER_BIGO ;
			                	// The texts of indexes 40 and 41, F_CUST_ADDRDONGNM_O1 and _O2,
			                	// are stored under the BUPJUNGDONGNM names.
			                	MyActivity.F_CUST_BUPJUNGDONGNM1 = m_CUST_ADDRDONGNM_O1 ;
			                	MyActivity.F_CUST_BUPJUNGDONGNM2 = m_CUST_ADDRDONGNM_O2 ;	                    

			                	// Norder gets the company, name and mobile number for both sides,
			                	// plus DEPT1 and TELNO1 for the first side.
			                	Norder.n_compnm1 = m_CUST_COMPNM1;
			                	Norder.n_name1 = m_CUST_PRS1;
			                	Norder.n_hpno1 = m_CUST_HPNO1;

			                	Norder.n_compnm2 = m_CUST_COMPNM2;
			                	Norder.n_name2   = m_CUST_PRS2;
			                	Norder.n_hpno2   = m_CUST_HPNO2; 
			                	Norder.n_dept1   = m_CUST_DEPT1; 
			                	Norder.n_telno1  = m_CUST_TELNO1;
			                	// n_orderbunho gets the row's f_seq and v_flg becomes "U", unlike
			                	// the order button in onClick, which clears n_orderbunho before
			                	// opening Norder.
			                	Norder.n_orderbunho = m_seq;
			                	Norder.v_flg = "U";
			                	Intent intent5 = new Intent(MyUse.this, Norder.class);
			                	startActivity(intent5);
			                	// finish after startActivity drops this list from the back stack.
			                	// Coming back here creates a new MyUse, whose onCreate searches
			                	// again with today's dates.
			                	finish();
			                }
			            });
                	}	            				
		            // The total label shows the sum of the rows listed, 0 when there are none.
		            // For example, "12,000" and "3,500" give 15500, shown as "15,500".
		            TextView et4 = (TextView)findViewById(R.id.totamt);
		            // makeStringComma groups by thousands using DecimalFormat's default-locale
		            // symbols, so the separator character follows the device locale.
		            et4.setText(makeStringComma(String.valueOf(totfee)));
		        } catch (JSONException | NumberFormatException e) {
		    		// Catches both a JSON error (an empty reply, a body that is not an array, a
		    		// missing key) and a fee that is not an integer once its commas are removed,
		    		// including one outside the int range. Rows added before the error stay, and
		    		// totamt keeps its earlier value.
		    		Toast.makeText(this, ""+e.toString(), Toast.LENGTH_SHORT).show();
		        }
		}
				
		/**
		 * Formats an integer string with thousands separators: "15500" gives "15,500", "0" gives
		 * "0" and "-1500" gives "-1,500". An empty string returns "" without parsing. Any other
		 * text that is not a long makes Long.parseLong throw NumberFormatException to the caller,
		 * and a null argument throws NullPointerException at the length check.
		 */
		protected String makeStringComma(String str) {
			if (str.length() == 0)
				return "";
			long value = Long.parseLong(str);
			// In "###,###" only the grouping matters: the comma sets groups of three digits and #
			// prints no leading zeros, so 1234567 becomes "1,234,567".
			DecimalFormat format = new DecimalFormat("###,###");
			return format.format(value);
		}


	    /**
	     * Shows DatePickerFragment through the support fragment manager with ondate as its
	     * callback. The arguments carry today's year, zero-based month and day, not the date
	     * already on the button that was tapped.
	     */
	    private void showDatePicker() {
	    	DatePickerFragment date = new DatePickerFragment();
	        /**
	         * Set Up Current Date Into dialog
	         */
	        Calendar calender = Calendar.getInstance();
	        // Calendar.MONTH is zero-based, the same convention as monthOfYear in onDateSet, which
	        // adds 1 when it formats the date.
	        Bundle args = new Bundle();
	        args.putInt("year", calender.get(Calendar.YEAR));
	        args.putInt("month", calender.get(Calendar.MONTH));
	        args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
	        date.setArguments(args);
	        /**
	         * Set Call back to capture selected date
	         */
	        date.setCallBack(ondate);
	        // The tag "Date Picker" names the fragment in the manager. show commits a transaction,
	        // so the dialog appears after this method returns.
	        date.show(getSupportFragmentManager(), "Date Picker");
	    }

	    /**
	     * One listener object serves both date buttons. It is held as a field, so the same
	     * instance is passed on every showDatePicker call, and s_gbn tells it which button to
	     * update.
	     */
	    DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {

			public void onDateSet(DatePicker view, int year, int monthOfYear,
	                int dayOfMonth) {

	            // monthOfYear is zero-based, so 1 is added, and month and day are padded to two
	            // digits: monthOfYear 2 and dayOfMonth 9 give "03" and "09", matching the
	            // yyyy-MM-dd text that onCreate writes.
	            String sM = String.valueOf(monthOfYear + 1);
	            if (sM.length() == 1) sM = "0" + sM;
	            String sD = String.valueOf(dayOfMonth);
	            if (sD.length() == 1) sD = "0" + sD;
	            // Any s_gbn other than "1" updates the second button. The new date is only shown;
	            // the table is not refreshed until the search button or Enter runs order_search.
	            if (s_gbn.equals("1")) {
			        Button et = (Button)findViewById(R.id.txtdte1 );
			        et.setText(String.valueOf(year) + "-" + sM + "-" + sD);	            	
	            }
	            else {
			        Button et = (Button)findViewById(R.id.txtdte2 );
			        et.setText(String.valueOf(year) + "-" + sM + "-" + sD);	            	
	            }
	        }
	    };
	    
	    @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        // Inflates the options menu from a resource kept under R.layout; returning true lets
	        // the menu be shown.
	        getMenuInflater().inflate(R.layout.activitiy_main1, menu);
	        return true;
	    }	 
}
