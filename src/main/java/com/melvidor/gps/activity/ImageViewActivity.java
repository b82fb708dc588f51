/*
 * Picks a bundled drawable by comparing the "bannerurl" extra against fixed keys, and finishes
 * when the image is tapped.
 */
package com.melvidor.gps.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.melvidor.gps.R;
import com.melvidor.gps.startact.BaseActivity;

/**
 * A full-screen picture named by the extra "bannerurl": "about" (the privacy and about notice) or
 * "sample" (a sample payment screenshot). A tap on the picture closes it.
 */
public class ImageViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; calling it after the content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.image_view);
        String key = getIntent().getStringExtra("bannerurl");
        ImageView ivPic = (ImageView) findViewById(R.id.ivPic);
        // The constant is the receiver of equals, so a missing extra (null) falls through to
        // no_banner instead of throwing.
        if ("about".equals(key)) {
            ivPic.setImageResource(R.drawable.img_about);
        } else if ("sample".equals(key)) {
            ivPic.setImageResource(R.drawable.img_sample);
        } else {
            ivPic.setImageResource(R.drawable.no_banner);
        }
        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
