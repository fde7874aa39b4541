package app.activity;

import kotlinx.coroutines.flow.Flow;

public interface ActivityController {

    void start();

    void stop();

    Flow<ActivityEvent> events();

    /**
     * STOP for the page's web view while the activity is paused.
     */
    void onWVContainerPaused();

    /**
     * Watches the config's HDMI flag and the HDMI state while the activity is resumed.
     */
    void onWVContainerResumed();

    /**
     * ACTIVATE is emitted for an active state, STOP otherwise.
     */
    public static enum ActivityEvent {
        ACTIVATE,
        STOP,
    }
}
