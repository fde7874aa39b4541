package reflection;

import model.JavaElementModel;

import app.ports.Resolver;
import app.ports.ResultProvider;

import structure.ReflectElement;

public final class ClassSignatureFactory implements Resolver {
    public static final ClassSignatureFactory INSTANCE = new ClassSignatureFactory();

    /**
     * Casts without checking. An element that is not a ReflectElement throws ClassCastException.
     */
    @Override
    public final ClassSignatureHolder resolve(JavaElementModel element) {
        return new ClassSignatureHolder((ReflectElement) element);
    }

    /**
     * Holds the element. close does nothing, and getConnection returns the same element on every
     * call.
     */
    public static final class ClassSignatureHolder implements ResultProvider {
        public final ReflectElement signature;

        public ClassSignatureHolder(ReflectElement signature) {
            this.signature = signature;
        }

        @Override
        public final void close() {
        }

        @Override
        public final ReflectElement getConnection() {
            return this.signature;
        }

        @Override
        public final String toString() {
            return ClassSignatureHolder.class.getName() + ": " + this.signature;
        }
    }
}
