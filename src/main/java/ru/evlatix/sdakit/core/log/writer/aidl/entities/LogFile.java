/*
 * Sends a log file name and an optional file descriptor through a parcel: the name string, a 1/0
 * marker, then the descriptor itself. describeContents reports the descriptor so the system knows
 * the parcel holds one.
 */
package ru.evlatix.sdakit.core.log.writer.aidl.entities;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

/**
 * A log file of the log writer service: its name and a descriptor the app appends its records to.
 */
public final class LogFile implements Parcelable {
    public String name;
    public ParcelFileDescriptor descriptor;

    public static final Creator<LogFile> CREATOR = new Creator<LogFile>() {
        @Override
        public LogFile createFromParcel(Parcel source) {
            LogFile file = new LogFile();
            file.name = source.readString();
            if (source.readInt() != 0) {
                file.descriptor = ParcelFileDescriptor.CREATOR.createFromParcel(source);
            }
            return file;
        }

        @Override
        public LogFile[] newArray(int size) {
            return new LogFile[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns CONTENTS_FILE_DESCRIPTOR only when a descriptor is set, because that is the only
        // field that can hold one.
        return this.descriptor != null ? CONTENTS_FILE_DESCRIPTOR : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        if (this.descriptor != null) {
            dest.writeInt(1);
            // When flags include PARCELABLE_WRITE_RETURN_VALUE, ParcelFileDescriptor closes this
            // side's copy after writing it.
            this.descriptor.writeToParcel(dest, flags);
        } else {
            dest.writeInt(0);
        }
    }
}
