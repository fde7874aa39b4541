/*
 * Gives each analytics event its own extension function on Analytics, each expression-bodied so it
 * returns whatever the receiver's logEvent returns. Every function passes a fixed event-name
 * literal first, then one parameter per argument. Text goes through stringParam(key, value), while
 * Long, Int and Boolean values go through valueParam(value, key), so the two helpers take their
 * arguments in opposite order. Nothing is stored or validated here, so the event and key strings
 * are the whole contract with whatever reads these events. Many events share one timing block:
 * delta, timestamp, event_time, session_id, sdk_version and message_id.
 */
package com.obvator.core.analytics.domain

import androidx.annotation.Keep
import params.EventParams.stringParam
import params.EventParams.valueParam

@Keep
fun Analytics.error(
    errorType: String,
    errorMessage: String,
    delta: Long,
    timestamp: Long,
    eventTime: Long,
    sessionId: String,
    sdkVersion: String,
    messageId: Long
) = logEvent(
    "error",
    stringParam("error_type", errorType),
    stringParam("error_message", errorMessage),
    valueParam(delta, "delta"),
    valueParam(timestamp, "timestamp"),
    valueParam(eventTime, "event_time"),
    stringParam("session_id", sessionId),
    stringParam("sdk_version", sdkVersion),
    valueParam(messageId, "message_id")
)

/**
 * With no arguments, logEvent gets only the event name and no parameters. The same holds for every
 * other parameterless event here, such as keyboardShow and the spinner events.
 */
@Keep
fun Analytics.spotterActivation() = logEvent(
    "spotter_activation"
)

/**
 * The show and hide events below send the same "type" and "screen" keys and differ only in the
 * event name. Any consumer that pairs them depends on both keys staying spelled alike.
 */
@Keep
fun Analytics.assistantDialogEventShow(type: String, screen: String) = logEvent(
    "assistant_dialog_event_show",
    stringParam("type", type), stringParam("screen", screen)
)

@Keep
fun Analytics.assistantDialogEventHide(type: String, screen: String) = logEvent(
    "assistant_dialog_event_hide",
    stringParam("type", type), stringParam("screen", screen)
)

/**
 * Unlike the snake_case "error" event, this one is named "ErrorLog" and mixes a capitalised
 * "Message" key with a lowercase "exception" key. The exception arrives already as a String, so
 * the caller decides how it is rendered.
 */
@Keep
fun Analytics.errorLog(message: String, exception: String) = logEvent(
    "ErrorLog",
    stringParam("Message", message), stringParam("exception", exception)
)

/**
 * Sends only the event name. poorAnimationReplaced is a separate call, and nothing in this code
 * links the two.
 */
@Keep
fun Analytics.poorAnimation() = logEvent(
    "poor_animation"
)

@Keep
fun Analytics.poorAnimationReplaced() = logEvent(
    "poor_animation_replaced"
)

/**
 * update is an Int, so valueParam is called with an Int here, while most timing values in this
 * file are Long.
 */
@Keep
fun Analytics.contactsUpdateTimings(update: Int) = logEvent(
    "contacts_update_timings",
    valueParam(update, "update")
)

/**
 * Both SIDs are sent exactly as given under the mixed-case keys "vpsSid" and "hostSid". The
 * function never compares them, so deciding that a collision happened is left to the caller.
 */
@Keep
fun Analytics.assistantUnexpectedSidCollision(vpsSid: String, hostSid: String) = logEvent(
    "assistant_unexpected_SID_collision",
    stringParam("vpsSid", vpsSid), stringParam("hostSid", hostSid)
)

/**
 * Both values are Long and are emitted in argument order. For example, permission = 120 and
 * complete = 450 produce logEvent("contacts_request_timings", valueParam(120, "permission"),
 * valueParam(450, "complete")).
 */
@Keep
fun Analytics.contactsRequestTimings(permission: Long, complete: Long) = logEvent(
    "contacts_request_timings",
    valueParam(permission, "permission"), valueParam(complete, "complete")
)

@Keep
fun Analytics.soundChange(dubbing: String) = logEvent(
    "sound_change",
    stringParam("dubbing", dubbing)
)

@Keep
fun Analytics.keyboardShow() = logEvent(
    "keyboard_show"
)

@Keep
fun Analytics.keyboardHide() = logEvent(
    "keyboard_hide"
)

/**
 * device and way are free strings. Nothing limits them to a known set, so downstream sees whatever
 * the callers pass.
 */
@Keep
fun Analytics.assistantSoundSwitchOutput(device: String, way: String) = logEvent(
    "assistant_sound_switch_output",
    stringParam("device", device), stringParam("way", way)
)

/**
 * Every field here is a String, including messageId and code. This differs from the Long
 * message_id of the timing events. Keys are lower camelCase under a PascalCase event name.
 */
@Keep
fun Analytics.musicSmartAppError(platform: String, command: String, messageId: String, code: String) = logEvent(
    "MusicSmartAppError",
    stringParam("platform", platform),
    stringParam("command", command),
    stringParam("messageId", messageId),
    stringParam("code", code)
)

/**
 * Keys keep the exact spellings shown, such as "PlayertrackId" with a lowercase t next to
 * "PlayerTrackPlaylistName". Renaming a Kotlin parameter changes nothing recorded, but editing a
 * key string does. Only timestamp is numeric, so only it goes through valueParam.
 */
