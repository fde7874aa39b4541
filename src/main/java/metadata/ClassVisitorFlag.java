/*
 * Annotation visitor that records, in a caller-owned BooleanRef, whether any visited annotation
 * matches JvmAbi's repeatable-annotation-container meta-annotation. visitEnd does nothing, so the
 * caller reads result after the visit finishes.
 */
package metadata;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Ref.BooleanRef;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass;
import kotlin.reflect.jvm.internal.impl.name.ClassId;

import kotlin.reflect.jvm.internal.impl.load.java.JvmAbi;

public final class ClassVisitorFlag implements KotlinJvmBinaryClass.AnnotationVisitor {
    public final BooleanRef result;

    /**
     * The reference is stored as given, so the update lands in the caller's own BooleanRef object.
     */
    public ClassVisitorFlag(BooleanRef result) {
        this.result = result;
    }

    @Override
    public final KotlinJvmBinaryClass.AnnotationArgumentVisitor visitAnnotation(ClassId classId, SourceElement source) {
        // On a match it sets result.element to true; the flag is never cleared here.
        if (Intrinsics.areEqual(classId, JvmAbi.INSTANCE.getREPEATABLE_ANNOTATION_CONTAINER_META_ANNOTATION())) {
            this.result.element = true;
            // Both branches return null, so no argument visitor is requested for any annotation.
            return null;
        } else {
            return null;
        }
    }

    @Override
    public final void visitEnd() {
    }

}
