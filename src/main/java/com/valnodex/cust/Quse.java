/*
 * Shows the quse layout with a single exit button, which opens Norder and closes this screen.
 */
package com.valnodex.cust;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

public class Quse extends Activity implements OnClickListener{

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
			StrictMode.enableDefaults();

		super.onCreate(savedInstanceState);
        setContentView(R.layout.quse);

        // cmdexit1 is the only view wired to onClick.
        Button bt7 = (Button)findViewById(R.id.cmdexit1);
        bt7.setOnClickListener(this);

	}

	public void onClick(View v) {
        switch (v.getId()) {

        case R.id.cmdexit1:  // 나가기
        	// Norder is started before finish, so the new screen replaces this one and this one is
        	// removed from the back stack.
        	Intent intentNorder = new Intent(this, Norder.class);
            startActivity(intentNorder);
            finish();
        	break;


        }
	}

}
