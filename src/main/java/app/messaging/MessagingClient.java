/*
 * Contract of a messaging client: it sends plain text or typed messages, and sendMessage returns a
 * MessageId that the callbacks later report. A listener set through setListener receives
 * responses, errors and completion.
 */
package app.messaging;

import java.io.IOException;

public interface MessagingClient {
    void sendText(String text);

    void removeListener(ResponseCallback listener);

    MessageId sendMessage(ServiceAction serviceAction, Payload payload, ServiceScope serviceScope, ForegroundState foregroundState);

    void setListener(ResponseCallback listener);

    /**
     * Callbacks for message results; responses and errors name the MessageId they belong to.
     */
    public interface ResponseCallback {
        void onResponse(MessageId messageId, Payload payload);

        void onError(MessageId messageId, IOException error);

        void onComplete();
    }
}
