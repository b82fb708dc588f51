/*
 * Screen for changing the account password, working in two modes chosen by Config.agent. For a
 * regular account, onCreate fills the email and phone fields from Config and then from the server
 * via read_data. onClick checks the inputs in a fixed order before calling submitData. In agent
 * mode those fields are disabled and hidden, and only the passwords are checked. Both modes
 * compare the old password with the stored "passWord" preference before any request, and on a "Y"
 * result the new password is saved and the user is sent to LoginActivity.
 */
package com.melvidor.gps.titleact;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.startact.LoginActivity;
import com.melvidor.gps.util.ActivityCollector;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.NetUtil;
import com.melvidor.gps.util.UIUtils;
import com.melvidor.gps.widget.MProgressDilog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The submit button reaches onClick through the generated binding's listener, which switches on
 * the view id.
 */
public class ChangePswActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.et_old_psw)
    EditText etOldPsw;
    @BindView(R.id.et_new_psw)
    EditText etNewPsw;
    @BindView(R.id.et_confirm_psw)
    EditText etConfirmPsw;
    /**
     * etDevice holds an email address: onClick requires both '@' and '.' in it.
     */
    @BindView(R.id.etDevice)
    EditText etDevice;
    /**
     * etMom holds a phone number; onClick needs at least three characters in it.
     */
    @BindView(R.id.etMom)
    EditText etMom;
    @BindView(R.id.tvpw) TextView tvpw;
    @BindView(R.id.lpw1) LinearLayout lpw1;
    @BindView(R.id.lpw2) LinearLayout lpw2;
    TextView tvDevices;
    Boolean recover = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.change_psw);
        TextView btback = (TextView) findViewById(R.id.tViewBack);
        // The back view is hidden and its listener does nothing, so the screen closes only through
        // onBackPressed or a successful change.
        btback.setVisibility(View.INVISIBLE);
        btback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        // Binding comes after setContentView because the generated binding searches the decor view
        // and throws if a required id is missing.
        ButterKnife.bind(this);
        // The dialog starts dismissed. read_data shows it, and every path after that dismisses it.
        mProgressDilog = new MProgressDilog(this);
        if (mProgressDilog != null) {
            mProgressDilog.dissmissProgressDilog();
        }
        tvDevices = (TextView) findViewById(R.id.tvDevices);
        if (!Config.agent) {
            String userName = preferenceUtil.getString("userName");
            tvDevices.setText(userName + " " + UIUtils.getString(R.string.chg_pwd));
            // Config values are copied in only when they are not the text "null". read_data may
            // then replace them with what the server holds.
            if (!Config.mobile.toString().equals(null) && !Config.mobile.toString().equals("null")) {
                etMom.setText(Config.mobile);
            }
            if (!Config.email.toString().equals(null) && !Config.email.toString().equals("null")) {
                etDevice.setText(Config.email);
            }
            // Without a network, the fields keep only the Config values and no request is made.
            if (isNetworkConnected(ChangePswActivity.this))
                read_data();
        }else {
            // Agent mode titles the screen with Config.PW, locks the email and phone fields, and
            // hides tvpw, lpw1 and lpw2. The agent request built in submitData carries neither
            // field.
            tvDevices.setText(Config.PW + " " + UIUtils.getString(R.string.chg_pwd));
            etDevice.setEnabled(false);
            etMom.setEnabled(false);
            tvpw.setVisibility(View.GONE);
            lpw1.setVisibility(View.GONE);
            lpw2.setVisibility(View.GONE);
        }
    }

    private void read_data() {
        // Shown here, then dismissed on the error path and on every response path below, including
        // parse failures.
        mProgressDilog.showProgressDilog(null);
        String url=null;
        String username = preferenceUtil.getString("userName");
        int loginMode = preferenceUtil.getInt(Config.ZX_LOGIN_MODE);
        // Login mode 0 sends the user name as login and mode 1 sends it as imei; any other mode
        // leaves url null.
        if (loginMode == 0) {
            url = Config.SERVER_URL + "api_getcpw.php?login=" + username + "&tm=" + MapUtil.getzone(ChangePswActivity.this);
        } else if (loginMode == 1) {
            url = Config.SERVER_URL + "api_getcpw.php?imei=" + username+ "&tm=" +MapUtil.getzone(ChangePswActivity.this);
        }
        // Start time of the request, which onResponse compares against to detect a reply slower
        // than five seconds.
        Config.logTime= System.currentTimeMillis();
        IOUtils.log(getApplicationContext(), url);
        OkHttpUtils.get()
                .url(url)
                .addHeader("User-Agent", Config.AGENT)
                .build()
                .connTimeOut(15000)
                .readTimeOut(15000)
                .writeTimeOut(15000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if (mProgressDilog != null) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                        // A failed request only dismisses the dialog and calls
                        // IOUtils.ChangeIP(1); the fields keep their current text.
                        IOUtils.ChangeIP(1);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        IOUtils.log(getApplicationContext(), response);
                        // Elapsed whole seconds since Config.logTime. For example, a reply after
                        // 6200 ms gives 6, which is over 5 and calls ChangeIP(2).
                        if (((System.currentTimeMillis() -  Config.logTime) / 1000) > 5) {
                            IOUtils.ChangeIP(2);
                        }
                        // A reply of exactly 18 characters, or one containing "Err", is taken as
                        // no data, and only the dialog is dismissed.
                        if (response.length() == 18 || response.contains("Err")) {
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                        } else {
                            try {
                                // Expects a JSON array whose first object has devicetel and
                                // montel. Both are read before any field is set, so a missing key
                                // or other shape throws and leaves both fields unchanged.
                                JSONArray jsonarray = new JSONArray(response);
                                JSONObject jsonobject = jsonarray.getJSONObject(0);
                                String email = jsonobject.getString("devicetel");
                                String tel1 = jsonobject.getString("montel");
                                // devicetel is used only when it contains '@'. It is then trimmed
                                // into etDevice if longer than 4 characters, otherwise the field
                                // is cleared, so "a@b" empties it.
                                if (email.indexOf("@") > -1) {
                                    if (email.length() > 4) {
                                        etDevice.setText(email.trim());
                                    } else {
                                        etDevice.setText("");
                                    }
                                }
                                // montel fills etMom only when its trimmed form has at least three
                                // characters and is not "null". For example, "  12 " is five long
                                // but trims to "12", so the field is cleared.
                                if (tel1.length() >= 3) {
                                    if (tel1.trim().length() >= 3 && !tel1.equals("null") && !tel1.equals(null)) {
                                        etMom.setText(tel1.trim());
                                    } else {
                                        etMom.setText("");
                                    }
                                } else {
                                    etMom.setText("");
                                }
                            } catch (Exception e) {
                            }
                            // Reached both after success and after a swallowed parse error.
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                        }
                    }
                });
    }


    @Override
    public void onBackPressed() {
         // When the stored password is "123456", back closes the screen only in agent or demo
         // mode; otherwise the press does nothing. Any other stored password lets back close it.
         if (preferenceUtil.getString("passWord").equals("123456")) {
             if (Config.agent||MelviDorApplication.demo) {
                 finish();
             }
         }else {
             finish();
         }
    }

    @OnClick(R.id.btnSubmit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // In demo mode nothing is submitted; only the demo_ns message appears.
                if (MelviDorApplication.demo == false) {
                    if (!Config.agent) {
                        String etEmail = etDevice.getText().toString().trim();
                        String etTel=etMom.getText().toString().trim();
                        // Non-agent checks run in this order, each stopping at the first failure
                        // with its own toast. They are: email and phone present, minimum lengths,
                        // new password not "123456", no listed special characters, '.' in the
                        // email, all three password fields filled, new equal to confirm, old equal
                        // to the stored password, and network present.
                        if (etEmail.equals("")||etTel.equals("")){
                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.find_pw), 0).show();
                            return;
                        }
                        String oldPsw = etOldPsw.getText().toString().trim();
                        String newPsw = etNewPsw.getText().toString().trim();
                        String confirmPsw = etConfirmPsw.getText().toString().trim();

                        if (etEmail.indexOf("@") < 0 || etEmail.length() < 6 || etTel.length()<3 ||newPsw.length()<5) {
                            Toast.makeText(getApplicationContext(),UIUtils.getString(R.string.input_error) + "!", Toast.LENGTH_SHORT).show();
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                            return;
                        }
                        if (newPsw.equals("123456")){
                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.chg_pwd_hint) + "!", Toast.LENGTH_SHORT).show();
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                            return;
                        }

                        // The class lists ASCII punctuation such as # $ % & and the space, plus
                        // full-width CJK punctuation. Finding any of them in the new password,
                        // email or phone rejects the input, so "ab#123" is refused.
                        String regex = "[`~*#&!$%^&()=|{}':;'\\[\\]<>/?~！#￥%……&*（）——|{}【】‘；：”“’。，、\\？ ]";
                        Pattern p = Pattern.compile(regex);
                        Matcher m = p.matcher(newPsw);
                        Matcher n = p.matcher(etEmail);
                        Matcher t = p.matcher(etTel);

                        if (t.find()||m.find()||n.find()){
                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.spec_error), 0).show();
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                            return;
                        }

                        // This step adds the need for a '.' in the email, so "a@bcdef" fails here
                        // after passing the length check.
                        if (etEmail.indexOf("@") < 0 || etEmail.indexOf(".") < 0) {
                            Toast.makeText(getApplicationContext(),UIUtils.getString(R.string.input_error) + "!!!", Toast.LENGTH_SHORT).show();
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                            return;
                        }

                        // The old password is matched against the locally stored one, so a
                        // mismatch shows password_error without any request.
                        if (!TextUtils.isEmpty(oldPsw) && !TextUtils.isEmpty(newPsw) && !TextUtils.isEmpty(confirmPsw)) {
                            if (newPsw.equals(confirmPsw)) {
                                String pwSave = preferenceUtil.getString("passWord");
                                if (pwSave.equals(oldPsw)) {
                                    if (isNetworkConnected(ChangePswActivity.this)) {
                                        // submitData reads the email and phone from the fields
                                        // again on its own.
                                        submitData(oldPsw, newPsw, 1);
                                    } else {
                                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.password_error), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.compare_input_error), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(),UIUtils.getString(R.string.empty_error), Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        // The agent path only checks that new and confirm are filled and match,
                        // and that old equals the stored password. An empty old password passes
                        // only if the stored one is empty too.
                        String oldPsw = etOldPsw.getText().toString().trim();
                        String newPsw = etNewPsw.getText().toString().trim();
                        String confirmPsw = etConfirmPsw.getText().toString().trim();
                        if (!TextUtils.isEmpty(newPsw) && !TextUtils.isEmpty(confirmPsw)) {
                            if (newPsw.equals(confirmPsw)) {
                                String pwSave = preferenceUtil.getString("passWord");
                                if (pwSave.equals(oldPsw)) {
                                    if (isNetworkConnected(ChangePswActivity.this)) {
                                        submitData(oldPsw, newPsw, 2);
                                    } else {
                                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.password_error), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.compare_input_error), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(),UIUtils.getString(R.string.empty_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.demo_ns), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Builds the change request from the given passwords and from the email and phone read again
     * from the fields, then sends it. On success it updates the stored password and Config and
     * moves to LoginActivity.
     */
    private void submitData(String oldPsw, String newPsw,int i) {
        String username = preferenceUtil.getString("userName");
        int loginMode = preferenceUtil.getInt(Config.ZX_LOGIN_MODE);
        String url=null;
        String etEmail = etDevice.getText().toString().trim();
        String tel1=etMom.getText().toString().trim();
        if (!Config.agent) {
            if (loginMode == 0) {
                // The passwords, email and phone go through NetUtil.toURLEncoded, while the user
                // name goes in unchanged. It is sent under login for mode 0 or under imei for mode
                // 1.
                url = Config.SERVER_URL + "api_cpw.php?login=" + username + "&pw=" + NetUtil.toURLEncoded(oldPsw) + "&npw=" + NetUtil.toURLEncoded(newPsw) + "&dno=" + NetUtil.toURLEncoded(etEmail) + "&mon=" + NetUtil.toURLEncoded(tel1) + "&tm=" + MapUtil.getzone(ChangePswActivity.this);
            } else if (loginMode == 1) {
                url = Config.SERVER_URL + "api_cpw.php?imei=" + username + "&pw=" + NetUtil.toURLEncoded(oldPsw) + "&npw=" + NetUtil.toURLEncoded(newPsw) + "&dno=" + NetUtil.toURLEncoded(etEmail) + "&mon=" + NetUtil.toURLEncoded(tel1)+ "&tm=" + MapUtil.getzone(ChangePswActivity.this);
            }
        }else{
            // Agent requests go to api_agpw.php with Config.PW as login and Config.alevel as typ,
            // and carry only the two passwords. When Config.PW is empty, url stays null.
            String lx=Config.alevel;
            if (!Config.PW.equals("")){
                url = Config.SERVER_URL + "api_agpw.php?login=" + Config.PW + "&typ=" + lx+ "&pw=" + NetUtil.toURLEncoded(oldPsw)+"&npw="+NetUtil.toURLEncoded(newPsw)+"&tm=" + MapUtil.getzone(ChangePswActivity.this);
            }
        }
        // passwords are masked before the URL is logged
        IOUtils.log(getApplicationContext(), url == null ? null : url.replaceAll("pw=[^&]*", "pw=***"));
            // Same request pattern as read_data, but with 12000 ms connect, read and write
            // timeouts.
            OkHttpUtils.get()
                    .url(url)
                    .addHeader("User-Agent", Config.AGENT)
                    .build()
                    .connTimeOut(12000)
                    .readTimeOut(12000)
                    .writeTimeOut(12000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            // On a transport error, IOUtils.ChangeIP(3) is called and a net_error
                            // toast is shown; nothing is saved.
                            IOUtils.ChangeIP(3);
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int i) {
                            IOUtils.log(getApplicationContext(), response);
                            // Same five-second check as in read_data, measured from
                            // Config.logTime.
                            if (((System.currentTimeMillis() -  Config.logTime) / 1000) > 5) {
                                IOUtils.ChangeIP(2);
                            }
                            if (response.length() == 18 || response.contains("Err")) {
                                if (mProgressDilog != null) {
                                    mProgressDilog.dissmissProgressDilog();
                                }
                            } else {
                                try {
                                    // Here the reply is a single JSON object. Only a result of
                                    // exactly "Y" counts as success; anything else shows
                                    // setting_failed, and a parse error shows login_error.
                                    JSONObject jsonobject = new JSONObject(response);
                                    String rs = jsonobject.getString("result");
                                    if ("Y".equals(rs)) {
                                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.modify_login_agin), Toast.LENGTH_SHORT).show();
                                        // The new password is stored before leaving, so the next
                                        // old-password comparison in onClick uses it.
                                        preferenceUtil.putString("passWord", newPsw);

                                        Intent it = new Intent(ChangePswActivity.this, LoginActivity.class);
                                        startActivityWithAnim(it);
                                        // Config.PW is cleared, and Config.mobile and Config.email
                                        // take the submitted values, which onCreate prefills the
                                        // next time this screen opens.
                                        Config.PW="";
                                        Config.mobile=tel1;
                                        Config.email=etEmail;
                                        // finish runs after startActivityWithAnim, so
                                        // LoginActivity takes the place of this screen.
                                        finish();
                                    } else {
                                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.setting_failed), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    Toast.makeText(getApplicationContext(),UIUtils.getString(R.string.login_error), Toast.LENGTH_SHORT).show();
                                }
                                // Dismissed after every parse outcome, including the exception.
                                if (mProgressDilog != null) {
                                    mProgressDilog.dissmissProgressDilog();
                                }
                            }
                        }
                    });
    }

    /**
     * Returns true only when a context is given, an active network exists and it reports
     * available. No network, or any exception while asking, gives false.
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
        // Takes this activity out of ActivityCollector when it is destroyed.
        ActivityCollector.removeActivity(this);
    }
}
