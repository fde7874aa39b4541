package reflection;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceFile;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaElement;

import app.ports.Resolver;
import app.ports.ResultProvider;

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaElement;

public final class ClassSignatureFactory implements Resolver {
    public static final ClassSignatureFactory INSTANCE = new ClassSignatureFactory();

    /**
     * Casts without checking. An element that is not a ReflectJavaElement throws ClassCastException.
     */
    @Override
    public final ClassSignatureHolder resolve(JavaElement element) {
        return new ClassSignatureHolder((ReflectJavaElement) element);
    }

    /**
     * Holds the element. getContainingFile gives no file, and getConnection returns the same element on every
     * call.
     */
    public static final class ClassSignatureHolder implements ResultProvider {
        public final ReflectJavaElement signature;

        public ClassSignatureHolder(ReflectJavaElement signature) {
            this.signature = signature;
        }

        @Override
        public final SourceFile getContainingFile() {
            return SourceFile.NO_SOURCE_FILE;
        }

        @Override
        public final ReflectJavaElement getConnection() {
            return this.signature;
        }

        @Override
        public final String toString() {
            return ClassSignatureHolder.class.getName() + ": " + this.signature;
        }
    }
}
