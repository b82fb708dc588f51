/*
 * Shows a detail screen for the currently selected tracked device as a list of icon, label and
 * value rows, and on launch can first refresh the device list from the server. onCreate sets up
 * the banner and the back button and reads the device and user name into fields. When the app is
 * not in demo mode and a network is available, it calls read_data; it then always calls initData,
 * which builds the rows from the DeviceInfo held at that moment. read_data's callback stores the
 * server's list in preferences and reads MelviDorApplication.currentDevice back into device, but
 * the rows are not rebuilt there. Row taps copy values, open the renaming screen, share the
 * location or send a log request, and several static Config fields such as logTime, advno and
 * CUMODE are shared with other screens.
 */
package com.melvidor.gps.titleact;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.adapter.CommonAdapter;
import com.melvidor.gps.adapter.ViewHolder;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.bean.SetItemBean;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.ActivityCollector;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.DrawableUtil;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;
import com.melvidor.gps.util.NetUtil;
import com.melvidor.gps.widget.MProgressDilog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

import static com.melvidor.gps.MelviDorApplication.demo;
import static com.melvidor.gps.util.Config.ADV;
import static com.melvidor.gps.util.Config.ADV1;
import static com.melvidor.gps.util.Config.ADV2;
import static com.melvidor.gps.util.Config.ADV3;
import static com.melvidor.gps.util.Config.AGENT;
import static com.melvidor.gps.util.Config.CountryZipCode;
import static com.melvidor.gps.util.Config.SERVER_URL;
import static com.melvidor.gps.util.Config.ZONE;
import static com.melvidor.gps.util.Config.advno;
import static com.melvidor.gps.util.Config.logTime;
import static com.melvidor.gps.util.Config.mapType;
import static com.melvidor.gps.util.IOUtils.ChangeIP;
import static com.melvidor.gps.util.IOUtils.DataLoc;
import static com.melvidor.gps.util.IOUtils.log;

public class DetailList extends BaseActivity implements AdapterView.OnItemClickListener{

