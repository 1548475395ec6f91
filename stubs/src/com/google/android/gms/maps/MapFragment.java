// Stand-in for Google Maps' MapFragment (a framework Fragment): a plain view for the map; a tap
// becomes a LatLng by a whole-world projection of the view (x: longitude -180..180, y: latitude 90..-90).
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.LatLng;

public class MapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(getActivity());
        view.setBackgroundColor(0xFFA5D6A7);
        return view;
    }

    public GoogleMap getMap() {
        return map;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        map = new GoogleMap();
        getView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && map.onMapClickListener != null) {
                    double latitude = 90 - 180.0 * event.getY() / v.getHeight();
                    double longitude = 360.0 * event.getX() / v.getWidth() - 180;
                    map.onMapClickListener.onMapClick(new LatLng(latitude, longitude));
                }
                return true;
            }
        });
        callback.onMapReady(map);
    }
}
