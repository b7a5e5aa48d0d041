/*
 * Drives the address screens through Robolectric: the Postno search by road or dong, its paging,
 * voice input and map cell, and the Mycust address book with its Mycustreg form. Each test reaches
 * Postno or Mycust from a screen that opens it (Member, Norder or Mycustreg), acts on it, and then
 * checks both the table rows and the fields written back to the opener. table and cell read rows
 * through the TableLayout1 id, so the other test classes use them for their list screens as well.
 * Later steps rely on state kept in the backend's lists and in MyActivity's and Norder's static
 * fields.
 */
package com.valnodex.cust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.webkit.WebView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** Jobs 6, 7, 13 and 14: address search, the map, the address book and its entries. */
public class AddressTest extends Screens {

	static TableLayout table(Activity a) {
		return (TableLayout) a.findViewById(R.id.TableLayout1);
	}

	/**
	 * Reads the text of one cell. The row must be a TableRow and the cell a TextView, or the casts
	 * throw ClassCastException. A row or column past the end gives a null child and so a
	 * NullPointerException.
	 */
	static String cell(Activity a, int row, int column) {
		return ((TextView) ((TableRow) table(a).getChildAt(row)).getChildAt(column)).getText().toString();
	}

	/**
	 * Sign-up's dong field is a way into Postno that needs no login.
	 */
	static Postno postnoFromMember() {
		Member member = MemberTest.signUpScreen();
		click(member, R.id.txtdong);
		return next(member, Postno.class);
	}

	@Test
	public void roadSearchPagesThroughTheSameSearch() {
		Postno postno = postnoFromMember();
		// Next stays disabled until a search has results to page through.
		assertFalse(postno.findViewById(R.id.cmdnext).isEnabled());
		type(postno, R.id.txtpdong, "테헤란로");
		click(postno, R.id.pcmdaddr);
		// The first page is full at five rows, and the next page shows the two that remain.
		assertEquals(5, table(postno).getChildCount());
		assertEquals("서울특별시 강남구 테헤란로 101", cell(postno, 0, 3));
		assertTrue(postno.findViewById(R.id.cmdnext).isEnabled());

		click(postno, R.id.cmdnext);
		assertEquals(2, table(postno).getChildCount());
		assertEquals("서울특별시 강남구 테헤란로 301", cell(postno, 0, 3));
		assertEquals("삼성1동", cell(postno, 1, 2));

		// Prev brings the first page back, so its fifth row is the same result as before.
		click(postno, R.id.cmdprev);
		assertEquals(5, table(postno).getChildCount());
		assertEquals("서울특별시 강남구 테헤란로 201", cell(postno, 4, 3));
	}

	@Test
	public void dongSearchWithBuildingNumber() {
		Postno postno = postnoFromMember();
		type(postno, R.id.txtpdong, "역삼");
		// A building number narrows a dong search. The rows then carry a code in column 0, the
		// building number in column 4 and a dong name in column 5.
		type(postno, R.id.txtpbungi, "1");
		click(postno, R.id.pcmdaddr);
		assertEquals(4, table(postno).getChildCount());
		assertEquals("1168010100", cell(postno, 3, 0));
		assertEquals("152", cell(postno, 3, 4));
		assertEquals("역삼동", cell(postno, 3, 5));

		// Searching with an empty road shows a toast and also empties the table left by the
		// earlier search.
		type(postno, R.id.txtpdong, "");
		click(postno, R.id.pcmdaddr);
		assertEquals("도로명을 입력하세요", toast());
		assertEquals(0, table(postno).getChildCount());
	}

	@Test
	public void tappedRowsFillNorderPickupAndDestination() {
		// Each of Norder's two dong fields opens Postno, and the tapped row writes back to the
		// matching side.
		Norder norder = loginAdmin();
		click(norder, R.id.n_cust_addrdongnm1);
		Postno pickup = next(norder, Postno.class);
		MemberTest.pickAddress(pickup, "해운대로", "");
		assertTrue(pickup.isFinishing());
		assertEquals("우1동", text(norder, R.id.n_cust_addrdongnm1));
		assertEquals("부산광역시 해운대구 해운대로 570", text(norder, R.id.n_addr));
		assertEquals("570", text(norder, R.id.txtbungi1));

		click(norder, R.id.n_cust_addrdongnm2);
		MemberTest.pickAddress(next(norder, Postno.class), "정자일로", "95");
		assertEquals("정자1동", text(norder, R.id.n_cust_addrdongnm2));
		assertEquals("경기도 성남시 분당구 정자일로 95", text(norder, R.id.n_addr2));
		// The destination's code lands in a static field of Norder rather than in a view.
		assertEquals("4113510300", Norder.n_addr_code2);
	}