@Keep
fun Analytics.musicPlayerTrackStart(
    platform: String,
    playerTrackId: String,
    timestamp: Long,
    playerTrackName: String,
    playerTrackAlbum: String,
    playerTrackPlaylistName: String
) = logEvent(
    "MusicPlayerTrackStart",
    stringParam("platform", platform),
    stringParam("PlayertrackId", playerTrackId),
    valueParam(timestamp, "Timestamp"),
    stringParam("PlayertrackName", playerTrackName),
    stringParam("PlayertrackAlbum", playerTrackAlbum),
    stringParam("PlayerTrackPlaylistName", playerTrackPlaylistName)
)

/**
 * Compared with MusicPlayerTrackStart, this adds playerPlayTime just before timestamp. A
 * start/finish pair therefore shares every key except "PlayerplayTime".
 */
@Keep
fun Analytics.musicPlayerTrackFinished(
    platform: String,
    playerTrackId: String,
    playerPlayTime: Long,
    timestamp: Long,
    playerTrackName: String,
    playerTrackAlbum: String,
    playerTrackPlaylistName: String
) = logEvent(
    "MusicPlayerTrackFinished",
    stringParam("platform", platform),
    stringParam("PlayertrackId", playerTrackId),
    valueParam(playerPlayTime, "PlayerplayTime"),
    valueParam(timestamp, "Timestamp"),
    stringParam("PlayertrackName", playerTrackName),
    stringParam("PlayertrackAlbum", playerTrackAlbum),
    stringParam("PlayerTrackPlaylistName", playerTrackPlaylistName)
)

/**
 * httpStatusCode is a String, so a caller holding a numeric status must convert it first; 404
 * would be passed as "404" before reaching stringParam.
 */
@Keep
fun Analytics.musicAudioPlayerHttpError(platform: String, url: String, httpStatusCode: String) = logEvent(
    "MusicAudioPlayerHttpError",
    stringParam("platform", platform),
    stringParam("url", url),
    stringParam("httpStatusCode", httpStatusCode)
)

/**
 * musicPlaylistOpen and musicPlaylistLoad take the same five strings and emit identical keys,
 * including "PlaylistID" with a capital ID. Only the event name tells them apart.
 */
@Keep
fun Analytics.musicPlaylistOpen(
    platform: String,
    playlistName: String,
    playlistId: String,
    playlistType: String,
    playlistSource: String
) = logEvent(
    "MusicPlaylistOpen",
    stringParam("platform", platform),
    stringParam("PlaylistName", playlistName),
    stringParam("PlaylistID", playlistId),
    stringParam("PlaylistType", playlistType),
    stringParam("PlaylistSource", playlistSource)
)

@Keep
fun Analytics.musicPlaylistLoad(
    platform: String,
    playlistName: String,
    playlistId: String,
    playlistType: String,
    playlistSource: String
) = logEvent(
    "MusicPlaylistLoad",
    stringParam("platform", platform),
    stringParam("PlaylistName", playlistName),
    stringParam("PlaylistID", playlistId),
    stringParam("PlaylistType", playlistType),
    stringParam("PlaylistSource", playlistSource)
)

/**
 * Uses the plain lowercase keys "id" and "title" rather than the Playertrack keys of the other
 * music events. The same track is therefore keyed differently here than in MusicPlayerTrackStart.
 */
@Keep
fun Analytics.musicPlayerTrackLoad(
    platform: String,
    id: String,
    title: String
) = logEvent(
    "MusicPlayerTrackLoad",
    stringParam("platform", platform),
    stringParam("id", id),
    stringParam("title", title)
)

/**
 * Previous and Next share one shape, ending in the key "PlayerComandSource" spelled as written.
 * Unlike Paused and Resumed, they carry no play time.
 */
@Keep
fun Analytics.musicPlayerTrackPrevious(
    platform: String,
    playerTrackId: String,
    playerTrackName: String,
    playerTrackAlbum: String,
    playerTrackPlaylistName: String,
    playerComandSource: String
) = logEvent(
    "MusicPlayerTrackPrevious",
    stringParam("platform", platform),
    stringParam("PlayertrackId", playerTrackId),
    stringParam("PlayertrackName", playerTrackName),
    stringParam("PlayertrackAlbum", playerTrackAlbum),
    stringParam("PlayerTrackPlaylistName", playerTrackPlaylistName),
    stringParam("PlayerComandSource", playerComandSource)
)

/**
 * Paused and Resumed match key for key apart from the event name. Each sends playerPlayTime as a
 * Long through valueParam, placed between the track id and the track name.
 */
@Keep
fun Analytics.musicPlayerTrackPaused(
    platform: String,
    playerTrackId: String,
    playerPlayTime: Long,
    playerTrackName: String,
    playerTrackAlbum: String,
    playerTrackPlaylistName: String,
    playerComandSource: String
) = logEvent(
    "MusicPlayerTrackPaused",
    stringParam("platform", platform),
    stringParam("PlayertrackId", playerTrackId),
    valueParam(playerPlayTime, "PlayerplayTime"),
    stringParam("PlayertrackName", playerTrackName),
    stringParam("PlayertrackAlbum", playerTrackAlbum),
    stringParam("PlayerTrackPlaylistName", playerTrackPlaylistName),
    stringParam("PlayerComandSource", playerComandSource)
)

