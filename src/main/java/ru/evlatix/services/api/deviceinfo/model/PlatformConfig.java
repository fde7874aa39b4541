/*
 * Support and debug settings with final fields, parceled as three strings, then the debug flag as
 * an int 1 or 0, then two more strings. CREATOR reads them straight into the constructor call.
 */
package ru.evlatix.services.api.deviceinfo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Support contacts and debug switch the TV's device info service sends
 * (IDeviceInfoListener.onPlatformConfig).
 */
public final class PlatformConfig implements Parcelable {
    public final String supportPhoneTitle;
    public final String supportPhone;
    public final String supportEmail;
    public final boolean debugViewVisible;
    public final String supportShortPhoneTitle;
    public final String supportShortPhone;

    public PlatformConfig(String supportPhoneTitle, String supportPhone, String supportEmail,
                          boolean debugViewVisible, String supportShortPhoneTitle, String supportShortPhone) {
        this.supportPhoneTitle = supportPhoneTitle;
        this.supportPhone = supportPhone;
        this.supportEmail = supportEmail;
        this.debugViewVisible = debugViewVisible;
        this.supportShortPhoneTitle = supportShortPhoneTitle;
        this.supportShortPhone = supportShortPhone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(supportPhoneTitle);
        dest.writeString(supportPhone);
        dest.writeString(supportEmail);
        // Written as 1 or 0; the reader treats any nonzero int as true.
        dest.writeInt(debugViewVisible ? 1 : 0);
        dest.writeString(supportShortPhoneTitle);
        dest.writeString(supportShortPhone);
    }

    public static final Creator<PlatformConfig> CREATOR = new Creator<PlatformConfig>() {
        @Override
        public PlatformConfig createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the six reads happen in the writer's
            // order. Moving an argument or a constructor parameter would shift every later field;
            // for example, swapping supportPhone and supportEmail in this call would store the
            // email in supportPhone.
            return new PlatformConfig(in.readString(), in.readString(), in.readString(),
                    in.readInt() != 0, in.readString(), in.readString());
        }

        @Override
        public PlatformConfig[] newArray(int size) {
            return new PlatformConfig[size];
        }
    };
}
