/*
 * Walks through the mileage list, cash withdrawal in Mymileout, and the admin screens. The shown
 * totals are checked against MyActivity's static balance and the backend's member maps. The
 * helpers reach each screen the way a user would: from Norder or MyUse to MyMile and Mymileout, or
 * through Member's admin button to MyAdmin and AdminAmt.
 */
package com.valnodex.cust;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.Spinner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;

/** Jobs 11, 12 and 15: mileage, cash out, admin. */
public class CashTest extends Screens {

	@Test
	public void mileageListsTheOrdersWithTheirTotal() {
		MyUse use = OrderTest.history();
		click(use, R.id.mcmdkongi);
		MyMile mile = next(use, MyMile.class);
		// Both ends of the date range open on today, and the list's date column drops the first
		// two digits of the year.
		String today = LocalDate.now().format(DateTimeFormatter.ISO_LOCAL_DATE);
		assertEquals(today, text(mile, R.id.txtdte1));
		assertEquals("2", text(mile, R.id.totcnt));
		// The two orders from history() earn 3,000 and 1,500, which makes 4,500.
		assertEquals("4,500", text(mile, R.id.totamt));
		assertEquals("3,000", AddressTest.cell(mile, 0, 5));
		assertEquals(today.substring(2), AddressTest.cell(mile, 0, 1));

		// pickDate counts months from zero, as DatePickerDialog does, so month 0 is shown as 01.
		pickDate(mile, R.id.txtdte2, 2026, 0, 6);
		assertEquals("2026-01-06", text(mile, R.id.txtdte2));
		click(mile, R.id.mcdmsearch);
		assertEquals("0", text(mile, R.id.totcnt));
		assertEquals("0", text(mile, R.id.totamt));
		assertEquals(0, AddressTest.table(mile).getChildCount());

		click(mile, R.id.mcmdkongi);
		assertEquals("준비중입니다", toast());
		click(mile, R.id.btquse);
		next(mile, Mymileout.class);
	}

	static Mymileout cashOut(String email, String hpno) {
		Norder norder = login(email, hpno);
		click(norder, R.id.ncmdkongi);
		MyMile mile = next(norder, MyMile.class);
		click(mile, R.id.btquse);
		return next(mile, Mymileout.class);
	}

	static void confirm(Mymileout out, int button) {
		// Each Mymileout action first asks for a yes, and confirm answers it.
		click(out, button);
		answer(dialog(), BUTTON_POSITIVE);
	}

	@Test
	public void accountIsStoredAndCashGoesOut() {
		Mymileout out = cashOut("lee@hanbit.example", "01022223333");
		assertEquals("20,000", text(out, R.id.amt1));
		// Checks run in order: account number, then holder, then amount. Each click stops at the
		// first empty one.
		type(out, R.id.t_depno, "");
		confirm(out, R.id.btnreg);
		assertEquals("계좌번호를 입력하세요", toast());
		type(out, R.id.t_depno, "3021234567");
		confirm(out, R.id.btnreg);
		assertEquals("예금주를 입력하세요", toast());
		type(out, R.id.t_depnm, "이영희");
		((Spinner) out.findViewById(R.id.t_bank)).setSelection(7);
		confirm(out, R.id.btnreg);
		assertEquals("계좌등록 되었습니다", toast());

		confirm(out, R.id.btnout);
		assertEquals("출금액을 입력하세요", toast());
		type(out, R.id.amt2, "12000");
		// The amount field regroups its digits as they are typed.
		assertEquals("12,000", text(out, R.id.amt2));
		confirm(out, R.id.btnout);
		assertEquals("출금요청 처리되었습니다", toast());
		// Taking 12,000 out of 20,000 leaves 8,000, both on screen and in MyActivity's balance.
		assertEquals("8,000", text(out, R.id.amt1));
		assertEquals("8,000", MyActivity.F_CUST_AMT);
		assertTrue(out.findViewById(R.id.btnout).isEnabled());

		click(out, R.id.cmdexit);
		MyMile mile = next(out, MyMile.class);
		click(mile, R.id.btquse);
		Mymileout again = next(mile, Mymileout.class);
		// A new Mymileout loads the stored account, holder and bank position.
		assertEquals("3021234567", text(again, R.id.t_depno));
		assertEquals("이영희", text(again, R.id.t_depnm));
		assertEquals(7, ((Spinner) again.findViewById(R.id.t_bank)).getSelectedItemPosition());
		assertEquals("3021234567", backend.members.get(1).get("F_CUST_DEPNO"));
		type(again, R.id.amt2, "1000");
		confirm(again, R.id.btnout);
		// With 8,000 left, even 1,000 is refused, and the backend balance stays at 8,000.
		assertEquals("한도초과되었습니다 캐쉬가 11,000원 이상 있어야됩니다", toast());
		assertEquals("8,000", backend.members.get(1).get("F_CUST_AMT"));
	}

