/*
 * Checks the plain screens opened from Norder's buttons, the tab buttons that move between Norder,
 * MyUse, MyMile and Member, and the exit buttons that end the process. Several checks clear
 * MyActivity's static member fields, which a screen reads when its button is pressed.
 */
package com.valnodex.cust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

/** Jobs 16 and 17: the info screens, the tabs and exit. */
public class NavigationTest extends Screens {

	@Test
	public void quseLeadsBackToNorder() {
		Norder norder = loginAdmin();
		click(norder, R.id.btquse);
		assertTrue(norder.isFinishing());
		Quse quse = next(norder, Quse.class);
		click(quse, R.id.cmdexit1);
		next(quse, Norder.class);
	}

	@Test
	public void cashinfoShowsBalanceAndAccount() {
		Norder norder = login("lee@hanbit.example", "01022223333");
		click(norder, R.id.n_cashinfo);
		Cashinfo info = next(norder, Cashinfo.class);
		String shown = text(info, R.id.txtcashinfo);
		assertTrue(shown, shown.contains("20,000"));
		// Cashinfo builds its text from MyActivity's balance and account fields, with the bank
		// name fixed.
		assertTrue(shown, shown.contains("계좌번호 : 010-1234-5678-01\n예금주 : (주)퀵서비스\n은행 : 기업은행"));
		click(info, R.id.cmdexit1);
		next(info, Norder.class);
	}

	@Test
	public void tabsOpenEachOther() {
		Norder norder = loginAdmin();
		click(norder, R.id.ncmduse);
		MyUse use = next(norder, MyUse.class);
		click(use, R.id.mcmdkongi);
		MyMile mile = next(use, MyMile.class);
		click(mile, R.id.mcmdexit);
		Norder back = next(mile, Norder.class);
		click(back, R.id.ncmdkongi);
		next(back, MyMile.class);

		// A set order number has to be cleared by the order tab so that Norder opens for a new
		// order.
		Norder.n_orderbunho = "7";
		click(use, R.id.mcmdorder);
		next(use, Norder.class);
		assertEquals("", Norder.n_orderbunho);
		click(use, R.id.mcmdinfo);
		// The info tab sets the member mode to U before Member opens.
		assertEquals("U", MyActivity.v_membergbn);
		next(use, Member.class);
	}

	@Test
	public void listsNeedAMember() {
		Norder norder = loginAdmin();
		click(norder, R.id.ncmduse);
		MyUse use = next(norder, MyUse.class);
		// Norder checks F_CUST_ID, while MyUse checks F_CUST_SEQ, so each field is cleared before
		// its own screen is tried.
		MyActivity.F_CUST_ID = "";
		click(norder, R.id.ncmduse);
		assertEquals("회원가입 후 사용하실 수 있습니다", toast());
		assertNull(shadowOf(norder).getNextStartedActivity());
		MyActivity.F_CUST_SEQ = "";
		click(use, R.id.mcmdinfo);
		assertEquals("회원가입 후 사용하실 수 있습니다", toast());
		assertNull(shadowOf(use).getNextStartedActivity());
	}

	@Test
	public void exitEndsTheApp() {
		Norder norder = loginAdmin();
		click(norder, R.id.ncmduse);
		MyUse use = next(norder, MyUse.class);
		for (Activity screen : new Activity[] { use, norder }) {
			// Killed processes are cleared first, so wasKilled reflects only this screen's exit.
			ShadowProcess.clearKilledProcesses();
			click(screen, screen == use ? R.id.mcmdexit : R.id.ncmdexit);
			assertTrue(screen.isFinishing());
			assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		}
	}
}
