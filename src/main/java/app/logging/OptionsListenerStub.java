package app.logging;

import loglistener.ILogListener;

import ru.evlatix.sdakit.core.log.writer.aidl.entities.AppLogWriterOptions;

public final class OptionsListenerStub extends ILogListener.Stub {
   public final LogWriterOptionsResolverImpl resolver;

   public OptionsListenerStub(LogWriterOptionsResolverImpl resolver) {
      super();
      this.resolver = resolver;
   }

   /**
    * Options pushed by the log writer service: kept for the next start and applied at once.
    */
   @Override
   public final void onOptionsChanged(AppLogWriterOptions options) {
      // A null from the service is ignored, leaving the stored options and the current mode as
      // they were.
      if (options == null) {
         return;
      }
      this.resolver.optionsSource.setOptions(options);
      // The options are stored before the conversion, so they are kept for the next start even if
      // the conversion throws.
      this.resolver.cachedMode = this.resolver.toLogWriterMode(options);
   }
}
