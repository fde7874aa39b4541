package app.ports;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaElement;

public interface Resolver {
    
    /**
     * Wraps one Java element as its source element.
     */
    ResultProvider source(JavaElement element);
}
