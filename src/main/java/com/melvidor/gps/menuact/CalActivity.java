/*
 * Reads the day list once in onCreate from a JSON string in a shared static field, shows it as a
 * single-choice list, and returns the tapped day through another static field instead of an
 * activity result. The caller has to fill Config.ALLROUTER (and optionally Config.SELDATE) before
 * starting this screen.
 */
package com.melvidor.gps.menuact;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melvidor.gps.R;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.Config;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Day picker: lists the days that have data, given in Config.ALLROUTER as
 * [{"d":"yyyy-MM-dd"},...], with the day shown now (Config.SELDATE) checked. The tapped day goes to
 * Config.ROUTERDATE, which the calling screen reads in onResume, and the picker closes.
 */
public class CalActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cal);
        findViewById(R.id.tViewBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Final so the click listener can read it; the adapter is built from this same list, so a
        // list position is also an index into days.
        final List<String> days = new ArrayList<String>();
        // One try covers the whole loop, so a null or malformed string yields no days, while a bad
        // element part-way keeps the days read before it.
        try {
            JSONArray array = new JSONArray(Config.ALLROUTER);
            for (int i = 0; i < array.length(); i++) {
                days.add(array.getJSONObject(i).getString("d"));
            }
        } catch (Exception e) {
            // no days with data
        }
        // The list is still built when empty; the notice is only made visible on top of it.
        if (days.isEmpty()) {
            findViewById(R.id.tvEmpty).setVisibility(View.VISIBLE);
        }
        ListView lvDays = (ListView) findViewById(R.id.lvDays);
        lvDays.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, days));
        // Nothing is checked when the current day is absent, so the picker then opens with no
        // selection.
        if (days.contains(Config.SELDATE)) {
            lvDays.setItemChecked(days.indexOf(Config.SELDATE), true);
        }
        lvDays.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The value is taken from days by position, not from the row's text.
                Config.ROUTERDATE = days.get(position);
                finish();
            }
        });
    }
}
