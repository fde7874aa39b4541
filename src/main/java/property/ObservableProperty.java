/*
 * Holds a value that setValue replaces after calling the onBeforeSet hook, which is empty unless a
 * subclass overrides it; the cast to V is unchecked.
 */
package property;

import kotlin.reflect.KProperty;

public abstract class ObservableProperty<V> {

    public void onBeforeSet() {}

    public ObservableProperty(V value) {
        this.value = value;
    }

    public V value;

    public final void setValue(Object newValue, KProperty<?> property) {
        this.onBeforeSet();
        this.value = (V) newValue;
    }
}
