/*
 * Parcels the minimum log level as an int, then a 1/0 marker and, when the marker is 1, the
 * rotation options' two ints in place. Nested inside AppLogWriterOptions, a fully filled set goes
 * out as six ints: status, 1, level, 1, size, count.
 */
package ru.evlatix.sdakit.core.log.writer.aidl.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the app writes to its log files: records from minLogLevelToWrite (an android.util.Log
 * priority) up, rotated by logRotationOptions.
 */
public final class LogWriterOptions implements Parcelable {
    public int minLogLevelToWrite;
    public LogRotationOptions logRotationOptions;

    public static final Creator<LogWriterOptions> CREATOR = new Creator<LogWriterOptions>() {
        @Override
        public LogWriterOptions createFromParcel(Parcel source) {
            LogWriterOptions options = new LogWriterOptions();
            options.minLogLevelToWrite = source.readInt();
            // A zero marker leaves logRotationOptions null; any other value reads two more ints
            // through LogRotationOptions.CREATOR.
            if (source.readInt() != 0) {
                options.logRotationOptions = LogRotationOptions.CREATOR.createFromParcel(source);
            }
            return options;
        }

        @Override
        public LogWriterOptions[] newArray(int size) {
            return new LogWriterOptions[size];
        }
    };

    @Override
    public int describeContents() {
        // Neither field can carry a file descriptor, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.minLogLevelToWrite);
        if (this.logRotationOptions != null) {
            dest.writeInt(1);
            this.logRotationOptions.writeToParcel(dest, flags);
        } else {
            dest.writeInt(0);
        }
    }
}
