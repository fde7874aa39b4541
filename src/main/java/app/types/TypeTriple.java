package app.types;

import e5.w_2;

import p3.u0_2;

/**
 * Holds a type constructor with its lower and upper types. The constructor does no null checks.
 */
public final class TypeTriple {
    public final u0_2 typeConstructor;
    public final w_2 lowerType;
    public final w_2 upperType;

    public TypeTriple(u0_2 typeConstructor, w_2 lowerType, w_2 upperType) {
        this.typeConstructor = typeConstructor;
        this.lowerType = lowerType;
        this.upperType = upperType;
    }
}
