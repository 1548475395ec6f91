/*
 * Shows the current weather for the coordinates held in the static findLATITUDE and findLONGITUDE
 * fields, which must be set before the view is created. onCreateView binds the views and, when
 * connected, starts GetData; its background step calls the HttpUtility helpers, and onPostExecute
 * parses the JSON with Gson, fills the views, updates FirstActivity's static title and city fields
 * and records the city in the history list kept in preferences. The static isCtype flag chooses
 * Celsius or Fahrenheit for display.
 */
package com.elteren.weather.weatherchannel.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.Gson;
import com.elteren.weather.weatherchannel.BaseFragment;
import com.elteren.weather.weatherchannel.FirstActivity;
import com.elteren.weather.weatherchannel.R;
import com.elteren.weather.weatherchannel.TempUnitConverter;
import com.elteren.weather.weatherchannel.Utilitses;
import com.elteren.weather.weatherchannel.extra.CheckValidation;
import com.elteren.weather.weatherchannel.extra.ConnectionDetector;
import com.elteren.weather.weatherchannel.extra.PreferenceHelper;
import com.elteren.weather.weatherchannel.extra.TimeChangeReceiver;
import com.elteren.weather.weatherchannel.fileuploadingoperation.HttpUtility;
import com.elteren.weather.weatherchannel.models.HistoryData;
import com.elteren.weather.weatherchannel.models.SingleWeatherModel;
import com.elteren.weather.weatherchannel.widgets.CustomTextView;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.util.HashMap;

public class FirstFragment extends BaseFragment {

    private Context mContext;

