/*
 * Books, changes, repeats and cancels orders through Norder, then checks MyUse's list and the
 * balances in MyActivity and the backend. choose fills both ends through Postno, and select
 * changes a spinner and lets its listener run. call presses the order button, answers its confirm,
 * and hands back whichever dialog comes next; confirmed checks that dialog's text and answers it,
 * which opens MyUse. history and cashOrder build the orders that later tests open from MyUse's
 * rows. Position 4 of n_ordergbn3 books by cash, and n_ordergbn1 picks the vehicle, whose fare
 * Norder shows.
 */
package com.valnodex.cust;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TableRow;

import java.time.LocalDate;

import org.junit.Test;

/** Jobs 8, 9 and 10: a new order, the order history, and changing, repeating or cancelling an order. */
public class OrderTest extends Screens {

	static void choose(Norder norder, String pickup, String destination) {
		click(norder, R.id.n_cust_addrdongnm1);
		MemberTest.pickAddress(next(norder, Postno.class), pickup, "");
		// A new order needs the detail field, so choose fills it.
		type(norder, R.id.n_addr_detail, "1층");
		click(norder, R.id.n_cust_addrdongnm2);
		MemberTest.pickAddress(next(norder, Postno.class), destination, "");
	}

	static void select(Norder norder, int spinner, int position) {
		((Spinner) norder.findViewById(spinner)).setSelection(position);
		// idle runs the spinner's queued listener before the fare or mileage is read.
		idle();
	}

	static int selected(Norder norder, int spinner) {
		return ((Spinner) norder.findViewById(spinner)).getSelectedItemPosition();
	}

	/** 콜접수 (or 콜수정) and its confirm dialog; returns the dialog that follows. */
	static AlertDialog call(Norder norder) {
		click(norder, R.id.n_ordercall);
		answer(dialog(), BUTTON_POSITIVE);
		// The dialog that comes next may be the result, a refusal, or a further question.
		return dialog();
	}

	static MyUse confirmed(Norder norder, AlertDialog done, String message) {
		assertEquals(message, message(done));
		answer(done, BUTTON_POSITIVE);
		return next(norder, MyUse.class);
	}

	static Norder bookFromTo(Norder norder, String pickup, String destination) {
		choose(norder, pickup, destination);
		confirmed(norder, call(norder), "오토바이 신규 오더가 접수되었습니다");
		return norder;
	}

	@Test
	public void newOrderTakesFareAndCashAndOpensMyUse() {
		Norder norder = login("lee@hanbit.example", "01022223333");
		choose(norder, "테헤란로", "서초대로");
		// A pickup and destination in different districts give kind 1 and a fare of 15,000, with
		// 1,500 mileage.
		assertEquals(1, selected(norder, R.id.n_ordergbn));
		assertEquals("15,000", text(norder, R.id.d_fare));
		assertEquals("1,500", text(norder, R.id.d_mile));
		// cmdp adds 1,000 to both the fare and the mileage, making 16,000 and 2,500, and cmdm
		// takes the fare back down.
		click(norder, R.id.cmdp);
		assertEquals("16,000", text(norder, R.id.d_fare));
		assertEquals("2,500", text(norder, R.id.d_mile));
		click(norder, R.id.cmdm);
		assertEquals("15,000", text(norder, R.id.d_fare));

		// Paying by cash takes the 15,000 fare from 20,000, leaving 5,000 in both Norder and
		// MyActivity.
		select(norder, R.id.n_ordergbn3, 4);
		MyUse use = confirmed(norder, call(norder), "오토바이 신규 오더가 접수되었습니다");
		assertEquals("5,000", text(norder, R.id.n_amt));
		assertEquals("5,000", MyActivity.F_CUST_AMT);
		assertEquals("1", text(use, R.id.totcnt));

		Norder next = login("lee@hanbit.example", "01022223333");
		// The next Norder starts with the last destination.
		assertEquals("서울특별시 서초구 서초대로 301", text(next, R.id.n_addr2));
		assertEquals("서초3동", text(next, R.id.n_cust_addrdongnm2));
	}

