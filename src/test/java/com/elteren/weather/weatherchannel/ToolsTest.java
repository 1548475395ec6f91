/*
 * Checks CheckValidation's input rules and date and time formatting, BitmapUtil's JPEG compression
 * with EXIF rotation, and TimeAndDateSetter's clock text. Most of these are fixed input and output
 * pairs. The date checks that depend on today are computed from Calendar at run time, so they hold
 * on any day.
 */
package com.elteren.weather.weatherchannel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.elteren.weather.weatherchannel.extra.CheckValidation;
import com.elteren.weather.weatherchannel.extra.TimeAndDateSetter;
import com.elteren.weather.weatherchannel.fileuploadingoperation.BitmapUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void validatorsAnswerAsTheirCommentsSay() {
        assertTrue(CheckValidation.isValidEmail("first_name+tag.last@mail.example.com"));
        // A one-letter top-level domain is rejected.
        assertFalse(CheckValidation.isValidEmail("first@example.c"));
        // Passwords need at least four characters: "abcd" passes and "abc" fails.
        assertTrue(CheckValidation.isValidPassword("abcd"));
        assertFalse(CheckValidation.isValidPassword("abc"));
        assertTrue(CheckValidation.isValidMonth("12"));
        assertFalse(CheckValidation.isValidMonth("13"));
        assertTrue(CheckValidation.isValidYear("2030"));
        assertFalse(CheckValidation.isValidYear("203"));
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // isValidYear2 is checked against the current year: 24 years ahead passes and last year
        // fails.
        assertTrue(CheckValidation.isValidYear2(String.valueOf(year + 24)));
        assertFalse(CheckValidation.isValidYear2(String.valueOf(year - 1)));
        assertFalse(CheckValidation.isValidText("a"));
        assertTrue(CheckValidation.passwordmatcher("secret", "secret"));
        // Two empty passwords do not match even though they are equal.
        assertFalse(CheckValidation.passwordmatcher("", ""));
        // 14:05 becomes 02:05 PM, 12:30 stays 12 with PM, 00:15 keeps 00 with AM, and text that is
        // not a time gives "".
        assertEquals("02:05 PM", CheckValidation.SetAMP("14:05"));
        assertEquals("12:30 PM", CheckValidation.SetAMP("12:30"));
        assertEquals("00:15 AM", CheckValidation.SetAMP("00:15"));
        assertEquals("", CheckValidation.SetAMP("noon"));
        // The two-argument form is true only when the first date is strictly earlier. The
        // one-argument form compares dd-MM-yyyy with today: 1 for a past date, -1 for a future
        // date, 0 for today.
        assertTrue(CheckValidation.CompareDate("2020-01-01", "2020-01-02"));
        assertFalse(CheckValidation.CompareDate("2020-01-02", "2020-01-02"));
        assertEquals(1, CheckValidation.CompareDate("01-01-2000"));
        assertEquals(-1, CheckValidation.CompareDate("01-01-2999"));
        assertEquals(0, CheckValidation.CompareDate(CheckValidation.GetCurrentDate()));
        assertTrue(CheckValidation.CompareTime("10:00", "10:00"));
        assertFalse(CheckValidation.CompareTime("09:59", "10:00"));
        // 3725000 ms is 1 h 2 min 5 s, but only "02:05" is expected, so the hour does not appear.
        assertEquals("02:05", CheckValidation.milliSecondsToTimer(3725000));
        CheckValidation validation = new CheckValidation();
        // Pincode: six digits. Mobile: a leading 9 passes and a leading 6 fails. Age: "099" fails
        // because of its leading zero.
        assertTrue(validation.isValidPincode("123456"));
        assertFalse(validation.isValidPincode("12345a"));
        assertTrue(validation.isValidMobile("9876543210"));
        assertFalse(validation.isValidMobile("6876543210"));
        assertFalse(validation.isValidFirstName("Al"));
        assertTrue(validation.isValidAge("999"));
        assertFalse(validation.isValidAge("099"));
    }

    @Test
    public void onlyTheWholeDayOfTodayOrYesterdayIsNamed() {
        Calendar day = Calendar.getInstance();
        CheckValidation validation = new CheckValidation();
        // getFormattedDate takes seconds, hence the division by 1000.
        assertTrue(validation.getFormattedDate(app, day.getTimeInMillis() / 1000).startsWith("Today "));
        day.add(Calendar.DATE, -1);
        assertTrue(validation.getFormattedDate(app, day.getTimeInMillis() / 1000).startsWith("Yesterday "));
        // Going forward one day and back one year leaves the date exactly a year before now, which
        // must use the plain date pattern.
        day.add(Calendar.DATE, 1);
        day.add(Calendar.YEAR, -1);
        assertEquals(DateFormat.format("yyyy-MM-dd-, hh:mm aa", day).toString(),
                validation.getFormattedDate(app, day.getTimeInMillis() / 1000));
    }

    private static int[] size(InputStream jpeg) throws Exception {
        byte[] bytes = jpeg.readAllBytes();
        // A JPEG starts with the bytes FF D8.
        assertEquals(0xFF, bytes[0] & 0xFF);
        assertEquals(0xD8, bytes[1] & 0xFF);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return new int[]{bitmap.getWidth(), bitmap.getHeight()};
    }

    @Test
    public void imageIsCompressedToAJpegWithinBoundsAndTurnedByItsExif() throws Exception {
        File file = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The 1000×2000 source is expected to come out at 408×816, which keeps its 1:2 shape.
            Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        int[] upright = size(new BitmapUtil().CompressImage(file.getPath()));
        assertEquals(408, upright[0]);
        assertEquals(816, upright[1]);

        ExifInterface exif = new ExifInterface(file.getPath());
        // EXIF orientation 6 means "rotate 90° clockwise", so the compressed output must swap to
        // 816×408.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        int[] turned = size(new BitmapUtil().CompressImage(file.getPath()));
        assertEquals(816, turned[0]);
        assertEquals(408, turned[1]);
    }

    @Test
    public void clockShowsTwelveHourTimeAndItsHalfOfTheDay() {
        TextView time = new TextView(app);
        TextView amPm = new TextView(app);
        new TimeAndDateSetter(app, time, amPm).setTimeAndDate();

        // The hour must be 01–12 and the AM or PM half must match Calendar's, so midnight shows as
        // 12, not 00.
        assertTrue(time.getText().toString().matches("(0[1-9]|1[0-2]):[0-5]\\d"));
        assertEquals(Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM", amPm.getText().toString());
    }
}
