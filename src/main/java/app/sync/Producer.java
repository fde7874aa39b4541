/*
 * Subtype of Kotlin's no-argument function type that adds no members.
 */
package app.sync;

import kotlin.jvm.functions.Function0;

public interface Producer<T> extends Function0<T> {}
