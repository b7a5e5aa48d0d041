/*
 * Covers Member in its two modes: sign-up, reached from MyActivity, and my info, reached from
 * Norder by a logged-in member. fill completes every sign-up field, picking the address through
 * Postno, so each check can undo one field and see which toast stops the sign-up. The backend's
 * member list shows whether a save inserted a member, updated one, or did nothing.
 */
package com.valnodex.cust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 3, 4 and 5: sign up, the terms, my info. */
public class MemberTest extends Screens {

	static Member signUpScreen() {
		MyActivity start = Robolectric.buildActivity(MyActivity.class).setup().get();
		click(start, R.id.btnmember);
		return next(start, Member.class);
	}

	/** Picks the first row that Postno lists for a road name and building number. */
	static void pickAddress(Postno postno, String road, String bungi) {
		type(postno, R.id.txtpdong, road);
		type(postno, R.id.txtpbungi, bungi);
		click(postno, R.id.pcmdaddr);
		// Column 3 of a row holds the full address, and tapping it returns that row to the opener.
		TableRow row = (TableRow) ((TableLayout) postno.findViewById(R.id.TableLayout1)).getChildAt(0);
		row.getChildAt(3).performClick();
		// idle lets the opener apply the result before the caller reads its fields.
		idle();
	}

	static void fill(Member member) {
		type(member, R.id.txtemail, "kim@newco.example");
		type(member, R.id.txthpno, "01055556666");
		// The password has eight letters and digits, inside the 6 to 16 character rule that
		// sign-up checks.
		type(member, R.id.txtpwd, "secret77");
		type(member, R.id.txtcompnm, "새회사");
		type(member, R.id.txtname, "김신입");
		type(member, R.id.txttelno, "0212345678");
		click(member, R.id.txtdong);
		pickAddress(next(member, Postno.class), "서초대로", "396");
		type(member, R.id.n_addr_detail, "2층");
		// All three agreement boxes are ticked here; eachMissingFieldStopsTheSignUp unticks one of
		// them.
		for (int id : new int[] { R.id.chk1, R.id.chk2, R.id.chk3 }) ((CheckBox) member.findViewById(id)).setChecked(true);
	}

	@Test
	public void signUpLogsInAndOpensNorder() {
		Member member = signUpScreen();
		assertEquals("가입", text(member, R.id.mcmdorder));
		assertEquals("회원가입", text(member, R.id.txthead));
		fill(member);
		assertEquals("서초2동", text(member, R.id.txtdong));
		assertEquals("서울특별시 서초구 서초대로 396", text(member, R.id.txtaddr));

		// In sign-up mode, saving also logs the new member in and opens Norder with that member.
		click(member, R.id.mcmdorder);
		Norder norder = next(member, Norder.class);
		assertEquals("회원가입되었습니다", toast());
		assertEquals("김신입", text(norder, R.id.n_name));
		assertEquals("새회사", text(norder, R.id.d_comp));
		assertEquals("서초2동", text(norder, R.id.n_cust_addrdongnm1));
		assertEquals("2층", text(norder, R.id.n_addr_detail));

		// Logging in again with the same email and phone finds the new member.
		Norder again = login("kim@newco.example", "01055556666");
		assertEquals("김신입", text(again, R.id.n_name));
		assertEquals("secret77", MyActivity.F_CUST_PWD);

		// Signing up a second time with the same details is refused.
		Member twice = signUpScreen();
		fill(twice);
		click(twice, R.id.mcmdorder);
		assertEquals("회원으로 가입되어 있습니다", toast());
	}

	@Test
	public void eachMissingFieldStopsTheSignUp() {
		Member member = signUpScreen();
		fill(member);
		((CheckBox) member.findViewById(R.id.chk2)).setChecked(false);
		click(member, R.id.mcmdorder);
		assertEquals("개인정보취급방법을 체크하세요", toast());

		((CheckBox) member.findViewById(R.id.chk2)).setChecked(true);
		type(member, R.id.txtname, "");
		click(member, R.id.mcmdorder);
		assertEquals("이름을 입력하세요", toast());

		type(member, R.id.txtname, "김신입");
		type(member, R.id.txtpwd, "12345");
		click(member, R.id.mcmdorder);
		// Five characters is below the minimum of six.
		assertEquals("비밀번호를 입력하세요 (6~16자의 영문대소문자 숫자가능)", toast());

		// Korean letters are refused even at a valid length.
		type(member, R.id.txtpwd, "비밀번호123");
		click(member, R.id.mcmdorder);
		assertEquals("비밀번호를 입력하세요 (6~16자의 영문대소문자 숫자가능)", toast());

		// Only the three seeded members remain, so none of the failed attempts posted a member.
		assertEquals(3, backend.members.size());
		assertNull(shadowOf(member).getNextStartedActivity());
	}

