/*
 * Resets a password. The user fills three fields, and pressing save checks connectivity and demo
 * mode. submitPhone then validates the input and sends a GET to the server's reset endpoint. The
 * response decides between a success message that closes the screen and a failure message. The
 * input fields and the save click come through ButterKnife binding, while the back link is wired
 * by hand in onCreate.
 */
package com.melvidor.gps.startact;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.util.ActivityCollector;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

public class ForgotActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by ButterKnife.bind in onCreate and null before that call, so they must not be read
     * earlier. They are package-visible because the binding class assigns them directly.
     */
    @BindView(R.id.etDevice)
    EditText etDevice;
    @BindView(R.id.etMom)
    EditText etMom;
    @BindView(R.id.etAc)
    EditText etAc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.forgot);

        TextView back = (TextView) findViewById(R.id.tViewBack);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Binding must come after setContentView because the views are looked up in the layout
        // that was just inflated.
        ButterKnife.bind(this);
    }

    @Override
    @OnClick({R.id.btnSave})
    public void onClick(View v) {
        // Only the save button is routed here; any other id falls through the switch with no
        // effect.
        switch (v.getId()) {
            case R.id.btnSave:
                if (isNetworkConnected(ForgotActivity.this)) {
                    // In demo mode no request is sent, and the same toast as for a missing network
                    // is shown.
                    if (!MelviDorApplication.demo) {
                        submitPhone();
                    } else {
                        Toast.makeText(getApplicationContext(),
                                UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(),
                            UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT)
                            .show();
                }
                break;
        }
    }

    private void submitPhone() {
        String device = etDevice.getText().toString().trim();
        String mom = etMom.getText().toString().trim();
        String ac = etAc.getText().toString().trim();

        // The empty check and the length check end with the same setting_failed toast, so the user
        // isn't told which field was wrong. For example, a device value of "ab" passes the empty
        // check but fails the minimum of 3.
        if (device.equals("") || mom.equals("") || ac.equals("")) {
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.setting_failed),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (device.length() < 3 || mom.length() < 3) {
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.setting_failed),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (ac.equals("")) {
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.input_error),
                    Toast.LENGTH_SHORT).show();

            if (mProgressDilog != null) {
                mProgressDilog.dissmissProgressDilog();
            }
            return;
        }
        String url;
        // The account field is sent as an imei parameter when it is exactly 15 characters long,
        // and as a login parameter otherwise; a 14-character entry, for example, goes as login.
        // Both variants add t=2 and the zone value from MapUtil.getzone.
        if (ac.length() == 15) {
            url = Config.SERVER_URL + "api_rstpw.php?imei=" + ac + "&d=" + device + "&m=" + mom + "&t=2&tm="
                    + MapUtil.getzone(ForgotActivity.this);
        } else {
            url = Config.SERVER_URL + "api_rstpw.php?login=" + ac + "&d=" + device + "&m=" + mom + "&t=2&tm="
                    + MapUtil.getzone(ForgotActivity.this);
        }
        IOUtils.log(getApplicationContext(), url);
        OkHttpUtils
                .get()
                .url(url)
                .addHeader("User-Agent", Config.AGENT)
                .build()
                .connTimeOut(12000)
                .readTimeOut(12000)
                .writeTimeOut(12000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Any transport failure passes 65 to IOUtils.ChangeIP and then shows the
                        // network error toast.
                        IOUtils.ChangeIP(65);
                        if (mProgressDilog != null) mProgressDilog.dissmissProgressDilog();
                        Toast.makeText(getApplicationContext(),
                                UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        IOUtils.log(getApplicationContext(), response);
                        // ChangeIP is called with 2 when at least 6 whole seconds have passed
                        // since Config.logTime. For example, 7 seconds gives 7 > 5 and triggers
                        // it, while 5.9 seconds gives 5 after integer division and does not.
                        if ((System.currentTimeMillis() - Config.logTime) / 1000 > 5) {
                            IOUtils.ChangeIP(2);
                        }
                        // A body of exactly 18 characters, or one containing "Err", is treated as
                        // a failure with no message; only the progress dialog is closed.
                        if ((response).length() == 18 || (response).contains("Err")) {
                            if (mProgressDilog != null) mProgressDilog.dissmissProgressDilog();
                        } else {
                            try {
                                // Expects a JSON object with a string "result", where "Y" means
                                // the reset was accepted. A body that is not such an object
                                // throws, is swallowed, and shows no toast.
                                JSONObject jsnobject = new JSONObject(response);
                                String result = jsnobject.getString("result");
                                if ("Y".equals(result)) {
                                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                                    // The screen closes only on success, so after a failure the
                                    // entered values stay on screen for a retry.
                                    ForgotActivity.this.finish();
                                } else {
                                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.setting_failed), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                            }

                            if (mProgressDilog != null) mProgressDilog.dissmissProgressDilog();
                        }

                    }
                });
    }

    /**
     * Returns true only when a context is given and an active network reports itself available. No
     * active network, or any exception, gives false.
     */
    private boolean isNetworkConnected(Context context) {
        if (context != null) {
            try {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                if (mNetworkInfo != null) {
                    return mNetworkInfo.isAvailable();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}
