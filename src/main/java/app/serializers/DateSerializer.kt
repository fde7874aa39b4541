/*
 * Encodes a Date as one long counting milliseconds since the epoch, so no time zone or format is
 * involved.
 */
package app.serializers

import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** A date as its epoch milliseconds. */
object DateSerializer : KSerializer<Date> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("app.serializers.Date", PrimitiveKind.LONG)

    /**
     * Example: the epoch itself encodes as 0, and millisecond precision is kept exactly.
     */
    override fun serialize(encoder: Encoder, value: Date) = encoder.encodeLong(value.time)

    override fun deserialize(decoder: Decoder): Date = Date(decoder.decodeLong())
}
