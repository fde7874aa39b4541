package settings;

import collections.EmptyList;

import intrinsics.StringEquality;

import java.util.List;

public final class VkPhotoSourceSettings {

    public final List<Integer> pickedAlbums;

    public VkPhotoSourceSettings(List<Integer> pickedAlbums) {
        this.pickedAlbums = pickedAlbums;
    }

    /**
     * The flag is ignored, and the result always holds the shared empty list.
     */
    public VkPhotoSourceSettings(int defaultFlag) {
        this(EmptyList.INSTANCE);
    }

    public VkPhotoSourceSettings() {
        this(0);
    }

    public final boolean equals(Object other) {
        // Equality compares the album lists by content and order.
        return this == other || other instanceof VkPhotoSourceSettings && StringEquality.areEqual(this.pickedAlbums, ((VkPhotoSourceSettings) other).pickedAlbums);
    }

    public final int hashCode() {
        // The list must be non-null, or hashing throws.
        return this.pickedAlbums.hashCode();
    }

    public final String toString() {
        return "VkPhotoSourceSettings(pickedAlbums=" + this.pickedAlbums + ')';
    }
}
