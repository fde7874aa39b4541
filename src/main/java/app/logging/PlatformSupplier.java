/*
 * Lazy source of the platform for LogModeResolverImpl; it asks the resolver's platform resolver,
 * and the lazy wrapper keeps that first answer.
 */
package app.logging;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PlatformSupplier extends Lambda implements Function0 {
   public final LogModeResolverImpl resolver;

   public PlatformSupplier(LogModeResolverImpl resolver) {
      super(0);
      this.resolver = resolver;
   }

   @Override
   public final Object invoke() {
      return this.resolver.platformResolver.getPlatform();
   }
}
