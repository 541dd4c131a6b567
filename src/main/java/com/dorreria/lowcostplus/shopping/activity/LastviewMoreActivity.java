/*
 * Shows up to 20 recently viewed products from shared preferences, newest first, under a banner
 * ad. onCreate loads "lastviewlist", sorts it by time stamp, copies the first 20 entries into
 * lastTwentyItems and binds them to a LastMore_adapter in a two-column grid. ListGrid, reached
 * from the options menu, rebuilds the adapter and layout manager from the same lastTwentyItems and
 * passes the convert flag to the adapter. The menu also opens SearchActivity.
 */
package com.dorreria.lowcostplus.shopping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.dorreria.lowcostplus.R;
import com.dorreria.lowcostplus.sharedpref.SharedPrefrence;
import com.dorreria.lowcostplus.shopping.adapter.LastMore_adapter;
import com.dorreria.lowcostplus.shopping.bean.Lastviewed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class LastviewMoreActivity extends AppCompatActivity {
    SharedPrefrence preference;
    RecyclerView lastmore_recycler_view;
    private ArrayList<Lastviewed> lastviewlist, lastTwentyItems;
    private LastMore_adapter lastMore_adapter;
    private Menu menu;
    /**
     * false while the two-column grid is shown and true while the vertical list is shown. ListGrid
     * flips it.
     */
    public Boolean convert = false;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lastview_more);
        MobileAds.initialize(this, getString(R.string.app_id));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        preference = SharedPrefrence.getInstance(this);
        lastTwentyItems = new ArrayList<>();

        mAdView = findViewById(R.id.ad_view);
        // The request marks the emulator as a test device.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        mAdView.loadAd(adRequest);
        lastmore_recycler_view = findViewById(R.id.lastmore_recycler_view);
        lastviewlist = preference.getlastviewList("lastviewlist");
        // Sorting runs only on a non-null list.
        if (lastviewlist != null) {
            shortTimeStamp();
        }
        // With a null or empty list no adapter is set, so the screen shows no items.
        if (lastviewlist != null && !lastviewlist.isEmpty()) {
            int i = 0;
            // Keeps at most the first 20 entries after sorting. A list of 35 yields its 20 newest.
            for (Lastviewed object : lastviewlist) {
                if (i < 20) {
                    lastTwentyItems.add(object);
                    i++;
                } else {
                    break;
                }
            }

            lastMore_adapter = new LastMore_adapter(this, lastTwentyItems,convert);
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
            lastmore_recycler_view.setLayoutManager(mLayoutManager);
            lastmore_recycler_view.setAdapter(lastMore_adapter);
        }
    }

    // Newest first.
    public void shortTimeStamp() {
        // Time stamps are parsed with Long.valueOf, and obj2 is compared to obj1 so larger values
        // come first. "200" sorts before "150".
        Collections.sort(lastviewlist, new Comparator<Lastviewed>() {
            @Override
            public int compare(Lastviewed obj1, Lastviewed obj2) {
                return (Long.valueOf(obj2.getTime_stamp()).compareTo(Long.valueOf(obj1.getTime_stamp())));
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Stored so ListGrid can change an item's icon later.
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                // finish() is called right after onBackPressed().
                finish();
                break;
            case R.id.action_search:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.action_list:
                ListGrid();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only called from onOptionsItemSelected, which runs after onCreateOptionsMenu has stored
     * menu. When onCreate found no items, the switch still happens, over an empty lastTwentyItems.
     */
    public void ListGrid() {

        if (convert) {
            convert = false;
            lastMore_adapter = new LastMore_adapter(this, lastTwentyItems, convert);
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
            lastmore_recycler_view.setLayoutManager(mLayoutManager);
            lastmore_recycler_view.setAdapter(lastMore_adapter);
            // The item at index 1 of menu_main shows the list icon while the grid is shown, and
            // the tiles icon while the list is shown.
            menu.getItem(1).setIcon(getResources().getDrawable(R.drawable.ico_list_ondark_default));
        } else {
            convert = true;
            lastMore_adapter = new LastMore_adapter(this, lastTwentyItems, convert);
            LinearLayoutManager verticalLayoutManager
                    = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            lastmore_recycler_view.setLayoutManager(verticalLayoutManager);
            lastmore_recycler_view.setAdapter(lastMore_adapter);
            menu.getItem(1).setIcon(getResources().getDrawable(R.drawable.ico_tiles_ondark_default));
        }
    }
}
