package property;

import kotlin.reflect.KProperty;

public abstract class ValueHolder<V> {

    public void onBeforeSet() {}

    public ValueHolder(V value) {
        this.value = value;
    }

    public V value;

    /**
     * onBeforeSet runs before the write, so overrides still see the old value. The cast is
     * unchecked.
     */
    public final void assign(Object newValue, KProperty<?> property) {
        this.onBeforeSet();
        this.value = (V) newValue;
    }
}
