/*
 * Base for serializers of list-like types, written against kotlinx-serialization's public encoder
 * and decoder API. serialize writes the size and then each element under its index. deserialize
 * fills a builder from the decoder and asks the subclass to turn it into the result. Subclasses
 * supply the builder, its size, insertion by index and the conversions in both directions.
 */
package serial.collections

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeCollection

/**
 * Serializes a list-like Collection element by element, and decodes it into a Builder that is
 * then turned into the Collection (kotlinx-serialization's CollectionLikeSerializer, which is
 * sealed).
 */
abstract class ListLikeSerializer<Element, Collection, Builder>(
    private val elementSerializer: KSerializer<Element>
) : KSerializer<Collection> {
    abstract override val descriptor: SerialDescriptor

    protected abstract fun Collection.toBuilder(): Builder
    protected abstract fun builder(): Builder
    protected abstract fun Builder.builderSize(): Int
    protected abstract fun Collection.collectionSize(): Int
    protected abstract fun Builder.insert(index: Int, element: Element)
    protected abstract fun Collection.collectionIterator(): Iterator<Element>
    protected abstract fun Builder.toResult(): Collection

    override fun serialize(encoder: Encoder, value: Collection) {
        // The size is taken once and the iterator is advanced exactly that many times, so
        // collectionSize must match the iterator's length.
        val size = value.collectionSize()
        encoder.encodeCollection(descriptor, size) {
            val iterator = value.collectionIterator()
            for (index in 0 until size) {
                encodeSerializableElement(descriptor, index, elementSerializer, iterator.next())
            }
        }
    }

    @OptIn(ExperimentalSerializationApi::class)
    override fun deserialize(decoder: Decoder): Collection {
        val builder = builder()
        // Elements go after whatever the new builder already holds; with an empty builder the
        // offset is 0.
        val startIndex = builder.builderSize()
        val compositeDecoder = decoder.beginStructure(descriptor)
        // A format that reads elements strictly in order reports the count up front; for example,
        // size 3 inserts at 0, 1 and 2 without asking for indices.
        if (compositeDecoder.decodeSequentially()) {
            val size = compositeDecoder.decodeCollectionSize(descriptor)
            for (index in startIndex until startIndex + size) {
                builder.insert(index, compositeDecoder.decodeSerializableElement(descriptor, index, elementSerializer))
            }
        } else {
            while (true) {
                // Otherwise the decoder names each element's index until DECODE_DONE, so elements
                // arrive in whatever order the format gives them.
                val index = compositeDecoder.decodeElementIndex(descriptor)
                if (index == CompositeDecoder.DECODE_DONE) break
                builder.insert(startIndex + index, compositeDecoder.decodeSerializableElement(descriptor, startIndex + index, elementSerializer))
            }
        }
        compositeDecoder.endStructure(descriptor)
        return builder.toResult()
    }
}
