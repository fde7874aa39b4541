/*
 * Description of a connected input device with final fields, parceled field by field in
 * declaration order. Ints and strings are written as they are, the two booleans as ints 1 or 0,
 * sources as a string list, and keyboardLayout last. CREATOR reads them back in the same order, so
 * a field added on one side must go into the same slot on the other.
 */
package ru.evlatix.services.api.deviceinfo.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * An input device connected to the TV, as the device info service sends it
 * (IDeviceInfoListener.onConnectedDevices); sources and keyboard layout travel as names.
 */
public final class PeripheralDeviceDto implements Parcelable {
    public final int id;
    public final String name;
    public final String descriptor;
    public final int vendorId;
    public final int productId;
    public final boolean isExternal;
    public final boolean isEnabled;
    public final List<String> sources;
    public final String keyboardLayout;

    public PeripheralDeviceDto(int id, String name, String descriptor, int vendorId, int productId,
                               boolean isExternal, boolean isEnabled, List<String> sources, String keyboardLayout) {
        this.id = id;
        this.name = name;
        this.descriptor = descriptor;
        this.vendorId = vendorId;
        this.productId = productId;
        this.isExternal = isExternal;
        this.isEnabled = isEnabled;
        // The list is kept as given, not copied.
        this.sources = sources;
        this.keyboardLayout = keyboardLayout;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(descriptor);
        dest.writeInt(vendorId);
        dest.writeInt(productId);
        // true becomes 1 and false becomes 0; the reader takes any nonzero int as true.
        dest.writeInt(isExternal ? 1 : 0);
        dest.writeInt(isEnabled ? 1 : 0);
        // writeStringList writes the element count, then each string.
        dest.writeStringList(sources);
        dest.writeString(keyboardLayout);
    }

    public static final Creator<PeripheralDeviceDto> CREATOR = new Creator<PeripheralDeviceDto>() {
        @Override
        public PeripheralDeviceDto createFromParcel(Parcel in) {
            int id = in.readInt();
            String name = in.readString();
            String descriptor = in.readString();
            int vendorId = in.readInt();
            int productId = in.readInt();
            boolean isExternal = in.readInt() != 0;
            boolean isEnabled = in.readInt() != 0;
            // A new list is made here and filled by readStringList, so sources is a fresh
            // ArrayList owned by the new object.
            List<String> sources = new ArrayList<>();
            in.readStringList(sources);
            // keyboardLayout is read inside the argument list, after all the earlier locals, so it
            // is still the last field read, matching writeToParcel.
            return new PeripheralDeviceDto(id, name, descriptor, vendorId, productId, isExternal,
                    isEnabled, sources, in.readString());
        }

        @Override
        public PeripheralDeviceDto[] newArray(int size) {
            return new PeripheralDeviceDto[size];
        }
    };
}
