/*
 * Parcelable app tile that crosses the recent-apps binder call. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order, because a Parcel carries no field
 * names; changing the order on one side alone shifts every later field.
 */
package ru.evlatix.services.recent.apps.aidl.entities;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An app tile for the launcher's recent-apps row, as the recent-apps service takes it.
 */
public class RecentAppDto implements Parcelable {
    public String id;
    public String packageName;
    public String className;
    public String deepLink;
    public String label;
    public long timeStamp;
    public Uri iconUri;
    public boolean isPrivate;
    public int ageLimit;

    public RecentAppDto() {
    }

    public static final Creator<RecentAppDto> CREATOR = new Creator<RecentAppDto>() {
        @Override
        public RecentAppDto createFromParcel(Parcel in) {
            RecentAppDto dto = new RecentAppDto();
            dto.id = in.readString();
            dto.packageName = in.readString();
            dto.className = in.readString();
            dto.deepLink = in.readString();
            dto.label = in.readString();
            dto.timeStamp = in.readLong();
            // iconUri travels behind an int flag, so a null Uri reads back as null and does not
            // fail.
            dto.iconUri = in.readInt() != 0 ? Uri.CREATOR.createFromParcel(in) : null;
            // isPrivate is written as 1 or 0; any nonzero int reads as true.
            dto.isPrivate = in.readInt() != 0;
            dto.ageLimit = in.readInt();
            return dto;
        }

        @Override
        public RecentAppDto[] newArray(int size) {
            return new RecentAppDto[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(packageName);
        out.writeString(className);
        out.writeString(deepLink);
        out.writeString(label);
        out.writeLong(timeStamp);
        if (iconUri != null) {
            out.writeInt(1);
            // Passes flags on to the Uri, so it is written the same way the tile was asked to be.
            iconUri.writeToParcel(out, flags);
        } else {
            out.writeInt(0);
        }
        out.writeInt(isPrivate ? 1 : 0);
        out.writeInt(ageLimit);
    }

    @Override
    public int describeContents() {
        // 0 says the parcel holds no file descriptors.
        return 0;
    }
}
