/*
 * Static shortcuts to resources, display metrics, the package name and activity launching, each
 * reached through the context that MelviDorApplication.getContext returns.
 */
package com.melvidor.gps.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.melvidor.gps.MelviDorApplication;

public class UIUtils {
	public static Context getContext() {
		return MelviDorApplication.getContext();
	}

	public static Resources getResources() {
		return getContext().getResources();
	}

	public static int dip2px(int dip) {
		float density = getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest for positive values: 10dip at density
		// 2.75 gives 27.5 + 0.5, so 28px.
		return (int) (dip * density + 0.5f);
	}

	public static int px2dip(int px) {
		float density = getResources().getDisplayMetrics().density;
		return (int) (px / density + 0.5f);
	}

	public static String getString(int resId) {
		return getResources().getString(resId);
	}

	public static String getString(int resId, Object... formatArgs) {
		return getResources().getString(resId, formatArgs);
	}

	public static String getPackageName() {
		return getContext().getPackageName();
	}

	public static String[] getStringArray(int resid) {
		return getResources().getStringArray(resid);// 获取字符串数组
	}

	public static int getColor(int resid) {
		return getResources().getColor(resid);// 获取颜色
	}

	public static void startActivity(Intent intent) {
		getContext().startActivity(intent);
	}
}
