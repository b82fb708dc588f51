/*
 * Opens a screen that splits the alert string held in MelviDorApplication, shows its coordinates
 * and converted time as text, and offers a back control. If the string cannot be read, a toast is
 * shown and the screen closes at once.
 */
package com.melvidor.gps.menuact;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.R;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.DateUtil;
import com.melvidor.gps.util.UIUtils;

/**
 * Street view at the position of the alert being shown (MelviDorApplication.alertmsg,
 * "time;lat,lng;speed;degree;source;message;"). The panorama renderer can't run here, so a plain
 * placeholder stands in its place and shows that position and the alert's local time.
 */
public class PanoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pano);
        // Back simply finishes; this screen returns nothing.
        findViewById(R.id.tViewBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        try {
            // Parts 0 and 1 are the time and the position; the rest of the string is ignored here.
            String[] alert = MelviDorApplication.alertmsg.split(";");
            String[] latlng = alert[1].split(",");
            // Parsing before display normalises the text, so "1.50,2.250" shows as "1.5,2.25".
            double lat = Double.parseDouble(latlng[0]);
            double lng = Double.parseDouble(latlng[1]);
            ((TextView) findViewById(R.id.tvPano)).setText(lat + "," + lng + "\n" + DateUtil.transform(alert[0]));
        } catch (Exception e) {
            // Reached on a null string, a missing part or non-numeric coordinates. The screen
            // finishes during onCreate, so the user sees only the toast.
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
