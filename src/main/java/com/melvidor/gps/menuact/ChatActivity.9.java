package com.melvidor.gps.menuact;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import com.melvidor.gps.R;
import com.melvidor.gps.base.BaseContentActivity;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.bean.ItemChatInfo;
import com.melvidor.gps.listener.OnFtpAudioActivitiyListener;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.startact.WelcomeActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.DateUtil;
import com.melvidor.gps.util.FileUtils;
import com.melvidor.gps.util.FtpUtil;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class ChatActivity extends BaseActivity implements View.OnClickListener , OnFtpAudioActivitiyListener, Serializable {

    private Button chat_voice;
    private Button chat_audio;
    int times;

    private DeviceInfo device;

    private Timer timer1;
    private String recpg;

    private TextView tvrec;
    private int rectime;
    private int orectime;
    private Handler rechandler;

    private Handler handler;

    int sec;
    private Timer timer2;

    private int scrolledX;
    private int scrolledY;
    private int nscrolledX;
    private int nscrolledY;
    private String myIMEI;
    private String myName;
    private File audiofile;
    boolean getupdate;
    private boolean chating;
    String md5;
    private Runnable recTimer;
    private Runnable updateTimer;

    // Polls the server for the device's voice recording/upload status and updates the status text
    private void sendVoice() {
        if (isNetworkConnected(this)) {
            String ipport = Config.SERVER_URL;
            String geturl = ipport + "api_voice.php?imei=" + device.imei + "&tm=" + MapUtil.getzone(ChatActivity.this);

            Config.logTime = System.currentTimeMillis();
            IOUtils.log(getApplicationContext(), "voice:" + geturl);
            if (!geturl.equals("")) {
                IOUtils.log(getApplicationContext(), geturl);
                OkHttpUtils
                        .get()
                        .url(geturl)
                        .addHeader("User-Agent", Config.AGENT)
                        .build()
                        .connTimeOut(15000L)
                        .readTimeOut(15000L)
                        .writeTimeOut(15000L)
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                IOUtils.log(getApplicationContext(), "OnError");
                                IOUtils.ChangeIP(10);
                            }

                            @Override
                            public void onResponse(String arg0, int arg1) {

                                IOUtils.log(getApplicationContext(), arg0);

                                // The request start time is taken from Config.logTime, which is
                                // shared. A reply that takes more than 3 seconds calls
                                // ChangeIP(14), and a failed request calls ChangeIP(10).
                                long ticks = (System.currentTimeMillis() - Config.logTime) / 1000;
                                if (ticks > 3){
                                    IOUtils.ChangeIP(14);
                                }

                                // A reply of exactly 18 characters, or one containing "Err", ends
                                // the poll with no status change. It only closes the progress
                                // dialog.
                                if (arg0.length() == 18 || arg0.contains("Err")) {
                                    if (mProgressDilog != null) {
                                        mProgressDilog.dissmissProgressDilog();
                                    }
                                    return;
                                }
                                try {
                                    if (arg0.indexOf("msg") > -1) {
                                        // Status code: 01xx recording, 0200/03xx uploading, 0400 done, 0500 error
                                        String pstatus = arg0.substring(9, 13);
                                        if (pstatus.startsWith("01")) {
                                            recpg = UIUtils.getString(R.string.voice_record);
                                            String tm = pstatus.substring(2);
                                            rectime = Integer.valueOf(Integer.parseInt(tm, 16));
                                            // A recording time of 0 resets orectime. The seconds
                                            // are shown only while orectime is still 0, which is
                                            // true throughout recording because no 01xx status
                                            // sets it.
                                            if (rectime == 0) {
                                                orectime = 0;
                                            }
                                            if (rectime > 0 && orectime == 0) {
                                                recpg = UIUtils.getString(R.string.voice_record) + " " + rectime + "s";
                                            }
                                        } else if (pstatus.equals("0200")) {
                                            recpg = UIUtils.getString(R.string.voice_upload);
                                            sec = 0;
                                            rectime = 0;
                                            orectime = 0;
                                        } else if (pstatus.startsWith("03")) {
                                            String tm = pstatus.substring(2);
                                            rectime = Integer.valueOf(Integer.parseInt(tm, 16));
                                            if (rectime == 0 && orectime == 0) {
                                                sec = 0;
                                            }
                                            // If the device reports the same upload percentage
                                            // again, the shown value advances by 6 so the text
                                            // keeps moving. For example, two replies of "0314"
                                            // show 20% and then 26%.
                                            if (rectime == orectime) {
                                                orectime += 6;
                                                recpg = UIUtils.getString(R.string.voice_upload) + " " + orectime + "%";
                                            } else if (rectime > orectime) {
                                                recpg = UIUtils.getString(R.string.voice_upload) + " " + rectime + "%";
                                                orectime = rectime;
                                            } else {
                                                orectime = orectime + 1;
                                                recpg = UIUtils.getString(R.string.voice_upload) + " " + orectime + "%";
                                            }
                                            // The shown percentage wraps to 0 once it passes 99,
                                            // so it never displays more than 105%.
                                            if (orectime > 99) {
                                                orectime = 0;
                                            }
                                        } else if (pstatus.equals("0400")) {
                                            sec = 0;
                                            rectime = 0;
                                            orectime = 0;
                                            rechandler.removeCallbacks(recTimer);
                                            chat_audio.setVisibility(View.VISIBLE);
                                            if (chating) chat_voice.setVisibility(View.VISIBLE);
                                            else chat_voice.setVisibility(View.GONE);
                                            tvrec.setText("");
                                            recpg = "";
                                            try {
                                                // This runs on the callback thread that delivered
                                                // the response, so the sleep blocks it for 2 seconds
                                                // before the chat list is fetched.
                                                Thread.sleep(2000);
                                            } catch (InterruptedException e) {
                                                IOUtils.log(getApplicationContext(), "Chat Exception e40");
                                            }
                                            // Once the upload is done, the new chat list is
                                            // fetched. The update timer is then restarted after 4
                                            // seconds, with its counter reset to 0.
                                            SubmitGetChat("", 8);
                                            times = 0;
                                            handler.postDelayed(updateTimer, 4000);
                                        } else if (pstatus.equals("0500")) {
                                            rectime = 0;
                                            orectime = 0;
                                            rechandler.removeCallbacks(recTimer);
                                            chat_audio.setVisibility(View.VISIBLE);
                                            if (chating) chat_voice.setVisibility(View.VISIBLE);
                                            else chat_voice.setVisibility(View.GONE);
                                            tvrec.setText("");
                                            sec = 0;
                                            recpg = "";
                                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.voice_err), Toast.LENGTH_SHORT).show();
                                        }
                                    } else if (arg0.indexOf("NULL") > -1) {
                                        // A "NULL" reply means no status yet. After more than 30
                                        // seconds stuck in the connect state, the controls are
                                        // restored and polling stops. Otherwise the status text
                                        // just shows "connecting".
                                        if (sec > 30 && recpg.startsWith(UIUtils.getString(R.string.voice_connect))) {
                                            rechandler.removeCallbacks(recTimer);
                                            chat_audio.setVisibility(View.VISIBLE);
                                            if (chating) chat_voice.setVisibility(View.VISIBLE);
                                            else chat_voice.setVisibility(View.GONE);
                                            tvrec.setText("");
                                            sec = 0;
                                            recpg = "";

                                        } else recpg = UIUtils.getString(R.string.voice_connect);
                                    }
                                } catch (Exception e) {
                                    IOUtils.log(getApplicationContext(), "Chat Exception e41");
                                }

                                if (mProgressDilog != null) {
                                    mProgressDilog.dissmissProgressDilog();
                                }
                            }
                        });

            }
        }
    }

    private void resetapp(){
        Intent mStartActivity = new Intent(getApplicationContext(), WelcomeActivity.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mStartActivity);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Stores one string under the given key in the "tag" preferences. Failures are only logged.
     */
    private void saveflag(String album, String path) {
        try {
            SharedPreferences tag = getSharedPreferences("tag", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = tag.edit();
            edit.putString(album, path);
            edit.commit();
        } catch (Exception e) {
            IOUtils.log(getApplicationContext(), "Chat Exception e42");
        }
    }

    /**
     * Returns "" when the key is absent or the read fails.
     */
    private String getflag(String album) {
        String pathName = "";
        try {
            SharedPreferences tag = getSharedPreferences("tag", Context.MODE_PRIVATE);
            pathName = tag.getString(album, "");
        } catch (Exception e) {
            IOUtils.log(getApplicationContext(), "Chat Exception e43");
        }
        return pathName;
    }

    private void saveXY() {
        SharedPreferences tag = getSharedPreferences("tag", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = tag.edit();
        // Stored as imei#@#x#@#y, so only the most recently saved device's scroll position is
        // kept.
        String msg = device.imei + "#@#" + nscrolledX + "#@#" + nscrolledY;
        edit.putString("XY", msg);
        edit.commit();
    }

    private String getXY(int num) {
        SharedPreferences tag = getSharedPreferences("tag", Context.MODE_PRIVATE);
        String msg = tag.getString("XY", "");
        try {
            String[] msgs = msg.split("#@#");
            if (msgs.length > 0) {
                String aimei = msgs[0];
                // The position is restored only for the device that saved it. Any other device
                // starts at the top.
                if (device.imei.equals(aimei)) {
                    scrolledX = Integer.valueOf(msgs[1]);
                    scrolledY = Integer.valueOf(msgs[2]);
                    // The restored position moves up 300 pixels and is saved again right away, so
                    // each restore for the same device moves it up again.
                    scrolledY -= 300;
                    nscrolledY = scrolledY;
                    saveXY();
                } else {
                    scrolledX = 0;
                    scrolledY = 0;
                }
            }

        } catch (Exception e) {
            IOUtils.log(getApplicationContext(), "Chat Exception e44");
        }
        return msg;
    }

    /**
     * Finds the media-store URI for a file by matching its absolute path. If no row matches and
     * the file exists, a new row is inserted. If the file is missing, it returns null.
     */
    private Uri NgetAudioContentUri(Context context, File audioFile) {
        String filePath = audioFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID},
                MediaStore.Audio.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/audio/media");
            IOUtils.log(getApplicationContext(), " baseUri " + baseUri.toString());
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (audioFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Audio.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    // Splits the cached chat records by day and writes each day to its own file
    private void HandleDat() {
        // Records are separated by ";" and fields by "@#@". The third field is a timestamp, and
        // its first 10 characters after transform identify the day.
        if (md5.length() > 0) {
            String[] msgs = md5.split(";");
            String smd = "";
            String cmd = "";
            for (int i = 0; i < msgs.length; i++) {
                try {
                    String[] items = msgs[i].split("@#@");
                    // The day changed, so the finished day's records are written under a key made
                    // from the device IMEI and that day. A new day then starts with the current
                    // record.
                    if (!DateUtil.transform(items[2]).substring(0, 10).equals(smd) && !smd.equals("")) {
                        String key = smd;
                        IOUtils.writemd5(getApplicationContext(), encodeWord(device.imei + key), cmd);
                        try {
                            cmd = msgs[i] + ";";
                        } catch (Exception e) {
                            cmd = "";
                            IOUtils.log(getApplicationContext(), "Chat Exception e102b");
                            continue;
                        }
                        smd = DateUtil.transform(items[2]).substring(0, 10);
                    } else if (smd.equals("")) {
                        smd = DateUtil.transform(items[2]).substring(0, 10);
                        cmd = cmd + msgs[i] + ";";
                    } else if (DateUtil.transform(items[2]).substring(0, 10).equals(smd)) {
                        cmd = cmd + msgs[i] + ";";
                    }
                } catch (Exception ex) {
                    IOUtils.log(getApplicationContext(), "Chat Exception e102b");
                }
            }
            try {
                // The last day is written both to its own day file and to the device-wide file.
                // md5 keeps only that last day's records.
                IOUtils.writemd5(getApplicationContext(), encodeWord(device.imei + smd), cmd);
                IOUtils.writemd5(getApplicationContext(), encodeWord(device.imei), cmd);
                md5 = cmd;
            }catch (Exception e){
                IOUtils.log(getApplicationContext(), "write Exception e102e");
            }
        }
    }

    // Builds the JSON list of days with stored chat files for this device, removing near-empty files
    private void CheckDat(){
        try {
            String PATH = getExternalFilesDir("chat").getAbsolutePath();
            File f = new File(PATH);
            File file[] = f.listFiles();

            // Newest files come first, so the day list comes out newest to oldest. If the chat
            // directory is missing, listFiles returns null, this throws, and the empty catch
            // leaves ALLROUTER as it was.
            Arrays.sort(file, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    return Long.compare(o2.lastModified(), o1.lastModified());
                }
            });

            if (file.length > 0) {
                // This appends to whatever ALLROUTER already holds. The length checks below only
                // work as "any entry added" if ALLROUTER starts out empty.
                Config.ALLROUTER = Config.ALLROUTER + "[";
                for (int i = 0; i < file.length; i++) {
                    if (file[i].getName().indexOf(".dat") > -1) {
                        // Files of 10 bytes or less are deleted, so they never appear as days.
                        if (file[i].length() > 10) {
                            String msg = file[i].getName().replace(".dat", "");
                            msg = decodeWord(msg);
                            if (msg.startsWith(device.imei)){
                                // The name must be longer than 20 characters once decoded, so an
                                // IMEI followed by a 10-character date qualifies.
                                if (msg.length() > 20){
                                    msg = msg.replace(device.imei, "");
                                    if (Config.ALLROUTER.length() > 1) {
                                        Config.ALLROUTER = Config.ALLROUTER + ",{\"d\":\"" + msg.substring(0, 10) + "\"}";
                                    } else {
                                        Config.ALLROUTER = Config.ALLROUTER + "{\"d\":\"" + msg.substring(0, 10) + "\"}";
                                    }
                                }
                            }
                        } else {
                            file[i].delete();
                            continue;
                        }
                    }
                }
                if (Config.ALLROUTER.length() > 1){
                    Config.ALLROUTER = Config.ALLROUTER + "]";
                }else {
                    // If no day qualified, ALLROUTER becomes "" instead of the JSON string "[".
                    Config.ALLROUTER = "";
                }
            }
        }catch (Exception e){

        }
    }

    private boolean isRecordAudioPermissionGranted(int check) {
        // This returns false whenever no chat is active, whatever the actual permission state.
        if (chating == true){
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    return true;
                } else {
                    // When check is 0, a missing permission is reported as false without asking
                    // the user. When check is greater than 0, the request uses code 18.
                    if (check > 0) {
                        requestPermissions(new String[]{android.Manifest.permission.RECORD_AUDIO}, 18);
                        return false;
                    }
                }
            } else {
                // permission is automatically granted on sdk<23 upon installation
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ChatActivity.this, BaseContentActivity.class);
        startActivityWithAnim(intent);
        finish();
        return;
    }

    private abstract class Submitdel extends AsyncTask<String, Integer, String> {

        ItemChatInfo ninfo;

        /**
         * share_voice(info, 13) runs during construction, on the thread that creates the task.
         */
        Submitdel(ItemChatInfo info){
            ninfo = info;
            share_voice(info, 13);
        }
    }

    private class SubmitChatItemTask extends AsyncTask<String, Integer, String> {
        ItemChatInfo itemChatInfo;
        SubmitChatItemTask(ItemChatInfo info) {
            this.itemChatInfo = info;
        }

        @Override
        public String doInBackground(String... arg0) {
            // The remote name is name#imei#time#size.amr. The same name is used for a local copy
            // next to "/chat/" in the file's path.
            String content = myName + "#" + myIMEI + "#" + itemChatInfo.getFtpDateFormat() + "#" + audiofile.length() + ".amr";
            itemChatInfo.content = content;
            try {
                FtpUtil.upload(myIMEI, content, audiofile);

                String filename = audiofile.getAbsolutePath().toString();
                int pos = filename.indexOf("/chat/");
                // If the path does not contain "/chat/", pos is -1 and the copy goes to just the
                // bare name. Any failure here still returns a result of "Y".
                filename = audiofile.getAbsolutePath().toString().substring(0, pos + 6) + content;
                File destfile = new File(filename);
                FileUtils.copyfile(audiofile, destfile);


            } catch (Exception e) {
                e.printStackTrace();
                return "{\"result\":\"Y\"}";
            }

            try{
                audiofile.exists();
            }catch (Exception e){
            }

            return "{\"result\":\"Y\"}";
        }

        @Override
        public void onPostExecute(String result) {
            try{
                timer2 = new Timer();
                // The first tick runs immediately, then once every second. Each tick refreshes the
                // view and, when online, requests the chat list. This continues until timer2 is
                // cancelled.
                timer2.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {       // UI thread
                            @Override
                            public void run() {
                                RefreshChatView();
                                if (isNetworkConnected(ChatActivity.this)) {
                                    getupdate = true;
                                    SubmitGetChat("", 2);
                                }
                            }
                        });
                    }
                }, new Date(), 1000);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public class ScreenStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(intentAction)) {
                ;
            } else if (Intent.ACTION_SCREEN_OFF.equals(intentAction)) {
                // Turning the screen off stops both timers. Nothing here restarts them when the
                // screen turns back on.
                if (timer1 != null) {
                    timer1.cancel();
                    timer1 = null;
                }
                if (timer2 != null) {
                    timer2.cancel();
                    timer2 = null;
                }
            }

        }
    }
}
