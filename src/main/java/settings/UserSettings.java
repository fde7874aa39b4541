/*
 * Immutable snapshot of device preferences: child mode, screen-saver timing and sources, time
 * zone, hardware toggles, lock mode and TV provider. Instances behave as values, since equals,
 * hashCode and toString each cover all twelve fields. Only the selected TV provider has a null
 * branch in hashing.
 */
package settings;

import analytics.AnalyticsUtils;

import kotlin.jvm.internal.Intrinsics;

public final class UserSettings {

    public final ScreenSaverSourceSettings screenSaverSourceSettings;
    public final Timezone timezone;
    public final boolean isChildMode;
    /**
     * This is compared and hashed as a plain int, unlike deviceLockMode.
     */
    public final int devicePositionRelatesTV;
    public final int screenSaverActivateTimeMin;
    public final boolean isNotificationSoundEnabled;
    public final boolean isIrBlasterEnabled;
    public final boolean isLedMicrophoneEnabled;
    public final boolean isHdmiCecControlEnabled;
    /**
     * The lock mode. Its hash uses the ordinal and its text the constant's name.
     */
    public final DeviceLockMode deviceLockMode;
    public final String selectedTvProvider;
    public final boolean isFlyingCarouselEnabled;

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UserSettings)) return false;
        UserSettings that = (UserSettings) other;
        // The primitive fields are checked first, so a mismatch there returns before any object
        // equals runs.
        if (this.isChildMode != that.isChildMode) return false;
        if (this.devicePositionRelatesTV != that.devicePositionRelatesTV) return false;
        if (this.screenSaverActivateTimeMin != that.screenSaverActivateTimeMin) return false;
        if (this.isNotificationSoundEnabled != that.isNotificationSoundEnabled) return false;
        if (this.isIrBlasterEnabled != that.isIrBlasterEnabled) return false;
        if (this.isLedMicrophoneEnabled != that.isLedMicrophoneEnabled) return false;
        if (this.isHdmiCecControlEnabled != that.isHdmiCecControlEnabled) return false;
        if (this.isFlyingCarouselEnabled != that.isFlyingCarouselEnabled) return false;
        // Timezone's own equals decides here, so two automatic zones match only through the shared
        // INSTANCE.
        if (!Intrinsics.areEqual(this.timezone, that.timezone)) return false;
        if (!Intrinsics.areEqual(this.screenSaverSourceSettings, that.screenSaverSourceSettings)) return false;
        // Enum constants compare by identity.
        if (this.deviceLockMode != that.deviceLockMode) return false;
        if (!Intrinsics.areEqual(this.selectedTvProvider, that.selectedTvProvider)) return false;
        return true;
    }

    public final int hashCode() {
        // Booleans count as 1 or 0, and each step adds the next field and multiplies by 31; for
        // example, child mode true and position 2 give (2 + 31) * 31 = 1023 after the second step.
        int result = (this.isChildMode ? 1 : 0) * 31;
        result = (Integer.hashCode(this.devicePositionRelatesTV) + result) * 31;
        result = (Integer.hashCode(this.screenSaverActivateTimeMin) + result) * 31;
        result = (result + (this.isNotificationSoundEnabled ? 1 : 0)) * 31;
        result = (result + (this.isIrBlasterEnabled ? 1 : 0)) * 31;
        result = (result + (this.isLedMicrophoneEnabled ? 1 : 0)) * 31;
        result = (result + (this.isHdmiCecControlEnabled ? 1 : 0)) * 31;
        result = (result + (this.isFlyingCarouselEnabled ? 1 : 0)) * 31;
        // Hashing requires timezone, screenSaverSourceSettings and deviceLockMode to be non-null,
        // since only selectedTvProvider is null-checked.
        result = (this.timezone.hashCode() + result) * 31;
        result = (this.screenSaverSourceSettings.hashCode() + result) * 31;
        // Reordering the DeviceLockMode constants changes this hash.
        result = (this.deviceLockMode.ordinal() + result) * 31;
        return result + (this.selectedTvProvider == null ? 0 : this.selectedTvProvider.hashCode());
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("UserSettings(isChildMode=");
        sb.append(this.isChildMode);
        sb.append(", devicePositionRelatesTV=");
        sb.append(this.devicePositionRelatesTV);
        sb.append(", screenSaverActivateTimeMin=");
        sb.append(this.screenSaverActivateTimeMin);
        sb.append(", isNotificationSoundEnabled=");
        sb.append(this.isNotificationSoundEnabled);
        sb.append(", isIrBlasterEnabled=");
        sb.append(this.isIrBlasterEnabled);
        sb.append(", isLedMicrophoneEnabled=");
        sb.append(this.isLedMicrophoneEnabled);
        // The label spells CEC in capitals, while the field uses Cec.
        sb.append(", isHdmiCECControlEnabled=");
        sb.append(this.isHdmiCecControlEnabled);
        sb.append(", isFlyingCarouselEnabled=");
        sb.append(this.isFlyingCarouselEnabled);
        sb.append(", timezone=");
        sb.append(this.timezone);
        sb.append(", screenSaverSourceSettings=");
        sb.append(this.screenSaverSourceSettings);
        sb.append(", deviceLockMode=");
        sb.append(this.deviceLockMode);
        sb.append(", selectedTvProvider=");

        return AnalyticsUtils.appendAndBuild(sb, this.selectedTvProvider, ')');
    }

    /**
     * The eight primitives come first, then the time zone, screen-saver settings, lock mode and
     * provider; every value is stored as given, with no check.
     */
    public UserSettings(boolean isChildMode, int devicePositionRelatesTV, int screenSaverActivateTimeMin, boolean isNotificationSoundEnabled, boolean isIrBlasterEnabled, boolean isLedMicrophoneEnabled, boolean isHdmiCecControlEnabled, boolean isFlyingCarouselEnabled, Timezone timezone, ScreenSaverSourceSettings screenSaverSourceSettings, DeviceLockMode deviceLockMode, String selectedTvProvider) {
        this.isChildMode = isChildMode;
        this.devicePositionRelatesTV = devicePositionRelatesTV;
        this.screenSaverActivateTimeMin = screenSaverActivateTimeMin;
        this.isNotificationSoundEnabled = isNotificationSoundEnabled;
        this.isIrBlasterEnabled = isIrBlasterEnabled;
        this.isLedMicrophoneEnabled = isLedMicrophoneEnabled;
        this.isHdmiCecControlEnabled = isHdmiCecControlEnabled;
        this.isFlyingCarouselEnabled = isFlyingCarouselEnabled;
        this.timezone = timezone;
        this.screenSaverSourceSettings = screenSaverSourceSettings;
        this.deviceLockMode = deviceLockMode;
        this.selectedTvProvider = selectedTvProvider;
    }
}
