package app.messaging2;

import kotlinx.coroutines.flow.p0_2;

import q2.Unit;

import t2.Continuation;

/**
 * Suspending API; the continuation parameter carries the coroutine.
 */
public interface MessagingApi {
    p0_2 messages();

    Object sendMessage(String thinClientName, String messageId, Continuation<? super Unit> cont);

    Object sendReply(String thinClientName, String messageId, Continuation<? super Unit> cont);
}
