/*
 * Screen that sends a find (status 1) or stop (status 0) command for the current tracker to the
 * server's api_find.php endpoint. onCreate reads the device from the application and closes the
 * screen for unsupported models or expired service, warning when expiry is near. It also rotates
 * an optional banner through the shared Config.advno counter. Button taps reach onClick through
 * the generated view binding, which checks Config.state and connectivity before findOrStop issues
 * an asynchronous GET. Its callbacks report the outcome by toast and dismiss the progress dialog
 * opened before the request.
 */
package com.melvidor.gps.menuact;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.DrawableUtil;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;
import com.melvidor.gps.widget.MProgressDilog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

import org.json.JSONObject;

public class FindActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Taken from MelviDorApplication.currentDevice in onCreate; onClick later reads its imei for
     * the offline message.
     */
    private DeviceInfo device;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.find);

        mProgressDilog = new MProgressDilog(this);
        try {
            device = MelviDorApplication.currentDevice;
        } catch (Exception e) {
            return;
        }
        // Models whose code starts with "818" or equals "310P" get a not-supported toast, and the
        // screen closes before the banner and click listeners are set up.
        if (device.device.startsWith("818") || device.device.equals("310P")) {
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.not_support), Toast.LENGTH_SHORT).show();
            this.finish();
            return;
        }
        // A negative stop closes the screen, showing the expiry date and a renew prompt. A value
        // from 0 to 14 only shows the expiry date and lets the screen open. Any exception in this
        // block is swallowed, so the screen still opens.
        try {
            if (device.stop < 0) {
                Toast.makeText(getApplicationContext(), device.name + " " + UIUtils.getString(R.string.expire_time) + ":" + device.exp + "\n" + UIUtils.getString(R.string.renew), Toast.LENGTH_SHORT).show();
                this.finish();
                return;
            }
            if (device.stop <= 14) {
                Toast.makeText(getApplicationContext(), device.name + " " + UIUtils.getString(R.string.expire_time) + ":" + device.exp, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }

        ImageView banner = findViewById(R.id.banner);
        if (Config.ADV) {
            banner.setVisibility(View.VISIBLE);
        } else {
            banner.setVisibility(View.GONE);
        }

        TextView tViewBack = findViewById(R.id.tViewBack);
        tViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Wires btnConfirm and btnStop to onClick through FindActivity_ViewBinding; the back text
        // above is wired by hand instead.
        ButterKnife.bind(this);

        if (Config.ADV) {
            // Config.advno is static, so it counts openings of this screen across instances.
            // Starting from 0, the first opening shows ADV1, the second ADV2 and the third ADV3.
            // Each image is read from the "chat" data folder, and drawable a1 is set as the
            // background when the file is missing.
            Config.advno = Config.advno + 1;
            if (Config.advno == 1) {
                File file = new File(IOUtils.DataLoc(this, "chat") +

                        "/" + Config.ADV1);
                if (file.exists()) {
                    Bitmap b = DrawableUtil.getLoacalBitmap(file.toString());
                    banner.setImageBitmap(b);
                } else {
                    banner.setBackgroundResource(R.drawable.a1);
                }
            } else if (Config.advno == 2) {
                File file = new File(IOUtils.DataLoc(this, "chat") +

                        "/" + Config.ADV2);
                if (file.exists()) {
                    Bitmap b = DrawableUtil.getLoacalBitmap(file.toString());
                    banner.setImageBitmap(b);
                } else {
                    banner.setBackgroundResource(R.drawable.a1);
                }
            } else if (Config.advno == 3) {
                File file = new File(IOUtils.DataLoc(this, "chat") +

                        "/" + Config.ADV3);
                if (file.exists()) {
                    Bitmap b = DrawableUtil.getLoacalBitmap(file.toString());
                    banner.setImageBitmap(b);
                } else {
                    banner.setBackgroundResource(R.drawable.a1);
                }

                // the banner cycles through three images
                Config.advno = 0;
            }
        } else {
            banner.setVisibility(View.GONE);
        }
    }


    @Override
    @OnClick({R.id.btnConfirm, R.id.btnStop})
    public void onClick(View v) {
        // Both buttons pass the same guards. If Config.state is false, a toast shows the device
        // IMEI as offline. If there is no available network, a no-link toast is shown. Confirm
        // then sends status 1 and Stop sends status 0.
        switch (v.getId()) {
            case R.id.btnConfirm:
                if (!Config.state) {
                    Toast.makeText(getApplicationContext(), device.imei + " " + UIUtils.getString(R.string.offline), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (isNetworkConnected(this)) {
                    findOrStop(1);
                } else {
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnStop:
                if (!Config.state) {
                    Toast.makeText(getApplicationContext(), device.imei + " " + UIUtils.getString(R.string.offline), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (isNetworkConnected(this)) {
                    findOrStop(0);
                } else {
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends status, currentImei and the zone from MapUtil.getzone as query parameters. The
     * connect, read and write timeouts are 12000 ms each. The progress dialog shown first is
     * dismissed by whichever callback runs.
     */
    private void findOrStop(final int status) {
        mProgressDilog.showProgressDilog(null);
        String url = Config.SERVER_URL + "api_find.php?status=" + status + "&imei=" + MelviDorApplication.currentImei + "&tm=" + MapUtil.getzone(this);
        IOUtils.log(getApplicationContext(), url);
        OkHttpUtils
                .get()
                .url(url)
                .addHeader("User-Agent", Config.AGENT)
                .build()
                .connTimeOut(12000L)
                .readTimeOut(12000L)
                .writeTimeOut(12000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();

                        // On a transport failure IOUtils.ChangeIP is given 126, whereas a slow
                        // successful reply below passes 2.
                        IOUtils.ChangeIP(126);
                        if (mProgressDilog != null)
                            mProgressDilog.dissmissProgressDilog();
                    }

                    @Override
                    public void onResponse(String str, int id) {
                        IOUtils.log(getApplicationContext(), str);
                        // Integer division of the milliseconds elapsed since Config.logTime: 5999
                        // ms gives 5 and does nothing, while 6000 ms gives 6 and calls
                        // ChangeIP(2).
                        if ((System.currentTimeMillis() - Config.logTime) / 1000 > 5) {
                            IOUtils.ChangeIP(2);
                        }
                        // A reply of exactly 18 characters, or one containing "Err", ends the
                        // request quietly: the dialog closes and no toast appears.
                        if (str.length() == 18 || str.contains("Err")) {
                            if (mProgressDilog != null)
                                mProgressDilog.dissmissProgressDilog();
                            return;
                        }

                        // Expects a JSON object whose "result" is "Y" on success, and any other
                        // value shows the failure toast. Malformed JSON or a missing key throws
                        // and is swallowed, so no toast appears, though the dialog is still
                        // dismissed.
                        try {
                            JSONObject object = new JSONObject(str);
                            String result = object.getString("result");
                            if ("Y".equals(result)) {
                                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.setting_failed), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                        }
                        if (mProgressDilog != null)
                            mProgressDilog.dissmissProgressDilog();
                    }
                });
    }

    /**
     * Returns true only when an active network exists and reports itself available. A null
     * context, no active network or an exception from the system service all give false.
     */
    private boolean isNetworkConnected(Context context) {
        if (context != null) {
            try {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                if (mNetworkInfo != null) {
                    return mNetworkInfo.isAvailable();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Adds nothing beyond the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
