package sensor;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Keeps the last device orientation reported by the sensor, in degrees
 * (OrientationEventListener.ORIENTATION_UNKNOWN until one arrives).
 */
public final class OrientationListener extends OrientationEventListener {
    /**
     * volatile so that a reader on another thread sees the value the sensor callback wrote last.
     */
    public volatile int orientation = ORIENTATION_UNKNOWN;

    public OrientationListener(Context context) {
        super(context);
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        // Degrees from 0 to 359, or ORIENTATION_UNKNOWN when the device is near flat.
        this.orientation = orientation;
    }
}
