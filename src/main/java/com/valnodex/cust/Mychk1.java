package com.valnodex.cust;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 서비스이용약관: shows the terms, and its button leads back to Member. Mychk2 and Mychk3 show
 * the other two agreements the same way.
 */
public class Mychk1 extends Activity implements View.OnClickListener {
	protected int terms = R.string.chk1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mychk);

		TextView tv = (TextView) findViewById(R.id.txtterms);
		tv.setText(terms);

		Button bt = (Button) findViewById(R.id.cmdexit1);
		bt.setOnClickListener(this);
	}

	public void onClick(View v) {
		Intent intentMember = new Intent(this, Member.class);
		startActivity(intentMember);
		finish();
	}
}
