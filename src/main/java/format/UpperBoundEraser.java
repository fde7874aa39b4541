package format;

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.RawProjectionComputer;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.TypeParameterErasureOptions;
import kotlin.reflect.jvm.internal.impl.types.TypeParameterUpperBoundEraser;
import kotlin.reflect.jvm.internal.impl.types.TypeUsage;

/**
 * kotlin-reflect's TypeParameterUpperBoundEraser as the project's JavaTypeAttributes call it:
 * getErasedUpperBound(typeParameter, isRaw, attr) turns the attributes (int codes are ordinal + 1) into
 * kotlin-reflect's own and asks the real eraser, set up as JavaTypeResolver sets it up.
 */
public final class UpperBoundEraser {
    /**
     * Built once per instance and reused on every call.
     */
    private final TypeParameterUpperBoundEraser eraser =
            new TypeParameterUpperBoundEraser(new RawProjectionComputer(), new TypeParameterErasureOptions(false, false));

    public final KotlinType getErasedUpperBound(TypeParameterDescriptor typeParameter, boolean isRaw, JavaTypeAttributes attr) {
        // Codes are ordinal + 1, so subtracting 1 gives the index: flexibility code 1 is
        // values()[0]. Code 0 gives index -1 and throws ArrayIndexOutOfBoundsException.
        kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeAttributes attributes =
                new kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeAttributes(
                        TypeUsage.values()[attr.howThisTypeIsUsed - 1],
                        JavaTypeFlexibility.values()[attr.flexibility - 1],
                        isRaw, attr.isForAnnotationParameter, attr.visitedTypeParameters, attr.defaultType);
        return this.eraser.getErasedUpperBound(typeParameter, attributes);
    }
}
