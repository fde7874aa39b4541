package app.messaging;

import java.io.IOException;

/**
 * Client side of the messaging service; sendMessage returns the id assigned to the message.
 */
public interface MessagingClient {
    void sendText(String str);

    void removeListener(ResponseCallback messageCallback);

    MessageId sendMessage(ServiceAction serviceAction, Payload payload, ServiceScope serviceScope, ForegroundState foregroundState);

    void setListener(ResponseCallback messageCallback);

    /**
     * onResponse and onError receive the id returned by sendMessage, so callers can match replies
     * to requests.
     */
    public interface ResponseCallback {
        void onResponse(MessageId messageId, Payload payload);

        void onError(MessageId messageId, IOException iOException);

        void onComplete();
    }
}
