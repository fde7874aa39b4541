/*
 * Encodes a Bitmap as one string: the image is compressed to PNG and the bytes Base64-encoded
 * without line breaks; decoding reverses both steps.
 */
package app.serializers

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.ByteArrayOutputStream
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** A bitmap as its PNG bytes in Base64. */
object BitmapSerializer : KSerializer<Bitmap> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("app.serializers.Bitmap", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Bitmap) {
        val bytes = ByteArrayOutputStream()
        // PNG is lossless, so the quality 100 is ignored and pixels survive the round trip.
        value.compress(Bitmap.CompressFormat.PNG, 100, bytes)
        encoder.encodeString(Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP))
    }

    override fun deserialize(decoder: Decoder): Bitmap {
        // NO_WRAP matches the encoder; malformed Base64 makes decode throw
        // IllegalArgumentException.
        val bytes = Base64.decode(decoder.decodeString(), Base64.NO_WRAP)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
}
