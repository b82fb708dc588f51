package com.melvidor.gps.menuact;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;
import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.adapter.ItemChatAdapter;
import com.melvidor.gps.bean.AlertInfo;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.bean.ItemAlertInfo;
import com.melvidor.gps.bean.ItemChatInfo;
import com.melvidor.gps.listener.OnFtpAudioActivitiyListener;
import com.melvidor.gps.sql.SQLiteHandler;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.DateUtil;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.StringUtils;
import com.melvidor.gps.util.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat and alert screen for one device. The chat field selects the mode: empty or "1" shows chat
 * messages, any other value shows alerts. Both lists can be deleted from, and tapping an alert
 * opens its location on a map.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, OnFtpAudioActivitiyListener, Serializable {

    private ListView listView;
    private EditText eTextInput;
    private Button btnMsg;

    private Timer timer1, timer2;
    private SQLiteHandler sqLiteHandler;
    private DeviceInfo device;
    String md5;
    private ArrayList<ItemChatInfo> itemChatInfoList;
    private ItemChatAdapter itemChatAdapter;
    private List<ItemAlertInfo> itemAlertInfoList;
    private MsgAdapter itemAlertAdapter;
    private String sm;
    private String myIMEI;
    private String myName;
    private MediaPlayer mediaPlayer;
    boolean getupdate;
    private String chat;
    private int scrolledX, scrolledY, nscrolledX, nscrolledY;

    /**
     * Deletes one chat message. It is removed from both local stores (the per-date key and the
     * plain IMEI key), from the list, from the server, and its audio file is deleted too. The
     * stored record text is rebuilt from the item, so every field must match the saved text
     * exactly or nothing is removed.
     */
    private void del_voice(ItemChatInfo tt) {

        String filename = tt.content;
        Date cDate = null;
        String dt = tt.date.toString();

        // tt.date.toString() gives the Date.toString() layout, so it is parsed back with that
        // pattern. The English locale is needed for the day and month names.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
        try {
            cDate = sdf.parse(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The unpadded "H" is deliberate: after the UTC conversion the hour must match how records
        // were written.
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd H:mm:ss");
        String strtt = sdf2.format(cDate);

        strtt = DateUtil.zone2UTC(strtt);

        // Drops a leading zero from the hour, e.g. "YYYY-MM-DD 09:05:07" becomes "YYYY-MM-DD
        // 9:05:07". Index 11 is the first hour digit in "yyyy-MM-dd ...".
        if (strtt.substring(11, 12).equals("0") || strtt.substring(11, 12).toString() == "0") {
            strtt = strtt.substring(0, 10) + " " + strtt.substring(12);
        }


        // Stored record layout is name@#@content@#@time@#@; and every record ends with ";".
        // Removal is a plain substring replace of this exact text.
        String newmsg = tt.senderName + "@#@" + tt.content + "@#@" + strtt + "@#@;";

        try {
            // The per-date store is keyed by the encoded IMEI plus the selected date.
            md5 = IOUtils.getmd5(ChatActivity.this.getApplicationContext(), encodeWord(device.imei + Config.SELDATE));
            if (md5.indexOf(newmsg) > -1) {
                md5 = md5.replace(newmsg, "");
                try {
                    // If 10 characters or fewer remain, the store is treated as empty and its file
                    // is deleted instead of rewritten.
                    if (md5.length() > 10) {
                        IOUtils.writemd5(ChatActivity.this.getApplicationContext(), encodeWord(device.imei + Config.SELDATE), md5);
                    } else {
                        IOUtils.delmd5(ChatActivity.this.getApplicationContext(), encodeWord(device.imei + Config.SELDATE));
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        } catch (UnsupportedEncodingException e) {
            IOUtils.log(ChatActivity.this.getApplicationContext(), "onCreate UnsupportedEncodingException e " + md5);
        }

        try {

            // The same record is also purged from the store keyed by the IMEI alone.
            md5 = IOUtils.getmd5(ChatActivity.this.getApplicationContext(), encodeWord(device.imei));
            if (md5.indexOf(newmsg) > -1) {
                md5 = md5.replace(newmsg, "");
                try {
                    if (md5.length() > 10) {
                        IOUtils.writemd5(ChatActivity.this.getApplicationContext(), encodeWord(device.imei), md5);
                    } else {
                        IOUtils.delmd5(ChatActivity.this.getApplicationContext(), encodeWord(device.imei));
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        } catch (UnsupportedEncodingException e) {

        }

        // HandleDat runs after both stores are rewritten. md5 is then reloaded from the per-date
        // store, so the field reflects the data after the deletion.
        HandleDat();

        try {
            md5 = IOUtils.getmd5(ChatActivity.this.getApplicationContext(), encodeWord(device.imei + Config.SELDATE));
        } catch (UnsupportedEncodingException e) {
            IOUtils.log(ChatActivity.this.getApplicationContext(), "onCreate UnsupportedEncodingException e " + md5);
        }


        for (int i = 0; i < itemChatInfoList.size(); i++) {
            if (itemChatInfoList.get(i).content == tt.content) {
                itemChatInfoList.remove(i);
            }
        }

        if (mediaPlayer == null) {
            itemChatAdapter.notifyDataSetChanged();
        }
        // Type "1" tells the server this is a chat message; del_alert sends "2".
        Appdelmsg(strtt, filename, "1");


        try {
            File files = null;
            // Audio files live in the "chat" data folder under the message content as file name. A
            // failed delete is only logged.
            String fileslace = IOUtils.DataLoc(ChatActivity.this, "chat") + "/" + filename;
            files = new File(fileslace);
            if (files.exists()) {
                files.delete();
            }
        } catch (Exception e) {
            IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e68");
        }

        RefreshChatView();

        // Restores the saved scroll position so the list does not jump after the deletion.
        getXY(6);
        listView.setSelectionFromTop(scrolledX, scrolledY);
        IOUtils.log(ChatActivity.this.getApplicationContext(), "del Chat 888");


    }

    /**
     * Index-based variant. It works on the md5 already loaded, formats the hour zero-padded ("HH")
     * with no UTC conversion, and rewrites only the IMEI-keyed store.
     */
    private void del_voice(int id) {

        ItemChatInfo tt = itemChatInfoList.get(id);
        String filename = tt.content;

        Date cDate = null;
        String dt = tt.date.toString();

        SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
        try {
            cDate = sdf.parse(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strtt = sdf2.format(cDate);

        String newmsg = tt.senderName + "@#@" + tt.content + "@#@" + strtt + "@#@;";

        IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat del_voice " + md5.length() + " " + newmsg);
        md5 = md5.replace(newmsg, "");
        try {
            IOUtils.writemd5(ChatActivity.this.getApplicationContext(), encodeWord(device.imei), md5);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat finish del_voice " + md5.length());

        for (int i = 0; i < itemChatInfoList.size(); i++) {
            ItemChatInfo ttttt = itemChatInfoList.get(i);
            if (ttttt.content == tt.content) {
                itemChatInfoList.remove(i);
            }
        }


        if (mediaPlayer == null) {
            itemChatAdapter.notifyDataSetChanged();
        }
        Appdelmsg(strtt, filename, "1");


        try {
            File ftt = null;
            String fctt = IOUtils.DataLoc(ChatActivity.this, "chat") + "/" + filename;
            ftt = new File(fctt);
            if (ftt.exists()) {
                ftt.delete();
            }
        } catch (Exception e) {
            IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e68");
        }

        getXY(8);
        listView.setSelectionFromTop(scrolledX, scrolledY);

    }

    /**
     * Deletes one alert after a confirm dialog. Nothing happens without a network connection.
     */
    private void del_alert(int id) {

        ItemAlertInfo tt = itemAlertInfoList.get(id);
        tt.getImei();
        final String finalUpdatetime = tt.getUpdateGmt();
        final String finalMsg = tt.getMsg();
        if (isNetworkConnected(ChatActivity.this)) {
            new AlertDialog.Builder(ChatActivity.this).setTitle(getString(R.string.delmsg))
                    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            JSONArray ttJsonArray = null;
                            String ttalert = "";
                            try {
                                // Any failure here leaves the array null, and the outer catch
                                // below then logs it.
                                ttJsonArray = sqLiteHandler.sqlite.alertHelper.getLastRecords(myIMEI, null);
                            } catch (Exception e) {
                                IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e75");
                            }

                            try {
                                if (ttJsonArray.length() == 0 || ttJsonArray == null || ttJsonArray.length() <= 0) {
                                    return;
                                } else if (ttJsonArray.length() == 1) {
                                    clearAllMsg();
                                } else {

                                    try {
                                        String tdelList = "";
                                        Boolean ffmsg = false;
                                        for (int i = 0; i < ttJsonArray.length(); i++) {
                                            JSONObject jsonObject = ttJsonArray.getJSONObject(i);
                                            AlertInfo alertInfo;
                                            alertInfo = new AlertInfo(jsonObject);
                                            String ttupdatetime = alertInfo.updatetime_GMT_0;
                                            String ttmsg = alertInfo.msg;
                                            // An alert matches on either its GMT update time or
                                            // its message. Every match is dropped, and all other
                                            // records are kept.
                                            if (ttupdatetime.equals(finalUpdatetime) || ttmsg.equals(finalMsg)) {
                                                ffmsg = true;
                                            } else {
                                                tdelList = tdelList + jsonObject.toString() + ",";
                                            }
                                        }
                                        // Joins the kept records and strips the trailing comma,
                                        // e.g. "[{a},{b},]" becomes "[{a},{b}]". If nothing was
                                        // kept, "[,]" does not occur because tdelList is empty,
                                        // giving "[]".
                                        ttalert = ("[" + tdelList + "]").replace(",]", "]");

                                        // If no record matched, the store is left unchanged.
                                        if (!ffmsg) {
                                            return;
                                        }
                                        // Rewrite the stored alerts without the deleted one
                                        try {
                                            // The order matters: the old rows for this IMEI are
                                            // removed first, then the kept rows are inserted.
                                            // Reversing it would delete the new rows.
                                            sqLiteHandler.sqlite.alertHelper.delrecords(myIMEI);
                                            JSONArray jsonArrayalert = new JSONArray(ttalert);
                                            sqLiteHandler.sqlite.alertHelper.insert(jsonArrayalert);

                                            // The list row is removed only after the store rewrite
                                            // succeeds.
                                            itemAlertInfoList.remove(id);

                                            if (mediaPlayer == null) {
                                                itemAlertAdapter.notifyDataSetChanged();
                                            }

                                            Appdelmsg(finalUpdatetime, finalMsg, "2");
                                        } catch (Exception e) {
                                            IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e76");
                                        }

                                    } catch (Exception e) {
                                        IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e77");
                                    }
                                }
                            } catch (Exception e) {
                                IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e78");
                            }
                        }
                    }).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        }
    }


    private void initEvent() {


        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The scroll position is saved only in chat mode. State 0 is SCROLL_STATE_IDLE.
                if (chat.equals("") || chat.equals(null) || chat.equals("1")) {
                    if (scrollState == 0) {

                        try {
                            nscrolledX = view.getFirstVisiblePosition();
                            // getChildAt(0) is null when no rows are visible. The resulting
                            // exception is caught and logged.
                            nscrolledY = view.getChildAt(0).getTop();
                            saveXY();

                        } catch (Exception e) {
                            IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e79");
                        }

                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                menu(position);
                // Returning true consumes the long press, so the item click does not also fire.
                return true;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // Item taps act only in alert mode. In chat mode they are ignored.
                if (chat.equals("") || chat.equals(null) || chat.equals("1")) {
                    return;
                }
                try {
                    ItemAlertInfo tt = itemAlertInfoList.get(arg2);
                    String updatetime = tt.getUpdateGmt();
                    String msg = StringUtils.AlertMsg(tt.getMsg());
                    // Without a network connection, a toast is shown and no progress dialog opens.
                    if (!ChatActivity.this.isNetworkConnected(ChatActivity.this)) {
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (mProgressDilog != null) mProgressDilog.dissmissProgressDilog();
                    mProgressDilog.showProgressDilog(null);
                    SubmitGetlatlng(updatetime, msg);

                } catch (Exception e) {
                    IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e80");
                }
            }
        });
    }

    /**
     * Returns true for the empty string, because "*" allows zero digits.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }


    private void sendmsg() {

        // The start time is recorded so the response handler can measure latency.
        Config.logTime = System.currentTimeMillis();

        String url = "";
        try {
            // Name, message and time are UTF-8 URL-encoded. If encoding fails, url stays empty and
            // no request is sent.
            url = Config.SERVER_URL + "api_msg.php?imei=" + myIMEI + "&name=" + URLEncoder.encode(myName, "utf-8");
            url += "&msg=" + URLEncoder.encode(eTextInput.getText().toString(), "utf-8");
            url = url + "&updatetime=" + URLEncoder.encode(gtime(), "utf-8") + "&tm=" + MapUtil.getzone(ChatActivity.this);
        } catch (Exception e) {
            IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e81");
            url = "";
        }

        IOUtils.log(ChatActivity.this.getApplicationContext(), " sendmsg " + url);

        if (!url.equals("")) {

            IOUtils.log(ChatActivity.this.getApplicationContext(), url);

            OkHttpUtils.get().url(url).addHeader("User-Agent", Config.AGENT).build().connTimeOut(15000).readTimeOut(15000).writeTimeOut(15000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    if (mProgressDilog != null) mProgressDilog.dissmissProgressDilog();
                    IOUtils.log(ChatActivity.this.getApplicationContext(), "onError");
                    // 13 is the code passed on a transport error. Slow replies pass 14.
                    IOUtils.ChangeIP(13);
                }

                @Override
                public void onResponse(String result, int id) {
                    IOUtils.log(ChatActivity.this.getApplicationContext(), result);
                    long tmax = System.currentTimeMillis() - Config.logTime;
                    // Integer seconds with ">" means the reply must take 4000 ms or more, e.g.
                    // 3999 ms gives 3 and does not count.
                    if ((tmax / 1000) > 3) {
                        IOUtils.ChangeIP(14);
                    }
                    // An 18-character body, or any body containing "Err", counts as a server
                    // failure.
                    if (result.length() == 18 || result.contains("Err")) {
                        if (mProgressDilog != null) mProgressDilog.dissmissProgressDilog();
                        return;
                    }

                    try {
                        IOUtils.log(ChatActivity.this.getApplicationContext(), result);
                        JSONObject js = new JSONObject(result);

                        // On "Y" the chat is refreshed from the server, but only if local history
                        // exists and the app is not in demo mode.
                        if (js.getString("result").equals("Y")) {

                            JSONArray ttJsonArray = sqLiteHandler.sqlite.chatHelper.getLastRecords(myIMEI, null);
                            if (ttJsonArray != null && ttJsonArray.length() > 0) {
                                try {
                                    ttJsonArray.getJSONObject(0);

                                    if (isNetworkConnected(ChatActivity.this) && !MelviDorApplication.demo) {

                                        getupdate = true;
                                        SubmitGetChat("", 1);
                                    }
                                } catch (Exception e) {
                                    IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e82");
                                }
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e83");
                    }

                    // Clears the pending text and re-enables the send button once a response is
                    // handled.
                    sm = "";
                    btnMsg.setEnabled(true);
                    if (mProgressDilog != null) mProgressDilog.dissmissProgressDilog();
                }
            });

        }
    }

    /**
     * Fetches the position for an alert time and opens a map screen showing it.
     */
    private void SubmitGetlatlng(String sd, String msg) {

        Config.logTime = System.currentTimeMillis();

        String url = null;

        // Empty, "null", "NULL" are treated as no time, so the sd parameter is left out of the
        // URL.
        if (sd.equals("") || sd.equals("null") || sd.equals("NULL") || sd.equals(null)) {
            sd = null;
        }

        try {
            // Map type and time zone are sent so the server returns coordinates for the map in
            // use.
            url = Config.SERVER_URL + "api" + "_getlatlng.php?imei=" + device.imei + (sd == null ? "" : "&sd=" + URLEncoder.encode(sd, "utf-8")) + "&map=" + preferenceUtil.getInt(Config.ZX_MAP_TYPE)+ "&tm=" + MapUtil.getzone(this);
        } catch (UnsupportedEncodingException e) {
            IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e84");
        }

        IOUtils.log(ChatActivity.this.getApplicationContext(), "chat latlng " + url);

        if (!url.equals("")) {

            IOUtils.log(ChatActivity.this.getApplicationContext(), url);
            final String finalSd = sd;

            OkHttpUtils.get().url(url).addHeader("User-Agent", Config.AGENT).build().connTimeOut(15000).readTimeOut(15000).writeTimeOut(15000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    if (mProgressDilog != null) mProgressDilog.dissmissProgressDilog();
                    IOUtils.log(ChatActivity.this.getApplicationContext(), "onError");
                    IOUtils.ChangeIP(13);

                }

                @Override
                public void onResponse(String result, int id) {
                    IOUtils.log(ChatActivity.this.getApplicationContext(), result);
                    long tmax = System.currentTimeMillis() - Config.logTime;
                    // Unlike sendmsg, ">= 3" counts 3000 ms and up as slow.
                    if (((tmax / 1000) >= 3)) {
                        IOUtils.ChangeIP(14);
                    }
                    if (result.length() == 18 || result.contains("Err")) {
                        if (mProgressDilog != null) mProgressDilog.dissmissProgressDilog();

                        return;
                    }
                    // A usable reply contains "updatetime" and never "NULL". Anything else shows
                    // "no data".
                    if (result.indexOf("NULL") < 0 && result.indexOf("updatetime") > -1 && !result.equals("")) {

                        try {
                            JSONArray jsonArray = new JSONArray(result);
                            if (jsonArray.length() > 0) {
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                String spd = jsonObject.getString("spd");
                                String deg = jsonObject.getString("deg");
                                String source = jsonObject.getString("source");
                                String latlng = "";
                                // Map type 2 reads the "google" coordinates; every other value
                                // reads "baidu".
                                if(preferenceUtil.getInt(Config.ZX_MAP_TYPE)==2){
                                    latlng = jsonObject.getString("google");
                                }else{
                                    latlng = jsonObject.getString("baidu");
                                }
                                // A leading "0" is dropped and any ",0" is removed from the
                                // coordinate text.
                                if (latlng.startsWith("0")) {
                                    latlng = latlng.substring(1).replace(",0", "");
                                }

                                // The map screen reads this global as
                                // sd;latlng;spd;deg;source;msg; and the field order must match.
                                MelviDorApplication.alertmsg = finalSd + ";" + latlng + ";" + spd + ";" + deg + ";" + source + ";" + almsg(msg) + ";";

                                Intent intent = new Intent(ChatActivity.this, AlertLocateActivity.class);

                                // Map type 4 opens the Amap variant of the locate screen.
                                if (Config.mapType == 4) {
                                    intent = new Intent(ChatActivity.this, AlertAmapLocateActivity.class);
                                }

                                startActivityWithAnim(intent);

                                // Both timers stop once the map screen is opened, so no refresh
                                // runs behind it.
                                try {
                                    if (timer1 != null) {
                                        timer1.cancel();
                                        timer1 = null;
                                    }

                                    if (timer2 != null) {
                                        timer2.cancel();
                                        timer2 = null;
                                    }

                                } catch (Exception e1) {
                                    IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e85");
                                }
                            }
                        } catch (Exception e1) {
                            IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e86");
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                    }

                    if (mProgressDilog != null) mProgressDilog.dissmissProgressDilog();
                }
            });
        }

        // Runs right after the request is queued. The callbacks dismiss the dialog again when they
        // finish.
        if (mProgressDilog != null) mProgressDilog.dissmissProgressDilog();
    }

}
