package serial.descriptors

import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * The project's own element lists for SerialDescriptorImpl. kotlinx-serialization's
 * ClassSerialDescriptorBuilder keeps them Kotlin-internal. Entry i of each element list belongs
 * to element i.
 */
class ClassSerialDescriptorBuilder {
    /**
     * The class's own annotations, not any element's; empty until assigned.
     */
    var annotations: List<Annotation> = emptyList()
    val elementNames: MutableList<String> = ArrayList()
    val elementDescriptors: MutableList<SerialDescriptor> = ArrayList()
    val elementAnnotations: MutableList<List<Annotation>> = ArrayList()
    /**
     * Adding an element means appending to all four lists, or the indices drift apart.
     */
    val elementOptionals: MutableList<Boolean> = ArrayList()
}
