/*
 * Descriptor for HashMap or LinkedHashMap serialization; linked equal to 1 selects the
 * LinkedHashMap name, and any other value selects HashMap.
 */
package serial.collections;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class MapClassDescriptor extends MapLikeDescriptor {
    public MapClassDescriptor(SerialDescriptor keyDesc, SerialDescriptor valueDesc, int linked) {
        super(linked == 1 ? "kotlin.collections.LinkedHashMap" : "kotlin.collections.HashMap", keyDesc, valueDesc);
    }
}
