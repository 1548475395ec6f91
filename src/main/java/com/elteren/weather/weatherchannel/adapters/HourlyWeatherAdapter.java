/*
 * Binds hourly forecast entries to rows showing the hour, temperature, wind and a weather glyph.
 * getView formats the entry's second-based timestamp with getDate and converts the temperature
 * according to FirstFragment.isCtype. It picks a glyph string from the condition id and the
 * sunrise/sunset window and turns the wind bearing into a compass point. getCount always reports
 * 24, so the supplied list must hold at least 24 entries or getView and getItem throw for the
 * missing positions.
 */
package com.elteren.weather.weatherchannel.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elteren.weather.weatherchannel.R;
import com.elteren.weather.weatherchannel.TempUnitConverter;
import com.elteren.weather.weatherchannel.fragments.FirstFragment;
import com.elteren.weather.weatherchannel.models.List;
import com.elteren.weather.weatherchannel.models.Weather;
import com.elteren.weather.weatherchannel.widgets.CustomTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class HourlyWeatherAdapter extends BaseAdapter {

	Context mContext;
	ArrayList<List> data = new ArrayList<List>();

	private LayoutInflater infalter;
	Typeface weatherFont;

	public HourlyWeatherAdapter(Context context, ArrayList<List> weatherList) {
		mContext = context;
		data = weatherList;
		infalter = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		weatherFont = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/weathericonsfont.ttf");
	}

	@Override
	public int getCount() {
		// Fixed at 24 regardless of data.size(); a shorter list makes the list widget request
		// positions that do not exist.
		return 24;
	}

	@Override
	public Object getItem(int position) {

		return data.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = infalter.inflate(R.layout.row_hourly_list, null);
			holder = new ViewHolder();

			holder.tvHour = convertView
					.findViewById(R.id.tv_time);
			holder.tvWeather = convertView
					.findViewById(R.id.tv_weather);
			holder.tv_wind = convertView
					.findViewById(R.id.tv_wind);

			holder.tvIcon = convertView
					.findViewById(R.id.my_weather_icon);

			holder.tvIcon.setTypeface(weatherFont);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		long dt = data.get(position).getDt();

		// getDate keeps only the token after the first space, so of this pattern only the hour
		// "HH" affects the result.
		String day = getDate(dt, "dd/mm/yyyy HH");

		
		holder.tvHour.setText(day);

		if (FirstFragment.isCtype) {
			holder.tvWeather.setText(TempUnitConverter.convertToCelsius(
					data.get(position).getMain().getTemp()).intValue()
					+ " °c");
		} else {
			holder.tvWeather.setText(TempUnitConverter.convertToFahrenheit(
					data.get(position).getMain().getTemp()).intValue()
					+ " °f");
		}

		// Sunrise and sunset are in seconds; multiplying by 1000 puts them in milliseconds to
		// compare with Date.getTime() in setWeatherIcon.
		holder.tvIcon.setText(setWeatherIcon(data.get(position).getWeather()
				.get(0).getId(), data.get(position).getSys().getSunrise() * 1000,
				data.get(position).getSys().getSunset() * 1000));

		String wDirection = DegreesToCardinalDetailed(Double.parseDouble(data
				.get(position).getWind().getDeg()));
		// The direction and speed are joined without a space, e.g. "NE3.5 m/s".
		holder.tv_wind.setText(wDirection
				+ data.get(position).getWind().getSpeed() + " m/s");

		return convertView;
	}

	// Formats a timestamp in seconds as a 12-hour "hh:00 AM/PM" string in GMT.
	public static String getDate(long seconds, String dateFormat) {
		
		// Create a DateFormatter object for displaying date in specified format.
		Date date = new Date(seconds*1000L); // *1000 is to convert seconds to milliseconds
	    // The hour is formatted in GMT, not the device's zone, so rows show UTC hours.
	    SimpleDateFormat  sdf1 = new SimpleDateFormat(dateFormat);
	    sdf1.setTimeZone(TimeZone.getTimeZone("GMT"));
	                   String datetime1 = sdf1.format(date);
	                   String[] sSubDates = datetime1.split(" ");

	                   // With "HH" the second token holds no colon, so split(":")[0] is the whole
	                   // hour; a pattern without a space throws ArrayIndexOutOfBoundsException.
	                   int i  = Integer.parseInt(sSubDates[1].split(":")[0]);
	                   String amPM = "";
	                   // Examples: 13 becomes "01 PM", 12 stays "12 PM", and 0 gives "00 AM"
	                   // because midnight is not mapped to 12.
	                   if(i >= 12)
	                   {
	                       amPM = "PM";
	                       if(i > 12)
	                           i=i-12;
	                      
	                   }
	                   else
	                   {
	                                                      amPM = "AM";
	                                                      
	                   }

	                   String datetime = String.format("%02d", i)+":00 "+ amPM;
	                   System.out.println(datetime);
	                   return datetime;
	               }
		

	/**
	 * Maps a bearing in degrees to one of 16 compass points. Example: 50° gives (500 % 3600) / 225
	 * = 2.22, which rounds to 2, "NE". At 355° the index rounds to 16, so the array repeats "N" at
	 * the end. A negative bearing keeps its sign through %, so it produces a negative index and
	 * throws.
	 */
	public static String DegreesToCardinalDetailed(double d) {
		String[] adirection = { "N", "NNE", "NE", "ENE", "E", "ESE", "SE",
				"SSE", "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW", "N" };
		int n = (int) Math.round((((d * 10) % 3600) / 225));

		return adirection[n];
	}

	/**
	 * Groups condition ids by hundreds, e.g. 502 / 100 = 5, rainy. Exactly 800 chooses sun or
	 * night by comparing the current time, not the entry's time, with the sunrise-sunset window.
	 * 801 to 899 fall to cloudy. Groups without a case, such as 4 or 9, return an empty string.
	 */
	private String setWeatherIcon(int actualId, long sunrise, long sunset) {
		int id = actualId / 100;
		String icon = "";
		if (actualId == 800) {
			long currentTime = new Date().getTime();
			if (currentTime >= sunrise && currentTime < sunset) {
				icon = mContext.getString(R.string.weather_sunny);
			} else {
				icon = mContext.getString(R.string.weather_clear_night);
			}
		} else {
			switch (id) {
			case 2:
				icon = mContext.getString(R.string.weather_thunder);
				break;
			case 3:
				icon = mContext.getString(R.string.weather_drizzle);
				break;
			case 5:
				icon = mContext.getString(R.string.weather_rainy);
				break;
			case 6:
				icon = mContext.getString(R.string.weather_snowy);
				break;
			case 7:
				icon = mContext.getString(R.string.weather_foggy);
				break;
			case 8:
				icon = mContext.getString(R.string.weather_cloudy);
				break;
			}
		}
		return icon;

	}

	/**
	 * Caches the row's child views so each inflated row is searched only once.
	 */
	static class ViewHolder {

		CustomTextView tvHour;
		CustomTextView tvWeather;

		CustomTextView tv_wind;

		TextView tvIcon;
	}
}
