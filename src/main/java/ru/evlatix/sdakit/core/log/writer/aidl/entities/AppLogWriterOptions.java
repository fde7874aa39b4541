/*
 * Carries the log writer options across a Binder parcel: status as an int, then a 1/0 presence
 * marker and, when it is 1, the nested LogWriterOptions fields written in place. writeToParcel and
 * CREATOR must keep exactly this order, because the parcel holds no field names or class name.
 */
package ru.evlatix.sdakit.core.log.writer.aidl.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The writer options the log writer service gives the app: status 2 is enabled (with
 * logWriterOptions), 1 disabled.
 */
public final class AppLogWriterOptions implements Parcelable {
    public int status;
    public LogWriterOptions logWriterOptions;

    public static final Creator<AppLogWriterOptions> CREATOR = new Creator<AppLogWriterOptions>() {
        @Override
        public AppLogWriterOptions createFromParcel(Parcel source) {
            AppLogWriterOptions options = new AppLogWriterOptions();
            options.status = source.readInt();
            // Any nonzero marker counts as present; a zero leaves logWriterOptions null, which
            // matches what the writer sends for null.
            if (source.readInt() != 0) {
                options.logWriterOptions = LogWriterOptions.CREATOR.createFromParcel(source);
            }
            return options;
        }

        @Override
        public AppLogWriterOptions[] newArray(int size) {
            return new AppLogWriterOptions[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        if (this.logWriterOptions != null) {
            dest.writeInt(1);
            this.logWriterOptions.writeToParcel(dest, flags);
        } else {
            dest.writeInt(0);
        }
    }
}
