/*
 * Runs a background service that starts the push SDK's work and listens for screen, power,
 * connectivity, clock and app-defined broadcasts. While push is enabled it keeps a ten-minute
 * heartbeat going. InitHB takes a partial wake lock and, guarded by the static alarm flag, calls
 * setalarmwake to schedule an exact "HB" broadcast; the receiver then clears alarm and calls
 * InitHB again. Foreground mode and the first InitHB come from onStartCommand or an n365PUSH_ON
 * broadcast, while n365PUSH_OFF, a false readpush result or a cleared push flag stops the service.
 */
package com.melvidor.gps.base;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.StrictMode;

import com.baidu.android.pushservice.PushManager;
import com.baidu.push.example.Utils;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.FileUtils;
import com.melvidor.gps.util.IOUtils;

import java.util.TimeZone;

public class Tcp extends Service {
	Context mContext;
	public static Boolean charge = false;
	/**
	 * Static heartbeat guard: it is true once an HB alarm is scheduled, so repeated InitHB calls
	 * don't reschedule it; the HB broadcast clears it.
	 */
	public static Boolean alarm = false;
	public static String model = "";
	public static String net = "NULL";
	public static String imei = "";
	/**
	 * Tracks the screen state from SCREEN_ON and SCREEN_OFF broadcasts, and stays false until the
	 * first of them arrives.
	 */
	public static Boolean screen = false;
	PowerManager.WakeLock mWakeLock27;
	private static final String TAG = Tcp.class.getSimpleName();
	/**
	 * Channel id used by createNotificationChannel; the Notification.Builder calls repeat the same
	 * literal, so all of them must change together.
	 */
	private static final String channelID = "UpdateCheck_channel_id";
	private final static String channelName = "UpdateCheck_channelname";


	@Override
	public IBinder onBind(Intent paramIntent){

		return null;
	}

