/*
 * Provides a screen for requesting a withdrawal of the customer's balance and for registering the
 * customer's bank account. The screen is filled from static fields on MyActivity. Each action
 * button opens a non-cancelable confirmation dialog. Its "yes" handler calls mileout or
 * custbankreg, which sends a blocking form-encoded HTTP POST from that callback and, on success,
 * writes the new values back into those MyActivity statics. The shared statics are how later
 * screens see the updated balance or account. truefalse disables the withdraw button while a
 * dialog is open and re-enables it when the dialog is answered.
 */
package com.valnodex.cust;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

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

public class Mymileout extends Activity implements View.OnClickListener {
	/**
	 * Bank names whose list positions serve as the bank code: the spinner selects by index from
	 * MyActivity.F_CUST_BANKSEQ, and custbankreg sends the selected index back, so changing the
	 * order or inserting entries changes which bank a stored code means.
	 */
	ArrayList<String> arraylist;
	/**
	 * Last comma-formatted amount written into amt2; the text watcher compares against it to tell
	 * its own setText apart from user typing.
	 */
	String strAmount = "";


/**
 * Copies the account number, holder name and balance from MyActivity into the form, attaches the
 * amount formatter and button listeners, then builds the bank spinner and preselects the stored
 * bank index.
 */
@SuppressLint("NewApi")
@Override
protected void onCreate(Bundle savedInstanceState ) {
    // 상위 API 용 네트워트 예외처리
    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
    {
        StrictMode.enableDefaults();
    }
	
	super.onCreate(savedInstanceState);
    setContentView(R.layout.mymileout);
    
    Button bt7 = (Button)findViewById(R.id.cmdexit);
    bt7.setOnClickListener(this);

    EditText et1 = (EditText)findViewById(R.id.t_depno);
	et1.setText(MyActivity.F_CUST_DEPNO);
    EditText ett_depnm = (EditText)findViewById(R.id.t_depnm);
	ett_depnm.setText(MyActivity.F_CUST_DEPNO_NAME);

    EditText et4 = (EditText)findViewById(R.id.amt1);
    et4.setText(MyActivity.F_CUST_AMT);
    
    final EditText et2 = (EditText)findViewById(R.id.amt2); 
    // setText inside onTextChanged fires this watcher again; the second pass sees text equal to
    // strAmount and stops, which prevents endless recursion. Example: typing makes the text
    // "12345", so commas are stripped, "12,345" is stored and set, and the repeat call returns
    // without change.
    et2.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
	    		if(!s.toString().equals(strAmount)) {
                String inputString = s.toString().replace(",", "");
                strAmount = makeStringComma(inputString);
                et2.setText(strAmount);

                // EditText 포커스를 맨 마지막 숫자 오른쪽으로
                Editable editable = et2.getText();				
                et2.setText(editable);
                // Moves the caret after the last character of the formatted text, since the
                // inserted commas would otherwise shift it.
                et2.setSelection(strAmount.length());
	    			}
			}
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	        // 입력하기 전에 
	    }
	    public void afterTextChanged(Editable s) {
	        // 입력이 끝났을 때
	    }
	});
    
    Button btbtnout = (Button)findViewById(R.id.btnout);
    btbtnout.setOnClickListener(this);
    
    Button tbbtnreg = (Button)findViewById(R.id.btnreg);
    tbbtnreg.setOnClickListener(this);


    // 은행 목록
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
    arraylist.add("미쓰비시도쿄은행");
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


	ArrayAdapter<String> adapter = new ArrayAdapter<String>(Mymileout.this,android.R.layout.simple_spinner_dropdown_item,arraylist);
	Spinner sp = (Spinner)findViewById(R.id.t_bank);
	sp.setPrompt("은행");
	sp.setAdapter(adapter);
	// F_CUST_BANKSEQ must hold a numeric string within the list range; it is the same position
	// number custbankreg stores.
	sp.setSelection(Integer.parseInt(MyActivity.F_CUST_BANKSEQ));



	}

/**
 * Returns "" for empty input; otherwise the text must contain only digits within long range for
 * parseLong. DecimalFormat groups by thousands with the default locale's separator, so 1234567
 * becomes "1,234,567" where that separator is a comma.
 */
