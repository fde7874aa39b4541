/*
 * Supplies the current log writer mode, which loggers consult before writing.
 */
package app.logging;

import com.obvator.core.logging.domain.LoggerFactory;

public interface LogWriterModeProvider {
   LoggerFactory.LogWriterMode getMode();
}
