// Host for the README's run command: starts the server stand-in, then starts the app from
// WelcomeActivity under Robolectric (run through JUnitCore), opens each screen the app asks for
// in turn, and prints the screens left open with their visible texts.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvidor.gps.startact.WelcomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

public final class Launcher {
    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("server.host", "127.0.0.1:" + StubServer.start(0));
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure f : result.getFailures()) System.out.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void start() {
            List<Activity> screens = new ArrayList<>();
            screens.add(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                screens.add(Robolectric.buildActivity(activityClass(next), next).setup().get());
                shadowOf(Looper.getMainLooper()).idle();
            }
            for (Activity a : screens) {
                if (a.isFinishing()) continue;
                System.out.println("Screen: " + a.getClass().getSimpleName());
                printTexts(a.getWindow().getDecorView());
            }
        }

        @SuppressWarnings("unchecked")
        private static Class<? extends Activity> activityClass(Intent intent) {
            try {
                return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        private static void printTexts(View v) {
            if (!v.isShown()) return;
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                System.out.println("  " + ((TextView) v).getText());
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
