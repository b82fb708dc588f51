package com.melvidor.gps.menuact;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.melvidor.gps.R;
import com.melvidor.gps.activity.ViewPagerActivity;
import com.melvidor.gps.adapter.ItemChatAdapter;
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
import com.melvidor.gps.util.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatActivity extends BaseActivity implements View.OnClickListener,
        OnFtpAudioActivitiyListener, Serializable {

    public static String unread = "";
    private ListView listView;
    private List<ItemAlertInfo> itemAlertInfoList;
    String md5;
    private long chattime;
    private boolean chating;
    private SwipeRefreshLayout mRefreshLayout;
    private int scrolledX;
    private int scrolledY;
    private DeviceInfo device;
    private TextView tvvTitle;
    private ImageView ivDel;
    private String myIMEI;
    private String myName;
    private int myType;
    private SQLiteHandler sqLiteHandler;
    private String lastchat;
    boolean getupdate;

    private Button tvTalk;
    private Button chat_voice;
    private Button chat_audio;
    private TextView tvrec;
    private ArrayList<ItemChatInfo> itemChatInfoList;
    private ItemChatAdapter itemChatAdapter;
    private Handler handler;
    private ArrayList<String> imgLists;
    private String chat;
    private Handler rechandler;
    private MsgAdapter itemAlertAdapter;
    private MediaPlayer mediaPlayer;
    private Timer timer2;
    private String recpg;
    int sec;
    int total_amr;

    private Runnable recTimer;
    private Runnable amrTimer;
    private Runnable updateTimer;

    @Override
    public void startFtpImageActivity(ItemChatInfo itemMessageInfo, ImageView imageView) {
        if (itemMessageInfo.localFilePath != null) {
            Intent intent = new Intent(this, ViewPagerActivity.class);
            intent.putStringArrayListExtra("imagepath", imgLists);
            startActivityWithAnim(intent);
        }
    }

    private String encodeWord(String str) throws UnsupportedEncodingException {
        return Base64.encodeToString(str.getBytes("utf-8"), Base64.NO_WRAP);
    }

    private String decodeWord(String str) throws UnsupportedEncodingException {
        return new String(Base64.decode(str, Base64.NO_WRAP), "utf-8");
    }

    private void SubmitGetChat(String starttime, int back) {
        String chatUrl = "";
        if (System.currentTimeMillis() - Config.logTime < 50) return;
        Config.logTime = System.currentTimeMillis();
        if ((System.currentTimeMillis() - chattime) / 1000 > 1) {
            try {
            if (md5.length() > 0) {
                String[] arr = md5.split(";");
                arr = arr[arr.length - 1].split("#");

                try {
                    if (arr.length > 0) {
                        try {
                            starttime = arr[5];
                            starttime = starttime.replace("@", "");
                        } catch (Exception e) {
                            IOUtils.log(getApplicationContext(), "Chat Exception e101");
                        }
                    }
                } catch (Exception e) {
                    IOUtils.log(getApplicationContext(), "Chat Exception e102a");
                }
            }
            else {
                sqlrecord();
            }}
            catch (Exception f){
                f.printStackTrace();
            }


            chattime = System.currentTimeMillis();
            if (mProgressDilog == null) {
                mProgressDilog.showProgressDilog(null);
            }
            chatUrl = Config.SERVER_URL+"api_cwt.php?chat=1&imei=" + device.imei + "&sd=" +  starttime+"&tm="+ MapUtil.getzone(ChatActivity.this);
            IOUtils.log(getApplicationContext(),"SubmitGetChat "+chatUrl);
            if (!chatUrl.equals("")) {
                OkHttpUtils
                        .get()
                        .url(chatUrl)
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
                                IOUtils.log(getApplicationContext(), "chat OnError");
                                IOUtils.ChangeIP(15);
                            }

                            @Override
                            public void onResponse(String json, int i) {

                                IOUtils.log(getApplicationContext(), "res " + json);
                                if ((System.currentTimeMillis() - Config.logTime) / 1000 >= 3) {
                                    IOUtils.ChangeIP(14);
                                }

                                if (json.length() == 18||json.contains("Err")) {
                                    if (mProgressDilog != null) {
                                        mProgressDilog.dissmissProgressDilog();
                                    }
                                    return;
                                }
                                if ((json.indexOf("NULL") < 0) && (json.indexOf("updatetime") > -1)&&!json.equals("")) {
                                    try {
                                        handler.removeCallbacks(updateTimer);
                                        JSONArray jsonArray = new JSONArray(json);
                                        if (jsonArray.length() > 0 && !json.equals(lastchat)) {
                                            lastchat = json;
                                            String md51 = "";
                                            int l;
                                            for (l = jsonArray.length() - 1; l >= 0; l--) {
                                                try {
                                                    JSONObject jsonObject = jsonArray.getJSONObject(l);
                                                    String name  = jsonObject.getString("name");
                                                    String msg = jsonObject.getString("msg");

                                                    String updatetime = jsonObject.getString("updatetime");
                                                    // record format: name@#@msg@#@time@#@;
                                                    String time = name+"@#@"+msg+"@#@"+updatetime+"@#@;";
                                                    if(md5.indexOf(time)<0)
                                                    {
                                                        md51=md51+time;
                                                    }
                                                    if(msg.indexOf(".amr")>-1){
                                                        if(unread.indexOf(msg)<0)
                                                        {
                                                            unread =unread+msg+"@#@";
                                                            if (back == 33) {
                                                                rechandler.removeCallbacks(recTimer);
                                                                recpg = "";
                                                                chat_audio.setVisibility(View.VISIBLE);
                                                                if (chating) {
                                                                    chat_voice.setVisibility(View.VISIBLE);
                                                                } else {
                                                                    chat_voice.setVisibility(View.GONE);
                                                                }
                                                                tvrec.setText("");
                                                                sec = 0;
                                                            }
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    IOUtils.log(getApplicationContext(), "for Exception e87");
                                                }
                                            }
                                            try {
                                                saveflag(device.imei, unread);
                                            } catch (Exception e) {
                                                IOUtils.log(getApplicationContext(), "saveflag Exception e875");
                                            }
                                            try {
                                                md5 = IOUtils.getmd5(getApplicationContext(), encodeWord(device.imei));
                                            } catch (UnsupportedEncodingException e) {
                                                IOUtils.log(getApplicationContext(), "onCreate UnsupportedEncodingException e " + md5);
                                            }
                                            md5=md5+md51;
                                            HandleDat();
                                        } else {
                                            IOUtils.log(getApplicationContext(), "res " +"jsonArray.length()"+ jsonArray.length());
                                        }
                                    } catch (Exception e) {
                                        IOUtils.log(getApplicationContext(), "Chat Exception e873");
                                    }
                                    try {
                                        if (timer2 != null) {
                                            timer2.cancel();
                                            timer2 = null;
                                        }
                                    } catch (Exception ea) {
                                        IOUtils.log(getApplicationContext(), "Chat Exception e872");
                                    }
                                    rechandler.removeCallbacks(recTimer);
                                    recpg = "";
                                    chat_audio.setVisibility(View.VISIBLE);
                                    if (chating) {
                                        chat_voice.setVisibility(View.VISIBLE);
                                    } else {
                                        chat_voice.setVisibility(View.GONE);
                                    }

                                    tvrec.setText("");
                                    sec = 0;
                                }
                                try {
                                        if (chat == "1") {
                                            try {
                                                RefreshChatView();
                                            } catch (Exception e) {
                                                IOUtils.log(getApplicationContext(), "Chat Exception e864");
                                            }
                                            if (mediaPlayer == null) {
                                                itemChatAdapter.notifyDataSetChanged();
                                            }
                                            handler.postDelayed(amrTimer, 10);
                                            itemChatAdapter.notifyDataSetChanged();
                                            getXY(12);
                                            listView.setSelectionFromTop(scrolledX, scrolledY);
                                        }

                                } catch (Exception e) {
                                    IOUtils.log(getApplicationContext(), "Chat Exception e874");
                                }
                                mRefreshLayout.setRefreshing(false);
                                getupdate = false;
                            }
                        });
            }
            try {
                getXY(2);
                listView.setSelectionFromTop(scrolledX, scrolledY);
            } catch (Exception e) {
                IOUtils.log(getApplicationContext(), "Chat Exception e871");
            }
        }
    }

    private void SubmitGetAlert(String sd) {
        String chatUrl = "";
        String chat = "2";
        if (System.currentTimeMillis() - Config.logTime < 50) return;
        Config.logTime = System.currentTimeMillis();
        if (mProgressDilog != null) {
            mProgressDilog.dissmissProgressDilog();
        }
        mProgressDilog.showProgressDilog(null);
        chatUrl = Config.SERVER_URL+"api_cwt.php?chat="+chat+"&imei=" + device.imei + "&sd=" + sd +"&tm="+ MapUtil.getzone(ChatActivity.this);
        IOUtils.log(getApplicationContext(),"SubmitGetAlert "+chatUrl);
        if (!chatUrl.equals("")) {
            IOUtils.log(getApplicationContext(),chatUrl);
            OkHttpUtils
                    .get()
                    .url(chatUrl)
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
                            IOUtils.log(getApplicationContext(), "On error");
                            IOUtils.ChangeIP(17);
                        }

                        @Override
                        public void onResponse(String json, int i) {

                            IOUtils.log(getApplicationContext(),json);
                            if ((System.currentTimeMillis() - Config.logTime) / 1000 >= 3) {
                                IOUtils.ChangeIP(14);
                            }

                            if (json.length() == 18||json.contains("Err")) {
                                if (mProgressDilog != null) {
                                    mProgressDilog.dissmissProgressDilog();
                                }
                                return;
                            }
                            if ((json.indexOf("NULL") < 0) && json.indexOf("updatetime") > -1&&!json.equals("")) {
                                try {
                                    JSONArray jsonArray = new JSONArray(json);
                                    int l;
                                    for (l = 0; l < jsonArray.length(); l++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(l);
                                    }
                                    if(jsonArray.length()>0){
                                        sqLiteHandler.sqlite.alertHelper.insert(jsonArray);
                                    }
                                } catch (Exception e) {
                                    IOUtils.log(getApplicationContext(), "Chat Exception e88");
                                }
                            } else {
                                if (mProgressDilog != null) {
                                    mProgressDilog.dissmissProgressDilog();
                                }
                            }
                            refreshAlertView(1);

                            itemAlertAdapter = new MsgAdapter(ChatActivity.this, itemAlertInfoList, R.layout.item_msg);

                            listView.setAdapter(itemAlertAdapter);

                            getupdate = false;
                            mRefreshLayout.setRefreshing(false);
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                        }
                    });
        }
        if (mProgressDilog != null) {
            mProgressDilog.dissmissProgressDilog();
        }
    }

    private void RefreshChatView() {
        itemChatInfoList.clear();
            total_amr = 0;
            tvvTitle.setText(device.name + " " + Config.SELDATE.substring(5).trim());
            try {
                try {
                    md5 = IOUtils.getmd5(getApplicationContext(), encodeWord(device.imei+Config.SELDATE));
                } catch (UnsupportedEncodingException e) {
                    IOUtils.log(getApplicationContext(), "onCreate UnsupportedEncodingException e " + md5);
                }
                if (md5.length() > 0) {
                    String[] arr = md5.split(";");
                        for (int l = 0; l < arr.length; l++) {
                            String[] time = arr[l].split("@#@");
                            try {
                                String t = time[2];

                                if (Config.SELDATE.length()==0||DateUtil.transform(t).indexOf(Config.SELDATE) > -1) {

                                    com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                                    jsonObject.put("imei", myIMEI);
                                    jsonObject.put("msg", time[1]);
                                    jsonObject.put("name", time[0]);
                                    jsonObject.put("updatetime", t);
                                    jsonObject.put("updatetime_GMT_0", t);
                                    addItemChatInfo(new ItemChatInfo(myIMEI, myName, myType,jsonObject, device.marker));
                                    total_amr = total_amr + 1;
                                }
                            } catch (Exception e) {
                                IOUtils.log(getApplicationContext(), "Chat Exception e102b");
                            }
                        }

                }
                tvvTitle.setText(device.name + " " + Config.SELDATE.substring(5).trim());
                if (total_amr > 0) {
                    ivDel.setVisibility(View.VISIBLE);
                    tvTalk.setText(UIUtils.getString(R.string.ic_menu_talk) + " (" + total_amr + ")");
                } else {
                    ivDel.setVisibility(View.INVISIBLE);
                    tvTalk.setText(UIUtils.getString(R.string.ic_menu_talk));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mediaPlayer == null) {
                itemChatAdapter.notifyDataSetChanged();
            }
        if (mProgressDilog != null) {
            mProgressDilog.dissmissProgressDilog();
        }

        handler.postDelayed(amrTimer, 100);
    }

    private void sqlrecord() {
        md5 = "";
        JSONArray jsonArray = null;
        try {
            jsonArray = sqLiteHandler.sqlite.chatHelper.getLastRecords(myIMEI,"");
        }
        catch (Exception e)
        {
            IOUtils.log(getApplicationContext(), "Chat Exception e92");
        }

        if ((jsonArray!=null)) {
            if(jsonArray.length() >0&&md5.length()==0) {
                try {
                    int l;
                    String md51 = "";
                    for (l = jsonArray.length() - 1; l > 0; l--) {
                        JSONObject jsonObject = jsonArray.getJSONObject(l);
                        String updatetime = jsonObject.getString("updatetime");
                        String name = jsonObject.getString("name");
                        String msg = jsonObject.getString("msg");
                        IOUtils.log(getApplicationContext(), "sqlrecord: time:" + name + "@#@" + msg + "@#@;");
                        String time = name + "@#@" + msg + "@#@" + updatetime + "@#@;";
                        if (md5.indexOf(time) < 0) {
                            md51 = md51 + time;
                        }
                    }
                    md5 = md5 + md51;
                    HandleDat();
                } catch (Exception e) {
                    IOUtils.log(getApplicationContext(), "Chat Exception e94");
                }

                try {
                    sqLiteHandler.sqlite.chatHelper.delrecords(myIMEI);
                } catch (Exception e) {
                    IOUtils.log(getApplicationContext(), "Chat Exception e67");
                }
                RefreshChatView();
            }
        }

    }

    public static String getCurrentTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        return createGmtOffsetString(true, true, tz.getRawOffset());
    }

    /**
     * Create a String in the form
     * <code>[prefix](+|-)hh[separator]mm</code> (e.g.
     * GMT-08:00) indicating the display name of the
     * offset.
     */
    public static String createGmtOffsetString(boolean includeGmt, boolean includeMinuteSeparator, int offsetMillis) {
        int offsetMinutes = offsetMillis / 60000;
        char sign = '+';
        if (offsetMinutes < 0) {
            sign = '-';
            offsetMinutes = -offsetMinutes;
        }
        StringBuilder builder = new StringBuilder(9);
        if (includeGmt) {
            builder.append("GMT");
        }
        builder.append(sign);
        appendNumber(builder, 2, offsetMinutes / 60);
        if (includeMinuteSeparator) {
            builder.append(':');
        }
        appendNumber(builder, 2, offsetMinutes % 60);
        return builder.toString();
    }

    private static void appendNumber(StringBuilder builder, int count, int value) {
        String string = Integer.toString(value);
        for (int i = 0; i < count - string.length(); i++) {
            builder.append('0');
        }
        builder.append(string);
    }

    private static String gtime() {
        Calendar cd = new GregorianCalendar();
        String gtime = null;
        try {
            cd.setTimeZone(TimeZone.getTimeZone("TIME_ZONE_GREENWICH"));
            gtime = String.valueOf(cd.get(Calendar.YEAR)) + "-" +
                    String.valueOf(cd.get(Calendar.MONTH) + 1) + "-" +
                    String.valueOf(cd.get(Calendar.DATE)) + " " +
                    String.valueOf(cd.get(Calendar.HOUR_OF_DAY)) + ":" +
                    String.valueOf(cd.get(Calendar.MINUTE)) + ":" +
                    String.valueOf(cd.get(Calendar.SECOND));
        } catch (Exception ignored) {
        }
        return (gtime);
    }

    private void addItemChatInfo(ItemChatInfo itemChatInfo) {
        try {
            boolean isAdd = false;
            int total = itemChatInfoList.size();
            String timeFormat = null;
            if (total > 0) {
                String t = itemChatInfoList.get(total - 1).getChatDateFormat();
                if (!itemChatInfo.getChatDateFormat().equals(t)) {
                    timeFormat = itemChatInfo.getChatDateFormat();
                    isAdd = true;
                }
            } else {
                timeFormat = itemChatInfo.getChatDateFormat();
                isAdd = true;
            }
            // a date separator item goes before the first message of each day
            if (isAdd) {
                itemChatInfoList.add(new ItemChatInfo(3, timeFormat));
            }
            itemChatInfoList.add(itemChatInfo);
            if (mediaPlayer == null) {
                itemChatAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            IOUtils.log(getApplicationContext(), "Chat Exception e98");
        }
    }

}