	static MyAdmin adminScreen() {
		Norder norder = loginAdmin();
		click(norder, R.id.ncmdinfo);
		Member member = next(norder, Member.class);
		// For the admin, this button gets m_buttonsize as its width; MemberTest shows it at zero
		// width for another member.
		assertEquals(MyActivity.m_buttonsize, member.findViewById(R.id.mcmdadmin).getLayoutParams().width);
		click(member, R.id.mcmdadmin);
		return next(member, MyAdmin.class);
	}

	@Test
	public void adminListsTheCompanyAndMovesCash() {
		MyAdmin admin = adminScreen();
		assertEquals("3", text(admin, R.id.totcnt));
		assertEquals("525,000", text(admin, R.id.totamt));
		type(admin, R.id.txtsearch, "이영");
		// Pressing Enter in the search box runs the search, just as the search button does.
		admin.findViewById(R.id.txtsearch).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("1", text(admin, R.id.totcnt));
		assertEquals("이영희", AddressTest.cell(admin, 0, 1));

		AddressTest.table(admin).getChildAt(0).performClick();
		AdminAmt amt = next(admin, AdminAmt.class);
		// Each of AdminAmt's fields starts with a space before its value.
		assertEquals(" 2", text(amt, R.id.p_bunho));
		assertEquals(" 이영희", text(amt, R.id.p_name));
		assertEquals(" 20,000", text(amt, R.id.p_jamt));
		assertEquals(" 500,000", text(amt, R.id.p_amt));
		type(amt, R.id.p_payamt, "30000");
		click(amt, R.id.cmdjorder);
		assertTrue(amt.isFinishing());
		// Paying 30,000 out of the admin's 500,000 leaves 470,000 and raises the member from
		// 20,000 to 50,000. The list shows the new amount at once.
		assertEquals("470,000", MyActivity.F_CUST_AMT);
		assertEquals("50,000", AddressTest.cell(admin, 0, 4));

		type(admin, R.id.txtsearch, "");
		click(admin, R.id.mcdmsearch);
		assertEquals("470,000", AddressTest.cell(admin, 0, 4));
		// The company total stays 525,000 because the cash only moved between members.
		assertEquals("525,000", text(admin, R.id.totamt));
		type(admin, R.id.txtsearch, "없는이름");
		click(admin, R.id.mcdmsearch);
		assertEquals("0", text(admin, R.id.totcnt));
		assertEquals("0", text(admin, R.id.totamt));
	}

	@Test
	public void adminTabsOpenTheirScreens() {
		MyAdmin admin = adminScreen();
		click(admin, R.id.mcmdorder1);
		next(admin, Norder.class);
		// The order tab clears n_orderbunho, so Norder opens for a new order.
		assertEquals("", Norder.n_orderbunho);
		click(adminScreen(), R.id.mcmduse1);
		MyAdmin kongi = adminScreen();
		click(kongi, R.id.mcmdkongi1);
		next(kongi, MyMile.class);
		MyAdmin info = adminScreen();
		click(info, R.id.mcmdinfo1);
		assertEquals("내정보", text(next(info, Member.class), R.id.txthead));
		click(info, R.id.mcmdexit1);
		assertTrue(info.isFinishing());
		// Exit both finishes MyAdmin and kills the app's process.
		assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
