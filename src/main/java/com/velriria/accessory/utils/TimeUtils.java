/*
 * Formats a message timestamp against the device's current local day, with midnight as the
 * boundary between days.
 */
package com.velriria.accessory.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Time of a conversation's last message (milliseconds): "HH:mm" today, "昨天 HH:mm"
     * yesterday, otherwise "yyyy-MM-dd".
     */
    public static String formatChatTime(long timeMillis) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeMillis);
        Calendar today = Calendar.getInstance();
        // Today's midnight; yesterday and tomorrow are whole calendar days from it, so a day of
        // other than 24 hours is still bounded correctly.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        Calendar tomorrow = (Calendar) today.clone();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);

        Date date = new Date(timeMillis);
        String hourMinute = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        // At 15:00, a time of 09:05 today gives "09:05" and 23:30 yesterday gives "昨天 23:30";
        // anything from tomorrow on falls through to the full date.
        if (!time.before(today) && time.before(tomorrow)) {
            return hourMinute;
        }
        if (!time.before(yesterday) && time.before(today)) {
            return "昨天 " + hourMinute;
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }
}
