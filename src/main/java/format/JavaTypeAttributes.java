/*
 * Holds, in final fields, the settings for resolving a Java type: how the type is used, a
 * flexibility code, whether it sits in an annotation parameter, the type parameters already
 * visited, and a default type. The int fields hold small codes, and codes 1 to 3 of flexibility
 * have names in LogFormatter.flexibilityName. The mask constructor and copy pick each field per
 * bit, which lets withFlexibility change one field and keep the rest. equals, hashCode and
 * toString cover all five fields.
 */
package format;

import kotlin.jvm.internal.Intrinsics;

import analytics.AnalyticsUtils;

import kotlin.reflect.jvm.internal.impl.types.SimpleType;

import enums.EnumHashes;

import java.util.Set;

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;

public final class JavaTypeAttributes {

    public final int howThisTypeIsUsed;
    public final int flexibility;
    public final boolean isForAnnotationParameter;
    public final Set<TypeParameterDescriptor> visitedTypeParameters;
    public final SimpleType defaultType;

    public JavaTypeAttributes(int howThisTypeIsUsed, int flexibility, boolean isForAnnotationParameter, Set visitedTypeParameters, SimpleType defaultType) {
        this.howThisTypeIsUsed = howThisTypeIsUsed;
        this.flexibility = flexibility;
        this.isForAnnotationParameter = isForAnnotationParameter;
        this.visitedTypeParameters = visitedTypeParameters;
        this.defaultType = defaultType;
    }

    /**
     * Mask bit 2 sets flexibility to 1 (otherwise 0), bit 4 forces isForAnnotationParameter to
     * false, and bit 8 drops visitedTypeParameters; defaultType is always null.
     */
    public JavaTypeAttributes(int howThisTypeIsUsed, boolean isForAnnotationParameter, Set visitedTypeParameters, int mask) {
        this(howThisTypeIsUsed, (mask & 2) != 0 ? 1 : 0,
            (mask & 4) != 0 ? false: isForAnnotationParameter,
            (mask & 8) != 0 ? null: visitedTypeParameters, null);
    }

    /**
     * A set bit copies the field from attr; a clear bit takes the argument, or 0 and false for
     * howThisTypeIsUsed and isForAnnotationParameter, which have no argument.
     */
    public static JavaTypeAttributes copy(JavaTypeAttributes attr, int flexibility, Set visitedTypeParameters, SimpleType defaultType, int mask) {
        int howThisTypeIsUsed = (mask & 1) != 0 ? attr.howThisTypeIsUsed : 0;
        flexibility = (mask & 2) != 0 ?  attr.flexibility : flexibility;
        boolean isForAnnotationParameter = (mask & 4) != 0 ?  attr.isForAnnotationParameter : false;
        visitedTypeParameters = (mask & 8) != 0 ? attr.visitedTypeParameters: visitedTypeParameters;
        defaultType = (mask & 16) != 0 ? attr.defaultType : defaultType;

        return new JavaTypeAttributes(howThisTypeIsUsed, flexibility, isForAnnotationParameter, visitedTypeParameters, defaultType);
    }

    public final JavaTypeAttributes withFlexibility(int flexibility) {
        // Mask 29 is 1+4+8+16, so every field except flexibility comes from this and the null
        // arguments are ignored. Example: attributes with flexibility 1 and withFlexibility(2)
        // differ only in flexibility.
        return JavaTypeAttributes.copy(this, flexibility, null, null, 29);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof JavaTypeAttributes)) {
            return false;
        } else {
            JavaTypeAttributes attr = (JavaTypeAttributes)other;
            if (this.howThisTypeIsUsed != attr.howThisTypeIsUsed) {
                return false;
            } else if (this.flexibility != attr.flexibility) {
                return false;
            } else if (this.isForAnnotationParameter != attr.isForAnnotationParameter) {
                return false;
            } else if (!Intrinsics.areEqual(this.visitedTypeParameters, attr.visitedTypeParameters)) {
                return false;
            } else if (!Intrinsics.areEqual(this.defaultType, attr.defaultType)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Each int code passes through EnumHashes.hashOf before being chained with the 31
        // multiplier; null fields count as 0.
        int result = EnumHashes.hashOf(this.howThisTypeIsUsed) * 31;
        result = (EnumHashes.hashOf(this.flexibility) + result) * 31;
        result = (result + (this.isForAnnotationParameter ? 1 : 0)) * 31 + (this.visitedTypeParameters == null ? 0 : this.visitedTypeParameters.hashCode());
        result = result * 31 + (this.defaultType == null ? 0 : this.defaultType.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        // Codes print by name: howThisTypeIsUsed through AnalyticsUtils.typeName and flexibility
        // through LogFormatter.flexibilityName, which gives the text null for codes outside 1 to
        // 3.
        return "JavaTypeAttributes(howThisTypeIsUsed=" + AnalyticsUtils.typeName(this.howThisTypeIsUsed)
                + ", flexibility=" + LogFormatter.flexibilityName(this.flexibility) + ", isForAnnotationParameter="
                + this.isForAnnotationParameter + ", visitedTypeParameters="
                + this.visitedTypeParameters + ", defaultType=" + this.defaultType + ")";
    }
}
