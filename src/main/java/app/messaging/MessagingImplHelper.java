package app.messaging;

import messaging.MessagingListenerStub;

/**
 * Callback stub that keeps a reference to its MessagingClientImpl.
 */
public final class MessagingImplHelper extends MessagingListenerStub {
    public final MessagingClientImpl impl;

    public MessagingImplHelper(MessagingClientImpl client) {
        this.impl = client;
    }
}
