/*
 * Serializable set of three title alignments: start, center and end.
 */
package ru.evlatix.widgets

import kotlinx.serialization.Serializable

@Serializable
enum class TitleAlignment {
    START,
    CENTER,
    END
}
