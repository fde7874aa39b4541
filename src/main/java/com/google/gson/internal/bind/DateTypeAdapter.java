/*
 * Gson adapter that converts java.util.Date to and from a JSON string. Writing uses a US-locale
 * medium date-time format. Reading tries each stored DateFormat in turn and, if all of them fail,
 * parses the text as ISO 8601 by hand, reporting any failure as JsonSyntaxException. The
 * DateFormat objects are shared across calls, so both read and write lock on the adapter.
 */
package com.google.gson.internal.bind;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.JavaVersion;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public final class DateTypeAdapter extends TypeAdapter<Date> {
    /**
     * Matches only the exact raw type Date, so subclasses such as java.sql.Date are left to other
     * factories. Returning null tells Gson to keep looking.
     */
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            if (typeToken.getRawType() == Date.class) {
                return (TypeAdapter<T>) new DateTypeAdapter();
            }
            return null;
        }
    };
    /**
     * Read tries these in insertion order, and write uses index 0, so the US format must stay
     * first.
     */
    public final ArrayList<DateFormat> dateFormats = new ArrayList<>();

    public DateTypeAdapter() {
        Locale locale = Locale.US;
        // The US format goes first and is the one used for writing,
        // so output does not depend on the device locale.
        this.dateFormats.add(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale));
        // The locale-default format is added only when the default locale differs from US, which
        // avoids a duplicate entry.
        if (!Locale.getDefault().equals(locale)) {
            this.dateFormats.add(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM));
        }
        // On Java 9 and later, an explicit US pattern is kept as an extra parse candidate beside
        // the runtime's MEDIUM format.
        if (JavaVersion.getMajorJavaVersion() >= 9) {
            this.dateFormats.add(new SimpleDateFormat("MMM d, yyyy h:mm:ss a", locale));
        }
    }

    @Override
    public final Date read(JsonReader reader) throws IOException {
        // A JSON null skips all parsing: it is consumed with nextNull below and read as a null
        // Date.
        if (reader.peek() != JsonToken.NULL) {
            String s = reader.nextString();
            // DateFormat instances keep internal state while parsing, so concurrent reads and
            // writes on one adapter must not overlap.
            synchronized (this) {
                for (DateFormat format : this.dateFormats) {
                    try {
                        return format.parse(s);
                    } catch (ParseException unused) {
                    }
                }
                // falls back to ISO 8601 parsing
                ParsePosition position = new ParsePosition(0);
                try {
                    TimeZone timezone = p0.Iso8601Parsing.TIMEZONE_UTC;
                    int offset = position.getIndex();
                    int end = offset + 4;
                    // The year is always four digits, and each '-' after the year and the month is
                    // optional, so both dashed and compact dates parse.
                    int year = p0.Iso8601Parsing.parseInt(s, offset, end);
                    if (p0.Iso8601Parsing.checkOffset(s, end, '-')) {
                        end++;
                    }
                    offset = end;
                    end = offset + 2;
                    int month = p0.Iso8601Parsing.parseInt(s, offset, end);
                    if (p0.Iso8601Parsing.checkOffset(s, end, '-')) {
                        end++;
                    }
                    offset = end + 2;
                    int day = p0.Iso8601Parsing.parseInt(s, end, offset);
                    boolean hasTime = p0.Iso8601Parsing.checkOffset(s, offset, 'T');
                    // A bare date with nothing after the day returns midnight in the JVM default
                    // zone, not UTC. The month is 1-based in the text and 0-based in Calendar,
                    // hence month - 1.
                    if (!hasTime && s.length() <= offset) {
                        Calendar calendar = new GregorianCalendar(year, month - 1, day);
                        position.setIndex(offset);
                        return calendar.getTime();
                    }
                    int hour;
                    int minutes;
                    int seconds;
                    int millis;
                    if (hasTime) {
                        offset++;
                        end = offset + 2;
                        hour = p0.Iso8601Parsing.parseInt(s, offset, end);
                        if (p0.Iso8601Parsing.checkOffset(s, end, ':')) {
                            end++;
                        }
                        int minutesEnd = end + 2;
                        minutes = p0.Iso8601Parsing.parseInt(s, end, minutesEnd);
                        if (p0.Iso8601Parsing.checkOffset(s, minutesEnd, ':')) {
                            minutesEnd++;
                        }
                        char next;
                        // Seconds are read only when another character follows the minutes and it
                        // is not a zone sign. Otherwise seconds and millis are zero and that
                        // character is taken as the zone.
                        if (s.length() > minutesEnd && (next = s.charAt(minutesEnd)) != 'Z'
                                && next != '+' && next != '-') {
                            offset = minutesEnd + 2;
                            seconds = p0.Iso8601Parsing.parseInt(s, minutesEnd, offset);
                            // leap seconds are clamped
                            if (seconds > 59 && seconds < 63) {
                                seconds = 59;
                            }
                            if (p0.Iso8601Parsing.checkOffset(s, offset, '.')) {
                                offset++;
                                // The scan starts one past offset, treating the first fraction
                                // character as a digit, and stops at the first non-digit or at the
                                // end.
                                int fractionEnd = offset + 1;
                                while (true) {
                                    if (fractionEnd >= s.length()) {
                                        fractionEnd = s.length();
                                        break;
                                    }
                                    char digit = s.charAt(fractionEnd);
                                    if (digit < '0' || digit > '9') {
                                        break;
                                    }
                                    fractionEnd++;
                                }
                                // Only the first three fraction digits are kept, then scaled to
                                // milliseconds: ".5" gives 5 * 100 = 500, ".12" gives 120, and
                                // ".123456" gives 123 with the rest skipped.
                                int parseEnd = Math.min(fractionEnd, offset + 3);
                                millis = p0.Iso8601Parsing.parseInt(s, offset, parseEnd);
                                int digits = parseEnd - offset;
                                if (digits == 1) {
                                    millis *= 100;
                                } else if (digits == 2) {
                                    millis *= 10;
                                }
                                offset = fractionEnd;
                            } else {
                                millis = 0;
                            }
                        } else {
                            offset = minutesEnd;
                            seconds = 0;
                            millis = 0;
                        }
                    } else {
                        // Reached when the date is followed by something other than 'T': the time
                        // stays zero and the zone check below must still pass, so a date followed
                        // directly by Z or an offset means midnight in that zone.
                        hour = 0;
                        minutes = 0;
                        seconds = 0;
                        millis = 0;
                    }
                    // Once anything follows the date, a time-zone indicator is required; if it is
                    // missing, the catch below reports a parse failure.
                    if (s.length() <= offset) {
                        throw new IllegalArgumentException("No time zone indicator");
                    }
                    char indicator = s.charAt(offset);
                    if (indicator == 'Z') {
                        end = offset + 1;
                    } else if (indicator == '+' || indicator == '-') {
                        // Everything from the sign to the end is taken as the zone, and a short
                        // offset is padded: "+05" becomes "+0500", giving the zone ID "GMT+0500".
                        String zone = s.substring(offset);
                        if (zone.length() < 5) {
                            zone = zone + "00";
                        }
                        end = offset + zone.length();
                        if (!"+0000".equals(zone) && !"+00:00".equals(zone)) {
                            String zoneId = "GMT" + zone;
                            timezone = TimeZone.getTimeZone(zoneId);
                            String id = timezone.getID();
                            // TimeZone.getTimeZone falls back to GMT for IDs it cannot parse, so
                            // the returned ID is compared both with and without colons. For
                            // example, "GMT+0500" resolves to "GMT+05:00", which matches once the
                            // colons are removed.
                            if (!id.equals(zoneId) && !id.replace(":", "").equals(zoneId)) {
                                throw new IndexOutOfBoundsException("Mismatching time zone indicator: "
                                        + zoneId + " given, resolves to " + timezone.getID());
                            }
                        }
                    } else {
                        throw new IndexOutOfBoundsException("Invalid time zone indicator '" + indicator + "'");
                    }
                    Calendar calendar = new GregorianCalendar(timezone);
                    // Non-lenient, so out-of-range values such as month 13 or second 75 throw
                    // IllegalArgumentException at getTime. They are not rolled over, and the catch
                    // below handles them.
                    calendar.setLenient(false);
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month - 1);
                    calendar.set(Calendar.DAY_OF_MONTH, day);
                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                    calendar.set(Calendar.MINUTE, minutes);
                    calendar.set(Calendar.SECOND, seconds);
                    calendar.set(Calendar.MILLISECOND, millis);
                    position.setIndex(end);
                    return calendar.getTime();
                } catch (IndexOutOfBoundsException | IllegalArgumentException cause) {
                    String quoted = s == null ? null : "\"" + s + "\"";
                    String message = cause.getMessage();
                    // Exceptions without a message are described by their class name instead.
                    if (message == null || message.isEmpty()) {
                        message = "(" + cause.getClass().getName() + ")";
                    }
                    ParseException failure = new ParseException("Failed to parse date [" + quoted + "]: " + message,
                            position.getIndex());
                    failure.initCause(cause);
                    // The ParseException stays attached as the cause, so callers see Gson's
                    // exception type but can still reach the underlying failure.
                    throw new JsonSyntaxException(s, failure);
                }
            }
        }
        reader.nextNull();
        return null;
    }

    @Override
    public final void write(JsonWriter writer, Date date) throws IOException {
        synchronized (this) {
            // A null Date is written as JSON null, which read turns back into null.
            if (date == null) {
                writer.nullValue();
            } else {
                writer.value(this.dateFormats.get(0).format(date));
            }
        }
    }
}
