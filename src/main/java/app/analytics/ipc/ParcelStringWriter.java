/*
 * Adapts a Parcel into a map visitor that writes each entry as a key string followed by a value
 * string, in the map's iteration order.
 */
package app.analytics.ipc;

import android.os.Parcel;

import java.util.function.BiConsumer;

public final class ParcelStringWriter implements BiConsumer {

    public final Parcel parcel;

    public ParcelStringWriter(final Parcel parcel) {
        this.parcel = parcel;
    }

    @Override
    public final void accept(final Object key, final Object value) {
        final String keyText = (String) key;
        final String valueText = (String) value;
        parcel.writeString(keyText);
        parcel.writeString(valueText);
    }
}