	@Test
	public void orderKindFollowsTheAddressCodes() {
		Norder norder = loginAdmin();
		choose(norder, "테헤란로", "테헤란로");
		// The same road at both ends gives kind 0 at 10,000, and a destination in another region
		// gives kind 2 at 30,000.
		assertEquals(0, selected(norder, R.id.n_ordergbn));
		assertEquals("10,000", text(norder, R.id.d_fare));
		choose(norder, "테헤란로", "해운대로");
		assertEquals(2, selected(norder, R.id.n_ordergbn));
		assertEquals("30,000", text(norder, R.id.d_fare));
		select(norder, R.id.n_ordergbn1, 3);
		// Vehicle 3 has its own fare of 60,000, with no mileage.
		assertEquals("60,000", text(norder, R.id.d_fare));
		assertEquals("0", text(norder, R.id.d_mile));
		select(norder, R.id.n_ordergbn1, 14);
		// Vehicle 14 drops the fare to 3,000 and also moves n_ordergbn2 to 1.
		assertEquals("3,000", text(norder, R.id.d_fare));
		assertEquals(1, selected(norder, R.id.n_ordergbn2));
	}

	@Test
	public void cashCoversTheFareThatNorderShows() {
		// This member's balance is set to 14,000 before login, so the 11,000 fare fits and the
		// cash order leaves 3,000.
		backend.members.get(2).put("F_CUST_AMT", "14,000");
		Norder norder = login("park@hanbit.example", "01033334444");
		choose(norder, "가산디지털1로", "테헤란로");
		assertEquals("11,000", text(norder, R.id.d_fare));
		assertEquals("13,500", text(norder, R.id.d_mile));
		select(norder, R.id.n_ordergbn3, 4);
		confirmed(norder, call(norder), "오토바이 신규 오더가 접수되었습니다");
		assertEquals("3,000", MyActivity.F_CUST_AMT);

		Norder dept = login("park@hanbit.example", "01033334444");
		choose(dept, "가산디지털1로", "테헤란로");
		// Vehicle 14's 3,000 fare takes the balance to exactly 0, and the order is accepted as a
		// 백화점 order.
		select(dept, R.id.n_ordergbn1, 14);
		select(dept, R.id.n_ordergbn3, 4);
		confirmed(dept, call(dept), "백화점 신규 오더가 접수되었습니다");
		assertEquals("0", MyActivity.F_CUST_AMT);
	}

	@Test
	public void missingFieldsPostNothing() {
		Norder norder = loginAdmin();
		click(norder, R.id.n_ordercall);
		answer(dialog(), BUTTON_POSITIVE);
		// With no destination chosen, the arrival dong is the first field reported.
		assertEquals("도착동을 입력하세요", toast());
		choose(norder, "테헤란로", "서초대로");
		type(norder, R.id.d_name, "");
		call(norder);
		assertEquals("이름을 입력하세요", toast());
		type(norder, R.id.d_name, "김대표");
		type(norder, R.id.n_addr_detail, "");
		call(norder);
		assertEquals("상세주소를 입력하세요", toast());
		// None of the failed checks posted an order, and the call button is still enabled.
		assertEquals(0, backend.orders.size());
		assertTrue(norder.findViewById(R.id.n_ordercall).isEnabled());
	}

	@Test
	public void cashNeedsAFareWithinTheBalance() {
		Norder norder = login("park@hanbit.example", "01033334444");
		choose(norder, "가산디지털1로", "가산디지털1로");
		// Vehicle 15 gives a fare of 0, which cash may not pay. The refusal also resets the
		// payment spinner to position 0.
		select(norder, R.id.n_ordergbn1, 15);
		assertEquals("0", text(norder, R.id.d_fare));
		select(norder, R.id.n_ordergbn3, 4);
		assertEquals("요금이 0일 경우 캐쉬로 접수할수없습니다.", message(call(norder)));
		assertEquals(0, selected(norder, R.id.n_ordergbn3));

		select(norder, R.id.n_ordergbn1, 2);
		select(norder, R.id.n_ordergbn3, 4);
		// With vehicle 2 the fare is larger than this member's balance, and it is refused the same
		// way.
		assertEquals("요금이 캐쉬보다 큰 경우 캐쉬로 접수할수없습니다.", message(call(norder)));
		assertEquals(0, selected(norder, R.id.n_ordergbn3));
		assertEquals(0, backend.orders.size());
	}

