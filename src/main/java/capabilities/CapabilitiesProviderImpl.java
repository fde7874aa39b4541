package capabilities;

import capabilities.aidl.CapabilitiesCollectorService;
import capabilities.aidl.IrSetupStateSubscriberStub;

import app.binder.ConnectionStateHolder;

import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import com.obvator.core.logging.domain.LoggerFactory;

import app.logging.LogContext;

import app.flow.PageFlow;
import app.flow.ScrollFlow;

import input.HdmiPowerState;
import input.KeyEventKey;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Builds both flows once, in the constructor. Their completion hooks hand the service to bridge or
 * connector and then disconnect the shared serviceHolder.
 */
public final class CapabilitiesProviderImpl implements HdmiPluggedStateProvider {
    public final Flow<HdmiPowerState> capabilitiesFlow;
    public final ConnectionStateHolder<CapabilitiesCollectorService> serviceHolder;
    public final CoroutineDispatchers dispatchers;
    public final Flow<KeyEventKey> eventsFlow;
    public final LogContext logger;
    public final PageFlow connector;
    public final ScrollFlow bridge;
    public final CoroutineScope scope;

    public CapabilitiesProviderImpl(ConnectionStateHolder serviceHolder,
                                    CoroutineDispatchers dispatchers,
                                    PageFlow pageFlow,
                                    ScrollFlow scrollFlow, LoggerFactory loggerFactory) {
        this.serviceHolder = serviceHolder;
        this.dispatchers = dispatchers;
        this.connector = pageFlow;
        this.bridge = scrollFlow;
        this.logger = loggerFactory.get("CapabilitiesProviderImpl");
        this.scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(dispatchers.getIo()));
        new ServiceStub();
        // Wraps scrollFlow's flow with CollectorSubscriber and CapabilitiesCompletionLogger, then
        // applies dispatchers.f() to it.
        this.capabilitiesFlow = FlowKt.flowOn(FlowKt.onCompletion(
                FlowKt.onSubscription(scrollFlow.getFlow(), new CollectorSubscriber(this, null)),
                new CapabilitiesCompletionLogger(this, null)), dispatchers.getIo());
        // Same structure for pageFlow, using StartupCoroutine and ServiceCompletionLogger.
        this.eventsFlow = FlowKt.flowOn(FlowKt.onCompletion(
                FlowKt.onSubscription(pageFlow.getFlow(), new StateCollectorSubscriber(this, null)),
                new ServiceCompletionLogger(this, null)), dispatchers.getIo());
    }

    public Job capabilitiesJob;
    public Job bindingJob;

    /**
     * Every call returns the same flow instance built in the constructor, never a new one.
     */
    @Override
    public final Flow<HdmiPowerState> capabilities() {
        return capabilitiesFlow;
    }

    public final class ServiceStub extends IrSetupStateSubscriberStub {
    }
}
