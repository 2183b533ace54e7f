/*
 * Writes payment reminders into the device calendar through the CalendarContract provider and
 * removes them by title. addCalendarEvent first gets a calendar id from getOrCreateCalendar. It
 * then inserts the event and, using the row id in the returned event URI, a reminder tied to it; a
 * failed step returns false. deleteEventsByTitle clears those events later by exact title. All
 * work is synchronous ContentResolver calls, so each call blocks until the provider answers.
 */
package com.eltaren.hbd.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * Repayment reminders in the system calendar (CalendarContract). Needs READ/WRITE_CALENDAR.
 * ConfirmActivity adds the events on the UI thread; the deletions run off it.
 */
public class CalendarUtil {

    private static final String ACCOUNT_NAME = "hbd";
    private static final String CALENDAR_NAME = "hbd";
    /** The event lasts an hour; the alert comes a day before it. */
    private static final long EVENT_DURATION = 60 * 60 * 1000L;
    /**
     * Reminders.MINUTES counts minutes before the start, so 1440 alerts at the same hour on the
     * previous day.
     */
    private static final int REMINDER_MINUTES = 24 * 60;

    private CalendarUtil() {
    }

    /**
     * Adds an event at startMillis with an alert reminder. Returns false when nothing was written.
     */
    public static boolean addCalendarEvent(Context context, String title, String description, long startMillis) {
        ContentResolver resolver = context.getContentResolver();
        // A negative id means no calendar could be found or made.
        long calendarId = getOrCreateCalendar(resolver);
        if (calendarId < 0) {
            return false;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.DTSTART, startMillis);
        event.put(CalendarContract.Events.DTEND, startMillis + EVENT_DURATION);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // The provider requires a time zone on events that are not all-day; the device's default
        // zone is used.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        if (eventUri == null) {
            return false;
        }
        ContentValues reminder = new ContentValues();
        // The inserted event's row id is the last segment of the returned URI, and the reminder
        // links to it.
        reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
        reminder.put(CalendarContract.Reminders.MINUTES, REMINDER_MINUTES);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        // True only when both the event row and its reminder row were written.
        return resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null;
    }

    /**
     * Deletes every event with this title; returns how many went.
     */
    public static int deleteEventsByTitle(Context context, String title) {
        // The selection matches the exact title in every calendar the app can see. The title is a
        // bound argument, so it is never parsed as SQL.
        return context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.TITLE + " = ?", new String[]{title});
    }

    /**
     * The first calendar on the device, or a local one made for the app; -1 if neither.
     */
    private static long getOrCreateCalendar(ContentResolver resolver) {
        // Only the id column is read, and the first row of the unordered result is taken, whatever
        // account it belongs to.
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } finally {
                // The finally closes the cursor even when the try returns.
                cursor.close();
            }
        }
        // Reached when the query returned null or no rows.
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        // The provider accepts new calendars only from a sync adapter. So the URI carries
        // CALLER_IS_SYNCADAPTER and the same local account name and type as the values.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri created = resolver.insert(uri, values);
        // The new calendar's id is the last URI segment; -1 tells addCalendarEvent that nothing
        // was created.
        return created == null ? -1 : Long.parseLong(created.getLastPathSegment());
    }
}
