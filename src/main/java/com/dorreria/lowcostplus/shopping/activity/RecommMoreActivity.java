/*
 * Lists recommended products saved in preferences under "recommrecordlist" in a two-column grid,
 * with a banner ad below. The action bar offers up navigation and search. It also has a toggle
 * that switches between the grid and a single-column list. The toggle rebuilds RecomMore_adapter
 * with the convert flag, swaps the layout manager and changes the icon of the menu's second item.
 */
package com.dorreria.lowcostplus.shopping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.dorreria.lowcostplus.R;
import com.dorreria.lowcostplus.sharedpref.SharedPrefrence;
import com.dorreria.lowcostplus.shopping.adapter.RecomMore_adapter;
import com.dorreria.lowcostplus.shopping.bean.Recomviewed;

import java.util.ArrayList;

public class RecommMoreActivity extends AppCompatActivity {
    /**
     * False means grid and true means list; the adapter receives it when built, so a new adapter
     * is made on each switch.
     */
    public Boolean convert = false;
    private AdView mAdView;
    private ArrayList<Recomviewed> recomviewedList;
    private RecomMore_adapter recomMore_adapter;

    private Menu menu;
    SharedPrefrence preference;
    RecyclerView recommore_recycler_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recomm_more);

        MobileAds.initialize(this, getString(R.string.app_id));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        preference = SharedPrefrence.getInstance(this);
        recommore_recycler_view = findViewById(R.id.recommore_recycler_view);

        mAdView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        mAdView.loadAd(adRequest);

        recomviewedList = preference.getList("recommrecordlist");

        // When no list is stored, the RecyclerView gets neither an adapter nor a layout manager
        // and stays empty.
        if (recomviewedList != null) {
            Log.e("recomviewedList",recomviewedList.toString());
            recomMore_adapter = new RecomMore_adapter(this, recomviewedList, convert);

            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
            recommore_recycler_view.setLayoutManager(mLayoutManager);
            recommore_recycler_view.setAdapter(recomMore_adapter);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Stored so ListGrid can change the toggle's icon; ListGrid depends on this having run
        // first.
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation runs the normal back handling and then finishes the screen.
                onBackPressed();
                finish();
                break;
            case R.id.action_search:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.action_list:
                ListGrid();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void ListGrid() {
        // Each branch flips convert before building the adapter, so the adapter and the layout
        // manager always agree on the mode.
        if (convert) {
            convert = false;

            recomMore_adapter = new RecomMore_adapter(this, recomviewedList, convert);
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
            recommore_recycler_view.setLayoutManager(mLayoutManager);
            recommore_recycler_view.setAdapter(recomMore_adapter);

            // Index 1 is taken to be the toggle in menu_main; in grid mode it shows the list icon,
            // and in list mode the tiles icon.
            menu.getItem(1).setIcon(getResources().getDrawable(R.drawable.ico_list_ondark_default));
        } else {
            convert=true;

            recomMore_adapter = new RecomMore_adapter(this, recomviewedList, convert);
            LinearLayoutManager verticalLayoutManager= new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recommore_recycler_view.setLayoutManager(verticalLayoutManager);
            recommore_recycler_view.setAdapter(recomMore_adapter);

            menu.getItem(1).setIcon(getResources().getDrawable(R.drawable.ico_tiles_ondark_default));
        }
    }
}
