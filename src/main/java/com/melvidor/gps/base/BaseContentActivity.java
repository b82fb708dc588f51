/*
 * The app's main container. It binds its views with ButterKnife and puts a LocateFragment into
 * homeContainer through the framework FragmentManager.
 */
package com.melvidor.gps.base;

import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.gps.R;
import com.melvidor.gps.fragment.LocateFragment;
import com.melvidor.gps.startact.BaseActivity;

/**
 * The main screen: shows the menu page (LocateFragment) with the current device in homeContainer.
 */
public class BaseContentActivity extends BaseActivity {

    /** Preference key of the push token last sent to the server; cleared on logout. */
    public static final String ZX_LASTSENDTOKEN = "last_send_token";

    @BindView(R.id.homeContainer)
    FrameLayout homeContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_content);
        ButterKnife.bind(this);
        // The fragment is added only on a fresh start. After a recreation the FragmentManager
        // restores the existing fragment itself, and replacing again would build a second
        // LocateFragment.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.homeContainer, new LocateFragment()).commit();
        }
    }
}
