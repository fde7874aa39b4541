/*
 * Suspending messaging surface: a shared flow of incoming message and reply events, plus sending a
 * message or a reply by id and payload.
 */
package app.messaging2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.SharedFlow;
import messages.LocalMessageEvents;

public interface MessagingApi {
    SharedFlow<LocalMessageEvents> messages();

    Object sendMessage(String id, String payload, Continuation<? super Unit> cont);

    Object sendReply(String id, String payload, Continuation<? super Unit> cont);
}
