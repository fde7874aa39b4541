/*
 * Serializes Array<Element> through ListLikeSerializer. Writing reads the array's size and
 * iterator. Reading collects elements into an ArrayList builder and turns it into an array at the
 * end. elementKlass is used only to give that array a runtime component type matching the element
 * class.
 */
package serial.collections

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlin.reflect.KClass

class ReferenceArraySerializer<ElementKlass : Any, Element : ElementKlass?>(
    private val elementKlass: KClass<ElementKlass>,
    elementSerializer: KSerializer<Element>
) : ListLikeSerializer<Element, Array<Element>, ArrayList<Element>>(elementSerializer) {
    override val descriptor: SerialDescriptor =
        ArrayClassDesc(elementSerializer.descriptor)

    /**
     * Copies the elements, so inserts change the list and never the source array.
     */
    override fun Array<Element>.toBuilder(): ArrayList<Element> {
        return ArrayList(this.asList())
    }

    override fun builder(): ArrayList<Element> {
        return ArrayList()
    }

    override fun ArrayList<Element>.builderSize(): Int {
        return size
    }

    override fun Array<Element>.collectionSize(): Int {
        return size
    }

    override fun ArrayList<Element>.insert(index: Int, element: Element) {
        add(index, element)
    }

    override fun Array<Element>.collectionIterator(): Iterator<Element> {
        return iterator()
    }

    override fun ArrayList<Element>.toResult(): Array<Element> {
        // The result array is typed with the element class instead of Object[]
        @Suppress("UNCHECKED_CAST")
        val result = java.lang.reflect.Array.newInstance(elementKlass.java, size) as Array<Element>
        return toArray(result)
    }

}
