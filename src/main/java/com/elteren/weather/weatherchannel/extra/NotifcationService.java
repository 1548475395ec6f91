/*
 * A background service on LocationBaseService that asks once for a location when first started.
 * When a fix arrives, it fetches the current weather for those coordinates on an AsyncTask. The
 * JSON reply is parsed with Gson into a SingleWeatherModel. If its cod is "200", a notification is
 * posted showing the city, description, icon and Celsius temperature. A failed location stops the
 * service. The service also stops itself right after queuing the request, and the task later posts
 * the notification through the application context.
 */
package com.elteren.weather.weatherchannel.extra;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.elteren.weather.weatherchannel.FirstActivity;
import com.elteren.weather.weatherchannel.R;
import com.elteren.weather.weatherchannel.TempUnitConverter;
import com.elteren.weather.weatherchannel.Utilitses;
import com.elteren.weather.weatherchannel.fileuploadingoperation.HttpUtility;
import com.elteren.weather.weatherchannel.models.SingleWeatherModel;
import com.yayandroid.locationmanager.base.LocationBaseService;
import com.yayandroid.locationmanager.configuration.Configurations;
import com.yayandroid.locationmanager.configuration.LocationConfiguration;

import java.io.IOException;

public class NotifcationService extends LocationBaseService {

    /**
     * Set on the first start command so that further start commands to the same running instance
     * do not request location again.
     */
    private boolean isLocationRequested = false;
    public static final String ACTION_LOCATION_CHANGED = "com.yayandroid.locationmanager.sample.service.LOCATION_CHANGED";
    public static final String ACTION_PROCESS_CHANGED = "com.yayandroid.locationmanager.sample.service.PROCESS_CHANGED";
    public static final String ACTION_LOCATION_FAILED = "com.yayandroid.locationmanager.sample.service.LOCATION_FAILED";

    public static final String EXTRA_PROCESS_TYPE = "ExtraProcessTypeField";
    public static final String EXTRA_FAIL_TYPE = "ExtraFailTypeField";
    public static final String EXTRA_LOCATION = "ExtraLocationField";
    String temp="0";
    String tempMax="0";
    String tempMin="0";