	@Override
	public void onCreate(){
		super.onCreate();
		IOUtils.log(getApplicationContext(), TAG + ": onCreate");
		mContext = this.getApplicationContext();
		try{
			// Passes the value looked up under api_key to the push SDK; any exception is swallowed
			// so the rest of onCreate still runs.
			PushManager.startWork(getApplicationContext(),
                    0,
                    Utils.getMetaValue(Tcp.this, "api_key"));
		}catch (Exception e){
		}
		try{
			// Lifts all StrictMode checks on the calling thread; onCreate runs on the main thread,
			// so blocking network or disk work there is no longer flagged.
			StrictMode.ThreadPolicy policy=new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}catch(Exception ee){
		}
		try{
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.setPriority(1000);
			intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
			intentFilter.addAction(Intent.ACTION_SCREEN_ON);
			intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
			intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
			intentFilter.addAction(Intent.ACTION_SHUTDOWN);
			// App-defined actions: HB is the heartbeat broadcast built in setalarmwake, and the
			// n365PUSH pair switches foreground push mode on and off.
			intentFilter.addAction("HB");
			intentFilter.addAction("n365PUSH_ON");
			intentFilter.addAction("n365PUSH_OFF");
			// TIME_TICK arrives once a minute, and the receiver uses it to check that this service
			// is still running.
			intentFilter.addAction(Intent.ACTION_TIME_TICK);
			// On API 33+ the receiver is registered as not exported, so other apps cannot deliver
			// the custom actions while system broadcasts still arrive.
			if (Build.VERSION.SDK_INT >= 33) {
				registerReceiver(alarmReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(alarmReceiver, intentFilter);
			}
		}catch (Exception e){
		}
	}

	private BroadcastReceiver alarmReceiver = new BroadcastReceiver(){
		public void onReceive(Context context, Intent intent){
			try{
				// Each branch compares the action and returns, so at most one branch runs per
				// broadcast.
				if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
					screen = true;
					// On API 26+ releaseWakeLock releases the heartbeat's wake lock.
					if (android.os.Build.VERSION.SDK_INT >= 26) {
						releaseWakeLock();
					} else {
						if ((mWakeLock != null) && (mWakeLock.isHeld())) {
							mWakeLock.release();
							mWakeLock = null;
						}
					}
					return;
				}
				if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
					screen = false;
					return;
				}
				// Power, shutdown and connectivity actions are received but only end the handler.
				if ((intent.getAction().equals("android.intent.action.ACTION_POWER_CONNECTED"))
						|| (intent.getAction().equals("android.intent.action.ACTION_POWER_DISCONNECTED"))) {
					return;
				}
				if ((intent.getAction().equals(Intent.ACTION_TIME_TICK))
						|| (intent.getAction().equals("android.intent.action.USER_PRESENT"))) {
					// restart this service if it is no longer running
					ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
					boolean isRuning = false;
					// isRuning stays false only if no running service entry carries this class
					// name; in that case the service is started again.
					for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
						if ("com.melvidor.gps.base.Tcp".equals(service.service.getClassName())) {
							isRuning = true;
						}
					}
					if (!isRuning) {
						Intent is = new Intent(context, Tcp.class);
						getApplicationContext().startService(is);
					}
					return;
				}
				if (intent.getAction().equals(Intent.ACTION_SHUTDOWN)) {
					return;
				}
				if (intent.getAction().equals("n365PUSH_ON")) {
					Config.BOOT = false;
					// Foreground mode starts only for a non-agent, non-demo session with push
					// enabled, and only on API 26+; otherwise the broadcast just clears BOOT.
					if ((!Config.agent)
							&& (!MelviDorApplication.demo)
							&& (MelviDorApplication.push)) {
						if (Build.VERSION.SDK_INT >= 26) {
							createNotificationChannel();
							Notification notification = new Notification.Builder(getApplicationContext(), "UpdateCheck_channel_id").build();
							// startForeground is given a non-zero id here.
							startForeground(1, notification);
							InitHB(89);
						}
					}

					return;
				}
				if (intent.getAction().equals("n365PUSH_OFF")) {
					Config.BOOT = false;
					// stopForeground(true) also removes the notification before the service stops
					// itself.
					stopForeground(true);
					Intent is = new Intent(Tcp.this, Tcp.class);
					getApplicationContext().stopService(is);
					return;
				}
				if (intent.getAction().equals("HB")) {
					// Each heartbeat clears the alarm flag and calls InitHB, which sets the next
					// alarm.
					alarm = false;
					// Example: HB fires ten minutes after setalarmwake; alarm goes false, InitHB
					// sees this, sets it true again and schedules the next HB.
					InitHB(36);
					return;
				}
				if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
					return;
				}
			}catch (Exception e){
			}
		}
	};

	private void createNotificationChannel(){
		try{
			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			// 创建通知渠道需要API级别26+
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
				// 创建一个NotificationChannel对象，重要性为低
				NotificationChannel channel = new NotificationChannel(channelID, channelName,
						NotificationManager.IMPORTANCE_LOW);
				// 注册通知渠道
				notificationManager.createNotificationChannel(channel);
			}
		}catch(Exception e){
		}
	}

	public boolean onUnbind(Intent paramIntent){
		return super.onUnbind(paramIntent);
	}

	public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2){
		try{
			// Starts foreground mode and the heartbeat when readpush reports true (API 26+ only);
			// otherwise it stops the service.
			if(FileUtils.readpush(Tcp.this)){
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
					// Android 8.0及以上,创建渠道
					createNotificationChannel();
					Notification notification = new Notification.Builder(getApplicationContext(), "UpdateCheck_channel_id").build();
					startForeground(1, notification);
					InitHB(88);
				}
			}else{
				stopForeground(true);
				Intent is = new Intent(Tcp.this, Tcp.class);
				getApplicationContext().stopService(is);
			}
		}catch(Exception e){
		}
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	public ComponentName startService(Intent paramIntent){
		return super.startService(paramIntent);
	}

	public void onDestroy(){
		IOUtils.log(getApplicationContext(), TAG + ": onDestroy");
		try{
			stopForeground(true);
			Intent is = new Intent(Tcp.this, Tcp.class);
			getApplicationContext().stopService(is);
		}catch(Exception e){
		}
		try{
			if (Build.VERSION.SDK_INT >= 23) {
				JobScheduler mJobScheduler = getSystemService(JobScheduler.class);
				JobInfo.Builder builder = new JobInfo.Builder(1024,
						new ComponentName(this, Tcp.class));
				builder.setPersisted(true);
				builder.setOverrideDeadline(1000);
				mJobScheduler.schedule(builder.build());
			} else if (Build.VERSION.SDK_INT >= 21) {
				JobScheduler mJobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
				JobInfo.Builder builder = new JobInfo.Builder(1024,
						new ComponentName(this, Tcp.class));
				builder.setPersisted(true);
				builder.setOverrideDeadline(1000);
				mJobScheduler.schedule(builder.build());
			}
		}catch(Exception e){
		}
		// With push still on, the service is started again right away, so destroying it does not
		// end the heartbeat cycle.
		if(MelviDorApplication.push){
			try{
				Intent intent = new Intent();
				intent.setClass(Tcp.this, Tcp.class);
				startService(intent);
			}catch (Exception e){
			}
		}
		super.onDestroy();
	}

	public static String getCurrentTimeZone() {
		TimeZone tz = TimeZone.getDefault();
		// Only the raw offset is used, so daylight saving time is not reflected in the result.
		return createGmtOffsetString(true, true, tz.getRawOffset());
	}

	public static String createGmtOffsetString(boolean includeGmt, boolean includeMinuteSeparator, int offsetMillis) {
		StringBuilder builder = null;
		try{
			// Example: -12600000 ms gives -210 minutes, sign '-', 210 / 60 = 3 and 210 % 60 = 30,
			// so the result is "GMT-03:30"; integer division drops any leftover seconds.
			int offsetMinutes = offsetMillis / 60000;
			char sign = '+';
			if (offsetMinutes < 0) {
				sign = '-';
				offsetMinutes = -offsetMinutes;
			}
			// A capacity of 9 fits the longest form, "GMT+hh:mm".
			builder = new StringBuilder(9);
			if (includeGmt) {
				builder.append("GMT");
			}
			builder.append(sign);
			appendNumber(builder, 2, offsetMinutes / 60);
			if (includeMinuteSeparator) {
				builder.append(':');
			}
			appendNumber(builder, 2, offsetMinutes % 60);
		}catch (Exception e){
		}

		return builder.toString();
	}

	private static void appendNumber(StringBuilder builder, int count, int value) {
		try{
			String string = Integer.toString(value);
			// Pads with zeros up to count digits, so value 5 with count 2 gives "05"; values
			// already count digits long or longer get no padding.
			for (int i = 0; i < count - string.length(); i++) {
				builder.append('0');
			}
			builder.append(string);
		}catch (Exception e){
		}
	}

	private PowerManager.WakeLock mWakeLock;

	private void setalarmwake(int j){
		try{
			AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
			Intent intent = new Intent("HB");
			// The fixed request code and the same action make each call match the previous
			// PendingIntent, so cancel removes any pending HB and at most one stays scheduled.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 2, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			mgr.cancel(pendingIntent);
			// RTC_WAKEUP wakes the device at the wall-clock time 600000 ms (ten minutes) ahead;
			// the exact, idle-allowed variant is used where the API level offers it.
			if (Build.VERSION.SDK_INT >= 23) {
				mgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 600000, pendingIntent);
			}else{
				if (Build.VERSION.SDK_INT >= 19) {
					mgr.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 600000, pendingIntent);
				}else{
					mgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 600000, pendingIntent);
				}
			}
			// The wake lock from InitHB is held only while the alarm is being scheduled and is
			// released here.
			if ((mWakeLock != null) && (mWakeLock.isHeld())) {
				mWakeLock.release();
				mWakeLock = null;
			}
		}catch (Exception e){
		}
	}

	private final static String wakeLockTag = TAG;

	/**
	 * Takes the wake lock before scheduling so the device can't sleep between the HB broadcast and
	 * the next alarm. If an alarm is already pending, it releases the lock at once, and with push
	 * off it stops the service instead.
	 */
	private void InitHB(int age){
		String mode = Config.ZX_ALERT_MODE;

		try{
			if (MelviDorApplication.push) {
				if (mWakeLock == null){
					PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
					mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, wakeLockTag);
					mWakeLock.acquire();
				}
				// The static alarm flag is cleared on each heartbeat, so the alarm is scheduled
				// again when the heartbeat arrives.
				if(!alarm){
					alarm = true;
					setalarmwake(1);
				}else if ((mWakeLock != null) && (mWakeLock.isHeld())) {
					mWakeLock.release();
					mWakeLock = null;
				}
			}else{
				stopForeground(true);
				Intent is = new Intent(Tcp.this, Tcp.class);
				getApplicationContext().stopService(is);
			}
		}catch (Exception e){
		}
	}

	/**
	 * Does nothing when no lock is held; nulling the field lets InitHB acquire a fresh lock next
	 * time.
	 */
	public void releaseWakeLock(){
		try{
			// mWakeLock, taken in InitHB, is released here.
			if ((mWakeLock != null) && (mWakeLock.isHeld())) {
				mWakeLock.release();
				mWakeLock = null;
			}
		}catch(Exception e){
		}

	}

}
