/*
 * Wraps the list of picked album numbers for the photo screen-saver source. equals and hashCode
 * follow that list, so two instances are equal only when they hold the same albums in the same
 * order.
 */
package settings;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class VkPhotoSourceSettings {

    public final List<Integer> pickedAlbums;

    public VkPhotoSourceSettings(List<Integer> pickedAlbums) {
        // The reference is stored as given, with no copy made.
        this.pickedAlbums = pickedAlbums;
    }

    public VkPhotoSourceSettings(int defaultFlag) {
        // The int argument is ignored, so any value gives an empty album list.
        this(CollectionsKt.emptyList());
    }

    public VkPhotoSourceSettings() {
        this(0);
    }

    public final boolean equals(Object other) {
        return this == other || other instanceof VkPhotoSourceSettings && Intrinsics.areEqual(this.pickedAlbums, ((VkPhotoSourceSettings) other).pickedAlbums);
    }

    public final int hashCode() {
        return this.pickedAlbums.hashCode();
    }

    public final String toString() {
        return "VkPhotoSourceSettings(pickedAlbums=" + this.pickedAlbums + ')';
    }
}
