package com.melvidor.gps.menuact;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import com.melvidor.gps.bean.ItemChatInfo;
import com.melvidor.gps.listener.OnFtpAudioActivitiyListener;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.FtpUtil;
import com.melvidor.gps.util.IOUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class ChatActivity extends BaseActivity implements View.OnClickListener, OnFtpAudioActivitiyListener, Serializable {

    private ArrayList<ItemChatInfo> itemChatInfoList;
    private ArrayList<String> imgLists;
    /**
     * Age of the current record in whole days, not milliseconds. It is a field, so a record whose
     * date fails to parse reuses the value left by an earlier record.
     */
    long diffTimeInMillis;
        //检查下图片和文件是否存在
    private class CheckFtpImageTask extends AsyncTask<String, Integer,
            String> {
        CheckFtpImageTask() {}

        /**
         * Runs off the UI thread. It rebuilds imgLists from the image messages and fetches each
         * image that is not yet in the local chat folder. It reads itemChatInfoList without
         * locking, so the list must not change while this runs.
         */
        @Override
        public String doInBackground(String... strings) {
            // The list is reused rather than replaced, so any reference held elsewhere sees it
            // emptied and then refilled.
            if (imgLists != null) {
                imgLists.clear();
            } else {
                imgLists = new ArrayList<String>();
            }
            for (int i = 0; i < itemChatInfoList.size(); i++) {
                ItemChatInfo itemChatInfo = itemChatInfoList.get(i);
                // Only messages of type 1 are checked. Their content is a '#'-separated name:
                // field 1 is passed on to the download, field 2 holds the date as yyyyMMdd, and
                // field 3 holds a number ending in ".amr".
                if (itemChatInfo.msgType == 1) {
                    imgLists.add(itemChatInfo.content);
                    String[] temp = itemChatInfo.content.split("\\#");
                    if (temp.length > 0) {
                        try {
                            //当前文件是否存在
                            File file = new File(IOUtils.DataLoc(ChatActivity.this, "chat") + "/" + itemChatInfo.content);

                            // Only records with no local copy are downloaded.
                            if (!file.exists()) {
                                String[] dateTemp = null;
                                try {
                                    dateTemp = itemChatInfo.content.split("#");
                                    if (dateTemp.length > 0) {
                                        try {
                                            // An empty or "null" date leaves diffTimeInMillis
                                            // unchanged. If field 2 is missing, the index error is
                                            // caught and logged below.
                                            if (!(dateTemp[2].equals("") || dateTemp[2].equals("null") || dateTemp[2].equals(null))) {
                                                Calendar systemTime = Calendar
                                                        .getInstance(TimeZone.getTimeZone("GMT0"));
                                                Calendar recordTime = Calendar
                                                        .getInstance(TimeZone.getTimeZone("GMT0"));
                                                try {
                                                    // Only the date is overwritten. The hour and minute
                                                    // stay those of now, so the difference comes out in
                                                    // whole days. A record three days back gives 3.
                                                    int year = Integer.valueOf(dateTemp[2].substring(0, 4));
                                                    int month = Integer
                                                            .valueOf(dateTemp[2].substring(4, 6));
                                                    int day = Integer
                                                            .valueOf(dateTemp[2].substring(6, 8));
                                                    recordTime.set(Calendar.YEAR, year);
                                                    recordTime.set(Calendar.MONTH, month - 1);
                                                    recordTime.set(Calendar.DAY_OF_MONTH, day);
                                                    // Both calendars use GMT, so the device's local zone
                                                    // does not shift the day count.
                                                    diffTimeInMillis = (systemTime.getTimeInMillis()
                                                            - recordTime.getTimeInMillis()) / 1000 / 60 / 60 / 24;
                                                } catch (Exception e) {
                                                    IOUtils.log(getApplicationContext(), "Chat Exception e135");
                                                }
                                            }
                                        } catch (Exception e) {
                                            IOUtils.log(getApplicationContext(), "Chat Exception e136");
                                        }
                                    }
                                } catch (Exception e) {
                                    IOUtils.log(getApplicationContext(), "Chat Exception e137");
                                }

                                // The device id is the part of senderName after '@', then after
                                // '_'. For "a@b_43" this gives "43". If either mark is missing,
                                // indexOf returns -1 and the cut starts from the beginning.
                                String deviceid= itemChatInfo.senderName.substring(itemChatInfo.senderName.indexOf("@")+1);
                                // A missing field 3 or a non-numeric value throws here. That skips
                                // the download for this record, and the error is logged as e138.
                                int dlength=Integer.valueOf(dateTemp[3].replace(".amr",""));

                                deviceid= deviceid.substring(deviceid.indexOf("_")+1);

                                // download mode 2 is used only for some Huawei cases on API 29 and later
                                if (Build.VERSION.SDK_INT < 29) {
                                    // Below API 29, every branch, Huawei or not, passes mode 1.
                                    if (Build.MANUFACTURER.equals("HUAWEI")) {
                                        if (Integer.valueOf(deviceid)==43 && dlength==30596) {
                                            FtpUtil.getFile(temp[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis,1);
                                        }else if (Integer.valueOf(deviceid)==14 && dlength==10156){
                                            FtpUtil.getFile(temp[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis,1);
                                        }else if (Integer.valueOf(deviceid)==30 && dlength==21258){
                                            FtpUtil.getFile(temp[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis,1);
                                        }else if (Integer.valueOf(deviceid)==10 && dlength==7384){
                                            FtpUtil.getFile(temp[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis,1);
                                        }else {
                                            FtpUtil.getFile(temp[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis,1);
                                        }

                                    } else {
                                        FtpUtil.getFile(temp[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis,1);
                                    }

                                } else {
                                    // From API 29, mode 2 is chosen only on Huawei devices, for
                                    // these id and length pairs. Everything else uses mode 1. The
                                    // branches are checked in order, and the first match wins.
                                    if (Build.MANUFACTURER.equals("HUAWEI")) {
                                        if (Integer.valueOf(deviceid)!=14&& dlength==10156){
                                            FtpUtil.getFile(temp[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis,2);
                                        }else if (Integer.valueOf(deviceid)!=43&& dlength==30596){
                                            FtpUtil.getFile(temp[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis,2);
                                        }else if (Integer.valueOf(deviceid)==43&& dlength!=30596) {
                                            FtpUtil.getFile(temp[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis,2);
                                        }else if (Integer.valueOf(deviceid)!=10&& dlength==7384) {
                                            FtpUtil.getFile(temp[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis,2);
                                        }else {
                                            FtpUtil.getFile(temp[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis,1);
                                        }

                                    } else {
                                        FtpUtil.getFile(temp[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis,1);
                                    }
                                }
                            }

                            // The result is discarded. This call has no effect on the outcome.
                            file.exists();
                        } catch (Exception e) {
                            // Any failure for one record is logged, and the loop moves on to the
                            // next record.
                            IOUtils.log(getApplicationContext(), "Chat Exception e138");
                        }


                    }

                }


            }
            // The result is always null. Callers get the outcome only through imgLists and the
            // downloaded files.
            return null;
        }

    }
}
