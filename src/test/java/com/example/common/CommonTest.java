/*
 * Checks that checkPhone accepts only eleven digits that start with 1 followed by 3 to 9. It must
 * reject a 2 in second place, a wrong first digit, ten or twelve digits, a letter and the empty
 * string.
 */
package com.example.common;

import static org.junit.Assert.*;

import org.junit.Test;

public class CommonTest {
	@Test
	public void checkPhoneTakesOnlyElevenDigitMobileNumbers() {
		assertTrue(Common.checkPhone("13800138000"));
		assertTrue(Common.checkPhone("19912345678"));
		assertFalse(Common.checkPhone("12800138000"));
		assertFalse(Common.checkPhone("23800138000"));
		assertFalse(Common.checkPhone("1380013800"));
		assertFalse(Common.checkPhone("138001380001"));
		assertFalse(Common.checkPhone("1380013800a"));
		assertFalse(Common.checkPhone(""));
	}
}