	@Test
	public void recentAddressesComeFirstFromNorder() {
		// Booking an order makes its pickup and destination the recent addresses, so a fresh
		// Norder's Postno lists them before any search.
		Norder norder = OrderTest.bookFromTo(loginAdmin(), "마포대로", "여의대로");
		Norder again = loginAdmin();
		click(again, R.id.n_cust_addrdongnm1);
		Postno pickups = next(again, Postno.class);
		assertEquals(1, table(pickups).getChildCount());
		assertEquals("서울특별시 마포구 마포대로 92", cell(pickups, 0, 3));

		click(again, R.id.n_cust_addrdongnm2);
		Postno destinations = next(again, Postno.class);
		assertEquals("서울특별시 영등포구 여의대로 108", cell(destinations, 0, 3));
		// The Norder used for the booking was finished when MyUse opened.
		assertTrue(norder.isFinishing());
	}

	@Test
	public void voiceSearchesTheFirstResult() {
		Norder norder = loginAdmin();
		// The voice button opens Postno, which at once asks for speech recognition.
		click(norder, R.id.acmdaddrv);
		Postno postno = next(norder, Postno.class);
		Intent asked = shadowOf(postno).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());

		// Two recognised phrases are returned, but only the first fills the road field and is
		// searched.
		Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("종로", "정릉로")));
		shadowOf(postno).receiveResult(asked, Activity.RESULT_OK, heard);
		// idle lets queued main-thread work finish before the field and the table are read.
		idle();
		assertEquals("종로", text(postno, R.id.txtpdong));
		assertEquals(1, table(postno).getChildCount());
		assertEquals("서울특별시 종로구 종로 33", cell(postno, 0, 3));
	}

	@Test
	public void mapCellOpensMymapOnThatAddress() {
		Postno postno = postnoFromMember();
		type(postno, R.id.txtpdong, "여의대로");
		click(postno, R.id.pcmdaddr);
		((TableRow) table(postno).getChildAt(0)).getChildAt(6).performClick();
		// Column 6 of a result row opens Mymap, whose page gets the same address as both start and
		// end.
		Mymap map = next(postno, Mymap.class);
		WebView web = (WebView) map.findViewById(R.id.webview);
		String address = "서울특별시 영등포구 여의대로 108";
		assertEquals("http://map.example/admin/mobile/map1.asp?s_addr=" + address + "&e_addr=" + address, shadowOf(web).getLastLoadedUrl());

		// maproad swaps in the road page for the same pair of addresses, mapopen goes back to the
		// map page, and mapclose finishes Mymap.
		click(map, R.id.maproad);
		assertEquals("http://map.example/admin/mobile/maproad1.asp?s_addr=" + address + "&e_addr=" + address, shadowOf(web).getLastLoadedUrl());
		click(map, R.id.mapopen);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://map.example/admin/mobile/map1.asp"));
		click(map, R.id.mapclose);
		assertTrue(map.isFinishing());
	}

	/** Adds an entry through Mycust's 신규 and Mycustreg, and returns the Mycust that lists it. */
	static Mycust addEntry(Mycust list, String name, String road) {
		// The form must open empty. The email is built from the name, so each entry gets a
		// different email.
		click(list, R.id.btncustreg);
		Mycustreg reg = next(list, Mycustreg.class);
		assertEquals("", text(reg, R.id.txtname1));
		type(reg, R.id.txtemail1, name + "@entry.example");
		type(reg, R.id.txthpno1, "01070000000");
		type(reg, R.id.txtcompnm1, "거래처");
		type(reg, R.id.txtname1, name);
		click(reg, R.id.txt_addrdongnm1);
		MemberTest.pickAddress(next(reg, Postno.class), road, "");
		// The regex keeps only the road name before the closing number. For example, 서울특별시 종로구 종로
		// 33 becomes 종로, so the check holds whatever city and number the pick returned.
		assertEquals(road, text(reg, R.id.txtaddr1).replaceAll(".* (\\S+로) \\d+$", "$1"));
		type(reg, R.id.txtaddrdetail1, "1층");
		click(reg, R.id.cmdcustsave);
		// Saving opens a fresh Mycust, and the caller must use that one to see the updated list.
		assertEquals("내 고객으로 등록되었습니다", toast());
		return next(reg, Mycust.class);
	}

	@Test
	public void addressBookListsSearchesAndFillsNorder() {
		Norder norder = loginAdmin();
		click(norder, R.id.pcmdaddr1);
		Mycust list = next(norder, Mycust.class);
		list = addEntry(list, "최고객", "종로");
		list = addEntry(list, "정거래", "정릉로");
		// The second entry added is in row 1.
		assertEquals("2", text(list, R.id.txtcnt));
		assertEquals("정거래", cell(list, 1, 1));

		// Searching by part of a name narrows both the count and the rows.
		type(list, R.id.txtsearch, "최");
		click(list, R.id.btnsearch);
		assertEquals("1", text(list, R.id.txtcnt));
		assertEquals("서울특별시 종로구 종로 33", cell(list, 0, 4));

		((TableRow) table(list).getChildAt(0)).getChildAt(1).performClick();
		// Tapping the name cell fills Norder's pickup side (name, dong and detail) and closes the
		// list.
		assertTrue(list.isFinishing());
		assertEquals("최고객", text(norder, R.id.d_name));
		assertEquals("종로1.2.3.4가동", text(norder, R.id.n_cust_addrdongnm1));
		assertEquals("1층", text(norder, R.id.n_addr_detail));

		// acmdaddr opens the same list for the destination side.
		click(norder, R.id.acmdaddr);
		Mycust destinations = next(norder, Mycust.class);
		click(destinations, R.id.btncustreg);
		Mycustreg reg = next(destinations, Mycustreg.class);
		click(reg, R.id.txt_addrdongnm1);
		next(reg, Postno.class);
		// Leaving Mycustreg without saving, even after it opened Postno, goes back to a fresh
		// Mycust that still has the old entries.
		click(reg, R.id.cmdcustexit);
		destinations = next(reg, Mycust.class);
		((TableRow) table(destinations).getChildAt(1)).getChildAt(4).performClick();
		// In this list, tapping the address cell fills Norder's destination fields instead.
		assertEquals("서울특별시 성북구 정릉로 77", text(norder, R.id.n_addr2));
		assertEquals("정릉1동", text(norder, R.id.n_cust_addrdongnm2));
	}

	@Test
	public void longPressEditsTheEntry() {
		Norder norder = loginAdmin();
		click(norder, R.id.pcmdaddr1);
		Mycust list = addEntry(next(norder, Mycust.class), "최고객", "종로");
		((TableRow) table(list).getChildAt(0)).getChildAt(0).performLongClick();
		// A long press opens Mycustreg filled with that entry, so saving updates the entry in
		// place and the count stays 1.
		Mycustreg reg = next(list, Mycustreg.class);
		assertEquals("최고객", text(reg, R.id.txtname1));
		assertEquals("1층", text(reg, R.id.txtaddrdetail1));

		type(reg, R.id.txtname1, "최단골");
		click(reg, R.id.cmdcustsave);
		Mycust changed = next(reg, Mycust.class);
		assertEquals("1", text(changed, R.id.txtcnt));
		assertEquals("최단골", cell(changed, 0, 1));

		((TableRow) table(changed).getChildAt(0)).getChildAt(0).performLongClick();
		Mycustreg gone = next(changed, Mycustreg.class);
		// With the backend's entries cleared, saving the edit fails with an error toast and
		// Mycustreg stays open.
		backend.entries.clear();
		click(gone, R.id.cmdcustsave);
		assertEquals("고객등록에러", toast());
		assertFalse(gone.isFinishing());
	}

	@Test
	public void adminEditsItsMembersEntry() {
		Norder lee = login("lee@hanbit.example", "01022223333");
		click(lee, R.id.pcmdaddr1);
		addEntry(next(lee, Mycust.class), "최고객", "종로");
		// The admin's list also shows the member's entry. After the admin's edit the entry keeps
		// F_SEQ 2, not the admin's own sequence 1.
		Norder boss = loginAdmin();
		click(boss, R.id.acmdaddr);
		Mycust list = next(boss, Mycust.class);
		((TableRow) table(list).getChildAt(0)).getChildAt(0).performLongClick();
		Mycustreg reg = next(list, Mycustreg.class);
		type(reg, R.id.txtname1, "최단골");
		click(reg, R.id.cmdcustsave);
		assertEquals("최단골", cell(next(reg, Mycust.class), 0, 1));
		assertEquals("2", backend.entries.get(0).get("F_SEQ"));
	}

	@Test
	public void entryWithMissingFieldsIsNotSaved() {
		Norder norder = loginAdmin();
		click(norder, R.id.acmdaddr);
		Mycust list = next(norder, Mycust.class);
		click(list, R.id.btncustreg);
		Mycustreg reg = next(list, Mycustreg.class);
		// Email is checked first. With email, company and name filled, the missing address is
		// reported next, and nothing reaches the backend.
		click(reg, R.id.cmdcustsave);
		assertEquals("이메일을 입력하세요", toast());
		type(reg, R.id.txtemail1, "a@b.example");
		type(reg, R.id.txtcompnm1, "거래처");
		type(reg, R.id.txtname1, "최고객");
		click(reg, R.id.cmdcustsave);
		assertEquals("주소를 입력하세요", toast());
		assertEquals(0, backend.entries.size());
		assertFalse(reg.isFinishing());
	}
}
