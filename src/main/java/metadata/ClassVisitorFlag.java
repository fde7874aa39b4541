package metadata;

import a0.m_2;

import a3.t_2;

import g4.o_2;

import x3.b0_2;

/**
 * Visitor that raises a flag on the shared result when the special class id appears.
 */
public final class ClassVisitorFlag implements o_2.c {
    public final t_2 result;

    public ClassVisitorFlag(t_2 result) {
        this.result = result;
    }

    @Override
    public final o_2.a_2 b(n4.b_2 classId, u3.a_2 source) {
        // On a match it sets result.i to true; the flag is never cleared here.
        if (m_2.d(classId, b0_2.b)) {
            this.result.i = true;
            // Both branches return null, so nested content is never visited.
            return null;
        } else {
            return null;
        }
    }

    @Override
    public final void a() {
    }

}
