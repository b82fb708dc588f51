/*
 * Lets the user pick a renewal plan and a payment method for the current device, then send a
 * picture from the gallery as proof of payment. On creation it asks a server whether the device
 * already has a payment on record, and a record found there blocks later sending. It fills four
 * plan buttons from a semicolon-separated fee string in Config. Choosing a plan stores its label
 * in term and choosing a method stores a short tag in pt, and the picture button appears once both
 * are set. The picked image is scaled and saved as a JPEG whose name encodes the plan, currency,
 * method, IMEI, time and size. A background task uploads it and reports to a Handler on the UI
 * thread, which also starts an upload of the whole sent folder.
 */
package com.melvidor.gps.titleact;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.activity.ImageViewActivity;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.menuact.SettingActivity;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.ActivityCollector;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.FileUtils;
import com.melvidor.gps.util.FtpUtil;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;
import com.melvidor.gps.util.pFtpUtil;
import com.melvidor.gps.widget.MProgressDilog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import okhttp3.Call;

public class PaymentActivity extends BaseActivity implements OnClickListener {
    /**
     * Permissions asked for together by verifyStoragePermissions; only the camera grant is checked
     * before asking.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE};
    /**
     * fee holds the raw plan string picked by ChangeCurrency, term the text of the chosen plan
     * button, pt the tag of the chosen method, and imagepath the path found on the pre-KitKat pick
     * path; an empty string means nothing is chosen yet.
     */
    String fee = "", term = "", pt = "", imagepath = "";
    /**
     * Either "CNY" or "US", set by ChangeCurrency; it picks which price column the plan buttons
     * show and which currency tag goes into the upload file name.
     */
    String Currency = "CNY";
    private DeviceInfo device;
    private NotificationManager notificationManager;
    /**
     * Set true when the server reply shows a payment record; while true, the picture button only
     * shows a toast.
     */
    boolean pay = false;

