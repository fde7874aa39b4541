package app.di2;

import analytics.Analytics;
import audio.AudioFocusManager;
import auth.AccountProvider;
import com.google.gson.Gson;
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import config.AppConfig;
import device.DeviceInfo;
import message.MessageParser;
import messaging.MessagingService;
import network.ConnectivityMonitor;
import payload.PayloadBuilder;
import player.PlayerController;
import repo.MessagingRepository;
import app.sensors.ConfigRepository;
import repository.HistoryRepository;
import repository.InMemoryStore;
import repository.MediaSessionHandler;
import repository.PlaybackRepository;
import repository.PlaylistRepository;
import state.StateReader;

import java.util.ArrayList;

import ru.evlatix.music.data.IntentHandler;

/**
 * Builds the MessagingService from values looked up through the receiver and hands it back as an
 * Object.
 */
public final class MessagingServiceFactory extends a3.k_2 implements z2.p_2 {
    public static final MessagingServiceFactory INSTANCE = new MessagingServiceFactory();

    public MessagingServiceFactory() {
        super(2);
    }

    @Override
    public final Object g(Object receiver, Object parameters) {
        // The receiver and parameters arrive untyped; if either has another runtime type, these
        // casts throw ClassCastException before any lookup runs.
        b7.b_2 scope = (b7.b_2) receiver;
        y6.a_2 params = (y6.a_2) parameters;
        MediaSessionHandler mediaSessionHandler = (MediaSessionHandler) scope.a(null, a3.w_2.a(MediaSessionHandler.class), null);
        AppConfig appConfig = (AppConfig) scope.a(null, a3.w_2.a(AppConfig.class), null);
        DeviceInfo deviceInfo = (DeviceInfo) scope.a(null, a3.w_2.a(DeviceInfo.class), null);
        Gson gson = (Gson) scope.a(null, a3.w_2.a(Gson.class), null);
        PlayerController playerController = (PlayerController) scope.a(null, a3.w_2.a(PlayerController.class), null);
        // This lifecycle value is a fixed constant taken from androidx.lifecycle, not a lookup, so
        // every service built here gets the same one.
        androidx.lifecycle.v_2 lifecycleState = androidx.lifecycle.v_2.q;
        InMemoryStore store = (InMemoryStore) scope.a(null, a3.w_2.a(InMemoryStore.class), null);
        StateReader stateReader = (StateReader) scope.a(null, a3.w_2.a(StateReader.class), null);
        Analytics analytics = (Analytics) scope.a(null, a3.w_2.a(Analytics.class), null);
        MessagingEnvironment environment = (MessagingEnvironment) scope.a(null, a3.w_2.a(MessagingEnvironment.class), null);
        AccountProvider accountProvider = (AccountProvider) scope.a(null, a3.w_2.a(AccountProvider.class), null);
        ConfigRepository configRepository = (ConfigRepository) scope.a(null, a3.w_2.a(ConfigRepository.class), null);
        PlaybackRepository playbackRepository = (PlaybackRepository) scope.a(null, a3.w_2.a(PlaybackRepository.class), null);
        // Two MessagingRepository values are needed, so each lookup carries its own named
        // qualifier; the "remoteMessagingRepo" and "localMessagingRepo" strings must match the
        // names the repositories were registered under.
        z6.b_2 remoteQualifier = new z6.b_2("remoteMessagingRepo");
        MessagingRepository remoteRepository = (MessagingRepository) scope.a(null, a3.w_2.a(MessagingRepository.class), remoteQualifier);
        z6.b_2 localQualifier = new z6.b_2("localMessagingRepo");
        MessagingRepository localRepository = (MessagingRepository) scope.a(null, a3.w_2.a(MessagingRepository.class), localQualifier);
        PlaylistRepository playlistRepository = (PlaylistRepository) scope.a(null, a3.w_2.a(PlaylistRepository.class), null);
        HistoryRepository historyRepository = (HistoryRepository) scope.a(null, a3.w_2.a(HistoryRepository.class), null);
        CoroutineDispatchers dispatchers = (CoroutineDispatchers) scope.a(null, a3.w_2.a(CoroutineDispatchers.class), null);
        ConnectivityMonitor connectivityMonitor = (ConnectivityMonitor) scope.a(null, a3.w_2.a(ConnectivityMonitor.class), null);
        AudioFocusManager audioFocusManager = (AudioFocusManager) scope.a(null, a3.w_2.a(AudioFocusManager.class), null);
        // Unlike the other lookups, this one collects every IntentHandler into a list, so it can
        // come back empty rather than as a single value.
        ArrayList intentHandlers = scope.b(a3.w_2.a(IntentHandler.class));
        MessageParser messageParser = (MessageParser) scope.a(null, a3.w_2.a(MessageParser.class), null);
        PayloadBuilder payloadBuilder = (PayloadBuilder) scope.a(null, a3.w_2.a(PayloadBuilder.class), null);
        // The constructor takes its arguments in a different order from the lookups above; keep
        // this argument order in step with the MessagingService constructor.
        return new MessagingService(appConfig, gson, deviceInfo, lifecycleState, playerController, store, stateReader,
                analytics, environment, accountProvider, configRepository, mediaSessionHandler, playbackRepository,
                remoteRepository, localRepository, playlistRepository, audioFocusManager, historyRepository,
                connectivityMonitor, intentHandlers, messageParser, payloadBuilder, dispatchers);
    }
}
