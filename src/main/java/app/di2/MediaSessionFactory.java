/*
 * Builds a MediaSessionHandler from MediaStateRepository, StateMapper, MessageDispatcher and
 * MediaSessionCallback instances. Each is the result of calling a on the receiver, cast to b7.b_2,
 * with a3.w_2.a of its class, and is cast to that class.
 */
package app.di2;

import android.media.session.MediaSessionManager;

import media.MediaSessionCallback;
import message.MessageDispatcher;
import app.sensors.ConfigRepository;
import repository.MediaSessionHandler;
import repository.MediaStateRepository;
import state.StateMapper;

public final class MediaSessionFactory extends a3.k_2 implements z2.p_2 {
    public static final MediaSessionFactory INSTANCE = new MediaSessionFactory();

    public MediaSessionFactory() {
        super(2);
    }

    @Override
    public final Object g(Object receiver, Object parameters) {
        b7.b_2 scope = (b7.b_2) receiver;
        y6.a_2 params = (y6.a_2) parameters;
        // resolved but not passed on
        ConfigRepository configRepository = (ConfigRepository) scope.a(null, a3.w_2.a(ConfigRepository.class), null);
        MediaSessionManager manager = (MediaSessionManager) scope.a(null, a3.w_2.a(MediaSessionManager.class), null);
        MediaStateRepository mediaStateRepository = (MediaStateRepository) scope.a(null, a3.w_2.a(MediaStateRepository.class), null);
        StateMapper stateMapper = (StateMapper) scope.a(null, a3.w_2.a(StateMapper.class), null);
        MessageDispatcher messageDispatcher = (MessageDispatcher) scope.a(null, a3.w_2.a(MessageDispatcher.class), null);
        MediaSessionCallback callback = (MediaSessionCallback) scope.a(null, a3.w_2.a(MediaSessionCallback.class), null);
        // The handler's constructor takes the four values in this order. All lookups run before
        // it, so if any lookup or cast throws, no handler is created.
        return new MediaSessionHandler(mediaStateRepository, stateMapper, messageDispatcher, callback);
    }
}
