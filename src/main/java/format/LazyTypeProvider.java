package format;

import kotlin.jvm.internal.Lambda;

import format.d_2;
import format.h_2;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClassifierType;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;

import kotlin.jvm.functions.Function0;

/**
 * Keeps its inputs until n(), which builds attributes using the default type from
 * defaultTypeSource.
 */
public final class LazyTypeProvider extends Lambda implements Function0 {
        public LazyTypeProvider(
            d_2 c,
            TypeParameterDescriptor typeParameter,
            JavaClassifierType settings,
            JavaTypeAttributes attr,
            TypeConstructor defaultTypeSource)
            {
                super(0);
                this.c = c;
                this.typeParameter = typeParameter;
                this.settings = settings;
                this.attr = attr;
                this.defaultTypeSource = defaultTypeSource;
            }

            @Override
            public final Object invoke()
            {
                h_2 res = this.c.c_3;
                boolean typeQualifierWithDefaultsFlag = this.settings.isRaw();

                ClassifierDescriptor ref = this.defaultTypeSource.getDeclarationDescriptor();
                // The default type is null when the source gives no reference.
                SimpleType defaultType = ref != null ? ref.getDefaultType() : null;
                // Mask 15 keeps usage, flexibility, the annotation flag and the visited set, and
                // replaces only defaultType, which may be null.
                JavaTypeAttributes attr = JavaTypeAttributes.copy(this.attr, 0, null, defaultType, 15);
                return res.a(this.typeParameter, typeQualifierWithDefaultsFlag, attr);
            }

        public final d_2 c;
        public final TypeParameterDescriptor typeParameter;
        public final JavaClassifierType settings;
        public final JavaTypeAttributes attr;
        public final TypeConstructor defaultTypeSource;
    }
