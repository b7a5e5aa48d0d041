/*
 * Looks up postal addresses on a server by road or dong name plus lot number, shows the matches as
 * table rows, and hands the picked row back to the screen that opened it. onCreate wires the key
 * and click listeners. When Norder.n_voice is "Y" it starts speech recognition, whose first
 * transcript fills the dong field and runs a search. For MyActivity.v_gbn "2" or "3" it preloads a
 * recent list. order_search and order_searchrecent both empty TableLayout1, fetch a JSON array
 * over HttpURLConnection on the calling thread, and add one row of seven TextViews per element.
 * Tapping a row's fourth cell runs tablerowclick, which copies cells 0 to 5 into the static m_
 * fields, calls PostReturn and finishes; tapping the seventh cell opens Mymap.
 */
package com.valnodex.cust;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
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
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Postno extends Activity implements OnClickListener{
	/**
	 * Holds this activity's instance; onCreate assigns it after setContentView.
	 */
	public static Context mContext;
	/**
	 * These six m_ fields are set only in tablerowclick, from cells 2, 3, 4, 5, 1 and 0 of the
	 * chosen row, right before PostReturn runs.
	 */
	public static String m_dong_name;
	public static String m_addr_name_2;
	public static String m_buildingb;
	public static String m_bupjungupdong;
	public static String m_postno;
	public static String m_addr_code;
	/**
	 * order_search overwrites s_code with every row's f_code but sets f_code only from row 0.
	 * After three rows, f_code holds the first row's value and s_code the third's, and the next
	 * query sends both.
	 */
	public static String s_code;
	public static String f_code;
	/**
	 * Holds the address tag of the tapped map cell; mapmove's intent carries no extras, so the
	 * value travels only through this static.
	 */
	public static String txtmap;

	EditText edittext;
	EditText edittext1;
	ScrollView list1;
	/**
	 * Request code passed to startActivityForResult and checked in onActivityResult and
	 * showSelectDialog.
	 */
	private final int GOOGLE_STT=500;
	private ArrayList<String> mResult;
	/**
	 * First recognizer candidate, written by showSelectDialog and copied into the dong field by
	 * voiceinq.
	 */
	public static String p_voice;
	/**
	 * Query flag: "" for a new search, "P" or "N" from the prev and next buttons; it is sent as
	 * the s_gubun parameter.
	 */
	public static String s_gubun;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// StrictMode defaults are turned on only for API levels above GINGERBREAD_MR1.
		if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
			StrictMode.enableDefaults();
		super.onCreate(savedInstanceState);
        setContentView(R.layout.postno);
        mContext = this;

		edittext = (EditText) findViewById(R.id.txtpdong);
		// Enter on key-down starts a new search with s_gubun cleared; returning false leaves the
		// event unconsumed, so the EditText still handles the key.
		edittext.setOnKeyListener(new OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((event.getAction()==KeyEvent.ACTION_DOWN) && (keyCode==KeyEvent.KEYCODE_ENTER)) {
			    	if (!edittext.equals("")) {
			    		s_gubun="";
			    		order_search();
			    	}
			    }
				return false;
			}
		});

		edittext1 = (EditText) findViewById(R.id.txtpbungi);
		// The lot-number field triggers the same new search as the dong field; order_search reads
		// both fields itself.
		edittext1.setOnKeyListener(new OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((event.getAction()==KeyEvent.ACTION_DOWN) && (keyCode==KeyEvent.KEYCODE_ENTER)) {
			    	if (!edittext1.equals("")) {
			    		s_gubun="";
			    		order_search();
			    	}
			    }
				return false;
			}
		});

        Button bt1 = (Button)findViewById(R.id.cmdpopupclose);
        bt1.setOnClickListener(this);

        // Prev and next stay disabled until order_search adds at least one row, because it enables
        // them inside its row loop.
        Button bt3 = (Button)findViewById(R.id.cmdprev);
        bt3.setOnClickListener(this);
        bt3.setEnabled(false);

        Button bt4 = (Button)findViewById(R.id.cmdnext);
        bt4.setOnClickListener(this);
        bt4.setEnabled(false);

        ImageButton bt2 = (ImageButton)findViewById(R.id.pcmdaddr);
        bt2.setOnClickListener(this);

        // Puts the cursor in the dong field, which is the one every search requires.
        edittext.setFocusable(true);
        edittext.setCursorVisible(true);
        edittext.requestFocus();

        // If the speech activity cannot start, a toast says why and the recent lists below still
        // load.
        if (Norder.n_voice.equals("Y")) {
        	try {
       			Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
       			i.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,getPackageName());
       			// Asks the recognizer for Korean with a spoken prompt; the result comes back to
       			// onActivityResult under GOOGLE_STT.
       			i.putExtra(RecognizerIntent.EXTRA_LANGUAGE,"ko-KR");
       			i.putExtra(RecognizerIntent.EXTRA_PROMPT, "말을 하세요.");
       			startActivityForResult(i,GOOGLE_STT);
       		} catch (Exception e) {
       			Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
       		}
        }

    	// v_gbn "2" loads the recent list with gbn "1" and "3" with gbn "2"; any other value
    	// starts with an empty table.
    	if (MyActivity.v_gbn.toString().equals("2")) {
    		order_searchrecent("1");
    	}

    	if (MyActivity.v_gbn.toString().equals("3")) {
    		order_searchrecent("2");
    	}

	}

    /**
     * Fills the table with the recent list for customer MyActivity.F_CUST_SEQ, from postno2.php
     * when gbn is "1" and from postno3.php otherwise. Its rows match order_search's, but they have
     * no fixed height, and it leaves s_code, f_code and the prev/next buttons untouched.
     */
    private void order_searchrecent(String gbn) {
    	TableLayout tv = (TableLayout)findViewById(R.id.TableLayout1);
    	int childCount = tv.getChildCount();
    	// Removes every old row first; with an empty table this removes nothing.
    	tv.removeViews(0, childCount);
    	URL FeedURL = null;
    	StringBuilder sb = new StringBuilder();
		try {
		  if (gbn.equals("1"))
             FeedURL = new URL(MyActivity.v_url+"cust/postno2.php?f_seq="+MyActivity.F_CUST_SEQ+"&f_gbn="+gbn);
          else
        	 FeedURL = new URL(MyActivity.v_url+"cust/postno3.php?f_seq="+MyActivity.F_CUST_SEQ+"&f_gbn="+gbn);

			HttpURLConnection conn = (HttpURLConnection)FeedURL.openConnection();
			if (conn != null) {
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				conn.setUseCaches(false);

				// Only a 200 response is read. Otherwise sb stays empty, and parsing "" below
				// throws JSONException, so a second toast follows.
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));

					while (true) {
						String line = br.readLine();
						if (line==null) break;
						  sb.append(line+"\n");
					}

					br.close();
				} else {
					Toast.makeText(this, "bbb", Toast.LENGTH_SHORT).show();
				}

				conn.disconnect();
			}
		} catch (Exception ex) {
			// Any connection or read exception ends the method here with the table already
			// emptied.
			Toast.makeText(this, "zzz"+ex.toString(), Toast.LENGTH_SHORT).show();
            return;
		}

		String jsonString = sb.toString();

		try {
			// Expects a top-level array of objects. If any object lacks one of the keys read
			// below, getString throws and the loop stops, leaving the rows already added on
			// screen.
			JSONArray ja = new JSONArray(jsonString);
			for (int i=0; i<ja.length(); i++) {
				JSONObject jo = ja.getJSONObject(i);
			    TableRow r1 = new TableRow(this);
				r1.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f));
				r1.setClickable(true);
				// Row contents
				TextView t1 = new TextView(this);
				// Cell order matters: tablerowclick reads cells 0 to 5 by index, so reordering
				// these addView calls changes which value lands in which m_ field. Sizes 5 and 0
				// keep the code cells small while they still hold their text.
				String s_addr_code = String.valueOf(jo.getString("f_addr_code"));
				t1.setText(s_addr_code);
				t1.setBackgroundResource(R.drawable.border);
				t1.setTextAppearance(this, R.style.HeaderText);
				t1.setTextSize(5.0f);
				r1.addView(t1);

				TextView t2 = new TextView(this);
				String s_postno = String.valueOf(jo.getString("f_postno"));
				t2.setText(s_postno);
				t2.setBackgroundResource(R.drawable.border);
				t2.setTextAppearance(this, R.style.HeaderText);
				t2.setTextSize(0.0f);
				r1.addView(t2);

				TextView t3 = new TextView(this);
				String s_dong_name = String.valueOf(jo.getString("f_dong_name"));
				t3.setText(s_dong_name);
				t3.setBackgroundResource(R.drawable.border);
				t3.setTextAppearance(this, R.style.HeaderText);
				t3.setTextSize(17.0f);
				t3.setGravity(Gravity.CENTER_VERTICAL);

				r1.addView(t3);

				TextView t4 = new TextView(this);
				String s_addr_name_2 = String.valueOf(jo.getString("f_addr_name_2"));
				// The tag is the loop index, which equals the row's position in TableLayout1
				// because the table was emptied and rows are appended in order; for example, the
				// third element gets tag "2" and tablerowclick reads getChildAt(2).
				t4.setId(i);
				t4.setTag(String.valueOf(i));
				t4.setText(s_addr_name_2);
				t4.setBackgroundResource(R.drawable.border);
				t4.setTextAppearance(this, R.style.HeaderText);
				t4.setTextSize(17.0f);
				t4.setSingleLine();
				// With width 0, weights 0.9 and 0.1 split the leftover row width between this
				// address cell and the map cell.
				LayoutParams childParam3 = new TableRow.LayoutParams(0, LayoutParams.MATCH_PARENT);
				childParam3.weight = 0.9f;
				t4.setLayoutParams(childParam3);
				t4.setGravity(Gravity.CENTER_VERTICAL);

				r1.addView(t4);

				TextView t5 = new TextView(this);
				String s_buildingb = String.valueOf(jo.getString("f_buildingb"));
				t5.setText(s_buildingb);
				t5.setBackgroundResource(R.drawable.border);
				t5.setTextAppearance(this, R.style.HeaderText);
				t5.setTextSize(5.0f);

				r1.addView(t5);

				TextView t6 = new TextView(this);
				String s_bupjungupdong = String.valueOf(jo.getString("f_bupjungupdong"));
				t6.setText(s_bupjungupdong);
				t6.setBackgroundResource(R.drawable.border);
				t6.setTextAppearance(this, R.style.HeaderText);
				t6.setTextSize(5.0f);
				r1.addView(t6);

				TextView t7 = new TextView(this);

				// The map cell shows no text; its tag carries the address name for txtmap, and
				// every row's map cell gets the same id 7.
				t7.setTag(String.valueOf(jo.getString("f_addr_name_2")));
				t7.setId(7);
				t7.setText("");
				t7.setBackgroundResource(R.drawable.show);
				t7.setTextAppearance(this, R.style.HeaderText);
				t7.setTextSize(17.0f);
				t7.setSingleLine();
				LayoutParams childParam7 = new TableRow.LayoutParams(0, LayoutParams.MATCH_PARENT);
				childParam7.weight = 0.1f;
				t7.setLayoutParams(childParam7);
				t7.setGravity(Gravity.CENTER_VERTICAL);

				r1.addView(t7);
				tv.addView(r1);
				t7.setOnClickListener(new View.OnClickListener() {
				    public void onClick(View v) {
				    	txtmap=String.valueOf(((TextView) v).getTag().toString());
				    	mapmove();
				    }

                 });
				t4.setOnClickListener(new View.OnClickListener() {
				    public void onClick(View v) {

				    	 String bun=String.valueOf(((TextView) v).getTag().toString());
				    	 tablerowclick(Integer.parseInt(bun));
				    }

                 });
			}
		} catch (JSONException e) {
			Toast.makeText(Postno.this, e.toString(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Opens Mymap with an intent that has no extras; the address is left in the static txtmap.
	 */
	public void mapmove() {
		Intent intentMymap = new Intent(this, Mymap.class);
        startActivity(intentMymap);
	}

	/**
	 * bun is the row index taken from the fourth cell's tag. The casts rely on each row holding
	 * only TextViews, which both row builders ensure. PostReturn runs before finish, so the
	 * caller's hook fires while this activity still exists.
	 */
	public void tablerowclick(int bun) {

		TableLayout tv = (TableLayout)findViewById(R.id.TableLayout1);
		 View rchild = tv.getChildAt(bun);
		 TableRow row = (TableRow)rchild;
		 View child = row.getChildAt(0);
		 TextView childc = (TextView)child;
    	 m_addr_code=childc.getText().toString();

		 View child1 = row.getChildAt(1);
		 TextView childd = (TextView)child1;
    	 m_postno=childd.getText().toString();

		 View child2 = row.getChildAt(2);
		 TextView childe = (TextView)child2;
    	 m_dong_name=childe.getText().toString();

		 View child3 = row.getChildAt(3);
		 TextView childf = (TextView)child3;
    	 m_addr_name_2=childf.getText().toString();

		 View child4 = row.getChildAt(4);
		 TextView childg = (TextView)child4;
    	 m_buildingb=childg.getText().toString();

		 View child5 = row.getChildAt(5);
		 TextView childh = (TextView)child5;
    	 m_bupjungupdong=childh.getText().toString();

    	 PostReturn();
    	 finish();

	}

	/**
	 * Swallows the back key on both down and up, so this screen is left only by the close button
	 * or by picking a row.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
			return true;
		return super.dispatchKeyEvent( event );
	}

	/**
	 * Any non-OK result is looked up as a RecognizerIntent result code. RESULT_CANCELED (0) matches
	 * none of them, so a cancel shows no toast.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A RESULT_OK that carries another request code also goes to the switch.
		if (resultCode == Activity.RESULT_OK && requestCode==GOOGLE_STT) {
			showSelectDialog(requestCode,data);
		}
		else {
			String msg = null;
			switch (resultCode) {
		        case RecognizerIntent.RESULT_AUDIO_ERROR:
		            msg = "오디오 입력 중 오류가 발생했습니다.";
		            break;
		        case RecognizerIntent.RESULT_CLIENT_ERROR:
		            msg = "단말에서 오류가 발생했습니다.";
		            break;
		        // The switch requires distinct case values, and these SpeechRecognizer constants
		        // differ from the RecognizerIntent result codes.
		        case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
		            msg = "권한이 없습니다.";
		            break;
		        case RecognizerIntent.RESULT_NETWORK_ERROR:
		            msg = "네트워크 오류가 발생했습니다.";
		            break;
		        case RecognizerIntent.RESULT_NO_MATCH:
		            msg = "일치하는 항목이 없습니다.";
		            break;
		        case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
		            msg = "음성인식 서비스가 과부하 되었습니다.";
		            break;
		        case RecognizerIntent.RESULT_SERVER_ERROR:
		            msg = "서버에서 오류가 발생했습니다.";
		            break;
		        case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
		            msg = "입력이 없습니다.";
		            break;
		        default:
		            break;
			}
	        if (msg != null)
	        	Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
		}
		return;
	}

    /**
     * onActivityResult calls this only for GOOGLE_STT, so key is always EXTRA_RESULTS; only the
     * first candidate is kept.
     */
    private void showSelectDialog(int requestCode, Intent data) {
    	String key = "";
    	if (requestCode==GOOGLE_STT)
    		key = RecognizerIntent.EXTRA_RESULTS;
  		mResult = data.getStringArrayListExtra(key);
  		String[] result = new String[mResult.size()];
  		mResult.toArray(result);
  		p_voice=""+result[0];
  		voiceinq();
    }

    /**
     * The text must be set before order_search, because order_search reads the query from the
     * txtpdong field.
     */
    public void voiceinq() {
    	EditText et2 = (EditText) findViewById(R.id.txtpdong);
    	et2.setText(p_voice);
		s_gubun="";
		order_search();
    }


	/**
	 * The search, prev and next buttons all run order_search and differ only in the s_gubun value
	 * they set; an empty dong is handled by order_search's toast.
	 */
	public void onClick(View v) {
        switch (v.getId()) {
        case R.id.cmdpopupclose:
            finish();
        	break;
        case R.id.pcmdaddr:
        	// The field is looked up again because order_search leaves edittext pointing at
        	// txtpbungi.
        	edittext = (EditText) findViewById(R.id.txtpdong);
        	Editable s_dong = edittext.getText();
	    	if (!s_dong.equals("")) {
	    		s_gubun="";
	    		order_search();
	    	}
        	break;
        case R.id.cmdprev:
        	edittext = (EditText) findViewById(R.id.txtpdong);
        	Editable s_dong1 = edittext.getText();
	    	if (!s_dong1.equals("")) {
	    		s_gubun="P";
	    		order_search();
	    	}
        	break;
        case R.id.cmdnext:
        	edittext = (EditText) findViewById(R.id.txtpdong);
        	Editable s_dong2 = edittext.getText();
	    	if (!s_dong2.equals("")) {
	    		s_gubun="N";
	    		order_search();
	    	}
	     	break;
        }
	}

	/**
	 * Builds and runs the main address query. It clears the table, reads the dong and lot fields,
	 * URL-encodes both and sends them with gbn, s_code, f_code and s_gubun to postno1.php. Each
	 * JSON element becomes one row, with the same cell layout as order_searchrecent and a fixed
	 * height of 100 pixels.
	 */
	private void order_search() {
    	TableLayout tv = (TableLayout)findViewById(R.id.TableLayout1);
    	int childCount = tv.getChildCount();
    	tv.removeViews(0, childCount);
    	edittext = (EditText) findViewById(R.id.txtpdong);
    	String s_dong = edittext.getText().toString();
    	edittext = (EditText) findViewById(R.id.txtpbungi);
    	String s_bungi = edittext.getText().toString();
    	// gbn is "1" when the dong text ends with "로" (for example "세종대로"), and "2" for any other
    	// non-empty text.
    	String gbn="1";
    	if (s_dong.length() > 0 && s_dong.substring(s_dong.length()-1).equals("로"))
    		gbn="1";
    	else
    		gbn="2";

		// The table is already cleared at this point, so an empty query shows the toast over an
		// empty list.
		if (s_dong.equals("")) {
		    Toast.makeText(this, "도로명을 입력하세요", Toast.LENGTH_SHORT).show();
		}
		else
		 {
			try {
				// UTF-8 encoding lets Korean text and spaces pass safely inside the query string.
				s_dong = URLEncoder.encode(s_dong, "utf-8");
				s_bungi = URLEncoder.encode(s_bungi, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			StringBuilder sb = new StringBuilder();

			try {
				// Before the first result, s_code and f_code are null, and string concatenation
				// sends them as the text "null".
				URL url = new URL(MyActivity.v_url+"cust/postno1.php?f_dong="+s_dong+"&s_bungi="+s_bungi+"&s_gbn="+gbn+"&s_code="+s_code+"&f_code="+f_code+"&s_gubun="+s_gubun);
				HttpURLConnection conn = (HttpURLConnection)url.openConnection();
				if (conn != null) {
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					conn.setUseCaches(false);

					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));

						while (true) {
							String line = br.readLine();
							if (line==null) break;
							  sb.append(line+"\n");
						}

						br.close();
					} else {
						Toast.makeText(this, "bbb"+s_dong, Toast.LENGTH_SHORT).show();
					}

					conn.disconnect();
				}
			} catch (Exception ex) {
				Toast.makeText(this, "zzz"+ex.toString(), Toast.LENGTH_SHORT).show();
                return;
			}

			String jsonString = sb.toString();

			try {
				JSONArray ja = new JSONArray(jsonString);
				for (int i=0; i<ja.length(); i++) {
					JSONObject jo = ja.getJSONObject(i);
				    TableRow r1 = new TableRow(this);
					r1.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f));
					r1.setClickable(true);
					// Row contents

					if (i==0)
					  f_code=String.valueOf(jo.getString("f_code"));

					TextView t1 = new TextView(this);
					String s_addr_code = String.valueOf(jo.getString("f_addr_code"));
					t1.setText(s_addr_code);
					t1.setBackgroundResource(R.drawable.border);
					t1.setTextAppearance(this, R.style.HeaderText);
					// setHeight takes pixels, so each cell is 100 px tall regardless of screen
					// density.
					t1.setHeight(100);
					t1.setTextSize(5.0f);
					r1.addView(t1);

					TextView t2 = new TextView(this);
					String s_postno = String.valueOf(jo.getString("f_postno"));
					t2.setText(s_postno);
					t2.setBackgroundResource(R.drawable.border);
					t2.setTextAppearance(this, R.style.HeaderText);
					t2.setHeight(100);
					t2.setTextSize(0.0f);
					r1.addView(t2);

					TextView t3 = new TextView(this);
					String s_dong_name = String.valueOf(jo.getString("f_dong_name"));
					t3.setText(s_dong_name);
					t3.setBackgroundResource(R.drawable.border);
					t3.setTextAppearance(this, R.style.HeaderText);
					t3.setTextSize(17.0f);
					t3.setHeight(100);
					t3.setGravity(Gravity.CENTER_VERTICAL);

					r1.addView(t3);

					TextView t4 = new TextView(this);
					String s_addr_name_2 = String.valueOf(jo.getString("f_addr_name_2"));
					t4.setId(i);
					t4.setTag(String.valueOf(i));
					t4.setText(s_addr_name_2);
					t4.setBackgroundResource(R.drawable.border);
					t4.setTextAppearance(this, R.style.HeaderText);
					t4.setTextSize(17.0f);
					t4.setSingleLine();
					LayoutParams childParam3 = new TableRow.LayoutParams(0, 100);
					childParam3.weight = 0.9f;
					t4.setLayoutParams(childParam3);
					t4.setHeight(100);
					t4.setGravity(Gravity.CENTER_VERTICAL);

					r1.addView(t4);

					TextView t5 = new TextView(this);
					String s_buildingb = String.valueOf(jo.getString("f_buildingb"));
					t5.setText(s_buildingb);
					t5.setBackgroundResource(R.drawable.border);
					t5.setTextAppearance(this, R.style.HeaderText);
					t5.setHeight(100);
					t5.setTextSize(5.0f);

					r1.addView(t5);

					TextView t6 = new TextView(this);
					String s_bupjungupdong = String.valueOf(jo.getString("f_bupjungupdong"));
					t6.setText(s_bupjungupdong);
					t6.setBackgroundResource(R.drawable.border);
					t6.setTextAppearance(this, R.style.HeaderText);
					t6.setHeight(100);
					t6.setTextSize(5.0f);
					r1.addView(t6);


					TextView t7 = new TextView(this);
					t7.setTag(String.valueOf(jo.getString("f_addr_name_2")));
					t7.setId(7);
					t7.setText("");
					t7.setBackgroundResource(R.drawable.show);
					t7.setTextAppearance(this, R.style.HeaderText);
					t7.setTextSize(17.0f);
					t7.setSingleLine();
					LayoutParams childParam7 = new TableRow.LayoutParams(0, 100);
					childParam7.weight = 0.1f;
					t7.setLayoutParams(childParam7);
					t7.setHeight(100);
					t7.setGravity(Gravity.CENTER_VERTICAL);
					s_code=String.valueOf(jo.getString("f_code"));

					r1.addView(t7);
					tv.addView(r1);
					t7.setOnClickListener(new View.OnClickListener() {
					    public void onClick(View v) {
					    	txtmap=String.valueOf(((TextView) v).getTag().toString());
					    	mapmove();
					    }

	                 });
					t4.setOnClickListener(new View.OnClickListener() {
					    public void onClick(View v) {

					    	 String bun=String.valueOf(((TextView) v).getTag().toString());
					    	 tablerowclick(Integer.parseInt(bun));
					    }

	                 });

					// These buttons are enabled only when the loop runs at least once; an empty
					// result leaves them as they were.
					Button bt3 = (Button)findViewById(R.id.cmdprev);
			        bt3.setEnabled(true);

			        Button bt4 = (Button)findViewById(R.id.cmdnext);
			        bt4.setEnabled(true);

				}
			} catch (JSONException e) {
				// A bad element stops the loop; rows added before it stay visible.
				Toast.makeText(Postno.this, e.toString(), Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * v_gbn picks which screen to notify: "1" Member.getPost, "2" Norder.getpcmdaddr1, "3"
	 * Norder.getpcmdaddr2, "4" Mycustreg.getpcmdaddr, each reached by casting that class's static
	 * mContext. Any other value notifies no screen.
	 */
	private void PostReturn() {

    	if (MyActivity.v_gbn.toString().equals("1")) {
    		((Member)Member.mContext).getPost();
    	}

    	if (MyActivity.v_gbn.toString().equals("2")) {
    		((Norder)Norder.mContext).getpcmdaddr1();
    	}

    	if (MyActivity.v_gbn.toString().equals("3")) {
    		((Norder)Norder.mContext).getpcmdaddr2();
    	}

    	if (MyActivity.v_gbn.toString().equals("4")) {
    		((Mycustreg)Mycustreg.mContext).getpcmdaddr();
    	}

	}

}
