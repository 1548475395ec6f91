/*
 * Binds a list of daily forecast entries to list rows, inflating row_daily_weather_list only when
 * no recycled view is offered and caching its child views in a ViewHolder kept as the row's tag.
 * getView reads each entry's string fields (timestamp, pressure, wind speed) and parses them,
 * picks Celsius or Fahrenheit from the static FirstFragment.isCtype flag, and draws the icon with
 * the weather font loaded once in the constructor. The adapter keeps the caller's list reference,
 * so the row count follows that list's size.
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
import com.elteren.weather.weatherchannel.Utilitses;
import com.elteren.weather.weatherchannel.fragments.FirstFragment;
import com.elteren.weather.weatherchannel.models.DailyWeatherModel;
import com.elteren.weather.weatherchannel.widgets.CustomTextView;

import java.util.ArrayList;

public class DailyWeatherAdapter extends BaseAdapter{

	Context mContext;
	/**
	 * This empty list is replaced by the constructor's argument, so getCount and getView work on
	 * the caller's list object.
	 */
	ArrayList<DailyWeatherModel.List> data = new ArrayList<DailyWeatherModel.List>();
	LayoutInflater infalter;
	Typeface weatherFont;

	public DailyWeatherAdapter(Context context,
			ArrayList<DailyWeatherModel.List> dailyWeatherList) {
		mContext = context;
		data = dailyWeatherList;
		infalter = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Loaded once per adapter and applied only when a row is first inflated, so recycled rows
		// keep the font without reloading the asset.
		weatherFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/weathericonsfont.ttf");
	}

	@Override
	public int getCount() {
		return data.size();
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
		// A null convertView means no row can be reused; otherwise the holder stored by setTag is
		// reused and only the texts are rebound below.
		if (convertView == null) {
			convertView = infalter.inflate(R.layout.row_daily_weather_list,
					null);
			holder = new ViewHolder();
			
			holder.tvDay = convertView.findViewById(R.id.tv_day);			
			holder.tvWeatherType = convertView.findViewById(R.id.tv_weather_type);
			holder.tvWeatherMin = convertView.findViewById(R.id.tv_weather_min);
			holder.tvWeatherMax = convertView.findViewById(R.id.tv_weather_max);
			holder.tv_Humidity = convertView.findViewById(R.id.tv_Humidity);
			holder.tv_Pressure = convertView.findViewById(R.id.tv_Pressure);
			holder.tv_Rain = convertView.findViewById(R.id.tv_Rain);
			holder.tv_Wind_Speed = convertView.findViewById(R.id.tv_Wind_Speed);
			holder.tvIcon = convertView.findViewById(R.id.my_weather_icon);
			
			holder.tvIcon.setTypeface(weatherFont);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// dt arrives as a string, so a non-numeric value throws NumberFormatException here.
		long dt = Long.parseLong(data.get(position).getDt());
		String day = Utilitses.getDate(dt, "EEE dd/MM");
		holder.tvDay.setText(day);			

		// Only the first weather element is shown; an entry with an empty weather list throws
		// IndexOutOfBoundsException.
		holder.tvWeatherType.setText(Utilitses.capitalize(data.get(position).getWeather().get(0).getDescription()));
		
		// The static unit flag is read at bind time, so a unit switch shows only on rows bound
		// afterwards; intValue() drops the fraction, so 21.9 shows as "21 °c".
		if(FirstFragment.isCtype){
			holder.tvWeatherMax.setText(TempUnitConverter.convertToCelsius(data.get(position).getTemp().getMax()).intValue()+" °c");
			holder.tvWeatherMin.setText(TempUnitConverter.convertToCelsius(data.get(position).getTemp().getMin()).intValue()+" °c");
		}else{
			holder.tvWeatherMax.setText(TempUnitConverter.convertToFahrenheit(data.get(position).getTemp().getMax()).intValue()+" °f");
			holder.tvWeatherMin.setText(TempUnitConverter.convertToFahrenheit(data.get(position).getTemp().getMin()).intValue()+" °f");
		}
		
		Utilitses.setWeatherTypeFace(holder.tvIcon, data.get(position).getWeather().get(0).getIcon());
		holder.tv_Humidity.setText(data.get(position).getHumidity()+"%");
		float p = Float.parseFloat(data.get(position).getPressure());
	
		// Math.round on the float gives whole hectopascals, e.g. "1013.6" becomes "1014hPa".
		holder.tv_Pressure.setText(Math.round(p)+"hPa");

		// speed is in m/s; 3.6 converts it to km/h
		double k = Double.parseDouble(data.get(position).getSpeed());
		// Example: 5 m/s times 3.6 is 18.0, shown as "18.00 km/h"; String.format uses the default
		// locale, so the decimal mark may be a comma.
		double wSpeed = k * 3.6;
		holder.tv_Wind_Speed.setText(String.format("%.2f", wSpeed)+" km/h");

		return convertView;
	}

	/**
	 * Holds the row's child views so findViewById runs once per inflated row instead of on every
	 * bind.
	 */
	static class ViewHolder {

		CustomTextView tvDay;		
		CustomTextView tvWeatherType;		
		CustomTextView tvWeatherMin;
		CustomTextView tvWeatherMax;		
		CustomTextView tv_Humidity;
		CustomTextView tv_Pressure;		
		CustomTextView tv_Wind_Speed;
		CustomTextView tv_Rain;

		TextView tvIcon;
	}
}