	@Test
	public void serverRefusalsShowTheirDialogs() {
		Norder norder = login("park@hanbit.example", "01033334444");
		choose(norder, "가산디지털1로", "가산디지털1로");
		select(norder, R.id.n_ordergbn3, 4);
		// With a typed fare of 5,000 paid by cash, the reply is the low-cash dialog, which shows
		// the account to top up.
		type(norder, R.id.d_fare, "5,000");
		AlertDialog x = call(norder);
		assertEquals("캐쉬가 부족합니다\n캐쉬를 충전하시고 사용하세요\n계좌번호 : 010-1234-5678-01\n예금주 : (주)퀵서비스\n은행 : 기업은행", message(x));

		select(norder, R.id.n_ordergbn3, 0);
		// With the backend's clock moved to a closed day, the dialog says so and no order is
		// stored.
		backend.clock = at(LocalDate.of(2026, 12, 20));
		assertEquals("일요일 국경일은 휴무입니다.\n좋은 하루되세요.", message(call(norder)));
		assertEquals(0, backend.orders.size());
	}

	@Test
	public void valnodexOutsideItsAreaBooksAgainThroughTheVehicle() {
		Norder norder = loginAdmin();
		choose(norder, "정릉로", "종로");
		select(norder, R.id.n_ordergbn1, 0);
		// With vehicle 0 and a pickup outside that vehicle's area, the call is refused with an
		// explanation. Once that is answered, the vehicle is changed to 2 and the booking goes
		// through as 오토바이.
		AlertDialog a = call(norder);
		assertTrue(message(a).startsWith("출발지가 퀵낭5,000원 배송지역이 아닙니다."));
		answer(a, BUTTON_POSITIVE);
		select(norder, R.id.n_ordergbn1, 2);
		confirmed(norder, dialog(), "오토바이 신규 오더가 접수되었습니다");
		assertEquals("오토바이", backend.orders.get(0).get("F_ETC2"));

		Norder back = loginAdmin();
		choose(back, "종로", "정릉로");
		select(back, R.id.n_ordergbn1, 0);
		// With the ends reversed, the refusal names the destination as outside the area instead.
		assertTrue(message(call(back)).startsWith("도착지가 퀵낭5,000원 배송지역이 아닙니다."));
		assertEquals(1, backend.orders.size());
	}

	@Test
	public void pastTheReservationTimeAsksFirst() {
		Norder norder = loginAdmin();
		// A reservation time of -1 makes the current time count as past it, so the call first asks
		// about next-day delivery.
		MyActivity.F_INTERNETRSV_TIME1 = "-1";
		choose(norder, "테헤란로", "서초대로");
		AlertDialog late = call(norder);
		assertEquals("지금 접수하시면 18:00까지 픽업만 가능합니다\n배송은 익일09:00까지 배송됩니다\n접수하시겠습니까?", message(late));
		// Nothing is stored until the question is answered yes.
		assertEquals(0, backend.orders.size());
		answer(late, BUTTON_POSITIVE);
		confirmed(norder, dialog(), "오토바이 신규 오더가 접수되었습니다");
		assertEquals(1, backend.orders.size());
	}

