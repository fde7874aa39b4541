package predicates;

import z2.l_2;

/**
 * Scanner visitor that stops as soon as an element satisfies the predicate.
 */
public final class FindFirstCollector extends Scanner.Visitor {
    /**
     * A one-element array so the caller can read the result after the scan.
     */
    public final boolean[] any;
    public final l_2 predicate;

    public FindFirstCollector(l_2 predicate, boolean[] any) {
        this.predicate = predicate;
        this.any = any;
    }

    @Override
    public final boolean accept(Object obj) {
        if (((Boolean) this.predicate.i(obj)).booleanValue()) {
            this.any[0] = true;
        }
        boolean[] any = this.any;
        // Returns false to stop scanning once a match is found; after that it stays false.
        return !any[0];
    }

    @Override
    public final Object getResult() {
        return Boolean.valueOf(this.any[0]);
    }

}