protected String makeStringComma(String str) {
    if (str.length() == 0)
        return ""; 
    long value = Long.parseLong(str);
    DecimalFormat format = new DecimalFormat("###,###");
    return format.format(value);
}

// 버튼이벤트 처리
public void onClick(View v){
	  AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
	    switch (v.getId()) {
	    // Returns to the MyMile screen and finishes this one so it is not left on the back stack.
	    case R.id.cmdexit:
			Intent intentMyMile = new Intent(this, MyMile.class);
			startActivity(intentMyMile);
			finish();
	    	break;
	
	    case R.id.btnout:
	    	// Disables the withdraw button before showing the dialog; both dialog buttons
	    	// re-enable it after their handling.
	    	truefalse("false");
	    	 alt_bld.setMessage("출금요청하시겠습니까?").setCancelable(
	                 false).setPositiveButton("예",
	                 new DialogInterface.OnClickListener() {
	            		public void onClick(DialogInterface dialog, int id) {
	            			Mymileout.this.mileout();
	            			truefalse("true");
	            						}
	            		});
	    	 alt_bld.setNegativeButton("취소",new DialogInterface.OnClickListener() {
	    		 public void onClick(DialogInterface dialog, int id) {
	    			truefalse("true");
 	        } 		 
         });                
     AlertDialog alert = alt_bld.create();
     // Title for AlertDialog
     alert.setTitle("출금요청");
     alert.show();
	         
	    break;
	 
	// Uses the same confirmation flow as withdrawal, but truefalse still toggles only the withdraw
	// button, not btnreg.
	case R.id.btnreg:
    	truefalse("false");
    	 alt_bld.setMessage("내계좌등록하시겠습니까?").setCancelable(
                 false).setPositiveButton("예",
                 new DialogInterface.OnClickListener() {
            		public void onClick(DialogInterface dialog, int id) {
             			Mymileout.this.custbankreg();
             			truefalse("true");
            						}
            		});
    	 alt_bld.setNegativeButton("취소",new DialogInterface.OnClickListener() {
    		 public void onClick(DialogInterface dialog, int id) {
    			truefalse("true");
	        } 		 
        });                
    AlertDialog alert1 = alt_bld.create();
    alert1.setTitle("내계좌등록");
    alert1.show();
	    	break;	
	 }
  }

/* 계좌등록 */
public void custbankreg(){

    EditText et1 = (EditText)findViewById(R.id.t_depno);
    String s_depno = et1.getText().toString();
    
    EditText ett_depnm = (EditText)findViewById(R.id.t_depnm);
    String s_depnm = ett_depnm.getText().toString();
    
    // Both fields must be non-empty; the first empty one gets a toast and focus, and no request is
    // sent.
    if(s_depno==null || s_depno.length()==0){
        Toast.makeText(this, "계좌번호를 입력하세요", Toast.LENGTH_SHORT).show();
        et1.requestFocus();
        truefalse("true");
 		return;
    } else if (s_depnm==null || s_depnm.length()==0) {
 		Toast.makeText(this, "예금주를 입력하세요", Toast.LENGTH_SHORT).show();
 		ett_depnm.requestFocus();
        truefalse("true");
 		return;

    	}

	Spinner sp1 = (Spinner)findViewById(R.id.t_bank);
	// The spinner position itself is the bank code, matching the order of arraylist.
	String s_bank = Integer.toString(sp1.getSelectedItemPosition());

    ArrayList<NameValuePair> post = new ArrayList<NameValuePair>();          
    post.add(new BasicNameValuePair("s_seq",MyActivity.F_CUST_SEQ));
    post.add(new BasicNameValuePair("s_depno",s_depno));
    post.add(new BasicNameValuePair("s_depnm",s_depnm));
    post.add(new BasicNameValuePair("s_bank",s_bank));
    
    
    HttpClient client = new DefaultHttpClient();
    HttpParams params = client.getParams();
    // Connect and read timeouts of 5000 ms each bound how long the blocking call can wait.
    HttpConnectionParams.setConnectionTimeout(params, 5000);
    HttpConnectionParams.setSoTimeout(params, 5000);
    HttpPost httpPost = new HttpPost(MyActivity.v_url+"cust/custbankreg.php");
    try {
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(post, "UTF-8");
            httpPost.setEntity(entity);
            ResponseHandler<String> responseHandler = new BasicResponseHandler();
            // BasicResponseHandler throws for any status of 300 or above, which lands in the
            // ClientProtocolException branch. The response body is otherwise ignored.
            client.execute(httpPost,responseHandler);
            // The statics are updated only after a successful response, so onCreate shows the
            // registered account the next time this screen opens.
            MyActivity.F_CUST_DEPNO = s_depno;
            MyActivity.F_CUST_DEPNO_NAME = s_depnm;
            MyActivity.F_CUST_BANKSEQ = s_bank;
            Toast.makeText(this, "계좌등록 되었습니다", Toast.LENGTH_SHORT).show();
            	
    }catch(ClientProtocolException e){
    		Toast.makeText(this, "계좌등록에러", Toast.LENGTH_SHORT).show();
    		truefalse("true");
    }catch(IOException e){
    		Toast.makeText(this, "계좌등록에러", Toast.LENGTH_SHORT).show();
    		truefalse("true");
    }     
}


