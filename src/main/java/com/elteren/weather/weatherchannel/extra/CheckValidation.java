/*
 * Static and instance helpers that check user input strings against length rules or regular
 * expressions, compare dates and clock times parsed from fixed patterns, and turn times and
 * millisecond durations into display strings. The methods share no state and none calls another,
 * so each can be used or changed on its own. Several of them catch parse failures and return a
 * fixed fallback instead: an empty string, false or 0. Others, such as the month and year checks,
 * let a NumberFormatException from Integer.parseInt reach the caller.
 */
package com.elteren.weather.weatherchannel.extra;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.CheckBox;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckValidation {

    public static boolean isValidEmail(String email) {
        String emailPattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern p = Pattern.compile(emailPattern);
        Matcher m =p.matcher(email);
        return m.matches();
    }
    public static boolean isValidPassword(String password)
    {
        // Null or fewer than four characters fails; any four or more characters pass, with no
        // rules on their content.
        if (password == null || password.length()<4) {
            return false;
        }

        return true;
    }
    public static boolean isValidMonth(String expiredMonth) {
        // This throws NumberFormatException on empty or non-numeric text. The result is false only
        // when the parsed number is above 12, so "13" gives false and "07" gives true.
        int mm = Integer.parseInt(expiredMonth.toString());
        if (mm > 12) {
            return false;
        }
        return true;
    }
    public static boolean isValidYear(String expiredYear)
    {
        // Only a length of exactly four characters passes; the characters themselves are not
        // checked.
        if (expiredYear == null || expiredYear.length()<=3 || expiredYear.length() >=5) {
            return false;
        }
        return true;
    }
    public static boolean isValidYear2(String expiredYear)
    {
        // If the current year is Y, then Y through Y+24 pass. Non-numeric text throws from
        // parseInt.
        int yy = Integer.parseInt(expiredYear.toString());
        int maxyy= Calendar.getInstance().get(Calendar.YEAR);
        if(yy>=maxyy && yy<maxyy+25)
        {
            return true;
        }
        return false;
    }
    public static boolean isValidText(String text)
    {
        // True only for a non-null string of two or more characters.
        if(text != null && text.length()>1)
        {
            return true;
        }
        return false;
    }
    public static boolean isAgree(CheckBox checkBox)
    {
        if(checkBox.isChecked())
        {
            return  true;
        }
        return false;
    }
    public static boolean passwordmatcher(String pass,String Conpass)
    {
        // TextUtils.isEmpty treats both null and "" as empty, so both values must have content and
        // be equal by content, case-sensitively.
        if(!TextUtils.isEmpty(pass) && !TextUtils.isEmpty(Conpass))
        {
            if(pass.equals(Conpass))
            return true;
            else
            return false;
        }
        else {
            return false;
        }
    }
    public static String SetAMP(String strtime)
    {
        // Stays empty when the split or parse throws, because the exception is swallowed, so an
        // input such as "abc" returns "".
        String time ="";
        try {
            String[] splitTime=strtime.split(":");
            int hour=Integer.parseInt(splitTime[0]);
            String Amp;
            // Converts a 24-hour hour to 12-hour form: "15:30" gives "03:30 PM", "12:10" gives
            // "12:10 PM", and "00:05" keeps hour 0 and gives "00:05 AM".
            if(hour>=12) {
                if(hour>12) {
                    hour=hour-12;
                }
                Amp="PM";
            }
            else
                Amp="AM";

            // Only the hour is zero-padded. The text after the first colon is copied unchanged, so
            // "9:7" gives "09:7 AM".
            time= String.format("%02d", hour)+":"+splitTime[1]+" "+Amp;
        } catch (Exception e) {
        }
        return time;
    }

    /**
     * The input is in seconds, hence the multiplication by 1000. The branches compare the whole
     * day (year and day of year) with today and yesterday first, then the year.
     */
    public String getFormattedDate(Context context, long timeInSeconds) {
        Calendar smsTime = Calendar.getInstance();
        smsTime.setTimeInMillis(timeInSeconds * 1000);
        Calendar now = Calendar.getInstance();
        String timeFormatString = "h:mm aa";
        String dateTimeFormatString = "yyyy-MM-dd";
        String dateLongFormatString = "yyyy-MM-dd-";
        // Yesterday is derived by calendar arithmetic, so on the first day of a year it falls in
        // the previous year. That is why each branch compares the year as well as the day of the
        // year.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
         if (now.get(Calendar.YEAR) == smsTime.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == smsTime.get(Calendar.DAY_OF_YEAR)) {
            return "Today " + DateFormat.format(timeFormatString, smsTime);
        } else if (yesterday.get(Calendar.YEAR) == smsTime.get(Calendar.YEAR) && yesterday.get(Calendar.DAY_OF_YEAR) == smsTime.get(Calendar.DAY_OF_YEAR)) {
            return "Yesterday " + DateFormat.format(timeFormatString, smsTime);
        } else if (now.get(Calendar.YEAR) == smsTime.get(Calendar.YEAR)) {
            return DateFormat.format(dateTimeFormatString, smsTime).toString();
        } else {
            // The long pattern already ends in "-", so this output has a dash directly before the
            // comma and time.
            return DateFormat.format(dateLongFormatString+", hh:mm aa", smsTime).toString();
        }


    }
    /**
     * Both strings are parsed as yyyy-MM-dd. The result is true only when the first date is
     * strictly earlier. Equal dates, a later first date or a ParseException all leave it false.
     */
    public static boolean CompareDate( String sDate1, String sDate2){
        boolean bool=false;
        try {
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
            Date d1 = sdf.parse(sDate1);
            Date d2 = sdf.parse(sDate2);
            System.out.println(sdf.format(d1));
            System.out.println(sdf.format(d2));
            // The outer test lets equal and earlier dates through, but only the strictly earlier
            // case sets the flag.
            if(d1.compareTo(d2) <= 0){
                if(d1.compareTo(d2)< 0){
                    bool=true;
                }
                else if( d1.compareTo(d2) !=0){
                    System.out.println("How to get here?");
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return bool;
    }
    /**
     * Both dates use dd-MM-yyyy. Today is formatted and then parsed back, which drops the time of
     * day so both values fall at midnight. The result is 1 if strDate is before today, -1 if it is
     * after, and 0 if it is the same day or cannot be parsed.
     */
    public  static int CompareDate(String strDate)
    {
        int ret=0;
        try {
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            Date date1 = sdf.parse(sdf.format(new Date()));
            Date date2 = sdf.parse(strDate);
            if (date1.compareTo(date2) > 0) {
                ret = 1;
            } else if (date1.compareTo(date2) < 0) {
                ret = -1;
            } else if (date1.compareTo(date2) == 0) {
                ret = date1.compareTo(date2);
            }
        }catch (ParseException e){
            e.printStackTrace();
        }

        return ret;
    }
    public static String GetCurrentDate()
    {
        // This uses the same dd-MM-yyyy pattern that CompareDate(String) parses, so its output can
        // be passed straight to that method.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        return  sdf.format(new Date());
    }
    /**
     * Both times are parsed as HH:mm. The result is true when the start is later than or equal to
     * the end, for example "18:00" against "09:30". It is false when the start is earlier or when
     * either string fails to parse.
     */
    public static boolean CompareTime( String sstartTime, String sendTime){
        boolean bool=false;
        try {
            SimpleDateFormat sdf=new SimpleDateFormat("HH:mm");
            Date startTime = sdf.parse(sstartTime);
            Date endTime= sdf.parse(sendTime);
            if(startTime.compareTo(endTime)>0)
            {
                bool=true;
            }
            else if(startTime.compareTo(endTime)<0)
            {
            }
            else if(startTime.compareTo(endTime)==0)
            {
                  bool=true;
            }

        } catch (Exception e) {
        }

        return bool;
    }
    public static String milliSecondsToTimer(long milliseconds){
        String finalTimerString = "";
        String secondsString = "";

        // Convert total duration into time
        int hours = (int)( milliseconds / (1000*60*60));
        // Minutes and seconds come from what is left after removing whole hours. For 3,725,000 ms:
        // hours = 1, minutes = 125,000 / 60,000 = 2, seconds = 5,000 / 1,000 = 5. The returned
        // string is "02:05", because only minutes and seconds go into secondsString.
        int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
        int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);
        if(hours > 0){
            finalTimerString = hours + ":";
        }

        // Prepending 0 to minutes and seconds if they are one digit
        secondsString=String.format("%02d",minutes)+ ":" + String.format("%02d", seconds);

        // return timer string
        return secondsString;
    }
    public boolean isValidConfirmPasswrod(String password, String confirmPassword){
        // Throws if password is null; the comparison is exact and case-sensitive.
        if(!password.equals(confirmPassword)){
            return false;
        }
        return true;
    }
    public boolean isValidAddress(String address){
        if(address == null || address.equals("")) return false;
        return true;
    }
    public boolean isValidPincode(String pin){
        if(pin == null) return false;
        // Exactly six ASCII digits, for example "560001"; five or seven digits fail.
        Pattern pattern = Pattern.compile("^[0-9]{"+6+"}$");
        return pattern.matcher(pin).matches();
    }
    public boolean isValidMobile(String mobile){
        // Exactly ten digits, and the first must be 7, 8 or 9, so "9876543210" passes and
        // "6876543210" fails.
        Pattern pattern = Pattern.compile("^[789]\\d{9,9}$");
        if(mobile == null)return false;
        return pattern.matcher(mobile).matches();
    }
    public boolean isValidLastName(String lastname){
        // Only 3 to 20 ASCII letters are accepted; spaces, hyphens and accented letters fail.
        Pattern pattern = Pattern.compile("^[a-zA-Z]{3,20}$");
        if(lastname == null)return false;
        return pattern.matcher(lastname).matches();
    }
    public boolean isValidFirstName(String firstname){
        Pattern pattern = Pattern.compile("^[a-zA-Z]{3,20}$");
        if(firstname == null)return false;
        return pattern.matcher(firstname).matches();
    }
    public boolean isValidAge(String age){
        // One to three digits with no leading zero, so the range is 1 to 999; "0" and "012" fail.
        Pattern pattern = Pattern.compile("^[1-9][0-9]{0,2}$");
        if(age == null || age.equals(""))return false;
        return pattern.matcher(age).matches();
    }
    /**
     * Returns true when the text has content, and false for null or "".
     */
    public boolean isEmptyEditText(String text){
        if(text == null || text.equals("")) return false;
        return true;
    }



}
