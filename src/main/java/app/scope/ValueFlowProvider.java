/*
 * Holds one fixed value and serves it both from get and as a flow that emits that single value to
 * each collector and then completes.
 */
package app.scope;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class ValueFlowProvider
  implements Flow, ScopedProvider
{
  public final Object value;

  public ValueFlowProvider(Object initialValue)
  {
    value = initialValue;
  }

  @Override
  public Object collect(FlowCollector collector, Continuation continuation)
  {
    Object result = collector.emit(value, continuation);
    // A suspension marker from emit is passed up so the caller resumes later; otherwise collection
    // finished at once and Unit is returned.
    if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
      return result;
    }
    return Unit.INSTANCE;
  }

  @Override
  public Object get()
  {
    return value;
  }
}
