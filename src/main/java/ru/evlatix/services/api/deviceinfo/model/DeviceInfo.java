/*
 * Device description with final fields, parceled as seven strings, then a flag count, one int
 * ordinal per flag, and the surface string last. writeToParcel and CREATOR walk the fields in the
 * same order, so a change to one must be mirrored in the other. Because flags travel by ordinal,
 * the sender's and the receiver's Flag enums must list their constants in the same order.
 */
package ru.evlatix.services.api.deviceinfo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The device info the TV's device info service sends (IDeviceInfoListener.onDeviceInfo); flags
 * travel as their ordinals.
 */
public final class DeviceInfo implements Parcelable {

    /**
     * Ordinals are the wire values, from UNDEFINED_FLAG at 0 to MUSIC_BLE_DEEPLINK_FEATURE_ENABLED
     * at 11; inserting or reordering constants changes what every existing number means.
     */
    public enum Flag {
        UNDEFINED_FLAG,
        HAS_YOUTUBE,
        HAS_BLUETOOTH,
        HAS_SMOTRESHKA,
        CAN_OPEN_APPS,
        HAS_USER_CONTROLLED_CEC,
        HAS_SERVER_DEFINED_CEC,
        IS_EDU_MODE,
        MUSIC_ENABLE_FLAC,
        MUSIC_SHOW_VISUALIZER,
        HOME_SECURITY_FEATURE_ENABLED,
        MUSIC_BLE_DEEPLINK_FEATURE_ENABLED
    }

    public final String deviceId;
    public final String version;
    public final String vendor;
    public final String product;
    public final String brandName;
    public final String displayName;
    public final String userAgentPostfix;
    public final Flag[] flags;
    public final String surface;

    public DeviceInfo(String deviceId, String version, String vendor, String product, String brandName,
                      String displayName, String userAgentPostfix, Flag[] flags, String surface) {
        this.deviceId = deviceId;
        this.version = version;
        this.vendor = vendor;
        this.product = product;
        this.brandName = brandName;
        this.displayName = displayName;
        this.userAgentPostfix = userAgentPostfix;
        // The array is stored as passed, not copied, so the caller and this object share it.
        this.flags = flags;
        this.surface = surface;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeString(version);
        dest.writeString(vendor);
        dest.writeString(product);
        dest.writeString(brandName);
        dest.writeString(displayName);
        dest.writeString(userAgentPostfix);
        // The code must write this.flags because the parameter named flags shadows the field. The
        // array must be non-null; an empty array writes a count of 0 and no ordinals.
        dest.writeInt(this.flags.length);
        // For example, flags {HAS_BLUETOOTH, IS_EDU_MODE} write the count 2, then the ordinals 2
        // and 7.
        for (Flag flag : this.flags) {
            dest.writeInt(flag.ordinal());
        }
        dest.writeString(surface);
    }

    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            String deviceId = in.readString();
            String version = in.readString();
            String vendor = in.readString();
            String product = in.readString();
            String brandName = in.readString();
            String displayName = in.readString();
            String userAgentPostfix = in.readString();
            Flag[] flags = new Flag[in.readInt()];
            for (int i = 0; i < flags.length; i++) {
                // An ordinal below 0 or above 11 throws ArrayIndexOutOfBoundsException and aborts
                // the whole read.
                flags[i] = Flag.values()[in.readInt()];
            }
            // surface is read last, as the final argument after the flag loop, which matches its
            // position in writeToParcel.
            return new DeviceInfo(deviceId, version, vendor, product, brandName, displayName,
                    userAgentPostfix, flags, in.readString());
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };
}
