/*
 * Runs a customer sign-up form that is prefilled from Mycust's static fields, posts the entered
 * data to the server and then returns to the Mycust screen. Address lookup goes through the Postno
 * activity, and getpcmdaddr copies Postno's static results into the form and into n_postno and
 * n_addrcd. MyActivity.v_gbn is shared state: it is set to "4" before each lookup, and the value
 * held when the form opened (kept in n_gbn) is written back before returning to Mycust. The Back
 * key is swallowed, so the form is left only by the exit button or a successful save.
 */
package com.valnodex.cust;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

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

// 회원가입
@SuppressLint("NewApi")
public class Mycustreg extends Activity implements View.OnClickListener {
	/**
	 * Holds this activity once onCreate has run; it is static, so it stays set after the activity
	 * finishes.
	 */
	public static Context mContext;
	/**
	 * The address code and postal number start from Mycust's values and are replaced by
	 * getpcmdaddr after a lookup; membersave sends both.
	 */
	public static String n_addrcd;
	public static String n_postno;
	public static String n_seq;
	public static String n_gbn;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// GINGERBREAD_MR1 is API 10, so StrictMode's default detection is turned on from API 11
		// upward.
		if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			StrictMode.enableDefaults();
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycustreg);

		mContext = this;
		Button bt1 = (Button) findViewById(R.id.cmdcustexit);
		bt1.setOnClickListener(this);
		ImageButton bt2 = (ImageButton) findViewById(R.id.cmdcustaddr1);
		bt2.setOnClickListener(this);
		ImageButton bt3 = (ImageButton) findViewById(R.id.cmdcustaddr2);
		bt3.setOnClickListener(this);
		Button bt4 = (Button) findViewById(R.id.cmdcustsave);
		bt4.setOnClickListener(this);
		Button bt5 = (Button) findViewById(R.id.txt_addrdongnm1);
		bt5.setOnClickListener(this);

		EditText et2 = (EditText) findViewById(R.id.txtemail1);
		et2.setText(Mycust.n_email);

		EditText et3 = (EditText) findViewById(R.id.txthpno1);
		et3.setText(Mycust.n_hpno);

		EditText et4 = (EditText) findViewById(R.id.txtcompnm1);
		et4.setText(Mycust.n_compnm);

		EditText et6 = (EditText) findViewById(R.id.txtname1);
		et6.setText(Mycust.n_name);

		EditText et5 = (EditText) findViewById(R.id.txtdeptnm1);
		et5.setText(Mycust.n_dept);

		EditText et7 = (EditText) findViewById(R.id.txttelno1);
		et7.setText(Mycust.n_telno);

		// This is the same button as bt5, so the dong name is shown as the label of the button
		// that opens the address search.
		Button et = (Button) findViewById(R.id.txt_addrdongnm1);
		et.setText(Mycust.n_addrdongnm);

		EditText et1 = (EditText) findViewById(R.id.txtaddr1);
		et1.setText(Mycust.n_addr);

		EditText et12 = (EditText) findViewById(R.id.txtaddrdetail1);
		et12.setText(Mycust.n_addr_detail);

		// Codes with no text field of their own are kept in the statics so membersave can send
		// them later.
		n_postno = Mycust.n_postno;
		n_addrcd = Mycust.n_addr_code;
		n_seq = Mycust.n_seq;
		// The caller's v_gbn is saved here because every address search overwrites it with "4";
		// exit and save restore it.
		n_gbn = MyActivity.v_gbn;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the dong label opens the same search as cmdcustaddr1, and both clear
		// Norder.n_voice.
		case R.id.txt_addrdongnm1: // 주소검색
			MyActivity.v_gbn = "4";
			Norder.n_voice = "";
			Intent intentPostno_pcmdaddr1v1 = new Intent(this, Postno.class);
			startActivity(intentPostno_pcmdaddr1v1);
			break;
		case R.id.cmdcustaddr1: // 주소검색
			MyActivity.v_gbn = "4";
			Norder.n_voice = "";
			Intent intentPostno = new Intent(this, Postno.class);

			startActivity(intentPostno);
			break;

		// Differs from the other two search cases only in setting Norder.n_voice to "Y" instead of
		// "".
		case R.id.cmdcustaddr2: // 주소검색
			MyActivity.v_gbn = "4";
			Norder.n_voice = "Y";
			Intent intentPostno_pcmdaddr1v = new Intent(this, Postno.class);
			startActivity(intentPostno_pcmdaddr1v);
			break;

		case R.id.cmdcustsave: // 회원가입 저장
			membersave();
			break;

		case R.id.cmdcustexit: // 종료
			MyActivity.v_gbn = n_gbn;
			Intent intentMycust = new Intent(this, Mycust.class);
			startActivity(intentMycust);
			finish();
			break;
		}
	}

	/**
	 * Reads every field, then checks the required ones in the order email, company, name, address
	 * and address detail. The first empty one gets a toast and focus, and nothing is sent. Phone,
	 * department and telephone may be empty.
	 */
	private void membersave() {
		EditText et2 = (EditText) findViewById(R.id.txtemail1);
		final String s_email = et2.getText().toString();

		EditText et3 = (EditText) findViewById(R.id.txthpno1);
		// The phone-number field's text is sent as f_pwd.
		final String s_pwd = et3.getText().toString(); //비밀번호로 사용

		EditText et4 = (EditText) findViewById(R.id.txtcompnm1);
		final String s_compnm = et4.getText().toString();

		EditText et6 = (EditText) findViewById(R.id.txtname1);
		final String s_name = et6.getText().toString();

		EditText et5 = (EditText) findViewById(R.id.txtdeptnm1);
		final String s_deptnm = et5.getText().toString();

		EditText et7 = (EditText) findViewById(R.id.txttelno1);
		final String s_telno = et7.getText().toString();

		Button et = (Button) findViewById(R.id.txt_addrdongnm1);
		final String s_dong = et.getText().toString();

		EditText et1 = (EditText) findViewById(R.id.txtaddr1);
		final String s_addr = et1.getText().toString();

		EditText et12 = (EditText) findViewById(R.id.txtaddrdetail1);
		final String s_addr_detail = et12.getText().toString();

		if (s_email == null || s_email.length() == 0) {
			Toast.makeText(this, "이메일을 입력하세요", Toast.LENGTH_SHORT).show();
			et2.requestFocus();
		} else if (s_compnm == null || s_compnm.length() == 0) {
			Toast.makeText(this, "회사명을 입력하세요", Toast.LENGTH_SHORT).show();
			et4.requestFocus();
		} else if (s_name == null || s_name.length() == 0) {
			Toast.makeText(this, "이름을 입력하세요", Toast.LENGTH_SHORT).show();
			et6.requestFocus();
		} else if (s_addr == null || s_addr.length() == 0) {
			Toast.makeText(this, "주소를 입력하세요", Toast.LENGTH_SHORT).show();
			et1.requestFocus();
		} else if (s_addr_detail == null || s_addr_detail.length() == 0) {
			Toast.makeText(this, "상세주소를 입력하세요", Toast.LENGTH_SHORT).show();
			et12.requestFocus();
		} else {
			// The form always carries the same keys. The bank, option and branch keys are sent
			// empty, and f_gbn is fixed to "I".
			ArrayList<NameValuePair> post = new ArrayList<NameValuePair>();
			post.add(new BasicNameValuePair("f_bran_code", ""));
			post.add(new BasicNameValuePair("f_addr_code", n_addrcd));
			post.add(new BasicNameValuePair("f_postno", n_postno));
			post.add(new BasicNameValuePair("f_dong", s_dong));
			post.add(new BasicNameValuePair("f_addr", s_addr));
			post.add(new BasicNameValuePair("f_addr_detail", s_addr_detail));
			post.add(new BasicNameValuePair("f_email", s_email));
			post.add(new BasicNameValuePair("f_pwd", s_pwd));
			post.add(new BasicNameValuePair("f_compnm", s_compnm));
			post.add(new BasicNameValuePair("f_deptnm", s_deptnm));
			post.add(new BasicNameValuePair("f_name", s_name));
			post.add(new BasicNameValuePair("f_telno", s_telno));
			post.add(new BasicNameValuePair("f_bank", ""));
			post.add(new BasicNameValuePair("f_bungi", ""));
			post.add(new BasicNameValuePair("f_depno", ""));
			post.add(new BasicNameValuePair("f_depositnm", ""));
			post.add(new BasicNameValuePair("f_gbn", "I"));
			post.add(new BasicNameValuePair("f_bupjungupdong", ""));
			post.add(new BasicNameValuePair("f_soption1", ""));
			post.add(new BasicNameValuePair("f_soption2", ""));
			post.add(new BasicNameValuePair("f_soption3", ""));
			post.add(new BasicNameValuePair("s_txtpwd", ""));
			// MyActivity.F_CUST_SEQ must be non-null here, or toString throws before any request
			// is made.
			post.add(new BasicNameValuePair("f_seq", MyActivity.F_CUST_SEQ
					.toString()));
			post.add(new BasicNameValuePair("n_seq", n_seq));

			HttpClient client = new DefaultHttpClient();
			HttpParams params = client.getParams();
			// Connecting and waiting for data each time out after 5000 ms, and a timeout surfaces
			// as an IOException below.
			HttpConnectionParams.setConnectionTimeout(params, 5000);
			HttpConnectionParams.setSoTimeout(params, 5000);
			HttpPost httpPost = new HttpPost(MyActivity.v_url
					+ "cust/custmembersave.php");
			try {
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(post,
						"UTF-8");
				httpPost.setEntity(entity);

				// BasicResponseHandler returns the body only for a 2xx status and throws a
				// ClientProtocolException subclass otherwise. Only a body exactly equal to "no"
				// counts as failure, so a body of "no " or "NO" is treated as success.
				if ("no".equals(client.execute(httpPost, new BasicResponseHandler()))) {
					Toast.makeText(this, "고객등록에러", Toast.LENGTH_SHORT).show();
					return;
				}
				Toast.makeText(this, "내 고객으로 등록되었습니다", Toast.LENGTH_SHORT).show();
				// On success, v_gbn is restored, Mycust is reopened and this form is finished. On
				// any failure the form stays open with its input intact.
				MyActivity.v_gbn = n_gbn;
				Intent intentMycust = new Intent(this, Mycust.class);
				startActivity(intentMycust);
				finish();
			} catch (ClientProtocolException e) {
				Toast.makeText(this, "고객등록에러", Toast.LENGTH_SHORT).show();
			} catch (IOException e) {
				Toast.makeText(this, "고객등록에러", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Sets the dong label and address text from Postno's results and clears the detail field.
	 * Focus moves there, because a new address makes the old detail stale.
	 */
	public void getpcmdaddr() { // 주소검색 결과 반영
		Button bt_addrdongnm1 = (Button) findViewById(R.id.txt_addrdongnm1);
		bt_addrdongnm1.setText(Postno.m_dong_name);
		EditText bt_txtaddr1 = (EditText) findViewById(R.id.txtaddr1);
		bt_txtaddr1.setText(Postno.m_addr_name_2);
		n_postno = Postno.m_postno;
		n_addrcd = Postno.m_addr_code;
		EditText etn_addr_detail = (EditText) findViewById(R.id.txtaddrdetail1);
		etn_addr_detail.setText("");
		etn_addr_detail.setFocusable(true);
		etn_addr_detail.setCursorVisible(true);
		etn_addr_detail.requestFocus();
	}

	// 뒤로가기 버튼
	public boolean dispatchKeyEvent(KeyEvent ke) {

		// Both the down and the up event of Back are consumed, so the activity never reacts to
		// Back.
		if (ke.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Back 버튼 입력은 무시
			return true;
		} else {
			// Back 버튼 이외의 동작 수행
			return super.dispatchKeyEvent(ke);
		}
	}

}
