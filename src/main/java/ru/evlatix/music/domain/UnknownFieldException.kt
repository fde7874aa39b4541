package ru.evlatix.music.domain

import kotlinx.serialization.SerializationException

/** Thrown by the hand-written deserializers for an element index they do not know (kotlinx's own is internal). */
class UnknownFieldException(index: Int) : SerializationException("An unknown field for index $index")
