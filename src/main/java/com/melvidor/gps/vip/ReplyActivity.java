/*
 * Shows one of three server lists in a single screen, chosen by the global Config.REPLY: feedback
 * entries ("FB"), payments ("PAY") or temperature and heart-rate readings ("TEMP"). onCreate loads
 * thresholds and the group mode from preferences, then calls read_fb, read_pay or read_temp, each
 * of which does an OkHttp GET and hands the JSON array to a set*data method. Those methods turn
 * each record into an "@@@"-joined string in a SetfbBean for SetAdapter, and also append it to
 * getStr with ";;;" so onItemClick can find a row by its position. In TEMP mode settempdata also
 * builds CSV text that WriteExcel saves as an .xls workbook. WriteExcel stores the file path in
 * Config.SHAREFILE and finishes, and a later TEMP run of onCreate offers that file in a share
 * chooser.
 */
package com.melvidor.gps.vip;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.activity.JumpViewActivity;
import com.melvidor.gps.adapter.CommonAdapter;
import com.melvidor.gps.adapter.ViewHolder;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.bean.SetfbBean;
import com.melvidor.gps.menuact.FeedBackActivity;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.titleact.CustomDetailActivity;
import com.melvidor.gps.util.ActivityCollector;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.DateUtil;
import com.melvidor.gps.util.FileUtils;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;
import com.melvidor.gps.widget.MProgressDilog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Config.REPLY both picks the mode and, after a click in PAY or FB mode, carries the chosen row
 * string to the next screen. Its value therefore has to be one of "FB", "PAY" or "TEMP" whenever
 * this screen loads or binds rows.
 */
