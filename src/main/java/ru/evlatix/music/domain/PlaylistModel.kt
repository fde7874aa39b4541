/*
 * Defines the playlist reference stored in ConfigModel.defaultPlaylist, with a hand-written
 * serializer in which both string elements are required. Decoding records each element in a
 * two-bit mask and fails unless both were read. Encoding always writes both elements in index
 * order.
 */
package ru.evlatix.music.domain

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Данные плейлиста, в который попадет приложение при запуске из ленты для показа плеера в неактивном состоянии.
 * @param playlistId Id плейлиста, в который попадет приложение при запуске из ленты.
 * @param playlistType Тип плейлиста.
 */
@Serializable(with = PlaylistModel.PlaylistModelSerializer::class)
data class PlaylistModel(
    val playlistId: String,
    val playlistType: String
) {
    object PlaylistModelSerializer : KSerializer<PlaylistModel> {
        /**
         * Element order fixes index 0 for playlistId and index 1 for playlistType, used by both
         * decode and encode. ConfigModel's descriptor embeds this descriptor for its
         * defaultPlaylist element.
         */
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ru.evlatix.music.domain.PlaylistModel") {
            element<String>("playlistId")
            element<String>("playlistType")
        }

        @OptIn(InternalSerializationApi::class)
        override fun deserialize(decoder: Decoder): PlaylistModel = decoder.decodeStructure(descriptor) {
            // Биты уже прочитанных полей
            var seen = 0
            // playlistId sets bit 1 and playlistType sets bit 2 when decoded. A repeated element
            // overwrites the earlier value.
            var playlistId: String? = null
            var playlistType: String? = null

            loop@while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        playlistId = decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        playlistType = decodeStringElement(descriptor, 1)
                        seen = seen or 2
                    }
                    CompositeDecoder.DECODE_DONE -> break@loop
                    else -> throw UnknownFieldException(index)
                }
            }
            // 3 means both bits are set. For example, input with only playlistId leaves seen = 1,
            // so the call throws and names playlistType. Once both bits are set, the !! operators
            // below cannot fail.
            if (seen and 3 != 3) {
                throwMissingFieldException(seen, 3, descriptor)
            }
            PlaylistModel(playlistId!!, playlistType!!)
        }

        override fun serialize(encoder: Encoder, value: PlaylistModel) = encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.playlistId)
            encodeStringElement(descriptor, 1, value.playlistType)
        }
    }

    companion object {
    }
}
