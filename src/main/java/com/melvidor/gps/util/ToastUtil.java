/*
 * Shows text messages as toasts, where l and s reuse one shared toast so a new message replaces
 * the current text. Each of those calls drops the pending cancel and posts a new one. show builds
 * a separate toast every time.
 */
package com.melvidor.gps.util;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

public class ToastUtil {
	private static Handler mHandler=new Handler();
	private static Toast mToast;

	private static Runnable cancelTask=new Runnable() {

		@Override
		public void run() {
			mToast.cancel();
		}
	};
	
	public static void l(Context context, String msg){
		// Dropping the earlier cancel extends the display, so l calls at 0 and 1500 ms close the
		// toast at 3500 ms.
		mHandler.removeCallbacks(cancelTask);
		if(mToast!=null){
			mToast.setText(msg);
		}else{
			// The delayed cancel posted below runs only after mToast is assigned, because posted
			// tasks run later on the handler's thread.
			mToast=Toast.makeText(context, msg, Toast.LENGTH_LONG);
		}
		mHandler.postDelayed(cancelTask, 2000);
		mToast.show();
		
	}
	
	public static void s(Context context, String msg){
		mHandler.removeCallbacks(cancelTask);
		if(mToast!=null){
			mToast.setText(msg);
		}else{
			mToast=Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		}
		mHandler.postDelayed(cancelTask, 1000);
		mToast.show();
	}
	
	public static void show(Context context, String msg){
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		LinearLayout layout = (LinearLayout) toast.getView();
		if(layout!=null){
			ImageView img = new ImageView(context);
			// Index 0 places the image ahead of the toast's existing views.
			layout.addView(img, 0);
		}
		toast.show();
	}
}
