package metadata;

import java.util.LinkedHashSet;

import n4.c;

import x3.c0_2;

/**
 * Static class id set built from a fixed list of names.
 */
public final class ClassIds {
    public static final LinkedHashSet classIdSet;
    public static final n4.b_2 specialClassId;

    static {
        Iterable<c> asIterable = b1.c.v1(new c[]{c0_2.a, c0_2.h, c0_2.i, c0_2.c, c0_2.d, c0_2.f});
        // LinkedHashSet keeps the list order and drops duplicate ids.
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        for (c fqName : asIterable) {
            linkedHashSet.add(n4.b_2.l(fqName));
        }
        classIdSet = linkedHashSet;
        // The special id is kept apart from the set and is not a member of it.
        specialClassId = n4.b_2.l(c0_2.g);
    }
}
