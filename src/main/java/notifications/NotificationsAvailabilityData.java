package notifications;

/**
 * Whether notifications can be shown, read through the notification manager facade. No caller uses
 * a member of it yet.
 */
public final class NotificationsAvailabilityData {
    /**
     * Only stored; no member here reads it.
     */
    public final NotificationManagerFacade facade;

    public NotificationsAvailabilityData(NotificationManagerFacade facade) {
        this.facade = facade;
    }
}
