package app.ssl;

/**
 * Installs the app's trust provider process-wide.
 */
public interface ProviderInstaller
{
  /**
   * Returns nothing, so a failure can only surface as an exception.
   */
  void install();
}
