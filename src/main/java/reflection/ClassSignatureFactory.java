/*
 * Adapts reflected Java structure elements to the JavaSourceElement interface: the shared INSTANCE
 * wraps each element it is given in a new RuntimeSourceElement, which only stores the element and
 * hands it back.
 */
package reflection;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceFile;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaElement;

import kotlin.reflect.jvm.internal.impl.load.java.sources.JavaSourceElementFactory;
import kotlin.reflect.jvm.internal.impl.load.java.sources.JavaSourceElement;

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaElement;

public final class ClassSignatureFactory implements JavaSourceElementFactory {
    /**
     * The factory has no state, so a single shared instance serves all callers.
     */
    public static final ClassSignatureFactory INSTANCE = new ClassSignatureFactory();

    /**
     * Casts without checking. An element that is not a ReflectJavaElement throws ClassCastException.
     */
    @Override
    public final RuntimeSourceElement source(JavaElement element) {
        // Each call allocates a new wrapper, so two calls with the same element give distinct
        // objects; RuntimeSourceElement does not override equals.
        return new RuntimeSourceElement((ReflectJavaElement) element);
    }

    /**
     * Holds the element. getContainingFile gives no file, and getJavaElement returns the same element on every
     * call.
     */
    public static final class RuntimeSourceElement implements JavaSourceElement {
        public final ReflectJavaElement javaElement;

        public RuntimeSourceElement(ReflectJavaElement javaElement) {
            this.javaElement = javaElement;
        }

        @Override
        public final SourceFile getContainingFile() {
            return SourceFile.NO_SOURCE_FILE;
        }

        @Override
        public final ReflectJavaElement getJavaElement() {
            return this.javaElement;
        }

        @Override
        public final String toString() {
            // Prints the nested class's binary name, then the element, e.g.
            // reflection.ClassSignatureFactory$RuntimeSourceElement: followed by the element's own
            // toString.
            return RuntimeSourceElement.class.getName() + ": " + this.javaElement;
        }
    }
}
