package security;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the trust managers that CustomTrustProvider's factories hand out, set by the installer.
 */
public final class TrustManagerStore
{
  public static volatile ArrayList trustManagers = new ArrayList();

  public static final Companion Companion = new Companion();

  private TrustManagerStore() {}

  public static final class Companion
  {
    private Companion() {}

    public final void setTrustManagers(List managers)
    {
      // The list is copied and then swapped in whole, so later changes to the caller's list never
      // reach the factories.
      trustManagers = new ArrayList(managers);
    }
  }
}
