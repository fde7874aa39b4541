package app.types;

import a3.k_2;

import e5.e1_2;
import e5.s0_2;

import z2.l_2;

public final class CapturedTypeCheck extends k_2 implements l_2 {

    public static final CapturedTypeCheck INSTANCE = new CapturedTypeCheck();
    
    public CapturedTypeCheck() {
        super(1);
    }
    
    /**
     * True only when the type's constructor is an r4.b_2. Input that is not an e1_2 throws
     * ClassCastException.
     */
    @Override
    public final Object i(Object t) {
        e1_2 type = (e1_2)t;
        s0_2 constructor = type.U0();
        if(constructor instanceof r4.b_2) {
        	return true;
        }
        else {
        	return false;
        }
    }
}
