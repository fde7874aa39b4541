/*
 * Receives callbacks from a remote device-info service over Binder and turns them into app-side
 * events. onTransact checks the interface token, reads each argument from the Parcel and
 * dispatches by transaction code to one private handler. Each handler converts the transport model
 * into an app model and emits it on the eventBus of the DeviceInfoListener that this stub must
 * also be. Four of the five handlers then log at debug level whether the emit succeeded. Screen
 * and dream states arrive as enum names and fall back to a default value when the name is unknown.
 */
package deviceinfo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.logging.LogContext;
import app.logging.LogDispatcher;
import app.logging.LogLevel;

import format.LogFormatter;

import com.obvator.core.logging.domain.LogCategory;
import com.obvator.core.logging.domain.LoggerFactory;

import app.deviceinfo.events.DeviceEventTypes;
import listeners.DeviceInfoListener;

import app.deviceinfo.model.DeviceInfo2;
import app.deviceinfo.model.DreamState;
import app.deviceinfo.model.PeripheralDevice;
import app.deviceinfo.model.PhoneContact;
import app.deviceinfo.model.PlatformConfigModel;
import app.deviceinfo.model.ScreenState;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.CollectionsKt;

import ru.evlatix.services.api.deviceinfo.model.DeviceInfo;
import ru.evlatix.services.api.deviceinfo.model.PeripheralDeviceDto;
import ru.evlatix.services.api.deviceinfo.model.PlatformConfig;

/**
 * Concrete subclasses must also implement DeviceInfoListener, because every handler casts this to
 * that type to reach its eventBus and logContext. The constructor's attachInterface registers this
 * object under DESCRIPTOR, so in-process queryLocalInterface lookups return it directly.
 */
public abstract class DeviceInfoListenerStub extends Binder implements IInterface {

    /**
     * Must equal the token the calling side writes: enforceInterface compares incoming calls
     * against it, and INTERFACE_TRANSACTION replies with it.
     */
    private static final String DESCRIPTOR = "ru.evlatix.services.api.deviceinfo.IDeviceInfoListener";

