/*
 * Shows an hourly forecast list for the coordinates held in FirstFragment's static fields.
 * onCreateView, when connected, shows the progress bar and starts GetData, which requests the
 * forecast in the background; onPostExecute parses it with Gson, turns each pair of consecutive
 * three-hour entries into three rows one hour apart by adding two interpolated entries, hands the
 * rows to HourlyWeatherAdapter and hides the progress bar.
 */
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

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.Gson;
import com.elteren.weather.weatherchannel.BaseFragment;
import com.elteren.weather.weatherchannel.R;
import com.elteren.weather.weatherchannel.adapters.HourlyWeatherAdapter;
import com.elteren.weather.weatherchannel.extra.ConnectionDetector;
import com.elteren.weather.weatherchannel.fileuploadingoperation.HttpUtility;
import com.elteren.weather.weatherchannel.models.HourlyWeatherModel;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.util.ArrayList;

public class SecondFragment extends BaseFragment {

    private Context mContext;
    ProgressBar progressBar1;

    HourlyWeatherAdapter mAdapter;
    ListView mHourlylist;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;


    public static SecondFragment newInstance(String text) {
        SecondFragment f = new SecondFragment();
        Bundle b = new Bundle();
        b.putString("msg", text);

        f.setArguments(b);

        return f;
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_second, container, false);
        mContext = getActivity();
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        progressBar1 = view.findViewById(R.id.progressBar1);
        mHourlylist = view.findViewById(R.id.hourly_list);

        if (isInternetPresent) {


            // Reads the coordinates FirstFragment holds, so they must be set before this view is
            // created.
            GetSingleWeather(FirstFragment.findLATITUDE, FirstFragment.findLONGITUDE);


        } else {
            Toast.makeText(getActivity(), getString(R.string.not_connected), Toast.LENGTH_SHORT).show();
        }
        if (Fabric.isInitialized()) {
            Answers.getInstance().logCustom(new CustomEvent("3. Time wise weather"));
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void GetSingleWeather(String lat, String lon) {
        // Shown before the task starts; onPostExecute hides it at its end, after the try block, so
        // it also goes away when parsing fails.
        progressBar1.setVisibility(View.VISIBLE);
        new GetData().execute(lat, lon);
    }

    private class GetData extends AsyncTask<String, Integer, String> {


        @Override
        protected String doInBackground(String... args) {
            String response = null;
            try {
                String weatherurl = HttpUtility.apiBase() + "/data/2.5/forecast?lat=" + args[0] + "&lon=" + args[1] + "&appid=" + "YOUR_OPENWEATHERMAP_APP_ID";

                HttpUtility.sendGetRequest(weatherurl);
                // On an IOException the result stays null, which makes the parse in onPostExecute
                // throw; the empty catch there swallows it.
                response = HttpUtility.readSingleLineRespone();
            } catch (IOException e) {
                Log.e("TAG", "doInBackground:exxx " + e);
                e.printStackTrace();
            }

            // Runs after both a completed read and an IOException.
            HttpUtility.disconnect();

            return response;
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                Gson gson = new Gson();
                HourlyWeatherModel mSWM = gson.fromJson(result, HourlyWeatherModel.class);

                if (mSWM.getCod().equalsIgnoreCase("200")) {


                    // mListNew collects the rows in display order; mTempList holds a separate list
                    // of the parsed entries that the loop reads from.
                    ArrayList<com.elteren.weather.weatherchannel.models.List> mListNew = new ArrayList<>();
                    ArrayList<com.elteren.weather.weatherchannel.models.List> mTempList = new ArrayList<>();
                    mTempList.addAll(mSWM.getList());

                    // Each index except the last adds three rows: the real entry and two built
                    // ones. n entries give 3(n - 1) rows; the final entry appears only as the
                    // second point of the last pair.
                    for (int i = 0; i < mTempList.size(); i++) {


                        int checkLastItem = i + 1;
                        if (checkLastItem < mTempList.size()) {

                            com.elteren.weather.weatherchannel.models.List mList1 = new com.elteren.weather.weatherchannel.models.List();
                            com.elteren.weather.weatherchannel.models.List mList2 = new com.elteren.weather.weatherchannel.models.List();

                            com.elteren.weather.weatherchannel.models.List mData1 = mTempList.get(i);
                            com.elteren.weather.weatherchannel.models.List mData2 = mTempList.get(checkLastItem);
                            long time1 = mData1.getDt();
                            //For Actual Data


                            mListNew.add(mData1);


                            // Main is deep-copied through a Gson round trip, so setting the
                            // temperature below leaves the real entry untouched; weather, clouds,
                            // wind, rain and sys are shared references with the originals.
                            mList1.setMain(gson.fromJson(gson.toJson(mData1.getMain()), com.elteren.weather.weatherchannel.models.Main.class));
                            mList1.setWeather(mData1.getWeather());
                            mList1.setClouds(mData1.getClouds());
                            mList1.setWind(mData1.getWind());
                            mList1.setRain(mData1.getRain());
                            mList1.setSys(mData1.getSys());




                            //For Dummy Data


                            mList2.setMain(gson.fromJson(gson.toJson(mData2.getMain()), com.elteren.weather.weatherchannel.models.Main.class));
                            mList2.setWeather(mData2.getWeather());
                            mList2.setClouds(mData2.getClouds());
                            mList2.setWind(mData2.getWind());
                            mList2.setRain(mData2.getRain());
                            mList2.setSys(mData2.getSys());

                            Log.e("TAG", "mListNew1: "+mList1.toString() );
                            Log.e("TAG", "mListNew2: "+mList2.toString() );




                            // Weights 0.66/0.34 and 0.34/0.66 (2.64/4 and 1.36/4) place the two
                            // values about one and two thirds of the way between the entries. For
                            // 280 and 283 they give 281.02 and 281.98.
                            Double dummyValue1 = Double.valueOf(mData1.getMain().getTemp()) * 2.64 / 4 + Double.valueOf(mData2.getMain().getTemp()) * 1.36 / 4;
                            Double dummyValue2 = Double.valueOf(mData1.getMain().getTemp()) * 1.36 / 4 + Double.valueOf(mData2.getMain().getTemp()) * 2.64 / 4;

                            mList1.getMain().setTemp(String.valueOf(dummyValue1));
                            // dt is in seconds: the built rows sit one and two hours after the
                            // first entry's time, not measured from the second entry.
                            mList1.setDt(time1+3600);

                            mListNew.add(mList1);

                            mList2.setDt(time1+7200);
                            mList2.getMain().setTemp(String.valueOf(dummyValue2));

                            mListNew.add(mList2);




                        }
                    }


                    // A new adapter replaces the previous one on every successful fetch.
                    mAdapter = new HourlyWeatherAdapter(getActivity(), mListNew);
                    mHourlylist.setAdapter(mAdapter);
                } else {
                    // Any code but "200" is shown in a toast and the list is left as it was.
                    Toast.makeText(mContext, " >> " + mSWM.getCod(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

            }
            progressBar1.setVisibility(View.GONE);

        }
    }


}
