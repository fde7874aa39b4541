package property;

import g3.j;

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
    public final void assign(Object newValue, j property) {
        this.onBeforeSet();
        this.value = (V) newValue;
    }
}
