package com.valnodex.cust;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import backend.Backend;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Drives the app's screens against the backend's replacement, started afresh for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {
	protected Backend backend;

	@Before
	public void startBackend() throws Exception {
		backend = Backend.start();
		MyActivity.v_url = backend.url();
		backend.clock = at(LocalDate.of(2026, 12, 16));
		Norder.v_flg = "";
		Norder.v_autochk = "";
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("01012345678");
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** A clock that stands at noon of a day: the server's business days are reckoned by it. */
	static Clock at(LocalDate day) {
		return Clock.fixed(day.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen that a started, as the app itself would get it. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String message(AlertDialog d) {
		return shadowOf(d).getMessage().toString();
	}

	static void answer(AlertDialog d, int which) {
		d.getButton(which).performClick();
		idle();
	}

	/** Opens the date picker from a date button and picks a date in it. */
	static void pickDate(Activity a, int button, int year, int month, int day) {
		click(a, button);
		idle();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Logs in from the launcher screen and returns the Norder screen it opens. */
	static Norder login(String email, String hpno) {
		MyActivity start = Robolectric.buildActivity(MyActivity.class).setup().get();
		type(start, R.id.loginemail, email);
		type(start, R.id.loginhpno, hpno);
		click(start, R.id.btnlogin);
		return next(start, Norder.class);
	}

	static Norder loginAdmin() {
		return login("boss@hanbit.example", "01011112222");
	}
}
