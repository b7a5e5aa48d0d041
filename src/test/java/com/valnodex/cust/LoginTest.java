/*
 * Starts MyActivity as the launcher would and checks the login screen. The checks cover the
 * prefilled phone number and saved email, the chkid preference, and each way a login is refused.
 * Logins go to the backend through MyActivity.v_url. A successful login fills Norder and
 * MyActivity's static member fields, which the other test classes rely on through login and
 * loginAdmin.
 */
package com.valnodex.cust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1 and 2: the launcher screen and login. */
public class LoginTest extends Screens {

	@Test
	@SuppressWarnings("unchecked")
	public void launcherShowsLoginWithLineNumberAndSavedEmail() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The phone's own number carries the +82 prefix, and the login field shows it with a
		// leading 0 instead.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("+821098765432");
		app.getSharedPreferences("PrefName", Context.MODE_PRIVATE).edit().putString("my_preference", "lee@hanbit.example").commit();

		// Starting the activity from the package manager's launch intent proves that the launcher
		// entry is MyActivity, not just that MyActivity works.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity start = Robolectric.buildActivity((Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup().get();

		assertTrue(start instanceof MyActivity);
		assertEquals("01098765432", text(start, R.id.loginhpno));
		assertEquals("lee@hanbit.example", text(start, R.id.loginemail));
		assertTrue(((CheckBox) start.findViewById(R.id.chkid)).isChecked());
	}

	@Test
	public void loginOpensNorderFilledFromTheMember() {
		Norder norder = loginAdmin();

		assertEquals("김대표", text(norder, R.id.n_name));
		assertEquals("01012345678", text(norder, R.id.n_hpno));
		assertEquals("한빛상사", text(norder, R.id.d_comp));
		assertEquals("01011112222", text(norder, R.id.d_hpno));
		assertEquals("역삼1동", text(norder, R.id.n_cust_addrdongnm1));
		assertEquals("서울특별시 강남구 테헤란로 152", text(norder, R.id.n_addr));
		// The balance is shown grouped and followed by a space.
		assertEquals("500,000 ", text(norder, R.id.n_amt));
		// loginAdmin logs in the member with sequence 1.
		assertEquals("1", MyActivity.F_CUST_SEQ);
	}

	@Test
	public void chkidKeepsOrClearsTheSavedEmail() {
		MyActivity start = Robolectric.buildActivity(MyActivity.class).setup().get();
		type(start, R.id.loginemail, "lee@hanbit.example");
		type(start, R.id.loginhpno, "01022223333");
		((CheckBox) start.findViewById(R.id.chkid)).setChecked(true);
		// With chkid on, login writes the email to the PrefName file, and a later MyActivity reads
		// it back.
		click(start, R.id.btnlogin);
		String saved = start.getSharedPreferences("PrefName", Context.MODE_PRIVATE).getString("my_preference", "");
		assertEquals("lee@hanbit.example", saved);

		MyActivity again = Robolectric.buildActivity(MyActivity.class).setup().get();
		assertEquals("lee@hanbit.example", text(again, R.id.loginemail));
		((CheckBox) again.findViewById(R.id.chkid)).setChecked(false);
		// If the key were removed, the default x would come back, so an empty result shows the
		// email was overwritten.
		click(again, R.id.btnlogin);
		assertEquals("", again.getSharedPreferences("PrefName", Context.MODE_PRIVATE).getString("my_preference", "x"));
	}

	@Test
	public void emptyEmailAsksForIt() {
		MyActivity start = Robolectric.buildActivity(MyActivity.class).setup().get();
		type(start, R.id.loginemail, "");
		click(start, R.id.btnlogin);

		assertEquals("이메일을 입력하세요", message(dialog()));
		assertNull(shadowOf(start).getNextStartedActivity());
	}

	@Test
	public void unknownMemberIsRefused() {
		MyActivity start = Robolectric.buildActivity(MyActivity.class).setup().get();
		type(start, R.id.loginemail, "boss@hanbit.example");
		type(start, R.id.loginhpno, "01099999999");
		click(start, R.id.btnlogin);

		assertEquals(" 고객정보가 없습니다 \n 다시 확인해주십시오", toast());
		assertNull(shadowOf(start).getNextStartedActivity());
	}

	@Test
	public void aServerThatNeverAnswersEndsTheLoginAfterTenSeconds() throws Exception {
		// The socket is bound but never accepts, so the request connects into its backlog and
		// waits, and only the read timeout can end the login. The daemon timer closes the socket
		// after 15 seconds so the port does not outlive a hung run.
		ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		new Timer(true).schedule(new TimerTask() {
			public void run() {
				try { silent.close(); } catch (IOException e) { }
			}
		}, 15000);
		// v_url is static, so the new MyActivity posts to the silent port.
		MyActivity.v_url = "http://127.0.0.1:" + silent.getLocalPort() + "/";
		MyActivity start = Robolectric.buildActivity(MyActivity.class).setup().get();
		type(start, R.id.loginemail, "boss@hanbit.example");
		click(start, R.id.btnlogin);

		// The toast carries the exception's text, and the assert message shows that toast if the
		// check fails.
		assertTrue(toast(), toast().startsWith("java.net.SocketTimeoutException"));
		assertNull(shadowOf(start).getNextStartedActivity());
	}

	@Test
	public void otherServerVersionAsksForTheUpdate() {
		// Changing the backend's version setting gives the update dialog instead of a login.
		backend.settings.setProperty("version", "2.0");
		MyActivity start = Robolectric.buildActivity(MyActivity.class).setup().get();
		type(start, R.id.loginemail, "boss@hanbit.example");
		type(start, R.id.loginhpno, "01011112222");
		click(start, R.id.btnlogin);

		assertEquals("업데이트버전이 있습니다", message(dialog()));
		assertNull(shadowOf(start).getNextStartedActivity());
		assertFalse(start.isFinishing());
	}
}