@Keep
fun Analytics.musicPlayerTrackResumed(
    platform: String,
    playerTrackId: String,
    playerPlayTime: Long,
    playerTrackName: String,
    playerTrackAlbum: String,
    playerTrackPlaylistName: String,
    playerComandSource: String
) = logEvent(
    "MusicPlayerTrackResumed",
    stringParam("platform", platform),
    stringParam("PlayertrackId", playerTrackId),
    valueParam(playerPlayTime, "PlayerplayTime"),
    stringParam("PlayertrackName", playerTrackName),
    stringParam("PlayertrackAlbum", playerTrackAlbum),
    stringParam("PlayerTrackPlaylistName", playerTrackPlaylistName),
    stringParam("PlayerComandSource", playerComandSource)
)

/**
 * Mirrors musicPlayerTrackPrevious exactly; only the event name "MusicPlayerTrackNext" differs.
 */
@Keep
fun Analytics.musicPlayerTrackNext(
    platform: String,
    playerTrackId: String,
    playerTrackName: String,
    playerTrackAlbum: String,
    playerTrackPlaylistName: String,
    playerComandSource: String
) = logEvent(
    "MusicPlayerTrackNext",
    stringParam("platform", platform),
    stringParam("PlayertrackId", playerTrackId),
    stringParam("PlayertrackName", playerTrackName),
    stringParam("PlayertrackAlbum", playerTrackAlbum),
    stringParam("PlayerTrackPlaylistName", playerTrackPlaylistName),
    stringParam("PlayerComandSource", playerComandSource)
)

@Keep
fun Analytics.assistantShowHintFromFab(screen: String) = logEvent(
    "assistant_show_hint_from_fab",
    stringParam("screen", screen)
)

/**
 * code is an Int sent through valueParam, while type and action are strings. All three go in a
 * single logEvent call, in the order written.
 */
@Keep
fun Analytics.assistantWebviewError(type: String, action: String, code: Int) = logEvent(
    "assistant_webview_error",
    stringParam("type", type), stringParam("action", action), valueParam(code, "code")
)

/**
 * Sends systemName under the camelCase key "systemName", as the chatapp, canvasapp and share
 * events also do. assistantAppState and assistantStartDialogApp use "SystemName" instead.
 */
@Keep
fun Analytics.appLaunch(systemName: String) = logEvent(
    "app_launch",
    stringParam("systemName", systemName)
)

/**
 * All four values are numeric: delta is a Long and the three codes are Int. None has a default, so
 * even a caller reporting success must supply both error codes.
 */
@Keep
fun Analytics.assistantConfigRequestStatus(delta: Long, status: Int, httpErrorCode: Int, internalErrorCode: Int) =
    logEvent(
        "assistant_config_request_status",
        valueParam(delta, "delta"),
        valueParam(status, "status"),
        valueParam(httpErrorCode, "http_error_code"),
        valueParam(internalErrorCode, "internal_error_code")
    )

/**
 * Shares remote_folder and local_folder with the mapping started and success events, and adds
 * error_message. The three can be matched by folder pair.
 */
@Keep
fun Analytics.remoteResMappingFailed(remoteFolder: String, localFolder: String, errorMessage: String) = logEvent(
    "remote_res_mapping_failed",
    stringParam("remote_folder", remoteFolder),
    stringParam("local_folder", localFolder),
    stringParam("error_message", errorMessage)
)

/**
 * One of many events that carry only the six-field timing block, in the same order and under the
 * same keys. Keeping a new timing event in this exact shape keeps it comparable with the rest.
 */
@Keep
fun Analytics.onFirstAsrResult(
    delta: Long,
    timestamp: Long,
    eventTime: Long,
    sessionId: String,
    sdkVersion: String,
    messageId: Long
) = logEvent(
    "on_first_asr_result",
    valueParam(delta, "delta"),
    valueParam(timestamp, "timestamp"),
    valueParam(eventTime, "event_time"),
    stringParam("session_id", sessionId),
    stringParam("sdk_version", sdkVersion),
    valueParam(messageId, "message_id")
)

/**
 * isGranted is taken as a String rather than a Boolean, so it is recorded as text such as "true".
 * By contrast, is_hint in assistantClickOnFab goes through valueParam.
 */
@Keep
fun Analytics.audioPermissionAlertClick(isGranted: String) = logEvent(
    "audio_permission_alert_click",
    stringParam("isGranted", isGranted)
)

@Keep
fun Analytics.audioPermissionAlertShow() = logEvent(
    "audio_permission_alert_show"
)

/**
 * Same timing block as onFirstAsrResult, recorded under "on_voice_answer_started".
 */
@Keep
fun Analytics.onVoiceAnswerStarted(
    delta: Long,
    timestamp: Long,
    eventTime: Long,
    sessionId: String,
    sdkVersion: String,
    messageId: Long
) = logEvent(
    "on_voice_answer_started",
    valueParam(delta, "delta"),
    valueParam(timestamp, "timestamp"),
    valueParam(eventTime, "event_time"),
    stringParam("session_id", sessionId),
    stringParam("sdk_version", sdkVersion),
    valueParam(messageId, "message_id")
)

/**
 * Timing block under "shazam_session_create". The other shazam events below (first chunk, stop)
 * share this shape.
 */
