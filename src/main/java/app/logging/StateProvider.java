package app.logging;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StateProvider extends Lambda implements Function0 {
   public final LogModeResolverImpl resolver;

   public StateProvider(LogModeResolverImpl resolver) {
      super(0);
      this.resolver = resolver;
   }

   @Override
   public final Object invoke() {
      return this.resolver.appStateSource.getPlatform();
   }
}
