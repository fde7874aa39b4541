/*
 * Serializer contract adding an initialization hook and access to type-argument serializers.
 */
package serial.collections;

import kotlinx.serialization.KSerializer;

public interface GeneratedSerializer<T> extends KSerializer<T> {
    void initialize();

    KSerializer<?>[] typeArgSerializers();
}