@Keep
fun Analytics.shazamSessionCreate(
    delta: Long,
    timestamp: Long,
    eventTime: Long,
    sessionId: String,
    sdkVersion: String,
    messageId: Long
) = logEvent(
    "shazam_session_create",
    valueParam(delta, "delta"),
    valueParam(timestamp, "timestamp"),
    valueParam(eventTime, "event_time"),
    stringParam("session_id", sessionId),
    stringParam("sdk_version", sdkVersion),
    valueParam(messageId, "message_id")
)

/**
 * Sends only the url. smartappStateTimeout below has the identical shape under a different event
 * name.
 */
@Keep
fun Analytics.smartappRecoveryStateTimeout(url: String) = logEvent(
    "smartapp_recovery_state_timeout",
    stringParam("url", url)
)

/**
 * diff is a Long sent after the url. The four smartapp timing events (load uri, page started, page
 * finished, front ready) share this exact shape and differ only in event name.
 */
@Keep
fun Analytics.smartappTimingLoadUri(url: String, diff: Long) = logEvent(
    "smartapp_timing_load_uri",
    stringParam("url", url), valueParam(diff, "diff")
)

@Keep
fun Analytics.smartappStateTimeout(url: String) = logEvent(
    "smartapp_state_timeout",
    stringParam("url", url)
)

@Keep
fun Analytics.shazamSessionFirstChunk(
    delta: Long,
    timestamp: Long,
    eventTime: Long,
    sessionId: String,
    sdkVersion: String,
    messageId: Long
) = logEvent(
    "shazam_session_first_chunk",
    valueParam(delta, "delta"),
    valueParam(timestamp, "timestamp"),
    valueParam(eventTime, "event_time"),
    stringParam("session_id", sessionId),
    stringParam("sdk_version", sdkVersion),
    valueParam(messageId, "message_id")
)

/**
 * Timing block under "streaming_session_create". The streaming send, first-chunk and stop events
 * reuse it unchanged.
 */
@Keep
fun Analytics.streamingSessionCreate(
    delta: Long,
    timestamp: Long,
    eventTime: Long,
    sessionId: String,
    sdkVersion: String,
    messageId: Long
) = logEvent(
    "streaming_session_create",
    valueParam(delta, "delta"),
    valueParam(timestamp, "timestamp"),
    valueParam(eventTime, "event_time"),
    stringParam("session_id", sessionId),
    stringParam("sdk_version", sdkVersion),
    valueParam(messageId, "message_id")
)

/**
 * Places request_type and request_trigger ahead of the timing block. responseReceived and error
 * follow the same pattern with their own two strings.
 */
@Keep
fun Analytics.requestStart(
    requestType: String,
    requestTrigger: String,
    delta: Long,
    timestamp: Long,
    eventTime: Long,
    sessionId: String,
    sdkVersion: String,
    messageId: Long
) = logEvent(
    "request_start",
    stringParam("request_type", requestType),
    stringParam("request_trigger", requestTrigger),
    valueParam(delta, "delta"),
    valueParam(timestamp, "timestamp"),
    valueParam(eventTime, "event_time"),
    stringParam("session_id", sessionId),
    stringParam("sdk_version", sdkVersion),
    valueParam(messageId, "message_id")
)

@Keep
fun Analytics.bicycleControlClick(state: String) = logEvent(
    "bicycle_control_click",
    stringParam("state", state)
)

/**
 * Timing block under "streaming_session_send_asr". messageId is a Long here, as in every timing
 * event that carries it.
 */
@Keep
fun Analytics.streamingSessionSendAsr(
    delta: Long,
    timestamp: Long,
    eventTime: Long,
    sessionId: String,
    sdkVersion: String,
    messageId: Long
) = logEvent(
    "streaming_session_send_asr",
    valueParam(delta, "delta"),
    valueParam(timestamp, "timestamp"),
    valueParam(eventTime, "event_time"),
    stringParam("session_id", sessionId),
    stringParam("sdk_version", sdkVersion),
    valueParam(messageId, "message_id")
)

@Keep
fun Analytics.smartappTimingFrontReady(url: String, diff: Long) = logEvent(
    "smartapp_timing_front_ready",
    stringParam("url", url), valueParam(diff, "diff")
)

/**
 * delta and newSession are Strings and go through stringParam, unlike the Long delta of the timing
 * events. Callers format them first, so 1500 would arrive as "1500".
 */
@Keep
fun Analytics.bicycleMainShow(source: String, delta: String, newSession: String) = logEvent(
    "bicycle_main_show",
    stringParam("source", source),
    stringParam("delta", delta),
    stringParam("new_session", newSession)
)

/**
 * Sends user_id and session_id under the same keys as the other launcher events in this file.
 */
@Keep
fun Analytics.assistantLauncherRequested(userId: String, sessionId: String) = logEvent(
    "assistant_launcher_requested",
    stringParam("user_id", userId), stringParam("session_id", sessionId)
)

/**
 * time is a Long, while both widget counts are Int. Nothing here checks that onScreenWidgetCount
 * stays within widgetCountTotal.
 */
@Keep
fun Analytics.assistantLauncherSucceeded(
    time: Long,
    onScreenWidgetCount: Int,
    widgetCountTotal: Int,
    userId: String,
    sessionId: String
) = logEvent(
    "assistant_launcher_succeeded",
    valueParam(time, "time"),
    valueParam(onScreenWidgetCount, "on_screen_widget_count"),
    valueParam(widgetCountTotal, "widget_count_total"),
    stringParam("user_id", userId),
    stringParam("session_id", sessionId)
)

