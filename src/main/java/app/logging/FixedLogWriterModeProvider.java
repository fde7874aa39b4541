/*
 * Log writer mode provider that always returns the mode given at construction, and the constructor
 * accepts only the Disabled mode.
 */
package app.logging;

import com.obvator.core.logging.domain.LoggerFactory;

public final class FixedLogWriterModeProvider implements LogWriterModeProvider {
   public final LoggerFactory.LogWriterMode mode;

   public FixedLogWriterModeProvider(LoggerFactory.LogWriterMode.Disabled mode) {
      this.mode = mode;
   }

   @Override
   public final LoggerFactory.LogWriterMode getMode() {
      return this.mode;
   }
}