    /**
     * Binding is not supported; returning null means the service runs only through start commands.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (!isLocationRequested) {
            isLocationRequested = true;
            getLocation();

        }
        // START_NOT_STICKY means the system will not recreate the service after killing it, unless
        // new start intents are pending.
        return START_NOT_STICKY;
    }
    private void GetSingleWeather(String latitude,String longitude)
    {
        new GetData().execute(latitude,longitude);
        // stopSelf runs as soon as the task is queued, without waiting for the network result; the
        // task still runs to completion on its own.
        stopSelf();
    }
    @Override
    public void onLocationChanged(Location location) {
        // The coordinates become decimal strings that GetData places directly into the request
        // query.
        GetSingleWeather(String.valueOf(location.getLatitude()),String.valueOf(location.getLongitude()));
    }

    @Override
    public void onLocationFailed(int type) {
        stopSelf();
    }

    @Override
    public LocationConfiguration getLocationConfiguration() {
        return Configurations.silentConfiguration(false);
    }

   /**
    * Only the pre-Honeycomb branch assigns this field; the custom-layout branch builds its own
    * local Notification.
    */
   NotificationCompat.Builder mBuilder;
    /**
     * Both branches post with id 1111, so each new weather notification replaces the previous one.
     * An empty weather list throws IndexOutOfBoundsException from get(0); that exception is
     * swallowed and no notification is shown.
     */
    public void GenerateCustomNotification(final Context context, SingleWeatherModel singleWeatherModel) {
      try {
          if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {// Plain notification before Honeycomb
              mBuilder = new NotificationCompat.Builder(context)
                      .setSmallIcon(R.drawable.ic_notification)
                      .setContentTitle(Utilitses.capitalize(singleWeatherModel.getName()))
                      .setContentText(Utilitses.capitalize(singleWeatherModel.getWeather().get(0).getDescription()));
              Intent resultIntent = new Intent(context,FirstActivity.class);

              TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
              stackBuilder.addParentStack(FirstActivity.class);
              stackBuilder.addNextIntent(resultIntent);

              // The back stack built from FirstActivity's declared parents lets Back leave the
              // activity in the usual way. FLAG_UPDATE_CURRENT updates an existing matching
              // PendingIntent instead of creating a second one.
              PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
              mBuilder.setContentIntent(resultPendingIntent);
              NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

              mNotificationManager.notify(1111, mBuilder.build());

          } else {// Custom layout notification from Honeycomb on

              // This layout replaces the built notification's default content view on the
              // assignment below, so the temperature and text views are filled on
              // noti.contentView.
              RemoteViews views = new RemoteViews(context.getPackageName(),R.layout.custom_notification);
              NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
              // The icon drawable is found by the name "lg_" plus the API icon code.
              views.setImageViewResource(R.id.iv_weathericon, getWeatherIconId(getApplicationContext(),singleWeatherModel.getWeather().get(0).getIcon()));
              Intent intent = new Intent(context, FirstActivity.class);
              // NEW_TASK together with CLEAR_TASK opens FirstActivity in a fresh task, clearing
              // any activities already in that task.
              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
              PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
              Notification noti = new NotificationCompat.Builder(context)
                      .setSmallIcon(R.drawable.ic_notification)
                      .setContentTitle(Utilitses.capitalize(singleWeatherModel.getName()))
                      .setPriority(Notification.PRIORITY_MAX)
                      .setContentIntent(pendingIntent)
                      .setAutoCancel(true)
                      .build();
              noti.contentView = views;
              // The model's temperature goes through TempUnitConverter.convertToCelsius, and
              // intValue() keeps only the integer part, so a converted 21.7 is shown as "21°c".
              String currentTemp = TempUnitConverter.convertToCelsius(singleWeatherModel.getMain().getTemp()).intValue()+ "°c";
              noti.contentView.setTextViewText(R.id.tv_weather,currentTemp);
              noti.contentView.setTextViewText(R.id.tv_city_name,Utilitses.capitalize(singleWeatherModel.getName()));
              noti.contentView.setTextViewText(R.id.tv_weather_type,Utilitses.capitalize(singleWeatherModel.getWeather().get(0).getDescription()));
              mNotificationManager.notify(1111, noti);
          }
      }catch (IndexOutOfBoundsException e)
      {
      }
    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int getWeatherIconId(Context context, String iconCode) {
        String Icon = "lg_" + iconCode;
        return context.getResources().getIdentifier(Icon, "drawable",context.getPackageName());
    }
    public Bitmap setIcon(Context mContext,String Icon)
    {
        String weathericon="lg_"+Icon;
        int resourceId=mContext.getResources().getIdentifier(weathericon,"drawable",mContext.getPackageName());
        // The id is looked up in mContext's package, but decoding uses this service's own
        // resources.
        return BitmapFactory.decodeResource(getResources(),resourceId);
    }
    /**
     * Runs the HTTP request off the main thread. args holds latitude and longitude. The result is
     * the response line, or null when the request throws IOException.
     */
    private class GetData extends AsyncTask<String, Integer, String> {

        protected void onPreExecute() {
        }

        protected String doInBackground(String... args) {
            String response=null;
            try {
                // args[0] is the latitude, args[1] the longitude
                HttpUtility.sendGetRequest(HttpUtility.apiBase() + "/data/2.5/weather?lat=" + args[0] + "&lon=" + args[1] + "&cnt=10&appid=YOUR_OPENWEATHERMAP_APP_ID");

                response = HttpUtility.readSingleLineRespone();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // This sits outside the try, so the connection is closed after both successful and
            // failed requests.
            HttpUtility.disconnect();

            return response;
        }

        protected void onPostExecute(String result) {
            try {

                Gson gson = new Gson();
                // A null result makes fromJson return null, and getCod then throws. The catch
                // below swallows that, so no notification is posted.
                SingleWeatherModel singleWeatherModel = gson.fromJson(result, SingleWeatherModel.class);
                // A notification is shown only when the reply's cod equals "200", ignoring case.
                if(singleWeatherModel.getCod().equalsIgnoreCase("200")) {
                    GenerateCustomNotification(getApplicationContext(),singleWeatherModel);

                }

            } catch (Exception e) {
            }
        }
    }
}
