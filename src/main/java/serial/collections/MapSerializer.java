/*
 * Serializes HashMap or LinkedHashMap values from a key serializer and a value serializer, with
 * linked choosing the map type. The overrides supply builder and iteration hooks. Builders are
 * created empty or copied from an existing map, and a finished builder is returned as the result.
 * iterator and collectionSize expose an existing map's entries and count.
 */
package serial.collections;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;

/** High-level serializer for map-like types. */
@SuppressWarnings("unchecked")
public final class MapSerializer extends MapLikeSerializer {

    public final MapClassDescriptor descriptor;
    /**
     * 0 selects HashMap for builders and any other value selects LinkedHashMap; the constructor
     * passes 1 to the descriptor only when linked is 1.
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
    public final int flatSize(Object builder) {
        switch (linked) {
            case 0:
                // Each entry counts twice, once for the key and once for the value, so 3 entries
                // give 6.
                return ((HashMap) builder).size() * 2;
            default:
                return ((LinkedHashMap) builder).size() * 2;
        }
    }

    @Override
    public final Iterator iterator(Object map) {
        // Both branches iterate Map.Entry objects from entrySet, in the map's own order.
        switch (linked) {
            case 0:
                return entryIterator((Map) map);
            default:
                return entryIterator((Map) map);
        }
    }

    @Override
    public final int collectionSize(Object map) {
        switch (linked) {
            case 0:
                return ((Map) map).size();
            default:
                return ((Map) map).size();
        }
    }

    @Override
    public final Object toBuilder(Object map) {
        switch (linked) {
            case 0:
                return new HashMap((HashMap) map);
            default:
                return new LinkedHashMap((LinkedHashMap) map);
        }
    }

    @Override
    public final Object toResult(Object builder) {
        switch (linked) {
            case 0:
                return (HashMap) builder;
            default:
                return (LinkedHashMap) builder;
        }
    }

    public final Iterator entryIterator(Map map) {
        switch (linked) {
            case 0:
                return map.entrySet().iterator();
            default:
                return map.entrySet().iterator();
        }
    }
}
