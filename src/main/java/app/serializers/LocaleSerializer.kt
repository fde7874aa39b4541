/*
 * Encodes a Locale as its BCP 47 language tag string and parses the tag back.
 */
package app.serializers

import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** A locale as its IETF language tag ("ru-RU"). */
object LocaleSerializer : KSerializer<Locale> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("app.serializers.Locale", PrimitiveKind.STRING)

    /**
     * Tags use hyphens, e.g. Locale("ru", "RU") becomes "ru-RU"; an empty locale gives "und".
     */
    override fun serialize(encoder: Encoder, value: Locale) = encoder.encodeString(value.toLanguageTag())

    /**
     * An ill-formed tag does not throw; only its well-formed leading part is kept.
     */
    override fun deserialize(decoder: Decoder): Locale = Locale.forLanguageTag(decoder.decodeString())
}