public class ReplyActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.listview)
    ListView listview;
    private TextView tvvTitle;
    private SetAdapter adapter;
    private List<SetfbBean> itemBeans;
    /**
     * Holds row strings joined by ";;;". Each set*data method appends to it, and onItemClick
     * splits it and indexes the result by list position.
     */
    private String getStr = "";
    private Button ivgroup;
    private Button ivshare;
    private static final String UTF8_ENCODING = "UTF-8";
    private static WritableFont titlefont;
    private static WritableCellFormat titleformat;
    private static WritableFont degfont;
    private static WritableCellFormat degformat;
    private static WritableFont heartfont;
    private static WritableCellFormat heartformat;
    /**
     * "0" selects the per-device query (read_temp(1), by imei) and "1" selects the per-login query
     * (read_temp(2)). The value is saved under Config.GROUP and also picks the sheet name in
     * WriteExcel.
     */
    String group = "0";
    /**
     * Defaults for the alert range: temperatures below m_ltemp or above m_htemp are shown in red.
     * onCreate replaces these with values from preferences.
     */
    Double m_htemp = 37.3;
    Double m_ltemp = 35.0;
    int m_hhr = 100;
    int m_lhr = 60;
    /**
     * Login name read from the "userName" preference. It is used in the group query URL and as the
     * sheet name in group mode.
     */
    String username;

    /**
     * The "report" copy of the last exported workbook. This is the file handed to the share
     * chooser.
     */
    File nf;
    /**
     * The "log" copy of the workbook. WriteExcel writes it, and onCreate rebuilds its path from nf
     * and deletes it once the report copy has been shared.
     */
    File rootFile;
    /**
     * Supplies imei and name for the device query, the title and the sheet name.
     */
    DeviceInfo device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.replyfb);
        ButterKnife.bind(this);

        tvvTitle = findViewById(R.id.tvvTitle);
        mProgressDilog = new MProgressDilog(this);
        if (mProgressDilog != null) {
            mProgressDilog.dissmissProgressDilog();
        }

        // If any of the four values fails to parse, all four go back to their defaults and are
        // written back. For example, a valid max_temp with a non-numeric min_hr still ends with
        // 37.3, 35.0, 100 and 60 stored, so the next launch parses cleanly.
        try {
            m_htemp = Double.parseDouble(preferenceUtil
                    .getString(Config.max_temp));
            m_ltemp = Double.parseDouble(preferenceUtil
                    .getString(Config.min_temp));
            m_hhr = Integer.valueOf(preferenceUtil
                    .getString(Config.max_hr));
            m_lhr = Integer.valueOf(preferenceUtil
                    .getString(Config.min_hr));
        } catch (Exception e) {
            m_htemp = 37.3;
            m_ltemp = 35.0;
            m_hhr = 100;
            m_lhr = 60;
            preferenceUtil.putString(Config.max_temp,
                    String.valueOf(m_htemp));
            preferenceUtil.putString(Config.min_temp,
                    String.valueOf(m_ltemp));
            preferenceUtil.putString(Config.max_hr,
                    String.valueOf(m_hhr));
            preferenceUtil.putString(Config.min_hr,
                    String.valueOf(m_lhr));
        }
        ivgroup = findViewById(R.id.ivgroup);
        // "0", "NULL" and "" all count as device mode and are normalized to "0". Any other value
        // counts as group mode and shows the single icon.
        group = preferenceUtil.getString(Config.GROUP);
        if (group.equals("0") || group.equals("NULL")
                || group.equals(null) || group.equals("")) {
            group = "0";
            ivgroup.setBackgroundResource(R.drawable.group);
        } else {
            ivgroup.setBackgroundResource(R.drawable.single);
        }

        username = preferenceUtil.getString("userName");
        /***
         * 分享
         */
        ivshare = findViewById(R.id.ivshare);
        // sharedata stays "" until settempdata runs, so the button does nothing before the first
        // temperature load. Once loaded, the header line alone is longer than 20 characters, so an
        // export happens even when no rows were added.
        ivshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharedata.length() > 20) {
                    WriteExcel(1);
                }
            }
        });

        // Toggles between device and group mode, saves the new value and swaps the icon, then
        // reloads with the matching query. Without a network the dialog is dismissed and a toast
        // is shown, but the toggled mode stays saved.
        ivgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDilog.showProgressDilog(null);
                if (group.equals("0")) {
                    group = "1";
                    preferenceUtil.putString(Config.GROUP, group);
                    ivgroup.setBackgroundResource(R.drawable.single);
                    if (isNetworkConnected(ReplyActivity.this)) {
                        read_temp(2);
                    } else {
                        if (null != mProgressDilog) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                        Toast.makeText(getApplicationContext(), UIUtils
                                .getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    group = "0";
                    preferenceUtil.putString(Config.GROUP, group);
                    ivgroup.setBackgroundResource(R.drawable.group);
                    if (isNetworkConnected(ReplyActivity.this)) {
                        read_temp(1);
                    } else {
                        if (null != mProgressDilog) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                        Toast.makeText(getApplicationContext(), UIUtils
                                .getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        try {
            device = MelviDorApplication.currentDevice;
        } catch (Exception e) {
            return;
        }
        // In demo mode nothing is loaded and the list stays empty.
        boolean demo = MelviDorApplication.demo;
        mProgressDilog = new MProgressDilog(this);
        if (mProgressDilog != null) {
            mProgressDilog.dissmissProgressDilog();
        }
        TextView tViewBack = findViewById(R.id.tViewBack);
        tViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The mode comes from Config.REPLY, set before this screen starts. FB and PAY hide both
        // header buttons. TEMP shows share, and shows the group toggle only when ZX_LOGIN_MODE is
        // 0.
        try {
            if (!demo) {
                if (isNetworkConnected(this)) {
                    mProgressDilog.showProgressDilog(null);
                    if (Config.REPLY.equals("FB")) {
                        ivshare.setVisibility(View.INVISIBLE);
                        ivgroup.setVisibility(View.INVISIBLE);
                        tvvTitle.setText("FeedBack");
                        read_fb();
                    } else if (Config.REPLY.equals("PAY")) {
                        ivshare.setVisibility(View.INVISIBLE);
                        ivgroup.setVisibility(View.INVISIBLE);
                        tvvTitle.setText("Payment");
                        read_pay();
                    } else if (Config.REPLY.equals("TEMP")) {
                        int j = preferenceUtil.getInt(Config.ZX_LOGIN_MODE);
                        ivshare.setVisibility(View.VISIBLE);
                        if (j == 0) {
                            ivgroup.setVisibility(View.VISIBLE);
                        } else {
                            ivgroup.setVisibility(View.INVISIBLE);
                        }
                        if (group.equals("0")) {
                            read_temp(1);
                        } else {
                            read_temp(2);
                        }

                        // A non-empty SHAREFILE means WriteExcel just exported a workbook. The key
                        // is cleared before sharing, so the chooser opens only once per export.
                        String shareFile = preferenceUtil
                                .getString(Config.SHAREFILE);
                        if (!shareFile.equals("")) {
                            preferenceUtil.putString(Config.SHAREFILE, "");
                            nf = new File(shareFile);
                            if (nf.exists()) {
                                sharereport(nf);
                                // The log path is derived by text replacement, so a/report/x.xls
                                // maps to a/log/x.xls. The deletion only happens when the path
                                // contains "/report/".
                                rootFile = new File(nf.toString().replace(
                                        "/report/", "/log/"));

                                if (rootFile.exists()) {
                                    rootFile.delete();
                                }

                            }
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), UIUtils
                            .getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * The chooser is offered with the Excel MIME type and the content Uri found for the file, which
     * the receiving app may read.
     */
    private void sharereport(File filename) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/vnd.ms-excel");
        Uri uri = getFileContentUri(this, filename);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, UIUtils
                .getString(R.string.share)));
    }

    /**
     * Looks up the MediaStore row whose DATA column equals the file's absolute path. A file that is
     * not indexed, or a query that gives no cursor, gets the FileProvider's Uri.
     */
    private static Uri getFileContentUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        // The query asks only for _ID, matched by exact absolute path. A file listed by MediaStore
        // gets a MediaStore Uri, not the FileProvider Uri.
        String[] projection = new String[]{MediaStore.Files.FileColumns._ID};
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Files.getContentUri("external"),
                projection,
                MediaStore.Files.FileColumns.DATA + "=? ",
                new String[]{filePath}, null);
        Uri metaCursorUri = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
                metaCursorUri = MediaStore.Files.getContentUri("external", cursor.getInt(columnIndex));
            }
            cursor.close();
        }
        // A report that MediaStore does not list is shared through the app's FileProvider.
        if (metaCursorUri == null) {
            metaCursorUri = FileProvider.getUriForFile(context, "com.melvidor.gps.fileprovider", file);
        }
        return metaCursorUri;
    }

    /**
     * Rows are found by splitting getStr on ";;;" and taking the clicked position. In PAY and FB
     * modes Config.REPLY is overwritten with that row string before the next screen opens.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            String[] pos = getStr.toString().split(";;;");
            if (Config.REPLY.equals("PAY")) {
                Config.REPLY = pos[position];
                Intent intent = new Intent(ReplyActivity.this, CustomDetailActivity.class);
                startActivityWithAnim(intent);
                finish();
            } else if (Config.REPLY.equals("FB")) {
                Config.REPLY = pos[position];
                try {

                    // In a feedback row field 3 is the message, since setfbdata orders fields as
                    // time, imei, login, msg. A row with fewer fields throws, and REPLY is put
                    // back to "FB" so the list keeps working in feedback mode.
                    copy(Config.REPLY.toString().split("@@@")[3]);
                    Intent intent = new Intent(ReplyActivity.this, FeedBackActivity.class);
                    startActivityWithAnim(intent);
                    finish();
                } catch (Exception e) {
                    Config.REPLY = "FB";
                }

            } else if (Config.REPLY.equals("TEMP")) {
                // If nf is still null because nothing was exported, the outer catch swallows the
                // exception and the click does nothing.
                if (nf.exists()) {
                    sharereport(nf);
                }
            }
        } catch (Exception e) {
        }

    }


    private void copy(String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        // Replaces the primary clip with plain text labelled "text".
        ClipData clipData = ClipData.newPlainText("text", content);
        cmb.setPrimaryClip(clipData);
    }

    /**
     * CSV text with a header line followed by one "time,imei,temp,hr" line per shown reading.
     * WriteExcel splits it on "\n" and "," to fill cells.
     */
    private String sharedata = "";

    /**
     * The parameter is 1 (device, by imei) or 2 (login), and it shadows the String field group.
     * Config.logTime marks the start so onResponse can measure the round trip. All three timeouts
     * are 12000 ms.
     */
    private void read_temp(final int group) {
        if (Config.REPLY.equals("TEMP")) {
            tvvTitle.setText(device.name + "" + "  °C");
        }
        Config.logTime = System.currentTimeMillis();
        String urlWetinRoom = "";
        if (group == 1) {
            urlWetinRoom = Config.SERVER_URL
                    + "api_gettemp.php?imei="
                    + device.imei + "&tm="
                    + MapUtil.getzone(ReplyActivity.this);
        } else {
            urlWetinRoom = Config.SERVER_URL + "api_gettemp.php?login="
                    + username + "&tm="
                    + MapUtil.getzone(ReplyActivity.this);
        }
        IOUtils.log(getApplicationContext(), urlWetinRoom);

        OkHttpUtils.get()
                .url(urlWetinRoom)
                .addHeader("User-Agent", Config.AGENT)
                .build().connTimeOut(12000).readTimeOut(12000).writeTimeOut(12000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(getApplicationContext(),
                                UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT)
                                .show();
                        if (null != mProgressDilog) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                        IOUtils.ChangeIP(147);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        IOUtils.log(getApplicationContext(), response);
                        // Integer division means only round trips of 6000 ms or more count: 5999
                        // ms gives 5, which is not above 5.
                        if ((System.currentTimeMillis() - Config.logTime) / 1000 > 5) {
                            IOUtils.ChangeIP(148);
                        }
                        // A response containing "NULL" anywhere, or lacking "imei", is treated as
                        // no data. The screen then shows a toast, clears any pending share file
                        // and closes.
                        if (response.indexOf("NULL") < 0 && response.indexOf("imei") > -1 && !response.equals("")) {
                            try {
                                settempdata(response, group);
                            } catch (Exception e) {
                            }
                        } else {
                            if (null != mProgressDilog) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                            Toast.makeText(getApplicationContext(),
                                    UIUtils.getString(R.string.nodata),
                                    Toast.LENGTH_SHORT).show();
                            preferenceUtil.putString(Config.SHAREFILE, "");
                            finish();
                        }
                    }
                });

    }

    /**
     * Same request and response pattern as read_temp, but a valid reply must contain "updatetime"
     * and is parsed by setpaydata.
     */
    private void read_pay() {
        Config.logTime = System.currentTimeMillis();
        String urlWetinRoom = Config.SERVER_URL + "api_getpay.php?"
                + "pw=PASSWORD_PLACEHOLDER" + "&tm="
                + MapUtil.getzone(ReplyActivity.this);
        IOUtils.log(getApplicationContext(), urlWetinRoom);
        OkHttpUtils.get()
                .url(urlWetinRoom)
                .addHeader("User-Agent", Config.AGENT)
                .build().connTimeOut(12000).readTimeOut(12000).writeTimeOut(12000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(getApplicationContext(),
                                UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT)
                                .show();
                        if (null != mProgressDilog) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                        IOUtils.ChangeIP(149);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        IOUtils.log(getApplicationContext(), response);
                        if ((System.currentTimeMillis() - Config.logTime) / 1000 > 5) {
                            IOUtils.ChangeIP(150);
                        }
                        if (response.indexOf("NULL") < 0 && response.indexOf("updatetime") > -1 && !response.equals("")) {
                            try {
                                setpaydata(response);
                            } catch (Exception e) {
                            }
                        } else {
                            if (null != mProgressDilog) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                            Toast.makeText(getApplicationContext(),
                                    UIUtils.getString(R.string.nodata),
                                    Toast.LENGTH_SHORT).show();
                            preferenceUtil.putString(Config.SHAREFILE, "");
                            finish();
                        }
                    }
                });
    }

    /**
     * Same pattern again, accepting replies that contain "updatetime" and parsing them with
     * setfbdata.
     */
    private void read_fb() {
        Config.logTime = System.currentTimeMillis();
        String urlWetinRoom = Config.SERVER_URL + "api_getfb.php?"
                + "pw=PASSWORD_PLACEHOLDER&" + "tm="
                + MapUtil.getzone(ReplyActivity.this);
        IOUtils.log(getApplicationContext(), urlWetinRoom);
        OkHttpUtils.get()
                .url(urlWetinRoom)
                .addHeader("User-Agent", Config.AGENT)
                .build().connTimeOut(12000).readTimeOut(12000).writeTimeOut(12000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(getApplicationContext(),
                                UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT)
                                .show();
                        if (null != mProgressDilog) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                        IOUtils.ChangeIP(151);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        IOUtils.log(getApplicationContext(), response);
                        if ((System.currentTimeMillis() - Config.logTime) / 1000 > 5) {
                            IOUtils.ChangeIP(152);
                        }
                        if (response.indexOf("NULL") < 0 && response.indexOf("updatetime") > -1 && !response.equals("")) {
                            try {
                                setfbdata(response);
                            } catch (Exception e) {
                            }
                        } else {
                            if (null != mProgressDilog) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                            Toast.makeText(getApplicationContext(),
                                    UIUtils.getString(R.string.nodata),
                                    Toast.LENGTH_SHORT).show();
                            preferenceUtil.putString(Config.SHAREFILE, "");
                            finish();
                        }
                    }
                });
    }

    /**
     * Used only by shareTimer, to post it again on the main thread.
     */
    private Handler handler = new Handler();

    private void settempdata(String result, final int len) {
        try {
            itemBeans = new ArrayList<>();
            JSONArray array = new JSONArray(result);
            sharedata = "时间 Time,IMEI,溫度 Temperature,心率 Heart Rate\n";
            String itemstr = "";
            for (int i = 0; i < array.length(); i++) {
                String tempstr = " ";
                if (len == 1) {
                    JSONObject item = array.getJSONObject(i);
                    String updateTime = item.getString("updatetime");
                    String imei = item.getString("imei");
                    String temp = item.getString("temp");
                    String hr = item.getString("heart");
                    // Only four-character readings are formatted: "3652" becomes "36.52°C". Any
                    // other length leaves a single space.
                    if (temp.length() == 4) {
                        tempstr = temp.substring(0, 2) + "."
                                + temp.substring(2) + "°C";
                    }
                    itemstr = DateUtil.transform(updateTime) + "@@@"
                            + imei + "@@@" + tempstr + "@@@" + hr + "@@@"
                            + hr + "@@@" + hr + "@@@";
                    sharedata += DateUtil.transform(updateTime) + ","
                            + imei + "," + tempstr + "," + hr + "\n";
                    SetfbBean item1 = new SetfbBean();
                    item1.setStr(itemstr);
                    itemBeans.add(item1);
                } else if (len == 2) {
                    JSONObject item = array.getJSONObject(i);
                    String updateTime = item.getString("log");
                    String imei = item.getString("imei");
                    String temp = item.getString("ver");
                    // A log value containing "IN" or "Out" is cut at its first space and trimmed,
                    // so "IN rest" becomes "rest".
                    if (updateTime.indexOf("IN") > -1 || updateTime.indexOf("Out") > -1) {
                        updateTime = updateTime.substring(updateTime.indexOf(" "));
                        updateTime = updateTime.trim();
                    }
                    // Records need a ver longer than 4 characters and a time longer than 16
                    // characters. Anything shorter adds nothing to the list or the CSV.
                    if ((temp.length() > 4) && (updateTime.length() > 16)) {
                        String[] info = null;
                        String hr = "0";
                        try {
                            info = temp.split(";");

                            // ver holds ";"-separated parts: part 1 is the temperature and part 3
                            // the heart rate, used only when there are exactly four parts. For
                            // example "a;3701;b;88" gives "37.01°C" and 88, while "a;0000;b" gives
                            // a blank temperature and heart rate 0.
                            if (info.length >= 3) {
                                tempstr = info[0];
                                hr = "0";
                                if (info[1].length() == 4
                                        && !info[1].equals("0000")) {
                                    tempstr = info[1].substring(0, 2) + "."
                                            + info[1].substring(2) + "°C";
                                } else {
                                    tempstr = "";
                                }
                                if (info.length == 4) {
                                    hr = info[3];
                                }
                            } else {
                                hr = "0";
                                tempstr = "0";
                            }

                        } catch (Exception e) {
                            hr = "0";
                            tempstr = "";
                        }
                        // Splits with fewer than three parts are not shown or exported.
                        if (info.length >= 3) {
                            itemstr = DateUtil.transform(updateTime) + "@@@"
                                    + imei + "@@@" + tempstr + "@@@" + hr
                                    + "@@@" + hr + "@@@" + hr + "@@@";
                            sharedata += DateUtil.transform(updateTime) + ","
                                    + imei + "," + tempstr + "," + hr + "\n";
                            SetfbBean item1 = new SetfbBean();
                            item1.setStr(itemstr);
                            itemBeans.add(item1);
                        }
                    }
                }

                getStr += itemstr + ";;;";
            }
            // The temperature layout is used here, and this object becomes the click listener for
            // the rows.
            adapter = new SetAdapter(ReplyActivity.this, itemBeans,
                    R.layout.item_temp);
            listview.setAdapter(adapter);
            listview.setOnItemClickListener(this);
        } catch (Exception e1) {
        }
        if (null != mProgressDilog) {
            mProgressDilog.dissmissProgressDilog();
        }


    }

    /**
     * Row layout is time, imei, type, amount, msg, ref. SetAdapter reads msg as field 4 in PAY
     * mode. Any JSON error leaves the list unchanged, and the dialog is dismissed either way.
     */
    private void setpaydata(String result) {
        try {
            itemBeans = new ArrayList<>();
            JSONArray array = new JSONArray(result);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                String updateTime = item.getString("updatetime");
                String imei = item.getString("imei");
                String f1 = item.getString("type");
                String f2 = item.getString("amount");
                String f3 = item.getString("msg");
                String f4 = item.getString("ref");
                String itemstr = DateUtil.transform(updateTime) + "@@@" + imei
                        + "@@@" + f1 + "@@@" + f2 + "@@@" + f3 + "@@@" + f4
                        + "@@@";
                SetfbBean item1 = new SetfbBean();
                item1.setStr(itemstr);
                itemBeans.add(item1);
                getStr += itemstr + ";;;";
            }

            adapter = new SetAdapter(ReplyActivity.this, itemBeans,
                    R.layout.item_fb);
            listview.setAdapter(adapter);
            listview.setOnItemClickListener(this);
        } catch (Exception e1) {
        }
        if (null != mProgressDilog) {
            mProgressDilog.dissmissProgressDilog();
        }

    }

    /**
     * Row layout is time, imei, login, msg, token, sp, app, ver, tm-n. An empty, "null" or "NULL"
     * app becomes "*", ver becomes "0.0" and tm becomes "*".
     */
    private void setfbdata(String result) {
        try {
            itemBeans = new ArrayList<SetfbBean>();
            JSONArray array = new JSONArray(result);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                String updateTime = item.getString("updatetime");
                String imei = item.getString("imei");
                String login = item.getString("login");
                String msg = item.getString("msg");
                String token = item.getString("token");
                String sp = item.getString("sp");

                String app = item.getString("app");
                if (app.equals("") || app.equals("null") || app.equals("NULL")
                        || app.equals(null)) {
                    app = "*";
                }
                String ver = item.getString("ver");
                if (ver.equals("") || ver.equals("null") || ver.equals("NULL")
                        || ver.equals(null)) {
                    ver = "0.0";
                }
                String tm = item.getString("tm");
                if (tm.equals("") || tm.equals("null") || tm.equals("NULL")
                        || tm.equals(null)) {
                    tm = "*";
                }
                // The tm field gets a 1-based index, so the third record with tm "*" ends in
                // "*-3".
                String itemstr = DateUtil.transform(updateTime) + "@@@" + imei
                        + "@@@" + login + "@@@" + msg + "@@@" + token + "@@@"
                        + sp + "@@@" + app + "@@@" + ver + "@@@" + tm + "-"
                        + (i + 1) + "@@@";
                getStr += itemstr + ";;;";
                SetfbBean item1 = new SetfbBean();
                item1.setStr(itemstr);
                itemBeans.add(item1);
            }

            adapter = new SetAdapter(ReplyActivity.this, itemBeans,
                    R.layout.item_fb);
            listview.setAdapter(adapter);
            listview.setOnItemClickListener(this);
        } catch (Exception e1) {
        }
        if (null != mProgressDilog) {
            mProgressDilog.dissmissProgressDilog();
        }
    }

    // 判断 网络是否连接
    private boolean isNetworkConnected(Context context) {
        if (context != null) {
            try {
                ConnectivityManager connectivity = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivity != null) {
                    NetworkInfo networkInfo = connectivity
                            .getActiveNetworkInfo();
                    if (networkInfo != null) {
                        return networkInfo.isAvailable();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this screen from the shared activity list when it is destroyed.
        ActivityCollector.removeActivity(this);
    }

    /**
     * Binds one "@@@" row string to a row view. Config.REPLY is read on every bind rather than
     * when the adapter is built, so the fields shown follow the current mode.
     */
    public class SetAdapter extends CommonAdapter<SetfbBean> {

        public SetAdapter(Context context, List<SetfbBean> mDatas, int itemLayoutResId) {
            super(context, mDatas, itemLayoutResId);
        }

        @Override
        public void convert(ViewHolder helper, SetfbBean item) {
            // String.split drops the trailing empty piece left by the final "@@@" but keeps inner
            // ones. So "t@@@i@@@@@@0@@@" gives itemstr[2] as "" and itemstr[3] as "0".
            String[] itemstr = item.getStr().toString().split("@@@");
            helper.setText(R.id.tTime, itemstr[0]);
            if (Config.REPLY.equals("FB")) {
                // Shows msg, sp, app, ver and tm-n. Login (2) and token (4) are left out.
                helper.setText(R.id.tImei, "imei:" + itemstr[1]);
                helper.setText(R.id.tMsg,
                        itemstr[3] + " " + itemstr[5] + " " + itemstr[6]
                                + " " + itemstr[7] + " " + itemstr[8]);
            } else if (Config.REPLY.equals("PAY")) {
                helper.setText(R.id.tImei, "imei:" + itemstr[1]);

                // tMsg is filled only when msg contains ".jpg". That msg is then split on "@", and
                // its parts 1 and 3 are shown, so it needs at least four "@"-separated parts.
                if (itemstr[4].indexOf(".jpg") > -1) {
                    String[] detail = itemstr[4].split("@");
                    helper.setText(R.id.tMsg, itemstr[2] + "  " + detail[1] + " " + itemstr[3] + " "
                            + detail[3] + "月");
                }
            } else if (Config.REPLY.equals("TEMP")) {
                helper.setText(R.id.tImei, "" + itemstr[1]);
                helper.setText(R.id.tTemp, "" + itemstr[2]);
                helper.setTextColor(R.id.tTemp, Color.BLACK);
                try {
                    Double fs = Double.parseDouble(itemstr[2].replace("°C",
                            ""));
                    // The temperature turns red when it lies outside [m_ltemp, m_htemp]. With the
                    // defaults, 37.5 turns red and 36.5 stays black. Cells that are blank or not
                    // a number stay black, also in a row view reused from a red one.
                    if (fs < m_ltemp || fs > m_htemp) {
                        helper.setTextColor(R.id.tTemp, Color.RED);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Field 3 is the heart rate, the first of its three copies.
                helper.setText(R.id.tHeart, "" + itemstr[3]);
            }
        }
    }

    /**
     * Builds bordered, centred Arial cell formats into the static fields: a 14-point bold title on
     * very light yellow, a 10-point bold style and a 10-point plain style.
     */
    private static void format() {

        try {
            titlefont = new WritableFont(WritableFont.ARIAL, 14, WritableFont.BOLD);
            titlefont.setColour(Colour.LIGHT_BLUE);
            titleformat = new WritableCellFormat(titlefont);
            titleformat.setAlignment(jxl.format.Alignment.CENTRE);
            titleformat.setBorder(Border.ALL, BorderLineStyle.THIN);
            titleformat.setBackground(Colour.VERY_LIGHT_YELLOW);
            degfont = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD);
            titlefont.setColour(Colour.GREEN);
            degformat = new WritableCellFormat(degfont);
            degformat.setAlignment(jxl.format.Alignment.CENTRE);
            degformat.setBorder(Border.ALL, BorderLineStyle.THIN);
            heartfont = new WritableFont(WritableFont.ARIAL, 10);
            titlefont.setColour(Colour.RED);
            heartformat = new WritableCellFormat(heartfont);
            heartformat.setAlignment(jxl.format.Alignment.CENTRE);
            heartformat.setBorder(Border.ALL, BorderLineStyle.THIN);
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes sharedata into a one-sheet .xls in the log folder, then copies it to the report
     * folder. The copy's path is stored in SHAREFILE, REPLY is set to "TEMP" and JumpViewActivity
     * is started. The sheet is named after the device imei in device mode and after the login name
     * in group mode.
     */
    @SuppressLint("SimpleDateFormat")
    private void WriteExcel(int l) {
        try {
            Date d = new Date();
            new GregorianCalendar();
            // This gives a 12-digit timestamp string, the workbook's file name.
            SimpleDateFormat df = new SimpleDateFormat("yyMMddHHmmss",
                    Locale.ENGLISH);
            String name = df.format(d);

            String sheetname = "";
            if (group.equals("0")) {
                sheetname = device.imei;
            } else {
                sheetname = username;
            }
            File dir = new File(IOUtils.DataLoc(this, "report"));
            rootFile = new File(IOUtils.DataLoc(this, "log"), name + ".xls");
            WritableWorkbook wwb = Workbook.createWorkbook(rootFile);
            WritableSheet ws = wwb.createSheet(sheetname, 0);
            // 设置excel文件编码
            WorkbookSettings workbookSettings = new WorkbookSettings();
            workbookSettings.setEncoding(UTF8_ENCODING);

            // 插入数据
            String[] blist = sharedata.split("\n");
            for (int i = 0; i < blist.length; i++) {
                String[] clist = blist[i].split(",");
                for (int j = 0; j < clist.length; j++) {
                    Label label;
                    if (i == 0) {
                        label = new Label(j, i, clist[j]);
                    } else {
                        label = new Label(j, i, clist[j]);
                    }

                    ws.addCell(label);
                }
            }
            wwb.write();
            wwb.close();
            // The report path comes from replacing "/log/" with "/report/" in the log path, so the
            // two folders must differ only in that segment. onCreate reverses this mapping when it
            // deletes the log copy.
            nf = new File(rootFile.toString().replace("/log/", "/report/"));
            FileUtils.copyfile(rootFile, nf);
            preferenceUtil.putString(Config.SHAREFILE, nf.toString());
            Config.REPLY = "TEMP";
            Intent intent = new Intent(ReplyActivity.this,
                    JumpViewActivity.class);
            startActivityWithAnim(intent);
            finish();
        } catch (RowsExceededException e) {
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.setting_failed), Toast.LENGTH_SHORT).show();
        } catch (WriteException | IOException e) {
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.setting_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks once a second until rootFile exists, then shares nf and removes any pending posts of
     * itself.
     */
    private Runnable shareTimer = new Runnable() {

        @Override
        public void run() {
            if (rootFile.exists()) {
                sharereport(nf);
                handler.removeCallbacks(shareTimer);
            } else {
                handler.postDelayed(shareTimer, 1000);
            }
        }
    };

}
