/*
 * Immutable value holding one int, the unread notification count; equals, hashCode and toString
 * all depend on that single field.
 */
package notification;

public final class NotificationCenterState {
    public final int unreadNotificationCount;

    public NotificationCenterState(int unreadNotificationCount) {
        this.unreadNotificationCount = unreadNotificationCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NotificationCenterState)) {
            return false;
        }
        return this.unreadNotificationCount == ((NotificationCenterState) obj).unreadNotificationCount;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so a count of 5 hashes to 5.
        return Integer.hashCode(this.unreadNotificationCount);
    }

    @Override
    public final String toString() {
        // A count of 3 prints as NotificationCenterState(unreadNotificationCount=3).
        return new StringBuilder("NotificationCenterState(unreadNotificationCount=").append(this.unreadNotificationCount).append(')').toString();
    }
}
