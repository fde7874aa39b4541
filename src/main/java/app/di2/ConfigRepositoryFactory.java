package app.di2;

import com.obvator.core.logging.domain.LoggerFactory;
import device.DeviceInfo;
import app.sensors.ConfigRepository;
import runtime.AppScope;
import storage.KeyValueStorage;

/**
 * Builds a ConfigRepository from storage, device info, the app scope and a logger factory.
 */
public final class ConfigRepositoryFactory extends a3.k_2 implements z2.p_2 {
    public static final ConfigRepositoryFactory INSTANCE = new ConfigRepositoryFactory();

    public ConfigRepositoryFactory() {
        super(2);
    }

    @Override
    public final Object g(Object receiver, Object parameters) {
        b7.b_2 scope = (b7.b_2) receiver;
        y6.a_2 params = (y6.a_2) parameters;
        KeyValueStorage storage = (KeyValueStorage) scope.a(null, a3.w_2.a(KeyValueStorage.class), null);
        DeviceInfo deviceInfo = (DeviceInfo) scope.a(null, a3.w_2.a(DeviceInfo.class), null);
        AppScope appScope = (AppScope) scope.a(null, a3.w_2.a(AppScope.class), null);
        LoggerFactory loggerFactory = (LoggerFactory) scope.a(null, a3.w_2.a(LoggerFactory.class), null);
        // The storage is looked up first but passed last; keep this order in step with the
        // ConfigRepository constructor.
        return new ConfigRepository(deviceInfo, appScope, loggerFactory, storage);
    }
}
