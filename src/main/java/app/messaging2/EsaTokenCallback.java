package app.messaging2;

import kotlin.jvm.functions.Function1;

/**
 * The app's ESA token listener on the local messaging service: logs through the manager's logger
 * and hands each token to the receiver.
 */
public abstract class EsaTokenCallback extends EsaTokenListenerStub {
    public final LocalMessagingManagerImpl manager;

    /**
     * Declared with a wildcard result, so a receiver with any return type fits.
     */
    public final Function1<String, ?> tokenReceiver;

    public EsaTokenCallback(LocalMessagingManagerImpl manager, Function1<String, ?> tokenReceiver) {
        this.manager = manager;
        this.tokenReceiver = tokenReceiver;
    }
}
