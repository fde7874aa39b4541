/*
 * Defines a set of feature flags and strings where every field has a default, with a hand-written
 * serializer that treats all seven elements as optional. Decoding starts from the defaults and
 * overwrites only the elements present in the input. Encoding omits an element whose value equals
 * its default, unless the format asks for defaults. The companion copy lets Java callers replace
 * isChildMode, apkConfig and starOsPayload selectively by bit mask.
 */
package ru.evlatix.music.domain

import kotlinx.serialization.ExperimentalSerializationApi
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

@Serializable(with = FeaturesModel.FeaturesModelSerializer::class)
data class FeaturesModel(
    val isChildMode: Boolean = false,
    val apkConfig: String = "",
    val androidLifeCycleEvents: Boolean = true,
    val starApi: Boolean = true,
    val androidMusicLauncher: Boolean = true,
    val starOsPayload: String = "",
    val stateInRedirect: Boolean = true
) {
    object FeaturesModelSerializer : KSerializer<FeaturesModel> {
        @OptIn(ExperimentalSerializationApi::class)
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ru.evlatix.music.domain.FeaturesModel") {
            // isOptional lets each element be absent from the input, which matches the constructor
            // defaults.
            element<Boolean>("isChildMode", isOptional = true)
            element<String>("apkConfig", isOptional = true)
            element<Boolean>("androidLifeCycleEvents", isOptional = true)
            element<Boolean>("starApi", isOptional = true)
            element<Boolean>("androidMusicLauncher", isOptional = true)
            element<String>("starOsPayload", isOptional = true)
            element<Boolean>("stateInRedirect", isOptional = true)
        }

        @OptIn(ExperimentalSerializationApi::class)
        override fun deserialize(decoder: Decoder): FeaturesModel = decoder.decodeStructure(descriptor) {
            // These initial values repeat the constructor defaults and the default checks in
            // serialize. Changing a default means changing all three places, otherwise absent
            // elements would decode differently from FeaturesModel().
            var isChildMode = false
            var apkConfig = ""
            var androidLifeCycleEvents = true
            var starApi = true
            var androidMusicLauncher = true
            var starOsPayload = ""
            var stateInRedirect = true

            // No seen mask is kept because no element is required. An empty structure decodes to
            // FeaturesModel(), and a repeated element keeps the last value read.
            loop@while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> isChildMode = decodeBooleanElement(descriptor, 0)
                    1 -> apkConfig = decodeStringElement(descriptor, 1)
                    2 -> androidLifeCycleEvents = decodeBooleanElement(descriptor, 2)
                    3 -> starApi = decodeBooleanElement(descriptor, 3)
                    4 -> androidMusicLauncher = decodeBooleanElement(descriptor, 4)
                    5 -> starOsPayload = decodeStringElement(descriptor, 5)
                    6 -> stateInRedirect = decodeBooleanElement(descriptor, 6)
                    CompositeDecoder.DECODE_DONE -> break@loop
                    else -> throw UnknownFieldException(index)
                }
            }
            FeaturesModel(
                isChildMode,
                apkConfig,
                androidLifeCycleEvents,
                starApi,
                androidMusicLauncher,
                starOsPayload,
                stateInRedirect
            )
        }

        @OptIn(ExperimentalSerializationApi::class)
        override fun serialize(encoder: Encoder, value: FeaturesModel) = encoder.encodeStructure(descriptor) {
            // Each element is written when the format requests defaults through
            // shouldEncodeElementDefault, or when the value differs from its default. For example,
            // with defaults not encoded, FeaturesModel(starApi = false) writes only starApi, and
            // deserialize fills the other six from their defaults, giving an equal object.
            if (shouldEncodeElementDefault(descriptor, 0) || value.isChildMode) encodeBooleanElement(descriptor, 0, value.isChildMode)
            if (shouldEncodeElementDefault(descriptor, 1) || value.apkConfig != "") encodeStringElement(descriptor, 1, value.apkConfig)
            if (shouldEncodeElementDefault(descriptor, 2) || !value.androidLifeCycleEvents) encodeBooleanElement(descriptor, 2, value.androidLifeCycleEvents)
            if (shouldEncodeElementDefault(descriptor, 3) || !value.starApi) encodeBooleanElement(descriptor, 3, value.starApi)
            if (shouldEncodeElementDefault(descriptor, 4) || !value.androidMusicLauncher) encodeBooleanElement(descriptor, 4, value.androidMusicLauncher)
            if (shouldEncodeElementDefault(descriptor, 5) || value.starOsPayload != "") encodeStringElement(descriptor, 5, value.starOsPayload)
            if (shouldEncodeElementDefault(descriptor, 6) || !value.stateInRedirect) encodeBooleanElement(descriptor, 6, value.stateInRedirect)
        }
    }

    /**
     * androidLifeCycleEvents, starApi, androidMusicLauncher and stateInRedirect always come from
     * features, whatever the mask. When bit 1 or bit 5 is clear, the matching string argument must
     * be non-null or !! throws. With mask 34 both strings are kept from features and nulls are
     * accepted; with mask 1 only isChildMode is kept.
     */
    companion object {
        /**
         * Java form of copy with defaults: a set bit of [mask] (bit 0 isChildMode ... bit 6
         * stateInRedirect) keeps that field of [features]; the three given values fill bits 0, 1, 5.
         */
        @JvmStatic
        fun copy(features: FeaturesModel, isChildMode: Boolean, apkConfig: String?, starOsPayload: String?, mask: Int): FeaturesModel =
            features.copy(
                isChildMode = if (mask and 1 != 0) features.isChildMode else isChildMode,
                apkConfig = if (mask and 2 != 0) features.apkConfig else apkConfig!!,
                starOsPayload = if (mask and 32 != 0) features.starOsPayload else starOsPayload!!,
            )
    }
}
