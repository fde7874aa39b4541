/*
 * Hand-written map descriptor. Entries are flattened into alternating key and value positions, yet
 * it reports only two elements, because every even index shares the key descriptor and every odd
 * index shares the value descriptor. Element names are the positions as decimal strings. Two
 * instances are equal when the serial name and both descriptors match.
 */
package serial.collections;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.List;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.descriptors.StructureKind;

/**
 * Descriptor of a map: element 2k is the k-th key and element 2k+1 its value, each named by its
 * index (kotlinx-serialization's MapLikeDescriptor, which is sealed).
 */
public abstract class MapLikeDescriptor implements SerialDescriptor {
    public final String serialName;
    public final SerialDescriptor keyDescriptor;
    public final SerialDescriptor valueDescriptor;

    public MapLikeDescriptor(String serialName, SerialDescriptor keyDescriptor, SerialDescriptor valueDescriptor) {
        this.serialName = serialName;
        this.keyDescriptor = keyDescriptor;
        this.valueDescriptor = valueDescriptor;
    }

    @Override
    public String getSerialName() {
        return serialName;
    }

    @Override
    public SerialKind getKind() {
        return StructureKind.MAP.INSTANCE;
    }

    @Override
    public int getElementsCount() {
        // Two slots, key and value, describe a map of any size.
        return 2;
    }

    @Override
    public String getElementName(int index) {
        return String.valueOf(index);
    }

    @Override
    public int getElementIndex(String name) {
        try {
            // "5" maps back to index 5; a non-number such as "key" throws
            // IllegalArgumentException, not NumberFormatException.
            return Integer.parseInt(name);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(name + " is not a valid map index");
        }
    }

    @Override
    public boolean isElementOptional(int index) {
        return false;
    }

    @Override
    public List<Annotation> getElementAnnotations(int index) {
        return Collections.emptyList();
    }

    @Override
    public SerialDescriptor getElementDescriptor(int index) {
        // Parity picks the slot: index 4 gives the key descriptor, index 5 the value descriptor.
        return index % 2 == 0 ? keyDescriptor : valueDescriptor;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MapLikeDescriptor)) return false;
        MapLikeDescriptor that = (MapLikeDescriptor) other;
        return serialName.equals(that.serialName) && keyDescriptor.equals(that.keyDescriptor)
                && valueDescriptor.equals(that.valueDescriptor);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: folds the serial name, key and value hashes together with factor 31.
        return 31 * (31 * serialName.hashCode() + keyDescriptor.hashCode()) + valueDescriptor.hashCode();
    }
}
