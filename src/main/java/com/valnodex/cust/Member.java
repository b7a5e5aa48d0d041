/*
 * Runs the screen for signing up a customer or editing an existing one, with the mode taken from
 * MyActivity.v_membergbn ("I" for sign-up, anything else for editing). In edit mode onCreate fills
 * the form from customer values cached as statics on MyActivity. Address choices come back from
 * the Postno screen through getPost, which stores them in this class's static fields. Saving
 * validates the form and posts it to membersave.php. membersearch then reloads the customer record
 * from memberlogin.php into MyActivity's statics and moves on to the Norder screen.
 */
package com.valnodex.cust;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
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

/**
 * Acts as the click listener for all of its own buttons and dispatches on view id in onClick.
 */
public class Member extends Activity implements View.OnClickListener{
    /**
     * Static reference to the most recently created instance, replaced on every onCreate.
     */
    public static Context mContext;
    /**
     * Address code, postal number and legal-dong name picked on the Postno screen. They are
     * static, so they outlive a single Member instance. membersave falls back to MyActivity's
     * stored address for the first two when they are empty.
     */
    private static String v_addr_code;
    private static String v_bupjungupdong;
    private static String v_postno;
    /**
     * Bank names for the spinner. The bank is saved as a position in this list: membersave sends
     * getSelectedItemPosition, and edit mode selects by F_CUST_BANKSEQ. Reordering or inserting
     * entries therefore changes which bank a stored number points to.
     */
    ArrayList<String> arraylist;
    /**
     * Key under which the entered email is stored in the "PrefName" preferences after a save
     * request completes.
     */
    private String KEY_MY_PREFERENCE = "my_preference";
  

