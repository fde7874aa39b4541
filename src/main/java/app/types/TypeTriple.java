package app.types;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;

/**
 * Holds a type constructor with its lower and upper types. The constructor does no null checks.
 */
public final class TypeTriple {
    public final TypeParameterDescriptor typeConstructor;
    public final KotlinType lowerType;
    public final KotlinType upperType;

    public TypeTriple(TypeParameterDescriptor typeConstructor, KotlinType lowerType, KotlinType upperType) {
        this.typeConstructor = typeConstructor;
        this.lowerType = lowerType;
        this.upperType = upperType;
    }
}
