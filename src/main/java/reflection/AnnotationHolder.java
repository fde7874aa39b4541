package reflection;

import java.lang.annotation.Annotation;

import source.SourceRef;

/**
 * Wraps a reflected annotation as a source reference. release has nothing to free.
 */
public final class AnnotationHolder implements SourceRef {
    public final Annotation annotation;

    public AnnotationHolder(Annotation annotation) {
        this.annotation = annotation;
    }

    @Override
    public final void release() {
    }
}
