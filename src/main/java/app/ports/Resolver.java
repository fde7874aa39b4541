package app.ports;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaElement;

public interface Resolver {
    
    /**
     * Turns one continuation into a collector result.
     */
    ResultProvider resolve(JavaElement continuation);
}
