/*
 * Startup screen that prepares shared settings and then routes the user on. onCreate reads the
 * saved login and first-run flags and copies the map type, MATCH and VIP values into Config. It
 * then picks the server base URL, does first-run setup and calls go2Next. go2Next sends the user
 * to PrivacyActivity until privacy has been accepted. Otherwise it sends them to LoginActivity,
 * AgentTreeActivity or BaseContentActivity, depending on the saved login state and user name, and
 * finishes this screen. onActivityResult runs the same routing again.
 */
package com.melvidor.gps.startact;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.base.BaseContentActivity;
import com.melvidor.gps.menuact.PrivacyActivity;
import com.melvidor.gps.titleact.AgentTreeActivity;
import com.melvidor.gps.util.ActivityCollector;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.FileUtils;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;
import com.melvidor.gps.widget.MProgressDilog;

import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

public class WelcomeActivity extends BaseActivity {

    private int advdate = 5;

    /**
     * Read once in onCreate; go2Next clears isLogin on the paths that lead to the login screen.
     */
    private boolean isLogin;
    private boolean isFrist;
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash);
        isLogin = preferenceUtil.getBoolean(Config.ISLOGIN);
        isFrist = preferenceUtil.getBoolean("isfrist");
        Config.GETADDR = false;
        mProgressDilog = new MProgressDilog(this);
        if (mProgressDilog != null) {
            mProgressDilog.dissmissProgressDilog();
        }
        Config.GETADDR = false;
        Config.mapType = preferenceUtil.getInt(Config.ZX_MAP_TYPE);
        Config.MATCH = preferenceUtil.getString(Config.MATCH);
        Config.VIP = preferenceUtil.getString(Config.VIP);
        // getzone runs before the test below, which reads Config.CountryZipCode, Config.LANG and
        // Config.ZONE.
        MapUtil.getzone(this);
        try {
            // Pick one of the servers at random for users in China
            if (Config.CountryZipCode.equals("CN") && Config.LANG.equals("chs") && Config.ZONE == 8) {
                Random rand = new Random();
                // rNum is an integer from 1 to 80, so each remainder from 0 to 3 occurs for 20
                // values and each of the four entries is chosen about a quarter of the time. For
                // example, 37 % 4 = 1 selects the second entry.
                int rNum = (int) (Math.random() * 80 + 1);
                if (rNum % 4 == 0) {
                    Config.SERVER_URL = "http://203.0.113.1/";
                } else if (rNum % 4 == 1) {
                    Config.SERVER_URL = "http://203.0.113.2/";
                } else if (rNum % 4 == 2) {
                    Config.SERVER_URL = "http://203.0.113.3/";
                } else if (rNum % 4 == 3) {
                    Config.SERVER_URL = "http://203.0.113.4/";
                } else {
                    Config.SERVER_URL = "http://203.0.113.4/";
                }
            } else {
                // Outside that country, language and zone, the last entry is always used.
                Config.SERVER_URL = "http://203.0.113.4/";
            }
            // The chosen base is passed through Config.server, and the result stays in
            // Config.SERVER_URL. Requests such as the password reset build on this base.
            Config.SERVER_URL = Config.server(Config.SERVER_URL);

            // Runs only on the first launch. The flag is saved so this block runs only once, the
            // alert mode starts at 1, and FileUtils.writepush is called.
            if (!isFrist) {
                preferenceUtil.putBoolean("isfrist", true);
                preferenceUtil.putInt(Config.ZX_ALERT_MODE, 1);
                FileUtils.writepush(this);
            }

            MelviDorApplication.getSharedPreferenceUtil().putString(Config.SERVER_URL, Config.SERVER_URL);
        } catch (Exception e) {
        }
        // Reached even when the server setup above threw, since its catch is empty, so routing
        // always happens.
        Config.BOOT = false;
        go2Next();
    }

    @SuppressWarnings("unused")
    private void setMap() {
        MapUtil.getzone(this);
        Config.mapType = preferenceUtil.getInt(Config.ZX_MAP_TYPE);
        if (Config.mapType == 0) {
            if (Config.ZONE != 8 && !Config.LANG.equals("chs") && !Config.LANG.equals("chi") && !Config.CountryZipCode.equals("CN")) {
                Config.mapType = 2;
            } else {
                Config.mapType = 4;
            }
        } else if (Config.mapType == 1) {
            Config.mapType = 4;
        }
        preferenceUtil.putInt(Config.ZX_MAP_TYPE, Config.mapType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        go2Next();
    }

    /**
     * 进入主页面
     */
    public void go2Next() {
        // Until "isprivacy" is stored as true, every launch goes to PrivacyActivity and nothing
        // else is checked.
        Boolean isprivacy = preferenceUtil.getBoolean("isprivacy");
        if (isprivacy) {
            try {
                if (isLogin) {
                    try {
                        // Guards against a phone clock that runs behind the server's date. Both
                        // calendars use GMT, and only the year, month and day of serverTime are
                        // replaced, so the difference is a whole number of days plus a few
                        // milliseconds. The time string must start as yyyy-MM-dd; a null device or
                        // a malformed string throws, and the check is skipped.
                        String currentTime = MelviDorApplication.currentDevice.time;
                        if (!currentTime.equals("") && !currentTime.equals("null") && !currentTime.equals(null)) {
                            Calendar toDay = Calendar.getInstance(TimeZone.getTimeZone("GMT0"));
                            Calendar serverTime = Calendar.getInstance(TimeZone.getTimeZone("GMT0"));
                            // set server time
                            int year = Integer.valueOf(currentTime.substring(0, 4));
                            int month = Integer.valueOf(currentTime.substring(5, 7));
                            int day = Integer.valueOf(currentTime.substring(8, 10));
                            serverTime.set(Calendar.YEAR, year);
                            serverTime.set(Calendar.MONTH, month - 1);
                            serverTime.set(Calendar.DAY_OF_MONTH, day);

                            long l = toDay.getTimeInMillis() - serverTime.getTimeInMillis();
                            // Division truncates toward zero. The same date gives a small negative
                            // difference and 0 days. A server date one day ahead gives about
                            // -86400000 ms and -1 days, which closes the app with the clock error.
                            long days = l / (1000 * 60 * 60 * 24);

                            // 系统时间相差24小时
                            if (days < 0) {
                                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.clock_err), Toast.LENGTH_SHORT).show();
                                finish();
                                return;
                            }
                        }
                    } catch (Exception e) {
                    }

                    // A saved user name that starts with "@" marks an agent account: Config.agent
                    // is set and the alert mode becomes 2.
                    userName = preferenceUtil.getString("userName");
                    if (userName.startsWith("@")) {
                        Config.agent = true;
                        preferenceUtil.putInt(Config.ZX_ALERT_MODE, 2);
                    }

                    // Config.agent is not reset here, so a true value left over from before also
                    // leads to the agent tree.
                    if (Config.agent) {
                        startActivityWithAnim(new Intent(WelcomeActivity.this, AgentTreeActivity.class));
                    } else {
                        MelviDorApplication.mInstance.isLogon = true;
                        // A positive ZX_LOCSIZE value lets a logged-in user go straight to the
                        // main content. Zero or less stops push and opens the login screen, with
                        // the saved user name passed as the userName extra.
                        int wechat = preferenceUtil.getInt(Config.ZX_LOCSIZE);
                        if (wechat > 0) {
                            startActivityWithAnim(new Intent(WelcomeActivity.this, BaseContentActivity.class));
                        } else {
                            PushManager.stopWork(WelcomeActivity.this);
                            isLogin = false;
                            Intent intent = new Intent(this, LoginActivity.class);
                            intent.putExtra("userName", userName);
                            startActivityWithAnim(intent);
                            finish();
                        }
                    }
                    finish();
                } else {
                    isLogin = false;
                    PushManager.stopWork(this);
                    startActivityWithAnim(new Intent(this, LoginActivity.class));
                    finish();
                }
            } catch (Exception e) {
                // Any exception during routing falls back to the login screen with push stopped.
                PushManager.stopWork(WelcomeActivity.this);
                startActivityWithAnim(new Intent(this, LoginActivity.class));
                finish();
            }
        } else {
            startActivityWithAnim(new Intent(WelcomeActivity.this, PrivacyActivity.class));
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the splash directly and reports the key as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
