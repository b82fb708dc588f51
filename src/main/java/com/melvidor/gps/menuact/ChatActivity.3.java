package com.melvidor.gps.menuact;
import android.os.Build;
import android.view.View;
import android.widget.Toast;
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
import java.util.Timer;
import java.util.TimerTask;

/**
 * Chat screen that shares voice recordings. Each share_voice overload looks for the recording in
 * the local "chat" data folder. If the file is there, it is shared at once. If not, it is fetched
 * with FtpUtil.getFile and shared 3 seconds later.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, OnFtpAudioActivitiyListener, Serializable {
    public static boolean dl_fin;
    private ArrayList<ItemChatInfo> itemChatInfoList;
    File sharefile;
    // age of the recording in days
    long diffTimeInMillis;

    /**
     * Shares the recording named by itemChatInfo.content. The content is split on '#': field 1 is
     * passed to getFile, field 2 is a yyyyMMdd date and field 3 is digits ending in ".amr".
     * share_call is only written to the log.
     */
    private void share_voice(ItemChatInfo itemChatInfo, int share_call) {
        IOUtils.log(getApplicationContext(), " share_voice no:" + share_call);
        mProgressDilog.showProgressDilog(null);
            try {
                // If content has fewer than four '#' fields, voicesplit[3] below throws. The outer
                // catch then closes the progress dialog and nothing is fetched.
                String[] voicesplit = itemChatInfo.content.split("#");
                sharefile = new File(IOUtils.DataLoc(ChatActivity.this, "chat") + "/" + itemChatInfo.content);
                if (!sharefile.exists()) {
                    try {
                        String[] path = itemChatInfo.content.split("#");
                        // split always returns at least one element, so this test always passes. A
                        // missing third field throws ArrayIndexOutOfBoundsException, which the
                        // catch below logs.
                        if (path.length > 0) {
                            try {
                                // the third field holds the date as yyyyMMdd
                                if (!path[2].equals("") && !path[2].equals("null") && !path[2].equals(null)) {
                                    // mCal keeps the current instant. mCals takes the year, month
                                    // and day from the name but keeps the current time of day, so
                                    // the difference is roughly whole days.
                                    Calendar mCal = Calendar.getInstance(TimeZone.getTimeZone("GMT0"));
                                    Calendar mCals = Calendar.getInstance(TimeZone.getTimeZone("GMT0"));
                                    try {
                                        int mYear = Integer.valueOf(path[2].substring(0, 4)).intValue();
                                        int mMonth = Integer.valueOf(path[2].substring(4, 6)).intValue();
                                        int mDay = Integer.valueOf(path[2].substring(6, 8)).intValue();
                                        mCals.set(Calendar.YEAR, mYear); // 年
                                        // Calendar months count from 0, so "05" in the name
                                        // becomes MONTH 4.
                                        mCals.set(Calendar.MONTH, mMonth - 1); // 月
                                        mCals.set(Calendar.DAY_OF_MONTH, mDay); // 日
                                        // Milliseconds are divided down to days, and integer
                                        // division drops any part day. A recording from three days
                                        // ago gives about 3, and a date in the future gives a
                                        // negative number. If parsing fails, the field keeps the
                                        // value from the previous share.
                                        diffTimeInMillis = (((((mCal.getTimeInMillis() - mCals.getTimeInMillis()) / 1000) / 60) / 60) / 24);
                                    } catch (Exception e) {
                                        IOUtils.log(getApplicationContext(), "Chat Exception e60");
                                    }
                                }
                            } catch (Exception e) {
                                IOUtils.log(getApplicationContext(), "Chat Exception e61");
                            }
                        }
                    } catch (Exception e) {
                        IOUtils.log(getApplicationContext(), "Chat Exception e62");
                    }
                    // The static dl_fin flag is cleared before the download starts. The timer
                    // below never reads it.
                    dl_fin = false;
                    // The account name is the part of senderName after the first '@'. If there is
                    // no '@', indexOf gives -1 and the whole name is used. For example, "a@dev_43"
                    // gives "dev_43".
                    String act_name = itemChatInfo.senderName.substring(itemChatInfo.senderName.indexOf("@") + 1);
                    // The fourth field without ".amr" must be a plain integer, so
                    // "x#y#z#30596.amr" gives 30596. Any other text throws NumberFormatException,
                    // and the outer catch handles it.
                    int last_name_int = Integer.valueOf(voicesplit[3].replace(".amr", ""));
                    // Only non-HUAWEI devices skip the account checks below. On HUAWEI, each
                    // branch parses the number after '_' in the account name again, and a
                    // non-numeric suffix throws into the outer catch.
                    if (!Build.MANUFACTURER.equals("HUAWEI")) {
                        FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 1);
                    } else if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) == 43 && last_name_int == 30596) {
                        FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 1);
                    } else if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) == 30 && last_name_int == 21258) {
                        FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 1);
                    } else if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) == 14 && last_name_int == 10156) {
                        FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 1);
                    } else if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) == 10 && last_name_int == 7384) {
                        FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 1);
                    } else {
                        // Mode 2 is passed to getFile only on HUAWEI devices running API 29 or
                        // higher, and only in the pairings listed here. Every other path passes
                        // mode 1.
                        if (Build.VERSION.SDK_INT >= 29) {
                            if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) != 14 && last_name_int == 10156) {
                                FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 2);
                            } else if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) != 43 && last_name_int == 30596) {
                                FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 2);
                            } else if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) == 43 && last_name_int != 30596) {
                                FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 2);
                            } else if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) != 10 && last_name_int == 7384) {
                                FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 2);
                            } else
                                FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 1);
                        } else
                            FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 1);

                    }
                    // The share waits a fixed 3 seconds and then checks whether the file exists.
                    // It does not wait for dl_fin. If the download takes longer, the user gets the
                    // "File not found" toast instead.
                    Timer timer = new Timer();
                    // run() executes on the Timer's background thread, not the UI thread.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                            // This reads the sharefile field when the timer fires, not when it was
                            // scheduled. Another share started within the 3 seconds replaces the
                            // field, so this check and the share apply to the newer file.
                            if (sharefile.exists()) {
                                IOUtils.log(getApplicationContext(), " Timer 12");
                                shareaudio(sharefile, 12);
                            } else {
                                // A Toast has to be shown from the UI thread, so the message is
                                // posted through runOnUiThread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplicationContext(), "File not found " + sharefile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }, 3000);
                } else {
                    // The file is already stored locally, so it is shared right away without a
                    // delay.
                    if (mProgressDilog != null) {
                        mProgressDilog.dissmissProgressDilog();
                    }
                    IOUtils.log(getApplicationContext(), " Timer 13");
                    shareaudio(sharefile, 13);
                }

            } catch (Exception e) {
                IOUtils.log(getApplicationContext(), " Timer 13 Exception e");
                if (mProgressDilog != null) {
                    mProgressDilog.dissmissProgressDilog();
                }
            }

    }

    String nshare;

    private void share_voice(String itemChatInfo, int share_call) {
        IOUtils.log(getApplicationContext(), " share_voice no:" + share_call);
        mProgressDilog.showProgressDilog(null);
            try {
                // shareParts[0] has the same '#' layout as ItemChatInfo.content, and shareParts[1]
                // takes the place of senderName. If nshare has no "@@@", shareParts[1] throws and
                // the outer catch handles it.
                String[] shareParts = nshare.split("@@@");
                String[] voicesplit = shareParts[0].split("#");
                sharefile = new File(IOUtils.DataLoc(ChatActivity.this, "chat") + "/" + shareParts[0]);
                IOUtils.log(getApplicationContext(), " share_voice no:" + share_call + " " + sharefile.toString());
                if (!sharefile.exists()) {
                    IOUtils.log(getApplicationContext(), " share_voice 1 " + sharefile.toString());
                    try {
                        String[] path = shareParts[0].split("#");
                        // split always returns at least one element, so this test always passes. A
                        // missing date field is caught and logged below, and diffTimeInMillis
                        // keeps its earlier value.
                        if (path.length > 0) {
                            try {
                                // the third field holds the date as yyyyMMdd
                                if (!path[2].equals("") && !path[2].equals("null") && !path[2].equals(null)) {
                                    Calendar mCal = Calendar.getInstance(TimeZone.getTimeZone("GMT0"));
                                    Calendar mCals = Calendar.getInstance(TimeZone.getTimeZone("GMT0"));
                                    try {
                                        int mYear = Integer.valueOf(path[2].substring(0, 4)).intValue();
                                        int mMonth = Integer.valueOf(path[2].substring(4, 6)).intValue();
                                        int mDay = Integer.valueOf(path[2].substring(6, 8)).intValue();
                                        mCals.set(Calendar.YEAR, mYear); // 年
                                        mCals.set(Calendar.MONTH, mMonth - 1); // 月
                                        mCals.set(Calendar.DAY_OF_MONTH, mDay); // 日
                                        // The date is turned into a day count, as in the first
                                        // overload. Integer division drops part days, and a failed
                                        // parse leaves the field's previous value.
                                        diffTimeInMillis = (((((mCal.getTimeInMillis() - mCals.getTimeInMillis()) / 1000) / 60) / 60) / 24);
                                    } catch (Exception e) {
                                        IOUtils.log(getApplicationContext(), "Chat Exception e56");
                                    }
                                }
                            } catch (Exception e) {
                                IOUtils.log(getApplicationContext(), "Chat Exception e57");
                            }
                        }
                    } catch (Exception e) {
                        IOUtils.log(getApplicationContext(), "Chat Exception e58");
                    }
                    dl_fin = false;
                    // Account name is the text after '@' in shareParts[1]. If there is no '@', the
                    // whole string is used.
                    String act_name = shareParts[1].substring(shareParts[1].indexOf("@") + 1);
                    int last_name_int = Integer.valueOf(voicesplit[3].replace(".amr", ""));
                    // The branches pick the same download mode as the first overload, using
                    // shareParts in place of the chat item's fields.
                    if (!Build.MANUFACTURER.equals("HUAWEI")) {
                        FtpUtil.getFile(voicesplit[1], shareParts[0], shareParts[1], diffTimeInMillis, 1);
                    } else if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) == 43 && last_name_int == 30596) {
                        FtpUtil.getFile(voicesplit[1], shareParts[0], shareParts[1], diffTimeInMillis, 1);
                    } else if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) == 30 && last_name_int == 21258) {
                        FtpUtil.getFile(voicesplit[1], shareParts[0], shareParts[1], diffTimeInMillis, 1);
                    } else if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) == 14 && last_name_int == 10156) {
                        FtpUtil.getFile(voicesplit[1], shareParts[0], shareParts[1], diffTimeInMillis, 1);
                    } else if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) == 10 && last_name_int == 7384) {
                        FtpUtil.getFile(voicesplit[1], shareParts[0], shareParts[1], diffTimeInMillis, 1);
                    } else {
                        if (Build.VERSION.SDK_INT >= 29) {
                            if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) != 14 && last_name_int == 10156) {
                                FtpUtil.getFile(voicesplit[1], shareParts[0], shareParts[1], diffTimeInMillis, 2);
                            } else if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) != 43 && last_name_int == 30596) {
                                FtpUtil.getFile(voicesplit[1], shareParts[0], shareParts[1], diffTimeInMillis, 2);
                            } else if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) == 43 && last_name_int != 30596) {
                                FtpUtil.getFile(voicesplit[1], shareParts[0], shareParts[1], diffTimeInMillis, 2);
                            } else if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) != 10 && last_name_int == 7384) {
                                FtpUtil.getFile(voicesplit[1], shareParts[0], shareParts[1], diffTimeInMillis, 2);
                            } else
                                FtpUtil.getFile(voicesplit[1], shareParts[0], shareParts[1], diffTimeInMillis, 1);
                        } else
                            FtpUtil.getFile(voicesplit[1], shareParts[0], shareParts[1], diffTimeInMillis, 1);

                    }
                    // The file is looked up 3 seconds later through the shared sharefile field. A
                    // newer share started meanwhile changes which file is checked.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                            if (sharefile.exists()) {
                                IOUtils.log(getApplicationContext(), " Timer 12");
                                shareaudio(sharefile, 12);
                            } else {
                                // The Toast is posted to the UI thread because this code runs on
                                // the Timer thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplicationContext(), "File not found " + sharefile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }, 3000);//give the download 3 seconds before sharing
                } else {
                    if (mProgressDilog != null) {
                        mProgressDilog.dissmissProgressDilog();
                    }
                    shareaudio(sharefile, 13);
                }

            } catch (Exception e) {
                IOUtils.log(getApplicationContext(), "Chat Exception e59");
                if (mProgressDilog != null) {
                    mProgressDilog.dissmissProgressDilog();
                }
            }
        // nshare is cleared after every attempt, whether it succeeded or failed. Calling this
        // again without setting nshare first makes shareParts[0] an empty string, and the method
        // goes into its fetch path with no valid fields.
        nshare = "";

    }

    /**
     * Shares the recording at the given position in itemChatInfoList. If position is out of range,
     * get() throws, and the catch closes the progress dialog and logs e66.
     */
    private void share_voice(int position) {
        IOUtils.log(getApplicationContext(), " Timer share_voice");
        mProgressDilog.showProgressDilog(null);
                try {
                    ItemChatInfo itemChatInfo = itemChatInfoList.get(position);
                    String[] voicesplit = itemChatInfo.content.split("#");
                    sharefile = new File(IOUtils.DataLoc(ChatActivity.this, "chat") + "/" + itemChatInfo.content);
                    if (!sharefile.exists()) {
                        try {
                            String[] path = itemChatInfo.content.split("#");
                            if (path.length > 0) {
                                try {
                                    // the third field holds the date as yyyyMMdd
                                    if (!path[2].equals("") && !path[2].equals("null") && !path[2].equals(null)) {
                                        Calendar mCal = Calendar.getInstance(TimeZone.getTimeZone("GMT0"));
                                        Calendar mCals = Calendar.getInstance(TimeZone.getTimeZone("GMT0"));
                                        try {
                                            int mYear = Integer.valueOf(path[2].substring(0, 4)).intValue();
                                            int mMonth = Integer.valueOf(path[2].substring(4, 6)).intValue();
                                            int mDay = Integer.valueOf(path[2].substring(6, 8)).intValue();
                                            mCals.set(Calendar.YEAR, mYear); // 年
                                            mCals.set(Calendar.MONTH, mMonth - 1); // 月
                                            mCals.set(Calendar.DAY_OF_MONTH, mDay); // 日
                                            diffTimeInMillis = (((((mCal.getTimeInMillis() - mCals.getTimeInMillis()) / 1000) / 60) / 60) / 24);
                                        } catch (Exception e) {
                                            IOUtils.log(getApplicationContext(), "Chat Exception e63");
                                        }
                                    }
                                } catch (Exception e) {
                                    IOUtils.log(getApplicationContext(), "Chat Exception e64");
                                }
                            }
                        } catch (Exception e) {
                            IOUtils.log(getApplicationContext(), "Chat Exception e65");
                        }
                        dl_fin = false;
                        // The account name is the part of senderName after '@'. Without '@', the
                        // whole name is used.
                        String act_name = itemChatInfo.senderName.substring(itemChatInfo.senderName.indexOf("@") + 1);
                        int last_name_int = Integer.valueOf(voicesplit[3].replace(".amr", ""));
                        // The download mode is chosen the same way as in the other overloads: mode
                        // 2 only on HUAWEI devices at API 29 or higher.
                        if (!Build.MANUFACTURER.equals("HUAWEI")) {
                            FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 1);
                        } else if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) == 43 && last_name_int == 30596) {
                            FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 1);
                        } else if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) == 30 && last_name_int == 21258) {
                            FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 1);
                        } else if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) == 14 && last_name_int == 10156) {
                            FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 1);
                        } else if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) == 10 && last_name_int == 7384) {
                            FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 1);
                        } else {
                            if (Build.VERSION.SDK_INT >= 29) {
                                if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) != 14 && last_name_int == 10156) {
                                    FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 2);
                                } else if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) != 43 && last_name_int == 30596) {
                                    FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 2);
                                } else if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) == 43 && last_name_int != 30596) {
                                    FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 2);
                                } else if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) != 10 && last_name_int == 7384) {
                                    FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 2);
                                } else
                                    FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 1);
                            } else
                                FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 1);

                        }

                        // sharefile is set again here so the field points at this item when the
                        // timer fires. Any share started earlier replaces it in between.
                        sharefile = new File(IOUtils.DataLoc(ChatActivity.this, "chat") + "/" + itemChatInfo.content);
                        Timer timer = new Timer();
                        // Unlike the other overloads, this timer shares without first checking
                        // that the file exists.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // The progress dialog is closed from the Timer thread before the
                                // share starts.
                                if (mProgressDilog != null) {
                                    mProgressDilog.dissmissProgressDilog();
                                }
                                IOUtils.log(getApplicationContext(), " Timer 15");
                                shareaudio(sharefile, 15);
                            }
                        }, 3000);
                    } else {
                        // The file is already stored locally, so it is shared at once.
                        if (mProgressDilog != null) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                        IOUtils.log(getApplicationContext(), " Timer 16");
                        shareaudio(sharefile, 16);
                    }

                } catch (Exception e) {
                    IOUtils.log(getApplicationContext(), "Chat Exception e66");
                    if (mProgressDilog != null) {
                        mProgressDilog.dissmissProgressDilog();
                    }
                }

    }


}