/**
 * Sends only log_id, the same key that bicycleCardClick and the launcher widget events use.
 */
@Keep
fun Analytics.bicycleSuggestClick(logId: String) = logEvent(
    "bicycle_suggest_click",
    stringParam("log_id", logId)
)

@Keep
fun Analytics.smartappTimingPageStarted(url: String, diff: Long) = logEvent(
    "smartapp_timing_page_started",
    stringParam("url", url), valueParam(diff, "diff")
)

/**
 * The event name literal is "assistant_empty_ufsInfo" with a capital I, so searches for the
 * recorded name must use that spelling.
 */
@Keep
fun Analytics.assistantEmptyUfsinfo() = logEvent(
    "assistant_empty_ufsInfo"
)

@Keep
fun Analytics.streamingSessionFirstChunk(
    delta: Long,
    timestamp: Long,
    eventTime: Long,
    sessionId: String,
    sdkVersion: String,
    messageId: Long
) = logEvent(
    "streaming_session_first_chunk",
    valueParam(delta, "delta"),
    valueParam(timestamp, "timestamp"),
    valueParam(eventTime, "event_time"),
    stringParam("session_id", sessionId),
    stringParam("sdk_version", sdkVersion),
    valueParam(messageId, "message_id")
)

/**
 * forbiddenImageUrl, invalidImageUrl and invalidImageHash each send a single "url" key.
 * invalidImageHash also records the url, not a hash value.
 */
@Keep
fun Analytics.forbiddenImageUrl(url: String) = logEvent(
    "forbidden_image_url",
    stringParam("url", url)
)

/**
 * Same three string keys as bicycleMainShow: source, delta and new_session. delta is again passed
 * as text.
 */
@Keep
fun Analytics.assistantLauncherOpened(source: String, delta: String, newSession: String) = logEvent(
    "assistant_launcher_opened",
    stringParam("source", source),
    stringParam("delta", delta),
    stringParam("new_session", newSession)
)

@Keep
fun Analytics.smartappTimingPageFinished(url: String, diff: Long) = logEvent(
    "smartapp_timing_page_finished",
    stringParam("url", url), valueParam(diff, "diff")
)

/**
 * Timing block under "on_connected".
 */
@Keep
fun Analytics.onConnected(
    delta: Long,
    timestamp: Long,
    eventTime: Long,
    sessionId: String,
    sdkVersion: String,
    messageId: Long
) = logEvent(
    "on_connected",
    valueParam(delta, "delta"),
    valueParam(timestamp, "timestamp"),
    valueParam(eventTime, "event_time"),
    stringParam("session_id", sessionId),
    stringParam("sdk_version", sdkVersion),
    valueParam(messageId, "message_id")
)

/**
 * starter is sent as given under "starter". No check of permission state happens here.
 */
@Keep
fun Analytics.recordStartWithoutPermissions(starter: String) = logEvent(
    "record_start_without_permissions",
    stringParam("starter", starter)
)

@Keep
fun Analytics.bicycleIncomingMessages(type: String) = logEvent(
    "bicycle_incoming_messages",
    stringParam("type", type)
)

/**
 * Opens the mapping trio, whose events share remote_folder and local_folder.
 */
@Keep
fun Analytics.remoteResMappingStarted(remoteFolder: String, localFolder: String) = logEvent(
    "remote_res_mapping_started",
    stringParam("remote_folder", remoteFolder), stringParam("local_folder", localFolder)
)

/**
 * The only timing event without message_id. Its five parameters match the first five of the other
 * timing events, in the same order.
 */
@Keep
fun Analytics.sessionStart(
    delta: Long,
    timestamp: Long,
    eventTime: Long,
    sessionId: String,
    sdkVersion: String
) = logEvent(
    "session_start",
    valueParam(delta, "delta"),
    valueParam(timestamp, "timestamp"),
    valueParam(eventTime, "event_time"),
    stringParam("session_id", sessionId),
    stringParam("sdk_version", sdkVersion)
)

/**
 * The four spinner-screen events (close, fail, open, success) take no arguments and send only
 * their names.
 */
@Keep
fun Analytics.assistantSpinnerScreenClose() = logEvent(
    "assistant_spinner_screen_close"
)

@Keep
fun Analytics.assistantSpinnerScreenFail() = logEvent(
    "assistant_spinner_screen_fail"
)

@Keep
fun Analytics.assistantSpinnerScreenOpen() = logEvent(
    "assistant_spinner_screen_open"
)

/**
 * assistantOpenChatapp and assistantOpenCanvasapp take the same two strings under the same
 * camelCase keys; only the event name differs.
 */
@Keep
fun Analytics.assistantOpenChatapp(systemName: String, projectId: String) = logEvent(
    "assistant_open_chatapp",
    stringParam("systemName", systemName), stringParam("projectId", projectId)
)

@Keep
fun Analytics.lackOfAudioPacketsToPlay() = logEvent(
    "lack_of_audio_packets_to_play"
)

/**
 * Timing block under "shazam_session_stop".
 */
