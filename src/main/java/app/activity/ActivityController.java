package app.activity;

import kotlinx.coroutines.flow.f_2;

public interface ActivityController {

    void start();

    void stop();

    f_2<ActivityEvent> events();

    /**
     * ACTIVATE is emitted for an active state, STOP otherwise.
     */
    public static enum ActivityEvent {
        ACTIVATE,
        STOP,
    }
}
