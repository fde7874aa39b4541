/*
 * Immutable value holding the selected screen-saver source and the settings of the video,
 * photo-album and stream sources. The four-argument constructor takes a bit mask whose set bits
 * replace arguments with defaults, and the shorter constructors pass fixed masks into it. equals
 * and hashCode cover the same four fields, so instances act as data values.
 */
package settings;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenSaverSourceSettings {

    public final ScreenSaverSource selectedSource;
    public final VideoSourceSettings videoSource;
    public final VkPhotoSourceSettings vkPhotoSource;
    public final StreamVideoSourceSettings streamVideoSource;

    public ScreenSaverSourceSettings() {
        // 15 sets bits 1, 2, 4 and 8, giving the first ScreenSaverSource constant, empty video and
        // album lists, and a stream source with an empty playlist URL.
        this(null, null, null, 15);
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ScreenSaverSourceSettings)) return false;
        ScreenSaverSourceSettings that = (ScreenSaverSourceSettings) other;
        // Enum constants are singletons, so a reference comparison is enough.
        if (this.selectedSource != that.selectedSource) return false;
        // Intrinsics.areEqual treats two nulls as equal and otherwise delegates to equals.
        if (!Intrinsics.areEqual(this.videoSource, that.videoSource)) return false;
        if (!Intrinsics.areEqual(this.vkPhotoSource, that.vkPhotoSource)) return false;
        if (!Intrinsics.areEqual(this.streamVideoSource, that.streamVideoSource)) return false;
        return true;
    }

    public final int hashCode() {
        // The stream source is null when bit 8 is clear, and then hashes as 0.
        return ((this.vkPhotoSource.hashCode() + ((this.videoSource.hashCode() + (this.selectedSource.ordinal() * 31)) * 31)) * 31) + (this.streamVideoSource == null ? 0 : this.streamVideoSource.hashCode());
    }

    public final String toString() {
        // The labels differ from the field names, so anything reading this text sees
        // selectedScreenSaverSource and the SourceSettings keys.
        return "ScreenSaverSourceSettings(selectedScreenSaverSource=" + this.selectedSource + ", videoSourceSettings=" + this.videoSource + ", vkPhotoSourceSettings=" + this.vkPhotoSource + ", streamVideoSourceSettings=" + this.streamVideoSource + ')';
    }

    // Each set bit of defaultFlag replaces the matching argument with its default value.
    public ScreenSaverSourceSettings(ScreenSaverSource selectedSource, VideoSourceSettings videoSource, VkPhotoSourceSettings vkPhotoSource, int defaultFlag) {
        VideoSourceSettings videoSource1;
        VkPhotoSourceSettings vkPhotoSource1;
        StreamVideoSourceSettings streamVideoSource1;

        // The 0 passed on is not read by these constructors, which always build an empty list.
        if ((defaultFlag & 2) != 0) {
            videoSource1 = new VideoSourceSettings(0);
        } else {
            videoSource1 = videoSource;
        }
        if ((defaultFlag & 4) != 0) {
            vkPhotoSource1 = new VkPhotoSourceSettings(0);
        } else {
            vkPhotoSource1 = vkPhotoSource;
        }
        // No stream argument exists, so this branch is the only way the field gets a value; every
        // other constructor here sets bit 8.
        if ((defaultFlag & 8) != 0) {
            streamVideoSource1 = new StreamVideoSourceSettings(0);
        } else {
            streamVideoSource1 = null;
        }

        ScreenSaverSource selectedSource1;
        // Bit 1 forces the selected source to the first one.
        if ((defaultFlag & 1) != 0) {
            selectedSource1 = ScreenSaverSource.values()[0];
        } else {
            selectedSource1 = selectedSource;
        }
        this.selectedSource = selectedSource1;
        this.videoSource = videoSource1;
        this.vkPhotoSource = vkPhotoSource1;
        this.streamVideoSource = streamVideoSource1;
    }

    /** The stream source takes its default (bit 8). */
    public ScreenSaverSourceSettings(ScreenSaverSource selectedSource, VideoSourceSettings videoSource, VkPhotoSourceSettings vkPhotoSource) {
        // Flag 8 leaves the given selection and lists exactly as passed.
        this(selectedSource, videoSource, vkPhotoSource, 8);
    }

    /** Every source takes its default (bits 2, 4 and 8). */
    public ScreenSaverSourceSettings(ScreenSaverSource selectedSource) {
        // The null list arguments are discarded because bits 2 and 4 replace them before anything
        // is stored.
        this(selectedSource, null, null, 14);
    }
}
