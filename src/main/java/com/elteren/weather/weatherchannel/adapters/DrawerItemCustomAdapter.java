/*
 * Shows saved history entries as navigation drawer rows, each with the entry's cityName and a
 * randomly chosen weather image. AddMydata replaces the map's contents and snapshots its keys into
 * mKeys, which getItem and getView use to turn a row position into a map key. The row order is
 * whatever order the HashMap's key set yields. Before the first AddMydata the map is empty, so
 * getCount is zero and no rows are requested.
 */
package com.elteren.weather.weatherchannel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elteren.weather.weatherchannel.R;
import com.elteren.weather.weatherchannel.models.HistoryData;

import java.util.HashMap;
import java.util.Random;

public class DrawerItemCustomAdapter extends BaseAdapter {
	LayoutInflater inflater;
	Context ctx;
	HashMap<String, HistoryData> data = new HashMap<String, HistoryData>();

	int item_id = 0;
	private String[] mKeys;


	public DrawerItemCustomAdapter(Context ctx) {

		inflater = (LayoutInflater) ctx.getSystemService(ctx.LAYOUT_INFLATER_SERVICE); 
		this.ctx = ctx;

	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public HistoryData getItem(int position) {
		// the map is keyed by name, so look the key up by position
		if (mKeys == null || position < 0 || position >= mKeys.length) {
			return null;
		}
		return data.get(mKeys[position]);
	}

	@Override
	public long getItemId(int position) {

		// Every row reports id 0.
		return 0;
	}

	class ViewHolder{
		ImageView imgicon;
		TextView tvMenuName;

	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row;
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			row=inflater.inflate(R.layout.row_navigation, null);
			holder.tvMenuName=row.findViewById(R.id.item_navigation_title);	
			holder.imgicon=row.findViewById(R.id.item_navigation_img);
			
			row.setTag(holder);
		}
		else{
			holder=(ViewHolder) convertView.getTag();
			row=convertView;

		}
		
		// mKeys is filled by AddMydata together with the map, so positions below getCount() always
		// have a key here.
		final String keyName = mKeys[position];
		
		// A new image is picked on each bind, so a row's picture can change when it is scrolled
		// back into view or the list is refreshed.
		holder.imgicon.setImageResource(SetImg());
		holder.tvMenuName.setText(data.get(keyName).cityName);

		return row;
	}

	// picks a random weather image for the row
	private int SetImg() {
		int i;
		
		Random rn = new Random();
		// nextInt(8) yields 0 to 7, so i is 1 to 8 and one of the eight cases below always runs;
		// the initial lg_01d is only a starting value.
		i = rn.nextInt(8) + 1;
		
		int img =  R.drawable.lg_01d;
		
		switch (i) {
		
		case 1:
			img = R.drawable.lg_01d;
			break;
		case 2:
			img = R.drawable.lg_02d;
			break;
		case 3:
			img = R.drawable.lg_03d;
			break;
		case 4:
			img = R.drawable.lg_04d;
			break;
		case 5:
			img = R.drawable.lg_50d;
			break;
		case 6:
			img = R.drawable.lg_09n;
			break;
		case 7:
			img = R.drawable.lg_10d;
			break;
		case 8:
			img = R.drawable.lg_10n;
			break;
		}
		
		return img;
		
	}

	/**
	 * Hands out the adapter's own map; edits made through it do not update mKeys or notify the
	 * list.
	 */
	public HashMap<String, HistoryData> returndata() {
		return data;
	}

	public void AddMydata(HashMap<String, HistoryData> hData) {
		try {
		data.clear();
		data.putAll(hData);
		// The key array is rebuilt after each replacement so position lookups match the new
		// contents.
		mKeys = data.keySet().toArray(new String[data.size()]);
		} catch (Exception e) {
		}

		// Tells the attached list to re-query getCount and rebind its rows.
		notifyDataSetChanged();

	}


}
