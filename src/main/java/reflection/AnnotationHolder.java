package reflection;

import java.lang.annotation.Annotation;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceFile;

/**
 * Wraps a reflected annotation as a source element. It has no containing file.
 */
public final class AnnotationHolder implements SourceElement {
    public final Annotation annotation;

    public AnnotationHolder(Annotation annotation) {
        this.annotation = annotation;
    }

    @Override
    public final SourceFile getContainingFile() {
        return SourceFile.NO_SOURCE_FILE;
    }
}
