/*
 * Static wrappers around one private SharedPreferences file, named by PREF_NAME, for reading and
 * writing string, int, boolean and long values. They also store a history map as Gson JSON under
 * STRING_HISTORY_LIST. Each accessor fetches the preferences again into the static AppPreference
 * before using it. Every write goes through commit(), which writes synchronously and returns a
 * success flag that these methods ignore.
 */
package com.elteren.weather.weatherchannel.extra;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elteren.weather.weatherchannel.models.HistoryData;

import java.lang.reflect.Type;
import java.util.HashMap;

public class PreferenceHelper {

	/**
	 * Overwritten by most accessors, so it simply holds the preferences object fetched by the
	 * latest call.
	 */
	public static SharedPreferences AppPreference;
	/**
	 * Public and not final, and every method reads it at call time; reassigning it sends all later
	 * reads and writes to a different file.
	 */
	public static String PREF_NAME = "weatherApp";

   public static String getValue(Context mContext,String type, String default_val){
	   AppPreference=mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	   String value=AppPreference.getString(type,default_val);
		return value;
	}
	
	public static void setValue(Context mContext, String type, String val) {
		AppPreference=mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor e = AppPreference.edit();
	    e.putString(type, val);
	    e.commit();
	}
	public static int getIntValue(Context mContext,String type, int default_val){
		   AppPreference=mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return AppPreference.getInt(type,default_val);
		}
		
		public static void setIntValue(Context mContext, String type, int val) {
			AppPreference=mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor e = AppPreference.edit();
		    e.putInt(type, val);
		    e.commit();
		}
		public static boolean getBooleanValue(Context mContext,String type, boolean default_val){
		   AppPreference=mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return AppPreference.getBoolean(type,default_val);
		}
		
		public static void setBooleanValue(Context mContext, String type, boolean val) {
			AppPreference=mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor e = AppPreference.edit();
		    e.putBoolean(type, val);
		    e.commit();
		}
		
		public static long getLongValue(Context mContext,String type, long default_val){
			AppPreference=mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
			return AppPreference.getLong(type,default_val);
		}
		
		public static void setLongValue(Context mContext, String type, long val) {
			AppPreference=mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor e = AppPreference.edit();
		    e.putLong(type, val);
		    e.commit();
		}
		
		public static boolean contains(Context mContext,String key){
			AppPreference=mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
			if(AppPreference.contains(key))
				return true;
			else return false;	     
		}
		
	public static void clearPreference(Context mContext) {
		AppPreference=mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// Removes every key in the file, including the saved history JSON.
		AppPreference.edit().clear().commit();
    }

	/**
	 * Writes to the same file and key space as setValue, without touching AppPreference.
	 */
	public static void saveToUserDefaults(Context context, String key, String value){
		SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}
	public static String getFromUserDefaults(Context context, String key){
		SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// A missing key yields "" rather than null.
		return  preferences.getString(key, "");
	}
	public static HashMap<String, HistoryData> GetHistoryList(String json){
		Gson gson = new Gson();
		// The TypeToken keeps the generic type, so Gson builds a HashMap of HistoryData values
		// rather than a map of generic objects.
		Type listtype = new TypeToken<HashMap<String, HistoryData>>(){}.getType();
		HashMap<String,HistoryData>  history = gson.fromJson(json, listtype);
		return history;
	}
	/**
	 * Stored under STRING_HISTORY_LIST, in the JSON form that GetHistoryList parses.
	 */
	public static void SaveHistoryList(Context context, HashMap<String, HistoryData> aModel){
		Gson gson = new Gson();
		Type listtype = new TypeToken<HashMap<String, HistoryData>>(){}.getType();
		// Uses the same type token as GetHistoryList, so the saved JSON reads back as the same map
		// type.
		String json = gson.toJson(aModel, listtype);
		saveToUserDefaults(context,WsConstant.STRING_HISTORY_LIST, json);
		System.out.println(json);
	}
}
