package serial.collections;

import serial.Serializer;

/**
 * Serializer that also has an initialize step and exposes its type arguments' serializers.
 */
public interface GeneratedSerializer<T> extends Serializer<T> {
    void initialize();

    Serializer<?>[] typeArgSerializers();
}