    /**
     * Shared by every instance; true shows Celsius, false Fahrenheit, read each time
     * setWeatherText runs.
     */
    public static boolean isCtype;
    CustomTextView current_temperature, tv_weather_type, tv_humidity, tv_Pressure, tv_Wind_Speed;
    ImageView my_weather_icon;
    CustomTextView location_name, tv_max, tv_min;
    ConnectionDetector cd;
    /**
     * Raw temperatures from the response, "0" until one arrives. The request sets no units
     * parameter, so OpenWeatherMap sends its default unit, Kelvin, and TempUnitConverter converts
     * for display.
     */
    String temp = "0";
    String tempMin = "0";
    String tempMax = "0";
    Boolean isInternetPresent = false;
    private TimeChangeReceiver timeChangeReceiver;
    public static String findLATITUDE;
    public static String findLONGITUDE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_first_new, container, false);
        mContext = getActivity();
        cd = new ConnectionDetector(getActivity());
        // Connectivity is checked once per view creation; onResume does not fetch again.
        isInternetPresent = cd.isConnectingToInternet();
        InitView(view);
        if (Fabric.isInitialized()) {
            Answers.getInstance().logCustom(new CustomEvent("2. First Main Screen "));
        }

        return view;
    }

    private void InitView(View view) {
        current_temperature = view.findViewById(R.id.current_temperature);
        location_name = view.findViewById(R.id.location_name);
        tv_weather_type = view.findViewById(R.id.tv_weather_type);
        my_weather_icon = view.findViewById(R.id.my_weather_icon);
        tv_humidity = view.findViewById(R.id.tv_humidity);
        tv_Pressure = view.findViewById(R.id.tv_Pressure);
        tv_Wind_Speed = view.findViewById(R.id.tv_Wind_Speed);

        tv_max = view.findViewById(R.id.tv_max);
        tv_min = view.findViewById(R.id.tv_min);

        // The request starts only after every view is bound, because onPostExecute writes into
        // them.
        if (isInternetPresent) {


            GetSingleWeather(findLATITUDE, findLONGITUDE);


        } else {
            Toast.makeText(getActivity(), getString(R.string.not_connected), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setWeatherText() {
        // intValue drops the fraction, so a converted 21.9 shows as 21°c; (char) 0x00B0 is the
        // degree sign.
        if (isCtype) {
            current_temperature.setText(String.valueOf(TempUnitConverter.convertToCelsius(temp).intValue()) + (char) 0x00B0 + "c");
            tv_min.setText(String.valueOf(TempUnitConverter.convertToCelsius(tempMin).intValue()) + (char) 0x00B0 + "c");
            tv_max.setText(String.valueOf(TempUnitConverter.convertToCelsius(tempMax).intValue()) + (char) 0x00B0 + "c");
        } else {
            current_temperature.setText(String.valueOf(TempUnitConverter.convertToFahrenheit(temp).intValue()) + (char) 0x00B0 + "f");
            tv_min.setText(String.valueOf(TempUnitConverter.convertToFahrenheit(tempMin).intValue()) + (char) 0x00B0 + "f");
            tv_max.setText(String.valueOf(TempUnitConverter.convertToFahrenheit(tempMax).intValue()) + (char) 0x00B0 + "f");
        }
    }

    /**
     * Stores the text under the "msg" argument key before the fragment is attached.
     */
    public static FirstFragment newInstance(String text) {
        FirstFragment f = new FirstFragment();
        Bundle b = new Bundle();
        b.putString("msg", text);
        f.setArguments(b);
        return f;
    }

    private void GetSingleWeather(String lat, String lon) {
        new GetData().execute(lat, lon);
    }

    /**
     * Constructed on the main thread in GetSingleWeather, so ShowDialog runs before execute;
     * onPostExecute hides the dialog first, whether or not parsing succeeds.
     */
    private class GetData extends AsyncTask<String, Integer, String> {
        public GetData() {
            ShowDialog();
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... args) {
            // Stays null after an IOException; Gson then returns null, the getCod call throws, and
            // the catch in onPostExecute swallows it, leaving the views unchanged.
            String response = null;
            try {
                // The query carries the coordinates as passed, unencoded, with cnt fixed at 10.
                String weatherurl = HttpUtility.apiBase() + "/data/2.5/weather?lat=" + args[0] + "&lon=" + args[1] + "&cnt=" + "10" + "&appid=" + "YOUR_OPENWEATHERMAP_APP_ID";

                HttpUtility.sendGetRequest(weatherurl);
                response = HttpUtility.readSingleLineRespone();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Runs after both a completed read and an IOException.
            HttpUtility.disconnect();

            return response;
        }

        @Override
        protected void onPostExecute(String result) {

            HideDialog();
            try {
                Gson gson = new Gson();

                SingleWeatherModel mSWM = gson.fromJson(result, SingleWeatherModel.class);

                // The response code arrives as a string; anything but "200" is shown in a toast
                // and no view changes.
                if (mSWM.getCod().equalsIgnoreCase("200")) {

                    temp = mSWM.getMain().getTemp();
                    tempMin = mSWM.getMain().getTemp_min();
                    tempMax = mSWM.getMain().getTemp_max();

                    // Title choice: a location picked on the map keeps CityNameFromMap; an empty
                    // name from the service leaves only the app name; otherwise the service's name
                    // becomes CityNameFromMap. cityName holds either "" or the " - " suffix used
                    // in the title.
                    if (FirstActivity.isFromLocationFind == true) {

                        FirstActivity.tvTital.setText(getString(R.string.app_name)+" - "+FirstActivity.CityNameFromMap);

                        FirstActivity.cityName = " - " + FirstActivity.CityNameFromMap;



                    } else if (mSWM.getName().isEmpty() == true) {

                        FirstActivity.tvTital.setText(getString(R.string.app_name));
                        FirstActivity.cityName = "";

                    } else {

                        FirstActivity.CityNameFromMap = mSWM.getName();
                        FirstActivity.tvTital.setText(getString(R.string.app_name)+" - "+mSWM.getName());
                        FirstActivity.cityName = " - " + mSWM.getName();
                    }


                    // Pressure rounds to whole hPa, e.g. 1013.6 becomes 1014.
                    float pressuereFloat = Float.parseFloat(mSWM.getMain().getPressure());
                    final double deg = Double.parseDouble(mSWM.getWind().getDeg());
                    final double speedInt = Double.parseDouble(mSWM.getWind().getSpeed());
                    // m/s to km/h
                    final double kmph = speedInt * 3.6;

                    // Speed times 3.6 with two decimals: 5 m/s shows as "18.00 km/h".
                    tv_Wind_Speed.setText(String.format("%.2f", kmph) + " km/h");
                    tv_humidity.setText(mSWM.getMain().getHumidity() + "%");
                    tv_Pressure.setText(Math.round(pressuereFloat) + "hPa");
                    // Maps an icon code such as "10d" to the drawable "lg_10d" through
                    // getWeatherIconId.
                    my_weather_icon.setImageResource(getWeatherIconId(getActivity(), mSWM.getWeather().get(0).getIcon()));
                    setWeatherText();
                    // Shows CityNameFromMap, which only the last title branch overwrites;
                    // otherwise it keeps whatever value it held before.
                    location_name.setText(FirstActivity.CityNameFromMap);
                    tv_weather_type.setText(Utilitses.capitalize(mSWM.getWeather().get(0).getDescription()));

                    // Each successful response records the city under its name with the
                    // coordinates the service reported.
                    if (FirstActivity.isFromLocationFind == true) {
                        saveHistoryData(FirstActivity.CityNameFromMap, mSWM.getCoord().getLat().toString(), mSWM.getCoord().getLon().toString());
                    } else {
                        saveHistoryData(FirstActivity.CityNameFromMap, mSWM.getCoord().getLat().toString(), mSWM.getCoord().getLon().toString());


                    }

                } else {
                    Toast.makeText(mContext, " >> " + mSWM.getCod(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

            }


        }


    }

    /**
     * Loads the whole history map from the STRING_HISTORY_LIST preference, or starts an empty one
     * when nothing is stored, puts this city under its name and writes the whole map back. A name
     * already present is replaced, so each city appears once with its latest coordinates.
     */
    private void saveHistoryData(final String name, final String latitude, final String longitude) {

        HashMap<String, HistoryData> mHistoryData = new HashMap<String, HistoryData>();
        if (!name.isEmpty() || CheckValidation.isValidText(name)) {

            String STRING_HISTORY_LIST = PreferenceHelper.getFromUserDefaults(getActivity(), "STRING_HISTORY_LIST");
            if (STRING_HISTORY_LIST.equals("") || STRING_HISTORY_LIST.isEmpty()) {

                mHistoryData.put(name, new HistoryData(name, latitude, longitude));
            } else {
                mHistoryData = PreferenceHelper.GetHistoryList(STRING_HISTORY_LIST);
                mHistoryData.put(name, new HistoryData(name, latitude, longitude));
            }


            PreferenceHelper.SaveHistoryList(getActivity(), mHistoryData);

        }
    }

    /**
     * Same preference read as saveHistoryData; returns an empty map when nothing is stored.
     */
    private HashMap<String, HistoryData> GetHistoryData() {
        HashMap<String, HistoryData> mHistoryData = new HashMap<String, HistoryData>();
        String STRING_HISTORY_LIST = PreferenceHelper.getFromUserDefaults(getActivity(), "STRING_HISTORY_LIST");
        if (!STRING_HISTORY_LIST.equals("") && !STRING_HISTORY_LIST.isEmpty()) {

            mHistoryData = PreferenceHelper.GetHistoryList(STRING_HISTORY_LIST);
        }
        return mHistoryData;
    }


    /**
     * Divides by 3.01 and truncates toward zero: 10 gives 3.32 and returns 3, 2 returns 0.
     */
    public static int doBeafourt(int param) {

        int result = (int) (Math.pow(param / 3.01, 1));
        System.out.println();
        return result;

    }

    /**
     * Resolves the drawable by name at run time; getIdentifier returns 0 when no drawable has that
     * name.
     */
    public int getWeatherIconId(Context context, String iconCode) {
        String icon = "lg_" + iconCode;

        int resourceId = context.getResources().getIdentifier(icon, "drawable", context.getPackageName());

        return resourceId;
    }
}
