package app.ssl;

/**
 * The bundled web view certificates; its verify API is lost and no caller reads a member.
 */
public interface CertificateProvider
{
}
