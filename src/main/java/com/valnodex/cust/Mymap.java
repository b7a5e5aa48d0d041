/*
 * Shows a server map page in a WebView for the address in Postno.txtmap, passed as both the start
 * and end address. Buttons reload the map, switch to the route page or close the screen.
 * JavaScript is enabled, and an AndroidBridge object is exposed to the page as "HybridApp".
 * Through it, the page hands four strings back that are stored in the static m_lat, m_lng, m_lat1
 * and m_lng1 fields.
 */
package com.valnodex.cust;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

public class Mymap extends Activity implements View.OnClickListener {

	public static String m_lat ; 
	public static String m_lng ;
	public static String m_lat1 ; 
	public static String m_lng1 ;

	/**
	 * Created while the activity is being constructed on the main thread, so posted tasks run on
	 * the main thread.
	 */
	private final Handler handler = new Handler();
	private WebView mWebView;

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mymap);

		// Must run before mapopen, because mWebView is assigned only in setLayout.
		setLayout();

		mapopen();

		Button bt1 = (Button) findViewById(R.id.mapclose);
		bt1.setOnClickListener(this);

		Button bt2 = (Button) findViewById(R.id.maproad);
		bt2.setOnClickListener(this);

		Button bt3 = (Button) findViewById(R.id.mapopen);
		bt3.setOnClickListener(this);

		// 자바 스크립트 쓸 수 있게 설정
		mWebView.getSettings().setJavaScriptEnabled(true);

		mWebView.addJavascriptInterface(new AndroidBridge(), "HybridApp");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.mapclose: // 지도닫기
			finish();
			break;

		case R.id.mapopen: // 지도열기
			mapopen();
			break;

		case R.id.maproad: // 길찾기
			maproad();
			break;

		}
	}

	private void maproad() {
		// Each load also installs a fresh client, which replaces the previous one.
		mWebView.loadUrl("http://map.example/admin/mobile/maproad1.asp?s_addr=" + Postno.txtmap + "&e_addr=" + Postno.txtmap);
		mWebView.setWebViewClient(new WebViewClientClass());

	}

	private void mapopen() {
		mWebView.loadUrl("http://map.example/admin/mobile/map1.asp?s_addr=" + Postno.txtmap + "&e_addr=" + Postno.txtmap);
		mWebView.setWebViewClient(new WebViewClientClass());
	}

	// 뒤로가기 버튼
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Goes back one page while the WebView has history. Otherwise the key falls through to the
		// default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void setLayout() {
		mWebView = (WebView) findViewById(R.id.webview);

	}

	private class WebViewClientClass extends WebViewClient {
		/**
		 * Loads every clicked link inside this same WebView. Returning true tells the WebView the
		 * load was already handled.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	private class AndroidBridge {
		/**
		 * The annotation makes the method callable from page script on API 17+. Script calls
		 * arrive off the main thread, so the stores are posted to the handler.
		 */
		@JavascriptInterface
		public void setMessage(final String arg1, final String arg2, final String arg3, final String arg4)
		{ // must be final
			handler.post(new Runnable() {
				public void run() {
					m_lat  = arg1;
					m_lng  = arg2;
					m_lat1 = arg3;
					m_lng1 = arg4;
					
				}
			});
		}
	}

	// 뒤로가기 버튼
	public boolean dispatchKeyEvent(KeyEvent ke) {

		// With no page history, Back is swallowed and the map screen stays open. With history, the
		// key reaches onKeyDown, which steps back.
		if (ke.getKeyCode() == KeyEvent.KEYCODE_BACK && !mWebView.canGoBack()) {
			// 웹 페이지 기록이 없으면 Back 버튼 입력은 무시
			return true;
		} else {
			// Back 버튼 이외의 동작 수행
			return super.dispatchKeyEvent(ke);
		}
	}

}
