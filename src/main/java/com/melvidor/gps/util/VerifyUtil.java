/*
 * Checks that a string holds only ASCII letters and digits; empty passes.
 */
package com.melvidor.gps.util;

public class VerifyUtil {
	//正则表达式：只含字母和数字
	public static boolean check(String userName){
	    String regex="^[a-zA-Z0-9]*$";
	    return userName.matches(regex);
	}
}
