/*
 * Wraps the list of picked video strings for the screen-saver video source, with equality and
 * hashing delegated to that list.
 */
package settings;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class VideoSourceSettings {

    public final List<String> pickedVideos;

    public VideoSourceSettings(List<String> pickedVideos) {
        // The list reference is kept as given, so later changes to a mutable list show up here and
        // in hashCode.
        this.pickedVideos = pickedVideos;
    }

    public VideoSourceSettings(int defaultFlag) {
        // The int is not read, so the result always holds an empty list.
        this(CollectionsKt.emptyList());
    }

    public VideoSourceSettings() {
        this(0);
    }

    public final boolean equals(Object other) {
        return this == other || other instanceof VideoSourceSettings && Intrinsics.areEqual(this.pickedVideos, ((VideoSourceSettings) other).pickedVideos);
    }

    public final int hashCode() {
        return this.pickedVideos.hashCode();
    }

    public final String toString() {
        return "VideoSourceSettings(pickedVideos=" + this.pickedVideos + ')';
    }
}
