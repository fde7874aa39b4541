package format;

import a3.k_2;

import format.d_2;
import format.h_2;

import e4.j;

import e5.d0_2;
import e5.s0_2;

import p3.u0_2;

/**
 * Keeps its inputs until n(), which builds attributes using the default type from
 * defaultTypeSource.
 */
public final class LazyTypeProvider extends k_2 implements z2.a_2 {
        public LazyTypeProvider(
            d_2 c,
            u0_2 typeParameter,
            j settings,
            JavaTypeAttributes attr,
            s0_2 defaultTypeSource)
            {
                super(0);
                this.c = c;
                this.typeParameter = typeParameter;
                this.settings = settings;
                this.attr = attr;
                this.defaultTypeSource = defaultTypeSource;
            }

            @Override
            public final Object n()
            {
                h_2 res = this.c.c_3;
                boolean typeQualifierWithDefaultsFlag = this.settings.Q();

                p3.g_2 ref = this.defaultTypeSource.u();
                // The default type is null when the source gives no reference.
                d0_2 defaultType = ref != null ? ref.p() : null;
                // Mask 15 keeps usage, flexibility, the annotation flag and the visited set, and
                // replaces only defaultType, which may be null.
                JavaTypeAttributes attr = JavaTypeAttributes.copy(this.attr, 0, null, defaultType, 15);
                return res.a(this.typeParameter, typeQualifierWithDefaultsFlag, attr);
            }

        public final d_2 c;
        public final u0_2 typeParameter;
        public final j settings;
        public final JavaTypeAttributes attr;
        public final s0_2 defaultTypeSource;
    }