	/**
	 * The admin books two orders: a cash one at 15,000, then one at 30,000 with a note. MyUse
	 * lists them newest first.
	 */
	static MyUse history() {
		Norder norder = loginAdmin();
		choose(norder, "테헤란로", "서초대로");
		select(norder, R.id.n_ordergbn3, 4);
		confirmed(norder, call(norder), "오토바이 신규 오더가 접수되었습니다");
		Norder second = loginAdmin();
		choose(second, "마포대로", "해운대로");
		type(second, R.id.n_order_bigo, "깨지기 쉬움");
		return confirmed(second, call(second), "오토바이 신규 오더가 접수되었습니다");
	}

	/** 이영희 (20,000 cash) books a 15,000 order by 캐쉬. */
	static MyUse cashOrder() {
		Norder norder = login("lee@hanbit.example", "01022223333");
		choose(norder, "테헤란로", "서초대로");
		select(norder, R.id.n_ordergbn3, 4);
		return confirmed(norder, call(norder), "오토바이 신규 오더가 접수되었습니다");
	}

	static MyUse cancel(Norder order) {
		click(order, R.id.n_ordercancel);
		answer(dialog(), BUTTON_POSITIVE);
		return confirmed(order, dialog(), "오더가 취소되었습니다");
	}

	/**
	 * Row 0 of MyUse is the header, so row 1 is the newest order.
	 */
	static Norder open(MyUse use, int row) {
		AddressTest.table(use).getChildAt(row).performClick();
		return next(use, Norder.class);
	}

	@Test
	public void historyListsTheOrdersAndOpensOne() {
		MyUse use = history();
		// Two orders plus the header make three rows, and the total is 15,000 plus 30,000.
		assertEquals(3, AddressTest.table(use).getChildCount());
		assertEquals("구분", AddressTest.cell(use, 0, 1));
		assertEquals("2", text(use, R.id.totcnt));
		assertEquals("45,000", text(use, R.id.totamt));
		assertEquals("공덕동", AddressTest.cell(use, 1, 2));

		// A name that matches no one leaves only the header and zero totals.
		type(use, R.id.txtsawoninq, "없는이름");
		click(use, R.id.mcdmsearch);
		assertEquals(1, AddressTest.table(use).getChildCount());
		assertEquals("0", text(use, R.id.totcnt));
		assertEquals("0", text(use, R.id.totamt));
		type(use, R.id.txtsawoninq, "김대");
		click(use, R.id.mcdmsearch);
		assertEquals("2", text(use, R.id.totcnt));

		// Row 2 is the first, cash order. Opening it puts Norder in change mode, shows repeat and
		// cancel, and restores every field.
		Norder order = open(use, 2);
		assertEquals("콜수정", text(order, R.id.n_ordercall));
		assertEquals(View.VISIBLE, order.findViewById(R.id.n_orderinit).getVisibility());
		assertEquals(View.VISIBLE, order.findViewById(R.id.n_ordercancel).getVisibility());
		assertEquals("서울특별시 강남구 테헤란로 101", text(order, R.id.n_addr));
		assertEquals("서울특별시 서초구 서초대로 301", text(order, R.id.n_addr2));
		assertEquals("서초3동", text(order, R.id.n_cust_addrdongnm2));
		assertEquals("15,000", text(order, R.id.d_fare));
		assertEquals("1층", text(order, R.id.n_addr_detail));
		assertEquals(2, selected(order, R.id.n_ordergbn1));
		assertEquals(4, selected(order, R.id.n_ordergbn3));
	}

	@Test
	public void datePickerSetsTheSearchDates() {
		MyUse use = history();
		assertEquals(LocalDate.now().toString(), text(use, R.id.txtdte1));
		// Months count from zero, so month 0 is shown as 01, and no order falls in the picked
		// range.
		pickDate(use, R.id.txtdte1, 2026, 0, 5);
		assertEquals("2026-01-05", text(use, R.id.txtdte1));
		pickDate(use, R.id.txtdte2, 2026, 0, 6);
		assertEquals("2026-01-06", text(use, R.id.txtdte2));
		click(use, R.id.mcdmsearch);
		assertEquals("0", text(use, R.id.totcnt));
	}

