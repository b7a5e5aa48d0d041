package com.valnodex.cust;

/**
 * 개인정보취급방법: shows its terms, and its button leads back to Member.
 */
public class Mychk2 extends Mychk1 {
	{
		terms = R.string.chk2;
	}
}
