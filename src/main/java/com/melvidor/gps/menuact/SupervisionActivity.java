/*
 * Shows and edits the call settings that the server keeps for the current device: three numbers
 * (SOS, father, mother), a call mode, and a list of name and phone entries, all through HTTP GET
 * requests built on Config.SERVER_URL. onCreate checks the device, wires the views, then initData
 * calls recoverData, which fills the fields and the list from the server. The save button sends
 * the three numbers with the mode through submitPhone, each callback icon sends one number through
 * callback and modifyNumber, and the add dialog and long-press delete call addPeople and
 * delePeople. These share whiteLists as the list adapter's backing data, the typ call mode, and
 * the progress dialog that each request shows and dismisses. Every response handler treats a reply
 * of exactly 18 characters or one containing "Err" as a silent failure, and otherwise reads a JSON
 * "result" of "Y" as success.
 */
package com.melvidor.gps.menuact;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.adapter.CommonAdapter;
import com.melvidor.gps.adapter.ViewHolder;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.bean.WhiteBean;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.DrawableUtil;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;
import com.melvidor.gps.widget.MProgressDilog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupervisionActivity extends BaseActivity implements OnClickListener {

    private LinearLayout ansmode;
    /**
     * Tapping cb1, cb2 or cb3 calls callback with slot 1, 2 or 3, which maps to the SOS, father
     * and mother field in that order.
     */
    private ImageView cb1, cb2, cb3;
    private ImageView cb;
    /**
     * Holds the add-entry dialog so that its own buttons, created before the dialog exists, can
     * dismiss it later.
     */
    private AlertDialog dialog;
    /**
     * Stays null until a loaded list is non-"null" or the first add succeeds; delePeople and
     * addPeople depend on it being set by then.
     */
    private WhiteAdapter whiteAdapter;
    /**
     * Backing list for whiteAdapter; an index from the list view is used directly as an index
     * here, so both must stay in the same order.
     */
    private List<WhiteBean> whiteLists = new ArrayList<>();
    /**
     * Each filter view belongs to one field (1 SOS, 2 father, 3 mother) and is shown after a load
     * or a successful save when that field holds 3 or more characters.
     */
    private RelativeLayout filter1, filter2, filter3;
    private TextView ttvmode, tvmode;
    private DeviceInfo device;
    /**
     * Call mode sent as the typ query parameter; only 2 and 3 are set by the mode picker and by
     * recoverData, and 3 is the default.
     */
    private int typ = 3;
    /**
     * These views are also bound by ButterKnife.bind in onCreate; listView is assigned only by
     * that binding, so nothing may touch it before bind runs.
     */
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.etSOS)
    EditText etSOS;
    @BindView(R.id.etDad)
    EditText etDad;
    @BindView(R.id.etMom)
    EditText etMom;

    /**
     * One watcher serves all three fields, so any edit rechecks every field, not only the one that
     * changed.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // The watcher only ever hides; for example a field loaded with "123" shows its filter,
            // and editing it to "12" or leaving it at 3 characters hides it, and only a new load
            // or save can show it again.
            if (etSOS.getText().toString().length() <= 3) {
                filter1.setVisibility(View.INVISIBLE);
            }

            if (etDad.getText().toString().length() <= 3) {
                filter2.setVisibility(View.INVISIBLE);
            }

            if (etMom.getText().toString().length() <= 3) {
                filter3.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.supervision);
        mProgressDilog = new MProgressDilog(this);

        try {
            device = MelviDorApplication.currentDevice;
        } catch (Exception e) {
            return;
        }

        // Devices whose model starts with "818" or equals "310P" get a not-supported toast and the
        // screen closes before any view is wired.
        if (device.device.startsWith("818") || device.device.equals("310P")) {
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.not_support), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        try {
            // A negative stop value closes the screen with the expiry date and a renew hint; a
            // value from 0 to 14 only warns and goes on. Any exception here is ignored so the
            // screen still opens.
            if (device.stop < 0) {
                Toast.makeText(getApplicationContext(), device.name + " " + UIUtils.getString(R.string.expire_time) + ":" + device.exp + "\n" + UIUtils.getString(R.string.renew), Toast.LENGTH_SHORT).show();
                finish();
                return;
            } else if (device.stop <= 14) {
                Toast.makeText(getApplicationContext(), device.name + " " + UIUtils.getString(R.string.expire_time) + ":" + device.exp, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

        }

        // These lookups run before ButterKnife.bind because the watchers and the model check below
        // need the views right away.
        ansmode = (LinearLayout) findViewById(R.id.ansmode);
        cb1 = (ImageView) findViewById(R.id.cb1);
        cb2 = (ImageView) findViewById(R.id.cb2);
        cb3 = (ImageView) findViewById(R.id.cb3);
        filter1 = (RelativeLayout) findViewById(R.id.filter1);
        filter2 = (RelativeLayout) findViewById(R.id.filter2);
        filter3 = (RelativeLayout) findViewById(R.id.filter3);
        tvmode = (TextView) findViewById(R.id.tv_mode);
        ttvmode = (TextView) findViewById(R.id.ttv_mode);

        etSOS = (EditText) findViewById(R.id.etSOS);
        etSOS.addTextChangedListener(textWatcher);

        etDad = (EditText) findViewById(R.id.etDad);
        etDad.addTextChangedListener(textWatcher);

        etMom = (EditText) findViewById(R.id.etMom);
        etMom.addTextChangedListener(textWatcher);

        // Models whose name starts with "8" hide the call mode row, so for them the default typ of
        // 3 is sent unless recoverData changes it.
        if (device.device.startsWith("8")) {
            ansmode.setVisibility(View.GONE);
        }

        TextView btnBack = (TextView) findViewById(R.id.tViewBack);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Must run before initEvent, which sets a listener on listView, and it also registers the
        // @OnClick handler for the three ids.
        ButterKnife.bind(this);

        // The onRight hook of each field's DrawableUtil calls callback with the same slot number
        // as the matching cb image, so both give the same result.
        new DrawableUtil(etSOS, new DrawableUtil.OnDrawableListener() {
            @Override
            public void onLeft(View view, Drawable drawable) {
            }

            @Override
            public void onRight(View view, Drawable drawable) {
                callback(1);
            }
        });

        new DrawableUtil(etDad, new DrawableUtil.OnDrawableListener() {
            @Override
            public void onLeft(View view, Drawable drawable) {
            }

            @Override
            public void onRight(View view, Drawable drawable) {
                callback(2);
            }
        });

        new DrawableUtil(etMom, new DrawableUtil.OnDrawableListener() {
            @Override
            public void onLeft(View view, Drawable drawable) {
            }

            @Override
            public void onRight(View view, Drawable drawable) {
                callback(3);
            }
        });

        // Keeps the soft keyboard hidden when the screen opens, even though edit fields can take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Views and listeners must exist first, because recoverData writes into the fields and the
        // list.
        initData();
        initEvent();
    }

    /**
     * Demo mode skips loading entirely and leaves the fields empty; without a network only a toast
     * is shown and nothing is requested.
     */
    public void initData() {
        if (!MelviDorApplication.demo) {
            if (isNetworkConnected(this)) {
                recoverData();
            } else Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
        }
    }

    private void initEvent() {
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            // The position picked here is used later, when the user confirms, as the index into
            // whiteLists. Returning true consumes the long press.
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // 选择是否 删除
                AlertDialog dialog = new AlertDialog.Builder(SupervisionActivity.this)
                        .setTitle(getString(R.string.hint))
                        .setMessage(getString(R.string.whether_del))
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The deletion request is sent only after the user confirms;
                                // choosing no does nothing.
                                delePeople(position);
                            }
                        })
                        .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create();

                dialog.show();
                return true;
            }
        });

        // The three icons share callback and differ only by slot number, which decides which
        // field's text is sent.
        cb1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                callback(1);
            }
        });

        cb2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                callback(2);
            }
        });

        cb3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                callback(3);
            }
        });
    }

    //回拨
    private void callback(int cbnu) {
        // Checks the network and Config.state, copies the chosen field into the shared
        // Config.CALLBACK, validates it and sends it with modifyNumber. A slot other than 1 to 3
        // leaves whatever CALLBACK held before.
        if (!isNetworkConnected(SupervisionActivity.this)) {
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // When Config.state is false the device is reported offline by IMEI and nothing is
            // sent.
            if (!Config.state) {
                Toast.makeText(getApplicationContext(), device.imei + " " + UIUtils.getString(R.string.offline), Toast.LENGTH_SHORT).show();
                return;
            }
            if (cbnu == 1) {
                Config.CALLBACK = etSOS.getText().toString();
            } else if (cbnu == 2) {
                Config.CALLBACK = etDad.getText().toString();
            } else if (cbnu == 3) {
                Config.CALLBACK = etMom.getText().toString();
            }
            // A field that is empty or only whitespace is rejected with an input error before the
            // pattern check.
            if (0 == Config.CALLBACK.trim().length()) {
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.input_error), Toast.LENGTH_SHORT).show();
                if (mProgressDilog != null) {
                    mProgressDilog.dissmissProgressDilog();
                }
                return;
            } else {
                // Any character in this class rejects the number, including the space at its end,
                // while digits and '+' are not in it. For example "123" passes, "12" fails the
                // length rule and "12 3" fails on the space.
                String regEx = "[`~!@$%^&()=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——|{}【】‘；：”“’。，、？ ]";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(Config.CALLBACK);
                // Length is measured on the untrimmed text, so one or two characters fail, while
                // three or more pass if none of them is in the class.
                if (m.find() || (Config.CALLBACK.length() > 0 && Config.CALLBACK.length() < 3)) {
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.spec_error), Toast.LENGTH_SHORT).show();
                    if (mProgressDilog != null) {
                        mProgressDilog.dissmissProgressDilog();
                    }
                    return;
                }
            }
            // In demo mode the validated number is not sent and a demo notice is shown instead.
            if (!MelviDorApplication.demo) {
                modifyNumber(Config.CALLBACK);
            } else {
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.demo_ns), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sends data as a form-encoded POST body and returns the response lines, each followed by
     * '\r', when the status is 200, or null for any other status. For example a body of "a\nb"
     * comes back as "a\rb\r".
     */
    public static String executePost(String url, String data) {
        String result = null;
        HttpURLConnection connection = null;

        try {
            URL obj = new URL(url);
            connection = (HttpURLConnection) obj.openConnection();

            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Send request
            connection.setRequestProperty("Content-Length", Integer.toString(data.getBytes().length));
            connection.setRequestProperty("Content-Language", "en-US");

            connection.setUseCaches(false);
            connection.setDoOutput(true);

            DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
            wr.writeBytes(data);
            wr.close();

            // When the status is not 200 no body is read, so result stays null.
            if (connection.getResponseCode() == 200) {
                // Get Response
                InputStream is = connection.getInputStream();
                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                String line;
                StringBuilder response = new StringBuilder();
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                    response.append('\r');
                }
                rd.close();
                result = response.toString();
            }

        } catch (Exception e) {
            // On any exception the exception's message is returned in place of a body, so a
            // non-null result can be either one.
            result = e.getMessage();
        } finally {
            // Runs on every path once a connection was opened, including after an exception.
            if (connection != null)
                connection.disconnect();
        }
        return result;
    }

    /**
     * Builds the tel request with the number, the current IMEI and the zone from MapUtil.getzone,
     * and sends it only when the IMEI is 15 characters long.
     */
    private void modifyNumber(String numb) {
        mProgressDilog.showProgressDilog(null);
        if (MelviDorApplication.currentImei.length() == 15) {
            String url = Config.SERVER_URL + "api_tel.php?tel=" + numb + "&imei=" + MelviDorApplication.currentImei + "&tm=" + MapUtil.getzone(SupervisionActivity.this);
            IOUtils.log(getApplicationContext(), url);

            // Each of the connect, read and write timeouts is 12000 ms, the same as for every
            // request in this class.
            OkHttpUtils.get().url(url).addHeader("User-Agent", Config.AGENT).build()
                    .connTimeOut(12000).readTimeOut(12000).writeTimeOut(12000).execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Each request passes its own code to IOUtils.ChangeIP on error (59 to
                            // 63 in this class), and the progress dialog is dismissed before the
                            // error toast.
                            IOUtils.ChangeIP(59);
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            IOUtils.log(getApplicationContext(), response);
                            // When more than 5 seconds have passed since Config.logTime,
                            // ChangeIP(2) is called; for example a logTime 6000 ms ago gives 6000
                            // / 1000 = 6 > 5.
                            if ((System.currentTimeMillis() - Config.logTime) / 1000 > 5) {
                                IOUtils.ChangeIP(2);
                            }
                            // A reply of exactly 18 characters or containing "Err" closes the
                            // progress dialog and ends without any toast.
                            if (response.length() == 18 || response.contains("Err")) {
                                if (mProgressDilog != null) {
                                    mProgressDilog.dissmissProgressDilog();
                                }
                                return;
                            }
                            try {
                                JSONObject jsonObj = new JSONObject(response);
                                String status = jsonObj.getString("result");
                                // Only the exact value "Y" counts as success; a missing "result"
                                // key throws and is ignored, so no toast is shown at all.
                                if ("Y".equals(status)) {
                                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.setting_failed), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {

                            }
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                            return;
                        }
                    });
        }
    }

    public void addList(String smsg) {
        // Both a null reference and the literal text "null" mean there is no list, since the
        // loader reads a JSON null as that text.
        if (smsg == null || smsg.equals("null")) {
            return;
        }
        // The list format is entries separated by ';', each written as "name:phone". For example,
        // "A:123;B:456" yields two beans. An entry without ':' is skipped.
        String[] split = smsg.split(";");
        for (int i = 0; i < split.length; i++) {
            if (split[i] != null && split[i].contains(":")) {
                // The limit of -1 keeps trailing empty parts, so "A:" gives name "A" and an empty
                // phone; "A:1:2" gives phone "1" and drops the rest. Entries are appended to
                // whiteLists without clearing it first.
                String[] clist = split[i].split(":", -1);
                WhiteBean whiteBean = new WhiteBean();
                whiteBean.setwName(clist[0]);
                whiteBean.setwPhone(clist[1]);
                whiteLists.add(whiteBean);
            }
        }

    }

    /**
     * Loads the saved numbers, call mode and list for the current IMEI and fills the screen from
     * the first object of the JSON array returned.
     */
    private void recoverData() {
        mProgressDilog.showProgressDilog(null);
        try {
            // This pause runs on the calling thread; from onCreate that is the main thread, so the
            // screen waits one second before the request is even built.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
        String url = Config.SERVER_URL + "api_rtel.php?imei=" + MelviDorApplication.currentImei + "&tm=" + MapUtil.getzone(this);

        OkHttpUtils.get().url(url).addHeader("User-Agent", Config.AGENT).build()
                .connTimeOut(12000).readTimeOut(12000).writeTimeOut(12000).execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        IOUtils.ChangeIP(60);
                        if (mProgressDilog != null) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        IOUtils.log(getApplicationContext(), response);
                        if ((System.currentTimeMillis() - Config.logTime) / 1000 > 5) {
                            IOUtils.ChangeIP(2);
                        }
                        if (response.length() == 18 || response.contains("Err")) {
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                            return;
                        }

                        try {
                            // A body that is not a JSON array throws JSONException and shows the
                            // no-data toast; an empty array shows the same toast.
                            JSONArray jsonArray = new JSONArray(response);
                            if (jsonArray.length() > 0) {
                                try {
                                    JSONObject jsonObj = jsonArray.getJSONObject(0);
                                    // getString throws when any of these six keys is missing, and
                                    // the inner catch then skips all of the filling below, leaving
                                    // the fields unchanged.
                                    String devicetel = jsonObj.getString("devicetel");
                                    String father = jsonObj.getString("father");
                                    String mother = jsonObj.getString("mother");
                                    String sos = jsonObj.getString("sos");
                                    String callmode = jsonObj.getString("callmode");
                                    String list = jsonObj.getString("list");

                                    // A new adapter is built over the same whiteLists each time a
                                    // list is loaded, and addPeople reuses it afterwards.
                                    if (!list.equals(null) && !list.equals("null")) {
                                        addList(list);
                                        whiteAdapter = new WhiteAdapter(SupervisionActivity.this, whiteLists, R.layout.item_white);
                                        listView.setAdapter(whiteAdapter);
                                    }

                                    // The text "null" means no saved number, so the field is
                                    // cleared.
                                    etDad.setText(father.equals("null") || father == null ? "" : father);
                                    etMom.setText(mother.equals("null") || mother == null ? "" : mother);
                                    etSOS.setText(sos.equals("null") || sos == null ? "" : sos);
                                    // Filters are shown from a length of 3 here, the same limit
                                    // the validation uses, so a saved number always shows its
                                    // filter.
                                    if (etSOS.getText().toString().length() >= 3) {
                                        filter1.setVisibility(View.VISIBLE);
                                    } else {
                                        filter1.setVisibility(View.INVISIBLE);
                                    }
                                    if (etDad.getText().toString().length() >= 3) {
                                        filter2.setVisibility(View.VISIBLE);
                                    } else {
                                        filter2.setVisibility(View.INVISIBLE);
                                    }
                                    if (etMom.getText().toString().length() >= 3) {
                                        filter3.setVisibility(View.VISIBLE);
                                    } else {
                                        filter3.setVisibility(View.INVISIBLE);
                                    }

                                    // Modes "1" and "2" both become typ 2 with the second-mode
                                    // label, "3" becomes typ 3, and any other value leaves typ and
                                    // the label as they were.
                                    switch (callmode) {
                                        case "1":
                                        case "2":
                                            tvmode.setText(UIUtils.getString(R.string.callmode2));
                                            typ = 2;
                                            break;
                                        case "3":
                                            tvmode.setText(UIUtils.getString(R.string.callmode3));
                                            typ = 3;
                                    }
                                } catch (Exception e) {

                                }
                            } else {
                                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                        }
                        if (mProgressDilog != null) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                        return;
                    }
                });
    }

    @OnClick({R.id.btnSave, R.id.btnSubmit, R.id.tv_mode})
    @Override
    public void onClick(View view) {
        // btnSave and btnSubmit are blocked in demo mode with a notice; the mode picker works in
        // every mode.
        int id = view.getId();
        if (id == R.id.btnSave) {
            if (!MelviDorApplication.demo) {
                submitPhone();
            } else {
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.demo_ns), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.btnSubmit) {
            if (!MelviDorApplication.demo) {
                showAddDialog();
            } else {
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.demo_ns), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.tv_mode) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.callmode));
            // The two items match typ 2 and typ 3, so the list has exactly two positions.
            String[] as = {UIUtils.getString(R.string.callmode2), UIUtils.getString(R.string.callmode3)};
            // typ 2 and 3 are shown as the first and second item
            builder.setSingleChoiceItems(as, typ - 2, null);
            builder.setPositiveButton(getResources().getString(R.string.submit), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        AlertDialog alert = (AlertDialog) dialog;
                        // 获取listview 选择项
                        ListView lv = alert.getListView();
                        // 获取点击的是哪个radiobutton
                        int position = lv.getCheckedItemPosition();
                        // Position 0 gives typ 1, which the switch turns into 2, and position 1
                        // gives 2, which becomes 3. The choice only changes the label and typ
                        // here; nothing is sent until the next save.
                        typ = position + 1;
                        switch (typ) {
                            case 1:
                                tvmode.setText(UIUtils.getString(R.string.callmode2));
                                typ = 2;
                                break;
                            case 2:
                                typ = 3;
                                tvmode.setText(UIUtils.getString(R.string.callmode3));
                                break;
                            case 3:
                                tvmode.setText(UIUtils.getString(R.string.callmode3));
                                break;
                        }
                    } catch (Exception e) {
                    }
                }
            });
            builder.create().show();
        }
    }

    /**
     * Opens the add dialog; an empty name or phone after trimming shows an error and keeps it
     * open, and otherwise addPeople runs and the dialog closes at once, before the request
     * returns.
     */
    private void showAddDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = View.inflate(this, R.layout.dialog_white, null);
        final EditText nameEdit = (EditText) dialogView.findViewById(R.id.et_Name);
        final EditText phoneEdit = (EditText) dialogView.findViewById(R.id.et_Tel);
        Button sureBtn = (Button) dialogView.findViewById(R.id.sure);
        Button cancelBtn = (Button) dialogView.findViewById(R.id.cancel);
        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        sureBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEdit.getText().toString().trim();
                String phone = phoneEdit.getText().toString().trim();

                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.empty_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                addPeople(name, phone);
                dialog.dismiss();
            }
        });

        builder.setView(dialogView);
        // Stored in the field so that the cancel and confirm handlers above can dismiss it.
        dialog = builder.create();
        dialog.show();
    }

    /* 上传 前 姓名 和 电话号码 */
    private void addPeople(String wName, String wPhone) {
        // Only the phone is checked against the pattern and the 1 to 2 character rule; the name is
        // sent as typed.
        mProgressDilog.showProgressDilog(null);

        String regEx = "[`~!@$%^&()=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——|{}【】‘；：”“’。，、？ ]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(wPhone);

        if (m.find() || (wPhone.length() > 0 && wPhone.length() < 3)) {
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.spec_error), Toast.LENGTH_SHORT).show();
            if (mProgressDilog != null) {
                mProgressDilog.dissmissProgressDilog();
            }
            return;
        }

        // Name and phone are joined as "name:phone", the same entry format that addList parses
        // when the list is loaded.
        String url = Config.SERVER_URL + "api_clist.php?imei=" + MelviDorApplication.currentImei +
                "&amsg=" + wName + ":" + wPhone + "&tm=" + MapUtil.getzone(this);

        OkHttpUtils.get().url(url).addHeader("User-Agent", Config.AGENT).build()
                .connTimeOut(12000).readTimeOut(12000).writeTimeOut(12000).execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        IOUtils.ChangeIP(61);
                        if (mProgressDilog != null) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        IOUtils.log(getApplicationContext(), response);
                        if ((System.currentTimeMillis() - Config.logTime) / 1000 > 5) {
                            IOUtils.ChangeIP(2);
                        }
                        if (response.length() == 18 || response.contains("Err")) {
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                            return;
                        }

                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            String status = jsonObj.getString("result");
                            // On success the entry is appended to the local list rather than
                            // reloaded from the server, and the adapter is created here if no list
                            // was ever loaded.
                            if ("Y".equals(status)) {

                                WhiteBean whiteBean = new WhiteBean();
                                whiteBean.setwName(wName);
                                whiteBean.setwPhone(wPhone);
                                whiteLists.add(whiteBean);

                                if (whiteAdapter == null) {
                                    whiteAdapter = new WhiteAdapter(SupervisionActivity.this, whiteLists, R.layout.item_white);
                                    listView.setAdapter(whiteAdapter);
                                }
                                whiteAdapter.notifyDataSetChanged();

                                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.setting_failed), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {

                        }
                        if (mProgressDilog != null) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                        return;
                    }
                });
    }

    /**
     * Sends the entry at position as "name:phone" in dmsg; position refers to whiteLists as it was
     * when the long press happened.
     */
    private void delePeople(final int position) {
        WhiteBean whiteBean = whiteLists.get(position);
        String name = whiteBean.getwName();
        String mobile = whiteBean.getwPhone();
        String num = name + ":" + mobile;
        String url = Config.SERVER_URL + "api_clist.php?imei=" + MelviDorApplication.currentImei +
                "&dmsg=" + num + "&tm=" + MapUtil.getzone(this);

        OkHttpUtils.get().url(url).addHeader("User-Agent", Config.AGENT).build()
                .connTimeOut(12000).readTimeOut(12000).writeTimeOut(12000).execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        IOUtils.ChangeIP(62);
                        if (mProgressDilog != null) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        IOUtils.log(getApplicationContext(), response);
                        if ((System.currentTimeMillis() - Config.logTime) / 1000 > 5) {
                            IOUtils.ChangeIP(2);
                        }
                        if (response.length() == 18 || response.contains("Err")) {
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                            return;
                        }
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            String status = jsonObj.getString("result");
                            if ("Y".equals(status)) {
                                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.del_success), Toast.LENGTH_SHORT).show();
                                // The local entry is removed only after the server confirms with
                                // "Y", so on failure the list shows what it did before.
                                whiteLists.remove(position);
                                whiteAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.del_fail), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {

                        }
                        if (mProgressDilog != null) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                        return;
                    }
                });
    }

    /**
     * Sends all three numbers and typ in one request, and only when the IMEI is 15 characters
     * long.
     */
    private void submitPhone() {
        if (MelviDorApplication.currentImei.length() == 15) {
            mProgressDilog.showProgressDilog(null);
            String father = etDad.getText().toString().trim();
            String mother = etMom.getText().toString().trim();
            String sos = etSOS.getText().toString().trim();

            String regEx = "[`~!@$%^&()=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——|{}【】‘；：”“’。，、？ ]";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(sos);
            Matcher ma = p.matcher(father);
            Matcher mb = p.matcher(mother);

            // Empty fields pass, since length 0 is allowed, but a field of 1 or 2 characters or
            // one holding any character in the class rejects the whole save. For example father ""
            // with sos "12" fails because of sos.
            if (m.find() || ma.find() || mb.find()
                    || (sos.length() > 0 && sos.length() < 3)
                    || (father.length() > 0 && father.length() < 3)
                    || (mother.length() > 0 && mother.length() < 3)) {
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.spec_error), Toast.LENGTH_SHORT).show();
                if (mProgressDilog != null) {
                    mProgressDilog.dissmissProgressDilog();
                }
                return;
            }

            String url = Config.SERVER_URL + "api_mon.php?typ=" + typ + "&fa=" + father + "&mo=" + mother + "&sos=" + sos
                    + "&imei=" + MelviDorApplication.currentImei + "&tm=" + MapUtil.getzone(this);

            OkHttpUtils.get().url(url).addHeader("User-Agent", Config.AGENT).build()
                    .connTimeOut(12000).readTimeOut(12000).writeTimeOut(12000).execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            IOUtils.ChangeIP(63);
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            IOUtils.log(getApplicationContext(), response);
                            if ((System.currentTimeMillis() - Config.logTime) / 1000 > 5) {
                                IOUtils.ChangeIP(2);
                            }
                            if (response.length() == 18 || response.contains("Err")) {
                                if (mProgressDilog != null) {
                                    mProgressDilog.dissmissProgressDilog();
                                }
                                return;
                            }
                            try {
                                // Waits one second after the reply arrives and before it is
                                // parsed.
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {

                            }

                            try {
                                JSONObject jsonObj = new JSONObject(response);
                                String status = jsonObj.getString("result");
                                if ("Y".equals(status)) {
                                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                                    // After a successful save each filter is recomputed from the
                                    // field's current text with the same 3-character limit as
                                    // recoverData.
                                    if (etSOS.getText().toString().length() >= 3) {
                                        filter1.setVisibility(View.VISIBLE);
                                    } else {
                                        filter1.setVisibility(View.INVISIBLE);
                                    }
                                    if (etDad.getText().toString().length() >= 3) {
                                        filter2.setVisibility(View.VISIBLE);
                                    } else {
                                        filter2.setVisibility(View.INVISIBLE);
                                    }
                                    if (etMom.getText().toString().length() >= 3) {
                                        filter3.setVisibility(View.VISIBLE);
                                    } else {
                                        filter3.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.setting_failed), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {

                            }
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                            return;
                        }
                    });
        }
    }

    /**
     * Returns true only when an active network exists and reports itself available; a null
     * context, no active network or any exception gives false.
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
    }

    /**
     * Fills each row of the item_white layout with the entry's name and phone; a null item leaves
     * the row's text views untouched.
     */
    public class WhiteAdapter extends CommonAdapter<WhiteBean> {
        public WhiteAdapter(Context context, List<WhiteBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, WhiteBean item) {
            if (item != null) {
                holder.setText(R.id.tvName, item.getwName());
                holder.setText(R.id.tvMobile, item.getwPhone());
            }
        }
    }
}
