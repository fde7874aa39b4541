/*
 * Writes and reads its two ints in a fixed order, size first and then count. For example, 10 MB
 * and 5 files go out as 10, 5; if only one side swapped its order, they would be read back as 5 MB
 * and 10 files. Neither value is range-checked here.
 */
package ru.evlatix.sdakit.core.log.writer.aidl.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How the log writer service rotates the app's log files: the size of one file and how many files
 * it keeps.
 */
public final class LogRotationOptions implements Parcelable {
    public int logFileSizeInMegabytes;
    public int logFilesMaxCount;

    public static final Creator<LogRotationOptions> CREATOR = new Creator<LogRotationOptions>() {
        @Override
        public LogRotationOptions createFromParcel(Parcel source) {
            LogRotationOptions options = new LogRotationOptions();
            options.logFileSizeInMegabytes = source.readInt();
            options.logFilesMaxCount = source.readInt();
            return options;
        }

        @Override
        public LogRotationOptions[] newArray(int size) {
            return new LogRotationOptions[size];
        }
    };

    @Override
    public int describeContents() {
        // Neither field can carry a file descriptor or a binder, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.logFileSizeInMegabytes);
        dest.writeInt(this.logFilesMaxCount);
    }
}
