package app.messaging2;

import messages.LocalMessageEvents;

/**
 * The app's listener on the local messaging service: each message or reply the service sends
 * arrives at onEvent.
 */
public abstract class MessageCallback extends LocalMessagingListenerStub {
    /**
     * Subclasses decide what each event does; the stub's decoding fixes only this signature.
     */
    public abstract void onEvent(LocalMessageEvents event);
}
