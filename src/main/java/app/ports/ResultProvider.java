package app.ports;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaElement;

/**
 * Exposes its connection alongside the SourceElement calls.
 */
public interface ResultProvider extends SourceElement {
    
    JavaElement getJavaElement();
}
