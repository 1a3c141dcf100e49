/*
 * Checks a phone string against one fixed eleven-digit pattern; null gives false instead of
 * throwing.
 */
package com.example.common;

import java.util.regex.Pattern;

public class Common {
	// 手机号码:1开头的11位数字,第二位3-9
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean checkPhone(String phone) {
		return phone != null && PHONE.matcher(phone).matches();
	}
}
