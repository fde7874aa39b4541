/*
 * Holds the content of one notification, from type, icon, background and sound to title, text,
 * deeplink and buttons, plus delivery fields such as mailing id and name, category, app id and a
 * skip timeout. Both constructors set every field to null except type, which starts as
 * NotificationType.Default, and buttons, which starts as an empty list. equals, hashCode and
 * toString each walk all seventeen fields in the same order, so a change to any field affects all
 * three.
 */
package notification;

import analytics.AnalyticsUtils;

import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.List;

import ru.evlatix.services.notification.v2.entities.NotificationBackground;
import ru.evlatix.services.notification.v2.entities.NotificationButton;
import ru.evlatix.services.notification.v2.entities.NotificationImage;
import ru.evlatix.services.notification.v2.entities.NotificationType;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationBuilder {
    /**
     * Only background, icon, title and type are non-final and can be reassigned; the other fields
     * keep their constructor values, though the buttons list itself can still be filled.
     */
    public NotificationBackground background;
    public final List<NotificationButton> buttons;
    public final String category;
    public final String defaultButton;
    public final String deeplink;
    public final String externalUid;
    public NotificationImage icon;
    public final String appId;
    public final String mailingId;
    public final String mailingName;
    public final Boolean mustSave;
    public final RemoteViews remoteView;
    public final String sound;
    public final Long skipTimeout;
    public String title;
    public NotificationType type;
    public final String text;

    public NotificationBuilder() {
        this(null);
    }

    /**
     * Compares fields with Intrinsics.areEqual, which is null-safe: two nulls match, and otherwise
     * the field's own equals decides.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Also rejects null, since instanceof is false for it.
        if (!(obj instanceof NotificationBuilder)) {
            return false;
        }
        NotificationBuilder other = (NotificationBuilder) obj;
        // The && chain stops at the first field that differs, so field order affects only how much
        // work is done.
        return Intrinsics.areEqual(this.type, other.type) && Intrinsics.areEqual(this.icon, other.icon) && Intrinsics.areEqual(this.background, other.background) && Intrinsics.areEqual(this.sound, other.sound) && Intrinsics.areEqual(this.title, other.title) && Intrinsics.areEqual(this.text, other.text) && Intrinsics.areEqual(this.deeplink, other.deeplink) && Intrinsics.areEqual(this.buttons, other.buttons) && Intrinsics.areEqual(this.mustSave, other.mustSave) && Intrinsics.areEqual(this.remoteView, other.remoteView) && Intrinsics.areEqual(this.defaultButton, other.defaultButton) && Intrinsics.areEqual(this.skipTimeout, other.skipTimeout) && Intrinsics.areEqual(this.externalUid, other.externalUid) && Intrinsics.areEqual(this.appId, other.appId) && Intrinsics.areEqual(this.category, other.category) && Intrinsics.areEqual(this.mailingId, other.mailingId) && Intrinsics.areEqual(this.mailingName, other.mailingName);
    }

    @Override
    public final int hashCode() {
        // type is dereferenced without a null check, so it must be non-null here; the nullable
        // fields below hash to 0 when null.
        int typeHash = this.type.hashCode() * 31;
        NotificationImage icon = this.icon;
        int iconHash = (typeHash + (icon == null ? 0 : icon.hashCode())) * 31;
        NotificationBackground background = this.background;
        int backgroundHash = (iconHash + (background == null ? 0 : background.hashCode())) * 31;
        String sound = this.sound;
        int soundHash = (backgroundHash + (sound == null ? 0 : sound.hashCode())) * 31;
        String title = this.title;
        int titleHash = (soundHash + (title == null ? 0 : title.hashCode())) * 31;
        String text = this.text;
        int textHash = (titleHash + (text == null ? 0 : text.hashCode())) * 31;
        String deeplink = this.deeplink;
        int deeplinkHash = (textHash + (deeplink == null ? 0 : deeplink.hashCode())) * 31;
        // buttons is hashed directly because it is final and always set; an empty list contributes
        // 1, per the List hash contract.
        int buttonsHash = (deeplinkHash + this.buttons.hashCode()) * 31;
        Boolean mustSave = this.mustSave;
        int mustSaveHash = (buttonsHash + (mustSave == null ? 0 : mustSave.hashCode())) * 31;
        RemoteViews remoteView = this.remoteView;
        int remoteViewHash = (mustSaveHash + (remoteView == null ? 0 : remoteView.hashCode())) * 31;
        String defaultButton = this.defaultButton;
        int defaultButtonHash = (remoteViewHash + (defaultButton == null ? 0 : defaultButton.hashCode())) * 31;
        Long skipTimeout = this.skipTimeout;
        int skipTimeoutHash = (defaultButtonHash + (skipTimeout == null ? 0 : skipTimeout.hashCode())) * 31;
        String externalUid = this.externalUid;
        int externalUidHash = (skipTimeoutHash + (externalUid == null ? 0 : externalUid.hashCode())) * 31;
        String appId = this.appId;
        int appIdHash = (externalUidHash + (appId == null ? 0 : appId.hashCode())) * 31;
        String category = this.category;
        int categoryHash = (appIdHash + (category == null ? 0 : category.hashCode())) * 31;
        String mailingId = this.mailingId;
        int mailingIdHash = (categoryHash + (mailingId == null ? 0 : mailingId.hashCode())) * 31;
        String mailingName = this.mailingName;
        // Each step is (previous + field hash) * 31 in wrapping int arithmetic. With every
        // nullable field null and buttons empty, the result is type.hashCode() * 31^16 + 31^9.
        return mailingIdHash + (mailingName != null ? mailingName.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The prefix text is a fixed literal and is not derived from the class name.
        StringBuilder builder = new StringBuilder("StarNotificationBuilder(type=");
        builder.append(this.type);
        builder.append(", icon=");
        builder.append(this.icon);
        builder.append(", background=");
        builder.append(this.background);
        builder.append(", sound=");
        builder.append(this.sound);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", text=");
        builder.append(this.text);
        builder.append(", deeplink=");
        builder.append(this.deeplink);
        builder.append(", buttons=");
        builder.append(this.buttons);
        builder.append(", mustSave=");
        builder.append(this.mustSave);
        builder.append(", remoteView=");
        builder.append(this.remoteView);
        builder.append(", defaultButton=");
        builder.append(this.defaultButton);
        builder.append(", skipTimeout=");
        builder.append(this.skipTimeout);
        builder.append(", externalUid=");
        builder.append(this.externalUid);
        builder.append(", appId=");
        builder.append(this.appId);
        builder.append(", category=");
        builder.append(this.category);
        builder.append(", mailingId=");
        builder.append(this.mailingId);
        builder.append(", mailingName=");
        // Null fields print as the text null, as StringBuilder.append(Object) does for any null.
        return AnalyticsUtils.appendAndBuild(builder, this.mailingName, ')');
    }

    public NotificationBuilder(Object obj) {
        // type starts as the Default singleton rather than null, which hashCode needs.
        this.type = NotificationType.Default.INSTANCE;
        this.icon = null;
        this.background = null;
        this.sound = null;
        this.title = null;
        this.text = null;
        this.deeplink = null;
        // A fresh empty ArrayList for each instance, so two builders never share a button list.
        this.buttons = new ArrayList<>();
        this.mustSave = null;
        this.remoteView = null;
        this.defaultButton = null;
        this.skipTimeout = null;
        this.externalUid = null;
        this.appId = null;
        this.category = null;
        this.mailingId = null;
        this.mailingName = null;
    }
}
