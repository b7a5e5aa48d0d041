/*
 * Runs the customer order-entry screen: it gathers pickup and destination addresses, contact
 * details, vehicle, delivery method, payment and item kind, fetches a fare from the server, checks
 * the order with the server and then posts it. Most state sits in public static fields, so address
 * pickers and other classes can fill them and then call getpcmdaddr1 to getpcmdaddr4, which
 * refresh the form and rerun farecac. Saving follows a fixed chain. A button opens a confirm
 * dialog, a validator such as save_ordercall checks the form, and save_chk runs local cash checks
 * and a server check. nordersave then posts the form and shows a result dialog that leads to
 * MyUse. The three action buttons are disabled through truefalse while a confirm dialog is open.
 * They are enabled again when its handler returns and by several failure branches.
 */
package com.valnodex.cust;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Norder extends Activity implements View.OnClickListener {
	
	/**
	 * Scratch list reused to build each spinner's items. A new list is created before each spinner
	 * is filled, so every adapter keeps the items it was built with.
	 */
	ArrayList<String> arraylist;
	/**
	 * Set to "Y" by the confirm buttons of the service-area dialogs in Save_Fail1 and Save_Fail4.
	 * The vehicle spinner listener then calls nordersave after the user picks a vehicle and resets
	 * the flag to "". The value is also posted to the server as v_autochk.
	 */
	public static String v_autochk = "";
	/**
	 * "Y" marks a cancellation request. order_cancel sets it after validation. save_chk then skips
	 * both cash checks, nordersave posts it and shows CancelConfirm instead of ModConfirm. Each
	 * action button clears it, the cancel dialog's negative button clears it, and a successful
	 * post clears it.
	 */
	public static String v_cancelchk = "";
	
	/**
	 * One-shot suppression flag. While it is non-empty, a vehicle change skips farecac, and the
	 * next Check call does nothing except clear it, so the following selection is handled
	 * normally.
	 */
	public static String v_flg = "";
	/**
	 * Records which spinner last called Check: "1" for the vehicle spinner and "2" for the payment
	 * spinner. Check only resets the payment choice when the vehicle changed.
	 */
	public static String v_chkflg = "";
	/**
	 * Last created instance of this screen, kept as a Context that static callers can reach;
	 * assigned in onCreate.
	 */
	public static Context mContext;
	/**
	 * Order number of the order being edited. Non-empty switches textInput to loading that order
	 * and makes nordersave show ModConfirm or CancelConfirm. Empty means a new order and
	 * NewConfirm. save_orderinit clears it so an edited order is resubmitted as a new one.
	 */
	public static String n_orderbunho = "";
	/**
	 * Address codes for the customer's own address (n_addr_code), the pickup (n_addr_code1) and
	 * the destination (n_addr_code2). farecac needs both 1 and 2 to be non-empty. The getpcmdaddr
	 * methods compare their first five and first two characters to choose the order type.
	 */
	public static String n_addr_code = "";
	public static String n_addr_code1 = "";
	public static String n_addr_code2 = "";
	/**
	 * Customer's own address, copied from MyActivity in textInput and posted unchanged by
	 * nordersave.
	 */
	public static String n_postno, n_addr, n_addr_detail, n_addrdongnm, n_bungi;
	/**
	 * Pickup-side fields, plus n_voice, which the address buttons set to "Y" for the image-button
	 * variants and to "" for the others before opening the search screen.
	 */
	public static String n_postno1, n_addr1, n_addr1_detail, n_addrdongnm1, n_bupjungupdong1, n_telno1, n_hpno1, n_name1, n_dept1, n_voice, n_compnm1;
	/**
	 * Destination-side fields. For a new order textInput restores them from the preference files
	 * written after the last successful post.
	 */
	public static String n_postno2, n_addr2, n_addrdongnm2, n_telno2, n_hpno2, n_name2, v_bupjungupdong2, n_dept2, n_compnm2;
	/**
	 * Posted unchanged as F_CUST_SEQ1 and F_CUST_SEQ2.
	 */
	public static String n_custseq1, n_custseq2;
	/**
	 * Order-type spinner position as a string. textInput maps "0", "1" and "2" back to positions 0
	 * to 2 for a new order. nordersave sets it to "1" and stores it for the next order.
	 */
	public static String n_sb_code;
	
	
	/**
	 * All six key fields hold the same key string. Each one is used with its own preferences file
	 * (PreOrder, PreOrder1 to PreOrder4, PreOrder6), so the stored values do not overwrite each
	 * other.
	 */
	private String KEY_addr_code2 = "my_preference";
	private String KEY_postno2 = "my_preference";
	private String KEY_addr2 = "my_preference";
	private String KEY_addrdongnm2 = "my_preference";
	private String KEY_sb_code = "my_preference";
	private String KEY_bupjungupdong2 = "my_preference";
	
	
	
	/**
	 * Builds the five spinners and wires the buttons, then fills the form. textInput has to run
	 * after every adapter is set, because it selects spinner positions that only exist once an
	 * adapter is attached.
	 */
	@SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// On API levels above GINGERBREAD_MR1, StrictMode's default detection policies are
		// switched on for the thread and the VM before any view work starts.
		if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
		    StrictMode.enableDefaults();
		}
		 

		// The layout must be inflated before any findViewById call below, or those lookups return
		// null.
		super.onCreate(savedInstanceState);
        setContentView(R.layout.norder);
        
        mContext = this;
        
        // Order-type (fare zone) list. Positions 0 to 5 match the "01" to "06" fee types that
        // textInput reads for an existing order, and the "0" to "2" codes in n_sb_code.
        arraylist = new ArrayList<String>();
        arraylist.add("3,300원(관내)");
        arraylist.add("5,500원(서울전지역)");
        arraylist.add("8,800원(경기도전지역)");
        arraylist.add("13,200원(터미널연계)");
        arraylist.add("13,200원(KTX연계)");
        arraylist.add("22,000원(항공기연계)");
        
        
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, arraylist);
        
        Spinner sp = (Spinner) findViewById(R.id.n_ordergbn);
        sp.setPrompt("오더종류");
        sp.setAdapter(adapter);
        
        // Vehicle list. Position order matters: textInput maps stored vehicle codes "01" to "17"
        // onto positions 0 to 16, and farecac maps these labels to the same codes for the fare
        // query.
        arraylist = new ArrayList<String>();
        arraylist.add("퀵낭");//0
        arraylist.add("지하철");//1
        arraylist.add("오토바이");//2
        arraylist.add("다마스");//3
        arraylist.add("라보");//4
        arraylist.add("3밴");//5
        arraylist.add("6밴");//6
        arraylist.add("1톤");//7
        arraylist.add("1.4톤");//8
        arraylist.add("2.5톤");//9
        arraylist.add("3.5톤");//10
        arraylist.add("5톤");//11
        arraylist.add("8톤");//12
        arraylist.add("11톤");//13
        arraylist.add("백화점");//14
        arraylist.add("심부름");//15
        arraylist.add("대리");//16
        
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, arraylist);
        
        Spinner sp1 = (Spinner) findViewById(R.id.n_ordergbn1);
        sp1.setPrompt("배송수단");
        sp1.setAdapter(adapter1);
        // Position 2 is the default vehicle before textInput applies any stored choice.
        sp1.setSelection(2);
        // Selections made from code with setSelection reach this listener as well as user picks,
        // once the position changes. That means any stored-vehicle restore in textInput can also
        // start a fare lookup.
        sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	        @Override
	        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
	        	v_chkflg = "1";
	        	// Fare lookup runs before Check, so the payment reset happens after the new fare
	        	// is already shown.
	        	if (v_flg.equals("")) farecac();
	        	Check();
	        	
	        	// Completes the auto-save started by a service-area dialog. Once the user picks a
	        	// vehicle from the opened dropdown, the order is posted right away and the flag is
	        	// cleared so later picks only recalculate.
	        	if (v_autochk.equals("Y")) {
	        		nordersave();
	        		v_autochk = "";
	        	}
	        	
	        	
	        	
			}
			
	        @Override
	        public void onNothingSelected(AdapterView<?> parentView) {
	        	
	        }
	        
        });
        
        
        // Delivery-method list. farecac resets it to position 0 for every vehicle except the
        // department-store one, which farecac_dept sets to position 1.
        arraylist = new ArrayList<String>();
        arraylist.add("편도");
        arraylist.add("찾아오기");
        arraylist.add("외부");
        arraylist.add("왕복");
        arraylist.add("경유");
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, arraylist);
        Spinner sp2 = (Spinner) findViewById(R.id.n_ordergbn2);
        sp2.setPrompt("배송방법");
        sp2.setAdapter(adapter2);
        
        // Payment list. Check relies on position 0 and position 1 ("신용"). save_chk checks the "캐쉬"
        // label against the cash balance.
        arraylist = new ArrayList<String>();
        arraylist.add("선불");
		arraylist.add("신용");
		arraylist.add("송금");
		arraylist.add("착불");
		arraylist.add("캐쉬");
        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, arraylist);
        
        Spinner sp3 = (Spinner) findViewById(R.id.n_ordergbn3);
        sp3.setPrompt("결제수단");
        sp3.setAdapter(adapter3);
        // Payment changes only run Check with flag "2". They never fetch a fare, and a refused
        // "신용" is pushed back to position 0.
        sp3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	        @Override
	        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
	        	v_chkflg = "2";
	        	Check();
			}
	        @Override
	        public void onNothingSelected(AdapterView<?> parentView) {
	        	
			}
        });
        
        // Item-kind list. farecac resets it to position 0, and farecac_dept selects position 2 for
        // the department-store vehicle.
        arraylist = new ArrayList<String>();
        arraylist.add("서류");
        arraylist.add("1kg미만");
        arraylist.add("쇼핑백");
        arraylist.add("소박스");
        arraylist.add("중박스");
        arraylist.add("핸드폰");
        arraylist.add("케익");
		arraylist.add("꽃");
		arraylist.add("떡");
		arraylist.add("의류");
        ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, arraylist);
        
        Spinner sp4 = (Spinner) findViewById(R.id.n_ordergbn4);
        sp4.setPrompt("물품종류");
        sp4.setAdapter(adapter4);
        
        
        
        // The frame with this id is hidden from the start, while its space in the layout is kept.
        FrameLayout layout = (FrameLayout) findViewById(R.id.frameordergbn);
        layout.setVisibility(View.INVISIBLE);
        
        
        
        
        // The order button is only styled here and gets no click listener in this class.
        Button bt = (Button) findViewById(R.id.ncmdorder);
        bt.setTextColor(Color.RED);
        bt.setBackgroundResource(R.drawable.rounded_corner1);
        
        
        Button bt1 = (Button) findViewById(R.id.ncmduse);
        bt1.setOnClickListener(this);
        
        Button bt2 = (Button) findViewById(R.id.pcmdaddr1);
        bt2.setOnClickListener(this);
        
        Button bt3 = (Button) findViewById(R.id.acmdaddr);
        bt3.setOnClickListener(this);
        
        Button bt4 = (Button) findViewById(R.id.ncmdexit);
        bt4.setOnClickListener(this);
        
        Button bt5 = (Button) findViewById(R.id.n_ordercall);
        bt5.setVisibility(View.VISIBLE);
        bt5.setOnClickListener(this);
        
        Button bt6 = (Button) findViewById(R.id.ncmdinfo);
        bt6.setOnClickListener(this);
        
        Button bt7 = (Button) findViewById(R.id.n_cust_addrdongnm1);
        bt7.setOnClickListener(this);
        
        Button bt8 = (Button) findViewById(R.id.n_cust_addrdongnm2);
        bt8.setOnClickListener(this);
        
        // New-order and cancel buttons start hidden; textInput shows them only when an existing
        // order number is loaded.
        Button bt9 = (Button) findViewById(R.id.n_orderinit);
        bt9.setOnClickListener(this);
        bt9.setVisibility(View.INVISIBLE);
        
        Button btc = (Button) findViewById(R.id.n_ordercancel);
        btc.setOnClickListener(this);
        btc.setVisibility(View.INVISIBLE);
        
        
        ImageButton bt10 = (ImageButton) findViewById(R.id.pcmdaddr1v);
        bt10.setOnClickListener(this);
        
        ImageButton bt11 = (ImageButton) findViewById(R.id.acmdaddrv);
        bt11.setOnClickListener(this);
        
        Button bt12 = (Button) findViewById(R.id.n_cashinfo);
        bt12.setOnClickListener(this);
        
        Button bt13 = (Button) findViewById(R.id.btquse);
        bt13.setOnClickListener(this);
        
        Button bt14 = (Button) findViewById(R.id.ncmdkongi);
        bt14.setOnClickListener(this);
        
        // These two EditTexts work as plus and minus buttons through their click listeners.
        // onClick adds or subtracts 1,000 from the fare and mileage fields.
        EditText bt15 = (EditText) findViewById(R.id.cmdp);
        bt15.setOnClickListener(this);
        
        EditText bt16 = (EditText) findViewById(R.id.cmdm);
        bt16.setOnClickListener(this);

        // Layout sizes are applied first, then the form is filled, and the action buttons are
        // enabled last.
        sizeButtons();
        textInput();
        truefalse("true");
    }
	
	/**
	 * Applies the shared button size from MyActivity as LinearLayout params in pixels. The three
	 * order-action buttons get 40 extra pixels of width.
	 */
	private void sizeButtons() {
		Button bt1 = (Button) findViewById(R.id.ncmdorder);
        bt1.setLayoutParams (new LinearLayout.LayoutParams(MyActivity.m_buttonsize, MyActivity.m_buttonsize1));
        
        Button bt2 = (Button) findViewById(R.id.ncmduse);
        bt2.setLayoutParams (new LinearLayout.LayoutParams(MyActivity.m_buttonsize, MyActivity.m_buttonsize1));
        
        Button bt3 = (Button) findViewById(R.id.ncmdexit);
        bt3.setLayoutParams (new LinearLayout.LayoutParams(MyActivity.m_buttonsize, MyActivity.m_buttonsize1));
		
        Button bt4 = (Button) findViewById(R.id.ncmdinfo);
        bt4.setLayoutParams (new LinearLayout.LayoutParams(MyActivity.m_buttonsize, MyActivity.m_buttonsize1));
        
        Button bt5 = (Button) findViewById(R.id.ncmdkongi);
        bt5.setLayoutParams (new LinearLayout.LayoutParams(MyActivity.m_buttonsize, MyActivity.m_buttonsize1));
        
        Button bt6 = (Button) findViewById(R.id.n_orderinit);
        bt6.setLayoutParams (new LinearLayout.LayoutParams(MyActivity.m_buttonsize + 40, MyActivity.m_buttonsize1));
        
        Button bt7 = (Button) findViewById(R.id.n_ordercall);
        bt7.setLayoutParams (new LinearLayout.LayoutParams(MyActivity.m_buttonsize + 40, MyActivity.m_buttonsize1));
        
        Button bt8 = (Button) findViewById(R.id.n_ordercancel);
        bt8.setLayoutParams (new LinearLayout.LayoutParams(MyActivity.m_buttonsize + 40, MyActivity.m_buttonsize1));
	}
	
	/**
	 * Prefills the form from the logged-in customer in MyActivity. It then branches on
	 * n_orderbunho: with an order number it loads that order's stored values, otherwise it starts
	 * a new order with the last destination from preferences.
	 */
	public void textInput() {
        EditText et = (EditText) findViewById(R.id.n_name);
        et.setText(MyActivity.F_CUST_PRS);
        
        EditText et1 = (EditText) findViewById(R.id.n_hpno);
        et1.setText(MyActivity.PhoneNumber);
        
        // Home and pickup start from the same customer address. The existing-order branch below
        // overwrites the pickup.
        n_postno = MyActivity.F_CUST_POSTNO;
        n_addr_code = MyActivity.F_CUST_ADDRDONG;
        n_addr = MyActivity.F_CUST_ADDR;
        n_addr_detail = MyActivity.F_CUST_ADDR_DETAIL;
        n_addrdongnm = MyActivity.F_CUST_ADDRDONGNM;
        n_bungi = MyActivity.F_CUST_BUNGI;
        
        n_postno1 = MyActivity.F_CUST_POSTNO;
        n_addr_code1 = MyActivity.F_CUST_ADDRDONG;
        n_addr1 = MyActivity.F_CUST_ADDR;
        n_addr1_detail = MyActivity.F_CUST_ADDR_DETAIL;
        n_addrdongnm1 = MyActivity.F_CUST_ADDRDONGNM;
        n_bupjungupdong1 = MyActivity.F_CUST_BUPJUNGDONGNM;
        
        
        
        
        // Order type starts at position 1 and is disabled, so the user cannot change it. The
        // getpcmdaddr methods later derive it from the two address codes.
        Spinner n_ordergbn = (Spinner) findViewById(R.id.n_ordergbn);
        n_ordergbn.setSelection(1);
        n_ordergbn.setEnabled(false);
        
        Spinner n_ordergbn1 = (Spinner) findViewById(R.id.n_ordergbn1);
        Spinner n_ordergbn2 = (Spinner) findViewById(R.id.n_ordergbn2);
        Spinner n_ordergbn3 = (Spinner) findViewById(R.id.n_ordergbn3);
        Spinner n_ordergbn4 = (Spinner) findViewById(R.id.n_ordergbn4);
        
        
        EditText et2 = (EditText) findViewById(R.id.n_addr);
        et2.setText(n_addr);
        
        EditText et_n_addr_detail = (EditText) findViewById(R.id.n_addr_detail);
        et_n_addr_detail.setText(n_addr_detail);
        
        Button et3 = (Button) findViewById(R.id.n_cust_addrdongnm1);
        et3.setText(n_addrdongnm);
        
        EditText et_txtbungi1 = (EditText) findViewById(R.id.txtbungi1);
        et_txtbungi1.setText(n_bungi);
        
        Button et_n_amt = (Button) findViewById(R.id.n_amt);
        et_n_amt.setText(MyActivity.F_CUST_AMT + " ");
        
        EditText et_d_comp = (EditText) findViewById(R.id.d_comp);
        EditText et_d_name = (EditText) findViewById(R.id.d_name);
        EditText et_d_hpno = (EditText) findViewById(R.id.d_hpno);
        EditText et_d_deptnm = (EditText) findViewById(R.id.d_deptnm);
        EditText et_d_telno = (EditText) findViewById(R.id.d_telno);
        EditText et_n_addr2 = (EditText) findViewById(R.id.n_addr2);
        
        
        // Editing branch. Fare, mileage and pickup contact come from static fields that the caller
        // set before opening this screen, and the hidden buttons become visible.
        if (n_orderbunho != null && n_orderbunho.length() != 0) {
        	EditText et4_fare = (EditText) findViewById(R.id.d_fare);
        	EditText et4_mile = (EditText) findViewById(R.id.d_mile);
        	et4_fare.setText(MyActivity.f_fare);
        	et4_mile.setText(MyActivity.f_mile);
        	
        	et_d_comp.setText(n_compnm1);
        	et_d_name.setText(n_name1);
        	et_d_hpno.setText(n_hpno1);
        	et_d_deptnm.setText(n_dept1);
        	et_d_telno.setText(n_telno1);
        	
        	Button bt9 = (Button) findViewById(R.id.n_orderinit);
	        bt9.setOnClickListener(this);
	        bt9.setVisibility(View.VISIBLE);
	        
	        Button btc = (Button) findViewById(R.id.n_ordercancel);
	        btc.setOnClickListener(this);
	        btc.setVisibility(View.VISIBLE);
	        
        	// Stored fee types "01" to "06" select positions 0 to 5. Any other value leaves
        	// position 1 from above.
        	if (MyUse.m_ORDER_FEETYPE.equals("01")) n_ordergbn.setSelection(0);
            if (MyUse.m_ORDER_FEETYPE.equals("02")) n_ordergbn.setSelection(1);
            if (MyUse.m_ORDER_FEETYPE.equals("03")) n_ordergbn.setSelection(2);
            if (MyUse.m_ORDER_FEETYPE.equals("04")) n_ordergbn.setSelection(3);
            if (MyUse.m_ORDER_FEETYPE.equals("05")) n_ordergbn.setSelection(4);
            if (MyUse.m_ORDER_FEETYPE.equals("06")) n_ordergbn.setSelection(5);
        	
        	// Each label comparison selects the same label's position. A label not in the list
        	// leaves the spinner where it was.
        	if (MyUse.m_ETC2.equals("퀵낭")) n_ordergbn1.setSelection(0);
            if (MyUse.m_ETC2.equals("지하철")) n_ordergbn1.setSelection(1);
            if (MyUse.m_ETC2.equals("오토바이")) n_ordergbn1.setSelection(2);
            if (MyUse.m_ETC2.equals("다마스")) n_ordergbn1.setSelection(3);
            if (MyUse.m_ETC2.equals("라보")) n_ordergbn1.setSelection(4);
            if (MyUse.m_ETC2.equals("3밴")) n_ordergbn1.setSelection(5);
            if (MyUse.m_ETC2.equals("6밴")) n_ordergbn1.setSelection(6);
            if (MyUse.m_ETC2.equals("1톤")) n_ordergbn1.setSelection(7);
            if (MyUse.m_ETC2.equals("1.4톤")) n_ordergbn1.setSelection(8);
            if (MyUse.m_ETC2.equals("2.5톤")) n_ordergbn1.setSelection(9);
            if (MyUse.m_ETC2.equals("3.5톤")) n_ordergbn1.setSelection(10);
            if (MyUse.m_ETC2.equals("5톤")) n_ordergbn1.setSelection(11);
            if (MyUse.m_ETC2.equals("8톤")) n_ordergbn1.setSelection(12);
            if (MyUse.m_ETC2.equals("11톤")) n_ordergbn1.setSelection(13);
            if (MyUse.m_ETC2.equals("백화점")) n_ordergbn1.setSelection(14);
            if (MyUse.m_ETC2.equals("심부름")) n_ordergbn1.setSelection(15);
            if (MyUse.m_ETC2.equals("대리")) n_ordergbn1.setSelection(16);
            
            
            if (MyUse.m_ETC1.equals("편도")) n_ordergbn2.setSelection(0);
            if (MyUse.m_ETC1.equals("찾아오기")) n_ordergbn2.setSelection(1);
            if (MyUse.m_ETC1.equals("외부")) n_ordergbn2.setSelection(2);
            if (MyUse.m_ETC1.equals("왕복")) n_ordergbn2.setSelection(3);
            if (MyUse.m_ETC1.equals("경유")) n_ordergbn2.setSelection(4);

            if (MyUse.m_ETC3.equals("서류")) n_ordergbn4.setSelection(0);
            if (MyUse.m_ETC3.equals("1kg미만")) n_ordergbn4.setSelection(1);
            if (MyUse.m_ETC3.equals("쇼핑백")) n_ordergbn4.setSelection(2);
            if (MyUse.m_ETC3.equals("소박스")) n_ordergbn4.setSelection(3);
            if (MyUse.m_ETC3.equals("중박스")) n_ordergbn4.setSelection(4);
            if (MyUse.m_ETC3.equals("핸드폰")) n_ordergbn4.setSelection(5);
            if (MyUse.m_ETC3.equals("케익")) n_ordergbn4.setSelection(6);
            if (MyUse.m_ETC3.equals("꽃")) n_ordergbn4.setSelection(7);
            if (MyUse.m_ETC3.equals("떡")) n_ordergbn4.setSelection(8);
            if (MyUse.m_ETC3.equals("의류")) n_ordergbn4.setSelection(9);
        	
            if (MyUse.m_ETC4.equals("선불")) n_ordergbn3.setSelection(0);
            if (MyUse.m_ETC4.equals("송금")) n_ordergbn3.setSelection(2);
  			if (MyUse.m_ETC4.equals("착불")) n_ordergbn3.setSelection(3);
  			if (MyUse.m_ETC4.equals("캐쉬")) n_ordergbn3.setSelection(4);
        	
        	// The stored order's pickup replaces the customer's own address set a few lines above,
        	// in both the statics and the visible fields.
        	n_postno1 = MyActivity.F_CUST_POSTNO1;
            
            n_addr_code1 = MyActivity.F_CUST_ADDRDONG1;
            n_addr1 = MyActivity.F_CUST_ADDR1;
            n_addrdongnm1 = MyActivity.F_CUST_ADDRDONGNM1;
            n_bupjungupdong1 = MyActivity.F_CUST_BUPJUNGDONGNM1;
            
        	et2.setText(n_addr1);
	        et3.setText(n_addrdongnm1);
	        et_n_addr_detail.setText(MyActivity.F_CUST_ADDR1_DETAIL);
	        
            // Destination values come from the stored order as well; bupjungupdong goes to
            // v_bupjungupdong2, which nordersave posts as f_bupjungupdong2.
            n_postno2 = MyActivity.F_CUST_POSTNO2;
            n_addr_code2 = MyActivity.F_CUST_ADDRDONG2;
            n_addr2 = MyActivity.F_CUST_ADDR2;
            n_addrdongnm2 = MyActivity.F_CUST_ADDRDONGNM2;
            v_bupjungupdong2 = MyActivity.F_CUST_BUPJUNGDONGNM2;
            
            et_n_addr2.setText(n_addr2);
            
            Button et4 = (Button) findViewById(R.id.n_cust_addrdongnm2);
            et4.setText(n_addrdongnm2);
            
            EditText et_n_order_bigo = (EditText) findViewById(R.id.n_order_bigo);
	        et_n_order_bigo.setText(MyActivity.F_ORDER_BIGO);
	        
	        // This caption becomes the title and message stem of the confirm dialog in onClick, so
	        // an edit asks "콜수정 하시겠습니까?".
	        Button et5 = (Button) findViewById(R.id.n_ordercall);
	        et5.setText("콜수정");
	        
        } else {
        	n_orderbunho = "";
        	et_d_comp.setText(MyActivity.F_CUST_COMPNM);
        	et_d_name.setText(MyActivity.F_CUST_PRS);
        	et_d_hpno.setText(MyActivity.F_CUST_HPNO);
        	et_d_deptnm.setText(MyActivity.F_CUST_DEPT);
        	et_d_telno.setText(MyActivity.F_CUST_TELNO);
        	
        	
        	// Each destination value is read from its own preferences file. A missing value gives
        	// "", which leaves farecac's early return in force until a destination is chosen.
        	SharedPreferences prefs	= getSharedPreferences("PreOrder", Context.MODE_PRIVATE);
			String text_KEY_addr_code2 = prefs.getString(KEY_addr_code2, "");
			
			SharedPreferences prefs1	= getSharedPreferences("PreOrder1", Context.MODE_PRIVATE);
			String text_KEY_postno2 = prefs1.getString(KEY_postno2, "");
			
			SharedPreferences prefs2	= getSharedPreferences("PreOrder2", Context.MODE_PRIVATE);
			String text_KEY_addr2 = prefs2.getString(KEY_addr2, "");
			
			SharedPreferences prefs3	= getSharedPreferences("PreOrder3", Context.MODE_PRIVATE);
			String text_KEY_addrdongnm2 = prefs3.getString(KEY_addrdongnm2, "");
			
			SharedPreferences prefs4	= getSharedPreferences("PreOrder4", Context.MODE_PRIVATE);
			String text_KEY_sb_code = prefs4.getString(KEY_sb_code, "");
			
			SharedPreferences prefs6	= getSharedPreferences("PreOrder6", Context.MODE_PRIVATE);
			String text_KEY_bupjungupdong2 = prefs6.getString(KEY_bupjungupdong2, "");
			
			n_postno2 = text_KEY_postno2;
			n_addr_code2 = text_KEY_addr_code2;
			n_addr2 = text_KEY_addr2;
			n_addrdongnm2 = text_KEY_addrdongnm2;
			n_sb_code = text_KEY_sb_code;
			v_bupjungupdong2 = text_KEY_bupjungupdong2;
			
			Button et4 = (Button) findViewById(R.id.n_cust_addrdongnm2);
            et4.setText(n_addrdongnm2);
            
            et_n_addr2.setText(n_addr2);
			
			// Restores the last order type. Any value other than "0", "1" or "2", including "",
			// keeps position 1.
			if (n_sb_code.equals("0")) {
				n_ordergbn.setSelection(0);
			}
			
			if (n_sb_code.equals("1")) {
				n_ordergbn.setSelection(1);
			}
			
			if (n_sb_code.equals("2")) {
				n_ordergbn.setSelection(2);
			}
        	
			// The customer's default vehicle code "NN" selects position NN minus 1. For example,
			// "03" selects position 2.
			if (MyActivity.F_CUST_CARGB.equals("01")) n_ordergbn1.setSelection(0);
			if (MyActivity.F_CUST_CARGB.equals("02")) n_ordergbn1.setSelection(1);
			if (MyActivity.F_CUST_CARGB.equals("03")) n_ordergbn1.setSelection(2);
			if (MyActivity.F_CUST_CARGB.equals("04")) n_ordergbn1.setSelection(3);
			if (MyActivity.F_CUST_CARGB.equals("05")) n_ordergbn1.setSelection(4);
			if (MyActivity.F_CUST_CARGB.equals("06")) n_ordergbn1.setSelection(5);
			if (MyActivity.F_CUST_CARGB.equals("07")) n_ordergbn1.setSelection(6);
			if (MyActivity.F_CUST_CARGB.equals("08")) n_ordergbn1.setSelection(7);
			if (MyActivity.F_CUST_CARGB.equals("09")) n_ordergbn1.setSelection(8);
			if (MyActivity.F_CUST_CARGB.equals("10")) n_ordergbn1.setSelection(9);
			if (MyActivity.F_CUST_CARGB.equals("11")) n_ordergbn1.setSelection(10);
			if (MyActivity.F_CUST_CARGB.equals("12")) n_ordergbn1.setSelection(11);
			if (MyActivity.F_CUST_CARGB.equals("13")) n_ordergbn1.setSelection(12);
			if (MyActivity.F_CUST_CARGB.equals("14")) n_ordergbn1.setSelection(13);
			// Code "15" is the department-store vehicle, which also sets its fixed fare and
			// defaults at once.
			if (MyActivity.F_CUST_CARGB.equals("15")) {
	        	n_ordergbn1.setSelection(14);
	        	farecac_dept();
	        }
			if (MyActivity.F_CUST_CARGB.equals("16")) n_ordergbn1.setSelection(15);
			if (MyActivity.F_CUST_CARGB.equals("17")) n_ordergbn1.setSelection(16);
        }
        
	}
	
	/**
	 * Keeps the payment choice consistent with the customer's payment group in
	 * MyActivity.F_PAY_GBN. For "2", a vehicle change (v_chkflg "1") selects position 1. For "1",
	 * picking "신용" shows a toast and falls back to position 0, and any vehicle change resets to
	 * position 0. If v_flg is set, the flag is only cleared.
	 */
	public void Check() {
		if (v_flg.equals("")) {
			Spinner sp3 = (Spinner) findViewById(R.id.n_ordergbn3);
			if (MyActivity.F_PAY_GBN.equals("2") && v_chkflg.equals("1")) {
				sp3.setSelection(1);
	        }
			
			if (MyActivity.F_PAY_GBN.equals("1")) {
				if (sp3.getSelectedItem().toString().equals("신용")) {
					Toast.makeText(this,  "신용은 선택할수 없습니다", Toast.LENGTH_SHORT).show();
					sp3.setSelection(0);
				} else {
					if (v_chkflg.equals("1")) sp3.setSelection(0);
				}
			}
		} else {
			v_flg = "";
		}
	}
	
	/**
	 * Department-store orders use a fixed fare of 3,000 and mileage of 1,000 with no server call.
	 * The method and item spinners move to positions 1 and 2 only while that vehicle is selected.
	 */
	public void farecac_dept () {
		EditText et_d_fare = (EditText) findViewById(R.id.d_fare);
		et_d_fare.setText("3,000");
		
		EditText et_d_mile = (EditText) findViewById(R.id.d_mile);
		et_d_mile.setText("1,000");
		
		
		
		Spinner sp1 = (Spinner) findViewById(R.id.n_ordergbn1);
		Spinner sp2 = (Spinner) findViewById(R.id.n_ordergbn2);
		Spinner sp4 = (Spinner) findViewById(R.id.n_ordergbn4);
		
		if (sp1.getSelectedItem().toString().equals("백화점")) {
			sp2.setSelection(1);
			sp4.setSelection(2);
		}
	}
	
	/**
	 * Fetches fares for the pickup and destination codes from custfare.php and writes the fare and
	 * mileage fields. It does nothing until both address codes are non-empty, and it hands the
	 * department-store vehicle to farecac_dept.
	 */
	public void farecac () {
		if (n_addr_code1.equals("") || n_addr_code2.equals("")) {
			return;
		}
		
		Spinner s_ordergbn = (Spinner) findViewById(R.id.n_ordergbn1);
		Spinner sp2 = (Spinner) findViewById(R.id.n_ordergbn2);
		Spinner sp4 = (Spinner) findViewById(R.id.n_ordergbn4);

		String str_ordergbn = "";
		
		// Every vehicle except the department-store one resets delivery method and item kind to
		// their first entries whenever a fare is computed.
		if (!s_ordergbn.getSelectedItem().toString().equals("백화점")) {
			sp2.setSelection(0);
			sp4.setSelection(0);
		}
		
		// Maps the vehicle label to its two-digit code in list order. The department-store vehicle
		// returns early, so code "15" is never sent.
		if (s_ordergbn.getSelectedItem().toString().equals("퀵낭")) str_ordergbn = "01";
		if (s_ordergbn.getSelectedItem().toString().equals("지하철")) str_ordergbn = "02";
        if (s_ordergbn.getSelectedItem().toString().equals("오토바이")) str_ordergbn = "03";
        if (s_ordergbn.getSelectedItem().toString().equals("다마스")) str_ordergbn = "04";
        if (s_ordergbn.getSelectedItem().toString().equals("라보")) str_ordergbn = "05";
        if (s_ordergbn.getSelectedItem().toString().equals("3밴")) str_ordergbn = "06";
        if (s_ordergbn.getSelectedItem().toString().equals("6밴")) str_ordergbn = "07";
        if (s_ordergbn.getSelectedItem().toString().equals("1톤")) str_ordergbn = "08";
        if (s_ordergbn.getSelectedItem().toString().equals("1.4톤")) str_ordergbn = "09";
        if (s_ordergbn.getSelectedItem().toString().equals("2.5톤")) str_ordergbn = "10";
        if (s_ordergbn.getSelectedItem().toString().equals("3.5톤")) str_ordergbn = "11";
        if (s_ordergbn.getSelectedItem().toString().equals("5톤")) str_ordergbn = "12";
        if (s_ordergbn.getSelectedItem().toString().equals("8톤")) str_ordergbn = "13";
        if (s_ordergbn.getSelectedItem().toString().equals("11톤")) str_ordergbn = "14";
        if (s_ordergbn.getSelectedItem().toString().equals("백화점")) {
        	farecac_dept();
        	return;
        } else {
        	if (s_ordergbn.getSelectedItem().toString().equals("심부름")) str_ordergbn = "16";
        	if (s_ordergbn.getSelectedItem().toString().equals("대리")) str_ordergbn = "17";
        }
        
		// All results default to "0". A lookup that returns no usable row therefore shows a fare
		// and mileage of 0.
		String s_valnodex = "0";
  	  	String s_auto = "0";
  	  	String s_damas = "0";
  	  	String s_ban = "0";
  	  	String s_ravo = "0";
  	  	String s_truck = "0";
  	  	String s_sub = "0";
  	  	String s_mileage = "0";
  	  	String s_custfare = "0";
		
		StringBuilder sb = new StringBuilder();
		try {
			// Parameters are concatenated straight into the query string without URL encoding;
			// F_CUST_SEQ identifies the customer for per-customer fares.
			URL url = new URL(MyActivity.v_url + "cust/custfare.php?n_addr1=" + n_addr_code1 + "&n_addr2=" +
            		n_addr_code2 + "&s_ordergbn=" + str_ordergbn + "&s_seq=" + MyActivity.F_CUST_SEQ);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			if (conn != null) {
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				conn.setUseCaches(false);
				// A non-OK status leaves the buffer empty. Parsing "" then throws JSONException,
				// which shows a toast, and the fields end up as 0.
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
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
		} catch (Exception ex) {
			Toast.makeText(this, ex.toString(), Toast.LENGTH_SHORT).show();
			return;
		}
		String jsonString = sb.toString();
		
		try {
			// Only the first object of the array is read; any further rows are skipped.
			JSONArray ja = new JSONArray(jsonString);
			if (ja.length() > 0) {
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo = ja.getJSONObject(i);
					if (i == 0) {
						s_valnodex = String.valueOf(jo.getString("f_valnodex"));
						s_auto = String.valueOf(jo.getString("f_auto"));
						s_damas = String.valueOf(jo.getString("f_damas"));
						s_ban = String.valueOf(jo.getString("f_ban"));
						s_ravo = String.valueOf(jo.getString("f_ravo"));
						s_truck = String.valueOf(jo.getString("f_truck"));
						s_sub = String.valueOf(jo.getString("f_sub"));
						s_mileage = String.valueOf(jo.getString("f_mileage"));
						s_custfare = String.valueOf(jo.getString("cust_fare"));
						
					}
				}
			}
		} catch (JSONException e) {
			Toast.makeText(this, "" + e.toString(), Toast.LENGTH_SHORT).show();
		}
		
		Spinner s1 = (Spinner) findViewById(R.id.n_ordergbn1);
        String textsp1 = s1.getSelectedItem().toString();
        
        String v_order_totfee = "0";
        String v_mileage = "0";
		
		// A non-zero cust_fare wins for every vehicle and brings its f_mileage along. Otherwise
		// the fare column follows the vehicle, and both van sizes share f_ban. For example,
		// cust_fare "0", vehicle "다마스" and f_damas "12000" give a fare of 12,000 and mileage 0.
		if (!s_custfare.equals("0")) {
			v_order_totfee = s_custfare;
			v_mileage = s_mileage;
		} else {
			// Errand and driver vehicles have no fare column here, so they keep a fare of 0 unless
			// cust_fare is set.
			if (textsp1.equals("퀵낭")) v_order_totfee = s_valnodex;
			if (textsp1.equals("지하철")) v_order_totfee = s_sub;
			if (textsp1.equals("오토바이")) {
				v_order_totfee = s_auto;
				if (s_mileage.equals("0")) {
					v_mileage = "0";
				} else {
					// Mileage for motorcycles is the motorcycle fare minus f_mileage, not
					// f_mileage itself. For example, f_auto "8000" and f_mileage "1000" give 7000.
					// Both values must be plain digits for Integer.parseInt.
					v_mileage = String.valueOf(Integer.parseInt(s_auto) - Integer.parseInt(s_mileage));
				}
			}
			if (textsp1.equals("다마스")) v_order_totfee = s_damas;
			if (textsp1.equals("라보")) v_order_totfee = s_ravo;
			if (textsp1.equals("3밴")) v_order_totfee = s_ban;
			if (textsp1.equals("6밴")) v_order_totfee = s_ban;
			if (textsp1.equals("1톤") || textsp1.equals("1.4톤") || textsp1.equals("2.5톤") 
					|| textsp1.equals("3.5톤") || textsp1.equals("5톤")
					|| textsp1.equals("8톤") || textsp1.equals("11톤")) {
				v_order_totfee = s_truck;
			}
		}
		
        // Values are shown with thousands separators. nordersave and the plus and minus handlers
        // strip the commas before doing arithmetic or posting.
        EditText et_d_fare = (EditText) findViewById(R.id.d_fare);
        et_d_fare.setText(makeStringComma(v_order_totfee));
        
        EditText et_d_mile = (EditText) findViewById(R.id.d_mile);
        et_d_mile.setText(makeStringComma(v_mileage));
        
		
	}
	
	/**
	 * Formats a plain integer string with grouping commas, for example "12500" becomes "12,500".
	 * An empty string returns "". Any input containing commas or other non-digits throws
	 * NumberFormatException from Long.parseLong.
	 */
	protected String makeStringComma(String str) {
		if (str.length() == 0) return "";
		long value = Long.parseLong(str);
		DecimalFormat format = new DecimalFormat("###,###");
		return format.format(value);
	}
	
	/**
	 * Copies the visible pickup address and detail into the statics before every click, so screens
	 * opened from here and any later save see the current text.
	 */
	@Override
    public void onClick(View data) {
    	EditText et2 = (EditText) findViewById(R.id.n_addr);
        n_addr1 = et2.getText().toString();
        
        EditText et_n_addr_detail = (EditText) findViewById(R.id.n_addr_detail);
        n_addr1_detail = et_n_addr_detail.getText().toString();
        
        EditText et_d_fare = (EditText) findViewById(R.id.d_fare);
        EditText et_d_mile = (EditText) findViewById(R.id.d_mile);
        
    	// One builder serves the three confirm dialogs below; only one case runs per click, so it
    	// is configured at most once.
    	AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
    	
    	switch (data.getId()) {
        case R.id.ncmduse : 
        	// Usage history and member info need a customer id. Without one only a toast appears
        	// and the screen stays open.
        	if (MyActivity.F_CUST_ID == null || MyActivity.F_CUST_ID.length() == 0) {
				Toast.makeText(this, "회원가입 후 사용하실 수 있습니다", Toast.LENGTH_SHORT).show();
				
				
			} else {
				Intent intent1 = new Intent(this, MyUse.class);
		        startActivity(intent1);
		        finish();
			}
            break;
        case R.id.ncmdinfo : 
        	if (MyActivity.F_CUST_ID == null || MyActivity.F_CUST_ID.length() == 0) {
				Toast.makeText(this, "회원가입 후 사용하실 수 있습니다", Toast.LENGTH_SHORT).show();
				
				
			} else {
				// "U" is set on the shared member-mode field before opening Member.
				MyActivity.v_membergbn = "U";
		    	
				Intent intentMember = new Intent(this, Member.class);
		        startActivity(intentMember);
		        finish();
			}
			
            break;
        case R.id.ncmdkongi : 
			Intent intentMyMile = new Intent(this, MyMile.class);
	        startActivity(intentMyMile);
	        finish();
            break;
        case R.id.ncmdexit : 
        	// Exit sends the task to the back, finishes this screen and then kills the whole
        	// process, so no other activity of the app survives.
        	moveTaskToBack(true);						
    		finish();
    		android.os.Process.killProcess(android.os.Process.myPid());	
            break;
        case R.id.n_cust_addrdongnm1 : 
        	// Address searches share MyActivity.v_gbn: "2" for pickup and "3" for destination.
        	// Postno opens address search and Mycust opens the saved customer list. n_voice is "Y"
        	// only for the two image-button variants.
        	n_voice = "";
        	
        	MyActivity.v_gbn = "2";
        	Intent intentPostno = new Intent(this, Postno.class);
	        startActivity(intentPostno);
            break;
        case R.id.pcmdaddr1 : 
        	n_voice = "";
        	
  				MyActivity.v_gbn = "2";
  				Intent intentPostno2 = new Intent(this, Mycust.class);
  				startActivity(intentPostno2);
            break;
            
        case R.id.n_cust_addrdongnm2 : 
        	n_voice = "";
        	
        	MyActivity.v_gbn = "3";
        	Intent intentPostno1 = new Intent(this, Postno.class);
	        startActivity(intentPostno1);
            break;
        case R.id.acmdaddr : 
        	n_voice = "";
        	
        	MyActivity.v_gbn = "3";
        	Intent intentPostno3 = new Intent(this, Mycust.class);
	        startActivity(intentPostno3);
            break;
        case R.id.acmdaddrv : 
        	n_voice = "Y";
        	
        	MyActivity.v_gbn = "3";
        	Intent intent_acmdaddrv = new Intent(this, Postno.class);
	        startActivity(intent_acmdaddrv);
            break;
        case R.id.pcmdaddr1v : 
        	MyActivity.v_gbn = "2";
        	n_voice = "Y";
        	
        	Intent intentPostno_pcmdaddr1v = new Intent(this, Postno.class);
	        startActivity(intentPostno_pcmdaddr1v);
	        
            break;
        case R.id.btquse : 
        	Intent intentQuse = new Intent(this, Quse.class);
	        startActivity(intentQuse);
	        finish();
            break;
            
        // Adds 1,000 to both fare and mileage after stripping commas. For example, fare "5,500"
        // and mileage "0" become "6,500" and "1,000". Nothing changes if either field is empty.
        case R.id.cmdp	: 
        	String amt = et_d_fare.getText().toString().replace(",", "");
        	String amt1 = et_d_mile.getText().toString().replace(",", "");
        	if (!amt.equals("") && !amt1.equals("")) {
        		amt = String.valueOf(Integer.parseInt(amt) + 1000);
        		et_d_fare.setText(makeStringComma(amt));
        		
        		amt1 = String.valueOf(Integer.parseInt(amt1) + 1000);
        		et_d_mile.setText(makeStringComma(amt1));
        	}
        	break;
        // Subtracts 1,000 from both, but only while mileage is non-empty and not exactly "0". For
        // example, "6,500" and "1,000" become "5,500" and "0", and a further press does nothing.
        case R.id.cmdm	: 
        	String amt2 = et_d_fare.getText().toString().replace(",", "");
        	String amt3 = et_d_mile.getText().toString().replace(",", "");
        	if (!amt2.equals("") && !amt3.equals("") && !amt3.equals("0")) {
        		amt2 = String.valueOf(Integer.parseInt(amt2) - 1000);
        		et_d_fare.setText(makeStringComma(amt2));
        		
        		amt3 = String.valueOf(Integer.parseInt(amt3) - 1000);
        		et_d_mile.setText(makeStringComma(amt3));
        	}
        	break;
        case R.id.n_cashinfo : 
        	Intent intentCashinfo = new Intent(this, Cashinfo.class);
	        startActivity(intentCashinfo);
	        finish();
	        break;
        // Resubmits the current form as a new order. The action buttons stay disabled until the
        // dialog answers. They are re-enabled as soon as save_orderinit returns, even if a later
        // dialog is still open.
        case R.id.n_orderinit : 
        	truefalse("false");
        	
        	v_cancelchk = "";
        	alt_bld.setMessage("신규 접수하시겠습니까?")
		    	.setCancelable(false)
		    	.setPositiveButton("예",
		    	new DialogInterface.OnClickListener() {
		    		public void onClick(DialogInterface dialog, int id) {
		    			save_orderinit();
		    			truefalse("true");
		    		}
		    	})
		    	.setNegativeButton("취소",
		    	new DialogInterface.OnClickListener() {
		    		public void onClick(DialogInterface dialog, int id) {
		    			truefalse("true");
		    		}
		    	});
        	AlertDialog alert = alt_bld.create();
        	alert.setTitle("신규접수");
        	alert.show();
        	break;
        // Submits or edits the order, worded with the current caption of the call button, which
        // reads "콜수정" when editing.
        case R.id.n_ordercall : 
        	v_cancelchk = "";
        	
        	truefalse("false");
        	
        	Button etn_ordercall = (Button) findViewById(R.id.n_ordercall);
        	String textcall = (String) etn_ordercall.getText();
        	
        	// The call button is also disabled directly; the truefalse("true") in either dialog
        	// answer enables it again.
        	etn_ordercall.setEnabled(false);
        	
        	alt_bld.setMessage(textcall + " 하시겠습니까?")
		    	.setCancelable(false)
		    	.setPositiveButton("예",
		    	new DialogInterface.OnClickListener() {
		    		public void onClick(DialogInterface dialog, int id) {
		    			save_ordercall();
		    			truefalse("true");
		    		}
		    	})
		    	.setNegativeButton("취소",
		    	new DialogInterface.OnClickListener() {
		    		public void onClick(DialogInterface dialog, int id) {
		    			truefalse("true");
		    		}
		    	});
        	
        	
        	AlertDialog alert2 = alt_bld.create();
        	alert2.setTitle(textcall);
        	alert2.show();
        	break;
        // Cancels the loaded order through order_cancel. The negative answer clears v_cancelchk so
        // a later save is not treated as a cancel.
        case R.id.n_ordercancel : 
        	truefalse("false");
        	alt_bld.setMessage("선택한 오더를 취소하시겠습니까?")                                   
			.setCancelable(false)                                                                
			.setPositiveButton("예",                                                 
			new DialogInterface.OnClickListener() {                                            
			public void onClick(DialogInterface dialog, int id) {                
				order_cancel();
				truefalse("true");
			}                                                                                
			})                                                                                   
			.setNegativeButton("취소",                                               
			new DialogInterface.OnClickListener() {                       
			public void onClick(DialogInterface dialog, int id) {                                
				truefalse("true");
				v_cancelchk = "";
			}                                                                                
			});                                                                                  
		
			AlertDialog alert1 = alt_bld.create();                                                   
			alert1.setTitle("오더취소");                                                          
			alert1.show(); 
        	break;
        	 
    	}
    	
    }
	
	/**
	 * Enables or disables the new-order, call and cancel buttons together. Only the exact string
	 * "false" disables; any other value enables.
	 */
	public void truefalse(String gbn) {
		Button etn_orderinit = (Button) findViewById(R.id.n_orderinit);
    	Button etn_ordercall = (Button) findViewById(R.id.n_ordercall);
    	Button etn_ordercancel = (Button) findViewById(R.id.n_ordercancel);
    	if (gbn.equals("false")) {
    		etn_orderinit.setEnabled(false);
        	etn_ordercall.setEnabled(false);
        	etn_ordercancel.setEnabled(false);
        	
    	} else {
    		etn_orderinit.setEnabled(true);
        	etn_ordercall.setEnabled(true);
        	etn_ordercancel.setEnabled(true);
        	
    	}
	}
	
	/**
	 * Validates the basic form fields in order, and on the first empty one shows a toast and
	 * focuses it. Only when all pass does it mark the request as a cancellation and pass it to
	 * save_chk. The failure branches here leave the buttons to the dialog handler that called this
	 * method.
	 */
	public void order_cancel() {
		v_cancelchk = "";
		
        EditText et = (EditText) findViewById(R.id.n_name);
        String s_name = et.getText().toString();
        
        EditText et1 = (EditText) findViewById(R.id.n_hpno);
        String s_hpno = et1.getText().toString();

        EditText et2 = (EditText) findViewById(R.id.n_addr);
        n_addr1 = et2.getText().toString();
        
        EditText et_n_addr_detail = (EditText) findViewById(R.id.n_addr_detail);
        n_addr1_detail = et_n_addr_detail.getText().toString();
        
        Button et3 = (Button) findViewById(R.id.n_cust_addrdongnm1);
        String s_cust_addrdongnm1 = et3.getText().toString();
        
        Button et4 = (Button) findViewById(R.id.n_cust_addrdongnm2);
        String s_cust_addrdongnm2 = et4.getText().toString();
        
        
        if (s_name == null || s_name.length() == 0) {
			Toast.makeText(this, "이름을 입력하세요", Toast.LENGTH_SHORT).show();
			et.requestFocus();
			
		} else if (s_hpno == null || s_hpno.length() == 0) {
			Toast.makeText(this, "핸드폰번로를 입력하세요", Toast.LENGTH_SHORT).show();
			et1.requestFocus();
		
		} else if (n_addr1 == null || n_addr1.length() == 0) {
			Toast.makeText(this, "주소를 입력하세요", Toast.LENGTH_SHORT).show();
			et2.requestFocus();
			
		} else if (n_addr1_detail == null || n_addr1_detail.length() == 0) {
			Toast.makeText(this, "상세주소를 입력하세요", Toast.LENGTH_SHORT).show();
			et_n_addr_detail.requestFocus();
			
		} else if (s_cust_addrdongnm1 == null || s_cust_addrdongnm1.length() == 0) {
			Toast.makeText(this, "픽업동을 입력하세요", Toast.LENGTH_SHORT).show();
			et3.requestFocus();
    		
		} else if (s_cust_addrdongnm2 == null || s_cust_addrdongnm2.length() == 0) {
			Toast.makeText(this, "도착동을 입력하세요", Toast.LENGTH_SHORT).show();
			et4.requestFocus();
		} else {
			// The flag must be set before save_chk, which uses it to skip the cash checks, and
			// before nordersave posts it.
			v_cancelchk = "Y";
			save_chk();
			
		}
		
        
	}
	
	/**
	 * Validates a submit or edit. The pickup contact name (d_name) is checked first, then the same
	 * basic fields as order_cancel. Each failure re-enables the action buttons; a full pass
	 * continues to save_chk.
	 */
	public void save_ordercall() {
		
        EditText et = (EditText) findViewById(R.id.n_name);
        String s_name = et.getText().toString();
        
        EditText et1 = (EditText) findViewById(R.id.n_hpno);
        String s_hpno = et1.getText().toString();

        EditText et2 = (EditText) findViewById(R.id.n_addr);
        n_addr1 = et2.getText().toString();
        
        EditText et_n_addr_detail = (EditText) findViewById(R.id.n_addr_detail);
        n_addr1_detail = et_n_addr_detail.getText().toString();
        
        Button et3 = (Button) findViewById(R.id.n_cust_addrdongnm1);
        String s_cust_addrdongnm1 = et3.getText().toString();
        
        Button et4 = (Button) findViewById(R.id.n_cust_addrdongnm2);
        String s_cust_addrdongnm2 = et4.getText().toString();
        
        
        EditText et_d_name = (EditText) findViewById(R.id.d_name);
        String s_etd_name = et_d_name.getText().toString();
        
        if (s_etd_name == null || s_etd_name.length() == 0) {
			Toast.makeText(this, "이름을 입력하세요", Toast.LENGTH_SHORT).show();
			et_d_name.requestFocus();
			truefalse("true");
			
		} else if (s_name == null || s_name.length() == 0) {
			Toast.makeText(this, "이름을 입력하세요", Toast.LENGTH_SHORT).show();
			et.requestFocus();
			truefalse("true");
			
		} else if (s_hpno == null || s_hpno.length() == 0) {
			Toast.makeText(this, "핸드폰번로를 입력하세요", Toast.LENGTH_SHORT).show();
			et1.requestFocus();
			truefalse("true");
		
		} else if (n_addr1 == null || n_addr1.length() == 0) {
			Toast.makeText(this, "주소를 입력하세요", Toast.LENGTH_SHORT).show();
			et2.requestFocus();
			truefalse("true");
		} else if (n_addr1_detail == null || n_addr1_detail.length() == 0) {
			Toast.makeText(this, "상세주소를 입력하세요", Toast.LENGTH_SHORT).show();
			et_n_addr_detail.requestFocus();
			truefalse("true");
		} else if (s_cust_addrdongnm1 == null || s_cust_addrdongnm1.length() == 0) {
			Toast.makeText(this, "픽업동을 입력하세요", Toast.LENGTH_SHORT).show();
			et3.requestFocus();
			truefalse("true");
			
		} else if (s_cust_addrdongnm2 == null || s_cust_addrdongnm2.length() == 0) {
			Toast.makeText(this, "도착동을 입력하세요", Toast.LENGTH_SHORT).show();
			et4.requestFocus();
			truefalse("true");
		} else {
			
			save_chk();
					
		}
		
	}
	
	/**
	 * Same validation as save_ordercall, except that the pickup contact phone (d_hpno) is checked
	 * first instead of the contact name.
	 */
	public void save_orderinit() {
		
        EditText et = (EditText) findViewById(R.id.n_name);
        String s_name = et.getText().toString();
        
        EditText et1 = (EditText) findViewById(R.id.n_hpno);
        String s_hpno = et1.getText().toString();

        EditText et2 = (EditText) findViewById(R.id.n_addr);
        n_addr1 = et2.getText().toString();
        
        EditText et_n_addr_detail = (EditText) findViewById(R.id.n_addr_detail);
        n_addr1_detail = et_n_addr_detail.getText().toString();
        
        Button et3 = (Button) findViewById(R.id.n_cust_addrdongnm1);
        String s_cust_addrdongnm1 = et3.getText().toString();
        
        Button et4 = (Button) findViewById(R.id.n_cust_addrdongnm2);
        String s_cust_addrdongnm2 = et4.getText().toString();
        
        // The order number is cleared before validation, so even a failed attempt leaves the form
        // in new-order mode, and the next successful post shows NewConfirm.
        n_orderbunho = "";
        
        EditText et_d_hpno = (EditText) findViewById(R.id.d_hpno);
        String s_etd_hpno = et_d_hpno.getText().toString();
        
        if (s_etd_hpno == null || s_etd_hpno.length() == 0) {
			Toast.makeText(this, "전화번호를 입력하세요", Toast.LENGTH_SHORT).show();
			et_d_hpno.requestFocus();
			truefalse("true");
		} else if (s_name == null || s_name.length() == 0) {
			Toast.makeText(this, "이름을 입력하세요", Toast.LENGTH_SHORT).show();
			et.requestFocus();
			truefalse("true");
			
		} else if (s_hpno == null || s_hpno.length() == 0) {
			Toast.makeText(this, "핸드폰번로를 입력하세요", Toast.LENGTH_SHORT).show();
			et1.requestFocus();
			truefalse("true");
		
		} else if (n_addr1 == null || n_addr1.length() == 0) {
			Toast.makeText(this, "주소를 입력하세요", Toast.LENGTH_SHORT).show();
			et2.requestFocus();
			truefalse("true");
			
		} else if (n_addr1_detail == null || n_addr1_detail.length() == 0) {
			Toast.makeText(this, "상세주소를 입력하세요", Toast.LENGTH_SHORT).show();
			et_n_addr_detail.requestFocus();
			truefalse("true");
			
		} else if (s_cust_addrdongnm1 == null || s_cust_addrdongnm1.length() == 0) {
			Toast.makeText(this, "픽업동을 입력하세요", Toast.LENGTH_SHORT).show();
			et3.requestFocus();
			truefalse("true");
    		
		} else if (s_cust_addrdongnm2 == null || s_cust_addrdongnm2.length() == 0) {
			Toast.makeText(this, "도착동을 입력하세요", Toast.LENGTH_SHORT).show();
			et4.requestFocus();
			truefalse("true");
		} else {

			save_chk();
			
		}
		
	}
	
	/**
	 * Runs local cash checks and then the server precheck. Based on the server's reply it shows a
	 * failure dialog, asks about the closing time, or calls nordersave. Cancellations skip both
	 * cash checks.
	 */
	public void save_chk() {
		EditText et_d_fare = (EditText) findViewById(R.id.d_fare);
        String s_et_d_fare = et_d_fare.getText().toString();
        
        Spinner spn_ordergbn3 = (Spinner) findViewById(R.id.n_ordergbn3);
        // Cash payment needs a fare. Only the exact text "0" triggers this; the payment choice is
        // reset to the first entry.
        if (!v_cancelchk.equals("Y") && spn_ordergbn3.getSelectedItem().toString().equals("캐쉬") && s_et_d_fare.equals("0")) {
			AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
	    	alt_bld.setMessage("요금이 0일 경우 캐쉬로 접수할수없습니다.")
			.setCancelable(false)
			.setPositiveButton("확인",
			new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				
			}
			});
			AlertDialog alert = alt_bld.create();
			alert.setTitle("접수안내");
			alert.show();
			spn_ordergbn3.setSelection(0);
					
        } else if (!v_cancelchk.equals("Y") && spn_ordergbn3.getSelectedItem().toString().equals("캐쉬") && Long.parseLong(MyActivity.F_CUST_AMT.replace(",", "")) < Long.parseLong(s_et_d_fare.replace(",", ""))) {
			AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
	    	alt_bld.setMessage("요금이 캐쉬보다 큰 경우 캐쉬로 접수할수없습니다.")
			.setCancelable(false)
			.setPositiveButton("확인",
			new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
			});
			AlertDialog alert = alt_bld.create();
			alert.setTitle("접수안내");
	    	spn_ordergbn3.setSelection(0);
			alert.show();
			
		} else {
			// The current local time is formatted as HHmm so it compares as an integer with the
			// MyActivity time settings; 14:35 becomes "1435", that is 1435.
			long now = System.currentTimeMillis();
			Date date = new Date(now);
			SimpleDateFormat sdfNow = new SimpleDateFormat("HHmm");
			String strNow = sdfNow.format(date);
			
			String msg = "";
			
			String s_orderbunho = n_orderbunho;
			String s_addr_code1 = n_addr_code1;
			String s_addr_code2 = n_addr_code2;
			// The precheck sends spinner positions, not labels, along with both address codes and
			// the order number.
			String s_ordergbn = Integer.toString(((Spinner) findViewById(R.id.n_ordergbn)).getSelectedItemPosition());
			String s_spgbn1 = Integer.toString(((Spinner) findViewById(R.id.n_ordergbn1)).getSelectedItemPosition());
			String s_ordergbn3 = Integer.toString(spn_ordergbn3.getSelectedItemPosition());
			
			StringBuilder sb = new StringBuilder();
			try {
				URL url = new URL(MyActivity.v_url + "cust/nordersave_chk.php?F_CUST_SEQ=" +
						MyActivity.F_CUST_SEQ + "&s_addr_code1=" +
						s_addr_code1 + "&s_addr_code2=" +
						s_addr_code2 + "&s_ordergbn=" +
						s_ordergbn + "&s_ordergbn1=" +
						s_spgbn1 + "&s_ordergbn3=" +
						s_ordergbn3 + "&s_orderbunho=" + s_orderbunho);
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
					} else {
						
						// A non-OK status re-enables the buttons here. The empty body then fails
						// JSON parsing below, which shows a toast.
						truefalse("true");
					}
					conn.disconnect();
				}
			} catch (Exception ex) {
				truefalse("true");
				
				Toast.makeText(this, ex.toString(), Toast.LENGTH_SHORT).show();
				return;
			}
			String jsonString = sb.toString();
			

			try {
				JSONArray ja = new JSONArray(jsonString);
				if (ja.length() > 0) {
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jo = ja.getJSONObject(i);
						if (i == 0) {
							// The first row's gbn chooses the outcome: "x" calls Save_Fail, "a"
							// calls Save_Fail1, "b" calls Save_Fail4, "e" calls Save_Fail2 and "f"
							// calls Save_Fail3, each ending this method. Any other value goes on
							// to the time check.
							String gbn = jo.getString("gbn");

							if (gbn.equals("x")) {
								Save_Fail();
								return;
							}
							if (gbn.equals("a")) {
								Save_Fail1();
								return;
								
							}
							
							if (gbn.equals("b")) {
								Save_Fail4();
								return;
							}
							if (gbn.equals("e")) {
								Save_Fail2();
								return;
								
							}
							if (gbn.equals("f")) {
								Save_Fail3();
								return;
							}
							
							Spinner s1 = (Spinner) findViewById(R.id.n_ordergbn1);
					        String textsp1 = s1.getSelectedItem().toString();
					        
							// Time check before saving. Past the reservation time a confirm dialog
							// appears; if the time is also past the end time, its message is
							// replaced by the second one. For example, with reservation time
							// "1400", end time "1800" and now 1500, the first message is shown; at
							// 1900 the second one is shown; at 1300 the order is saved with no
							// dialog.
							if (textsp1.equals("퀵낭")) {
					        	if (Integer.parseInt(strNow) > Integer.parseInt(MyActivity.F_INTERNETRSV_TIME)) {
					        		msg = "지금 접수하시면 18:00까지 픽업만 가능합니다\n배송은 익일09:00까지 배송됩니다\n접수하시겠습니까?";
					        	} 
					        	if (Integer.parseInt(strNow) > Integer.parseInt(MyActivity.F_INTERNETEND_TIME)) {
					        		msg = "금일 접수가 마감되었습니다\n배송은 익일09:00까지 픽업합니다\n접수하시겠습니까?";
					        	} 
					        	if (Integer.parseInt(strNow) > Integer.parseInt(MyActivity.F_INTERNETRSV_TIME)) {
					        		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
									alt_bld.setMessage(msg)                                   
									.setCancelable(false)                                                                
									.setPositiveButton("확인",                                         
									new DialogInterface.OnClickListener() {                           
									public void onClick(DialogInterface dialog, int id) {
									
										nordersave();                                     
									}                                                                                
									})                                                                                   
									.setNegativeButton("취소",                               
									new DialogInterface.OnClickListener() {                       
									public void onClick(DialogInterface dialog, int id) {                                
										truefalse("true");
									}                                                                                
									});                                                                                  
								                                                                                     
									AlertDialog alert = alt_bld.create();                                                   
									alert.setTitle("집하 마감시간 알림");                                                         
									alert.show();
					        	} else {
					        		nordersave();
					        	}
					        	
					        } else {
					        	// Every vehicle other than the one checked above uses the second
					        	// pair of time settings with the same logic.
					        	if (Integer.parseInt(strNow) > Integer.parseInt(MyActivity.F_INTERNETRSV_TIME1)) {
					        		msg = "지금 접수하시면 18:00까지 픽업만 가능합니다\n배송은 익일09:00까지 배송됩니다\n접수하시겠습니까?";
					        	} 
					        	if (Integer.parseInt(strNow) > Integer.parseInt(MyActivity.F_INTERNETEND_TIME1)) {
					        		msg = "금일 접수가 마감되었습니다\n배송은 익일09:00까지 픽업합니다\n접수하시겠습니까?";
					        	} 
					        	if (Integer.parseInt(strNow) > Integer.parseInt(MyActivity.F_INTERNETRSV_TIME1)) {
					        		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
									alt_bld.setMessage(msg)                                   
									.setCancelable(false)                                                                
									.setPositiveButton("확인",                                         
									new DialogInterface.OnClickListener() {                           
									public void onClick(DialogInterface dialog, int id) {
									
										nordersave();                                     
									}                                                                                
									})                                                                                   
									.setNegativeButton("취소",                               
									new DialogInterface.OnClickListener() {                       
									public void onClick(DialogInterface dialog, int id) {                                
										truefalse("true");
									}                                                                                
									});                                                                                  
								                                                                                     
									AlertDialog alert = alt_bld.create();                                                   
									alert.setTitle("집하 마감시간 알림");                                                         
									alert.show();
					        	} else {
					        		nordersave();
					        	}
					        }

						}

					}
				} else {
					// An empty array from the precheck saves nothing and only re-enables the
					// buttons.
					truefalse("true");
				}
			} catch (JSONException e) {
				Toast.makeText(this, "" + e.toString(), Toast.LENGTH_SHORT).show();
				truefalse("true");
				
			}
		}  
	}
	
	
	/**
	 * Validates the form again, then posts every field to nordersave.php. On success it stores the
	 * returned cash balance, saves the destination for the next new order and shows the matching
	 * result dialog. The caller's validation is repeated here because the vehicle listener and the
	 * service-area dialogs call this method directly.
	 */
	public void nordersave() {
		EditText et = (EditText) findViewById(R.id.n_name);
        String s_name = et.getText().toString();
        
        EditText et1 = (EditText) findViewById(R.id.n_hpno);
        String s_hpno = et1.getText().toString();

        EditText et2 = (EditText) findViewById(R.id.n_addr);
        n_addr1 = et2.getText().toString();
        
        EditText et_n_addr_detail = (EditText) findViewById(R.id.n_addr_detail);
        n_addr1_detail = et_n_addr_detail.getText().toString();
        
        Button et3 = (Button) findViewById(R.id.n_cust_addrdongnm1);
        String s_cust_addrdongnm1 = et3.getText().toString();
        
        Button et4 = (Button) findViewById(R.id.n_cust_addrdongnm2);
        String s_cust_addrdongnm2 = et4.getText().toString();
        
        
        if (s_name == null || s_name.length() == 0) {
			Toast.makeText(this, "이름을 입력하세요", Toast.LENGTH_SHORT).show();
			et.requestFocus();
			truefalse("true");
			
		} else if (s_hpno == null || s_hpno.length() == 0) {
			Toast.makeText(this, "핸드폰번로를 입력하세요", Toast.LENGTH_SHORT).show();
			et1.requestFocus();
			truefalse("true");
		
		
		} else if (n_addr1 == null || n_addr1.length() == 0) {
			Toast.makeText(this, "주소를 입력하세요", Toast.LENGTH_SHORT).show();
			et2.requestFocus();
			truefalse("true");
		
		} else if (n_addr1_detail == null || n_addr1_detail.length() == 0) {
			Toast.makeText(this, "상세주소를 입력하세요", Toast.LENGTH_SHORT).show();
			et_n_addr_detail.requestFocus();
			truefalse("true");
			
		} else if (s_cust_addrdongnm1 == null || s_cust_addrdongnm1.length() == 0) {
			Toast.makeText(this, "픽업동을 입력하세요", Toast.LENGTH_SHORT).show();
			et3.requestFocus();
			truefalse("true");
			
		} else if (s_cust_addrdongnm2 == null || s_cust_addrdongnm2.length() == 0) {
			Toast.makeText(this, "도착동을 입력하세요", Toast.LENGTH_SHORT).show();
			et4.requestFocus();
			truefalse("true");
		} else {
	        EditText ettxtbungi1 = (EditText) findViewById(R.id.txtbungi1);
	        String s_txtbungi1 = ettxtbungi1.getText().toString();
	        
	        // An empty customer sequence is replaced with "0" on the shared MyActivity field
	        // itself, not only in the posted copy.
	        if (MyActivity.F_CUST_SEQ == null || MyActivity.F_CUST_SEQ.length() == 0) {
	        	MyActivity.F_CUST_SEQ = "0";
	        }
	        
	        EditText et_d_comp = (EditText) findViewById(R.id.d_comp);
	        String s_etd_comp = et_d_comp.getText().toString();
	        
	        EditText et_d_name = (EditText) findViewById(R.id.d_name);
	        String s_etd_name = et_d_name.getText().toString();
	        
	        // The pickup contact name and phone are checked here as well, one after the other,
	        // before anything is built.
	        if (s_etd_name == null || s_etd_name.length() == 0) {
				Toast.makeText(this, "이름을 입력하세요", Toast.LENGTH_SHORT).show();
				et_d_name.requestFocus();
				truefalse("true");
			} else {
		        
		        EditText et_d_hpno = (EditText) findViewById(R.id.d_hpno);
		        String s_etd_hpno = et_d_hpno.getText().toString();
		        
		        if (s_etd_hpno == null || s_etd_hpno.length() == 0) {
					Toast.makeText(this, "전화번호를 입력하세요", Toast.LENGTH_SHORT).show();
					et_d_hpno.requestFocus();
					truefalse("true");
				} else {
			        
			        
			        EditText et_d_deptnm = (EditText) findViewById(R.id.d_deptnm);
			        String s_etd_deptnm = et_d_deptnm.getText().toString();
			        
			        EditText et_d_telno = (EditText) findViewById(R.id.d_telno);
			        String s_etd_telno = et_d_telno.getText().toString();
			        
			        EditText et_n_addr_2 = (EditText) findViewById(R.id.n_addr2);
			        String s_etn_addr2 = et_n_addr_2.getText().toString();
			        n_addr2 = s_etn_addr2;
			        
			        Spinner sp = (Spinner) findViewById(R.id.n_ordergbn);
			        EditText et_n_order_bigo = (EditText) findViewById(R.id.n_order_bigo);
			        String s_order_bigo = et_n_order_bigo.getText().toString();
			        
			        
			        String s_seq = MyActivity.F_CUST_SEQ;
			        String s_orderbunho = n_orderbunho;
			        String s_compnm = MyActivity.F_CUST_COMPNM;
			        String s_addr_code = n_addr_code;
			        String s_postno = n_postno;
			        String s_addr = n_addr;
			        String s_addrdongnm = n_addrdongnm;
			        
			        String s_addr_code1 = n_addr_code1;
			        String s_postno1 = n_postno1;
			        String s_addr1 = n_addr1;
			        String s_addr1_detail = n_addr1_detail;
			        String s_addrdongnm1 = n_addrdongnm1;
			        
			        String s_addr_code2 = n_addr_code2;
			        String s_postno2 = n_postno2;
			        String s_addr2 = n_addr2;
			        String s_addrdongnm2 = n_addrdongnm2;
			        String s_amt = "0";
			        
			        Spinner s1 = (Spinner) findViewById(R.id.n_ordergbn1);
			        String textsp1 = s1.getSelectedItem().toString();
			        
			        Spinner s21 = (Spinner) findViewById(R.id.n_ordergbn2);
			        String textsp2 = s21.getSelectedItem().toString();
			        
			        Spinner s3 = (Spinner) findViewById(R.id.n_ordergbn3);
			        String textsp3 = s3.getSelectedItem().toString();
			        
			        Spinner s4 = (Spinner) findViewById(R.id.n_ordergbn4);
			        String textsp4 = s4.getSelectedItem().toString();
			        
			        // Order type is forced to position 1 and n_sb_code to "1" before the position
			        // is read, so the posted s_ordergbn is always "1" and the stored code for the
			        // next order is "1".
			        sp.setSelection(1);
			        n_sb_code = "1";
			        sp.setEnabled(false);
			        
			        String s_ordergbn = Integer.toString(((Spinner) findViewById(R.id.n_ordergbn)).getSelectedItemPosition());
			
			        EditText et_d_fare = (EditText) findViewById(R.id.d_fare);
			        // Fare and mileage are posted as plain digits with the display commas removed.
			        String s_etd_fare = et_d_fare.getText().toString().replace(",", "");
			        
			        EditText et_d_mile = (EditText) findViewById(R.id.d_mile);
			        String s_etd_mile = et_d_mile.getText().toString().replace(",", "");
			        
			        // Form body: pickup values come from the edited text fields, while home,
			        // destination and the second contact come from the statics. Spinner labels are
			        // posted as text (textsp1 to textsp4) next to the positional order type.
			        ArrayList<NameValuePair> post = new ArrayList<NameValuePair>();
					post.add(new BasicNameValuePair("s_name", s_name));
					post.add(new BasicNameValuePair("s_hpno", s_hpno));
					post.add(new BasicNameValuePair("F_CUST_COMPNM", s_compnm));
					post.add(new BasicNameValuePair("n_addr_code", s_addr_code));
					post.add(new BasicNameValuePair("n_postno", s_postno));
					post.add(new BasicNameValuePair("n_addr", s_addr));
					post.add(new BasicNameValuePair("n_addrdongnm", s_addrdongnm));
					
					post.add(new BasicNameValuePair("n_addr_code1", s_addr_code1));
					post.add(new BasicNameValuePair("n_postno1", s_postno1));
					post.add(new BasicNameValuePair("n_addr1", s_addr1));
					post.add(new BasicNameValuePair("n_addr1_detail", s_addr1_detail));
					post.add(new BasicNameValuePair("n_addrdongnm1", s_addrdongnm1));
					
					post.add(new BasicNameValuePair("F_CUST_COMPNM1", s_etd_comp));
					post.add(new BasicNameValuePair("s_name1", s_etd_name));
					post.add(new BasicNameValuePair("s_hpno1", s_etd_hpno));
					
					post.add(new BasicNameValuePair("F_CUST_SEQ1", n_custseq1));
					post.add(new BasicNameValuePair("F_CUST_SEQ2", n_custseq2));
					
					post.add(new BasicNameValuePair("n_compnm2", n_compnm2));
					post.add(new BasicNameValuePair("n_name2", n_name2));
					post.add(new BasicNameValuePair("n_hpno2", n_hpno2));
					
					post.add(new BasicNameValuePair("n_dept1", s_etd_deptnm));
					post.add(new BasicNameValuePair("n_telno1", s_etd_telno));
					
					
					post.add(new BasicNameValuePair("n_dept2", n_dept2));
					post.add(new BasicNameValuePair("n_telno2", n_telno2));
			        
					post.add(new BasicNameValuePair("n_addr_code2", s_addr_code2));
					post.add(new BasicNameValuePair("n_postno2", s_postno2));
					post.add(new BasicNameValuePair("n_addr2", s_addr2));
					post.add(new BasicNameValuePair("n_addrdongnm2", s_addrdongnm2));
					
					post.add(new BasicNameValuePair("F_CUST_SEQ", s_seq));
					post.add(new BasicNameValuePair("v_orderbunho", s_orderbunho));
					post.add(new BasicNameValuePair("s_order_bigo", s_order_bigo));
					post.add(new BasicNameValuePair("s_txtbungi1", s_txtbungi1));
					post.add(new BasicNameValuePair("s_ordergbn", s_ordergbn));
					post.add(new BasicNameValuePair("s_amt", s_amt));
					post.add(new BasicNameValuePair("f_bupjungupdong", MyActivity.F_CUST_BUPJUNGDONGNM));
					
					post.add(new BasicNameValuePair("f_bupjungupdong1", n_bupjungupdong1));
					post.add(new BasicNameValuePair("f_bupjungupdong2", v_bupjungupdong2));
					post.add(new BasicNameValuePair("v_autochk", v_autochk));
					post.add(new BasicNameValuePair("textsp1", textsp1));
					post.add(new BasicNameValuePair("textsp2", textsp2));
					post.add(new BasicNameValuePair("textsp3", textsp3));
					post.add(new BasicNameValuePair("textsp4", textsp4));
					
					post.add(new BasicNameValuePair("v_cancelchk", v_cancelchk));
					post.add(new BasicNameValuePair("s_etd_fare", s_etd_fare));
					post.add(new BasicNameValuePair("s_etd_mile", s_etd_mile));
					
					
					// Connection and socket timeouts are five seconds each, shorter than the ten
					// seconds used by the GET requests in this class.
					HttpClient client = new DefaultHttpClient(); 
					HttpParams params = client.getParams(); 
					
					HttpConnectionParams.setConnectionTimeout(params, 5000); 
					HttpConnectionParams.setSoTimeout(params, 5000);
					HttpPost httpPost = new HttpPost(MyActivity.v_url + "cust/nordersave.php");
					try {
						UrlEncodedFormEntity entity = new UrlEncodedFormEntity(post, "UTF-8");
						httpPost.setEntity(entity);
						ResponseHandler<String> responseHandler = new BasicResponseHandler();
						// BasicResponseHandler returns the body for 2xx responses and throws
						// HttpResponseException, a ClientProtocolException, for other statuses;
						// both error paths below show the same toast.
						String response = client.execute(httpPost, responseHandler);
						
						
						// The whole response body becomes the customer's cash balance on the
						// shared MyActivity field and on the balance button; no parsing is done.
						MyActivity.F_CUST_AMT = response;
						Button etn_amt = (Button) findViewById(R.id.n_amt);
						etn_amt.setText(MyActivity.F_CUST_AMT);
						
						
						// Destination fields and the order-type code are written to their separate
						// preference files with commit. textInput reads them back for the next new
						// order.
						SharedPreferences.Editor editor	= getSharedPreferences("PreOrder", Context.MODE_PRIVATE).edit();
						editor.putString(KEY_addr_code2, n_addr_code2);
						editor.commit();
						
						SharedPreferences.Editor editor11	= getSharedPreferences("PreOrder1", Context.MODE_PRIVATE).edit();
						editor11.putString(KEY_postno2, n_postno2);
						editor11.commit();
						
						SharedPreferences.Editor editor21	= getSharedPreferences("PreOrder2", Context.MODE_PRIVATE).edit();
						editor21.putString(KEY_addr2, n_addr2);
						editor21.commit();
						
						SharedPreferences.Editor editor31	= getSharedPreferences("PreOrder3", Context.MODE_PRIVATE).edit();
						editor31.putString(KEY_addrdongnm2, n_addrdongnm2);
						editor31.commit();
						
						SharedPreferences.Editor editor41	= getSharedPreferences("PreOrder4", Context.MODE_PRIVATE).edit();
						editor41.putString(KEY_sb_code, n_sb_code);
						editor41.commit();
						
						SharedPreferences.Editor editor6	= getSharedPreferences("PreOrder6", Context.MODE_PRIVATE).edit();
						editor6.putString(KEY_bupjungupdong2, v_bupjungupdong2);
						editor6.commit();
						
						// No order number means a new order. With one, an empty v_cancelchk means
						// an edit and anything else means a cancellation.
						if (n_orderbunho == null || n_orderbunho.length() == 0) {
							NewConfirm();
						} else {
							if (v_cancelchk == null || v_cancelchk.length() == 0) {
								ModConfirm();
							} else {
								CancelConfirm();
							}
						}
						
						// The flag is cleared only after the result dialog is chosen, because that
						// choice depends on it.
						v_cancelchk = "";
							
					} catch( ClientProtocolException ex ) {
						Toast.makeText(this, "접수에러", Toast.LENGTH_SHORT).show();
						truefalse("true");
						
					} catch( IOException ex ) {
						Toast.makeText(this, "접수에러", Toast.LENGTH_SHORT).show();
						truefalse("true");
					}
			        
				}
		        
			}
			
		}
	}
	
	
	/**
	 * Announces a new order using the selected vehicle label; confirming goes to MyUse and closes
	 * this screen.
	 */
	public void NewConfirm() {
		
		Spinner s1 = (Spinner) findViewById(R.id.n_ordergbn1);
        String textsp1 = s1.getSelectedItem().toString();
        
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		alt_bld.setMessage(textsp1 + " 신규 오더가 접수되었습니다")                                   
		.setCancelable(false)                                                                
		.setPositiveButton("확인",                                               
		new DialogInterface.OnClickListener() {                                            
		public void onClick(DialogInterface dialog, int id) {                
			myUse();                                     
		}                                                                                
		});                                                                                  
	                                                                                     
		AlertDialog alert = alt_bld.create();                                                   
		alert.setTitle("신규접수");                                                          
		alert.show();
	}
	
	/**
	 * Announces an edited order; confirming goes to MyUse and closes this screen.
	 */
	public void ModConfirm() {
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		alt_bld.setMessage("오더가 수정되었습니다")                                   
		.setCancelable(false)                                                                
		.setPositiveButton("확인",                                               
		new DialogInterface.OnClickListener() {                                            
		public void onClick(DialogInterface dialog, int id) {                
			myUse();                                     
		}                                                                                
		});                                                                                  
	                                                                                     
		AlertDialog alert = alt_bld.create();                                                   
		alert.setTitle("접수수정");                                                          
		alert.show();
	}
	
	/**
	 * Announces a cancelled order; confirming goes to MyUse and closes this screen.
	 */
	public void CancelConfirm() {
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		alt_bld.setMessage("오더가 취소되었습니다")                                   
		.setCancelable(false)                                                                
		.setPositiveButton("확인",                                               
		new DialogInterface.OnClickListener() {                                            
		public void onClick(DialogInterface dialog, int id) {                
			myUse();                                     
		}                                                                                
		});                                                                                  
		AlertDialog alert = alt_bld.create();                                                   
		alert.setTitle("오더취소");                                                          
		alert.show();
	}
	
	/**
	 * Opens the usage screen and finishes this one, so the form is rebuilt from statics and
	 * preferences if it is opened again.
	 */
	public void myUse() {
		Intent intent1 = new Intent(this, MyUse.class);
        startActivity(intent1);
        finish();
	}
	
	
	/**
	 * Server code "x": cash balance too low. The message includes the deposit account number and
	 * holder name from MyActivity; the dialog only closes.
	 */
	public void Save_Fail() {
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
    	alt_bld.setMessage("캐쉬가 부족합니다\n캐쉬를 충전하시고 사용하세요\n" +
    						"계좌번호 : " + MyActivity.F_CUST_DEPNO1 + "\n" + "예금주 : " + MyActivity.F_CUST_DEPNO_NAME1 + "\n" +
    						"은행 : 기업은행"
    						)
		.setCancelable(false)
		.setPositiveButton("확인",
		new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {
			
		}
		});
		AlertDialog alert = alt_bld.create();
		alert.setTitle("캐쉬부족");
		alert.show();
	}
	
	/**
	 * Server code "a": pickup outside the service area of the "퀵낭" vehicle. For that vehicle,
	 * confirming sets v_autochk and reopens the vehicle dropdown, so the listener saves after a
	 * new pick. Any other vehicle is saved directly.
	 */
	public void Save_Fail1() {
		Spinner s1 = (Spinner) findViewById(R.id.n_ordergbn1);
		
		
		
		if (s1.getSelectedItem().toString().equals("퀵낭")) {
			AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
	    	alt_bld.setMessage("출발지가 퀵낭5,000원 배송지역이 아닙니다.\n" +
	    						"배송지역은 가산동에서 강남,서초,을지로,종로,광화문,시청,\n" +
	    						"공덕동,여의도,영등포\n" +
	    						"빠른 시일내에 서비스 하도록 하겠습니다.\n\n" +
	    						"일반 퀵서비스를 접수하시면 퀵기사에게 바로 배차됩니다. \n" +
	    						"접수하시겠습니까?"
	    			)
			.setCancelable(false)
			.setPositiveButton("확인",
			new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				v_autochk = "Y";
				
				Spinner s1 = (Spinner) findViewById(R.id.n_ordergbn1);
				// The inner check runs when the dialog is confirmed. If the selection has changed
				// since the dialog opened, the order is saved directly, and v_autochk stays "Y"
				// because only the vehicle listener clears it.
				if (s1.getSelectedItem().toString().equals("퀵낭")) {
					s1.performClick();
				} else {
					nordersave();
				}
			}
			})
			.setNegativeButton("취소",
			new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				
			}
			});
			AlertDialog alert = alt_bld.create();
			alert.setTitle("출발지서비스 지역안내");
			alert.show();
			
		} else {
			nordersave();
			
		}
		
	}
	
	/**
	 * Server code "b": destination outside the service area. Same flow as Save_Fail1, except that
	 * confirming always opens the vehicle dropdown without checking the selection again.
	 */
	public void Save_Fail4() {
		Spinner s1 = (Spinner) findViewById(R.id.n_ordergbn1);
		
		
		
		if (s1.getSelectedItem().toString().equals("퀵낭")) {
			AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
	    	alt_bld.setMessage("도착지가 퀵낭5,000원 배송지역이 아닙니다.\n" +
	    						"배송지역은 가산동에서 강남,서초,을지로,종로,광화문,시청,\n" +
	    						"공덕동,여의도,영등포\n" +
	    						"빠른 시일내에 서비스 하도록 하겠습니다.\n\n" +
	    						"일반 퀵서비스를 접수하시면 퀵기사에게 바로 배차됩니다. \n" +
	    						"접수하시겠습니까?"
	    			)
			.setCancelable(false)
			.setPositiveButton("확인",
			new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				v_autochk = "Y";
				Spinner s1 = (Spinner) findViewById(R.id.n_ordergbn1);
				s1.performClick();
			}
			})
			.setNegativeButton("취소",
			new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				
			}
			});
			AlertDialog alert = alt_bld.create();
			alert.setTitle("도착지서비스 지역 안내");
			alert.show();
			
		} else {
			nordersave();
		}
		
	}
	
	/**
	 * Server code "e": delivery has already started, so the order can no longer be changed; the
	 * dialog only closes.
	 */
	public void Save_Fail2() {
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
    	alt_bld.setMessage("이미 배송이 시작되었습니다.\n" +
    						"수정이 불가능합니다.")
		.setCancelable(false)
		.setPositiveButton("확인",
		new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {
			
		}
		});
		AlertDialog alert = alt_bld.create();
		alert.setTitle("배송안내");
		alert.show();
	}
	
	/**
	 * Server code "f": the service is closed on Sundays and public holidays; the dialog only
	 * closes.
	 */
	public void Save_Fail3() {
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
    	alt_bld.setMessage("일요일 국경일은 휴무입니다.\n" +
    						"좋은 하루되세요."
    			)
		.setCancelable(false)
		.setPositiveButton("확인",
		new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {
			
		}
		});
		AlertDialog alert = alt_bld.create();
		alert.setTitle("영업일 안내");
		alert.show();
	}
	

    /**
     * Applies a pickup address from Postno's static result fields, derives the order type from
     * both address codes, moves focus to the emptied detail field and refreshes the fare. The
     * contact department and phone are cleared because a searched address carries none.
     */
    public void getpcmdaddr1() {
    	n_addr_code1 = Postno.m_addr_code;
    	n_postno1 = Postno.m_postno;
    	n_bupjungupdong1 = Postno.m_bupjungupdong;
    	
    	Button et = (Button) findViewById(R.id.n_cust_addrdongnm1);
    	et.setText(Postno.m_dong_name);
    	n_addrdongnm1 = Postno.m_dong_name;
    	
    	EditText et2 = (EditText) findViewById(R.id.n_addr);
    	et2.setText(Postno.m_addr_name_2);
    	n_addr1 = Postno.m_addr_name_2;
    	n_dept1 = "";
    	n_telno1 = "";
    	
    	EditText et_txtbungi1 = (EditText) findViewById(R.id.txtbungi1);
    	et_txtbungi1.setText(Postno.m_buildingb);
    	
    	
    	String s_addr_code1 = n_addr_code1;
        String s_addr_code2 = n_addr_code2;
        
    	Spinner sp = (Spinner) findViewById(R.id.n_ordergbn);
    	// The order type comes from the code prefixes. The same first five characters give
    	// position 0, otherwise position 1, and a different first two characters give position 2.
    	// For example, "1154510300" against "1154520100" gives 0, against "1168010100" gives 1,
    	// and against "4113510900" gives 2. If either code has five characters or fewer, position
    	// 0 is used.
    	if (s_addr_code1.length() > 5 && s_addr_code2.length() > 5) {
			if (s_addr_code1.substring(0, 5).equals(s_addr_code2.substring(0, 5))) {
				sp.setSelection(0);
			} else {
				sp.setSelection(1);
				
			}
			
			if (!s_addr_code1.substring(0, 2).equals(s_addr_code2.substring(0, 2))) {
				sp.setSelection(2);
				
			}
		} else {
			sp.setSelection(0);
			
		}
    	// Order type stays disabled so the derived value cannot be changed by hand.
    	sp.setEnabled(false);
    	
    	EditText et_n_addr_detail = (EditText) findViewById(R.id.n_addr_detail);
    	// The detail is cleared because it belonged to the previous pickup address; focus moves
    	// there for the user to type a new one.
    	et_n_addr_detail.setText("");
    	et_n_addr_detail.setFocusable(true);
    	et_n_addr_detail.setCursorVisible(true); 
    	et_n_addr_detail.requestFocus();
    			
    	farecac();
    }
    
    /**
     * Applies a destination address from Postno's static result fields, derives the order type
     * with the same prefix rule as getpcmdaddr1, focuses the destination address field and
     * refreshes the fare.
     */
    public void getpcmdaddr2() {
    	n_addr_code2 = Postno.m_addr_code;
    	n_postno2 = Postno.m_postno;
    	v_bupjungupdong2 = Postno.m_bupjungupdong;
    	
    	Button et = (Button) findViewById(R.id.n_cust_addrdongnm2);
    	et.setText(Postno.m_dong_name);
    	n_addrdongnm2 = Postno.m_dong_name;
    	
    	
    	n_addr2 = Postno.m_addr_name_2;
		n_dept2 = "";
    	n_telno2 = "";
    	
		EditText et_n_addr_2 = (EditText) findViewById(R.id.n_addr2);
		et_n_addr_2.setText(n_addr2);
		
		String s_addr_code1 = n_addr_code1;
        String s_addr_code2 = n_addr_code2;
        
    	Spinner sp = (Spinner) findViewById(R.id.n_ordergbn);
    	if (s_addr_code1.length() > 5 && s_addr_code2.length() > 5) {
			if (s_addr_code1.substring(0, 5).equals(s_addr_code2.substring(0, 5))) {
				sp.setSelection(0);
			} else {
				sp.setSelection(1);
				
			}
			
			if (!s_addr_code1.substring(0, 2).equals(s_addr_code2.substring(0, 2))) {
				sp.setSelection(2);
				
			}
		} else {
			sp.setSelection(0);
			
		}
    	sp.setEnabled(false);
    	et_n_addr_2.setFocusable(true);
    	et_n_addr_2.setCursorVisible(true); 
    	et_n_addr_2.requestFocus();
    	
    	farecac();
    }
    
    
    /**
     * Refills the pickup contact and address fields from the n_*1 statics, which must already hold
     * the chosen customer's values. It then derives the order type, focuses the detail field and
     * refreshes the fare.
     */
    public void getpcmdaddr3() {
    	EditText et_d_comp = (EditText) findViewById(R.id.d_comp);
    	et_d_comp.setText(n_compnm1);
    	
    	EditText et_d_name = (EditText) findViewById(R.id.d_name);
    	et_d_name.setText(n_name1);
    	
    	EditText et_d_hpno = (EditText) findViewById(R.id.d_hpno);
    	et_d_hpno.setText(n_hpno1);
    	
    	Button etn_cust_addrdongnm1 = (Button) findViewById(R.id.n_cust_addrdongnm1);
    	etn_cust_addrdongnm1.setText(n_addrdongnm1);
    	
    	EditText etn_addr = (EditText) findViewById(R.id.n_addr);
    	etn_addr.setText(n_addr1);
    	
    	EditText et_n_addr_detail = (EditText) findViewById(R.id.n_addr_detail);
    	et_n_addr_detail.setText(n_addr1_detail);
    	
    	EditText et_d_deptnm = (EditText) findViewById(R.id.d_deptnm);
    	et_d_deptnm.setText(n_dept1);
    	
    	EditText et_d_telno = (EditText) findViewById(R.id.d_telno);
    	et_d_telno.setText(n_telno1);
    	
    	String s_addr_code1 = n_addr_code1;
        String s_addr_code2 = n_addr_code2;
        
        Spinner sp = (Spinner) findViewById(R.id.n_ordergbn);
    	// The inner test repeats the outer one, so both else branches give position 0 for codes of
    	// five characters or fewer.
    	if (s_addr_code1.length() > 5 && s_addr_code2.length() > 5) {
			if (s_addr_code1.length() > 5 && s_addr_code2.length() > 5) {
				if (s_addr_code1.substring(0, 5).equals(s_addr_code2.substring(0, 5))) {
					sp.setSelection(0);
				} else {
					sp.setSelection(1);
					
				}
				
				if (!s_addr_code1.substring(0, 2).equals(s_addr_code2.substring(0, 2))) {
					sp.setSelection(2);
					
				}
			} else {
				sp.setSelection(0);
				
			}
		} else {
			sp.setSelection(0);
			
		}
    	sp.setEnabled(false);
    	
    	et_n_addr_detail.setFocusable(true);
    	et_n_addr_detail.setCursorVisible(true); 
    	et_n_addr_detail.requestFocus();
    	
    	farecac();
    }
    
    
    /**
     * Refills the destination fields from the n_*2 statics, which must already hold the chosen
     * values. It then derives the order type, focuses the destination address field and refreshes
     * the fare.
     */
    public void getpcmdaddr4() {
    	
    	Button etn_cust_addrdongnm1 = (Button) findViewById(R.id.n_cust_addrdongnm2);
    	etn_cust_addrdongnm1.setText(n_addrdongnm2);
    	
    	String s_addr_code1 = n_addr_code1;
        String s_addr_code2 = n_addr_code2;
        
        EditText etn_addr = (EditText) findViewById(R.id.n_addr2);
    	etn_addr.setText(n_addr2);
        
    	// Same prefix rule as getpcmdaddr1: an equal five-character prefix gives 0, a different
    	// one gives 1, a different two-character prefix gives 2, and a short code gives 0.
    	Spinner sp = (Spinner) findViewById(R.id.n_ordergbn);
    	if (s_addr_code1.length() > 5 && s_addr_code2.length() > 5) {
			if (s_addr_code1.substring(0, 5).equals(s_addr_code2.substring(0, 5))) {
				sp.setSelection(0);
			} else {
				sp.setSelection(1);
				
			}
			
			if (!s_addr_code1.substring(0, 2).equals(s_addr_code2.substring(0, 2))) {
				sp.setSelection(2);
				
			}
		} else {
			sp.setSelection(0);
			
		}
    	sp.setEnabled(false);
    	
    	etn_addr.setFocusable(true);
    	etn_addr.setCursorVisible(true); 
    	etn_addr.requestFocus();
    	
    	farecac();
    }

}
