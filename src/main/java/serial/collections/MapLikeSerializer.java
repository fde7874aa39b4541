/*
 * Raw-typed base for map serializers, written against kotlinx-serialization's public API.
 * serialize walks the subclass's Map.Entry iterator and writes each key and value at consecutive
 * indices. deserialize fills the Map from createBuilder one key/value pair at a time through
 * readEntry, then hands it to toResult. The getDescriptor result is used for every element, and
 * subclasses choose the concrete map types.
 */
package serial.collections;

import java.util.Iterator;
import java.util.Map;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Serializes a map as key, value, key, value... and decodes it into a builder map that is then
 * turned into the result (kotlinx-serialization's MapLikeSerializer, which is sealed).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class MapLikeSerializer implements KSerializer {
    public final KSerializer keySerializer;
    public final KSerializer valueSerializer;

    public MapLikeSerializer(KSerializer keySerializer, KSerializer valueSerializer) {
        this.keySerializer = keySerializer;
        this.valueSerializer = valueSerializer;
    }

    @Override
    public abstract SerialDescriptor getDescriptor();

    public abstract Object createBuilder();

    /** Number of decoded elements the builder already holds: two per entry. */
    public abstract int flatSize(Object builder);

    /** Iterator over the map's Map.Entry items. */
    public abstract Iterator iterator(Object collection);

    public abstract int collectionSize(Object collection);

    public abstract Object toBuilder(Object collection);

    public abstract Object toResult(Object builder);

    @Override
    public void serialize(Encoder encoder, Object value) {
        SerialDescriptor descriptor = getDescriptor();
        // The size given to the encoder counts entries, while element indices count keys and
        // values, so 2 entries use indices 0 to 3.
        CompositeEncoder composite = encoder.beginCollection(descriptor, collectionSize(value));
        Iterator iterator = iterator(value);
        int index = 0;
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // With entries a=1 and b=2, this writes a at 0, 1 at 1, b at 2 and 2 at 3.
            composite.encodeSerializableElement(descriptor, index++, keySerializer, entry.getKey());
            composite.encodeSerializableElement(descriptor, index++, valueSerializer, entry.getValue());
        }
        composite.endStructure(descriptor);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor = getDescriptor();
        // createBuilder must return a Map, or this cast throws ClassCastException.
        Map builder = (Map) createBuilder();
        int startIndex = flatSize(builder);
        CompositeDecoder composite = decoder.beginStructure(descriptor);
        if (composite.decodeSequentially()) {
            int size = composite.decodeCollectionSize(descriptor);
            // size counts entries, so the key index steps by 2: size 2 from index 0 reads keys at
            // 0 and 2 and values at 1 and 3.
            for (int index = startIndex; index < startIndex + size * 2; index += 2) {
                readEntry(composite, descriptor, index, builder, false);
            }
        } else {
            while (true) {
                int index = composite.decodeElementIndex(descriptor);
                if (index == CompositeDecoder.DECODE_DONE) break;
                // The index the decoder returns belongs to the key; readEntry then expects the
                // value right after it.
                readEntry(composite, descriptor, startIndex + index, builder, true);
            }
        }
        composite.endStructure(descriptor);
        return toResult(builder);
    }

    private void readEntry(CompositeDecoder composite, SerialDescriptor descriptor, int index, Map builder, boolean checkIndex) {
        // null means there is no previous value to merge into.
        Object key = composite.decodeSerializableElement(descriptor, index, keySerializer, null);
        int valueIndex = index + 1;
        if (checkIndex) {
            valueIndex = composite.decodeElementIndex(descriptor);
            // With checkIndex, a key at index 4 requires the decoder to name 5 next; any other
            // index stops decoding with IllegalArgumentException.
            if (valueIndex != index + 1) {
                throw new IllegalArgumentException("Value must follow key in a map, index for key: " + index + ", returned index for value: " + valueIndex);
            }
        }
        // A key already present gets the newly decoded value, by Map.put.
        builder.put(key, composite.decodeSerializableElement(descriptor, valueIndex, valueSerializer, null));
    }
}
