package app.types;

import kotlin.reflect.jvm.internal.impl.types.Variance;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructorSubstitution;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl;

import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructor;

public final class CapturedTypeApproximator extends TypeConstructorSubstitution {
	
    @Override
    public final TypeProjection get(TypeConstructor capturedType) {
    	
    	CapturedTypeConstructor casted;
    	if(capturedType instanceof CapturedTypeConstructor) {
    		
    		casted = (CapturedTypeConstructor)capturedType;
    	}
    	else {
    		
    		casted = null;
    	}
    	
    	// Any constructor that is not a CapturedTypeConstructor yields null.
    	if(casted == null) {
    		
    		return null;
    	}
    	
        // When the projection is a star projection, the projection's type is rewrapped with out variance. Otherwise the
        // projection is returned unchanged.
        if(casted.getProjection().isStarProjection()) {
        	
        	Variance variance = Variance.OUT_VARIANCE;
            KotlinType type = casted.getProjection().getType();
            return new TypeProjectionImpl(variance, type);
        }
        else {
        	
            return casted.getProjection();
        }
    }
}
