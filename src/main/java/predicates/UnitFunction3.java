package predicates;

import a3.k_2;

import q2.m_2;

import z2.q_2;

/**
 * Three-argument function that ignores its inputs and always returns m_2.a.
 */
public final class UnitFunction3 extends k_2 implements q_2 {
    public static final UnitFunction3 INSTANCE = new UnitFunction3();

    public UnitFunction3() {
        super(3);
    }

    @Override
    public final Object e(Object first, Object second, Object third) {
        return m_2.a;
    }
}
