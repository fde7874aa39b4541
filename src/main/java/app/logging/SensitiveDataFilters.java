/*
 * Implements SensitiveDataMasker. Its constructor compiles a one-element list of pattern strings
 * into Kotlin Regex objects, and the class declares no other members.
 */
package app.logging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;

public final class SensitiveDataFilters implements SensitiveDataMasker {
    public SensitiveDataFilters() {
        List<String> patterns = Collections.singletonList("(\\b\\w*[Tt]oken\\w*\\b((\\\\?\"\\s?):\\3|=))([\\w\\.-]+)");
        // The compiled patterns are not retained.
        ArrayList filters = new ArrayList(CollectionsKt.collectionSizeOrDefault(patterns, 10));
        Iterator it = patterns.iterator();
        while (it.hasNext()) {
            // Regex throws PatternSyntaxException for an invalid pattern, which would fail
            // construction.
            filters.add(new Regex((String) it.next()));
        }
    }
}
