/*
 * Lets the user rename the current tracking device and pick its map marker, including a custom
 * photo marker, then sends both to the server. onCreate wires the marker buttons to the shared
 * device object, and initData fills the form from it. A picked photo goes through the system crop
 * screen, is rounded, merged onto the default marker, saved locally and uploaded. Pressing submit
 * validates the name, sends name, marker and time zone, then reloads the device record and closes
 * the screen. The static MelviDorApplication.currentDevice, currentIcon and currentName values are
 * shared with the rest of the app and are changed here.
 */
package com.melvidor.gps.titleact;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.ActivityCollector;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.DrawableUtil;
import com.melvidor.gps.util.FileUtils;
import com.melvidor.gps.util.FtpUtil;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.ImageUtil;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;
import com.melvidor.gps.util.NetUtil;
import com.melvidor.gps.widget.MProgressDilog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class CustomNameActivity extends BaseActivity {
    /**
     * Request code for the gallery pick; the crop step uses the literal 13 in both
     * startSmallPhotoZoom and onActivityResult, so those two must stay in step.
     */
    private static final int REQUEST_SYSTEM_PIC = 1;
    /**
     * Must match the code checked in onRequestPermissionsResult, which opens the album only for
     * this request.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 12;
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * Path of the picked image; it is set only on the pre-KitKat path in handleImageBeforeKitkat.
     */
    String imagepath = "";
    @BindView(R.id.tvName)
    EditText tvName;
    RadioButton rbA, rbB, rbC, rb_mark0, rb_mark1, rb_mark10, rb_mark11, rb_mark2, rb_mark3, rb_mark4, rb_mark5, rb_mark6, rb_mark7, rb_mark8, rb_mark9;
    ImageView mark11;
    /**
     * The last saved photo in the sent folder; myHandler deletes it and sets it to null, and
     * SubmitPicTask uploads it.
     */
    File nfile;
    /**
     * Same object as MelviDorApplication.currentDevice, so marker clicks and a successful rename
     * change the shared device directly.
     */
    private DeviceInfo device;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.device_name);
        // Created before any network call, because changeData, displayImage and both callbacks use
        // this dialog.
        mProgressDilog = new MProgressDilog(this);
        {
            mark11 = findViewById(R.id.mark11);
            TextView tViewBack = findViewById(R.id.tViewBack);
            tViewBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        LinearLayout cuname = findViewById(R.id.cuname);
        LinearLayout cuicon1 = findViewById(R.id.cuicon1);
        LinearLayout cuicon2 = findViewById(R.id.cuicon2);
        LinearLayout cuicon3 = findViewById(R.id.cuicon3);
        // CUMODE 0 shows both the name row and the three icon rows, 1 shows only the name, and 2
        // shows only the icons; any other value leaves the layout's own visibility.
        if (Config.CUMODE == 0) {
            cuname.setVisibility(View.VISIBLE);
            cuicon1.setVisibility(View.VISIBLE);
            cuicon2.setVisibility(View.VISIBLE);
            cuicon3.setVisibility(View.VISIBLE);
        } else if (Config.CUMODE == 1) {
            cuname.setVisibility(View.VISIBLE);
            cuicon1.setVisibility(View.GONE);
            cuicon2.setVisibility(View.GONE);
            cuicon3.setVisibility(View.GONE);
        } else if (Config.CUMODE == 2) {
            cuname.setVisibility(View.GONE);
            cuicon1.setVisibility(View.VISIBLE);
            cuicon2.setVisibility(View.VISIBLE);
            cuicon3.setVisibility(View.VISIBLE);
        }
        // Binds tvName and the btnSubmit click handler; it must run after setContentView so the
        // views exist, and before initData reads tvName.
        ButterKnife.bind(this);
        // If reading the shared device fails, onCreate stops here, before the marker buttons are
        // wired or initData runs.
        try {
            device = MelviDorApplication.currentDevice;
        } catch (Exception e) {
            return;
        }
        rbA = findViewById(R.id.rbA);
        rbB = findViewById(R.id.rbB);
        rbC = findViewById(R.id.rbC);

        rb_mark0 = findViewById(R.id.rb0);
        // Each marker button stores its index in device.marker and currentIcon, then clears
        // buttons of the other ranges through changeChoice; index 11 is the custom photo marker.
        rb_mark0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeChoice(0);
                device.marker = 0;
                MelviDorApplication.currentIcon = device.marker;
            }

        });
        rb_mark1 = findViewById(R.id.rb1);
        rb_mark1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                device.marker = 1;
                MelviDorApplication.currentIcon = device.marker;
                changeChoice(1);
            }

        });
        rb_mark2 = findViewById(R.id.rb2);
        rb_mark2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                device.marker = 2;
                MelviDorApplication.currentIcon = device.marker;
                changeChoice(2);
            }


        });
        rb_mark3 = findViewById(R.id.rb3);
        rb_mark3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                device.marker = 3;
                MelviDorApplication.currentIcon = device.marker;
                changeChoice(3);
            }


        });
        rb_mark4 = findViewById(R.id.rb4);
        rb_mark4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                device.marker = 4;
                MelviDorApplication.currentIcon = device.marker;
                changeChoice(4);
            }


        });
        rb_mark5 = findViewById(R.id.rb5);
        rb_mark5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                device.marker = 5;
                MelviDorApplication.currentIcon = device.marker;
                changeChoice(5);
            }


        });
        rb_mark6 = findViewById(R.id.rb6);
        rb_mark6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                device.marker = 6;
                MelviDorApplication.currentIcon = device.marker;
                changeChoice(6);
            }


        });
        rb_mark7 = findViewById(R.id.rb7);
        rb_mark7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                device.marker = 7;
                MelviDorApplication.currentIcon = device.marker;
                changeChoice(7);
            }


        });
        rb_mark8 = findViewById(R.id.rb8);
        rb_mark8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                device.marker = 8;
                MelviDorApplication.currentIcon = device.marker;
                changeChoice(8);
            }


        });
        rb_mark9 = findViewById(R.id.rb9);
        rb_mark9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                device.marker = 9;
                MelviDorApplication.currentIcon = device.marker;
                changeChoice(9);
            }


        });

        rb_mark10 = findViewById(R.id.rb10);
        rb_mark10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                device.marker = 10;
                MelviDorApplication.currentIcon = device.marker;
                changeChoice(10);
            }


        });

        rb_mark11 = findViewById(R.id.rb11);
        rb_mark11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                device.marker = 11;
                MelviDorApplication.currentIcon = device.marker;
                changeChoice(11);
            }


        });

        // Runs last, because it checks the marker buttons found above and writes into mark11.
        initData();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the storage request is handled here; other codes go to the base class.
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户同意授权
                openAlbum();
            } else {
                //用户拒绝授权
                Toast.makeText(getApplicationContext(), (grantResults.length > 0 ? String.valueOf(grantResults[0]) : "") + " " + UIUtils.getString(R.string.denied), Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 初始化组件信息并赋值
     */
    private void initData() {
        // Sets the name field and checks the button that matches the stored marker; a marker
        // outside 0 to 11 leaves every button unchecked.
        tvName.setText(device.name);
        switch (device.marker) {
            case 0:
                rb_mark0.setChecked(true);
                break;
            case 1:
                rb_mark1.setChecked(true);
                break;
            case 2:
                rb_mark2.setChecked(true);
                break;
            case 3:
                rb_mark3.setChecked(true);
                break;
            case 4:
                rb_mark4.setChecked(true);
                break;
            case 5:
                rb_mark5.setChecked(true);
                break;
            case 6:
                rb_mark6.setChecked(true);
                break;
            case 7:
                rb_mark7.setChecked(true);
                break;
            case 8:
                rb_mark8.setChecked(true);
                break;
            case 9:
                rb_mark9.setChecked(true);
                break;
            case 10:
                rb_mark10.setChecked(true);
                break;
            case 11:
                rb_mark11.setChecked(true);
                break;
        }
        // For the custom marker, the cached file chat/<imei>.ads is shown when present; otherwise
        // the default m11 icon is shown and a copy is fetched from the web.
        if (device.marker == 11) {
            try {
                String pname = IOUtils.DataLoc(getApplicationContext(), "chat");
                String icon = pname + "/" + device.imei + ".ads";
                File f = new File(icon);
                if (f.exists()) {
                    Bitmap bm = DrawableUtil.getLoacalBitmap(icon);
                    mark11.setImageResource(R.drawable.nodata);
                    mark11.setImageBitmap(bm);
                } else {
                    mark11.setImageResource(R.drawable.m11);
                    String url = "https://www.tracker-service.example/icon/" + device.imei + ".png";
                    Bitmap bd = ImageUtil.getWebPicture(CustomNameActivity.this, url, device.imei, 1);
                    if (bd.equals(null)) {
                        BitmapDescriptorFactory.fromResource(R.drawable.m11);
                        ImageUtil.saveBitmap(bd, icon);
                    }
                }
            } catch (Exception e) {
                // Any failure while loading or fetching the custom icon falls back to the default
                // m11 image.
                mark11.setImageResource(R.drawable.m11);
            }
        }

        // Keeps the soft keyboard hidden when the screen opens, even though the name field can
        // take focus.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    /**
     * The result comes back to onActivityResult under REQUEST_SYSTEM_PIC.
     */
    private void openAlbum() {
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, REQUEST_SYSTEM_PIC);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A picked image goes to the crop screen on API 19 and later, or is saved directly on
        // older versions; requestCode 13 is the cropped result from startSmallPhotoZoom.
        if (requestCode == REQUEST_SYSTEM_PIC && resultCode == RESULT_OK && data != null) {
            if (Build.VERSION.SDK_INT >= 19) {
                handleImageOnKitkat(data);
            } else {
                handleImageBeforeKitkat(data);
            }
        } else if (requestCode == 13 && data != null) {
            // The crop intent asked for return-data, so the cropped bitmap comes back in the
            // "data" extra rather than as a file.
            Bundle extras = data.getExtras();
            Bitmap photo = extras.getParcelable("data");
            Bitmap roundPhoto = toRoundBitmap(photo);

            // Any older photo for this device in the sent folder is deleted first, so the new file
            // starts empty.
            String pname = IOUtils.DataLoc(CustomNameActivity.this, "sent");
            String picPath = pname + "/" + device.imei + ".png";
            File f = new File(picPath);
            if (f.exists()) {
                f.delete();
            }

            // The rounded photo is merged with the default m11 marker, and the result is scaled to
            // 128 by 128; for example, a 256 by 256 result gets scale factors of 0.5 on both axes.
            Bitmap face11 = BitmapFactory.decodeResource(getResources(), R.drawable.m11);
            Bitmap fin = ImageUtil.mergeBitmap(face11, roundPhoto);
            int w = fin.getWidth();
            int h = fin.getHeight();
            Matrix matrix = new Matrix();
            float scaleWidht = ((float) 128 / w);
            float scaleHeight = ((float) 128 / h);
            matrix.postScale(scaleWidht, scaleHeight);
            Bitmap newbmp = Bitmap.createBitmap(fin, 0, 0, w, h, matrix, true);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(f);
                // Quality 50 is passed, but PNG is lossless, so Android ignores the quality value
                // for this format.
                newbmp.compress(Bitmap.CompressFormat.PNG, 50, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (IOException e) {
            }
            // The saved file is copied to chat/<imei>.ads, the cache path that initData reads, so
            // the custom marker shows the next time the screen opens.
            try {
                nfile = new File(picPath);
                picPath = picPath.replace("/sent/", "/chat/");
                picPath = picPath.replace(".png", ".ads");
                FileUtils.copyfile(f, new File(picPath));
                // The upload runs only when isConnected reports Wifi or GSM; the 300 ms pause runs
                // on the main thread before the asynchronous post starts.
                if (!isConnected().equals("NULL")) {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                    }
                    upicon(f);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The new marker is set as mark11's background, and its image is replaced with the
            // nodata drawable.
            Drawable da = DrawableUtil.getDrawbleFormBitmap(CustomNameActivity.this, newbmp);
            mark11.setImageResource(R.drawable.nodata);
            mark11.setBackground(da);
        }
    }

    /**
     * Sends the file as a multipart POST with fixed userid and username fields. On success only
     * the sent-folder file is deleted, so the chat copy remains; failures are ignored.
     */
    private void upicon(final File selectFile) {
        final String uploadFile = selectFile.getAbsolutePath();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String uploadUrl = "https://www.tracker-service.example/api_upicon.php";
        IOUtils.log(getApplicationContext(), "uploadUrl" + uploadUrl);
        params.put("userid", "1");
        params.put("username", "demo-account");
        File file;
        try {
            file = new File(uploadFile);
            // The file field is added only if the file exists; without it the request is sent with
            // just the two text fields.
            if (file.exists()) {
                params.put("file", file);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        client.post(uploadUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                //上传成功
                selectFile.delete();
            }
        });
    }

    /**
     * Returns "Wifi", "GSM" for any other connected type, or "NULL". With no active network, the
     * isConnected call throws inside the try, and the method falls through to "NULL".
     */
    private String isConnected() {
        ConnectivityManager connectivityManager = null;
        try {
            connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE
            );
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo.isConnected()) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        return "Wifi";
                    } else
                        return "GSM";
                }
            }
        } catch (Exception e) {
        }
        return "NULL";
    }

    /**
     * Works out a file path for the three document kinds and for content and file URIs. The crop
     * screen is then started with the original URI, not with that path.
     */
    private void handleImageOnKitkat(Intent data) {
        String imagePath = null;
        Uri uri = data.getData();
        if (DocumentsContract.isDocumentUri(this, uri)) {

            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Media document ids look like "image:<id>", so the part after the colon is the
                // MediaStore row id used in the selection.
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // Newer downloads ids are "raw:" and the file's path, not a number.
                if (docId.startsWith("raw:")) {
                    imagePath = docId.substring(4);
                } else if (TextUtils.isDigitsOnly(docId)) {
                    // A numeric downloads id is turned into a content URI under public_downloads
                    // and resolved through the DATA column.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long
                            .valueOf(docId));
                    imagePath = getImagePath(contentUri, null);
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            imagePath = getImagePath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            imagePath = uri.getPath();
        }
        startSmallPhotoZoom(uri);
    }

    /**
     * Before KitKat, the picked URI is a plain content URI, so the path is read straight from
     * MediaStore and there is no crop step.
     */
    private void handleImageBeforeKitkat(Intent data) {
        Uri uri = data.getData();
        imagepath = getImagePath(uri, null);
        displayImage(imagepath);
    }

    /**
     * Returns the DATA column of the first row, or null when the query returns no cursor or no
     * rows; the cursor is always closed once it is non-null.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Crops the bitmap to a centred square and masks it with a circle whose radius is half the
     * side. For 300 by 200, clip is (300-200)/2 = 50, so source columns 50 to 250 fill a 200 by
     * 200 output. For 200 by 300, the top 200 rows are used. The difference is halved in integer
     * maths, so 301 by 200 also gives clip 50.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float roundPx;
        float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
        if (width <= height) {
            roundPx = width / 2;

            left = 0;
            top = 0;
            right = width;
            bottom = width;

            height = width;

            dst_left = 0;
            dst_top = 0;
            dst_right = width;
            dst_bottom = width;
        } else {
            roundPx = height / 2;

            float clip = (width - height) / 2;

            left = clip;
            right = width - clip;
            top = 0;
            bottom = height;
            width = height;

            dst_left = 0;
            dst_top = 0;
            dst_right = height;
            dst_bottom = height;
        }

        // The output is a square of the shorter side, because width or height was overwritten
        // above.
        Bitmap output = Bitmap.createBitmap(width,
                height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
        final RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);// 设置画笔无锯齿

        canvas.drawARGB(0, 0, 0, 0); // 填充整个Canvas

        paint.setColor(color);
        // With the corner radius equal to half the side, this rounded rectangle is a full circle,
        // and it becomes the mask for SRC_IN.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);// 画圆角矩形，第一个参数为图形显示区域，第二个参数和第三个参数分别是水平圆角半径和垂直圆角半径。

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));// 设置两张图片相交时的模式
        // SRC_IN keeps bitmap pixels only where the circle was drawn, and everything outside it
        // stays transparent.
        canvas.drawBitmap(bitmap, src, dst, paint); // 以Mode.SRC_IN模式合并bitmap和已经draw了的圆角矩形

        return output;
    }

    //调用系统自带相机裁剪
    public void startSmallPhotoZoom(Uri uri) {
        // Asks for a 1:1 crop of 110 by 110 pixels, returned inline; the result comes back to
        // onActivityResult under request code 13.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 110);
        intent.putExtra("outputY", 110);
        intent.putExtra("scale", true);
        intent.putExtra("noFaceDetection", false);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 13);
    }

    /**
     * Used only on the pre-KitKat path: it saves the uncropped image as sent/<imei>.png and copies
     * it to the chat folder. Only the folder is swapped there, so the copy keeps the .png name,
     * unlike the .ads name used after cropping.
     */
    private void displayImage(String imagePath) {
        if (imagePath != null) {
            //显示剪裁进度
            mProgressDilog.showProgressDilog(null);
            //把它解析成一个Bitmap对象
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);

            String pname = IOUtils.DataLoc(CustomNameActivity.this, "sent");
            String picPath = pname + "/" + device.imei + ".png";
            File f = new File(picPath);
            if (f.exists()) {
                f.delete();
            }

            //存储bitmap到文件
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(f);
                // The PNG quality of 70 has no effect, because Android ignores quality for
                // lossless PNG.
                bitmap.compress(Bitmap.CompressFormat.PNG, 70, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (IOException e) {
            }

            try {
                nfile = new File(picPath);
                picPath = picPath.replace("/sent/", "/chat/");
                FileUtils.copyfile(f, new File(picPath));

                if (!isConnected().equals("NULL")) {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    upicon(f);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Drawable da = DrawableUtil.getDrawbleFormBitmap(CustomNameActivity.this, bitmap);
            mark11.setImageResource(R.drawable.nodata);
            mark11.setBackground(da);

        }
    }

    /**
     * Unchecks every child of the group. Each child is cast to RadioButton, so a group holding any
     * other view type throws ClassCastException.
     */
    public void selecNone(RadioGroup group) {
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            RadioButton rb = (RadioButton) group.getChildAt(i);
            rb.setChecked(false);
        }
    }

    @OnClick({R.id.btnSubmit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                // Submit needs an available network and a non-demo login; otherwise a toast
                // explains why, and no request is made.
                if (isNetworkConnected(CustomNameActivity.this)) {
                    if (!MelviDorApplication.demo) {
                        changeData(1);
                    } else
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.demo_ns), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * The name is trimmed, then rejected if it has any listed symbol, including ASCII and
     * full-width punctuation and a space, or if it is not 1 to 12 characters long. Each rejection
     * dismisses the dialog before returning. For example, "Car 1" fails on the space, and "Truck"
     * passes.
     */
    private void changeData(final int type) {
        //显示加载弹窗
        mProgressDilog.showProgressDilog(null);
        String url = null;
        final String setName = tvName.getText().toString().trim();

        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？ ]";// 表示一堆你不想要的字符

        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(setName);
        boolean res = m.find();

        if (res) {
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.spec_error), Toast.LENGTH_SHORT).show();
            if (mProgressDilog != null)
                mProgressDilog.dissmissProgressDilog();
            return;
        }

        if (setName.length() > 12 || setName.length() < 1) {
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.input_error), Toast.LENGTH_SHORT).show();
            //消除加载弹窗
            if (mProgressDilog != null)
                mProgressDilog.dissmissProgressDilog();
            return;
        }

        if (type == 1) {
            if (setName.length() < 1) {
                //消除加载弹窗
                if (mProgressDilog != null)
                    mProgressDilog.dissmissProgressDilog();

                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.input_error), Toast.LENGTH_SHORT).show();
                return;
            }
            String newIcon = String.valueOf(device.marker);
            // Name and marker are URL-encoded; tm carries the zone from MapUtil.getzone. Only type
            // 1 builds the URL, and it is the only value passed from onClick.
            url = Config.SERVER_URL + "api_ac.php?imei=" + device.imei + "&n=" + URLEncoder.encode
                    (setName) + "&m=" + URLEncoder.encode(newIcon) + "&tm=" + MapUtil.getzone(this);
        }

        IOUtils.log(getApplicationContext(), url);

        //可在UI线程中实现的Callback
        OkHttpUtils.get().url(url)
                .addHeader("User-Agent", Config.AGENT)
                .build()
                .connTimeOut(12000)
                .readTimeOut(12000)
                .writeTimeOut(12000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call arg0, Exception arg1, int arg2) {
                        //消除加载弹窗
                        IOUtils.ChangeIP(95);
                        if (mProgressDilog != null)
                            mProgressDilog.dissmissProgressDilog();
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String arg0, int arg1) {
                        IOUtils.log(getApplicationContext(), arg0);
                        // Any "Y" in the reply counts as success. The new name is then stored on
                        // the shared device and in currentName.
                        int f = arg0.indexOf("Y");
                        if (f > -1) {
                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                            device.name = setName;
                            MelviDorApplication.currentName = device.name;

                            String pname = IOUtils.DataLoc(getBaseContext(), "chat");
                            File f1 = new File(pname);
                            File[] files = f1.listFiles();
                            // After a rename, every .jpg in the chat folder whose file name is
                            // longer than six characters is deleted.
                            for (File ff : files) {
                                String fname = ff.toString();
                                int i = fname.indexOf(".jpg");
                                if (i > -1) {
                                    if (ff.getName().length() > 6) {
                                        ff.delete();
                                    }
                                }
                            }

                        } else {
                            // A reply without "Y" shows the failure toast only when it also lacks
                            // the text "name".
                            int ti = arg0.indexOf("name");
                            if (ti <= -1) {
                                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.setting_failed), Toast.LENGTH_SHORT).show();
                            }
                        }

                        if (mProgressDilog != null)
                            mProgressDilog.dissmissProgressDilog();

                        // Called after both success and failure replies, so the device record is
                        // refreshed from the server in either case.
                        initDiveceInfo();
                    }
                });
    }

    /**
     * 重新加载设备信息
     */
    private void initDiveceInfo() {
        //防止刷新频繁
        long deltaTime = (System.currentTimeMillis() - Config.logTime) / 1000;
        // Config.logTime is shared, so if any reload ran less than 2 seconds ago this call is
        // dropped. For example, a gap of 1500 ms gives deltaTime 1, and the method returns.
        if (deltaTime < 2)
            return;
        Config.logTime = System.currentTimeMillis();
        int mode = preferenceUtil.getInt(Config.ZX_LOGIN_MODE);

        String userName = preferenceUtil.getString("userName");
        String passWord = preferenceUtil.getString("passWord");

        // The device is looked up by IMEI with the stored password, and the password is replaced
        // with *** before the URL is logged.
        String url = Config.SERVER_URL + "api_ilist.php?imei=" + device.imei + "&pw=" + NetUtil.toURLEncoded(passWord) + "&exp=1&tm=" + MapUtil
                .getzone(CustomNameActivity.this);

        // the password is masked in the log
        IOUtils.log(getApplicationContext(), url.replace("&pw=" + NetUtil.toURLEncoded(passWord), "&pw=***"));

        //可在UI线程中实现的Callback
        OkHttpUtils.get().url(url)
                .addHeader("User-Agent", Config.AGENT)
                .build()
                .connTimeOut(12000)
                .readTimeOut(12000)
                .writeTimeOut(12000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call arg0, Exception arg1, int arg2) {
                        //消除加载弹窗
                        IOUtils.ChangeIP(96);
                        if (mProgressDilog != null)
                            mProgressDilog.dissmissProgressDilog();
                    }

                    @Override
                    public void onResponse(String arg0, int arg1) {
                        IOUtils.log(getApplicationContext(), arg0);
                        //消除加载弹窗
                        if (mProgressDilog != null)
                            mProgressDilog.dissmissProgressDilog();

                        // An 18-character reply, or one containing "Err", is treated as an error,
                        // and the screen stays open.
                        if (arg0.length() != 18 && !arg0.contains("Err")) {
                            try {

                                // The first object of the JSON array replaces the shared current
                                // device. The screen finishes even if parsing fails, leaving the
                                // old device in place.
                                JSONArray jsonArray1 = new JSONArray(arg0);
                                JSONObject jsonObject = jsonArray1.getJSONObject(0);

                                DeviceInfo devtmp = new DeviceInfo(jsonObject);

                                MelviDorApplication.currentDevice = devtmp;

                            } catch (Exception e) {
                            }
                            CustomNameActivity.this.finish();
                        }


                    }


                });
    }

    /**
     * 判断网络是否连接
     */
    private boolean isNetworkConnected(Context ctx) {
        // Reports isAvailable of the active network. It returns false for a null context, no
        // active network, or any exception.
        if (ctx != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) ctx
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    return networkInfo.isAvailable();
                }
            } catch (Exception e) {

                e.printStackTrace();
            }

        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Takes this screen out of the shared ActivityCollector list when it is destroyed.
        ActivityCollector.removeActivity(this);
    }

    /**
     * Markers 0 to 3, 4 to 7 and 8 to 11 are handled as three ranges. The chosen range leaves its
     * own buttons alone, unchecks every marker in the other two ranges, and checks the two of rbA,
     * rbB and rbC that do not match the chosen range.
     */
    private void changeChoice(int type) {
        if (type < 4) {
            rb_mark4.setChecked(false);
            rb_mark5.setChecked(false);
            rb_mark6.setChecked(false);
            rb_mark7.setChecked(false);
            rb_mark8.setChecked(false);
            rb_mark9.setChecked(false);
            rb_mark10.setChecked(false);
            rb_mark11.setChecked(false);
            rbB.setChecked(true);
            rbC.setChecked(true);
        } else if (type < 8) {
            rb_mark0.setChecked(false);
            rb_mark1.setChecked(false);
            rb_mark2.setChecked(false);
            rb_mark3.setChecked(false);
            rb_mark8.setChecked(false);
            rb_mark9.setChecked(false);
            rb_mark10.setChecked(false);
            rb_mark11.setChecked(false);
            rbA.setChecked(true);
            rbC.setChecked(true);
        } else {
            rb_mark0.setChecked(false);
            rb_mark1.setChecked(false);
            rb_mark2.setChecked(false);
            rb_mark3.setChecked(false);
            rb_mark4.setChecked(false);
            rb_mark5.setChecked(false);
            rb_mark6.setChecked(false);
            rb_mark7.setChecked(false);
            rbA.setChecked(true);
            rbB.setChecked(true);
        }
    }

    private NotificationManager notificationManager;

    @SuppressLint("HandlerLeak")
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // If nfile is already null, the exception is caught, and the message is still
                // handled.
                if (nfile.exists()) {
                    nfile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            nfile = null;
            Bundle data = msg.getData();
            String val = data.getString("type");
            if (val.equals("2")) {
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.fail_send), Toast.LENGTH_SHORT).show();
                mark11.setImageResource(R.drawable.nodata);
                mark11.setImageBitmap(null);
            }
            //消除加载弹窗
            if (mProgressDilog != null) {
                mProgressDilog.dissmissProgressDilog();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 异步提交图片
     */
    private class SubmitPicTask extends AsyncTask<String, Integer, String> {
        @SuppressLint("Wakelock")
        @Override
        public String doInBackground(String... params) {
            // Takes the part of the path after "/sent/" as the remote name; for example,
            // ".../sent/123456.png" gives "123456.png".
            int strLen = nfile.toString().length();
            int index = nfile.toString().indexOf("/sent/");
            String strRight = nfile.toString().substring(index + 6,
                    strLen);
            try {
                // The upload result is posted to myHandler as type "1" or "2". If upload throws,
                // no message is sent, so the handler does not run.
                if (FtpUtil.upload(device.imei, strRight, nfile)) {
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putString("type", "1");
                    msg.setData(data);
                    myHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putString("type", "2");
                    msg.setData(data);
                    myHandler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // onPostExecute does nothing, so this fixed return value is never read.
            return "{\"result\":\"Y\"}";
        }

        @Override
        public void onPostExecute(String result) {
        }
    }

}
