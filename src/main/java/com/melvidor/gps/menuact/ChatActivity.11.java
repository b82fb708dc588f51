package com.melvidor.gps.menuact;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import com.melvidor.gps.R;
import com.melvidor.gps.adapter.ItemChatAdapter;
import com.melvidor.gps.bean.DeviceInfo;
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

public class ChatActivity extends BaseActivity implements View.OnClickListener, OnFtpAudioActivitiyListener,
        Serializable {
    public static String PLAYING = "";
    static int currentPosition;
    public static boolean dl_fin;
    static int duration;
    public static boolean ftperr;
    public static String plist;
    public static String unread = "";
    private DeviceInfo device;
    private ItemChatAdapter itemChatAdapter;
    private MediaPlayer mediaPlayer;
    File pfile;
    Timer timer;
    long diffTimeInMillis;
    private Boolean play;
    private Boolean dl;
    private ArrayList<ItemChatInfo> itemChatInfoList;
    Boolean AUTOPLAY;
    Boolean AUTODL;
    private Handler handler;
    String APLIST;
    private Runnable playTimer;
    private Runnable fileTimer;
    int ferr;
    int ftpsec;
    private Runnable ftpupdateTimer;

    private class FtpDownloadAudioTask extends AsyncTask<String, Integer, String> {
        Button btn;
        ItemChatInfo itemChatInfo;
        SeekBar sb;

        FtpDownloadAudioTask(ItemChatInfo itemChatInfo, Button button, SeekBar seekBar) {
            this.itemChatInfo = itemChatInfo;
            this.btn = button;
            this.sb = seekBar;
        }

        @Override
        public String doInBackground(String... params) {
            int queued = 0;
            String[] contentParts = this.itemChatInfo.content.split("#");
            File file = new File(IOUtils.DataLoc(ChatActivity.this, "chat") + "/" + this.itemChatInfo.content);
            String[] fileFields = this.itemChatInfo.content.split("#");
            String senderSuffix = this.itemChatInfo.senderName.substring(1 + this.itemChatInfo.senderName.indexOf("@"));
            int index = 0;
            String senderId = senderSuffix.substring(1 + senderSuffix.indexOf("_"));
            Integer.valueOf(senderId).intValue();
            if (contentParts.length > 0) {
                try {
                    ChatActivity.this.pfile = file;
                    ChatActivity.this.diffTimeInMillis = 0;
                    // age of the message in days, taken from its yyyyMMdd date field
                    try {
                        if (fileFields.length > 0 && !fileFields[2].equals("") && !fileFields[2].equals("null") && !fileFields[2].equals(null)) {
                            Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT0"));
                            Calendar sent = Calendar.getInstance(TimeZone.getTimeZone("GMT0"));
                            try {
                                int year = Integer.valueOf(fileFields[2].substring(0, 4)).intValue();
                                int month = Integer.valueOf(fileFields[2].substring(4, 6)).intValue();
                                int day = Integer.valueOf(fileFields[2].substring(6, 8)).intValue();
                                sent.set(1, year);
                                sent.set(2, month - 1);
                                sent.set(5, day);
                                ChatActivity.this.diffTimeInMillis = ((now.getTimeInMillis() - sent.getTimeInMillis()) / 1000) / 60 / 60 / 24;
                            } catch (Exception e) {
                                IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e113");
                            }
                        }
                    } catch (Exception e) {
                        IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e114");
                    }
                    if (!file.exists()) {
                        ChatActivity.this.dl = false;
                        ChatActivity.this.handler.postDelayed(ChatActivity.this.playTimer, 100);
                        ChatActivity.this.ftpsec = 0;
                        ChatActivity.ftperr = false;
                        ChatActivity.this.handler.postDelayed(ChatActivity.this.ftpupdateTimer, 1000);
                        ChatActivity.dl_fin = false;
                        int fileNumber = Integer.valueOf(fileFields[3].replace(".amr", "")).intValue();
                        // the last argument selects the download mode for particular device/file combinations
                        if (!Build.MANUFACTURER.equals("HUAWEI")) {
                            FtpUtil.getFile(contentParts[1], this.itemChatInfo.content, this.itemChatInfo.senderName, ChatActivity.this.diffTimeInMillis, 1);
                        } else if (Integer.valueOf(senderId).intValue() == 43 && fileNumber == 30596) {
                            FtpUtil.getFile(contentParts[1], this.itemChatInfo.content, this.itemChatInfo.senderName, ChatActivity.this.diffTimeInMillis, 1);
                        } else if (Integer.valueOf(senderId).intValue() == 30 && fileNumber == 21258) {
                            FtpUtil.getFile(contentParts[1], this.itemChatInfo.content, this.itemChatInfo.senderName, ChatActivity.this.diffTimeInMillis, 1);
                        } else if (Integer.valueOf(senderId).intValue() == 14 && fileNumber == 10156) {
                            FtpUtil.getFile(contentParts[1], this.itemChatInfo.content, this.itemChatInfo.senderName, ChatActivity.this.diffTimeInMillis, 1);
                        } else if (Integer.valueOf(senderId).intValue() == 10 && fileNumber == 7384) {
                            FtpUtil.getFile(contentParts[1], this.itemChatInfo.content, this.itemChatInfo.senderName, ChatActivity.this.diffTimeInMillis, 1);
                        } else if (Build.VERSION.SDK_INT >= 29) {
                            if (Integer.valueOf(senderId).intValue() != 14 && fileNumber == 10156) {
                                FtpUtil.getFile(contentParts[1], this.itemChatInfo.content, this.itemChatInfo.senderName, ChatActivity.this.diffTimeInMillis, 2);
                            } else if (Integer.valueOf(senderId).intValue() != 43 && fileNumber == 30596) {
                                FtpUtil.getFile(contentParts[1], this.itemChatInfo.content, this.itemChatInfo.senderName, ChatActivity.this.diffTimeInMillis, 2);
                            } else if (Integer.valueOf(senderId).intValue() == 43 && fileNumber != 30596) {
                                FtpUtil.getFile(contentParts[1], this.itemChatInfo.content, this.itemChatInfo.senderName, ChatActivity.this.diffTimeInMillis, 2);
                            } else if (Integer.valueOf(senderId).intValue() != 10 && fileNumber == 7384) {
                                FtpUtil.getFile(contentParts[1], this.itemChatInfo.content, this.itemChatInfo.senderName, ChatActivity.this.diffTimeInMillis, 2);
                            } else {
                                FtpUtil.getFile(contentParts[1], this.itemChatInfo.content, this.itemChatInfo.senderName, ChatActivity.this.diffTimeInMillis, 1);
                            }
                        } else {
                            FtpUtil.getFile(contentParts[1], this.itemChatInfo.content, this.itemChatInfo.senderName, ChatActivity.this.diffTimeInMillis, 1);
                        }
                    } else {
                        ChatActivity.this.dl = true;
                    }
                    while (ChatActivity.dl_fin) {
                        ChatActivity.dl_fin = false;
                        ChatActivity.this.ferr = 0;
                    }
                    ChatActivity.this.APLIST = "";
                    if (file.exists()) {
                        if (ChatActivity.unread.length() > 10) {
                            // queue up to a few newer unread messages that follow the current one
                            String[] unreadItems = ChatActivity.unread.split("@#@");
                            if (unreadItems.length >= 2) {
                                int currentIndex = 88888888;
                                while (index < unreadItems.length) {
                                    if (currentIndex == 88888888 && (unreadItems[index] == this.itemChatInfo.content || unreadItems[index].equals(this.itemChatInfo.content))) {
                                        currentIndex = index;
                                    }
                                    if (index > currentIndex) {
                                        try {
                                            String itemDate = unreadItems[index].split("#")[2];
                                            if (Integer.valueOf(itemDate.substring(4)).intValue() > Integer.valueOf(fileFields[2].substring(4)).intValue()) {
                                                if (ChatActivity.this.APLIST.indexOf(unreadItems[index] + "@#@") < 0 && queued <= 3) {
                                                    queued++;
                                                    String list = ChatActivity.this.APLIST;
                                                    ChatActivity.this.APLIST = list + unreadItems[index] + "@#@";
                                                }
                                            }
                                        } catch (Exception e) {
                                            IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e117");
                                        }
                                    }
                                    index++;
                                }
                            }
                            ChatActivity.unread = ChatActivity.unread.replace(this.itemChatInfo.content + "@#@", "");
                            ChatActivity.this.saveflag(ChatActivity.this.device.imei, ChatActivity.unread);
                        }
                        ChatActivity.this.dl = true;
                        ChatActivity.this.play = true;
                        ChatActivity.PLAYING = this.itemChatInfo.content;
                        ChatActivity.this.mediaPlayer = new MediaPlayer();
                        ChatActivity.this.mediaPlayer.setDataSource(file.getAbsolutePath());
                        ChatActivity.this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                FtpDownloadAudioTask.this.sb.setProgress(FtpDownloadAudioTask.this.sb.getMax());
                                FtpDownloadAudioTask.this.btn.setBackgroundResource(R.drawable.msg_play);
                                if (ChatActivity.this.AUTOPLAY) {
                                    ChatActivity.this.playNext();
                                } else {
                                    ChatActivity.this.amr_stop(71);
                                }
                            }
                        });
                        try {
                            ChatActivity.this.mediaPlayer.prepare();
                            ChatActivity.this.mediaPlayer.start();
                            final int duration = ChatActivity.this.mediaPlayer.getDuration() / 1000;
                            this.sb.setMax(duration);
                            try {
                                if (Math.abs(this.sb.getMax() - this.sb.getProgress()) > 2) {
                                    ChatActivity.this.mediaPlayer.seekTo(this.sb.getProgress() * 1000);
                                } else {
                                    ChatActivity.this.mediaPlayer.seekTo(0);
                                }
                            } catch (Exception e) {
                                IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e118");
                            }
                            final int[] position = {0};
                            try {
                                final Timer timer = new Timer();
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (ChatActivity.this.mediaPlayer != null) {
                                                position[0] = ChatActivity.this.mediaPlayer.getCurrentPosition() / 1000;
                                            }
                                        } catch (Exception e) {
                                            IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e119");
                                        }
                                        try {
                                            int seconds = position[0];
                                            if (seconds % 3 == 1) {
                                                FtpDownloadAudioTask.this.btn.setBackgroundResource(R.drawable.msg_sp1);
                                            } else if (seconds % 3 == 2) {
                                                FtpDownloadAudioTask.this.btn.setBackgroundResource(R.drawable.msg_sp2);
                                            } else {
                                                FtpDownloadAudioTask.this.btn.setBackgroundResource(R.drawable.msg_sp3);
                                            }
                                        } catch (Exception e) {
                                            IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e120");
                                        }
                                        try {
                                            FtpDownloadAudioTask.this.sb.setProgress(position[0]);
                                        } catch (Exception e) {
                                            IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e121");
                                        }
                                        if (duration - position[0] <= 1) {
                                            timer.cancel();
                                            try {
                                                position[0] = duration;
                                                FtpDownloadAudioTask.this.sb.setProgress(duration);
                                            } catch (Exception e) {
                                                IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e122");
                                            }
                                        }
                                        if (!ChatActivity.this.play) {
                                            timer.cancel();
                                            if (duration - position[0] <= 1) {
                                                FtpDownloadAudioTask.this.btn.setBackgroundResource(R.drawable.msg_play);
                                                FtpDownloadAudioTask.this.sb.setProgress(duration);
                                                return;
                                            }
                                            FtpDownloadAudioTask.this.btn.setBackgroundResource(R.drawable.msg_pause);
                                        }
                                    }
                                }, 1000, 1000);
                            } catch (Exception e) {
                                IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e123");
                            }
                        } catch (Exception e) {
                            IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e124");
                            ChatActivity.this.dl = true;
                            ChatActivity.this.handler.postDelayed(ChatActivity.this.fileTimer, 100);
                            ChatActivity.this.amr_stop(97);
                            try {
                                ChatActivity.this.itemChatAdapter.notifyDataSetChanged();
                            } catch (Exception e1) {
                                IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e125");
                            }
                        }
                        AudioManager audioManager = (AudioManager) ChatActivity.this.getSystemService("audio");
                        ChatActivity.this.handler.removeCallbacks(ChatActivity.this.ftpupdateTimer);
                        // pre-download the queued messages that are not on disk yet
                        if ((ChatActivity.this.AUTOPLAY || ChatActivity.this.AUTODL) && ChatActivity.this.APLIST.length() > 10) {
                            String[] queuedItems = ChatActivity.this.APLIST.split("@#@");
                            for (int queueIndex = 0; queueIndex < queuedItems.length; queueIndex++) {
                                if (!new File(IOUtils.DataLoc(ChatActivity.this, "chat") + "/" + queuedItems[queueIndex]).exists()) {
                                    for (int listIndex = 0; listIndex < ChatActivity.this.itemChatInfoList.size(); listIndex++) {
                                        ItemChatInfo itemChatInfo = ChatActivity.this.itemChatInfoList.get(listIndex);
                                        if (itemChatInfo.content.equals(queuedItems[queueIndex])) {
                                            String infoSuffix = itemChatInfo.senderName.substring(1 + itemChatInfo.senderName.indexOf("@"));
                                            int infoNumber = Integer.valueOf(queuedItems[queueIndex].split("#")[3].replace(".amr", "")).intValue();
                                            String infoId = infoSuffix.substring(1 + infoSuffix.indexOf("_"));
                                            if (ChatActivity.this.AUTODL) {
                                                if (!Build.MANUFACTURER.equals("HUAWEI")) {
                                                    FtpUtil.getFile(contentParts[1], itemChatInfo.content, itemChatInfo.senderName, ChatActivity.this.diffTimeInMillis, 1);
                                                } else if (Integer.valueOf(infoId).intValue() == 43 && infoNumber == 30596) {
                                                    FtpUtil.getFile(contentParts[1], itemChatInfo.content, itemChatInfo.senderName, ChatActivity.this.diffTimeInMillis, 1);
                                                } else if (Integer.valueOf(infoId).intValue() == 14 && infoNumber == 10156) {
                                                    FtpUtil.getFile(contentParts[1], itemChatInfo.content, itemChatInfo.senderName, ChatActivity.this.diffTimeInMillis, 1);
                                                } else if (Integer.valueOf(infoId).intValue() == 10 && infoNumber == 7384) {
                                                    FtpUtil.getFile(contentParts[1], itemChatInfo.content, itemChatInfo.senderName, ChatActivity.this.diffTimeInMillis, 1);
                                                } else if (Build.VERSION.SDK_INT >= 29) {
                                                    if (Integer.valueOf(infoId).intValue() != 14 && infoNumber == 10156) {
                                                        FtpUtil.getFile(contentParts[1], itemChatInfo.content, itemChatInfo.senderName, ChatActivity.this.diffTimeInMillis, 2);
                                                    } else if (Integer.valueOf(infoId).intValue() != 43 && infoNumber == 30596) {
                                                        FtpUtil.getFile(contentParts[1], itemChatInfo.content, itemChatInfo.senderName, ChatActivity.this.diffTimeInMillis, 2);
                                                    } else if (Integer.valueOf(infoId).intValue() == 43 && infoNumber != 30596) {
                                                        FtpUtil.getFile(contentParts[1], itemChatInfo.content, itemChatInfo.senderName, ChatActivity.this.diffTimeInMillis, 2);
                                                    } else if (Integer.valueOf(infoId).intValue() != 10 && infoNumber == 7384) {
                                                        FtpUtil.getFile(contentParts[1], itemChatInfo.content, itemChatInfo.senderName, ChatActivity.this.diffTimeInMillis, 2);
                                                    } else {
                                                        FtpUtil.getFile(contentParts[1], itemChatInfo.content, itemChatInfo.senderName, ChatActivity.this.diffTimeInMillis, 1);
                                                    }
                                                } else {
                                                    FtpUtil.getFile(contentParts[1], itemChatInfo.content, itemChatInfo.senderName, ChatActivity.this.diffTimeInMillis, 1);
                                                }
                                                if (listIndex > 10) {
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        ChatActivity.this.amr_stop(55);
                        ChatActivity.this.handler.postDelayed(ChatActivity.this.fileTimer, 100);
                        this.btn.setBackgroundResource(R.drawable.msg_dl);
                    }
                } catch (Exception e) {
                    IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e126");
                    ChatActivity.this.ftpsec = 0;
                    ChatActivity.ftperr = false;
                    ChatActivity.this.play = false;
                    ChatActivity.this.dl = false;
                    ChatActivity.ftperr = true;
                    ChatActivity.plist = null;
                    try {
                        ChatActivity.this.handler.removeCallbacks(ChatActivity.this.ftpupdateTimer);
                    } catch (Exception e1) {
                        IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e127");
                    }
                    if (ChatActivity.unread.indexOf(this.itemChatInfo.content) < 0) {
                        ChatActivity.unread = ChatActivity.unread + this.itemChatInfo.content + "@#@";
                    }
                    ChatActivity.this.saveflag(ChatActivity.this.device.imei, ChatActivity.unread);
                }
            }
            return null;
        }
    }

}
