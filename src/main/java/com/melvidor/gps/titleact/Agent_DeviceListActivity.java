/*
 * Reads the selected agent node from Config.MasterAgent, fetches its devices, keeps the full list
 * in allDevices and shows a filtered copy in shownDevices. Filters (all, online, offline, search
 * text) rebuild shownDevices from allDevices without a new request; refresh fetches again.
 * Choosing a row stores that device as the current one and opens the main screen.
 */
package com.melvidor.gps.titleact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.adapter.CommonAdapter;
import com.melvidor.gps.adapter.ViewHolder;
import com.melvidor.gps.base.BaseContentActivity;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;
import com.melvidor.gps.widget.MProgressDilog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;

/**
 * The devices under the agent tree node picked in AgentTreeActivity (Config.MasterAgent =
 * "agent;alevel;sub;level;"); picking one makes it the current device and opens the main screen.
 */
public class Agent_DeviceListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.tvAll)
    TextView tvAll;
    @BindView(R.id.tvAllDeivces)
    TextView tvAlltvAllDeivces;
    @BindView(R.id.finddevice)
    EditText finddevice;
    @BindView(R.id.tbCancel)
    TextView tbCancel;
    @BindView(R.id.tvAgent)
    TextView tvAgent;
    @BindView(R.id.tbFind)
    TextView tbFind;

    /**
     * The last device list received; filters never change it, they only copy from it.
     */
    private List<DeviceInfo> allDevices = new ArrayList<>();
    /**
     * The same list object the adapter holds, so show changes it in place rather than replacing
     * it.
     */
    private List<DeviceInfo> shownDevices = new ArrayList<>();
    private DeviceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.agent_device_lists);
        ButterKnife.bind(this);
        mProgressDilog = new MProgressDilog(this);
        TextView tvDevices = (TextView) findViewById(R.id.tvDevices);
        // Index 2 of the node string is the sub field, shown ahead of the list title.
        tvDevices.setText(Config.MasterAgent.split(";")[2] + " " + UIUtils.getString(R.string.agent_list));
        findViewById(R.id.tViewBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new DeviceAdapter(this, shownDevices, R.layout.item_devicelist);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        getAgentDeviceInfos(Config.MasterAgent);
    }

    /**
     * magent must have at least four ";"-separated fields; for "a;2;b;3;" the query gets typ=2,
     * level=3, agent=a, sub=b.
     */
    public void getAgentDeviceInfos(String magent) {
        String agent[] = magent.split(";");
        String path = Config.SERVER_URL + "api_aglist.php?typ=" + agent[1] + "&level=" + agent[3] + "&agent=" + agent[0]
                + "&sub=" + agent[2] + "&tm=" + MapUtil.getzone(this);
        IOUtils.log(getApplicationContext(), path);
        mProgressDilog.showProgressDilog(null);
        OkHttpUtils.get().url(path).addHeader("User-Agent", Config.AGENT).build()
                .connTimeOut(15000).readTimeOut(15000).writeTimeOut(15000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        mProgressDilog.dissmissProgressDilog();
                        IOUtils.ChangeIP(99);
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        mProgressDilog.dissmissProgressDilog();
                        // A body of exactly 18 characters, or one containing "Err", is dropped
                        // with no message and leaves the previous list on screen.
                        if (response.length() == 18 || response.contains("Err")) {
                            return;
                        }
                        try {
                            JSONArray jsonarray = new JSONArray(response);
                            // Cleared only after the body parses as an array, so a body that is
                            // not an array keeps the previous devices; an error on a later element
                            // leaves a partly filled list and skips the cache below.
                            allDevices.clear();
                            for (int k = 0; k < jsonarray.length(); k++) {
                                allDevices.add(new DeviceInfo(jsonarray.getJSONObject(k)));
                            }
                            // Caches the raw array and its length in preferences, under the Config
                            // keys, only after every element has parsed.
                            preferenceUtil.putString(Config.ZX_LOCATE_INFO, response);
                            preferenceUtil.putInt(Config.ZX_LOCSIZE, jsonarray.length());
                            // A new download resets the view to all devices with no search text.
                            show(-1, "");
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.data_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /** Lists the devices in the given state (-1 all, 1 online, 0 offline) whose name or IMEI holds find. */
    private void show(int state, String find) {
        shownDevices.clear();
        for (DeviceInfo d : allDevices) {
            // Searches the name and IMEI joined, ignoring case; for name "Car" and IMEI "8612" the
            // text is "CAR8612", so "r86" matches across the join.
            if ((state == -1 || d.state == state) && (d.name + d.imei).toUpperCase().contains(find.toUpperCase())) {
                shownDevices.add(d);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes shownDevices, the list the adapter draws, not allDevices.
        DeviceInfo device = shownDevices.get(position);
        // Stores the chosen IMEI under "preimei" and fills Config.NAME before the main screen
        // opens.
        preferenceUtil.putString("preimei", device.imei);
        MelviDorApplication.initData(device.imei);
        Config.NAME = device.name;
        startActivityWithAnim(new Intent(this, BaseContentActivity.class));
        // Closes the list, so back from the main screen does not return here.
        finish();
    }

    /**
     * Handles the clicks of the filter, search, refresh, password and back views, told apart by
     * id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAll:
            case R.id.tbCancel:
                // Both the all and cancel views empty the search box as well as showing every
                // device.
                finddevice.setText("");
                show(-1, "");
                break;
            case R.id.tvOnline:
                // The online and offline filters ignore the search box text and match on state
                // alone.
                show(1, "");
                break;
            case R.id.tvOffline:
                show(0, "");
                break;
            case R.id.tbFind:
                show(-1, finddevice.getText().toString().trim());
                break;
            case R.id.tvAllDeivces:
                Intent intent = new Intent(this, DeviceLocationActivity.class);
                intent.putExtra("state", -1);
                startActivityWithAnim(intent);
                break;
            case R.id.tvRefresh:
                // Fetches again for the same node, which also resets the filter to all devices.
                getAgentDeviceInfos(Config.MasterAgent);
                break;
            case R.id.tvapw:
                // Passes the node's sub field to the password screen through Config.PW.
                Config.PW = Config.MasterAgent.split(";")[2];
                startActivityWithAnim(new Intent(this, ChangePswActivity.class));
                break;
            case R.id.tvAgent:
                finish();
                break;
        }
    }

    public class DeviceAdapter extends CommonAdapter<DeviceInfo> {
        public DeviceAdapter(Context context, List<DeviceInfo> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder helper, DeviceInfo item) {
            // Any state other than 1 gets the offline icon, while the text has a third case: 1
            // online, 0 offline, anything else no data.
            helper.setBackgroundRes(R.id.netState, item.state == 1 ? R.drawable.net_online : R.drawable.net_offline);
            helper.setText(R.id.tvDevice, item.name + "[" + item.imei + "]");
            helper.setText(R.id.tvImei, UIUtils.getString(item.state == 1 ? R.string.online : item.state == 0 ? R.string.offline : R.string.nodata));
        }
    }
}