@Keep
fun Analytics.shazamSessionStop(
    delta: Long,
    timestamp: Long,
    eventTime: Long,
    sessionId: String,
    sdkVersion: String,
    messageId: Long
) = logEvent(
    "shazam_session_stop",
    valueParam(delta, "delta"),
    valueParam(timestamp, "timestamp"),
    valueParam(eventTime, "event_time"),
    stringParam("session_id", sessionId),
    stringParam("sdk_version", sdkVersion),
    valueParam(messageId, "message_id")
)

@Keep
fun Analytics.assistantSpinnerScreenSuccess() = logEvent(
    "assistant_spinner_screen_success"
)

/**
 * event is a caller-chosen string recorded under the key "event" inside the "send_tts" event.
 */
@Keep
fun Analytics.sendTts(event: String) = logEvent(
    "send_tts",
    stringParam("event", event)
)

/**
 * Three strings in fixed order: type_element, action, log_id.
 */
@Keep
fun Analytics.bicycleCardClick(typeElement: String, action: String, logId: String) = logEvent(
    "bicycle_card_click",
    stringParam("type_element", typeElement),
    stringParam("action", action),
    stringParam("log_id", logId)
)

@Keep
fun Analytics.remoteResourceFetchingStarted(url: String) = logEvent(
    "remote_resource_fetching_started",
    stringParam("url", url)
)

/**
 * audioRecordStop and audioRecorderStop send the same timing block under the distinct names
 * "audio_record_stop" and "audio_recorder_stop". Choosing one over the other changes which event
 * is recorded.
 */
@Keep
fun Analytics.audioRecordStop(
    delta: Long,
    timestamp: Long,
    eventTime: Long,
    sessionId: String,
    sdkVersion: String,
    messageId: Long
) = logEvent(
    "audio_record_stop",
    valueParam(delta, "delta"),
    valueParam(timestamp, "timestamp"),
    valueParam(eventTime, "event_time"),
    stringParam("session_id", sessionId),
    stringParam("sdk_version", sdkVersion),
    valueParam(messageId, "message_id")
)

@Keep
fun Analytics.streamingSessionStop(
    delta: Long,
    timestamp: Long,
    eventTime: Long,
    sessionId: String,
    sdkVersion: String,
    messageId: Long
) = logEvent(
    "streaming_session_stop",
    valueParam(delta, "delta"),
    valueParam(timestamp, "timestamp"),
    valueParam(eventTime, "event_time"),
    stringParam("session_id", sessionId),
    stringParam("sdk_version", sdkVersion),
    valueParam(messageId, "message_id")
)

@Keep
fun Analytics.assistantShowFab(screen: String) = logEvent(
    "assistant_show_fab",
    stringParam("screen", screen)
)

/**
 * Timing block under "streaming_session_send_payload".
 */
@Keep
fun Analytics.streamingSessionSendPayload(
    delta: Long,
    timestamp: Long,
    eventTime: Long,
    sessionId: String,
    sdkVersion: String,
    messageId: Long
) = logEvent(
    "streaming_session_send_payload",
    valueParam(delta, "delta"),
    valueParam(timestamp, "timestamp"),
    valueParam(eventTime, "event_time"),
    stringParam("session_id", sessionId),
    stringParam("sdk_version", sdkVersion),
    valueParam(messageId, "message_id")
)

@Keep
fun Analytics.assistantOpenCanvasapp(systemName: String, projectId: String) = logEvent(
    "assistant_open_canvasapp",
    stringParam("systemName", systemName), stringParam("projectId", projectId)
)

/**
 * response_type and message_name come before the timing block. This mirrors the layout of
 * requestStart.
 */
@Keep
fun Analytics.responseReceived(
    responseType: String,
    messageName: String,
    delta: Long,
    timestamp: Long,
    eventTime: Long,
    sessionId: String,
    sdkVersion: String,
    messageId: Long
) = logEvent(
    "response_received",
    stringParam("response_type", responseType),
    stringParam("message_name", messageName),
    valueParam(delta, "delta"),
    valueParam(timestamp, "timestamp"),
    valueParam(eventTime, "event_time"),
    stringParam("session_id", sessionId),
    stringParam("sdk_version", sdkVersion),
    valueParam(messageId, "message_id")
)

/**
 * Keys mix cases: lowercase "surface", "deviceID" with a capital ID, and capitalised "Channel",
 * "UserID" and "Value". assistantAppState and assistantStartDialogApp reuse these spellings.
 */
@Keep
fun Analytics.assistantScreenState(
    surface: String,
    deviceId: String,
    channel: String,
    userId: String,
    value: String
) = logEvent(
    "assistant_screen_state",
    stringParam("surface", surface),
    stringParam("deviceID", deviceId),
    stringParam("Channel", channel),
    stringParam("UserID", userId),
    stringParam("Value", value)
)

/**
 * Keys are "AppName" in PascalCase and "bot_nickname" in snake_case, in that order.
 */
@Keep
fun Analytics.assistantChatappOperatorButtonClick(appName: String, botNickname: String) = logEvent(
    "assistant_chatapp_operator_button_click",
    stringParam("AppName", appName), stringParam("bot_nickname", botNickname)
)

@Keep
fun Analytics.initialStart(
    delta: Long,
    timestamp: Long,
    eventTime: Long,
    sessionId: String,
    sdkVersion: String,
    messageId: Long
) = logEvent(
    "initial_start",
    valueParam(delta, "delta"),
    valueParam(timestamp, "timestamp"),
    valueParam(eventTime, "event_time"),
    stringParam("session_id", sessionId),
    stringParam("sdk_version", sdkVersion),
    valueParam(messageId, "message_id")
)