	@Test
	public void changeRepeatAndCancelAnOrder() {
		MyUse use = history();
		// Row 1 is the second order, which was not paid by cash. Changing it keeps the count at 2
		// and stores the new fare and note.
		Norder order = open(use, 1);
		type(order, R.id.d_fare, "20,000");
		type(order, R.id.n_order_bigo, "조심히");
		MyUse changed = confirmed(order, call(order), "오더가 수정되었습니다");
		assertEquals("2", text(changed, R.id.totcnt));
		assertEquals("20,000", AddressTest.cell(changed, 1, 4));
		assertEquals("조심히", backend.orders.get(1).get("F_ORDER_BIGO"));

		Norder repeat = open(changed, 1);
		// Repeat books a copy as a new order, so the count becomes 3.
		click(repeat, R.id.n_orderinit);
		answer(dialog(), BUTTON_POSITIVE);
		MyUse repeated = confirmed(repeat, dialog(), "오토바이 신규 오더가 접수되었습니다");
		assertEquals("3", text(repeated, R.id.totcnt));

		// Only the first order was paid by cash, so 500,000 less 15,000 leaves 485,000. Cancelling
		// that order, now in row 3, returns the 15,000 and marks the row 취소.
		assertEquals("485,000", MyActivity.F_CUST_AMT);
		MyUse cancelled = cancel(open(repeated, 3));
		assertEquals("500,000", MyActivity.F_CUST_AMT);
		assertEquals("취소", AddressTest.cell(cancelled, 3, 1));
	}

	@Test
	public void cancellingACashOrderGivesTheCashBackAtOnce() {
		// The 5,000 left after the cash order rises back to 20,000 as soon as the order is
		// cancelled.
		Norder order = open(cashOrder(), 1);
		assertEquals("5,000", MyActivity.F_CUST_AMT);
		cancel(order);
		assertEquals("20,000", MyActivity.F_CUST_AMT);
		assertEquals("취소", backend.orders.get(0).get("v_gbn"));
	}

	@Test
	public void adminChangesAndCancelsItsMembersOrders() {
		cashOrder();
		Norder boss = loginAdmin();
		click(boss, R.id.ncmduse);
		Norder order = open(next(boss, MyUse.class), 1);
		type(order, R.id.n_order_bigo, "조심히");
		MyUse changed = confirmed(order, call(order), "오더가 수정되었습니다");
		assertEquals("조심히", backend.orders.get(0).get("F_ORDER_BIGO"));
		// The admin's change leaves the member's cash at 5,000, and the admin's cancel refunds the
		// member, not the admin.
		assertEquals("5,000", backend.members.get(1).get("F_CUST_AMT"));

		cancel(open(changed, 1));
		assertEquals("20,000", backend.members.get(1).get("F_CUST_AMT"));
		assertEquals("500,000", MyActivity.F_CUST_AMT);
	}

	@Test
	public void anUnreachableServerKeepsTheOrderOnScreen() {
		Norder norder = login("lee@hanbit.example", "01022223333");
		choose(norder, "테헤란로", "서초대로");
		// With the backend stopped, the call fails with a ConnectException toast, and Norder stays
		// open with its fields.
		backend.stop();
		click(norder, R.id.n_ordercall);
		answer(dialog(), BUTTON_POSITIVE);
		assertTrue(toast(), toast().startsWith("java.net.ConnectException"));
		assertFalse(norder.isFinishing());
		assertEquals("1층", text(norder, R.id.n_addr_detail));

		// Changing a spinner after the failure still leaves Norder open.
		select(norder, R.id.n_ordergbn1, 3);
		assertFalse(norder.isFinishing());
	}

	@Test
	public void anOrderUnderWayCannotChange() {
		MyUse use = history();
		// Once the order is marked 운행 in the backend, a change is refused and no screen opens.
		backend.orders.get(1).put("v_gbn", "운행");
		Norder order = open(use, 1);
		assertEquals("이미 배송이 시작되었습니다.\n수정이 불가능합니다.", message(call(order)));
		assertNull(shadowOf(order).getNextStartedActivity());
	}
}
