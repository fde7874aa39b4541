package serial.descriptors

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.elementDescriptors

/**
 * Hash of a descriptor from its serial name, its type parameters and its elements' serial names
 * and kinds, as kotlinx-serialization's Kotlin-internal hashCodeImpl computes it.
 */
internal fun SerialDescriptor.hashCodeImpl(typeParams: Array<SerialDescriptor>): Int {
    var result = serialName.hashCode()
    // contentHashCode hashes the array's elements, so equal type parameter arrays give equal
    // hashes.
    result = 31 * result + typeParams.contentHashCode()
    // Names and kinds are folded separately, each from seed 1; no elements adds 1 for each.
    result = 31 * result + elementDescriptors.fold(1) { hash, element -> 31 * hash + element.serialName.hashCode() }
    result = 31 * result + elementDescriptors.fold(1) { hash, element -> 31 * hash + element.kind.hashCode() }
    return result
}
