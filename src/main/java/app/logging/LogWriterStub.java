package app.logging;

import aidlstub.LogWriterStubBase;

public final class LogWriterStub extends LogWriterStubBase {
   public final LogWriterOptionsResolverImpl service;

   public LogWriterStub(LogWriterOptionsResolverImpl service) {
      this.service = service;
      super();
   }
}
