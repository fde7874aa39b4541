package gesture;

/**
 * Each constant carries a fixed integer code that is independent of its declaration order.
 */
public enum Gesture {
    WAVE_LEFT(0), WAVE_TOP(1), WAVE_RIGHT(2), WAVE_BOTTOM(3), PALM(4),
    VICTORY(5), FINGER_TO_LIPS(6), LIKE(7), DISLIKE(8),
    ROTATE_CLOCKWISE(9), ROTATE_COUNTERCLOCKWISE(10),
    // Named by the web page's controller (togglePlay / toggleIsFavorite); no service code is known.
    DOUBLE_PRESS(11), HOLD(12), RELEASE(13);

    public final int code;

    Gesture(int code) {
        this.code = code;
    }
}
