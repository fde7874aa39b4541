package app.messaging;

import app.messagingservice.MessagingCallbackStub;

/**
 * Callback stub that keeps a reference to its BinderService.
 */
public final class MessagingImplHelper extends MessagingCallbackStub {
    public final BinderService impl;

    public MessagingImplHelper(BinderService binderService) {
        this.impl = binderService;
    }
}
