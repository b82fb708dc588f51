/*
 * Menu tab fragment that gives its base class twelve icons and twelve labels, three banner file
 * paths, and a click handler for the first grid. Grid position i shows picData[i] with strData[i],
 * and the switch in initEvent opens the activity for that same position. Banner paths come from
 * the "chat" data location plus a configured name, and their ending depends on Config.LANG.
 */
package com.melvidor.gps.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvidor.gps.R;
import com.melvidor.gps.base.TabBaseFragment;
import com.melvidor.gps.menuact.AttendanceActivity;
import com.melvidor.gps.menuact.ChatActivity;
import com.melvidor.gps.menuact.ClockActivity;
import com.melvidor.gps.menuact.CngooActivity;
import com.melvidor.gps.menuact.FindActivity;
import com.melvidor.gps.menuact.HealthActivity;
import com.melvidor.gps.menuact.OrbitActivity;
import com.melvidor.gps.menuact.RangeActivity;
import com.melvidor.gps.menuact.SavePowerActivity;
import com.melvidor.gps.menuact.SettingActivity;
import com.melvidor.gps.menuact.SilentActivity;
import com.melvidor.gps.menuact.SupervisionActivity;
import com.melvidor.gps.menuact.TDMapActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.IOUtils;

import java.util.ArrayList;
import java.util.List;

public class LocateFragment extends TabBaseFragment {

    /**
     * Never cleared, so each call to initBannerUrl appends three more paths; two calls leave six
     * entries.
     */
    public List<String> locateUrlList = new ArrayList<>();
    /**
     * The order here must match strData and the switch in initEvent, because all three are indexed
     * by the same grid position.
     */
    public int[] picData = new int[]{
            R.drawable.menu_loc,
            R.drawable.menu_route,
            R.drawable.menu_fence,
            R.drawable.menu_health,
            R.drawable.menu_contact,
            R.drawable.menu_msg,
            R.drawable.menu_alarm,
            R.drawable.menu_find,
            R.drawable.menu_silent,
            R.drawable.menu_saving,
            R.drawable.menu_att,
            R.drawable.menu_set
    };

    @Override
    protected int[] initMenuPic() {
        return picData;
    }
    @Override
    protected List<String> initBannerUrl() {
        // Each path joins the "chat" data location, "/" and a configured banner name.
        String adv1 = IOUtils.DataLoc(mContext, "chat") + "/" + Config.ADV1;
        String adv2 = IOUtils.DataLoc(mContext, "chat") + "/" + Config.ADV2;
        String adv3 = IOUtils.DataLoc(mContext, "chat") + "/" + Config.ADV3;
        // For example, a name "a1.jpg" becomes ".../a1.adv" for "chs" or "chi", and ".../a1e.adv"
        // for any other language. String.replace changes every ".jpg" in the whole path, and a
        // path with no ".jpg" is left unchanged.
        if (Config.LANG.equals("chs") || Config.LANG.equals("chi")) {
            locateUrlList.add(adv1.replace(".jpg", ".adv"));
            locateUrlList.add(adv2.replace(".jpg", ".adv"));
            locateUrlList.add(adv3.replace(".jpg", ".adv"));
        } else {
            locateUrlList.add(adv1.replace(".jpg", "e.adv"));
            locateUrlList.add(adv2.replace(".jpg", "e.adv"));
            locateUrlList.add(adv3.replace(".jpg", "e.adv"));
        }

        return locateUrlList;
    }
    /**
     * These labels are resolved while the fragment instance is being created, so they are fixed at
     * that point. The order matches picData: position 4 shows ic_menu_contacts and opens
     * SupervisionActivity.
     */
    public String[] strData = new String[]{
            int2Str(R.string.ic_menu_gps) ,
            int2Str(R.string.ic_menu_gps_route) ,
            int2Str(R.string.ic_menu_range) ,
            int2Str(R.string.health),
            int2Str(R.string.ic_menu_contacts) ,
            int2Str(R.string.ic_menu_msg) ,
            int2Str(R.string.ic_menu_clock) ,
            int2Str(R.string.ic_menu_search) ,
            int2Str(R.string.ic_menu_silent) ,
            int2Str(R.string.ic_menu_power)  ,
            int2Str(R.string.ic_menu_attn_record) ,
            int2Str(R.string.ic_menu_setting)
    };



    @Override
    protected String[] initMenuStr() {
        return strData;
    }

    @Override
    protected void initEvent() {
        // The base setup runs first; if it sets a listener on this grid, the listener set below
        // replaces it, because a view keeps only one item-click listener.
        super.initEvent();
        // Only the first grid in gvLists gets this handler; position is the index into picData and
        // strData.
        gvLists.get(0).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each case builds an explicit Intent for one activity and starts it through
                // startActivityWithAnim; a position with no case does nothing.
                switch (position){
                    case 0://定位
                        Intent cngooActivity = new Intent(mContext, CngooActivity.class);
                        startActivityWithAnim(cngooActivity);
                        break;
                    case 1://路径
                        Intent orbitActivity = new Intent(mContext, OrbitActivity.class);
                        startActivityWithAnim(orbitActivity);
                        break;
                    case 2://电子围栏
                        Intent rangeActivity = new Intent(mContext, RangeActivity.class);
                        startActivityWithAnim(rangeActivity);
                        break;
                   case 3://健康手表
                        Intent healthActivity = new Intent(mContext, HealthActivity.class);
                        startActivityWithAnim(healthActivity);
                        break;
                    case 4:
                        Intent superActivity = new Intent(mContext, SupervisionActivity.class);
                        startActivityWithAnim(superActivity);
                        break;
                    case 5://聊天
                        Intent chatActivity = new Intent(mContext, ChatActivity.class);
                        startActivityWithAnim(chatActivity);
                        break;
                    case 6:
                        Intent clockActivity = new Intent(mContext, ClockActivity.class);
                        startActivityWithAnim(clockActivity);
                        break;
                    case 7:
                        Intent findActivity = new Intent(mContext, FindActivity.class);
                        startActivityWithAnim(findActivity);
                        break;

                    case 8:
                        Intent silentActivity = new Intent(mContext, SilentActivity.class);
                        startActivityWithAnim(silentActivity);
                        break;
                    case 9:
                        Intent savePowerActivity = new Intent(mContext, SavePowerActivity.class);
                        startActivityWithAnim(savePowerActivity);
                        break;
                    case 10:
                        Intent attendanceActivity = new Intent(mContext, AttendanceActivity.class);
                        startActivityWithAnim(attendanceActivity);
                        break;
                    case 11:
                        Intent settingActivity = new Intent(mContext, SettingActivity.class);
                        startActivityWithAnim(settingActivity);
                        break;
                    case 12:
                        Intent intent = new Intent(mContext, TDMapActivity.class);
                        startActivityWithAnim(intent);
                        break;
                }
            }
        });
    }
}
