/*
 * Wires two listener flows, one of HDMI power states and one of key events, to a single binder
 * connection held in serviceHolder. Each flow is wrapped so that a subscriber hook runs when a
 * collector subscribes. A completion hook then logs the end, hands a remover to serviceHolder and
 * disconnects it, and flowOn moves the work upstream of it onto the IO dispatcher.
 * powerStateFlow() exposes the power-state flow, while eventsFlow is reachable only as a field.
 */
package capabilities;

import capabilities.aidl.CapabilitiesCollectorService;
import capabilities.aidl.IrSetupStateSubscriberStub;

import app.binder.ConnectionStateHolder;

import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import com.obvator.core.logging.domain.LoggerFactory;

import app.logging.LogContext;

import app.flow.KeyEventListenerFlow;
import app.flow.TvStateListenerFlow;

import input.HdmiPowerState;
import input.KeyEventKey;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Builds both flows once, in the constructor. Their completion hooks hand the service to tvStateListener or
 * keyEventListener and then disconnect the shared serviceHolder.
 */
public final class CapabilitiesProviderImpl implements HdmiPluggedStateProvider {
    public final Flow<HdmiPowerState> powerStateFlow;
    /**
     * Shared by both completion hooks, so the end of either flow disconnects this one holder.
     */
    public final ConnectionStateHolder<CapabilitiesCollectorService> serviceHolder;
    public final CoroutineDispatchers dispatchers;
    public final Flow<KeyEventKey> eventsFlow;
    public final LogContext logger;
    public final KeyEventListenerFlow keyEventListener;
    public final TvStateListenerFlow tvStateListener;
    public final CoroutineScope scope;

    public CapabilitiesProviderImpl(ConnectionStateHolder serviceHolder,
                                    CoroutineDispatchers dispatchers,
                                    KeyEventListenerFlow keyEventListener,
                                    TvStateListenerFlow tvStateListener, LoggerFactory loggerFactory) {
        this.serviceHolder = serviceHolder;
        this.dispatchers = dispatchers;
        this.keyEventListener = keyEventListener;
        this.tvStateListener = tvStateListener;
        this.logger = loggerFactory.get("CapabilitiesProviderImpl");
        // SupervisorJob lets one child coroutine fail without cancelling the scope's other
        // children, and children default to the IO dispatcher.
        this.scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(dispatchers.getIo()));
        new ServiceStub();
        // Wraps tvStateListener's flow with TvStateSubscriber and CapabilitiesCompletionLogger, then
        // applies dispatchers.getIo() to it.
        this.powerStateFlow = FlowKt.flowOn(FlowKt.onCompletion(
                FlowKt.onSubscription(tvStateListener.getFlow(), new TvStateSubscriber(this, null)),
                new CapabilitiesCompletionLogger(this, null)), dispatchers.getIo());
        // Same structure for keyEventListener, using KeyEventSubscriber and ServiceCompletionLogger.
        this.eventsFlow = FlowKt.flowOn(FlowKt.onCompletion(
                FlowKt.onSubscription(keyEventListener.getFlow(), new KeyEventSubscriber(this, null)),
                new ServiceCompletionLogger(this, null)), dispatchers.getIo());
    }

    public Job tvStateJob;
    public Job keyEventJob;

    @Override
    public final Flow<HdmiPowerState> powerStateFlow() {
        return powerStateFlow;
    }

    public final class ServiceStub extends IrSetupStateSubscriberStub {
    }
}
