/*
 * Creates loggers that pair a tag with one shared dispatcher. get builds a new LogContext on every
 * call, while lazy defers that until the first read and then keeps returning the same instance.
 */
package app.logging;

import com.obvator.core.logging.domain.LoggerFactory;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LoggerFactoryImpl implements LoggerFactory {
   public final LogDispatcher core;

   public LoggerFactoryImpl(LogDispatcher core) {
      this.core = core;
   }

   @Override
   public final LogContext get(String tag) {
      return new LogContext(tag, this.core);
   }

   @Override
   public final Lazy<LogContext> lazy(String tag) {
      // Captures the tag, so the deferred call builds the context with it.
      final class ContextSupplier extends Lambda implements Function0 {
         public ContextSupplier() {
            super(0);
         }

         @Override
         public final Object invoke() {
            return LoggerFactoryImpl.this.get(tag);
         }
      }
      ContextSupplier supplier = new ContextSupplier();
      return LazyKt.lazy(supplier);
   }
}
