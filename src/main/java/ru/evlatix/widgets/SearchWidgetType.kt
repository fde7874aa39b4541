package ru.evlatix.widgets

import kotlinx.serialization.Serializable

/** The kind of search widget a sub-category shows, kept as the name the data gives. */
@Serializable
@JvmInline
value class SearchWidgetType(val name: String)
