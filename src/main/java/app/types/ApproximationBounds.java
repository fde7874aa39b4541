/*
 * Immutable pair of a lower and an upper value of one type, with value equality and hashing over
 * both fields, either of which may be null.
 */
package app.types;

import kotlin.jvm.internal.Intrinsics;

public final class ApproximationBounds<T> {
	
    public final T lower;
    public final T upper;
    public ApproximationBounds(T lower, T upper) {
        this.lower = lower;
        this.upper = upper;
    }
    
    @Override
    
    public final boolean equals(Object other) {
    	
    	// The same reference returns true at once; otherwise both fields must match under
    	// Intrinsics.areEqual, which treats two nulls as equal.
    	if(this != other) {
    		
    		if(!(other instanceof ApproximationBounds)) {
    			
    			return false;
    		}
    		
    		ApproximationBounds other2 = (ApproximationBounds)other;
    		if(!Intrinsics.areEqual(this.lower, other2.lower)) {
    			
    			return false;
    		}
    		
    		if(!Intrinsics.areEqual(this.upper, other2.upper)) {
    			
    			return false;
    		}
    	}
    	
    	return true;
    }
    
    @Override
    public final int hashCode() {
    	
    	int hashCode;
    	if(this.lower == null) {
    		
    		hashCode = 0;
    	}
    	else {
    		
    		hashCode = this.lower.hashCode();
    	}
    	
    	// Null hashes as 0. A lower hash of 1 and an upper hash of 2 give 1 * 31 + 2 = 33, so
    	// swapping the two fields changes the hash.
    	int result = hashCode * 31;
    	T upper = this.upper;
    	int hashCode2;
    	if(upper == null) {
    		
    		hashCode2 = 0;
    	}
    	else {
    		
    		hashCode2 = upper.hashCode();
    	}
    	
        return result + hashCode2;
    }
    
    @Override
    public final String toString() {
    	
    	StringBuilder sb = new StringBuilder();
    	sb.append("ApproximationBounds(lower=");
    	sb.append(this.lower);
    	sb.append(", upper=");
        return sb.toString() + this.upper + ")";
    }
}
