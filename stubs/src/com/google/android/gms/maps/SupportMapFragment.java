// Stand-in for Google Maps' SupportMapFragment: only the type that LocationActivity's field needs.
package com.google.android.gms.maps;

import android.support.v4.app.Fragment;

public class SupportMapFragment extends Fragment {
}
