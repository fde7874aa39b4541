package app.scope;

import kotlinx.coroutines.flow.f_2;
import kotlinx.coroutines.flow.g_2;

import q2.m_2;

import t2.d_2;

/**
 * Holds one fixed value, served both by get and as a single element flow.
 */
public final class ValueFlowProvider
  implements f_2, ScopedProvider
{
  public final Object value;

  public ValueFlowProvider(Object initialValue)
  {
    value = initialValue;
  }

  @Override
  public Object a(g_2 collector, d_2 continuation)
  {
    Object result = collector.b(value, continuation);
    // A suspended emit is passed back so the caller resumes it later.
    if (result == u2.a_2.COROUTINE_SUSPENDED) {
      return result;
    }
    return m_2.a;
  }

  @Override
  public Object get()
  {
    return value;
  }
}
