/*
 * Hand-written SerialDescriptor for kotlin.Array, with one element slot whose descriptor serves
 * every index. Two instances are equal when their element descriptors are equal.
 */
package serial.collections

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind

/**
 * Descriptor of kotlin.Array: a list whose elements all have elementDescriptor and are named by
 * their index (kotlinx-serialization's ArrayClassDesc, which is Kotlin-internal).
 */
@OptIn(kotlinx.serialization.SealedSerializationApi::class)
class ArrayClassDesc(val elementDescriptor: SerialDescriptor) : SerialDescriptor {
    override val serialName: String get() = "kotlin.Array"
    override val kind: SerialKind get() = StructureKind.LIST
    /**
     * One slot stands for all elements, whatever the array's length; getElementDescriptor ignores
     * the index.
     */
    override val elementsCount: Int get() = 1

    override fun getElementName(index: Int): String = index.toString()

    /**
     * Element names are decimal indices: "3" gives 3, while "x" throws IllegalArgumentException.
     */
    override fun getElementIndex(name: String): Int =
        name.toIntOrNull() ?: throw IllegalArgumentException("$name is not a valid list index")

    override fun isElementOptional(index: Int): Boolean = false

    override fun getElementAnnotations(index: Int): List<Annotation> = emptyList()

    override fun getElementDescriptor(index: Int): SerialDescriptor = elementDescriptor

    override fun equals(other: Any?): Boolean =
        other is ArrayClassDesc && elementDescriptor == other.elementDescriptor

    /**
     * Combines the element descriptor's hash with the fixed serial name's hash as 31 * element +
     * name.
     */
    override fun hashCode(): Int = elementDescriptor.hashCode() * 31 + serialName.hashCode()

    override fun toString(): String = "$serialName($elementDescriptor)"
}
