package app.ralneto;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.obvator.core.logging.domain.LogCategory;
import com.obvator.core.logging.domain.LoggerFactory;

import app.logging.LogContext;
import app.logging.LogDispatcher;
import app.logging.LogFormatter;
import app.logging.LogLevel;

public final class WebConsoleClient extends WebChromeClient {
    public final RalneToProxyImpl host;

    public WebConsoleClient(RalneToProxyImpl host) {
        this.host = host;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        LogContext logContext = this.host.logger;
        String str = "[CONSOLE_JS]: " + consoleMessage.message();
        ConsoleMessage.MessageLevel messageLevel = consoleMessage.messageLevel();
        // A missing level gives -1 and falls through to the info branch.
        int i = messageLevel == null ? -1 : RalneToProxyImpl.consoleLevelIndex(messageLevel);
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    LogCategory category = LogCategory.COMMON;
                    // The info and warning branches also emit a debug line through the dispatcher
                    // before the level-specific output.
                    logContext.dispatcher.reportError(str, null);
                    LogLevel logLevel = LogLevel.I;
                    int code = logLevel.getPriority();
                    LogDispatcher dispatcher = logContext.dispatcher;
                    // Local output is on only when the mode for this level is LOG_ALWAYS; remote
                    // sending is decided separately.
                    boolean localOn = dispatcher.modeProvider.getLogMode(code) == LoggerFactory.LogMode.LOG_ALWAYS;
                    boolean shouldSendRemote = dispatcher.isWriterEnabled(logLevel);
                    // Formatting is done only if at least one sink takes the message.
                    if (localOn || shouldSendRemote) {
                        LogFormatter formatter = dispatcher.formatter;
                        String str2 = logContext.tag;
                        String format = formatter.format(code, str2, str);
                        if (localOn) {
                            String sdkTag = dispatcher.prefixTag(str2);
                            dispatcher.platformLog.i(sdkTag, format, null);
                            dispatcher.logToCategory(category, str2, format);
                        }
                        if (shouldSendRemote) {
                            dispatcher.logWriter.write(str2, format, null, logLevel);
                        }
                    }
                } else {
                    LogCategory category2 = LogCategory.COMMON;
                    LogDispatcher dispatcher2 = logContext.dispatcher;
                    LogLevel logLevel2 = LogLevel.D;
                    int code2 = logLevel2.getPriority();
                    boolean localOn2 = dispatcher2.modeProvider.getLogMode(code2) == LoggerFactory.LogMode.LOG_ALWAYS;
                    boolean shouldSendRemote2 = dispatcher2.isWriterEnabled(logLevel2);
                    if (localOn2 || shouldSendRemote2) {
                        LogFormatter formatter2 = dispatcher2.formatter;
                        String str3 = logContext.tag;
                        String format2 = formatter2.format(code2, str3, str);
                        if (localOn2) {
                            String sdkTag2 = dispatcher2.prefixTag(str3);
                            dispatcher2.platformLog.d(sdkTag2, format2, null);
                            dispatcher2.logToCategory(category2, str3, format2);
                        }
                        if (shouldSendRemote2) {
                            dispatcher2.logWriter.write(str3, format2, null, logLevel2);
                        }
                    }
                }
            } else {
                LogCategory category3 = LogCategory.COMMON;
                logContext.dispatcher.reportError(str, null);
                LogLevel logLevel3 = LogLevel.W;
                int code3 = logLevel3.getPriority();
                LogDispatcher dispatcher3 = logContext.dispatcher;
                boolean localOn3 = dispatcher3.modeProvider.getLogMode(code3) == LoggerFactory.LogMode.LOG_ALWAYS;
                boolean shouldSendRemote3 = dispatcher3.isWriterEnabled(logLevel3);
                if (localOn3 || shouldSendRemote3) {
                    LogFormatter formatter3 = dispatcher3.formatter;
                    String str4 = logContext.tag;
                    String format3 = formatter3.format(code3, str4, str);
                    if (localOn3) {
                        String sdkTag3 = dispatcher3.prefixTag(str4);
                        dispatcher3.platformLog.w(sdkTag3, format3, null);
                        dispatcher3.logToCategory(category3, str4, format3);
                    }
                    if (shouldSendRemote3) {
                        dispatcher3.logWriter.write(str4, format3, null, logLevel3);
                    }
                }
            }
        } else {
            LogCategory category4 = LogCategory.COMMON;
            // Errors also go through the dispatcher's error line as well as the E output below.
            logContext.dispatcher.reportError(str, null);
            LogLevel logLevel4 = LogLevel.E;
            int code4 = logLevel4.getPriority();
            LogDispatcher dispatcher4 = logContext.dispatcher;
            boolean localOn4 = dispatcher4.modeProvider.getLogMode(code4) == LoggerFactory.LogMode.LOG_ALWAYS;
            boolean shouldSendRemote4 = dispatcher4.isWriterEnabled(logLevel4);
            if (localOn4 || shouldSendRemote4) {
                LogFormatter formatter4 = dispatcher4.formatter;
                String str5 = logContext.tag;
                String format4 = formatter4.format(code4, str5, str);
                if (localOn4) {
                    String sdkTag4 = dispatcher4.prefixTag(str5);
                    dispatcher4.platformLog.e(sdkTag4, format4, null);
                    dispatcher4.logToCategory(category4, str5, format4);
                }
                if (shouldSendRemote4) {
                    dispatcher4.logWriter.write(str5, format4, null, logLevel4);
                }
            }
        }
        // Returning true marks the message handled, so the WebView does not log it again by
        // default.
        return true;
    }
}
