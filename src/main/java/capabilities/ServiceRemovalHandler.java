package capabilities;

import a3.k_2;

import capabilities.aidl.CapabilitiesCollectorService;

import q2.m_2;

import z2.l_2;

/**
 * Passes the connected service to the provider's connector when the events flow completes.
 */
public final class ServiceRemovalHandler extends k_2 implements l_2 {
    public final CapabilitiesProviderImpl provider;

    public ServiceRemovalHandler(CapabilitiesProviderImpl capabilitiesProviderImpl) {
        super(1);
        this.provider = capabilitiesProviderImpl;
    }

    @Override
    public final Object i(Object o) {
        CapabilitiesCollectorService service = (CapabilitiesCollectorService) o;
        this.provider.connector.accept(service);
        return m_2.a;
    }
}