/**
 * destinationSuccess is a Boolean sent through valueParam under the snake_case key
 * destination_success, while systemName and projectId use camelCase keys.
 */
@Keep
fun Analytics.assistantShareAppData(
    systemName: String,
    projectId: String,
    destination: String,
    destinationSuccess: Boolean,
    logId: String
) = logEvent(
    "assistant_share_app_data",
    stringParam("systemName", systemName),
    stringParam("projectId", projectId),
    stringParam("destination", destination),
    valueParam(destinationSuccess, "destination_success"),
    stringParam("log_id", logId)
)

@Keep
fun Analytics.audioRecorderStop(
    delta: Long,
    timestamp: Long,
    eventTime: Long,
    sessionId: String,
    sdkVersion: String,
    messageId: Long
) = logEvent(
    "audio_recorder_stop",
    valueParam(delta, "delta"),
    valueParam(timestamp, "timestamp"),
    valueParam(eventTime, "event_time"),
    stringParam("session_id", sessionId),
    stringParam("sdk_version", sdkVersion),
    valueParam(messageId, "message_id")
)

/**
 * The only fetching event with a second key: error_message follows the url.
 */
@Keep
fun Analytics.remoteResourceFetchingFailed(url: String, errorMessage: String) = logEvent(
    "remote_resource_fetching_failed",
    stringParam("url", url), stringParam("error_message", errorMessage)
)

@Keep
fun Analytics.remoteResourceFetchingSuccess(url: String) = logEvent(
    "remote_resource_fetching_success",
    stringParam("url", url)
)

/**
 * Success counterpart of remoteResMappingStarted, with the same two keys.
 */
@Keep
fun Analytics.remoteResMappingSuccess(remoteFolder: String, localFolder: String) = logEvent(
    "remote_res_mapping_success",
    stringParam("remote_folder", remoteFolder), stringParam("local_folder", localFolder)
)

/**
 * timeout is a String, so any duration must be converted to text by the caller before this call.
 */
@Keep
fun Analytics.assistantCloseMethodTimeout(tag: String, timeout: String) = logEvent(
    "assistant_close_method_timeout",
    stringParam("tag", tag), stringParam("timeout", timeout)
)

@Keep
fun Analytics.audioRecordStart(
    delta: Long,
    timestamp: Long,
    eventTime: Long,
    sessionId: String,
    sdkVersion: String,
    messageId: Long
) = logEvent(
    "audio_record_start",
    valueParam(delta, "delta"),
    valueParam(timestamp, "timestamp"),
    valueParam(eventTime, "event_time"),
    stringParam("session_id", sessionId),
    stringParam("sdk_version", sdkVersion),
    valueParam(messageId, "message_id")
)

/**
 * isHint is a Boolean passed through valueParam, so it is recorded as a value rather than text.
 * Compare the String isGranted in audioPermissionAlertClick.
 */
@Keep
fun Analytics.assistantClickOnFab(screen: String, isHint: Boolean) = logEvent(
    "assistant_click_on_fab",
    stringParam("screen", screen), valueParam(isHint, "is_hint")
)

@Keep
fun Analytics.onAudioRecordingStarted(
    delta: Long,
    timestamp: Long,
    eventTime: Long,
    sessionId: String,
    sdkVersion: String,
    messageId: Long
) = logEvent(
    "on_audio_recording_started",
    valueParam(delta, "delta"),
    valueParam(timestamp, "timestamp"),
    valueParam(eventTime, "event_time"),
    stringParam("session_id", sessionId),
    stringParam("sdk_version", sdkVersion),
    valueParam(messageId, "message_id")
)

/**
 * Extends the assistantScreenState keys by inserting ProjectID and SystemName between Channel and
 * UserID, with Value kept last.
 */
@Keep
fun Analytics.assistantAppState(
    surface: String,
    deviceId: String,
    channel: String,
    projectId: String,
    systemName: String,
    userId: String,
    value: String
) = logEvent(
    "assistant_app_state",
    stringParam("surface", surface),
    stringParam("deviceID", deviceId),
    stringParam("Channel", channel),
    stringParam("ProjectID", projectId),
    stringParam("SystemName", systemName),
    stringParam("UserID", userId),
    stringParam("Value", value)
)

@Keep
fun Analytics.voiceResponseStop(
    delta: Long,
    timestamp: Long,
    eventTime: Long,
    sessionId: String,
    sdkVersion: String,
    messageId: Long
) = logEvent(
    "voice_response_stop",
    valueParam(delta, "delta"),
    valueParam(timestamp, "timestamp"),
    valueParam(eventTime, "event_time"),
    stringParam("session_id", sessionId),
    stringParam("sdk_version", sdkVersion),
    valueParam(messageId, "message_id")
)

/**
 * Timing block under "start_recording". It is distinct from audio_record_start and
 * on_audio_recording_started, which share the same shape.
 */
@Keep
fun Analytics.startRecording(
    delta: Long,
    timestamp: Long,
    eventTime: Long,
    sessionId: String,
    sdkVersion: String,
    messageId: Long
) = logEvent(
    "start_recording",
    valueParam(delta, "delta"),
    valueParam(timestamp, "timestamp"),
    valueParam(eventTime, "event_time"),
    stringParam("session_id", sessionId),
    stringParam("sdk_version", sdkVersion),
    valueParam(messageId, "message_id")
)

