/*
 * Decides, for each log priority, the output mode and the maximum message length.
 */
package app.logging;

import com.obvator.core.logging.domain.LoggerFactory;

public interface LogModeProvider {
   int getMaxMessageLength(int level);

   LoggerFactory.LogMode getLogMode(int level);
}
