/*
 * Writes the current 12-hour clock time and an AM or PM marker into two given TextViews each time
 * setTimeAndDate is called. If either view is null, it does nothing. The day, month and minute
 * strings it also builds are not shown.
 */
package com.elteren.weather.weatherchannel.extra;

import android.content.Context;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeAndDateSetter {
	private TextView tvTime,tvAmPm;
	Context mContext;
	/**
	 * Indexed by DAY_OF_WEEK minus one, because Calendar counts Sunday as 1.
	 */
	private String[] days = new String[] {
			"Sunday",
			"Monday",
			"Tuesday",
			"Wednesday",
			"Thursday",
			"Friday",
			"Saturday"
	};

	/**
	 * Indexed directly by Calendar.MONTH, which is zero-based, so January is 0.
	 */
	private String[] months = new String[] {
			"January",
			"February",
			"March",
			"April",
			"May",
			"June",
			"July",
			"August",
			"September",
			"October",
			"November",
			"December"
	};

	public TimeAndDateSetter(Context context,TextView tvTime, TextView tvAmPm) {
		this.tvTime = tvTime;
		this.tvAmPm = tvAmPm;
		this.mContext = context;
	}

	public void setTimeAndDate() {
		if (tvTime != null && tvAmPm != null) {
			Calendar c = Calendar.getInstance();

			// "hh" gives hours 01 to 12, so 13:05 is shown as "01:05", with the AM or PM marker
			// set separately below.
			SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm");
			SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
			c.setTimeInMillis(System.currentTimeMillis());
			String time = dateFormat.format(c.getTime());
			int minute = c.get(Calendar.MINUTE);
			int day = c.get(Calendar.DAY_OF_WEEK);
			String dayOfWeek = days[day - 1];
			int date = c.get(Calendar.DAY_OF_MONTH);
			int AmPm = c.get(Calendar.AM_PM);
			String month = months[c.get(Calendar.MONTH)];

			// time with the minute appended again (not displayed)
			String timeWithMinute = time + ":";
			if (minute < 10) {
				timeWithMinute = timeWithMinute + "0";
			}
			timeWithMinute = timeWithMinute + minute;

			// current date - day, month and date (not displayed)
			String date_month = dayOfWeek + ", " + month + " " + date;
			
			// setting: AM or PM
			if (AmPm == Calendar.AM) {
				tvTime.setText(time);
				tvAmPm.setText("AM");

			} else {
				tvTime.setText(time);
				tvAmPm.setText("PM");

			}
		}
	}
	}
