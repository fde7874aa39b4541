/*
 * Defines the application settings as an immutable value with a hand-written kotlinx.serialization
 * serializer that reads and writes its eleven fields under fixed names and indices. The descriptor
 * lists the elements in order 0 to 10, and serialize and deserialize both address every element by
 * that same index, so the three places must stay in step. Decoding requires every element,
 * including the nested playlist, which is handed to the playlist serializer. Encoding always
 * writes all eleven elements in index order.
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
 * Модель с настройками приложения.
 *
 * @property frontUrl URL сайта с веб версией.
 * @property mainPageEnable Обрабатывать ли пришедшую с навыка команду показа главной страницы.
 * @property voiceMainPageEnable Обрабатывать ли пришедшую с навыка команду показа голосовой главной страницы.
 * @property defaultPlaylist Id и тип плейлиста, в который приложение попадает при открытии из ленты.
 * @property mediaSessionLaunch Включена ли поддержка запуска по медиассесии.
 * @property artistPageFromButton Есть ли пункт перехода к артисту в троеточии у карточек.
 * @property artistPageFromVoice Обрабатывать ли команду перехода к артисту.
 * @property webViewDebugEnabled Включена ли отладка WebView.
 * @property jsUrlHandlerEnabled Есть ли возможность обрабатывать js url в шторке.
 * @property finishApkOnHomeButton Закрывать ли приложение по нажатию на кнопку домой.
 * @property isWVhdmiAffectEnabled Меняется ли громкость на вменяемую вместо максимальной в случае уменьшения размера
 * WebView.
 */
