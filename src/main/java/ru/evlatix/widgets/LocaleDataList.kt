/*
 * Serializable list pairing each locale with string data; java.util.Locale needs the custom
 * LocaleSerializer to be encoded.
 */
package ru.evlatix.widgets

import kotlinx.serialization.Serializable
import app.serializers.LocaleSerializer
import java.util.Locale

@Serializable
data class LocaleDataList(
    val locales: List<LocaleData> = emptyList(),
) {

    @Serializable
    data class LocaleData(
        @Serializable(with = LocaleSerializer::class)
        val locale: Locale,
        val data: String
    )
}