	@Test
	public void termsScreensLeadBackToMemberInItsMode() {
		int[][] pairs = { { R.id.btnchk1, R.string.chk1 }, { R.id.btnchk2, R.string.chk2 }, { R.id.btnchk3, R.string.chk3 } };
		Class<?>[] screens = { Mychk1.class, Mychk2.class, Mychk3.class };
		// Each terms button finishes Member. The terms screen's exit opens a new Member, which is
		// still in sign-up mode.
		for (int i = 0; i < 3; i++) {
			Member member = signUpScreen();
			click(member, pairs[i][0]);
			assertTrue(member.isFinishing());
			@SuppressWarnings("unchecked")
			Mychk1 terms = next(member, (Class<Mychk1>) screens[i]);
			assertEquals(terms.getString(pairs[i][1]), text(terms, R.id.txtterms));
			click(terms, R.id.cmdexit1);
			assertEquals("가입", text(next(terms, Member.class), R.id.mcmdorder));
		}
	}

	@Test
	public void myInfoShowsTheMemberAndSavesChanges() {
		Norder norder = login("lee@hanbit.example", "01022223333");
		click(norder, R.id.ncmdinfo);
		Member member = next(norder, Member.class);

		assertEquals("내정보", text(member, R.id.txthead));
		assertEquals("수정", text(member, R.id.mcmdorder));
		assertEquals("lee@hanbit.example", text(member, R.id.txtemail));
		assertEquals("이영희", text(member, R.id.txtname));
		assertEquals("영업부", text(member, R.id.txtdeptnm));
		assertEquals("삼성1동", text(member, R.id.txtdong));
		assertEquals("3층", text(member, R.id.n_addr_detail));
		assertEquals("427", text(member, R.id.txtbungi));
		// My info mode loads the saved values into the fields, including the bank spinner's
		// position and the grouped cash with a leading space.
		assertEquals(2, ((Spinner) member.findViewById(R.id.txtbank)).getSelectedItemPosition());
		assertEquals(" 010-1234-5678-01", text(member, R.id.txtdepno));
		assertEquals(" 20,000", text(member, R.id.txtamt));
		assertEquals("hanbit02", text(member, R.id.txtpwd));
		assertTrue(((CheckBox) member.findViewById(R.id.chk3)).isChecked());
		// For a member who is not the admin, the admin button has zero width.
		assertEquals(0, member.findViewById(R.id.mcmdadmin).getLayoutParams().width);

		type(member, R.id.txthpno, "01022223333");
		type(member, R.id.txtname, "이영수");
		type(member, R.id.n_addr_detail, "4층");
		click(member, R.id.mcmdorder);

		// Saving in my info mode updates the member and goes back to Norder with the changes.
		Norder changed = next(member, Norder.class);
		assertEquals("회원정보가 수정되었습니다", toast());
		assertEquals("이영수", text(changed, R.id.n_name));
		assertEquals("4층", text(changed, R.id.n_addr_detail));
		assertEquals("삼성1동", text(changed, R.id.n_cust_addrdongnm1));
		assertEquals("427", text(changed, R.id.txtbungi1));
		// The backend stores the dong in a form that differs from the label shown. The member
		// count stays 3, so this was an update, not an insert.
		assertEquals("삼성동", backend.members.get(1).get("F_CUST_ADDRDONGNM1"));
		assertEquals(3, backend.members.size());
	}

	@Test
	public void myInfoNeedsAMember() {
		Norder norder = loginAdmin();
		// Clearing F_CUST_ID makes Norder treat the user as not signed up.
		MyActivity.F_CUST_ID = "";
		click(norder, R.id.ncmdinfo);
		assertEquals("회원가입 후 사용하실 수 있습니다", toast());
		assertNull(shadowOf(norder).getNextStartedActivity());
	}

	@Test
	public void cancelGoesBackByMode() {
		Member signUp = signUpScreen();
		// Cancel goes to MyActivity from sign-up and to Norder from my info.
		click(signUp, R.id.mcmdcancel);
		next(signUp, MyActivity.class);

		Norder norder = loginAdmin();
		click(norder, R.id.ncmdinfo);
		Member myInfo = next(norder, Member.class);
		click(myInfo, R.id.mcmdcancel);
		next(myInfo, Norder.class);
	}
}