    /**
     * Filled by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(R.id.listview)
    ListView listview;
    private SetAdapter adapter;
    /**
     * Rebuilt on every initData call in a fixed order, and onItemClick relies on that order:
     * position 2 is the IMEI, 3 the name, 4 the icon, 6 the map coordinates, 7 the version and 8
     * the ICCID.
     */
    private List<SetItemBean> itemBeans;
    /**
     * A copy of MelviDorApplication.currentDevice taken in onCreate and replaced after a
     * successful refresh; initData and every click branch read it.
     */
    private DeviceInfo device;
    private String userName;
    /**
     * iccid holds the device ICCID after initData has turned the placeholder values into an empty
     * string.
     */
    private String iccid,opentime;
    private TextView tvvTitle;
    private ImageView banner;
    private Button ivvalue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // the content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.device_detail);
        // Runs after setContentView so that R.id.listview exists when DetailList_ViewBinding looks
        // it up.
        ButterKnife.bind(this);
        tvvTitle = (TextView) findViewById(R.id.tvvTitle);
        tvvTitle.setText(UIUtils.getString(R.string.customer_details));
        // mProgressDilog is shared with read_data and both network callbacks, which show and
        // dismiss it.
        mProgressDilog = new MProgressDilog(this);
        if (mProgressDilog != null) {
            mProgressDilog.dissmissProgressDilog();
        }
        banner = (ImageView) findViewById(R.id.banner);
        // advno is a static counter kept across screens and raised once per creation, so the
        // banner rotates: 0 becomes 1 and shows ADV1, then 2 shows ADV2, then 3 shows ADV3 and
        // resets the counter to 0. In each case the image is taken from the "chat" data folder,
        // and the drawable a1 is used when that file does not exist. Only the value 3 resets the
        // counter, and any value other than 1, 2 or 3 leaves the banner as it was laid out.
        if (ADV) {
            advno++;
            if (advno==1) {
                File file = new File(DataLoc(this, "chat") + "/" + ADV1);
                if (file.exists()) {
                    Bitmap bm = DrawableUtil.getLoacalBitmap(file.toString());
                    banner.setImageBitmap(bm);
                } else {
                    banner.setBackgroundResource(R.drawable.a1);
                }
            } else if (advno==2) {
                File file = new File(DataLoc(this, "chat") + "/" + ADV2);
                if (file.exists()) {
                    Bitmap bm = DrawableUtil.getLoacalBitmap(file.toString());
                    banner.setImageBitmap(bm);
                } else {
                    banner.setBackgroundResource(R.drawable.a1);
                }
            } else if (advno==3) {
                File file = new File(DataLoc(this, "chat") + "/" + ADV3);
                if (file.exists()) {
                    Bitmap bm = DrawableUtil.getLoacalBitmap(file.toString());
                    banner.setImageBitmap(bm);
                } else {
                    banner.setBackgroundResource(R.drawable.a1);
                }
                advno=0;
            }
        } else {
            // With ADV off, the banner takes no space in the layout.
            banner.setVisibility(View.GONE);
        }
        TextView back = (TextView) findViewById(R.id.tViewBack);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailList.this.finish();
            }
        });
        if (ZONE == 8) {
            if (CountryZipCode.equals("CN")) {
            }
        }
        // If device ends up null, initData throws on its first read of device, its outer catch
        // swallows the exception, and the list never gets an adapter.
        try {
            device = MelviDorApplication.currentDevice;
        } catch (Exception e) {

        }
        try {
            // The saved login name is shown in the account row and sent as the login in
            // read_data's URLs.
            userName = preferenceUtil.getString("userName");
        } catch (Exception e) {
        }
        // Demo mode never touches the network, so the rows come only from the device already held
        // in memory.
        if (!demo) {
            if (isNetworkConnected(this)) {
                read_data();
            } else {
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
            }
        }
        // Runs at once rather than after the response, so the rows show the device as it was
        // before any refresh.
        initData();
    }

    /**
     * Picks an endpoint from the login kind, limits how often requests are sent, then fetches the
     * device list asynchronously.
     */
    public void read_data() {
        String urlStr = "";
        String pw = preferenceUtil.getString("passWord");
        int mode = preferenceUtil.getInt(Config.ZX_LOGIN_MODE);
        // Throttle measured in whole seconds from the static logTime, which sendlog also sets:
        // 1999 ms gives 1, which is below 2, so the method returns; 2000 ms gives 2, so it
        // proceeds and moves logTime to now.
        if ((System.currentTimeMillis() - logTime) / 1000 < 2) {
            return;
        } else {
            logTime = System.currentTimeMillis();
        }
        // In agent mode the agent parameter is userName without its first character, joined to the
        // password with "@". For example, userName "A123" and password "pw" give "123@pw".
        if (Config.agent) {
            urlStr = SERVER_URL + "api_aglist.php?imei=" + device.imei + "&agent=" + userName.substring(1) + "@" + pw + "&tm=" + MapUtil.getzone(this);
        } else if (mode == 0) {
            urlStr = SERVER_URL + "api_mlist.php?login=" + userName + "&pw=" + NetUtil.toURLEncoded(pw) + "&exp=1&tm=" + MapUtil.getzone(this);
        } else if (mode == 1) {
            // In mode 1, userName is sent as the imei parameter only when it has exactly 15
            // characters; otherwise the URL stays empty and no request is made.
            if (userName.length() == 15) {
                urlStr = SERVER_URL + "api_ilist.php?imei=" + userName + "&pw=" + NetUtil.toURLEncoded(pw) + "&exp=1&tm=" + MapUtil.getzone(this);
            } else
                urlStr = "";
        } else {
            urlStr = SERVER_URL + "api_mlist.php?login=" + userName + "&pw=" + NetUtil.toURLEncoded(pw) + "&exp=1&tm=" + MapUtil.getzone(this);
        }
        // the password is masked before the URL is written to the log
        String logUrl = (pw == null || pw.isEmpty()) ? urlStr : urlStr.replace(pw, "***");
        log(getApplicationContext(), "Base: getDeviceInfos  " + logUrl);
        // An empty URL skips both the progress dialog and the request.
        if (!urlStr.equals("")) {
            if (mProgressDilog != null) {
                // Dismissing first keeps more than one dialog from being stacked before the new
                // one is shown.
                mProgressDilog.dissmissProgressDilog();
            }
            mProgressDilog.showProgressDilog(null);
            // Each of the three timeouts is 15 seconds.
            OkHttpUtils
                    .get()
                    .url(urlStr)
                    .addHeader("User-Agent", AGENT)
                    .build()
                    .connTimeOut(15000)
                    .readTimeOut(15000)
                    .writeTimeOut(15000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                            // After a failed request the dialog is hidden and IOUtils.ChangeIP is
                            // called with 97; nothing is stored.
                            IOUtils.ChangeIP(97);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            log(getApplicationContext(), response);
                            // Also uses whole seconds from logTime: a response arriving after 6000
                            // ms or more gives more than 5 and calls ChangeIP(98), while 5999 ms
                            // gives 5 and does not.
                            if ((System.currentTimeMillis() - logTime) / 1000 > 5) {
                                ChangeIP(98);
                            }
                            // A response of exactly 18 characters, or one containing "Err", only
                            // dismisses the dialog.
                            if (response.length() == 18 || response.contains("Err")) {
                                if (mProgressDilog != null) {
                                    mProgressDilog.dissmissProgressDilog();
                                }
                            } else {
                                try {
                                    String str = "";
                                    // A body that is not a JSON array throws here and is
                                    // swallowed, so nothing is stored, but the dialog is still
                                    // dismissed below.
                                    JSONArray jsonArray = new JSONArray(response);
                                    // The raw body is cached under ILIST only when the text
                                    // "device" appears anywhere in it.
                                    if (response.indexOf("device") > -1) {
                                        preferenceUtil.putString(Config.ILIST, response);
                                    }
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        // getString throws when an element has no "device" key,
                                        // which abandons the whole loop, so ZX_LOCATE_INFO is
                                        // written only when every element has that key.
                                        jsonObject.getString("device");
                                        // Each element is joined with a trailing comma; the last
                                        // comma is then cut and the text wrapped in brackets. Two
                                        // objects give "[{...},{...}]", and an empty array gives
                                        // "[]".
                                        str += jsonObject.toString() + ",";
                                    }
                                    if (!TextUtils.isEmpty(str)) {
                                        str = str.substring(0, str.length() - 1);
                                        str = "[" + str + "]";
                                    } else {
                                        str = "[]";
                                    }
                                    preferenceUtil.putString(Config.ZX_LOCATE_INFO, str);
                                    preferenceUtil.putString("userName", userName);
                                    // device is read back only after MelviDorApplication.initData
                                    // has run with the current IMEI, so it picks up whatever that
                                    // call leaves in currentDevice.
                                    MelviDorApplication.initData(MelviDorApplication.currentImei);
                                    device = MelviDorApplication.currentDevice;
                                } catch (Exception e) {
                                }
                                // Runs whether parsing succeeded or was abandoned, so the dialog
                                // is always hidden after a non-error response.
                                if (mProgressDilog != null) {
                                    mProgressDilog.dissmissProgressDilog();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Builds the twelve rows shown for device. The whole body sits in one try, so any exception,
     * such as a null device, bd or gg, leaves the list without a new adapter.
     */
    public void initData() {


        try {
        itemBeans = new ArrayList<>();
        int[] iconId = null;
        // The arrays differ only at index 4, the marker icon m0 to m10 chosen by device.marker.
        // For markers above 10, index 4 is never read, because the loop loads a custom image
        // instead.
        if (device.marker == 0) {
            iconId = new int[]{R.drawable.d_ac, R.drawable.d_type, R.drawable.d_imei, R.drawable.d_name, R.drawable.m0,
                    R.drawable.d_status, R.drawable.d_bd, R.drawable.d_ver, R.drawable.d_iccid, R.drawable.d_open, R.drawable.d_exp, R.drawable.d_gg};
        } else if (device.marker == 1) {
            iconId = new int[]{R.drawable.d_ac, R.drawable.d_type, R.drawable.d_imei, R.drawable.d_name, R.drawable.m1,
                    R.drawable.d_status, R.drawable.d_bd, R.drawable.d_ver, R.drawable.d_iccid, R.drawable.d_open, R.drawable.d_exp, R.drawable.d_gg};
        } else if (device.marker == 2) {
            iconId = new int[]{R.drawable.d_ac, R.drawable.d_type, R.drawable.d_imei, R.drawable.d_name, R.drawable.m2,
                    R.drawable.d_status, R.drawable.d_bd, R.drawable.d_ver, R.drawable.d_iccid, R.drawable.d_open, R.drawable.d_exp, R.drawable.d_gg};
        } else if (device.marker == 3) {
            iconId = new int[]{R.drawable.d_ac, R.drawable.d_type, R.drawable.d_imei, R.drawable.d_name, R.drawable.m3,
                    R.drawable.d_status, R.drawable.d_bd, R.drawable.d_ver, R.drawable.d_iccid, R.drawable.d_open, R.drawable.d_exp, R.drawable.d_gg};
        } else if (device.marker == 4) {
            iconId = new int[]{R.drawable.d_ac, R.drawable.d_type, R.drawable.d_imei, R.drawable.d_name, R.drawable.m4,
                    R.drawable.d_status, R.drawable.d_bd, R.drawable.d_ver, R.drawable.d_iccid, R.drawable.d_open, R.drawable.d_exp, R.drawable.d_gg};
        } else if (device.marker == 5) {
            iconId = new int[]{R.drawable.d_ac, R.drawable.d_type, R.drawable.d_imei, R.drawable.d_name, R.drawable.m5,
                    R.drawable.d_status, R.drawable.d_bd, R.drawable.d_ver, R.drawable.d_iccid, R.drawable.d_open, R.drawable.d_exp, R.drawable.d_gg};
        } else if (device.marker == 6) {
            iconId = new int[]{R.drawable.d_ac, R.drawable.d_type, R.drawable.d_imei, R.drawable.d_name, R.drawable.m6,
                    R.drawable.d_status, R.drawable.d_bd, R.drawable.d_ver, R.drawable.d_iccid, R.drawable.d_open, R.drawable.d_exp, R.drawable.d_gg};
        } else if (device.marker == 7) {
            iconId = new int[]{R.drawable.d_ac, R.drawable.d_type, R.drawable.d_imei, R.drawable.d_name, R.drawable.m7,
                    R.drawable.d_status, R.drawable.d_bd, R.drawable.d_ver, R.drawable.d_iccid, R.drawable.d_open, R.drawable.d_exp, R.drawable.d_gg};
        } else if (device.marker == 8) {
            iconId = new int[]{R.drawable.d_ac, R.drawable.d_type, R.drawable.d_imei, R.drawable.d_name, R.drawable.m8,
                    R.drawable.d_status, R.drawable.d_bd, R.drawable.d_ver, R.drawable.d_iccid, R.drawable.d_open, R.drawable.d_exp, R.drawable.d_gg};
        } else if (device.marker == 9) {
            iconId = new int[]{R.drawable.d_ac, R.drawable.d_type, R.drawable.d_imei, R.drawable.d_name, R.drawable.m9,
                    R.drawable.d_status, R.drawable.d_bd, R.drawable.d_ver, R.drawable.d_iccid, R.drawable.d_open, R.drawable.d_exp, R.drawable.d_gg};
        } else if (device.marker == 10) {
            iconId = new int[]{R.drawable.d_ac, R.drawable.d_type, R.drawable.d_imei, R.drawable.d_name, R.drawable.m10,
                    R.drawable.d_status, R.drawable.d_bd, R.drawable.d_ver, R.drawable.d_iccid, R.drawable.d_open, R.drawable.d_exp, R.drawable.d_gg};
        } else {
            iconId = new int[]{R.drawable.d_ac, R.drawable.d_type, R.drawable.d_imei, R.drawable.d_name, 11,
                    R.drawable.d_status, R.drawable.d_bd, R.drawable.d_ver, R.drawable.d_iccid, R.drawable.d_open, R.drawable.d_exp, R.drawable.d_gg};
        }
        // State 0, 1 and 2 map to offline, online and no data. Any other value leaves status null,
        // which string concatenation shows as the text "null".
        String status = null;
        if (device.state == 0) {
            status = initStr(R.string.offline);
        } else if (device.state == 1) {
            status = initStr(R.string.online);
        } else if (device.state == 2) {
            status = initStr(R.string.nodata);
        }
        String str = "";
        // Uses the bd text when mapType is 1 and the gg text otherwise. The coordinates are shown
        // only when that text is longer than 8 characters, so "" or "0,0" shows the no-data string
        // instead.
        if (mapType == 1) {
            str = device.bd.length()>8?initStr(R.string.baidu) + "*#*" + device.bd:initStr(R.string.baidu)+"*#*"+initStr(R.string.nodata);

        } else {
            str = device.gg.length()>8?initStr(R.string.google) + "*#*" + device.gg:initStr(R.string.google)+"*#*"+initStr(R.string.nodata);
        }

        // Each of the four optional fields turns "NULL", "null" or "" into an empty string. A null
        // field throws inside its own try and also leaves the empty string.
        iccid="";
        try{
            if(!device.iccid.equals("NULL")&&!device.iccid.equals(null)&&!device.iccid.equals("null")&&!device.iccid.equals("")){
                iccid=device.iccid;
            }
        }catch (Exception e){}

        String created="";
        try{
            if(!device.createtime.equals("NULL")&&!device.createtime.equals(null)&&!device.createtime.equals("null")&&!device.createtime.equals("")){
                created=device.createtime;
            }
        }catch (Exception e){}

        String gg="";
        try{
            if(!device.ggexp.equals("NULL")&&!device.ggexp.equals(null)&&!device.ggexp.equals("null")&&!device.ggexp.equals("")){
                gg=device.ggexp;
            }
        }catch (Exception e){}

        String exp="";
        try{
            if(!device.exp.equals("NULL")&&!device.exp.equals(null)&&!device.exp.equals("null")&&!device.exp.equals("")){
                exp=device.exp;
            }
        }catch (Exception e){}

        // Each entry is label, then "*#*", then value, in the same order as iconId. Index 6 is the
        // map row built above, and index 7 joins the phone MODEL, the SDK_INT, device.ver and
        // device.carno with underscores. Both arrays have twelve entries, and the loop depends on
        // that.
        String[] strings = new String[]{initStr(R.string.account) + "*#*" + userName, initStr(R.string.device_type) + "*#*" + device.device,
                initStr(R.string.imei) + "*#*" + device.imei, initStr(R.string.name) + "*#*" + device.name, initStr(R.string.display_icon) + "*#*" +
                initStr(R.string.icon_set), initStr(R.string.status) + "*#*" + status, str, initStr(R.string.version_name) + "*#*" +
                android.os.Build.MODEL+"_"+android.os.Build.VERSION.SDK_INT+"_"+device.ver+"_"+device.carno, "ICCID*#*"+iccid, initStr(R.string.active_time) + "*#*" +
                created, initStr(R.string.expire_time) + "*#*" + exp,  initStr(R.string.gg_time) + "*#*" + gg};

        for (int i = 0; i < iconId.length; i++) {
            // The ImageView only carries a drawable; SetAdapter copies its drawable into the row's
            // own view.
            ImageView imageView = new ImageView(this);

            if (i != 4) {
                imageView.setImageResource(iconId[i]);
            } else {
                if (device.marker < 11) {
                    imageView.setImageResource(iconId[i]);
                } else {
                    // A custom icon is read from "<imei>.ads" in the "chat" data folder. The
                    // drawable m11 is used when the file is missing or reading it throws.
                    String file = DataLoc(getApplicationContext(), "chat") + "/" + device.imei + ".ads";
                    try {
                        File file1 = new File(file);
                        if (file1.exists()) {
                            Bitmap bm = DrawableUtil.getLoacalBitmap(file);
                            imageView.setImageResource(R.drawable.nodata);
                            imageView.setImageBitmap(bm);
                        } else {
                            imageView.setImageResource(R.drawable.m11);
                        }
                    } catch (Exception ex) {
                        imageView.setImageResource(R.drawable.m11);
                    }
                }
            }
            SetItemBean itemBean = new SetItemBean();
            itemBean.setIv(imageView);
            itemBean.setStr(strings[i]);
            itemBeans.add(itemBean);
        }
        // A new adapter replaces any earlier one each time initData runs.
        adapter = new SetAdapter(this, itemBeans, R.layout.item_setting);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        }catch (Exception e){}
    }

    public String initStr(int id) {
        return UIUtils.getString(id);
    }

    /**
     * Counts taps on the IMEI row for this screen and is never reset here. Tap 1 copies the IMEI,
     * tap 5 sends the log request when the device type starts with "8", and the other taps do
     * nothing.
     */
    int times = 0;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position){
            case 2:
                if (!demo) {
                    times++;
                    if (times==5&&!demo) {
                        if (device.device.startsWith("8")){
                            sendlog();
                        }
                    }
                    if (!demo&&times==1) {
                        copy(device.imei);
                    }
                }
                break;
            case 3:
                if (!demo) {
                    // CUMODE is set before CustomNameActivity starts: 1 from the name row and 2
                    // from the icon row.
                    Config.CUMODE = 1;
                    startActivityWithAnim(new Intent(this, CustomNameActivity.class));
                }
                break;
            case 4:
                if (!demo) {
                    Config.CUMODE = 2;
                    startActivityWithAnim(new Intent(this, CustomNameActivity.class));
                }
                break;
            case 6:
                try {
                    if (!demo) {
                        if (mapType == 1) {
                            String address = "";
                            // java.util.Base64 exists only from API 26. From there on, the link
                            // carries the Base64 of the UTF-8 text "lat,lng,"; older versions put
                            // the coordinates into plain query parameters.
                            if (Build.VERSION.SDK_INT >= 26) {
                                address = Base64.getEncoder().encodeToString((device.latitude_baidu + "," + device.longitude_baidu + ",").getBytes("UTF-8"));
                                address = "https://www.share-site.example/share.php?m=" + address;
                            } else {
                                address = "https://www.share-site.example/share.php?lat=" + device.latitude_baidu + "&lng=" + device.longitude_baidu + "&addr=";
                            }
                            // Opens a chooser for a text share whose body is the IMEI, the
                            // coordinates and the link, each on its own line.
                            Intent intent1 = new Intent(Intent.ACTION_SEND);
                            intent1.setType("text/plain");
                            intent1.putExtra(Intent.EXTRA_SUBJECT, UIUtils.getString(R.string.loc_share));
                            intent1.putExtra(Intent.EXTRA_TITLE, UIUtils.getString(R.string.loc_share));
                            intent1.putExtra(Intent.EXTRA_TEXT, "IMEI " + device.imei + "" + "\n" + device.latitude_baidu + "," + device.longitude_baidu + "\n" + address);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(Intent.createChooser(intent1, UIUtils.getString(R.string.loc_share)));
                        } else {
                            String str1 = device.latitude_google + "," + device.longitude_google + ",";
                            // With other map types the shared link is a map query built from the
                            // google coordinates.
                            String item = "http://maps.google.com/maps?q=" + device.latitude_google + "," + device.longitude_google;
                            Intent intent2 = new Intent(Intent.ACTION_SEND);
                            intent2.setType("text/plain");
                            intent2.putExtra(Intent.EXTRA_SUBJECT, UIUtils.getString(R.string.loc_share));
                            intent2.putExtra(Intent.EXTRA_TITLE, UIUtils.getString(R.string.loc_share));
                            intent2.putExtra(Intent.EXTRA_TEXT, "IMEI " + device.imei + "" + "\n" + device.latitude_google + "," + device.longitude_google + "\n" + item);
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(Intent.createChooser(intent2, UIUtils.getString(R.string.loc_share)));
                        }
                    }
                } catch (Exception e) {
                    // Any failure while building or starting the share shows the openfailed
                    // message.
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.openfailed), Toast.LENGTH_SHORT).show();
                }
                break;
            case 7:
                if (!demo) {
                    // Unlike the row, which joins these values with underscores, the copied text
                    // joins them with "@".
                    copy(android.os.Build.MODEL+"@"+android.os.Build.VERSION.SDK_INT+"@"+device.ver);
                }
                break;
            case 8:
                // Uses the same placeholder filter as initData, with an explicit null check first,
                // so placeholder ICCIDs are never copied.
                if (!demo && device.iccid != null && !device.iccid.equals("NULL") &&!device.iccid.equals(null) &&!device.iccid.equals("null") &&!device.iccid.equals(""))
                copy(device.iccid);
                break;
        }

    }

    /**
     * Puts the text on the system clipboard as a plain-text clip labelled "text", then confirms
     * with a toast that shows the copied text.
     */
    private void copy(String text) {
        ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text",text);
        cmb.setPrimaryClip(clipData);
        Toast.makeText(getApplicationContext(),text+"\n"+UIUtils.getString(R.string.Copied),Toast.LENGTH_SHORT).show();
    }

    private void sendlog() {
        // Setting logTime first also starts read_data's 2-second throttle window and is the start
        // point for the 5-second check in this request's callback.
        logTime = System.currentTimeMillis();
        String urlStr = null;
        try {
            // If building the URL throws, urlStr stays null.
            urlStr = SERVER_URL + "api_log.php?imei="+MelviDorApplication.currentImei+"&tm="+MapUtil.getzone(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!urlStr.equals("")) {
            OkHttpUtils
                    .get()
                    .url(urlStr)
                    .addHeader("User-Agent", AGENT)
                    .build()
                    .connTimeOut(15000)
                    .readTimeOut(15000)
                    .writeTimeOut(15000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                            // A failed log request hides the dialog and calls ChangeIP with 13.
                            IOUtils.ChangeIP(13);
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            log(getApplicationContext(), response);
                            // Same whole-second rule as in read_data: 6000 ms or more after
                            // logTime calls ChangeIP(14).
                            if ((System.currentTimeMillis() - logTime) / 1000 > 5) {
                                ChangeIP(14);
                            }
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                        }
                    });
        }
    }

    /**
     * Binds each SetItemBean to the item_setting layout through CommonAdapter.
     */
    public class SetAdapter extends CommonAdapter<SetItemBean> {

        public SetAdapter(Context context, List<SetItemBean> datas, int layoutResId) {
            super(context, datas, layoutResId);
        }

        // each item string is "label*#*value"
        @Override
        public void convert(ViewHolder holder, SetItemBean setItemBean) {
            holder.setImageDrawable(R.id.iv, setItemBean.getIv().getDrawable());
            // The name is the text before the first "*#*" and the value is the text after it, so
            // "+ 3" skips the separator; "IMEI*#*123" gives "IMEI" and "123". Every row built in
            // initData contains the separator, which both substrings need.
            holder.setText(R.id.tvName, setItemBean.getStr().substring(0, setItemBean.getStr().indexOf("*#*")));
            holder.setText(R.id.tvpoint, setItemBean.getStr().substring(setItemBean.getStr().indexOf("*#*") + 3));
        }
    }

    /**
     * Returns true only when an active network exists and reports itself available. A null
     * context, no active network or an exception all give false.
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
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this screen from ActivityCollector once the activity is destroyed.
        ActivityCollector.removeActivity(this);
    }

}
