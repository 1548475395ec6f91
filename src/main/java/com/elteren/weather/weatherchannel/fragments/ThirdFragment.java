package com.elteren.weather.weatherchannel.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.elteren.weather.weatherchannel.BaseFragment;
import com.elteren.weather.weatherchannel.R;
import com.elteren.weather.weatherchannel.adapters.DailyWeatherAdapter;
import com.elteren.weather.weatherchannel.extra.ConnectionDetector;
import com.elteren.weather.weatherchannel.fileuploadingoperation.HttpUtility;
import com.elteren.weather.weatherchannel.models.DailyWeatherModel;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Shows the daily forecast, a row a day, for FirstFragment's static coordinates.
 */
public class ThirdFragment extends BaseFragment {

    private Context mContext;
    ProgressBar progressBar1;

    DailyWeatherAdapter mAdapter;
    ListView mDailylist;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;

    public static ThirdFragment newInstance(String text) {
        ThirdFragment f = new ThirdFragment();
        Bundle b = new Bundle();
        b.putString("msg", text);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daily, container, false);
        mContext = getActivity();
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        progressBar1 = view.findViewById(R.id.progressBar1);
        mDailylist = view.findViewById(R.id.daily_list);

        if (isInternetPresent) {
            GetDailyWeather(FirstFragment.findLATITUDE, FirstFragment.findLONGITUDE);
        } else {
            Toast.makeText(getActivity(), getString(R.string.not_connected), Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    private void GetDailyWeather(String lat, String lon) {
        // Shown before the request and hidden in onPostExecute on every outcome.
        progressBar1.setVisibility(View.VISIBLE);
        new GetData().execute(lat, lon);
    }

    private class GetData extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... args) {
            String response = null;
            try {
                String weatherurl = HttpUtility.apiBase() + "/data/2.5/forecast/daily?lat=" + args[0] + "&lon=" + args[1] + "&cnt=" + "7" + "&appid=" + "YOUR_OPENWEATHERMAP_APP_ID";

                HttpUtility.sendGetRequest(weatherurl);
                response = HttpUtility.readSingleLineRespone();
            } catch (IOException e) {
                Log.e("TAG", "doInBackground:exxx " + e);
            }

            HttpUtility.disconnect();
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            // A null or malformed result throws inside this try and is dropped.
            try {
                Gson gson = new Gson();
                DailyWeatherModel mDWM = gson.fromJson(result, DailyWeatherModel.class);

                if (mDWM.getCod().equalsIgnoreCase("200")) {
                    mAdapter = new DailyWeatherAdapter(getActivity(), new ArrayList<>(mDWM.getList()));
                    mDailylist.setAdapter(mAdapter);
                } else {
                    Toast.makeText(mContext, " >> " + mDWM.getCod(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

            }
            progressBar1.setVisibility(View.GONE);
        }
    }
}
