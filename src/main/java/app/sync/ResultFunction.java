/*
 * Another one-argument Kotlin function subtype with no members of its own.
 */
package app.sync;

import kotlin.jvm.functions.Function1;

public interface ResultFunction<P, R> extends Function1<P, R> {}
