/*
 * Implements an immutable class descriptor from the lists gathered by a
 * ClassSerialDescriptorBuilder. Those lists are copied into arrays at construction, so each
 * per-index lookup is a direct array read. Name-to-index lookup uses a map built from the same
 * name array. Equality compares serial name, type parameters and each element's serial name and
 * kind, and hashCode is computed lazily and then cached.
 */
@file:OptIn(kotlinx.serialization.SealedSerializationApi::class)

package serial.descriptors

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import serial.collections.CachedNames

internal class SerialDescriptorImpl(
    override val serialName: String,
    override val kind: SerialKind,
    override val elementsCount: Int,
    typeParameters: List<SerialDescriptor>,
    builder: ClassSerialDescriptorBuilder
) : SerialDescriptor, CachedNames {
    override val annotations: List<Annotation> = builder.annotations

    /**
     * This set is built from the same builder list as elementNameArray, so a duplicate name
     * appears once here but twice in the array.
     */
    override val serialNames: HashSet<String> = builder.elementNames.toHashSet()
    private val elementNameArray: Array<String> = builder.elementNames.toTypedArray()
    private val elementDescriptors: Array<SerialDescriptor> = builder.elementDescriptors.toTypedArray()

    private val elementAnnotations: Array<List<Annotation>> = builder.elementAnnotations.toTypedArray()
    private val elementOptionals: BooleanArray = builder.elementOptionals.toBooleanArray()

    /**
     * Maps each name to its position; when a name repeats, associateBy keeps the later index, so
     * names [a, b, a] map a to 2.
     */
    private val elementIndices: Map<String, Int> = elementNameArray.withIndex().associateBy({ it.value }, { it.index })

    private val typeParameterDescriptors: Array<SerialDescriptor> = typeParameters.toTypedArray()

    // Computed on first use
    private val hashCode: Int by lazy { hashCodeImpl(typeParameterDescriptors) }

    // -3 is returned for names that are not elements of this descriptor
    override fun getElementIndex(name: String): Int = elementIndices[name] ?: -3

    /**
     * The index accessors read the arrays directly, so an index outside 0 until the array size
     * throws ArrayIndexOutOfBoundsException.
     */
    override fun getElementName(index: Int): String = elementNameArray[index]

    override fun getElementDescriptor(index: Int): SerialDescriptor = elementDescriptors[index]

    override fun getElementAnnotations(index: Int): List<Annotation> = elementAnnotations[index]

    override fun isElementOptional(index: Int): Boolean = elementOptionals[index]
    override val isNullable: Boolean get() = false
    override val isInline: Boolean get() = false

    /**
     * Element names, annotations and optional flags are not compared, so descriptors that differ
     * only in those are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SerialDescriptorImpl) return false
        if (serialName != other.serialName) return false
        if (!typeParameterDescriptors.contentEquals(other.typeParameterDescriptors)) return false
        if (elementsCount != other.elementsCount) return false
        for (index in 0 until elementsCount) {
            if (getElementDescriptor(index).serialName != other.getElementDescriptor(index).serialName) return false
            if (getElementDescriptor(index).kind != other.getElementDescriptor(index).kind) return false
        }
        return true
    }

    override fun hashCode(): Int = hashCode

    /**
     * For serialName Point with elements x and y whose descriptors are named kotlin.Int, this
     * yields Point(x: kotlin.Int, y: kotlin.Int).
     */
    override fun toString(): String = (0 until elementsCount).joinToString(", ", "$serialName(", ")") {
        "${getElementName(it)}: ${getElementDescriptor(it).serialName}"
    }
}