    /**
     * Requests both entries of PERMISSIONS_STORAGE with code 12 when camera access is not yet
     * held; the answer arrives in the default branch of onRequestPermissionsResult.
     */
    public static void verifyStoragePermissions(Activity activity) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.payment);
        TextView backView = (TextView) this.findViewById(R.id.tViewBack);
        TextView titleView = (TextView) this.findViewById(R.id.tvvTitle);
        TextView tvsample = (TextView) this.findViewById(R.id.tvsample);

        // Tapping the sample text opens the image viewer on the sample picture.
        tvsample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sample();
            }
        });

        final RadioButton mark1 = (RadioButton) this.findViewById(R.id.mark1);
        final RadioButton mark2 = (RadioButton) this.findViewById(R.id.mark2);
        final RadioButton mark3 = (RadioButton) this.findViewById(R.id.mark3);
        final RadioButton mark4 = (RadioButton) this.findViewById(R.id.mark4);
        Lypay1 = (LinearLayout) this.findViewById(R.id.Lypay1);
        Lypay2 = (LinearLayout) this.findViewById(R.id.Lypay2);
        Lypay3 = (LinearLayout) this.findViewById(R.id.Lypay3);
        Lypay4 = (LinearLayout) this.findViewById(R.id.Lypay4);
        btnPic = (Button) this.findViewById(R.id.btnPic);
        Lypay1.setVisibility(View.INVISIBLE);
        Lypay2.setVisibility(View.INVISIBLE);
        Lypay3.setVisibility(View.INVISIBLE);
        Lypay4.setVisibility(View.INVISIBLE);
        btnPic.setVisibility(View.INVISIBLE);
        // The dialog must exist before read_pay, which shows it.
        mProgressDilog = new MProgressDilog(this);
        if (mProgressDilog != null)
            mProgressDilog.dissmissProgressDilog();
        final int sdk = Build.VERSION.SDK_INT;
        // device is read before read_pay and the title, both of which use its imei.
        try {
            device = MelviDorApplication.currentDevice;
        } catch (Exception e) {
            return;
        }
        read_pay();
        mark1.setText(UIUtils.getString(R.string.pay1));
        mark2.setText(UIUtils.getString(R.string.pay2));
        mark3.setText(UIUtils.getString(R.string.pay3));
        mark4.setText(UIUtils.getString(R.string.pay4));
        // The four radio buttons are made exclusive by hand: checking one clears the other three
        // and then runs that method's setup.
        mark1.setOnClickListener(new OnClickListener() { // 点击事件
            @Override
            public void onClick(View v) {
                if (mark1.isChecked()) {
                    mark2.setChecked(false);
                    mark3.setChecked(false);
                    mark4.setChecked(false);
                    ALIPAY();
                }
            }
        });
        mark2.setOnClickListener(new OnClickListener() { // 点击事件
            @Override
            public void onClick(View v) {
                if (mark2.isChecked()) {
                    mark1.setChecked(false);
                    mark3.setChecked(false);
                    mark4.setChecked(false);
                    WECHAT();
                }
            }
        });

        mark3.setOnClickListener(new OnClickListener() { // 点击事件
            @Override
            public void onClick(View v) {
                if (mark3.isChecked()) {
                    mark1.setChecked(false);
                    mark2.setChecked(false);
                    mark4.setChecked(false);
                    PBANK();
                }
            }
        });
        mark4.setOnClickListener(new OnClickListener() { // 点击事件
            @Override
            public void onClick(View v) {
                if (mark4.isChecked()) {
                    mark1.setChecked(false);
                    mark2.setChecked(false);
                    mark3.setChecked(false);
                    PPAYPAL();
                }
            }
        });

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoNext();
            }
        });
        // Binds the @BindView fields and the @OnClick handler; pay1 to pay4, tvPay, qrcode and
        // tViewSelpay are null until this runs, so listeners on them must come after it.
        ButterKnife.bind(this);
        titleView.setText(device.imei);//显示imei
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangeCurrency(1);
            }
        });
        //第几个月和金额
        pay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pay2.setBackgroundResource(R.drawable.graybt);
                pay3.setBackgroundResource(R.drawable.graybt);
                pay4.setBackgroundResource(R.drawable.graybt);
                pay2.setTextColor(Color.BLACK);
                pay3.setTextColor(Color.BLACK);
                pay4.setTextColor(Color.BLACK);
                pay1.setBackgroundResource(R.drawable.redbt);
                pay1.setTextColor(Color.RED);
                term = pay1.getText().toString();
                psel();
                if (!pt.equals("")) btnPic.setVisibility(View.VISIBLE);
            }
        });

        pay2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pay1.setBackgroundResource(R.drawable.graybt);
                pay3.setBackgroundResource(R.drawable.graybt);
                pay4.setBackgroundResource(R.drawable.graybt);
                pay1.setTextColor(Color.BLACK);
                pay3.setTextColor(Color.BLACK);
                pay4.setTextColor(Color.BLACK);
                pay2.setBackgroundResource(R.drawable.redbt);
                pay2.setTextColor(Color.RED);
                term = pay2.getText().toString();
                psel();
                if (!pt.equals("")) btnPic.setVisibility(View.VISIBLE);
            }
        });
        pay3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pay1.setBackgroundResource(R.drawable.graybt);
                pay2.setBackgroundResource(R.drawable.graybt);
                pay4.setBackgroundResource(R.drawable.graybt);
                pay1.setTextColor(Color.BLACK);
                pay2.setTextColor(Color.BLACK);
                pay4.setTextColor(Color.BLACK);
                pay3.setBackgroundResource(R.drawable.redbt);
                pay3.setTextColor(Color.RED);
                term = pay3.getText().toString();
                psel();
                if (!pt.equals("")) btnPic.setVisibility(View.VISIBLE);
            }
        });
        pay4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pay1.setBackgroundResource(R.drawable.graybt);
                pay2.setBackgroundResource(R.drawable.graybt);
                pay3.setBackgroundResource(R.drawable.graybt);
                pay1.setTextColor(Color.BLACK);
                pay2.setTextColor(Color.BLACK);
                pay3.setTextColor(Color.BLACK);
                pay4.setBackgroundResource(R.drawable.redbt);
                pay4.setTextColor(Color.RED);
                term = pay4.getText().toString();
                psel();
                if (!pt.equals("")) btnPic.setVisibility(View.VISIBLE);
            }
        });
        // In the GG setup only the third and fourth methods show and prices are in US; clicking
        // pay2 selects a default plan, and its listener also runs psel.
        if (Config.PAY.equals("GG")) {
            Lypay1.setVisibility(View.GONE);
            Lypay2.setVisibility(View.GONE);
            Lypay3.setVisibility(View.VISIBLE);
            Lypay4.setVisibility(View.VISIBLE);
            ChangeCurrency(2);
            pay2.performClick();//选中第二项
        } else {
            psel();
        }

        try {

            //保持屏幕常亮
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
        }
    }


    /**
     * Opens the image viewer with the extra "sample"; any failure to start it is ignored.
     */
    private void sample() {
        try {
            Intent intent1 = new Intent(this, ImageViewActivity.class);
            intent1.putExtra("bannerurl", "sample");
            startActivity(intent1);
        } catch (Exception e) {
        }
    }

    /**
     * Shows method rows and sets the currency by setup and region: GG shows rows 3 and 4 in US, a
     * CN country code shows rows 1 and 2 in CNY, time zone 8 outside CN shows all four in CNY, and
     * any other case shows rows 3 and 4 in US. Each call runs ChangeCurrency, which rewrites the
     * plan button texts.
     */
    private void psel() {
        if (Config.PAY.equals("GG")) {
            Lypay1.setVisibility(View.GONE);
            Lypay2.setVisibility(View.GONE);
            Lypay3.setVisibility(View.VISIBLE);
            Lypay4.setVisibility(View.VISIBLE);
            ChangeCurrency(2);
        } else {
            if (Config.CountryZipCode.equals("CN"))//判断是否是国内
                //只显示微信 和 支付宝
            {
                Lypay1.setVisibility(View.VISIBLE);
                Lypay2.setVisibility(View.VISIBLE);
                Lypay3.setVisibility(View.GONE);
                Lypay4.setVisibility(View.GONE);
                ChangeCurrency(1);
            } else if (Config.ZONE == 8)//判断是否是东八区
            {
                Lypay1.setVisibility(View.VISIBLE);
                Lypay2.setVisibility(View.VISIBLE);
                Lypay3.setVisibility(View.VISIBLE);
                Lypay4.setVisibility(View.VISIBLE);
                ChangeCurrency(1);
            } else {
                Lypay1.setVisibility(View.GONE);
                Lypay2.setVisibility(View.GONE);
                Lypay3.setVisibility(View.VISIBLE);
                Lypay4.setVisibility(View.VISIBLE);
                ChangeCurrency(2);
            }

        }
    }

    /**
     * Goes to the settings screen and closes this one, so back does not return here.
     */
    private void GoNext() {
        Intent intent1 = new Intent(PaymentActivity.this, SettingActivity.class);
        startActivityWithAnim(intent1);
        finish();

    }

    /**
     * getPackageInfo throws when the package is absent; the catch leaves packageInfo null, so the
     * method returns false for a missing app and also for any str other than the four names it
     * checks.
     */
    public static boolean isInstallWeChart(Context context, String str) {
        PackageInfo packageInfo = null;
        try {
            if (str.equals("QQ"))
                packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            else if (str.equals("WECHAT"))
                packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mm", 0);//可以通过getPackageInfo方法的返回值是否为null来判断是否安装了微信
            else if (str.equals("ALIPAY"))
                packageInfo = context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            else if (str.equals("PAYPAL"))
                packageInfo = context.getPackageManager().getPackageInfo("com.paypal.merchant.sdkprivate", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {//为null说明没有安装该应用，反之亦然
            return false;
        }
        return true;
    }

    /**
     * Puts aData on the clipboard as plain text and shows it in a toast followed by the Copied
     * string.
     */
    private void copy(String aData) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("text", aData);
        cmb.setPrimaryClip(mClipData);
        Toast.makeText(getApplicationContext(), aData + "\n" + UIUtils.getString(R.string.Copied), Toast.LENGTH_SHORT).show();
    }

    /**
     * Butter Knife routes clicks on these three views here; tvPay is not in the list, and its
     * listener is set in onCreate.
     */
    @OnClick({R.id.tViewSelpay, R.id.iv_Back, R.id.btnPic})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_Back:
                finish();
                break;
            // Sending needs, in order, a chosen method, the storage write grant, a chosen plan,
            // and no payment already on record; each failed check ends with a toast except the
            // grant, which asks and waits.
            case R.id.btnPic:
                if (!pt.equals("")) {
                    if (myRequetPermission()) {
                        if (!term.equals("")) {
                            if (pay)
                            {
                                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.alert_type_73), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            openAlbum();
                        } else {
                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.input_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.input_error), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tViewSelpay:
                // Single-choice list with no item checked at first (-1); which is zero-based, so
                // pos 1 to 4 lines up with the same four method setups the radio buttons run.
                AlertDialog.Builder dialogBuilder0 = new AlertDialog.Builder(this);
                dialogBuilder0.setTitle(UIUtils.getString(R.string.renew_title)).setIcon(
                        R.drawable.set_renew).setSingleChoiceItems(
                        new String[]{UIUtils.getString(R.string.pay1), UIUtils.getString(R.string.pay2), UIUtils.getString(R.string.pay3),
                                UIUtils.getString(R.string.pay4)}, -1, // single choice
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                int pos = which + 1;
                                if (pos == 1) {
                                    tViewSelpay.setText(UIUtils.getString(R.string.pay1));
                                    ALIPAY();
                                } else if (pos == 2) {
                                    tViewSelpay.setText(UIUtils.getString(R.string.pay2));
                                    WECHAT();
                                } else if (pos == 3) {
                                    tViewSelpay.setText(UIUtils.getString(R.string.pay3));
                                    PBANK();
                                } else if (pos == 4) {
                                    tViewSelpay.setText(UIUtils.getString(R.string.pay4));
                                    PPAYPAL();
                                }
                                dialog.cancel();
                            }
                        })
                        .show();
                break;
            case R.id.tvPay:
                ChangeCurrency(1);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when write access is held; otherwise it asks with code 1 and returns
     * false, and a later grant opens the album from onRequestPermissionsResult without checking
     * the plan or payment again.
     */
    private Boolean myRequetPermission() {
        if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return false;
        } else
            return true;
    }

    /**
     * Each method setup sets pt to its tag, shows the picture button if a plan is already chosen,
     * shows that method's image in qrcode and copies a value to the clipboard; some also launch
     * the payment app.
     */
    private void PBANK() {
        // The tag set here is written into the upload file name by displayImage.
        pt = "HS";
        if (!term.equals("")) btnPic.setVisibility(View.VISIBLE);
        qrcode.setVisibility(View.VISIBLE);
        qrcode.setImageResource(R.drawable.ppal);
        copy(UIUtils.getString(R.string.pay3));

    }

    private void PPAYPAL() {
        pt = "PP";
        if (!term.equals("")) btnPic.setVisibility(View.VISIBLE);
        qrcode.setVisibility(View.VISIBLE);
        qrcode.setImageResource(R.drawable.ppal);
        // getLaunchIntentForPackage returns null when the app is absent, and the resulting
        // exception is caught, so the screen simply stays.
        try {
            copy("payee@payment.example");
            PackageManager packageManager = getPackageManager();
            Intent intent2 = packageManager.getLaunchIntentForPackage("com.paypal.merchant.sdkprivate");
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent2);
        } catch (Exception e) {

        }
    }

    private void WECHAT() {
        pt = "WX";
        if (!term.equals("")) btnPic.setVisibility(View.VISIBLE);
        qrcode.setVisibility(View.VISIBLE);
        qrcode.setImageResource(R.drawable.wepay);
        try {
            // The app is opened only if installed, and the value is copied before the switch so it
            // can be pasted there.
            if (isInstallWeChart(this, "WECHAT")) {
                copy("13800000000");
                PackageManager packageManager = getPackageManager();
                Intent intent2 = packageManager.getLaunchIntentForPackage("com.tencent.mm");
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent2);
            }

        } catch (Exception e) {

        }
    }

    private void ALIPAY() {
        pt = "AL";
        if (!term.equals("")) btnPic.setVisibility(View.VISIBLE);
        qrcode.setVisibility(View.VISIBLE);
        qrcode.setImageResource(R.drawable.ali);
        try {
            if (isInstallWeChart(this, "ALIPAY")) {
                copy("13800000000");
                // Opens an alipayqr URI with ACTION_VIEW; with no app to handle it, startActivity
                // throws and the catch keeps the screen.
                Uri uri = Uri.parse("alipayqr://platformapi/startapp?saId=10000007&qrcode=https%3a%2f%2fqr.alipay.com%2fYOUR_ALIPAY_QR_CODE");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 判断当前网络是否已经连接
     */
    private boolean isNetworkConnected(Context context) {
        // Returns true only when a context is given and there is an active network reporting
        // itself available; any error gives false.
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
    protected void onDestroy() {
        super.onDestroy();
        // Drops this screen from the shared activity list kept by ActivityCollector.
        ActivityCollector.removeActivity(this);
    }

    /**
     * Request code for the gallery pick in onActivityResult; it shares the value 1 with the
     * permission request in myRequetPermission, which arrives through a separate callback.
     */
    private static final int REQUEST_SYSTEM_PIC = 1;
    private static final int REQUEST_EXTERNAL_STORAGE = 12;

    /**
     * Asks a gallery app for an image from external media; the result comes back under
     * REQUEST_SYSTEM_PIC.
     */
    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_SYSTEM_PIC);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SYSTEM_PIC:
                // A cancelled pick or an empty result does nothing; KitKat and later may return
                // document URIs, which need the longer resolution path.
                if (resultCode == RESULT_OK && data != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        handleImageOnKitkat(data);
                    } else {
                        handleImageBeforeKitkat(data);
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 1 comes from myRequetPermission: a grant goes straight to the gallery, a denial
            // closes the screen.
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openAlbum();
                } else {
                    Toast.makeText(this, "You denied the permission", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            default:
                // Code 12 comes from verifyStoragePermissions; a grant needs nothing more, while a
                // denial or an empty result, as after a cancelled prompt, closes the screen.
                if (requestCode == REQUEST_EXTERNAL_STORAGE) {
                    switch (requestCode) {
                        case REQUEST_EXTERNAL_STORAGE:
                            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                            } else if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {

                                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.denied), Toast.LENGTH_SHORT).show();
                                finish();
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Asks the server for the device's payment record and sets pay when one is found; the call is
     * asynchronous, so the dialog shown here is dismissed right after the request is queued, not
     * when the reply comes.
     */
    private void read_pay() {
        mProgressDilog.showProgressDilog(null);
        // The start time is kept in Config so the reply handler can measure how long the round
        // trip took.
        Config.logTime = System.currentTimeMillis();
        String url = Config.SERVER_URL + "api_getpay.php?" + "pw=API_PASSWORD&imei='" + device.imei + "&ver=" + Config.VER + "&tm="
                + MapUtil.getzone(this);
        IOUtils.log(getApplicationContext(), url);
        OkHttpUtils.get().url(url)
                .addHeader("User-Agent", Config.AGENT)
                .build().connTimeOut(15000)
                .readTimeOut(15000)
                .writeTimeOut(15000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int code) {
                // On a network failure IOUtils.ChangeIP(102) is called and the dialog closes; pay
                // stays false.
                IOUtils.ChangeIP(102);
                if (mProgressDilog != null)
                    mProgressDilog.dissmissProgressDilog();
            }

            @Override
            public void onResponse(String response, int code) {
                IOUtils.log(getApplicationContext(), response);
                // Whole seconds elapsed; over 5, as with a 7 s reply, IOUtils.ChangeIP(2) is
                // called, and the reply is still used.
                long diff = (System.currentTimeMillis() - Config.logTime) / 1000;
                if (diff > 5) IOUtils.ChangeIP(2);
                // Replies of exactly 18 characters or holding "Err" count as no record. A reply
                // with "updatetime" and no "NULL" marks the device as paid; anything else leaves
                // pay unchanged.
                if (response.length() == 18 || response.contains("Err")) {
                    if (mProgressDilog != null)
                        mProgressDilog.dissmissProgressDilog();
                    return;
                } else if (response.indexOf("NULL") < 0 && response.indexOf("updatetime") > -1 && !response.equals("")) {
                    try {
                        pay = true;
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.alert_type_73), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }

                }
            }
        });
        if (mProgressDilog != null)
            mProgressDilog.dissmissProgressDilog();
    }

    /**
     * Turns the picked URI into a file path and passes it to displayImage; a URI it cannot resolve
     * gives null, and displayImage then does nothing.
     */
    @TargetApi(19)
    private void handleImageOnKitkat(Intent data) {
        String imagePath = null;
        Uri uri = data.getData();
        if (DocumentsContract.isDocumentUri(this, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Media document ids look like "image:42"; the part after the colon is the row id,
                // giving the selection "_id=42".
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // Newer downloads ids are "raw:" and the file's path, not a number.
                if (docId.startsWith("raw:")) {
                    // Drops the four-character "raw:" prefix, leaving the file path itself.
                    imagePath = docId.substring(4);
                } else if (TextUtils.isDigitsOnly(docId)) {
                    // A numeric id such as "15" is appended to the public downloads URI, giving
                    // .../public_downloads/15, which is then queried for its path.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    imagePath = getImagePath(contentUri, null);
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            imagePath = getImagePath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            imagePath = uri.getPath();
        }
        displayImage(imagePath);
    }

    /**
     * Before KitKat the gallery returns a plain content URI, so it is queried directly; the path
     * is also kept in imagepath.
     */
    private void handleImageBeforeKitkat(Intent data) {
        Uri uri = data.getData();
        imagepath = getImagePath(uri, null);
        displayImage(imagepath);
    }

    /**
     * Reads the DATA column of the first matching row; returns null when the query gives no cursor
     * or no rows, and closes the cursor in both cases.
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
     * Scales the picture, writes it as a JPEG whose name encodes the order, and starts the upload;
     * a null path does nothing.
     */
    private void displayImage(String imagePath) {
        if (imagePath != null) {
            mProgressDilog.showProgressDilog(null);
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            // A file that is no picture, or can't be read, gives no bitmap and is not sent.
            if (bitmap == null) {
                mProgressDilog.dissmissProgressDilog();
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.fail_send), Toast.LENGTH_SHORT).show();
                return;
            }
            // Both sides over 1000 scale by 0.6, so 2000x1500 becomes 1200x900; both over 700 but
            // not both over 1000 scale by 0.7, so 800x1200 becomes 560x840; anything else keeps
            // its size.
            if (bitmap.getWidth() > 1000 && bitmap.getHeight() > 1000) {
                Matrix matrix = new Matrix();
                matrix.setScale(0.6f, 0.6f);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } else if (bitmap.getWidth() > 700 && bitmap.getHeight() > 700) {
                Matrix matrix = new Matrix();
                matrix.setScale(0.7f, 0.7f);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }

            // term is the count and the mm string, a new line, the currency string, a space and
            // the amount. The part before mm and the text after the first space are joined with
            // "@": "6" plus mm over the CNY string and " 50" gives "6@50" when mm and the count
            // hold no space. With the ff label the part before it is empty, so the result starts
            // with "@"; a term with neither gives an empty string.
            String str_term = "";
            if (term.indexOf(UIUtils.getString(R.string.mm)) > -1)
                str_term = term.substring(0, term.indexOf(UIUtils.getString(R.string.mm))) + "@" + term.substring(term.indexOf(" ") + 1);
            else if (term.indexOf(UIUtils.getString(R.string.ff)) > -1)
                str_term = term.substring(0, term.indexOf(UIUtils.getString(R.string.ff))) + "@" + term.substring(term.indexOf(" ") + 1);

            // The name joins "a", the upper-cased PAY setting, "paym@", the method tag, the
            // currency tag, the plan part, the IMEI and the gettime stamp, with "@" and "#"
            // between fields.
            String SAVE_FILENAME = "";
            if (Currency.equals("CNY"))
                SAVE_FILENAME = IOUtils.DataLoc(this, "sent") + "/a" + Config.PAY.toUpperCase() + "paym@" + pt + "@CNY@" + str_term + "#" + device.imei + "#" + gettime() + ".jpg";
            else
                SAVE_FILENAME = IOUtils.DataLoc(this, "sent") + "/a" + Config.PAY.toUpperCase() + "paym@" + pt + "@US@" + str_term + "#" + device.imei + "#" + gettime() + ".jpg";
            File file = new File(SAVE_FILENAME);
            // An older file of the same name is replaced, not appended to.
            if (file.exists()) file.delete();
            try {
                FileOutputStream fos = new FileOutputStream(file);
                // JPEG at quality 50; an IOException is ignored, and the upload goes ahead with
                // whatever was written.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                fos.flush();
                fos.close();
            } catch (IOException e) {

            }
            // The chosen picture replaces the method image, so the user sees what is being sent.
            qrcode.setImageBitmap(bitmap);
            qrcode.setVisibility(View.VISIBLE);
            // The written size goes into the name before ".jpg": a 51234-byte file ends in
            // "#<stamp>#51234.jpg".
            SAVE_FILENAME = SAVE_FILENAME.replace(".jpg", "#" + file.length() + ".jpg");

            // nfile is shared with SubmitPicTask and myHandler, so it must be set before the task
            // starts.
            nfile = new File(SAVE_FILENAME);
            FileUtils.copyfile(file, nfile);

            new SubmitPicTask().execute();
            // Only the first copy is removed here; nfile stays until myHandler deletes it after
            // the upload reports back.
            if (file.exists()) file.delete();
        }

    }

    /**
     * Uploads the whole Dir folder under the app data location to the FTP root, and only when it
     * holds at least one entry; any error, including a folder that cannot be listed, is swallowed.
     */
    private void ftpupdir(String Dir) {
        pFtpUtil myFtp = null;
        try {
            String HN = Config.SERVER_URL.replace("http://", "").replace("/", "");
            if (Config.serverHost() != null || HN.equals("203.0.113.1") || HN.equals("203.0.113.2") || HN.equals("203.0.113.3") || HN.equals("203.0.113.4"))
                myFtp = new pFtpUtil(HN, 2108, "FTP_USER", "FTP_PASSWORD");
            myFtp.ftpLogin();
            //判断文件夹是否有文件
            File f = new File(IOUtils.DataLoc(this, "") + "/" + Dir + "/");
            File[] files = f.listFiles();// 列出所有文件
            int count = 0;
            // Counts the entries only to learn whether the folder is empty.
            for (File file : files) {
                count++;
            }
            if (count > 0) {
                myFtp.uploadDirectory(IOUtils.DataLoc(this, "") + "/" + Dir, "/");
            }
            myFtp.ftpLogOut();
        } catch (Exception e) {

        }
    }

    /**
     * Uploads nfile off the UI thread and posts the outcome to myHandler; an exception during the
     * upload posts nothing.
     */
    private class SubmitPicTask extends AsyncTask<String, Integer, String> {


        @Override
        public String doInBackground(String... params) {
            String tmp_nfile = nfile.toString();
            // Keeps only the file name after "/sent/", which is the remote name passed to
            // FtpUtil.upload along with the IMEI.
            tmp_nfile = tmp_nfile.substring(tmp_nfile.indexOf("/sent/") + 6);
            try {
                if (FtpUtil.upload(device.imei, tmp_nfile, nfile)) {
                    Message msg = new Message();
                    Bundle map = new Bundle();
                    // type "1" means the upload reported success, and "2" below means it reported
                    // failure.
                    map.putString("type", "1");
                    msg.setData(map);
                    myHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    Bundle map = new Bundle();
                    map.putString("type", "2");
                    msg.setData(map);
                    myHandler.sendMessage(msg);
                }
            } catch (Exception e) {
                if (e != null)
                    e.printStackTrace();

            }
            // The fixed return value is not used, as onPostExecute does nothing.
            return "{\"result\":\"Y\"}";
        }

        @Override
        public void onPostExecute(String result) {
        }
    }

    /**
     * Built with the no-argument constructor while the activity is created, so messages run on the
     * main thread, where toasts and view changes are allowed.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            try {
                // The sent copy is removed whatever the outcome, and nfile is cleared so a later
                // pick starts fresh.
                if (nfile.exists()) nfile.delete();
            } catch (Exception e) {
            }
            nfile = null;

            Bundle map = msg.getData();
            // Success hides the picture and closes the screen; failure only shows a toast and
            // stays, so the user can pick again.
            if (map.getString("type").equals("1")) {
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.success_send), Toast.LENGTH_SHORT).show();
                qrcode.setVisibility(View.INVISIBLE);
                finish();
            } else if (map.getString("type").equals("2")) {
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.fail_send), Toast.LENGTH_SHORT).show();
            }
            // Pictures left from earlier tries go up off the UI thread, as the network needs.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ftpupdir("sent");
                }
            }).start();
            if (mProgressDilog != null)
                mProgressDilog.dissmissProgressDilog();
            super.handleMessage(msg);
        }
    };

    /**
     * Forces Soruce to exactly Len characters: longer input is cut from the end, and shorter input
     * is padded with "0", on the right for Type 1 and on the left for Type 2. DIG("7", 2, 2) gives
     * "07", DIG("7", 2, 1) gives "70", and DIG("12345", 2, 2) gives "12". Any other Type returns
     * short input unchanged.
     */
    private static String DIG(String Soruce, int Len, int Type) {
        try {
            if (Soruce.length() >= Len) {
                Soruce = Soruce.substring(0, Len);
            } else {
                for (int i = Soruce.length(); i < Len; i++)
                    if (Type == 1) Soruce = Soruce + "0";
                    else if (Type == 2) Soruce = "0" + Soruce;
            }
        } catch (Exception e) {
        }
        return Soruce;
    }

    /**
     * Builds a 14-digit yyyyMMddHHmmss stamp in the zone given by the ID; Calendar months start at
     * 0, hence the + 1, so the fifth of March at 9:04:07 gives month "03", day "05" and time
     * "090407".
     */
    public static String gettime() {
        Calendar cal = new GregorianCalendar();
        cal.setTimeZone(TimeZone.getTimeZone("TIME_ZONE_GREENWICH"));
        String s = null;
        try {
            s = DIG(String.valueOf(cal.get(Calendar.YEAR)), 4, 2) + DIG(String.valueOf(cal.get(Calendar.MONTH) + 1), 2, 2) + DIG(String.valueOf(cal.get(Calendar.DATE)), 2, 2) + DIG(String.valueOf(cal.get(Calendar.HOUR_OF_DAY)), 2, 2) + DIG(String.valueOf(cal.get(Calendar.MINUTE)), 2, 2) + DIG(String.valueOf(cal.get(Calendar.SECOND)), 2, 2);
        } catch (Exception e) {
        }

        return s;
    }

    /**
     * Rows for the four methods, found by id in onCreate and switched by psel.
     */
    LinearLayout Lypay1, Lypay2, Lypay3, Lypay4;
    Button btnPic;
    @BindView(R.id.pay1)
    TextView pay1;
    @BindView(R.id.pay2)
    TextView pay2;
    @BindView(R.id.pay3)
    TextView pay3;
    @BindView(R.id.pay4)
    TextView pay4;
    @BindView(R.id.tvPay)
    TextView tvPay;
    /**
     * Shows the chosen method's image, and later the picture being sent.
     */
    @BindView(R.id.qrCode)
    ImageView qrcode;

    @BindView(R.id.tViewSelpay)
    TextView tViewSelpay;

    /**
     * The renamed copy being uploaded; null when no upload is pending.
     */
    File nfile;

    /**
     * Fills pay1 to pay4 from a fee string of plans separated by ";", each plan written as
     * count@CNY price@US price. Type 1 shows the CNY column, and any other type the US column.
     */
    private void ChangeCurrency(int type) {
        if (type == 1) Currency = "CNY";
        else Currency = "US";
        String str1 = "", str2 = "", str3 = "", str4 = "";
        try {
            if (Config.PAY.equals("GG")) {
                if (!Config.GGPAY.equals("")) {
                    fee = Config.GGPAY;
                } else {
                    // Used when the setting is empty. Java's split drops trailing empty strings,
                    // so this gives three plans, and pay4 is hidden when items[3] fails below.
                    fee = "3@100@12.99;6@150@19.99;12@200@29.99;;";
                }
            } else {
                if (!Config.PFPAY.equals("")) {
                    fee = Config.PFPAY;
                } else {
                    fee = "1@10@1;3@18@2;6@50@5;888@100@2;";
                }
            }
        } catch (Exception e) {
        }
        // A fee with no ";" leaves all texts as they were; a fee of only semicolons splits to an
        // empty array and clears them.
        if (fee.indexOf(";") > -1) {
            String[] items = fee.split(";");
            if (items.length <= 0) {
                pay1.setText("");
                pay2.setText("");
                pay3.setText("");
                pay4.setText("");
            } else {
                String[] item1 = new String[]{}, item2 = new String[]{}, item3 = new String[]{}, item4 = new String[]{};
                try {
                    item1 = items[0].split("@");
                    // A count below 888 shows as the count followed by mm, so "3@18@2" gives "3"
                    // and mm; 888 or more shows the ff string alone. A missing plan or a count
                    // that is not a number hides that button.
                    if (Integer.valueOf(item1[0]).intValue() <= 12) str1 = item1[0] + UIUtils.getString(R.string.mm);
                    else if (Integer.valueOf(item1[0]).intValue() < 888)
                        str1 = item1[0] + UIUtils.getString(R.string.mm);
                    else str1 = UIUtils.getString(R.string.ff);
                } catch (Exception e) {
                    pay1.setVisibility(View.GONE);
                }
                try {
                    item2 = items[1].split("@");
                    if (Integer.valueOf(item2[0]).intValue() <= 12) str2 = item2[0] + UIUtils.getString(R.string.mm);
                    else if (Integer.valueOf(item2[0]).intValue() < 888)
                        str2 = item2[0] + UIUtils.getString(R.string.mm);
                    else str2 = UIUtils.getString(R.string.ff);
                } catch (Exception e) {
                    pay2.setVisibility(View.GONE);
                }

                try {
                    item3 = items[2].split("@");
                    if (Integer.valueOf(item3[0]).intValue() <= 12) str3 = item3[0] + UIUtils.getString(R.string.mm);
                    else if (Integer.valueOf(item3[0]).intValue() < 888)
                        str3 = item3[0] + UIUtils.getString(R.string.mm);
                    else str3 = UIUtils.getString(R.string.ff);
                } catch (Exception e) {
                    pay3.setVisibility(View.GONE);
                }

                try {
                    item4 = items[3].split("@");
                    if (Integer.valueOf(item4[0]).intValue() <= 12) str4 = item4[0] + UIUtils.getString(R.string.mm);
                    else if (Integer.valueOf(item4[0]).intValue() < 888)
                        str4 = item4[0] + UIUtils.getString(R.string.mm);
                    else str4 = UIUtils.getString(R.string.ff);
                } catch (Exception e) {
                    pay4.setVisibility(View.GONE);
                }
                // 配置中可能少于四项，越界时保留已设置的文字
                try {
                    // With "3@18@2", CNY puts the CNY string, a space and 18 under the label,
                    // while US puts the US string and 2.
                    if (Currency.equals("CNY")) {
                        pay1.setText(str1 + "\n" + UIUtils.getString(R.string.CNY) + " " + item1[1]);
                        pay2.setText(str2 + "\n" + UIUtils.getString(R.string.CNY) + " " + item2[1]);
                        pay3.setText(str3 + "\n" + UIUtils.getString(R.string.CNY) + " " + item3[1]);
                        pay4.setText(str4 + "\n" + UIUtils.getString(R.string.CNY) + " " + item4[1]);
                    } else {
                        pay1.setText(str1 + "\n" + UIUtils.getString(R.string.US) + " " + item1[2]);
                        pay2.setText(str2 + "\n" + UIUtils.getString(R.string.US) + " " + item2[2]);
                        pay3.setText(str3 + "\n" + UIUtils.getString(R.string.US) + " " + item3[2]);
                        pay4.setText(str4 + "\n" + UIUtils.getString(R.string.US) + " " + item4[2]);
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
