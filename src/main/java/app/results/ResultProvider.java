/*
 * Supplies a single result, as a SourceFile, on request.
 */
package app.results;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceFile;

public interface ResultProvider {
    SourceFile getResult();
}
