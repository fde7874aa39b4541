/*
 * Holds a playlist URL for the stream source; every constructor shown sets it to an empty string,
 * and equality and hashing follow that URL alone.
 */
package settings;

import analytics.AnalyticsUtils;

import kotlin.jvm.internal.Intrinsics;

public final class StreamVideoSourceSettings {

    public final String playlistUrl;

    /**
     * The int is not read, so the result is the same for any value.
     */
    public StreamVideoSourceSettings(int defaultFlag) {
        this.playlistUrl = "";
    }

    public StreamVideoSourceSettings() {
        this(0);
    }

    public final boolean equals(Object other) {
        return this == other || other instanceof StreamVideoSourceSettings && Intrinsics.areEqual(this.playlistUrl, ((StreamVideoSourceSettings) other).playlistUrl);
    }


    public final int hashCode() {
        return this.playlistUrl.hashCode();
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("StreamVideoSourceSettings(playlistUrl=");
        return AnalyticsUtils.appendAndBuild(sb, this.playlistUrl, ')');
    }
}
