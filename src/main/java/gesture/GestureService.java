/*
 * Closeable gesture source to which listeners are added and from which they are removed, each
 * listener receiving a Gesture per event.
 */
package gesture;

public interface GestureService
        extends AutoCloseable {

    interface ActionCallback {
        void onDone();
    }

    interface GestureListener {
        void onGesture(Gesture gesture);
    }

    void addListener(GestureListener listener);

    void removeListener(GestureListener listener);


}
