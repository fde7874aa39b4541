/*
 * Combines action types and feature flags into one startup configuration, with a hand-written
 * serializer and a DEFAULT instance built from both parts' no-argument constructors. Each part is
 * delegated to its own serializer. Both elements must be present when decoding, even though every
 * FeaturesModel field has a default.
 */
package ru.evlatix.music.domain

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = WebViewStartupConfigModel.WebViewStartupConfigModelSerializer::class)
data class WebViewStartupConfigModel(
    @JvmField
    val actionTypes: ActionTypesModel,
    @JvmField
    val features: FeaturesModel
) {
    object WebViewStartupConfigModelSerializer : KSerializer<WebViewStartupConfigModel> {
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ru.evlatix.music.domain.WebViewStartupConfigModel") {
            // Nested descriptors come from the same serializers used in deserialize and serialize,
            // so the declared schema matches the nested formats actually read and written.
            element("actionTypes", ActionTypesModel.serializer().descriptor)
            element("features", FeaturesModel.FeaturesModelSerializer.descriptor)
        }

        @OptIn(InternalSerializationApi::class)
        override fun deserialize(decoder: Decoder): WebViewStartupConfigModel = decoder.decodeStructure(descriptor) {
            // Биты уже прочитанных полей
            var seen = 0
            // actionTypes sets bit 1 and features sets bit 2. A repeated element overwrites the
            // earlier value.
            var actionTypes: ActionTypesModel? = null
            var features: FeaturesModel? = null

            loop@while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        actionTypes = decodeSerializableElement(
                            descriptor,
                            0,
                            ActionTypesModel.serializer()
                        )
                        seen = seen or 1
                    }

                    1 -> {
                        features = decodeSerializableElement(
                            descriptor,
                            1,
                            FeaturesModel.FeaturesModelSerializer
                        )
                        seen = seen or 2
                    }

                    CompositeDecoder.DECODE_DONE -> break@loop
                    else -> throw UnknownFieldException(index)
                }
            }
            // For example, input containing only actionTypes leaves seen = 1 and throws for
            // features. An empty features object is enough, since FeaturesModelSerializer then
            // fills every field with its default.
            if (seen and 3 != 3) {
                throwMissingFieldException(seen, 3, descriptor)
            }
            WebViewStartupConfigModel(
                actionTypes!!,
                features!!
            )
        }

        /**
         * Both elements are always written. Inside features, FeaturesModelSerializer may still
         * omit individual fields that hold their default values.
         */
        override fun serialize(encoder: Encoder, value: WebViewStartupConfigModel) = encoder.encodeStructure(descriptor) {
            encodeSerializableElement(descriptor, 0, ActionTypesModel.serializer(), value.actionTypes)
            encodeSerializableElement(descriptor, 1, FeaturesModel.FeaturesModelSerializer, value.features)
        }
    }

    companion object {
        @JvmField
        val DEFAULT = WebViewStartupConfigModel(
            ActionTypesModel(),
            FeaturesModel()
        )

    }
}
