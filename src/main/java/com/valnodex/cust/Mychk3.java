package com.valnodex.cust;

/**
 * 위치정보: shows its terms, and its button leads back to Member.
 */
public class Mychk3 extends Mychk1 {
	{
		terms = R.string.chk3;
	}
}
