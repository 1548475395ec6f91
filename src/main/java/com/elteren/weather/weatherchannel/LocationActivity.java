/*
 * Shows a map around the saved location and lets the user tap a point to choose a new place whose
 * name is looked up and put in the toolbar title. onCreate reads the "latitude" and "longitude"
 * preferences into the string fields and parses them into the static doubles. If a connection is
 * present, it asks the map fragment for its map after one second, and onMapReady then marks the
 * start point and installs the tap listener. Each tap replaces the marker and overwrites
 * delLatitude and delLongitude. Back and the toolbar home button both copy those strings to
 * FirstFragment's static fields and return them as "Latitude" and "Longitude" extras with
 * RESULT_OK.
 */
package com.elteren.weather.weatherchannel;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.elteren.weather.weatherchannel.extra.ConnectionDetector;
import com.elteren.weather.weatherchannel.extra.PreferenceHelper;
import com.elteren.weather.weatherchannel.fragments.FirstFragment;
import com.elteren.weather.weatherchannel.widgets.CustomTextView;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationActivity extends AppCompatActivity implements OnMapReadyCallback {
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * Start as the saved preference strings and are replaced by each tapped point, so they always
     * hold the location handed back on exit, tapped or not.
     */
    String delLatitude, delLongitude;
    /**
     * Static, so they are shared by every instance of this activity; onCreate sets them before
     * onMapReady reads them to place the camera and the first marker.
     */
    private static double latitude, longitude;
    SupportMapFragment supportMapFragment;
    Toolbar mToolbar;
    CustomTextView tvTital;
    CustomTextView mCurrentLocation;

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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        setToolbarData();
        // These keys are read as text and parsed below; the parsed values only position the map,
        // while the raw strings are what gets returned if the user taps nothing.
        delLatitude = PreferenceHelper.getFromUserDefaults(this, "latitude");
        delLongitude = PreferenceHelper.getFromUserDefaults(this, "longitude");
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        try {
            latitude = Double.parseDouble(delLatitude);
            longitude = Double.parseDouble(delLongitude);
        } catch (NumberFormatException e) {
            latitude = 0.0;
            longitude = 0.0;
        }
        mCurrentLocation = findViewById(R.id.tv_current_location);

        // Without a connection the map is never requested, so onMapReady never runs and no tap
        // listener exists; the user can only go back with the saved coordinates.
        if (isInternetPresent) {
            Handler handler = new Handler();
            // The map request waits 1000 ms on the main thread's handler before finding the map
            // fragment.
            handler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
                            mapFragment.getMapAsync(LocationActivity.this);
                            Toast.makeText(getApplicationContext(), "Tab to any place for find weather of selected place.", Toast.LENGTH_SHORT).show();
                        }
                    }, 1000);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.not_connected), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent();
        // FirstFragment gets the chosen point both through its static fields and through the
        // result extras, so either route sees the same strings.
        FirstFragment.findLATITUDE = delLatitude;
        FirstFragment.findLONGITUDE = delLongitude;
        i.putExtra("Latitude", delLatitude);
        i.putExtra("Longitude", delLongitude);
        setResult(RESULT_OK, i);
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home button returns a result here; other items go straight to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            Intent i = new Intent();
            FirstFragment.findLATITUDE = delLatitude;
            FirstFragment.findLONGITUDE = delLongitude;
            i.putExtra("Latitude", delLatitude);
            i.putExtra("Longitude", delLongitude);
            setResult(RESULT_OK, i);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Any exception from removing the map fragment is swallowed so that super.onDestroy() is
        // still reached.
        try {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.remove(supportMapFragment);
            ft.commit();
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // Without either location permission the map only leaves out the device's own location; the
        // marker, the place title and the tap listener need no permission.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
        }
        final Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            // Zoom 10 centers the camera on the start point; with the 0.0 fallback it shows the
            // point 0, 0.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 10.0f));
            LatLng currentLocation = new LatLng(latitude, longitude);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(currentLocation);
            // The lookup runs in the background; onPostExecute runs on the main thread, so it may
            // set the toolbar title.
            new GetAddress(geocoder) {
                @Override
                protected void onPostExecute(List<Address> addresses) {
                    // Empty city or state parts are dropped from the title. For example, no
                    // locality, "Texas" and "United States" give "Texas, United States".
                    if (addresses != null && addresses.size() > 0) {
                        String city = addresses.get(0).getLocality();
                        String state = addresses.get(0).getAdminArea();
                        String country = addresses.get(0).getCountryName();

                        if (city != null && !city.isEmpty()) city = city + ", ";
                        else city = "";
                        if (state != null && !state.isEmpty()) state = state + ", ";
                        else state = "";

                        // A null country is not filtered out the way city and state are, so it is
                        // joined as is.
                        tvTital.setText(city + state + country);
                    }
                }
            }.execute(currentLocation.latitude, currentLocation.longitude);

            googleMap.addMarker(markerOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }

        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(point);
                // Clearing first removes the previous marker, so only the tapped point stays
                // marked.
                googleMap.clear();
                googleMap.animateCamera(CameraUpdateFactory.newLatLng(point));
                // Tasks run in order, so the name is set before the weather for the point is shown.
                new GetAddress(geocoder) {
                    @Override
                    protected void onPostExecute(List<Address> addresses) {
                        if (addresses != null && addresses.size() > 0) {
                            String city = addresses.get(0).getLocality();
                            String state = addresses.get(0).getAdminArea();
                            String country = addresses.get(0).getCountryName();
                            if (city != null && !city.isEmpty()) city = city + ", ";
                            else city = "";
                            if (state != null && !state.isEmpty()) state = state + ", ";
                            else state = "";
                            tvTital.setText(city + state + country);
                            // Only taps store the name in FirstActivity.CityNameFromMap; the
                            // start-point lookup above changes only the title.
                            FirstActivity.CityNameFromMap = city + state + country;
                        }
                    }
                }.execute(point.latitude, point.longitude);
                googleMap.addMarker(markerOptions);
                // Set at once from the tapped point, before the name lookup finishes, so going
                // back right after a tap still returns the new point.
                delLatitude = String.valueOf(point.latitude);
                delLongitude = String.valueOf(point.longitude);
            }
        });
    }

    /**
     * Looks up one address for a point (latitude, longitude) off the main thread; the result is
     * null when the lookup fails.
     */
    private static class GetAddress extends AsyncTask<Double, Void, List<Address>> {
        /**
         * One Geocoder is shared by the start-point lookup and every tap lookup.
         */
        private final Geocoder geocoder;

        GetAddress(Geocoder geocoder) {
            this.geocoder = geocoder;
        }

        @Override
        protected List<Address> doInBackground(Double... point) {
            try {
                return geocoder.getFromLocation(point[0], point[1], 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
