/*
 * Immutable holder for a type parameter together with its in-projection and out-projection types;
 * with no equals override, two triples compare by reference.
 */
package app.types;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;

public final class TypeTriple {
    public final TypeParameterDescriptor typeParameter;
    public final KotlinType inProjection;
    public final KotlinType outProjection;

    public TypeTriple(TypeParameterDescriptor typeParameter, KotlinType inProjection, KotlinType outProjection) {
        this.typeParameter = typeParameter;
        this.inProjection = inProjection;
        this.outProjection = outProjection;
    }
}