@Keep
fun Analytics.invalidImageUrl(url: String) = logEvent(
    "invalid_image_url",
    stringParam("url", url)
)

@Keep
fun Analytics.onAudioPlayingStarted(
    delta: Long,
    timestamp: Long,
    eventTime: Long,
    sessionId: String,
    sdkVersion: String,
    messageId: Long
) = logEvent(
    "on_audio_playing_started",
    valueParam(delta, "delta"),
    valueParam(timestamp, "timestamp"),
    valueParam(eventTime, "event_time"),
    stringParam("session_id", sessionId),
    stringParam("sdk_version", sdkVersion),
    valueParam(messageId, "message_id")
)

@Keep
fun Analytics.invalidImageHash(url: String) = logEvent(
    "invalid_image_hash",
    stringParam("url", url)
)

/**
 * Timing block under "on_final_asr_result", the counterpart of onFirstAsrResult.
 */
@Keep
fun Analytics.onFinalAsrResult(
    delta: Long,
    timestamp: Long,
    eventTime: Long,
    sessionId: String,
    sdkVersion: String,
    messageId: Long
) = logEvent(
    "on_final_asr_result",
    valueParam(delta, "delta"),
    valueParam(timestamp, "timestamp"),
    valueParam(eventTime, "event_time"),
    stringParam("session_id", sessionId),
    stringParam("sdk_version", sdkVersion),
    valueParam(messageId, "message_id")
)

/**
 * Uses the snake_case key "project_id", whereas other events use "projectId" or "ProjectID". Each
 * event keeps its own spelling.
 */
@Keep
fun Analytics.assistantOpenApp(projectId: String) = logEvent(
    "assistant_open_app",
    stringParam("project_id", projectId)
)

/**
 * The tray events show, closed and opened send only their names; assistantTrayIconClick adds
 * destination and log_id.
 */
@Keep
fun Analytics.assistantTrayShow() = logEvent(
    "assistant_tray_show"
)

@Keep
fun Analytics.assistantTrayClosed() = logEvent(
    "assistant_tray_closed"
)

/**
 * Same keys and order as assistantAppState but without Value.
 */
@Keep
fun Analytics.assistantStartDialogApp(
    surface: String,
    deviceId: String,
    channel: String,
    projectId: String,
    systemName: String,
    userId: String
) = logEvent(
    "assistant_start_dialog_app",
    stringParam("surface", surface),
    stringParam("deviceID", deviceId),
    stringParam("Channel", channel),
    stringParam("ProjectID", projectId),
    stringParam("SystemName", systemName),
    stringParam("UserID", userId)
)

@Keep
fun Analytics.assistantTrayOpened() = logEvent(
    "assistant_tray_opened"
)

/**
 * The on-screen and off-screen widget events are identical apart from the name. Both send
 * cards_count_total and order_number as Int through valueParam.
 */
@Keep
fun Analytics.assistantLauncherWidgetOnScreen(
    logId: String,
    widgetType: String,
    cardsCountTotal: Int,
    orderNumber: Int,
    userId: String,
    sessionId: String
) = logEvent(
    "assistant_launcher_widget_on_screen",
    stringParam("log_id", logId),
    stringParam("widget_type", widgetType),
    valueParam(cardsCountTotal, "cards_count_total"),
    valueParam(orderNumber, "order_number"),
    stringParam("user_id", userId),
    stringParam("session_id", sessionId)
)

@Keep
fun Analytics.assistantLauncherWidgetOffScreen(
    logId: String,
    widgetType: String,
    cardsCountTotal: Int,
    orderNumber: Int,
    userId: String,
    sessionId: String
) = logEvent(
    "assistant_launcher_widget_off_screen",
    stringParam("log_id", logId),
    stringParam("widget_type", widgetType),
    valueParam(cardsCountTotal, "cards_count_total"),
    valueParam(orderNumber, "order_number"),
    stringParam("user_id", userId),
    stringParam("session_id", sessionId)
)

/**
 * Sends cards_count_number, not the cards_count_total used by the widget visibility events.
 * orderNumber is placed after log_id.
 */
@Keep
fun Analytics.assistantLauncherElementTapped(
    widgetType: String,
    elementType: String,
    actionType: String,
    deeplink: String,
    cardsCountNumber: Int,
    logId: String,
    orderNumber: Int,
    userId: String,
    sessionId: String
) = logEvent(
    "assistant_launcher_element_tapped",
    stringParam("widget_type", widgetType),
    stringParam("element_type", elementType),
    stringParam("action_type", actionType),
    stringParam("deeplink", deeplink),
    valueParam(cardsCountNumber, "cards_count_number"),
    stringParam("log_id", logId),
    valueParam(orderNumber, "order_number"),
    stringParam("user_id", userId),
    stringParam("session_id", sessionId)
)

@Keep
fun Analytics.assistantTrayIconClick(destination: String, logId: String) = logEvent(
    "assistant_tray_icon_click",
    stringParam("destination", destination), stringParam("log_id", logId)
)

/**
 * timestamp is a Long sent after the app string. This event carries no session or user keys.
 */
@Keep
fun Analytics.assistantAppStoppedTts(app: String, timestamp: Long) = logEvent(
    "assistant_app_stopped_tts",
    stringParam("app", app), valueParam(timestamp, "timestamp")
)