    /**
     * Attached only to the password field, and only in edit mode (see onCreate).
     */
    protected InputFilter filterAlphaNum = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Pattern ps = Pattern.compile("^[a-zA-Z0-9]+$");   // 영문, 숫자만...
            if (!ps.matcher(source).matches()) {
            }   
            return null;
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member);
        mContext = this;

            arraylist = new ArrayList<String>();
            arraylist.add("한국은행");
            arraylist.add("한국산업은행");
            arraylist.add("중소기업은행");
            arraylist.add("국민은행");
            arraylist.add("한국외환은행");
            arraylist.add("수협");
            arraylist.add("수출입은행");
            arraylist.add("농협");
            arraylist.add("회원농협");
            arraylist.add("우리은행");
            arraylist.add("제일은행");
            arraylist.add("씨티은행(한미)");
            arraylist.add("대구은행");
            arraylist.add("부산은행");
            arraylist.add("광주은행");
            arraylist.add("제주은행");
            arraylist.add("전북은행");
            arraylist.add("경남은행");
            arraylist.add("새마을금고");
            arraylist.add("신용협동조합");
            arraylist.add("상호저축은행");
            arraylist.add("모건스탠리은행");
            arraylist.add("홍콩상하이(HSBC)");
            arraylist.add("도이치은행");
            arraylist.add("에이비엔암로은행");
            arraylist.add("유에프제이은행");
            arraylist.add("미즈호코퍼레이트");
            arraylist.add("미쓰비시도교은행");
            arraylist.add("BOA");
            arraylist.add("우체국");
            arraylist.add("신용보증기금");
            arraylist.add("기술신용보증기금");
            arraylist.add("하나은행");
            arraylist.add("통합신한은행");
            arraylist.add("금융결제원");            
            arraylist.add("동양종금");
            arraylist.add("현대증권");
            arraylist.add("미래에셋증권");
            arraylist.add("대우증권");
            arraylist.add("삼성증권");
            arraylist.add("한국투자증권");
            arraylist.add("우리투자증권");
            arraylist.add("교보증권");
            arraylist.add("하이투자증권");
            arraylist.add("투자증권HMC");
            arraylist.add("SK증권");
            arraylist.add("대신증권");
            arraylist.add("한화증권");
            arraylist.add("하나대투증권");
            arraylist.add("신한금융투자");
            arraylist.add("동부증권");
            arraylist.add("유진투자증권");
            arraylist.add("메리츠증권");            
            arraylist.add("NH투자증권");
                            
            // The 54 entries map to spinner positions 0 to 53.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, arraylist);
            Spinner sp = (Spinner) findViewById(R.id.txtbank);
            sp.setPrompt("은행");
            sp.setAdapter(adapter);
            // Position 2 is "중소기업은행". The spinner is disabled, so in sign-up mode every save sends
            // f_bank "2"; edit mode replaces the selection below.
            sp.setSelection(2);
            sp.setEnabled(false);

        Button btadmin = (Button) findViewById(R.id.mcmdadmin);
        btadmin.setOnClickListener(this);

            Button btdongtxt = (Button) findViewById(R.id.txtdong);
            btdongtxt.setOnClickListener(this);

        ImageButton btAddr = (ImageButton) findViewById(R.id.mcmdaddr);
        btAddr.setOnClickListener(this);

            ImageButton btpcmdaddr1v = (ImageButton) findViewById(R.id.pcmdaddr1v);
            btpcmdaddr1v.setOnClickListener(this);

        Button btn = (Button) findViewById(R.id.mcmdorder);
        btn.setOnClickListener(this);
        // Sign-up mode only relabels the save button; edit mode also prefills every field from
        // MyActivity's cached customer values.
        if ( MyActivity.v_membergbn.equals("I") ) {
            btn.setText("가입");
        } else {
            btn.setText("수정");
            EditText edtxtemail = (EditText)findViewById(R.id.txtemail);
            edtxtemail.setText(MyActivity.F_CUST_EMAIL);
            EditText edtxthpno = (EditText)findViewById(R.id.txthpno);
            // This value does not last: the phone field is overwritten further down by
            // MyActivity.PhoneNumber in both modes.
            edtxthpno.setText(MyActivity.F_CUST_HPNO);

            EditText edtxtcompnm = (EditText)findViewById(R.id.txtcompnm);
            edtxtcompnm.setText(MyActivity.F_CUST_COMPNM);
            EditText edtxtdeptnm = (EditText)findViewById(R.id.txtdeptnm);
            edtxtdeptnm.setText(MyActivity.F_CUST_DEPT);            
            EditText edtxtname = (EditText)findViewById(R.id.txtname);
            edtxtname.setText(MyActivity.F_CUST_PRS);           
            
            EditText edtxttelno = (EditText)findViewById(R.id.txttelno);
            edtxttelno.setText(MyActivity.F_CUST_TELNO);            
            Button edtxtdong = (Button)findViewById(R.id.txtdong);
            // txtdong is a button whose caption shows the dong name; membersave reads the caption
            // back and posts it as f_dong.
            edtxtdong.setText(MyActivity.F_CUST_ADDRDONGNM);            
                
            EditText edtxtaddr = (EditText)findViewById(R.id.txtaddr);
            edtxtaddr.setText(MyActivity.F_CUST_ADDR);

            edtxtaddr = (EditText)findViewById(R.id.txtaddr);
            edtxtaddr.setText(MyActivity.F_CUST_ADDR);                              

            edtxtaddr = (EditText)findViewById(R.id.n_addr_detail);
            edtxtaddr.setText(MyActivity.F_CUST_ADDR_DETAIL);                               

            EditText edtxtbungi = (EditText)findViewById(R.id.txtbungi);
            edtxtbungi.setText(MyActivity.F_CUST_BUNGI);
            // Seeds the legal-dong name so that saving without picking a new address resends the
            // stored one.
            v_bupjungupdong = MyActivity.F_CUST_BUPJUNGDONGNM;

            Spinner spIdBankTxt = (Spinner)findViewById(R.id.txtbank);
            // F_CUST_BANKSEQ must be a plain integer index into arraylist (0 to 53); parseInt
            // throws NumberFormatException otherwise.
            spIdBankTxt.setSelection(Integer.parseInt(MyActivity.F_CUST_BANKSEQ));
            spIdBankTxt.setEnabled(false);                  

            TextView edtxtdep = (TextView)findViewById(R.id.txtdepno);
            // The leading space becomes part of the text, and membersave posts these views
            // unchanged. For example, F_CUST_DEPNO1 "123" is shown and later sent as " 123".
            edtxtdep.setText( " " + MyActivity.F_CUST_DEPNO1);            

            TextView edtxtdepnoname = (TextView)findViewById(R.id.txtdepositnm);            
            edtxtdepnoname.setText( " " + MyActivity.F_CUST_DEPNO_NAME1);
            
            EditText edtxtamt = (EditText)findViewById(R.id.txtamt);
            edtxtamt.setText( " " + MyActivity.F_CUST_AMT);          
            
            EditText edtxtpwd = (EditText)findViewById(R.id.txtpwd);
            edtxtpwd.setText( MyActivity.F_CUST_PWD); 
            
          //비밀번호 필터 추가 
            edtxtpwd.setFilters(new InputFilter[]{filterAlphaNum});            
            
            CheckBox option1 = (CheckBox) findViewById( R.id.chk1 );
            CheckBox option2 = (CheckBox) findViewById( R.id.chk2 );
            CheckBox option3 = (CheckBox) findViewById( R.id.chk3 );
                
            // The boxes are cleared first, then each is checked only when its flag equals "1"; any
            // other value, such as "0", leaves it unchecked.
            option1.setChecked(false); 
            option2.setChecked(false); 
            option3.setChecked(false);                

                if ( MyActivity.F_CHK1.equals("1") ) {
                    option1.setChecked(true);
                }                    
                if ( MyActivity.F_CHK2.equals("1") ) {
                    option2.setChecked(true);
                }
                if ( MyActivity.F_CHK3.equals("1") ) {
                    option3.setChecked(true);
                }                 
        } 
        
        Button btcancel = (Button) findViewById(R.id.mcmdcancel);
        btcancel.setOnClickListener(this);
        
        EditText etpno = (EditText)findViewById(R.id.txthpno);
        // Runs in both modes after the edit branch, so the phone field always ends up showing
        // MyActivity.PhoneNumber. That field is later posted as f_pwd and used as the login value
        // in membersearch.
        etpno.setText(MyActivity.PhoneNumber); 
        
        Button btnbtnchk1 = (Button) findViewById(R.id.btnchk1);
        btnbtnchk1.setOnClickListener(this);        

        Button btnbtnchk2 = (Button) findViewById(R.id.btnchk2);
        btnbtnchk2.setOnClickListener(this);        

        Button btnbtnchk3 = (Button) findViewById(R.id.btnchk3);
        btnbtnchk3.setOnClickListener(this);        
        
        // Must run before the mode check below. sizeButtons gives the admin button a visible size,
        // and the check afterwards shrinks it to 0×0 when it should stay hidden.
        sizeButtons();

        TextView Texthead = (TextView)findViewById(R.id.txthead);
        
                
        // The admin button shows only when editing and F_CUST_AUTH is "01". It then gets width
        // m_buttonsize, 40 narrower than the width sizeButtons set.
        if ( MyActivity.v_membergbn.equals("I") ) {
            Texthead.setText("회원가입");
            btadmin.setLayoutParams(new LinearLayout.LayoutParams(0,
                    0));
        } else {
              if ( MyActivity.F_CUST_AUTH.equals("01") ) {
                  btadmin.setLayoutParams(new LinearLayout.LayoutParams(MyActivity.m_buttonsize, MyActivity.m_buttonsize1));  
                  btadmin.setOnClickListener(this);                
                  Texthead.setText("내정보");                    
              } else {
                  Texthead.setText("내정보");
                  btadmin.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
              }
        }
        
    }
    
    /**
     * Gives the admin, save and cancel buttons the same size: MyActivity.m_buttonsize plus 40 wide
     * and m_buttonsize1 high.
     */
    private void sizeButtons() {
        Button btpcmdadmin = (Button) findViewById(R.id.mcmdadmin);
        btpcmdadmin.setLayoutParams(new LinearLayout.LayoutParams(MyActivity.m_buttonsize + 40 , MyActivity.m_buttonsize1 ));

            Button btn = (Button) findViewById(R.id.mcmdorder);
            btn.setLayoutParams(new LinearLayout.LayoutParams(MyActivity.m_buttonsize + 40 , MyActivity.m_buttonsize1 ));
        
        Button btcancel = (Button) findViewById(R.id.mcmdcancel);
        btcancel.setLayoutParams(new LinearLayout.LayoutParams(MyActivity.m_buttonsize + 40 , MyActivity.m_buttonsize1 ));

    }    
    
    public void onClick(View v) {
        switch (v.getId()) {
            // The dong button and the address image button both open Postno with Norder.n_voice
            // cleared; pcmdaddr1v sets it to "Y" instead. Member is not finished here, so it stays
            // beneath Postno.
            case R.id.txtdong:    
                Norder.n_voice = "";
                MyActivity.v_gbn = "1";
                Intent intentPostno12 = new Intent(Member.this, Postno.class);
                startActivity(intentPostno12);
                break;
            case R.id.mcmdaddr:
        		Norder.n_voice = "";
                MyActivity.v_gbn = "1";
                Intent intentPostno10 = new Intent(Member.this, Postno.class);
                startActivity(intentPostno10);
                break;

    	    case R.id.pcmdaddr1v:
                Norder.n_voice = "Y";
                MyActivity.v_gbn = "1";
                Intent intentPostno11 = new Intent(Member.this, Postno.class);
                startActivity(intentPostno11);
                break;

            // The agreement, admin and cancel branches finish Member, so unsaved sign-up input is
            // lost. A new Member refills its fields from MyActivity only in edit mode.
            case R.id.btnchk1:
                Intent intentMychk1 = new Intent(Member.this, Mychk1.class);
                startActivity(intentMychk1);
                finish();
                break;

            case R.id.btnchk2:
                Intent intentMychk2 = new Intent(Member.this, Mychk2.class);
                startActivity(intentMychk2);
                finish();
                break;

            case R.id.btnchk3:
                Intent intentMychk3 = new Intent(Member.this, Mychk3.class);
                startActivity(intentMychk3);
                finish();
                break;

            case R.id.mcmdadmin:
                Intent intentMyAdmin = new Intent(Member.this, MyAdmin.class);
                startActivity(intentMyAdmin);
                finish();
                break;

        // Validation failures inside membersave keep the user on this screen.
        case R.id.mcmdorder:
            membersave();
            break;

            
            
        // Sign-up returns to MyActivity; editing clears Norder.n_orderbunho before opening Norder.
        case R.id.mcmdcancel:
            if ( MyActivity.v_membergbn.equals("I") ) {
                Intent intentMyActivity = new Intent(Member.this, MyActivity.class);
                startActivity(intentMyActivity);
                finish();
            } else {
                Norder.n_orderbunho = "";
                Intent intentNorder = new Intent(Member.this, Norder.class);
                startActivity(intentNorder);
                finish();                
            }
            
            break;

        }
    }

    /**
     * Returns true exactly when Double.parseDouble accepts the text, e.g. "1.5" gives true and
     * "abc" gives false.
     */
    public static boolean isStringDouble(String s) {

        try {
            Double.parseDouble(s);
            return true;

        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Detects multibyte characters left after digits, whitespace and ASCII punctuation are
     * removed.
     */
    public static boolean checkKoreanLanguage(String _str)
    {
        //숫자/공백/특수문자를 모두 제거한다
        String str = _str.replaceAll("\\p{Digit}|\\p{Space}|\\p{Punct}", "");
        // Android's default charset is UTF-8, where ASCII letters take one byte and Hangul
        // syllables three. "ab12" strips to "ab", 2 bytes against 2 chars, giving false. "가a"
        // gives 4 bytes against 2 chars, giving true. Any non-ASCII letter trips this, not only
        // Korean.
        return str.getBytes().length != str.length();
    }

    
    /**
     * Reads every field, validates in a fixed order, and posts the form synchronously on the
     * calling thread. Each check stops at the first failure with a toast. After a completed
     * request it always hands off to membersearch.
     */
    private void membersave() {
        CheckBox option1 = (CheckBox) findViewById( R.id.chk1 );
        String soption1 = "0";
        CheckBox option2 = (CheckBox) findViewById( R.id.chk2 );
        String soption2 = "0";         
        CheckBox option3 = (CheckBox) findViewById( R.id.chk3 );         
        String soption3 = "0"; 
        
            // Each agreement box must be checked, and each unchecked one stops the save. All three
            // flags are therefore "1" whenever the request is sent.
            if ( option1.isChecked() ) {
                soption1 = "1";
                
            } else {
                Toast.makeText(Member.this, "서비스이용약관을 체크하세요", Toast.LENGTH_SHORT).show();
                return;
            }

            if ( option2.isChecked() ) {
                soption2 = "1";                
            } else {
                Toast.makeText(Member.this, "개인정보취급방법을 체크하세요", Toast.LENGTH_SHORT).show();
                return;
            }

            if ( option3.isChecked() ) {
                soption3 = "1";
                
            } else {
                Toast.makeText(Member.this, "위치정보을 체크하세요", Toast.LENGTH_SHORT).show();
                return;
            }
            
            
                StringBuilder sb = new StringBuilder();

                Button bt = (Button) findViewById(R.id.txtdong);
                String s_dong = bt.getText().toString();
                EditText et1 = (EditText)findViewById(R.id.txtaddr);
                String s_addr = et1.getText().toString();
                EditText et2 = (EditText)findViewById(R.id.txtemail);
                String s_email = et2.getText().toString();
                EditText et3 = (EditText)findViewById(R.id.txthpno);
                // s_pwd holds the phone-number field txthpno and is posted as f_pwd. The password
                // typed into txtpwd travels separately as s_txtpwd.
                String s_pwd = et3.getText().toString();
                EditText et4 = (EditText)findViewById(R.id.txtcompnm);
                String s_compnm = et4.getText().toString();
                
                EditText et5 = (EditText)findViewById(R.id.txtdeptnm);
                String s_deptnm = et5.getText().toString();
                
                EditText et6 = (EditText)findViewById(R.id.txtname);
                String s_name = et6.getText().toString();

                EditText et7 = (EditText)findViewById(R.id.txttelno);
                String s_telno = et7.getText().toString();

                Spinner sp = (Spinner)findViewById(R.id.txtbank);
                // The bank is sent as its list position, e.g. "2", not as a name.
                String s_bank = Integer.toString(sp.getSelectedItemPosition());

                TextView et8 = (TextView)findViewById(R.id.txtdepno);
                String s_depno = et8.getText().toString();
                
                TextView et9 = (TextView)findViewById(R.id.txtdepositnm);
                String s_depositnm = et9.getText().toString();                
                
                EditText et11 = (EditText)findViewById(R.id.txtbungi);
                String s_bungi = et11.getText().toString();    

                EditText et12 = (EditText)findViewById(R.id.n_addr_detail);
                String s_addr_detail= et12.getText().toString();  
                
                EditText ettxtpwd = (EditText)findViewById(R.id.txtpwd);
                String s_txtpwd = ettxtpwd.getText().toString(); 
                
                // Without a pick from Postno, the address code and postal number fall back to the
                // customer's stored values.
                if ( v_addr_code == "" || v_addr_code == null ) {
                    v_addr_code = MyActivity.F_CUST_ADDRDONG;
                } 
                
                if ( v_postno == "" || v_postno == null ) {
                    v_postno = MyActivity.F_CUST_POSTNO;
                } 
                
                // Email, company, name, address code, address and detail address are checked in
                // this order, and the offending field gets focus. Phone, telephone, department and
                // lot number are not checked and may be sent empty.
                if ( s_email == null || s_email.length() == 0 ) {
                    Toast.makeText(Member.this, "이메일을 입력하세요", Toast.LENGTH_SHORT).show();
                    et2.requestFocus();
                   return;
                }

                if ( s_compnm == null || s_compnm.length() == 0 ) {
                    Toast.makeText(Member.this, "회사명을 입력하세요", Toast.LENGTH_SHORT).show();
                    et4.requestFocus();
                   return;
                }

                if ( s_name == null || s_name.length() == 0 ) {
                    Toast.makeText(Member.this, "이름을 입력하세요", Toast.LENGTH_SHORT).show();
                    et6.requestFocus();
                   return;
                }

                // After the fallback above, this fails only when no address was picked and
                // MyActivity has no stored address code either.
                if ( v_addr_code == null || v_addr_code.length() == 0 ) {
                    Toast.makeText(Member.this, "도로명/동을 선택하세요", Toast.LENGTH_SHORT).show();
                    bt.requestFocus();
                   return;
                }       

                if ( s_addr == null || s_addr.length() == 0 ) {
                    Toast.makeText(Member.this, "주소를 입력하세요", Toast.LENGTH_SHORT).show();
                    et1.requestFocus();
                   return;
                }  

                if ( s_addr_detail == null || s_addr_detail.length() == 0 ) {
                    Toast.makeText(Member.this, "상세주소를 입력하세요", Toast.LENGTH_SHORT).show();
                    et12.requestFocus();
                   return;
                } 
                
                // Rejects passwords shorter than 6 characters. It then rejects any password that
                // still holds multibyte characters after checkKoreanLanguage strips digits, spaces
                // and punctuation.
                if ( s_txtpwd == null || s_txtpwd.length() < 6 ) {
                    Toast.makeText(Member.this, "비밀번호를 입력하세요 (6~16자의 영문대소문자 숫자가능)", Toast.LENGTH_SHORT).show();
                    ettxtpwd.requestFocus();
                   return;
                } else {                    
                    if ( checkKoreanLanguage(s_txtpwd) ) {
                        Toast.makeText(Member.this, "비밀번호를 입력하세요 (6~16자의 영문대소문자 숫자가능)", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }  

                ArrayList<NameValuePair> post = new ArrayList<NameValuePair>();
                // A constant branch code is sent with every save.
                post.add(new BasicNameValuePair("f_bran_code", "14948"));
                post.add(new BasicNameValuePair("f_addr_code", v_addr_code));
                post.add(new BasicNameValuePair("f_postno", v_postno));
                post.add(new BasicNameValuePair("f_dong", s_dong));
                post.add(new BasicNameValuePair("f_addr", s_addr));
                post.add(new BasicNameValuePair("f_addr_detail", s_addr_detail));                
                post.add(new BasicNameValuePair("f_email", s_email));
                post.add(new BasicNameValuePair("f_pwd", s_pwd));   
                post.add(new BasicNameValuePair("f_compnm", s_compnm));
                post.add(new BasicNameValuePair("f_deptnm", s_deptnm));
                post.add(new BasicNameValuePair("f_name", s_name));
                post.add(new BasicNameValuePair("f_telno", s_telno));
                post.add(new BasicNameValuePair("f_bank", s_bank));
                post.add(new BasicNameValuePair("f_bungi", s_bungi));
                post.add(new BasicNameValuePair("f_depno", s_depno));   
                post.add(new BasicNameValuePair("f_depositnm", s_depositnm));             
                
                // The mode flag lets the server tell a sign-up ("I") from an edit.
                post.add(new BasicNameValuePair("f_gbn", MyActivity.v_membergbn));
                post.add(new BasicNameValuePair("f_bupjungupdong", v_bupjungupdong));                
        	    post.add(new BasicNameValuePair("f_soption1", soption1));
        	    post.add(new BasicNameValuePair("f_soption2", soption2));        	    
        	    post.add(new BasicNameValuePair("f_soption3", soption3));
                post.add(new BasicNameValuePair("s_txtpwd", s_txtpwd));                  
                
                HttpClient client = new DefaultHttpClient();
                HttpParams params = client.getParams();
                // Connect and read timeouts are 5000 ms each.
                HttpConnectionParams.setConnectionTimeout(params, 5000);
                HttpConnectionParams.setSoTimeout(params, 5000);

                HttpPost httpPost = new HttpPost(MyActivity.v_url +  "cust/membersave.php");
                
                try {
                    UrlEncodedFormEntity entity = new UrlEncodedFormEntity(post, "UTF-8");
                    httpPost.setEntity(entity);
                    // BasicResponseHandler returns the body as a string for 2xx replies. For
                    // status 300 and above it throws HttpResponseException, a
                    // ClientProtocolException, which is caught below.
                    sb.append(client.execute(httpPost, new BasicResponseHandler()));
                    // A body of exactly "no" means the member already exists. Both branches call
                    // membersearch, which on success opens Norder and finishes this screen.
                    if ( "no".equals(sb.toString()) ) {
                        Toast.makeText(Member.this, "회원으로 가입되어 있습니다", Toast.LENGTH_SHORT).show();  
                        membersearch();
                    } else {
                        membersearch();
                        if ( MyActivity.v_membergbn.equals("I") ) {
                            Toast.makeText(Member.this, "회원가입되었습니다", Toast.LENGTH_SHORT).show();  
                        } else {
                            Toast.makeText(Member.this, "회원정보가 수정되었습니다", Toast.LENGTH_SHORT).show();  
                        }   
                        
                    }
                    
                // Reached only when the request finished without an exception, whatever the reply
                // text.
                SharedPreferences setting = getSharedPreferences("PrefName", MODE_PRIVATE);
                SharedPreferences.Editor editor = setting.edit();
                editor.putString(KEY_MY_PREFERENCE, s_email);
                editor.commit();

                    
                } catch (ClientProtocolException cpe) {
                    Toast.makeText(Member.this, "회원저장에러", Toast.LENGTH_SHORT).show();    
                    
                } catch (IOException ioe) {
                    Toast.makeText(Member.this, "회원저장에러", Toast.LENGTH_SHORT).show();  
                    
                }  
            
        
        
    }

    /**
     * Logs in with the email and phone fields as they stand and copies the returned customer
     * record into MyActivity's statics. It then opens Norder.
     */
    private void membersearch() {
        // 결과 메시지
        StringBuilder sb = new StringBuilder();

        EditText et2 = (EditText)findViewById(R.id.txtemail);
        String s_email = et2.getText().toString();
        
        EditText et3 = (EditText)findViewById(R.id.txthpno);
        String s_pwd = et3.getText().toString();
        
        try {
            // Both values are URL-encoded as UTF-8 into a GET query; the phone field is sent as
            // f_loginhpno.
            URL url = new URL(MyActivity.v_url +  "cust/memberlogin.php" + "?f_loginemail=" + URLEncoder.encode(s_email, "UTF-8") + "&f_loginhpno=" + URLEncoder.encode(s_pwd, "UTF-8"));

            // 연결
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            if (conn != null) {
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setUseCaches(false);
                // 연결되면 실행
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    while (true) {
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
            Toast.makeText(Member.this, ex.toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        String jsonString = sb.toString();
        try {
               // The reply is expected to be a JSON array of customer objects.
               JSONArray ja = new JSONArray(jsonString);
               for (int i = 0; i < ja.length(); i++) {
                 JSONObject jo = ja.getJSONObject(i);
                 // getString throws JSONException for a missing key. Assignments made before that
                 // point stay, so MyActivity is left partly updated and Norder is not started.
                 MyActivity.F_BRAN_CD = String.valueOf(jo.getString("F_BRAN_CD"));
                 MyActivity.F_CUST_CD = String.valueOf(jo.getString("F_CUST_CD"));
                 MyActivity.F_CUST_GB = String.valueOf(jo.getString("F_CUST_GB"));
                 MyActivity.F_CUST_ID = String.valueOf(jo.getString("F_CUST_ID"));
                 MyActivity.F_CUST_PWD = String.valueOf(jo.getString("F_CUST_PWD"));                  
                 MyActivity.F_CUST_COMPNM = String.valueOf(jo.getString("F_CUST_COMPNM"));  
                 MyActivity.F_CUST_CLASS = String.valueOf(jo.getString("F_CUST_CLASS"));                  

                 MyActivity.F_CUST_PRS = String.valueOf(jo.getString("F_CUST_PRS"));   
                 MyActivity.F_CUST_DEPT = String.valueOf(jo.getString("F_CUST_DEPT"));                 
                 MyActivity.F_CUST_TELNO = String.valueOf(jo.getString("F_CUST_TELNO"));                 
                 MyActivity.F_CUST_HPNO = String.valueOf(jo.getString("F_CUST_HPNO"));                 
                 MyActivity.F_CUST_ADDRDONG = String.valueOf(jo.getString("F_CUST_ADDRDONG"));
                 MyActivity.F_CUST_ADDRDONGNM = String.valueOf(jo.getString("F_CUST_ADDRDONGNM"));                 
                 MyActivity.F_CUST_POSTNO = String.valueOf(jo.getString("F_CUST_POSTNO"));                 
                 MyActivity.F_CUST_ADDR = String.valueOf(jo.getString("F_CUST_ADDR"));
                 MyActivity.F_CUST_ADDR_DETAIL = String.valueOf(jo.getString("F_CUST_ADDR_DETAIL"));
                 MyActivity.F_PAY_GBN = String.valueOf(jo.getString("F_PAY_GBN"));                                                   
                 MyActivity.F_CUST_EMAIL = String.valueOf(jo.getString("F_CUST_EMAIL"));                 
                 MyActivity.F_CUST_SEQ = String.valueOf(jo.getString("F_SEQ"));
								 
                 MyActivity.F_CUST_BANKCD = String.valueOf(jo.getString("F_CUST_BANKCD"));
                 // Read from the lowercase key "f_bankseq". onCreate later parses it as the
                 // spinner index, so it must be an integer.
                 MyActivity.F_CUST_BANKSEQ = String.valueOf(jo.getString("f_bankseq"));
                 MyActivity.F_CUST_DEPNO = String.valueOf(jo.getString("F_CUST_DEPNO"));
                 
                 MyActivity.F_CUST_DEPNO_NAME = String.valueOf(jo.getString("F_CUST_DEPNO_NAME"));             
                 MyActivity.F_CUST_BUNGI = String.valueOf(jo.getString("F_CUST_BUNGI"));
                 MyActivity.F_CUST_AMT = String.valueOf(jo.getString("F_CUST_AMT"));

                 MyActivity.F_CUST_DEPNO1 = String.valueOf(jo.getString("F_CUST_DEPNO1"));
                 
                 MyActivity.F_CUST_DEPNO_NAME1 = String.valueOf(jo.getString("F_CUST_DEPNO_NAME1"));
                 MyActivity.F_CUST_AUTH = String.valueOf(jo.getString("F_CUST_AUTH"));
                 // Filled from the key "F_CUST_ADDRDONGNM1", not from a key of the same name.
                 MyActivity.F_CUST_BUPJUNGDONGNM = String.valueOf(jo.getString("F_CUST_ADDRDONGNM1"));             
 				 
                 MyActivity.F_INTERNETRSV_TIME = String.valueOf(jo.getString("F_INTERNETRSV_TIME"));
                 MyActivity.F_INTERNETEND_TIME = String.valueOf(jo.getString("F_INTERNETEND_TIME"));                 
                 MyActivity.F_INTERNETRSV_TIME1 = String.valueOf(jo.getString("F_INTERNETRSV_TIME1"));
                 MyActivity.F_INTERNETEND_TIME1 = String.valueOf(jo.getString("F_INTERNETEND_TIME1"));   
                             
                 MyActivity.F_CHK1 = String.valueOf(jo.getString("F_CHK1"));             
                 MyActivity.F_CHK2 = String.valueOf(jo.getString("F_CHK2"));                    
                 MyActivity.F_CHK3 = String.valueOf(jo.getString("F_CHK3"));  
                 MyActivity.F_CUST_CARGB = String.valueOf(jo.getString("F_CUST_CARGB"));
                 // This runs inside the loop, so Norder is started once per array element. An
                 // empty array starts nothing and leaves Member open.
                 Norder.n_orderbunho = "";
                 Intent intentNorder = new Intent(Member.this, Norder.class);
                 startActivity(intentNorder);
                 finish();                  
               }  
                            
           } catch (JSONException e) {
             Toast.makeText(Member.this, e.toString(), Toast.LENGTH_SHORT).show();
           }      
    }
    
    /**
     * Copies the address picked on Postno from Postno's static fields into this class's statics
     * and onto the dong button and address field. membersave then sends these values instead of
     * the stored ones.
     */
    public void getPost() {
        v_addr_code = Postno.m_addr_code;
        v_postno = Postno.m_postno;
        v_bupjungupdong = Postno.m_bupjungupdong;
        
        Button et = (Button)findViewById(R.id.txtdong);
        // The dong button's caption is what membersave posts as f_dong.
        et.setText(Postno.m_dong_name);
        
        EditText et1 = (EditText)findViewById(R.id.txtaddr);
        et1.setText(Postno.m_addr_name_2);
    }
    
}
