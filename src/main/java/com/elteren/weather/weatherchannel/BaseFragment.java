package com.elteren.weather.weatherchannel;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

/**
 * The pages' Fragment, with a progress dialog shown while a request runs.
 */
public class BaseFragment extends Fragment {

    private ProgressDialog mDialog;

    public void ShowDialog() {
        if (mDialog == null) {
            mDialog = new ProgressDialog(getActivity());
            mDialog.setMessage("Loading...");
            mDialog.setCancelable(false);
        }
        mDialog.show();
    }

    public void HideDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
