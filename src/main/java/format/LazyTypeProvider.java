/*
 * Function0 that, when invoked, returns the erased upper bound of a type parameter from the
 * resolver's typeParameterUpperBoundEraser, passing whether the Java type is raw.
 */
package format;

import kotlin.jvm.internal.Lambda;

import format.JavaTypeResolver;
import format.UpperBoundEraser;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClassifierType;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;

import kotlin.jvm.functions.Function0;

/**
 * Keeps its inputs until invoke(), which builds attributes using the default type from
 * defaultTypeSource.
 */
public final class LazyTypeProvider extends Lambda implements Function0 {
        public LazyTypeProvider(
            JavaTypeResolver resolver,
            TypeParameterDescriptor typeParameter,
            JavaClassifierType javaType,
            JavaTypeAttributes attr,
            TypeConstructor defaultTypeSource)
            {
                // super(0) declares an arity of zero, matching Function0.
                super(0);
                this.resolver = resolver;
                this.typeParameter = typeParameter;
                this.javaType = javaType;
                this.attr = attr;
                this.defaultTypeSource = defaultTypeSource;
            }

            @Override
            public final Object invoke()
            {
                UpperBoundEraser eraser = this.resolver.typeParameterUpperBoundEraser;
                boolean isRaw = this.javaType.isRaw();

                ClassifierDescriptor ref = this.defaultTypeSource.getDeclarationDescriptor();
                // A type constructor with no declaration descriptor yields a null default type.
                SimpleType defaultType = ref != null ? ref.getDefaultType() : null;
                // Mask 15 copies the first four fields from this.attr and replaces only
                // defaultType; the 0 and null arguments are ignored.
                JavaTypeAttributes attr = JavaTypeAttributes.copy(this.attr, 0, null, defaultType, 15);
                return eraser.getErasedUpperBound(this.typeParameter, isRaw, attr);
            }

        public final JavaTypeResolver resolver;
        public final TypeParameterDescriptor typeParameter;
        public final JavaClassifierType javaType;
        public final JavaTypeAttributes attr;
        public final TypeConstructor defaultTypeSource;
    }
