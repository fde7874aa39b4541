/*
 * Holds the resumption state of LogWriterImpl's suspending processLog: the writer, spilled values,
 * the last result and a label kept between suspension points. When resumed, it records the result,
 * sets the sign bit of label and calls processLog again with itself as the continuation.
 */
package app.logging;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "com.obvator.core.logging.domain.LogWriterImpl",
   f = "LogWriterImpl.kt",
   l = {260, 275},
   m = "processLog"
)
public final class ProcessLogContinuation extends ContinuationImpl {
   public LogWriterImpl spilledWriter;
   public byte[] spilledBytes;
   public int spilledIndex;
   public Object result;
   public int label;
   public final LogWriterImpl writer;

   public ProcessLogContinuation(LogWriterImpl writer, Continuation<? super ProcessLogContinuation> continuation) {
      super((Continuation) continuation);
      this.writer = writer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return LogWriterImpl.processLog(this.writer, null, this);
   }
}