@Serializable(with = ConfigModel.ConfigModelSerializer::class)
data class ConfigModel(
    val frontUrl: String,
    val mainPageEnable: Boolean,
    val voiceMainPageEnable: Boolean,
    val defaultPlaylist: PlaylistModel,
    val mediaSessionLaunch: Boolean,
    val artistPageFromButton: Boolean,
    val artistPageFromVoice: Boolean,
    val webViewDebugEnabled: Boolean,
    val jsUrlHandlerEnabled: Boolean,
    val finishApkOnHomeButton: Boolean,
    val isWVhdmiAffectEnabled: Boolean
) {
    object ConfigModelSerializer : KSerializer<ConfigModel> {
        /**
         * Element names are the keys a format such as JSON reads and writes. Their position gives
         * the index used by decodeElementIndex and by the encode calls, so reordering or inserting
         * an element shifts every later index.
         */
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ru.evlatix.music.domain.ConfigModel") {
            element<String>("frontUrl")
            element<Boolean>("mainPageEnable")
            element<Boolean>("voiceMainPageEnable")
            // Reuses the playlist serializer's descriptor, so the schema of defaultPlaylist
            // matches what PlaylistModelSerializer actually reads and writes.
            element("defaultPlaylist", PlaylistModel.PlaylistModelSerializer.descriptor)
            element<Boolean>("mediaSessionLaunch")
            element<Boolean>("artistPageFromButton")
            element<Boolean>("artistPageFromVoice")
            element<Boolean>("webViewDebugEnabled")
            element<Boolean>("jsUrlHandlerEnabled")
            element<Boolean>("finishApkOnHomeButton")
            element<Boolean>("isWVhdmiAffectEnabled")
        }

        /**
         * The opt-in is needed for throwMissingFieldException, which belongs to the library's
         * internal API.
         */
        @OptIn(InternalSerializationApi::class)
        override fun deserialize(decoder: Decoder): ConfigModel = decoder.decodeStructure(descriptor) {
            // Биты уже прочитанных полей
            var seen = 0
            // Each field starts as null and becomes non-null only when its element is decoded.
            // Element i sets bit 1 shl i in seen, so index 4 sets 0x10 and index 10 sets 0x400.
            var frontUrl: String? = null
            var mainPageEnable: Boolean? = null
            var voiceMainPageEnable: Boolean? = null
            var defaultPlaylist: PlaylistModel? = null
            var mediaSessionLaunch: Boolean? = null
            var artistPageFromButton: Boolean? = null
            var artistPageFromVoice: Boolean? = null

            var webViewDebugEnabled: Boolean? = null
            var jsUrlHandlerEnabled: Boolean? = null
            var finishApkOnHomeButton: Boolean? = null
            var isWVhdmiAffectEnabled: Boolean? = null

            // Elements are read in whatever order the decoder reports them. If an element appears
            // twice, the later value overwrites the earlier one and its bit is set again.
            // DECODE_DONE ends the loop, and any index outside 0 to 10 throws.
            loop@while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        frontUrl = decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        mainPageEnable = decodeBooleanElement(descriptor, 1)
                        seen = seen or 2
                    }
                    2 -> {
                        voiceMainPageEnable = decodeBooleanElement(descriptor, 2)
                        seen = seen or 4
                    }
                    3 -> {
                        // If playlistId or playlistType is missing inside the nested object,
                        // PlaylistModelSerializer throws before bit 8 is set here.
                        defaultPlaylist = decodeSerializableElement(
                            descriptor,
                            3,
                            PlaylistModel.PlaylistModelSerializer
                        )
                        seen = seen or 8
                    }
                    4 -> {
                        mediaSessionLaunch = decodeBooleanElement(descriptor, 4)
                        seen = seen or 0x10
                    }
                    5 -> {
                        artistPageFromButton = decodeBooleanElement(descriptor, 5)
                        seen = seen or 0x20
                    }
                    6 -> {
                        artistPageFromVoice = decodeBooleanElement(descriptor, 6)
                        seen = seen or 0x40
                    }

                    7 -> {
                        webViewDebugEnabled = decodeBooleanElement(descriptor, 7)
                        seen = seen or 0x80
                    }
                    8 -> {
                        jsUrlHandlerEnabled = decodeBooleanElement(descriptor, 8)
                        seen = seen or 0x100
                    }
                    9 -> {
                        finishApkOnHomeButton = decodeBooleanElement(descriptor, 9)
                        seen = seen or 0x200
                    }
                    10 -> {
                        isWVhdmiAffectEnabled = decodeBooleanElement(descriptor, 10)
                        seen = seen or 0x400
                    }

                    CompositeDecoder.DECODE_DONE -> break@loop
                    else -> throw UnknownFieldException(index)
                }
            }
            // 0x7ff has the low eleven bits set, one per element. For example, input without
            // defaultPlaylist yields seen = 0x7f7, so bit 3 is clear and
            // throwMissingFieldException reports that element instead of returning a model.
            if (seen and 0x7ff != 0x7ff) {
                throwMissingFieldException(seen, 0x7ff, descriptor)
            }
            // This point is reached only when all eleven bits are set. Each decode call returns a
            // non-null value, so none of the !! operators below can throw.
            ConfigModel(
                frontUrl!!,
                mainPageEnable!!,
                voiceMainPageEnable!!,
                defaultPlaylist!!,
                mediaSessionLaunch!!,
                artistPageFromButton!!,
                artistPageFromVoice!!,
                webViewDebugEnabled!!,
                jsUrlHandlerEnabled!!,
                finishApkOnHomeButton!!,
                isWVhdmiAffectEnabled!!
            )
        }

        /**
         * Every element is written unconditionally, with no skipping of defaults, so the output
         * always carries all eleven keys and can be read back by deserialize without a
         * missing-field error.
         */
        override fun serialize(encoder: Encoder, value: ConfigModel) = encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.frontUrl)
            encodeBooleanElement(descriptor, 1, value.mainPageEnable)
            encodeBooleanElement(descriptor, 2, value.voiceMainPageEnable)
            encodeSerializableElement(descriptor, 3, PlaylistModel.PlaylistModelSerializer, value.defaultPlaylist)
            encodeBooleanElement(descriptor, 4, value.mediaSessionLaunch)
            encodeBooleanElement(descriptor, 5, value.artistPageFromButton)
            encodeBooleanElement(descriptor, 6, value.artistPageFromVoice)

            encodeBooleanElement(descriptor, 7, value.webViewDebugEnabled)
            encodeBooleanElement(descriptor, 8, value.jsUrlHandlerEnabled)
            encodeBooleanElement(descriptor, 9, value.finishApkOnHomeButton)
            encodeBooleanElement(descriptor, 10, value.isWVhdmiAffectEnabled)
        }
    }

    companion object {
    }
}