    public DeviceInfoListenerStub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only user call codes carry an interface token; system codes such as
        // INTERFACE_TRANSACTION fall outside this range and are handled without checking one.
        if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
            data.enforceInterface(DESCRIPTOR);
        }
        // Each handled code returns true, and none of the five callbacks writes anything into
        // reply.
        return switch (code) {
            case TRANSACTION_onDeviceInfo -> {
                // A leading int marks presence: nonzero means the parcelable follows, and zero
                // means the sender passed null.
                DeviceInfo deviceInfo = data.readInt() != 0 ? DeviceInfo.CREATOR.createFromParcel(data) : null;
                this.onDeviceInfo(deviceInfo);
                yield true;
            }
            case TRANSACTION_onPlatformConfig -> {
                PlatformConfig platformConfig = data.readInt() != 0
                        ? PlatformConfig.CREATOR.createFromParcel(data) : null;
                this.onPlatformConfig(platformConfig);
                yield true;
            }
            case TRANSACTION_onConnectedDevices -> {
                // Reads a length-prefixed list whose elements are built by the DTO's CREATOR.
                List<PeripheralDeviceDto> connectedDevices = data.createTypedArrayList(PeripheralDeviceDto.CREATOR);
                this.onConnectedDevices(connectedDevices);
                yield true;
            }
            case TRANSACTION_onDreamStateChanged -> {
                // The state arrives as a plain enum name and is parsed by the handler, not here.
                String state = data.readString();
                this.onDreamStateChanged(state);
                yield true;
            }
            case TRANSACTION_onScreenStateChanged -> {
                String state = data.readString();
                this.onScreenStateChanged(state);
                yield true;
            }
            case INTERFACE_TRANSACTION -> {
                reply.writeString(DESCRIPTOR);
                yield true;
            }
            // Codes not listed here go to Binder's default handling, which returns false for codes
            // it does not know.
            default ->
                super.onTransact(code, data, reply, flags);
        };
    }

    private void onDeviceInfo(DeviceInfo deviceInfo) {
        DeviceInfoListener listener = (DeviceInfoListener) this;
        var flags = deviceInfo.flags;
        // Presized to the array length; each incoming flag yields exactly one app flag, in the
        // same order.
        List<DeviceInfo2.DeviceFlag> deviceFlags = new ArrayList<>(flags.length);
        for (var flag : flags) {
            // the service's flags are mapped by their declaration order
            DeviceInfo2.DeviceFlag deviceFlag = switch (flag.ordinal()) {
                case 0 -> DeviceInfo2.DeviceFlag.UNDEFINED_FLAG;
                case 1 -> DeviceInfo2.DeviceFlag.HAS_YOUTUBE;
                case 2 -> DeviceInfo2.DeviceFlag.HAS_BLUETOOTH;
                case 3 -> DeviceInfo2.DeviceFlag.HAS_SMOTRESHKA;
                case 4 -> DeviceInfo2.DeviceFlag.CAN_OPEN_APPS;
                case 5 -> DeviceInfo2.DeviceFlag.HAS_USER_CONTROLLED_CEC;
                case 6 -> DeviceInfo2.DeviceFlag.HAS_SERVER_DEFINED_CEC;
                case 7 -> DeviceInfo2.DeviceFlag.IS_EDU_MODE;
                case 8 -> DeviceInfo2.DeviceFlag.MUSIC_ENABLE_FLAC;
                case 9 -> DeviceInfo2.DeviceFlag.MUSIC_SHOW_VISUALIZER;
                case 10 -> DeviceInfo2.DeviceFlag.HOME_SECURITY_FEATURE_ENABLED;
                case 11 -> DeviceInfo2.DeviceFlag.MUSIC_BLE_DEEPLINK_FEATURE_ENABLED;
                // An ordinal past 11 throws here and propagates out of onTransact before any event
                // is emitted. For example, ordinal 2 maps to HAS_BLUETOOTH.
                default -> throw new NoWhenBranchMatchedException();
            };
            deviceFlags.add(deviceFlag);
        }
        // The fields are copied across by position; only the flag list is converted.
        DeviceInfo2 result = new DeviceInfo2(
                deviceInfo.deviceId,
                deviceInfo.version,
                deviceInfo.vendor,
                deviceInfo.product,
                deviceInfo.brandName,
                deviceInfo.displayName,
                deviceInfo.userAgentPostfix,
                deviceFlags,
                deviceInfo.surface
        );

        // tryEmit reports whether the bus accepted the event; the result is only logged and the
        // emit is never retried.
        boolean emitted = listener.eventBus.tryEmit(new DeviceEventTypes.DeviceInfoEvent(result));
        LogCategory category = LogCategory.COMMON;
        LogContext logContext = listener.logContext;
        LogDispatcher dispatcher = logContext.dispatcher;
        int priority = LogLevel.D.getPriority();
        // There are two independent outputs. LOG_ALWAYS mode feeds the platform log and the
        // category log, and an enabled writer feeds the sink. Returning early when neither is on
        // avoids formatting the message at all.
        boolean logAlways = dispatcher.modeProvider.getLogMode(priority) == LoggerFactory.LogMode.LOG_ALWAYS;
        boolean toSink = dispatcher.isWriterEnabled(LogLevel.D);
        if (!logAlways && !toSink) {
            return;
        }
        // Formatted once and shared by every output, for example "onDeviceInfo, emitted: false"
        // when the bus refused the event.
        String message = dispatcher.formatter.format(priority, logContext.tag, "onDeviceInfo, emitted: " + emitted);
        if (logAlways) {
            dispatcher.toPlatformLog(LogLevel.D, dispatcher.prefixTag(logContext.tag), message, null);
            dispatcher.logToCategory(category, logContext.tag, message);
        }
        if (toSink) {
            dispatcher.logWriter.write(logContext.tag, message, null, LogLevel.D);
        }
    }

    private void onPlatformConfig(PlatformConfig platformConfig) {
        DeviceInfoListener listener = (DeviceInfoListener) this;
        // Each title and number pair is bundled into a PhoneContact, while the email and debug
        // flag pass through unchanged.
        PlatformConfigModel result = new PlatformConfigModel(
                new PhoneContact(
                        platformConfig.supportPhoneTitle,
                        platformConfig.supportPhone
                ),
                platformConfig.supportEmail,
                platformConfig.debugViewVisible,
                new PhoneContact(
                        platformConfig.supportShortPhoneTitle,
                        platformConfig.supportShortPhone
                )
        );
        // Unlike the other handlers, this one neither checks nor logs the emit result.
        listener.eventBus.tryEmit(new DeviceEventTypes.PlatformConfigEvent(result));
    }

    private void onConnectedDevices(List<PeripheralDeviceDto> devices) {
        DeviceInfoListener listener = (DeviceInfoListener) this;
        // Because a List is a Collection, collectionSizeOrDefault returns the list's own size
        // here; the 10 applies only to iterables without a size.
        List<PeripheralDevice> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(devices, 10));
        // The devices are converted one by one, so the output keeps the input order.
        for (PeripheralDeviceDto device : devices) {
            result.add(toPeripheralDevice(device));
        }
        boolean emitted = listener.eventBus.tryEmit(new DeviceEventTypes.PeripheralDevicesEvent(result));
        LogCategory category = LogCategory.COMMON;
        LogContext logContext = listener.logContext;
        LogDispatcher dispatcher = logContext.dispatcher;
        int priority = LogLevel.D.getPriority();
        boolean logAlways = dispatcher.modeProvider.getLogMode(priority) == LoggerFactory.LogMode.LOG_ALWAYS;
        boolean toSink = dispatcher.isWriterEnabled(LogLevel.D);
        if (!logAlways && !toSink) {
            return;
        }
        String message = dispatcher.formatter.format(priority, logContext.tag, "onConnectedDevices, emitted: " + emitted);
        if (logAlways) {
            dispatcher.toPlatformLog(LogLevel.D, dispatcher.prefixTag(logContext.tag), message, null);
            dispatcher.logToCategory(category, logContext.tag, message);
        }
        if (toSink) {
            dispatcher.logWriter.write(logContext.tag, message, null, LogLevel.D);
        }
    }

    private PeripheralDevice toPeripheralDevice(PeripheralDeviceDto peripheralDeviceDto) {
        // The layout name is turned into an int by LogFormatter.layoutFromName before the model is
        // built.
        int keyboardLayout = LogFormatter.layoutFromName(peripheralDeviceDto.keyboardLayout);
        List<PeripheralDevice.PeripheralSource> sourceList =
                new ArrayList<>(CollectionsKt.collectionSizeOrDefault(peripheralDeviceDto.sources, 10));
        for (String source : peripheralDeviceDto.sources) {
            // There is no fallback here. An unknown source name throws IllegalArgumentException,
            // which propagates, so no event is emitted for any device in the list.
            sourceList.add(PeripheralDevice.PeripheralSource.valueOf(source));
        }
        // toSet drops repeated sources, so two equal names yield one entry; Kotlin's toSet keeps
        // first-seen order.
        Set<PeripheralDevice.PeripheralSource> sources = CollectionsKt.toSet(sourceList);
        return new PeripheralDevice(
                peripheralDeviceDto.id,
                peripheralDeviceDto.name,
                peripheralDeviceDto.descriptor,
                peripheralDeviceDto.vendorId,
                peripheralDeviceDto.productId,
                peripheralDeviceDto.isExternal,
                peripheralDeviceDto.isEnabled,
                sources,
                keyboardLayout
        );
    }

    private void onDreamStateChanged(String dreamState) {
        DeviceInfoListener listener = (DeviceInfoListener) this;
        // AWAKE is preset, so a failed valueOf leaves it in place without any assignment in the
        // catch.
        DreamState result = DreamState.AWAKE;
        try {
            result = DreamState.valueOf(dreamState);
        } catch (IllegalArgumentException ignored) {
            // unknown values fall back to AWAKE
        }
        boolean emitted = listener.eventBus.tryEmit(new DeviceEventTypes.DreamStateEvent(result));
        LogCategory category = LogCategory.COMMON;
        LogContext logContext = listener.logContext;
        LogDispatcher dispatcher = logContext.dispatcher;
        int priority = LogLevel.D.getPriority();
        boolean logAlways = dispatcher.modeProvider.getLogMode(priority) == LoggerFactory.LogMode.LOG_ALWAYS;
        boolean toSink = dispatcher.isWriterEnabled(LogLevel.D);
        if (!logAlways && !toSink) {
            return;
        }
        String message = dispatcher.formatter.format(priority, logContext.tag, "onDreamStateChanged, emitted: " + emitted);
        if (logAlways) {
            dispatcher.toPlatformLog(LogLevel.D, dispatcher.prefixTag(logContext.tag), message, null);
            dispatcher.logToCategory(category, logContext.tag, message);
        }
        if (toSink) {
            dispatcher.logWriter.write(logContext.tag, message, null, LogLevel.D);
        }
    }

    private void onScreenStateChanged(String screenState) {
        DeviceInfoListener listener = (DeviceInfoListener) this;
        LogContext logContext = listener.logContext;
        // The inner catch already handles unknown names, so this outer catch only sees an
        // IllegalArgumentException raised later, by the emit or the logging. It reports the error
        // and logs it at error level with the exception attached.
        try {
            ScreenState result;
            try {
                result = ScreenState.valueOf(screenState);
            } catch (IllegalArgumentException ignored) {
                // unknown values fall back to ON
                result = ScreenState.ON;
            }
            boolean emitted = listener.eventBus.tryEmit(new DeviceEventTypes.ScreenStateEvent(result));
            LogCategory category = LogCategory.COMMON;
            LogDispatcher dispatcher = logContext.dispatcher;
            int priority = LogLevel.D.getPriority();
            boolean logAlways = dispatcher.modeProvider.getLogMode(priority) == LoggerFactory.LogMode.LOG_ALWAYS;
            boolean toSink = dispatcher.isWriterEnabled(LogLevel.D);
            if (!logAlways && !toSink) {
                return;
            }
            String message = dispatcher.formatter.format(priority, logContext.tag, "onScreenStateChanged, emitted: " + emitted);
            if (logAlways) {
                dispatcher.toPlatformLog(LogLevel.D, dispatcher.prefixTag(logContext.tag), message, null);
                dispatcher.logToCategory(category, logContext.tag, message);
            }
            if (toSink) {
                dispatcher.logWriter.write(logContext.tag, message, null, LogLevel.D);
            }
        } catch (IllegalArgumentException e) {
            LogCategory category = LogCategory.COMMON;
            // With screenState "DIM", the message becomes "unsupported screen value: DIM".
            String error = "unsupported screen value: ".concat(screenState);
            // Reporting happens before the level checks, so the error is reported even when no log
            // output is enabled.
            logContext.dispatcher.reportError(error, e);
            int priority = LogLevel.E.getPriority();
            LogDispatcher dispatcher = logContext.dispatcher;
            boolean logAlways = dispatcher.modeProvider.getLogMode(priority) == LoggerFactory.LogMode.LOG_ALWAYS;
            boolean toSink = dispatcher.isWriterEnabled(LogLevel.E);
            if (!logAlways && !toSink) {
                return;
            }
            String message = dispatcher.formatter.format(priority, logContext.tag, error);
            if (logAlways) {
                // At error level the exception itself goes to the platform log and to the writer,
                // whereas the debug messages pass null.
                dispatcher.toPlatformLog(LogLevel.E, dispatcher.prefixTag(logContext.tag), message, e);
                dispatcher.logToCategory(category, logContext.tag, message);
            }
            if (toSink) {
                dispatcher.logWriter.write(logContext.tag, message, e, LogLevel.E);
            }
        }
    }

    /**
     * The codes run consecutively from FIRST_CALL_TRANSACTION + 10 to + 14 and must match the
     * codes the service sends when it calls the listener.
     */
    private static final int TRANSACTION_onDeviceInfo =
            IBinder.FIRST_CALL_TRANSACTION + 10;

    private static final int TRANSACTION_onPlatformConfig =
            IBinder.FIRST_CALL_TRANSACTION + 11;

    private static final int TRANSACTION_onConnectedDevices =
            IBinder.FIRST_CALL_TRANSACTION + 12;

    private static final int TRANSACTION_onDreamStateChanged =
            IBinder.FIRST_CALL_TRANSACTION + 13;

    private static final int TRANSACTION_onScreenStateChanged =
            IBinder.FIRST_CALL_TRANSACTION + 14;
}
