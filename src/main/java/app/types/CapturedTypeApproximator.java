package app.types;

import e5.f1_2;
import e5.s0_2;
import e5.u0_2;
import e5.v0_2;
import e5.w_2;
import e5.x0_2;

public final class CapturedTypeApproximator extends u0_2 {
	
    @Override
    public final v0_2 g(s0_2 capturedType) {
    	
    	r4.b_2 casted;
    	if(capturedType instanceof r4.b_2) {
    		
    		casted = (r4.b_2)capturedType;
    	}
    	else {
    		
    		casted = null;
    	}
    	
    	// Any constructor that is not an r4.b_2 yields null.
    	if(casted == null) {
    		
    		return null;
    	}
    	
        // When a().d() holds, the projection's type is rewrapped with out variance. Otherwise the
        // projection is returned unchanged.
        if(casted.a().d()) {
        	
        	f1_2 variance = f1_2.OUT_VARIANCE;
            w_2 type = casted.a().b();
            return new x0_2(type, variance);
        }
        else {
        	
            return casted.a();
        }
    }
}
