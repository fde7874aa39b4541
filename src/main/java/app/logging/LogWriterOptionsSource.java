/*
 * Stores log writer options so the resolver can restore them at setup; getOptions may return null,
 * and the resolver handles that case.
 */
package app.logging;

import ru.evlatix.sdakit.core.log.writer.aidl.entities.AppLogWriterOptions;

public interface LogWriterOptionsSource {
   void setOptions(AppLogWriterOptions options);

   AppLogWriterOptions getOptions();
}
