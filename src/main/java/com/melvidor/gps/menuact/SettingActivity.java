/*
 * Builds a five-row settings list from parallel arrays of icons and label strings, shows it
 * through SetAdapter, and on a row click starts the screen at the same index of screens. The row
 * position is the only link between a row and its screen, so the icon, label and screen arrays
 * must keep the same order and length.
 */
package com.melvidor.gps.menuact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.gps.R;
import com.melvidor.gps.adapter.CommonAdapter;
import com.melvidor.gps.adapter.ViewHolder;
import com.melvidor.gps.bean.SetItemBean;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.titleact.PaymentActivity;
import com.melvidor.gps.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings list (menu item 11): opens the location mode, Wi-Fi, renewal, feedback and about screens.
 */
public class SettingActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.listview)
    ListView listview;

    /** The screens of the rows, in row order. */
    private final Class<?>[] screens = {LocModeActivity.class, WifiActivity.class, PaymentActivity.class,
            FeedBackActivity.class, AboutActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects a window feature that is
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.setting);
        // Fills listview from the inflated layout, so it must follow setContentView.
        ButterKnife.bind(this);
        TextView tvvTitle = (TextView) findViewById(R.id.tvvTitle);
        tvvTitle.setText(UIUtils.getString(R.string.ic_menu_setting));
        findViewById(R.id.banner).setVisibility(View.GONE);
        findViewById(R.id.tViewBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Row i uses imgs[i] and names[i]; the loop counts over imgs, so names must have at least
        // as many entries.
        int[] imgs = {R.drawable.ic_pin_gps, R.drawable.wifi_online, R.drawable.set_renew, R.drawable.set_fb, R.drawable.logo};
        int[] names = {R.string.loc_mode, R.string.wifi, R.string.renew, R.string.feedback, R.string.about};
        List<SetItemBean> itemBeans = new ArrayList<>();
        for (int i = 0; i < imgs.length; i++) {
            // The bean keeps the icon as an ImageView only so that convert can take its drawable
            // back out for each row.
            ImageView img = new ImageView(this);
            img.setImageResource(imgs[i]);
            SetItemBean bean = new SetItemBean();
            bean.setIv(img);
            bean.setStr(UIUtils.getString(names[i]));
            itemBeans.add(bean);
        }
        listview.setAdapter(new SetAdapter(this, itemBeans, R.layout.item_setting));
        listview.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For example, a click on the third row (position 2) starts PaymentActivity.
        startActivityWithAnim(new Intent(this, screens[position]));
    }

    public class SetAdapter extends CommonAdapter<SetItemBean> {
        public SetAdapter(Context context, List<SetItemBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, SetItemBean item) {
            // Copies the drawable held by the bean's ImageView into the row's own image view,
            // because the bean's view is never attached to the list.
            holder.setImageDrawable(R.id.iv, item.getIv().getDrawable());
            holder.setText(R.id.tvName, item.getStr());
        }
    }
}
