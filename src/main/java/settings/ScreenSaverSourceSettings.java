package settings;

import androidx.appcompat.app.o_2;

import enums.EnumOrdinals;

import intrinsics.StringEquality;

public final class ScreenSaverSourceSettings {

    public final int selectedSource;
    public final VideoSourceSettings videoSource;
    public final VkPhotoSourceSettings vkPhotoSource;
    public final StreamVideoSourceSettings streamVideoSource;

    /**
     * Flag 15 sets all four bits, so every field takes its default value.
     */
    public ScreenSaverSourceSettings() {
        this(0, null, null, 15);
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ScreenSaverSourceSettings)) return false;
        ScreenSaverSourceSettings other1 = (ScreenSaverSourceSettings) other;
        if (this.selectedSource != other1.selectedSource) return false;
        if (!StringEquality.areEqual(this.videoSource, other1.videoSource)) return false;
        if (!StringEquality.areEqual(this.vkPhotoSource, other1.vkPhotoSource)) return false;
        if (!StringEquality.areEqual(this.streamVideoSource, other1.streamVideoSource)) return false;
        return true;
    }

    public final int hashCode() {
        // Every object field is dereferenced here, so a null source settings field throws, for
        // example the stream source when bit 8 is clear.
        return ((this.vkPhotoSource.hashCode() + ((this.videoSource.hashCode() + (EnumOrdinals.ordinal(this.selectedSource) * 31)) * 31)) * 31) + this.streamVideoSource.hashCode();
    }

    public final String toString() {
        return "ScreenSaverSourceSettings(selectedScreenSaverSource=" + o_2.g(this.selectedSource) + ", videoSourceSettings=" + this.videoSource + ", vkPhotoSourceSettings=" + this.vkPhotoSource + ", streamVideoSourceSettings=" + this.streamVideoSource + ')';
    }

    // Each set bit of defaultFlag replaces the matching argument with its default value.
    public ScreenSaverSourceSettings(int selectedSource, VideoSourceSettings videoSource, VkPhotoSourceSettings vkPhotoSource, int defaultFlag) {
        VideoSourceSettings videoSource1;
        VkPhotoSourceSettings vkPhotoSource1;
        StreamVideoSourceSettings streamVideoSource1;

        // Bit 2 replaces the video source with an empty list of picks.
        if ((defaultFlag & 2) != 0) {
            videoSource1 = new VideoSourceSettings(0);
        } else {
            videoSource1 = videoSource;
        }
        // Bit 4 replaces the photo source with an empty list of albums.
        if ((defaultFlag & 4) != 0) {
            vkPhotoSource1 = new VkPhotoSourceSettings(0);
        } else {
            vkPhotoSource1 = vkPhotoSource;
        }
        // When bit 8 is clear, the stream source is null rather than anything passed in, because
        // this constructor takes no stream argument.
        if ((defaultFlag & 8) != 0) {
            streamVideoSource1 = new StreamVideoSourceSettings(0);
        } else {
            streamVideoSource1 = null;
        }

        int selectedSource1;
        // Bit 1 forces the selected source to 1, which ordinal() later treats as an enum-like
        // value.
        if ((defaultFlag & 1) != 0) {
            selectedSource1 = 1;
        } else {
            selectedSource1 = selectedSource;
        }
        this.selectedSource = selectedSource1;
        this.videoSource = videoSource1;
        this.vkPhotoSource = vkPhotoSource1;
        this.streamVideoSource = streamVideoSource1;
    }
}
