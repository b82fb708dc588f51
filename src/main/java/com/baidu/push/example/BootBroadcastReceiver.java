/*
 * Receives broadcasts and compares the intent's action against a set of action strings. Only the
 * timezone-changed and locale-changed actions are tested, and neither match runs any code.
 */
package com.baidu.push.example;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootBroadcastReceiver extends BroadcastReceiver{
	/**
	 * Declaring these strings does not subscribe the receiver to anything; which broadcasts arrive
	 * depends on how the receiver is registered.
	 */
	static final String ACTION1 = "android.intent.action.BOOT_COMPLETED";
	static final String ACTION2 = "android.net.conn.CONNECTIVITY_CHANGE";
	static final String ACTION3 = "android.intent.action.MEDIA_MOUNTED";
	static final String ACTION4 = "android.intent.action.USER_PRESENT";
	static final String ACTION5 = "android.intent.action.ACTION_POWER_CONNECTED";
	static final String ACTION6 = "android.intent.action.ACTION_POWER_DISCONNECTED";
	static final String ACTION7 = "android.intent.action.SCREEN_OFF";
	static final String ACTION8 = "android.intent.action.SCREEN_ON";
	/**
	 * ACTION9 to ACTION11 are app-defined strings rather than platform actions.
	 */
	static final String ACTION9 = "com.melvidor.gps.RESTART";
	static final String ACTION10 = "com.melvidor.backcamera";
	static final String ACTION11 = "com.topin.backcam.RESTART";
	static final String ACTION12 = "android.intent.action.ACTION_PACKAGE_RESTARTED";
	static final String ACTION13 = "android.intent.action.ACTION_SHUTDOWN";
	static final String ACTION14 = "android.intent.action.TIMEZONE_CHANGED";
	final static String ACTION16 = "android.intent.action.LOCALE_CHANGED";
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// equals is called on the action itself, so the intent must carry a non-null action. For
		// example, TIMEZONE_CHANGED takes the first branch, LOCALE_CHANGED the second, and
		// SCREEN_ON matches neither and simply returns.
		if (intent.getAction().equals(ACTION14))
		{
		}
		else if (intent.getAction().equals(ACTION16))
		{
		}
	}
}
