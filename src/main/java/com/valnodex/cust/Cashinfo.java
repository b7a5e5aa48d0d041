package com.valnodex.cust;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Cash information: the member's balance and the account into which cash is bought. Its button
 * leads back to Norder.
 */
public class Cashinfo extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cashinfo);

		TextView tv = (TextView) findViewById(R.id.txtcashinfo);
		tv.setText("캐쉬 : " + MyActivity.F_CUST_AMT + "\n\n" +
				"캐쉬를 충전하시려면 아래 계좌로 입금하세요\n" +
				"계좌번호 : " + MyActivity.F_CUST_DEPNO1 + "\n" + "예금주 : " + MyActivity.F_CUST_DEPNO_NAME1 + "\n" +
				"은행 : 기업은행");

		Button bt = (Button) findViewById(R.id.cmdexit1);
		bt.setOnClickListener(this);
	}

	public void onClick(View v) {
		Intent intentNorder = new Intent(this, Norder.class);
		startActivity(intentNorder);
		finish();
	}
}
