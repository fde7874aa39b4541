/*
 * A single-argument predicate that tells whether a type's constructor is a captured type
 * constructor, returning a boxed Boolean.
 */
package app.types;

import kotlin.jvm.internal.Lambda;

import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;

import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructor;

import kotlin.jvm.functions.Function1;

public final class CapturedTypeCheck extends Lambda implements Function1 {

    /**
     * Holds no state, so this one instance can be passed wherever the predicate is needed instead
     * of creating new ones.
     */
    public static final CapturedTypeCheck INSTANCE = new CapturedTypeCheck();
    
    public CapturedTypeCheck() {
        super(1);
    }
    
    /**
     * True only when the type's constructor is a CapturedTypeConstructor. Input that is not an UnwrappedType throws
     * ClassCastException.
     */
    @Override
    public final Object invoke(Object t) {
        UnwrappedType type = (UnwrappedType)t;
        TypeConstructor constructor = type.getConstructor();
        if(constructor instanceof CapturedTypeConstructor) {
        	return true;
        }
        else {
        	return false;
        }
    }
}
