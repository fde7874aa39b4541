package app.messaging;

import messaging.MessagingListenerStub;

/**
 * Callback stub that keeps a reference to its BinderService.
 */
public final class MessagingImplHelper extends MessagingListenerStub {
    public final BinderService impl;

    public MessagingImplHelper(BinderService binderService) {
        this.impl = binderService;
    }
}
