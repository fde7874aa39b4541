/*
 * Caches the first result of a wrapped provider and returns it on later get calls, using
 * double-checked locking on the volatile value field. Once a value is stored, the wrapped provider
 * is dropped.
 */
package app.scope;

public final class DoubleCheckProvider<T>
  implements javax.inject.Provider<T>
{
  /**
   * Marks "no value yet" and is compared by identity, so a cached null counts as a real value.
   */
  public static final Object UNINITIALIZED = new Object();

  public volatile javax.inject.Provider<T> provider;
  public volatile Object value = UNINITIALIZED;

  public DoubleCheckProvider(ScopedProvider delegate)
  {
    provider = delegate;
  }

  public static javax.inject.Provider of(ScopedProvider delegate)
  {
    if ((Object) delegate instanceof DoubleCheckProvider) {
      return delegate;
    }
    return new DoubleCheckProvider<>(delegate);
  }

  @Override
  public final T get()
  {
    // Fast path: a single volatile read with no lock once a value has been stored.
    Object result = value;
    Object uninitialized = UNINITIALIZED;
    if (result == uninitialized)
    {
      synchronized (this)
      {
        result = value;
        if (result == uninitialized)
        {
          result = provider.get();
          Object current = value;
          // A reentrant call made inside provider.get on the same thread may already have stored a
          // value. The same result is accepted, but a different one is rejected.
          if (current != uninitialized && current != result) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
                + current + " & " + result + ". This is likely due to a circular dependency.");
          }
          value = result;
          provider = null;
        }
      }
    }
    return (T) result;
  }
}