/* 출금요청 */
public void mileout(){
	
	// Withdrawal is refused locally when the stored balance, with commas stripped, is below 11000,
	// for example "10,500" becomes 10500. No request is sent in that case.
	if(Double.valueOf(MyActivity.F_CUST_AMT.replace(",", "")) < 11000){
		Toast.makeText(this, "한도초과되었습니다 캐쉬가 11,000원 이상 있어야됩니다", Toast.LENGTH_SHORT).show();

	}else{
	    EditText et = (EditText)findViewById(R.id.amt2);
	    
	    // Commas added by the text watcher are removed, so "50,000" is posted as "50000".
	    String s_amt = et.getText().toString().replace(",", "");
	    if(s_amt==null || s_amt.length()==0)
	    {
	        Toast.makeText(this, "출금액을 입력하세요", Toast.LENGTH_SHORT).show();
	        et.requestFocus();
	        truefalse("true");
	 		return;
	    }
	    
	    ArrayList<NameValuePair> post = new ArrayList<NameValuePair>();          
	    post.add(new BasicNameValuePair("s_seq",MyActivity.F_CUST_SEQ));
	    post.add(new BasicNameValuePair("s_amt",s_amt));
	    
	    HttpClient client = new DefaultHttpClient();
	    HttpParams params = client.getParams();
	    HttpConnectionParams.setConnectionTimeout(params, 5000);
	    HttpConnectionParams.setSoTimeout(params, 5000);
	    HttpPost httpPost = new HttpPost(MyActivity.v_url+"cust/mileout.php");
	    try {
	            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(post, "UTF-8");
	            httpPost.setEntity(entity);
	            ResponseHandler<String> responseHandler = new BasicResponseHandler();
	            // The server's response body is taken as the new balance text.
	            String response = client.execute(httpPost,responseHandler);
				
		    	EditText et4 = (EditText)findViewById(R.id.amt1);
		    	// The reply is shown in amt1 and stored in F_CUST_AMT, so the next withdrawal
		    	// check parses it after removing commas.
		    	et4.setText(response);

	            MyActivity.F_CUST_AMT = response;
	            
	            Toast.makeText(this, "출금요청 처리되었습니다", Toast.LENGTH_SHORT).show();
	            	
	    }catch(ClientProtocolException e){
	    		Toast.makeText(this, "출금요청에러", Toast.LENGTH_SHORT).show();
	    		truefalse("true");
	    }catch(IOException e){
	    		Toast.makeText(this, "출금요청에러", Toast.LENGTH_SHORT).show();
	    		truefalse("true");
	    }
}
	}
	
/**
 * Only the exact string "false" disables the withdraw button; any other value enables it.
 */
public void truefalse(String gbn){
	Button etn_btnout = (Button)findViewById(R.id.btnout);
	if (gbn.equals("false")) {
		etn_btnout.setEnabled(false);

	}else{
		etn_btnout.setEnabled(true);

	}
	
}


}
