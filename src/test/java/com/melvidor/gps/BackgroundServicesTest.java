/*
 * Robolectric checks of the background machinery. They cover the services the application starts,
 * and Tcp's receivers and its ten-minute HB wake-up alarm, which exists only when the push flag
 * file does. They also cover BackService's foreground notification, its AssistService start and
 * twenty-minute REPORT alarm, and the boot receiver starting the push service. Each alarm, once
 * fired, must leave exactly one successor pending.
 */
package com.melvidor.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.baidu.push.example.BDPushReceiver;
import com.melvidor.gps.base.AssistService;
import com.melvidor.gps.base.BackService;
import com.melvidor.gps.base.BootBroadcastReceiver;
import com.melvidor.gps.base.Tcp;
import com.melvidor.gps.startact.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class BackgroundServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @Before
    public void setUp() {
        // Tcp.alarm is static, so it is reset before each test instead of keeping a value from an
        // earlier one.
        Tcp.alarm = false;
    }

    private ShadowAlarmManager.ScheduledAlarm onlyAlarm(String action) {
        // Exactly one alarm may be pending, and its PendingIntent must carry the given action.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(action, shadowOf(alarm.operation).getSavedIntent().getAction());
        return alarm;
    }

    @Test
    public void applicationStartsTcpAndBackService() {
        // The application is created before each test, and it must start Tcp first and BackService
        // second.
        assertEquals(Tcp.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        assertEquals(BackService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void tcpListensForHeartbeatAndPushSwitchAndSetsHeartbeatWhenPushIsOn() {
        TestSupport.open(WelcomeActivity.class); // the first run writes the push flag
        TestSupport.restart();
        long before = System.currentTimeMillis();
        // Flags 0 and start id 1, as for a first start.
        Robolectric.buildService(Tcp.class).create().startCommand(0, 1);
        for (String action : new String[]{"HB", "n365PUSH_ON", "n365PUSH_OFF", Intent.ACTION_TIME_TICK, Intent.ACTION_SCREEN_ON}) {
            assertTrue(action, shadowApp.hasReceiverForIntent(new Intent(action)));
        }
        ShadowAlarmManager.ScheduledAlarm alarm = onlyAlarm("HB");
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // The trigger must fall 600000 ms (ten minutes) after some moment between the two clock
        // readings that bracket the service start.
        assertTrue(alarm.triggerAtTime >= before + 600000 && alarm.triggerAtTime <= System.currentTimeMillis() + 600000);

        // each heartbeat sets the next one
        app.sendBroadcast(new Intent("HB"));
        // The receiver runs on the main looper, so the looper must be drained before the alarm is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        onlyAlarm("HB");
    }

    @Test
    public void tcpSetsNoHeartbeatWhenPushIsOff() {
        Robolectric.buildService(Tcp.class).create().startCommand(0, 1);
        // Without the first-run screen no push flag file is written, so no heartbeat alarm is set.
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void backServiceGoesForegroundStartsAssistAndReportsEveryTwentyMinutes() {
        // Drops the starts made by the application so that the next one read comes from
        // BackService.
        shadowApp.clearStartedServices();
        BackService service = Robolectric.buildService(BackService.class).create().get();
        assertEquals(8888, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(AssistService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        assertTrue(shadowApp.hasReceiverForIntent(new Intent("REPORT")));
        long first = onlyAlarm("REPORT").triggerAtTime;
        // 1200000 ms is twenty minutes, and the 2000 ms of slack covers the time between
        // scheduling and this reading.
        assertEquals(System.currentTimeMillis() + 1200000, first, 2000);

        // each REPORT sets the next one, so exactly one stays pending
        app.sendBroadcast(new Intent("REPORT"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(onlyAlarm("REPORT").triggerAtTime >= first);
    }

    @Test
    public void bootBroadcastStartsThePushService() {
        shadowApp.clearStartedServices();
        new BootBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = shadowApp.getNextStartedService();
        assertEquals(BDPushReceiver.class.getName(), started.getComponent().getClassName());
        // A missing extra would read as the default 0 and fail.
        assertEquals(1, started.getIntExtra("startType", 0));
    }
}
