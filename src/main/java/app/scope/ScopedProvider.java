/*
 * Marker interface for providers that DoubleCheckProvider.of can wrap; it adds nothing to
 * Provider.
 */
package app.scope;

public abstract interface ScopedProvider<T>
  extends javax.inject.Provider<T>
{}
