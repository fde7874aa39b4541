/*
 * Builds, once when the class is initialized, a set of annotation ClassIds and a separate ClassId
 * for the repeatable annotation. The set holds six names from JvmAnnotationNames, and each one is
 * turned into a top-level ClassId.
 */
package metadata;

import java.util.LinkedHashSet;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;

import kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames;

import kotlin.collections.CollectionsKt;

public final class ClassIds {
    public static final LinkedHashSet SPECIAL_ANNOTATIONS;
    public static final ClassId JAVA_LANG_ANNOTATION_REPEATABLE;

    static {
        Iterable<FqName> asIterable = CollectionsKt.listOf(new FqName[]{JvmAnnotationNames.METADATA_FQ_NAME, JvmAnnotationNames.JETBRAINS_NOT_NULL_ANNOTATION, JvmAnnotationNames.JETBRAINS_NULLABLE_ANNOTATION, JvmAnnotationNames.TARGET_ANNOTATION, JvmAnnotationNames.RETENTION_ANNOTATION, JvmAnnotationNames.DOCUMENTED_ANNOTATION});
        // A LinkedHashSet keeps the six entries in the listed order when iterated and collapses
        // any duplicate ClassIds.
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        for (FqName fqName : asIterable) {
            linkedHashSet.add(ClassId.topLevel(fqName));
        }
        SPECIAL_ANNOTATIONS = linkedHashSet;
        JAVA_LANG_ANNOTATION_REPEATABLE = ClassId.topLevel(JvmAnnotationNames.REPEATABLE_ANNOTATION);
    }
}
