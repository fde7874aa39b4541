package parameters;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

/** Holds parameter values. */
public final class ParametersHolder {

    /** List of values registered in the holder. */
    public final List<Object> values;

    public ParametersHolder(Object initialValue) {
        // Every holder starts with an empty, mutable values list.
        this.values = new ArrayList<>();
    }

    public ParametersHolder() {
        this(null);
    }

    /** Describe the holder. */
    @Override
    public final String toString() {
        // The label is always DefinitionParameters, whatever the contents.
        return "DefinitionParameters" + CollectionsKt.toList(this.values);
    }
}
