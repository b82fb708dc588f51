/*
 * Puts a ViewPager over a list of file names. Each page's bitmap is decoded from the app's chat
 * folder when the pager instantiates that page, and the view is removed when the pager destroys
 * it. A page-change listener plus one initial call keep the "n/total" label in step with the
 * visible page, and tapping any page finishes the screen.
 */
package com.melvidor.gps.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melvidor.gps.R;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.IOUtils;

import java.util.ArrayList;

/**
 * Swipes through the chat pictures named in the extra "imagepath" (names in the chat folder),
 * showing "n/total" below; a picture that can't be read shows err_pic. A tap closes the screen.
 */
public class ViewPagerActivity extends BaseActivity {
    /**
     * Never null after onCreate: a missing extra becomes an empty list, so the adapter reports
     * zero pages.
     */
    private ArrayList<String> paths;
    private TextView tvIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_pager);
        paths = getIntent().getStringArrayListExtra("imagepath");
        if (paths == null) {
            paths = new ArrayList<String>();
        }
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        ViewPager vpPics = (ViewPager) findViewById(R.id.vpPics);
        vpPics.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(ViewPagerActivity.this);
                // decodeFile gives null for a missing or undecodable file, which leads to err_pic.
                // A page the pager recreates after swiping away is decoded from the file again.
                Bitmap bitmap = BitmapFactory.decodeFile(IOUtils.DataLoc(ViewPagerActivity.this, "chat") + "/" + paths.get(position));
                if (bitmap != null) {
                    iv.setImageBitmap(bitmap);
                } else {
                    iv.setImageResource(R.drawable.err_pic);
                }
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The view must be added to the container before it is returned; otherwise the
                // pager has nothing to show for this page.
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vpPics.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // onPageSelected does not fire for the first page, so the label is set here. For example,
        // three paths show "1/3" and an empty list shows nothing.
        showIndex(0);
    }

    private void showIndex(int position) {
        tvIndex.setText(paths.isEmpty() ? "" : (position + 1) + "/" + paths.size());
    }
}
