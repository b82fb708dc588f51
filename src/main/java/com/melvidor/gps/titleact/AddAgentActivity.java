/*
 * Validates a login and a twice-entered password, sends them with the logged-in agent's stored
 * credentials in one GET, and reacts to the "result" field of the JSON reply. A progress dialog
 * covers the request and is dismissed on both outcomes before any toast. On success it returns to
 * the agent tree and closes itself; a duplicate login or any other answer keeps the form open so
 * the user can edit and retry.
 */
package com.melvidor.gps.titleact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.melvidor.gps.R;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.NetUtil;
import com.melvidor.gps.util.UIUtils;
import com.melvidor.gps.widget.MProgressDilog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Creates a sub-agent (login and password) under the logged-in agent, then reopens the agent tree,
 * which reads the tree again and shows the new agent.
 */
public class AddAgentActivity extends BaseActivity {

    private EditText etLogin, etPw, etCpw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_agent);
        // Must be created before submit runs, because both callbacks dismiss it.
        mProgressDilog = new MProgressDilog(this);
        etLogin = (EditText) findViewById(R.id.etLogin);
        etPw = (EditText) findViewById(R.id.etPw);
        etCpw = (EditText) findViewById(R.id.etCpw);
        findViewById(R.id.tViewBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String login = etLogin.getText().toString().trim();
        String pw = etPw.getText().toString().trim();
        // Trimmed input is compared, so a field of only spaces counts as empty and gets the
        // empty-input message before the two passwords are compared.
        if (login.equals("") || pw.equals("")) {
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.empty_error), Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the new password is checked against the confirmation; the login needs no second
        // entry.
        if (!pw.equals(etCpw.getText().toString().trim())) {
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.compare_input_error), Toast.LENGTH_SHORT).show();
            return;
        }
        String user = preferenceUtil.getString("userName");
        String word = preferenceUtil.getString("passWord");
        // The stored user name is sent without its first character, and every value goes through
        // NetUtil.toURLEncoded so that characters such as & or spaces cannot break the query.
        String url = Config.SERVER_URL + "api_agadd.php?agent=" + NetUtil.toURLEncoded(user.substring(1)) + "&pw=" + NetUtil.toURLEncoded(word) + "&login=" + NetUtil.toURLEncoded(login)
                + "&npw=" + NetUtil.toURLEncoded(pw) + "&tm=" + MapUtil.getzone(this);
        // Masks both passwords in the logged URL by replacing the same encoded text that was put
        // into the URL, so the replace finds exactly those query values.
        IOUtils.log(getApplicationContext(), url.replace("&pw=" + NetUtil.toURLEncoded(word), "&pw=***").replace("&npw=" + NetUtil.toURLEncoded(pw), "&npw=***"));
        mProgressDilog.showProgressDilog(null);
        // All three timeouts are 12000 ms; the callbacks run after the request returns, not inside
        // submit.
        OkHttpUtils.get().url(url).addHeader("User-Agent", Config.AGENT).build()
                .connTimeOut(12000).readTimeOut(12000).writeTimeOut(12000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mProgressDilog.dissmissProgressDilog();
                        IOUtils.ChangeIP(85);
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mProgressDilog.dissmissProgressDilog();
                        // Stays empty when the body is not JSON or has no "result" field, which
                        // falls to the generic failure toast.
                        String result = "";
                        try {
                            result = new JSONObject(response).getString("result");
                        } catch (Exception e) {
                        }
                        if (result.equals("Y")) {
                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.success_submit), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(AddAgentActivity.this, AgentTreeActivity.class);
                            // CLEAR_TOP removes any screens stacked above an existing agent tree
                            // screen, and finish closes this form as well, so back does not return
                            // to it.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivityWithAnim(intent);
                            finish();
                        } else if (result.equals("USERErr")) {
                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.duplicate_name), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.fail_submit), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
