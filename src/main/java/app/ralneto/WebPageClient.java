/*
 * Follows page loading in the host's WebView. URL overrides, page start and page finish are logged
 * at debug level, and both start and finish reapply the host's startup config through
 * RalneToProxyImpl.applyStartupConfig. A loading error is reported and logged at error level.
 * After that it is handled only if the view has no URL, or if the failing request and the host's
 * currentUrl match on four parsed parts. Handling blanks the page with about:blank and passes the
 * error to the listener given at construction.
 */
package app.ralneto;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import bridge.UrlUtils;


import com.obvator.core.logging.domain.LogCategory;
import com.obvator.core.logging.domain.LoggerFactory;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import app.logging.LogContext;
import app.logging.LogDispatcher;
import app.logging.LogFormatter;
import app.logging.LogLevel;

import text.ParsedUrl;
import text.UrlParser;

public final class WebPageClient extends WebViewClient {
    /**
     * This is the error listener from the constructor; it is called only for handled errors whose
     * error object is not null.
     */
    public final Function1<WebResourceError, Unit> errorCallback;
    public final RalneToProxyImpl host;

    public WebPageClient(RalneToProxyImpl host, WebViewErrorListener errorListener) {
        this.host = host;
        this.errorCallback = errorListener;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        LogContext logContext = this.host.logger;
        LogCategory category = LogCategory.COMMON;
        LogDispatcher dispatcher = logContext.dispatcher;
        LogLevel logLevel = LogLevel.D;
        int code = logLevel.getPriority();
        // Local output needs LOG_ALWAYS for the debug priority, and the remote writer has its own
        // switch. With both off, the message is not even built.
        boolean localOn = dispatcher.modeProvider.getLogMode(code) == LoggerFactory.LogMode.LOG_ALWAYS;
        boolean shouldSendRemote = dispatcher.isWriterEnabled(logLevel);
        if (localOn || shouldSendRemote) {
            String message = "override loading url: ".concat(url);
            LogFormatter formatter = dispatcher.formatter;
            String tag = logContext.tag;
            String format = formatter.format(code, tag, message);
            if (localOn) {
                // The platform log gets the prefixed tag, while the COMMON category and the writer
                // get the bare tag.
                String sdkTag = dispatcher.prefixTag(tag);
                dispatcher.platformLog.d(sdkTag, format, null);
                dispatcher.logToCategory(category, tag, format);
            }
            if (shouldSendRemote) {
                dispatcher.logWriter.write(tag, format, null, logLevel);
            }
        }
        // Each override request moves focus to the view; a null view is skipped.
        if (webView != null) {
            webView.requestFocus();
        }
        // Returning false lets the WebView load the URL itself.
        return false;
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        // super runs first, before the log and the config update.
        super.onPageStarted(webView, url, bitmap);
        LogCategory category = LogCategory.COMMON;
        LogContext logContext = this.host.logger;
        LogDispatcher dispatcher = logContext.dispatcher;
        LogLevel logLevel = LogLevel.D;
        int code = logLevel.getPriority();
        boolean localOn = dispatcher.modeProvider.getLogMode(code) == LoggerFactory.LogMode.LOG_ALWAYS;
        boolean shouldSendRemote = dispatcher.isWriterEnabled(logLevel);
        if (localOn || shouldSendRemote) {
            String message = "page started: " + url;
            LogFormatter formatter = dispatcher.formatter;
            String tag = logContext.tag;
            String format = formatter.format(code, tag, message);
            if (localOn) {
                String sdkTag = dispatcher.prefixTag(tag);
                dispatcher.platformLog.d(sdkTag, format, null);
                dispatcher.logToCategory(category, tag, format);
            }
            if (shouldSendRemote) {
                dispatcher.logWriter.write(tag, format, null, logLevel);
            }
        }
        // Reapplied at each start; onPageFinished calls it again, so it runs at both ends of a
        // load.
        RalneToProxyImpl.applyStartupConfig(this.host);
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        LogCategory category = LogCategory.COMMON;
        LogContext logContext = this.host.logger;
        LogDispatcher dispatcher = logContext.dispatcher;
        LogLevel logLevel = LogLevel.D;
        int code = logLevel.getPriority();
        boolean localOn = dispatcher.modeProvider.getLogMode(code) == LoggerFactory.LogMode.LOG_ALWAYS;
        boolean shouldSendRemote = dispatcher.isWriterEnabled(logLevel);
        if (localOn || shouldSendRemote) {
            String message = "page loaded: " + url;
            LogFormatter formatter = dispatcher.formatter;
            String tag = logContext.tag;
            String format = formatter.format(code, tag, message);
            if (localOn) {
                String sdkTag = dispatcher.prefixTag(tag);
                dispatcher.platformLog.d(sdkTag, format, null);
                dispatcher.logToCategory(category, tag, format);
            }
            if (shouldSendRemote) {
                dispatcher.logWriter.write(tag, format, null, logLevel);
            }
        }
        RalneToProxyImpl.applyStartupConfig(this.host);
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError webResourceError) {
        super.onReceivedError(webView, request, webResourceError);
        LogCategory category = LogCategory.COMMON;
        // Missing parts show up as the text null, for example "received error with requestUrl:
        // null, with errorCode: null".
        String message = new StringBuilder("received error with requestUrl: ")
                .append(request != null ? request.getUrl() : null).append(", with errorCode: ")
                .append(webResourceError != null ? Integer.valueOf(webResourceError.getErrorCode()) : null).toString();
        LogContext logContext = this.host.logger;
        // Reported before any level check, so it happens even when both error outputs are off.
        logContext.dispatcher.reportError(message, null);
        LogLevel logLevel = LogLevel.E;
        int code = logLevel.getPriority();
        LogDispatcher dispatcher = logContext.dispatcher;
        boolean localOn = dispatcher.modeProvider.getLogMode(code) == LoggerFactory.LogMode.LOG_ALWAYS;
        boolean shouldSendRemote = dispatcher.isWriterEnabled(logLevel);
        if (localOn || shouldSendRemote) {
            LogFormatter formatter = dispatcher.formatter;
            String tag = logContext.tag;
            String format = formatter.format(code, tag, message);
            if (localOn) {
                String sdkTag = dispatcher.prefixTag(tag);
                dispatcher.platformLog.e(sdkTag, format, null);
                dispatcher.logToCategory(category, tag, format);
            }
            if (shouldSendRemote) {
                dispatcher.logWriter.write(tag, format, null, logLevel);
            }
        }
        // With no URL in the view there is nothing to compare, so the error goes straight to
        // handling.
        if (webView.getUrl() != null) {
            UrlParser parser = UrlUtils.parser;
            String currentUrl = this.host.currentUrl;
            Uri url;
            String requestUrl;
            // A missing request or request URL leaves requestUrl null, which makes sameTarget
            // false.
            if (request != null && (url = request.getUrl()) != null) {
                requestUrl = url.toString();
            } else {
                requestUrl = null;
            }
            boolean sameTarget;
            // Without both addresses the targets count as different, so a view that shows a URL
            // keeps its page.
            if (currentUrl != null && requestUrl != null) {
                ParsedUrl current = parser.parse(currentUrl);
                // getOrNull yields null for a part index that is missing. An address that did not
                // parse gives null for each part, so those sides reach hostsTheSame as null.
                ParsedUrl requested = parser.parse(requestUrl);
                // parts 2, 5, 6 and 8 of both addresses have to match
                sameTarget = UrlUtils.hostsTheSame(current != null ? (String) CollectionsKt.getOrNull(current.parts(), 2) : null,
                        requested != null ? (String) CollectionsKt.getOrNull(requested.parts(), 2) : null)
                        && UrlUtils.hostsTheSame(current != null ? (String) CollectionsKt.getOrNull(current.parts(), 5) : null,
                        requested != null ? (String) CollectionsKt.getOrNull(requested.parts(), 5) : null)
                        && UrlUtils.hostsTheSame(current != null ? (String) CollectionsKt.getOrNull(current.parts(), 6) : null,
                        requested != null ? (String) CollectionsKt.getOrNull(requested.parts(), 6) : null)
                        && UrlUtils.hostsTheSame(current != null ? (String) CollectionsKt.getOrNull(current.parts(), 8) : null,
                        requested != null ? (String) CollectionsKt.getOrNull(requested.parts(), 8) : null);
            } else {
                sameTarget = false;
            }
            // Errors for a different target are only logged; the page and the listener are left
            // alone.
            if (!sameTarget) {
                return;
            }
        }
        LogDispatcher dispatcher2 = logContext.dispatcher;
        LogLevel logLevel2 = LogLevel.D;
        int code2 = logLevel2.getPriority();
        boolean localOn2 = dispatcher2.modeProvider.getLogMode(code2) == LoggerFactory.LogMode.LOG_ALWAYS;
        boolean shouldSendRemote2 = dispatcher2.isWriterEnabled(logLevel2);
        if (localOn2 || shouldSendRemote2) {
            LogFormatter formatter2 = dispatcher2.formatter;
            String tag = logContext.tag;
            // This debug note before handling uses the same level checks as the logs above.
            String format2 = formatter2.format(code2, tag, "try to handle webRes error");
            if (localOn2) {
                String sdkTag2 = dispatcher2.prefixTag(tag);
                dispatcher2.platformLog.d(sdkTag2, format2, null);
                dispatcher2.logToCategory(category, tag, format2);
            }
            if (shouldSendRemote2) {
                dispatcher2.logWriter.write(tag, format2, null, logLevel2);
            }
        }
        // The page is replaced before the listener runs, and this happens even when the error
        // object is null.
        webView.loadUrl("about:blank");
        if (webResourceError != null) {
            this.errorCallback.invoke(webResourceError);
        }
    }
}
