/*
 * Forwards each message the page writes to its JavaScript console into the host's logger, prefixed
 * with [CONSOLE_JS]. The console level picks one of four log levels, and every branch repeats the
 * same steps. It decides whether local logging and the remote writer are on for that level and
 * formats the message once if either is. It then writes to the platform log and the COMMON
 * category, to the writer, or to both. Error, warning and info messages also go to reportError;
 * debug messages do not.
 */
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
        String message = "[CONSOLE_JS]: " + consoleMessage.message();
        ConsoleMessage.MessageLevel messageLevel = consoleMessage.messageLevel();
        // A null level gets index -1. The index from consoleLevelIndex picks the branch: 1 is
        // error, 2 is warning, 3 is debug, and any other value, -1 included, is info.
        int levelIndex = messageLevel == null ? -1 : RalneToProxyImpl.consoleLevelIndex(messageLevel);
        if (levelIndex != 1) {
            if (levelIndex != 2) {
                if (levelIndex != 3) {
                    LogCategory category = LogCategory.COMMON;
                    // Called before the level checks, so it runs even when both outputs are off
                    // for this level.
                    logContext.dispatcher.reportError(message, null);
                    LogLevel logLevel = LogLevel.I;
                    int code = logLevel.getPriority();
                    LogDispatcher dispatcher = logContext.dispatcher;
                    // Local output needs the mode LOG_ALWAYS for the level's priority, while the
                    // remote writer has its own per-level switch. With both off, nothing is
                    // formatted.
                    boolean localOn = dispatcher.modeProvider.getLogMode(code) == LoggerFactory.LogMode.LOG_ALWAYS;
                    boolean shouldSendRemote = dispatcher.isWriterEnabled(logLevel);
                    if (localOn || shouldSendRemote) {
                        LogFormatter formatter = dispatcher.formatter;
                        String tag = logContext.tag;
                        // One formatted string serves both outputs.
                        String format = formatter.format(code, tag, message);
                        if (localOn) {
                            String sdkTag = dispatcher.prefixTag(tag);
                            // The platform log takes the prefixed tag, while the category log and
                            // the writer get the bare tag.
                            dispatcher.platformLog.i(sdkTag, format, null);
                            dispatcher.logToCategory(category, tag, format);
                        }
                        if (shouldSendRemote) {
                            // The writer also receives the level itself, here I, with no
                            // throwable.
                            dispatcher.logWriter.write(tag, format, null, logLevel);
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
                        String tag = logContext.tag;
                        String format2 = formatter2.format(code2, tag, message);
                        if (localOn2) {
                            String sdkTag2 = dispatcher2.prefixTag(tag);
                            // Debug messages follow the same steps but never reach reportError.
                            dispatcher2.platformLog.d(sdkTag2, format2, null);
                            dispatcher2.logToCategory(category2, tag, format2);
                        }
                        if (shouldSendRemote2) {
                            dispatcher2.logWriter.write(tag, format2, null, logLevel2);
                        }
                    }
                }
            } else {
                LogCategory category3 = LogCategory.COMMON;
                // Warning branch at level W; reportError comes first here too.
                logContext.dispatcher.reportError(message, null);
                LogLevel logLevel3 = LogLevel.W;
                int code3 = logLevel3.getPriority();
                LogDispatcher dispatcher3 = logContext.dispatcher;
                boolean localOn3 = dispatcher3.modeProvider.getLogMode(code3) == LoggerFactory.LogMode.LOG_ALWAYS;
                boolean shouldSendRemote3 = dispatcher3.isWriterEnabled(logLevel3);
                if (localOn3 || shouldSendRemote3) {
                    LogFormatter formatter3 = dispatcher3.formatter;
                    String tag = logContext.tag;
                    String format3 = formatter3.format(code3, tag, message);
                    if (localOn3) {
                        String sdkTag3 = dispatcher3.prefixTag(tag);
                        dispatcher3.platformLog.w(sdkTag3, format3, null);
                        dispatcher3.logToCategory(category3, tag, format3);
                    }
                    if (shouldSendRemote3) {
                        dispatcher3.logWriter.write(tag, format3, null, logLevel3);
                    }
                }
            }
        } else {
            LogCategory category4 = LogCategory.COMMON;
            logContext.dispatcher.reportError(message, null);
            LogLevel logLevel4 = LogLevel.E;
            int code4 = logLevel4.getPriority();
            LogDispatcher dispatcher4 = logContext.dispatcher;
            boolean localOn4 = dispatcher4.modeProvider.getLogMode(code4) == LoggerFactory.LogMode.LOG_ALWAYS;
            boolean shouldSendRemote4 = dispatcher4.isWriterEnabled(logLevel4);
            if (localOn4 || shouldSendRemote4) {
                LogFormatter formatter4 = dispatcher4.formatter;
                String tag = logContext.tag;
                String format4 = formatter4.format(code4, tag, message);
                if (localOn4) {
                    String sdkTag4 = dispatcher4.prefixTag(tag);
                    dispatcher4.platformLog.e(sdkTag4, format4, null);
                    dispatcher4.logToCategory(category4, tag, format4);
                }
                if (shouldSendRemote4) {
                    dispatcher4.logWriter.write(tag, format4, null, logLevel4);
                }
            }
        }
        // Returning true tells the WebView the message is handled, so it does not also log it on
        // its own.
        return true;
    }
}
