/*
 * Builds a ChannelStore from a ConfigRepository, a ChannelApi and a LoggerFactory, in that order.
 * Each argument is the result of calling a on the receiver, cast to b7.b_2, with a3.w_2.a of the
 * argument's class, then cast to that class.
 */
package app.di2;

import channel.ChannelStore;
import com.obvator.core.logging.domain.LoggerFactory;
import remote.ChannelApi;
import app.sensors.ConfigRepository;

public final class ChannelStoreFactory extends a3.k_2 implements z2.p_2 {
    public static final ChannelStoreFactory INSTANCE = new ChannelStoreFactory();

    public ChannelStoreFactory() {
        super(2);
    }

    @Override
    public final Object g(Object receiver, Object parameters) {
        b7.b_2 scope = (b7.b_2) receiver;
        y6.a_2 params = (y6.a_2) parameters;
        return new ChannelStore((ConfigRepository) scope.a(null, a3.w_2.a(ConfigRepository.class), null), (ChannelApi) scope.a(null, a3.w_2.a(ChannelApi.class), null), (LoggerFactory) scope.a(null, a3.w_2.a(LoggerFactory.class), null));
    }
}
