/*
 * Lists the saved location history and returns the tapped entry to the caller. onCreate sets up
 * the toolbar, loads an interstitial ad on about half of its runs, and then fills the list. The
 * history is read from the "STRING_HISTORY_LIST" preference into menudata, and that map backs the
 * adapter. A tap copies the entry's coordinates to FirstFragment's static fields and finishes with
 * RESULT_OK and no extras. The toolbar home button finishes with no result set.
 */
package com.elteren.weather.weatherchannel;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.elteren.weather.weatherchannel.adapters.DrawerItemCustomAdapter;
import com.elteren.weather.weatherchannel.extra.PreferenceHelper;
import com.elteren.weather.weatherchannel.fragments.FirstFragment;
import com.elteren.weather.weatherchannel.models.HistoryData;
import com.elteren.weather.weatherchannel.widgets.CustomTextView;

import java.util.HashMap;
import java.util.Random;

public class LocationHistoryActivity extends AppCompatActivity {
    DrawerItemCustomAdapter mAdapter;
    /**
     * Holds the history entries by key; a click's list position is turned back into an entry
     * through this map's key order.
     */
    HashMap<String, HistoryData> menudata = new HashMap<>();
    private String[] mKeys;
    private InterstitialAd interstitialAds;

    private ListView ndList;
    public CustomTextView tvTital;
    Toolbar mToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_history);
        setToolbarData();
        Random r = new Random();
        int Low = 0;
        int High = 2;
        // nextInt(2) yields 0 or 1, so Result is 1 and the ad loads on about half of the openings.
        int Result = r.nextInt(High - Low) + Low;
        if (Result == 1) {
            firsttimeloadad();
        }
        Init();
    }

    private void Init() {
        ndList = findViewById(R.id.navdrawerlist);
        mAdapter = new DrawerItemCustomAdapter(getApplicationContext());
        ndList.setAdapter(mAdapter);
        // Starts from an empty map each time the list is built, so earlier entries are not carried
        // over.
        menudata = new HashMap<>();
        GetHistoryData();
        ndList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                OnItemClickLister(position);
            }
        });
    }

    private void OnItemClickLister(int position) {
        // The key array is rebuilt on each click, and the position indexes into it in keySet
        // order; for example, position 2 takes the third key of that order.
        mKeys = menudata.keySet().toArray(new String[menudata.size()]);
        FirstFragment.findLATITUDE = menudata.get(mKeys[position]).cityLat;
        FirstFragment.findLONGITUDE = menudata.get(mKeys[position]).cityLog;
        // No intent is attached, so the caller must read the choice from
        // FirstFragment.findLATITUDE and findLONGITUDE, not from extras.
        setResult(RESULT_OK);
        finish();
    }

    private void GetHistoryData() {
        HashMap<String, HistoryData> mydata;
        mydata = new HashMap<>();
        String AppDataPrefs = PreferenceHelper.getFromUserDefaults(
                getApplicationContext(), "STRING_HISTORY_LIST");
        // Only non-empty preference text is parsed; otherwise mydata stays empty and the list
        // shows nothing.
        if (!(AppDataPrefs.equals("") || AppDataPrefs.isEmpty())) {
            mydata = PreferenceHelper.GetHistoryList(AppDataPrefs);
        }
        // The adapter is given data only when at least one entry was parsed.
        if (mydata.size() > 0) {
            menudata.putAll(mydata);
            mAdapter.AddMydata(menudata);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void setToolbarData() {
        mToolbar = findViewById(R.id.mtoolbar1);
        tvTital = mToolbar.findViewById(R.id.toolbar_title);
        tvTital.setText(getResources().getString(R.string.app_name));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishing with no setResult call gives the caller RESULT_CANCELED, so no new
                // coordinates are taken.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void firsttimeloadad() {
        interstitialAds = new InterstitialAd(this);
        interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAds.loadAd(adRequest);
        // The listener is attached right after loadAd, and onAdLoaded shows the ad as soon as it
        // arrives, so the ad appears over the history list.
        interstitialAds.setAdListener(new ToastAdListener(this) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        });
    }
}
