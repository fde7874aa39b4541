/*
 * Immutable value describing a recently used entry, built from an id, a label, a deep link, a time
 * stamp and an icon URI. The constructor fixes the other four fields: a constant package name, no
 * class name, not private and an age limit of 0. equals, hashCode and toString each cover all nine
 * fields in the same order, so two instances are equal only when every field matches.
 */
package app.recent;

import kotlin.jvm.internal.Intrinsics;

public final class RecentApp {
    public final String id;

    public final String packageName;

    public final String label;

    public final String className;

    public final String deepLink;
    public final long timeStamp;

    public final String iconUri;
    public final boolean isPrivate;
    public final int ageLimit;

    public RecentApp(
        final String id,
        final String label,
        final String deepLink,
        final long timeStamp,
        final String iconUri
    ) {
        this.id = id;
        this.packageName = "ru.evlatix.music";
        this.label = label;
        this.className = null;
        this.deepLink = deepLink;
        this.timeStamp = timeStamp;
        this.iconUri = iconUri;
        this.isPrivate = false;
        this.ageLimit = 0;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof RecentApp)) return false;
        RecentApp recentApp = (RecentApp) obj;
        if (!Intrinsics.areEqual(this.id, recentApp.id)) return false;
        if (!Intrinsics.areEqual(this.packageName, recentApp.packageName)) return false;
        if (!Intrinsics.areEqual(this.label, recentApp.label)) return false;
        if (!Intrinsics.areEqual(this.className, recentApp.className)) return false;
        if (!Intrinsics.areEqual(this.deepLink, recentApp.deepLink)) return false;
        if (this.timeStamp != recentApp.timeStamp) return false;
        if (!Intrinsics.areEqual(this.iconUri, recentApp.iconUri)) return false;
        if (this.isPrivate != recentApp.isPrivate) return false;
        return this.ageLimit == recentApp.ageLimit;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order with multiplier 31. hashCode() is called directly
        // on id, packageName, label and iconUri, so those must be non-null, while a null className
        // or deepLink counts as 0.
        int result = (((((this.id.hashCode() * 31) + this.packageName.hashCode()) * 31) + this.label.hashCode()) * 31);
        String className = this.className;
        // Long.hashCode mixes the high and low 32 bits of the time stamp, e.g. 5L hashes to 5.
        int withIcon = ((Long.hashCode(this.timeStamp) + ((((result + (className == null ? 0 : className.hashCode())) * 31) + (this.deepLink != null ? this.deepLink.hashCode() : 0)) * 31)) * 31 + this.iconUri.hashCode()) * 31;
        int privateFlag = this.isPrivate ? 1 : 0;
        // isPrivate adds 1 or 0 and ageLimit adds its own value, e.g. 0 for every instance this
        // constructor creates.
        return Integer.hashCode(this.ageLimit) + ((privateFlag + withIcon) * 31);
    }

    @Override
    public final String toString() {
        // The output looks like RecentApp(id=a, packageName=..., ..., isPrivate=false,
        // ageLimit=0).
        StringBuilder builder = new StringBuilder("RecentApp(id=");
        builder.append(this.id);
        builder.append(", packageName=");
        builder.append(this.packageName);
        builder.append(", label=");
        builder.append(this.label);
        builder.append(", className=");
        builder.append(this.className);
        builder.append(", deepLink=");
        builder.append(this.deepLink);
        builder.append(", timeStamp=");
        builder.append(this.timeStamp);
        builder.append(", iconUri=");
        builder.append(this.iconUri);
        builder.append(", isPrivate=");
        builder.append(this.isPrivate);
        builder.append(", ageLimit=");
        return builder.append(this.ageLimit).append(')').toString();
    }
}
