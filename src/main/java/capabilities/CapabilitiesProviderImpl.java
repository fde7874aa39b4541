package capabilities;

import capabilities.aidl.CapabilitiesCollectorService;
import capabilities.aidl.IrSetupStateSubscriberStub;

import binder.CapabilitiesServiceHolder;
import app.binder.ConnectionStateHolder;

import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import com.obvator.core.logging.domain.LoggerFactory;

import app.flow.PageFlow;
import app.flow.ScrollFlow;

import input.HdmiPowerState;
import input.KeyEventKey;

import kotlinx.coroutines.flow.c1_2;
import kotlinx.coroutines.flow.n_2;

import coroutine.runtime.x0_2;

/**
 * Builds both flows once, in the constructor. Their completion hooks hand the service to bridge or
 * connector and then disconnect the shared serviceHolder.
 */
public final class CapabilitiesProviderImpl implements HdmiPluggedStateProvider {
    public final kotlinx.coroutines.flow.f_2<HdmiPowerState> capabilitiesFlow;
    public final ConnectionStateHolder<CapabilitiesCollectorService> serviceHolder;
    public final CoroutineDispatchers dispatchers;
    public final kotlinx.coroutines.flow.f_2<KeyEventKey> eventsFlow;
    public final b1.d_2 logger;
    public final PageFlow connector;
    public final ScrollFlow bridge;
    public final kotlinx.coroutines.internal.d_2 scope;

    public CapabilitiesProviderImpl(CapabilitiesServiceHolder serviceHolder,
                                    CoroutineDispatchers dispatchers,
                                    PageFlow pageFlow,
                                    ScrollFlow scrollFlow, LoggerFactory loggerFactory) {
        this.serviceHolder = serviceHolder;
        this.dispatchers = dispatchers;
        this.connector = pageFlow;
        this.bridge = scrollFlow;
        this.logger = loggerFactory.get("CapabilitiesProviderImpl");
        this.scope = c7.a_2.c(t2.f_2.a_2.a(b1.b_2.h(), dispatchers.f()));
        new ServiceStub();
        // Wraps scrollFlow's flow with CollectorSubscriber and CapabilitiesCompletionLogger, then
        // applies dispatchers.f() to it.
        this.capabilitiesFlow = c7.a_2.R(new n_2(
                new c1_2(scrollFlow.getFlow(), new CollectorSubscriber(this, null)),
                new CapabilitiesCompletionLogger(this, null)), dispatchers.f());
        // Same structure for pageFlow, using StartupCoroutine and ServiceCompletionLogger.
        this.eventsFlow = c7.a_2.R(new n_2(
                new c1_2(pageFlow.getFlow(), new StartupCoroutine(this, null)),
                new ServiceCompletionLogger(this, null)), dispatchers.f());
    }

    public x0_2 capabilitiesJob;
    public x0_2 bindingJob;

    /**
     * Every call returns the same flow instance built in the constructor, never a new one.
     */
    @Override
    public final kotlinx.coroutines.flow.f_2<HdmiPowerState> capabilities() {
        return capabilitiesFlow;
    }

    public final class ServiceStub extends IrSetupStateSubscriberStub {
    }
}
