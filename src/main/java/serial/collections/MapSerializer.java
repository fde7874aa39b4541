package serial.collections;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;

/** High-level serializer for map-like types. */
@SuppressWarnings("unchecked")
public final class MapSerializer extends AbstractMapSerializer {

    public final MapClassDescriptor descriptor;
    /**
     * Mode flag. 0 builds a HashMap; any other value builds a LinkedHashMap, which keeps decoded
     * entries in insertion order.
     */
    public final int linked;

    public MapSerializer(KSerializer keySerializer, KSerializer valueSerializer, int linked) {
        super(keySerializer, valueSerializer);
        this.linked = linked;
        this.descriptor = new MapClassDescriptor(
            keySerializer.getDescriptor(),
            valueSerializer.getDescriptor(),
            linked == 1 ? 1 : 0);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public final Object createBuilder() {
        switch (linked) {
            case 0:
                return new HashMap();
            default:
                return new LinkedHashMap();
        }
    }

    @Override
    public final int flatSize(Object $this$flatSize) {
        switch (linked) {
            case 0:
                // Keys and values are counted separately, so a map of 3 entries gives 6. The cast
                // requires the object to match the mode.
                return ((HashMap) $this$flatSize).size() * 2;
            default:
                return ((LinkedHashMap) $this$flatSize).size() * 2;
        }
    }

    @Override
    public final Iterator iterator(Object $this$iterator) {
        switch (linked) {
            case 0:
                // Both modes iterate the entry set, so each element is a Map.Entry.
                return entryIterator((Map) $this$iterator);
            default:
                return entryIterator((Map) $this$iterator);
        }
    }

    @Override
    public final int collectionSize(Object $this$collectionSize) {
        switch (linked) {
            case 0:
                return ((Map) $this$collectionSize).size();
            default:
                return ((Map) $this$collectionSize).size();
        }
    }

    @Override
    public final Object toBuilder(Object $this$toBuilder) {
        switch (linked) {
            case 0:
                // Copies into a fresh map, so decoding into the builder never changes the caller's
                // map. In mode 0 the argument must be a HashMap.
                return new HashMap((HashMap) $this$toBuilder);
            default:
                return new LinkedHashMap((LinkedHashMap) $this$toBuilder);
        }
    }

    @Override
    public final Object toResult(Object $this$toResult) {
        switch (linked) {
            case 0:
                // The builder itself is the result; no copy is made.
                return (HashMap) $this$toResult;
            default:
                return (LinkedHashMap) $this$toResult;
        }
    }

    public final Iterator entryIterator(Map $this$entryIterator) {
        switch (linked) {
            case 0:
                return $this$entryIterator.entrySet().iterator();
            default:
                return $this$entryIterator.entrySet().iterator();
        }
    }
}
