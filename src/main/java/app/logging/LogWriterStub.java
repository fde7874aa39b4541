package app.logging;

import loglistener.ILogListener;

import ru.evlatix.sdakit.core.log.writer.aidl.entities.AppLogWriterOptions;

public final class LogWriterStub extends ILogListener.Stub {
   public final LogWriterOptionsResolverImpl service;

   public LogWriterStub(LogWriterOptionsResolverImpl service) {
      super();
      this.service = service;
   }

   /**
    * Options pushed by the log writer service: kept for the next start and applied at once.
    */
   @Override
   public final void onOptionsChanged(AppLogWriterOptions options) {
      if (options == null) {
         return;
      }
      this.service.optionsSource.setOptions(options);
      this.service.cachedMode = this.service.toLogWriterMode(options);
   }
}
