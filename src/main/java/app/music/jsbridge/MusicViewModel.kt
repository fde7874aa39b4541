/*
 * Holds the state of a music WebView screen and acts as its JavaScript bridge. The page calls
 * closeApp, get, send and setKeepScreenOnFlag on a WebView background thread. Replies and commands
 * for the page go back through LiveData fields and a channel that the activity observes. The first
 * init block builds the URL buffer and the startup and home-key flows, registers the gesture and
 * shade listeners, starts the player, and launches collectors in viewModelScope for child mode,
 * app config, startup config, navigation commands, device info and both messaging repositories.
 * onCleared undoes the listener registrations and closes the sources. The current page URL lives
 * only in the one-slot replay of urlBuffer, which reloadIfNeeded writes and getCurrentUrl reads.
 */
package app.music.jsbridge

import analytics.AnalyticsSender
import android.util.Log
import android.webkit.JavascriptInterface
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import appstate.ShadeStateObserver
import com.google.gson.Gson
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers
import deeplink.DeeplinkValidator
import app.deviceinfo.DeviceInfoRepositoryApi
import gesture.GestureService
import java.util.Objects
import app.bridge.JsMessage
import app.bridge.copy
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.launch
import androidx.lifecycle.LiveData
import app.logging2.LogEntry
import app.logging2.LoggerConfig
import app.logging2.NullLogItem
import app.logging2.Timestamps
import app.messaging4.JsMessagingRepository
import music.navigation.NavigationStateProvider
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import player.PlayerController
import kotlinx.serialization.json.Json
import processing.RecentAppNotifier
import ru.evlatix.music.data.IntentHandler
import app.sensors.ConfigRepository
import app.sensors.UserSettingsRepository
import sensors.WebViewStartupConfigSource
import app.sensors.StarPlatformSensorsEventsProvider
import app.sensors.UrlRepository
import sensors.MusicLaunchHelper
import app.sensors.MusicLaunchHelperImpl
import state.StateHolder
import app.ralneto.JsBridge
import app.di2.WebResErrorEvents

/**
 * Implements JsBridge, so page calls arrive on the bridge thread, while collectors and
 * viewModelScope blocks run on the scope's main dispatcher. Writes made from the bridge thread
 * therefore use postValue, and writes made inside viewModelScope use setValue.
 */
class MusicViewModel(
  val gestureService: GestureService,
  val gson: Gson,
  val json: Json,
  lifecycleOwner: androidx.lifecycle.LifecycleOwner,
  val playerController: PlayerController,
  val urlRepository: UrlRepository,
  val navigationStateProvider: NavigationStateProvider,
  val analytics: AnalyticsSender,
  val stateHolder: StateHolder,
  val shadeStateObserver: ShadeStateObserver,
  val configRepository: ConfigRepository,
  musicLaunchHelper: MusicLaunchHelperImpl,
  val userSettingsRepository: UserSettingsRepository,
  val remoteMessaging: JsMessagingRepository,
  val localMessaging: JsMessagingRepository,
  val startupConfigSource: WebViewStartupConfigSource,
  val deviceInfoProvider: DeviceInfoRepositoryApi,
  val sensorsEventsProvider: StarPlatformSensorsEventsProvider,
  val deeplinkValidator: DeeplinkValidator,
  intentHandlers: ArrayList<IntentHandler>,
  val recentAppNotifier: RecentAppNotifier,
  val webResErrorEvents: WebResErrorEvents,
  val dispatchers: CoroutineDispatchers,
) : ViewModel(), JsBridge {
  /**
   * Three constructor parameters are not vals, so they are stored here under wider types. The
   * helper is kept as the MusicLaunchHelper interface, and the handler ArrayList is kept as a
   * read-only List that is the same instance the caller passed.
   */
  val lifecycleOwner: androidx.lifecycle.LifecycleOwner = lifecycleOwner
  val musicLaunchHelper: MusicLaunchHelper = musicLaunchHelper
  val intentHandlerList: List<IntentHandler> = intentHandlers
  /**
   * The tag and the list of outputs on this entry drive every hand-written logging loop below.
   */
  val logger = LogEntry.create("Music.MusicViewModel")

  @Volatile
  var active = true

  /**
   * Both listeners hold a reference to this view model. They are registered in init and removed
   * again in onCleared, so the services do not keep it alive after it is cleared.
   */
  val gestureEventListener = GestureEventListener(this)
  val shadeStateListener = ShadeStateListener(this)
  /**
   * The private MutableLiveData is written both by closeApp and by the home-key collector in the
   * second init block. Observers use the closeEvent view built over it.
   */
  val _closeEvent = MutableLiveData<Unit>()
  val closeEvent = LiveEvents.toLiveEvent(_closeEvent)
  val keepScreenOnState: MutableLiveData<Boolean> = MutableLiveData()
  val _appState = MutableLiveData<JsMessage>()
  val appStateFlow = LiveEvents.toLiveEvent(_appState)
  val _visualizerActive = MutableLiveData<Boolean>()
  val visualizerActiveFlow = LiveEvents.toLiveEvent(_visualizerActive)
  val _jsMessages = MutableLiveData<JsMessage>()
  val jsMessagesFlow = LiveEvents.toLiveEvent(_jsMessages)
  /**
   * Declared without a value and assigned in init from a local MutableLiveData.
   * DeviceInfoCollector fills that MutableLiveData from the device info flow.
   */
  val userAgentPostfix: LiveData<Any?>

  /** Messages for the page from the app config, user settings and the messaging services. */
  // A channel keeps what arrives before the activity collects (each message reaches it once).
  val pageMessages = kotlinx.coroutines.channels.Channel<JsMessage>(kotlinx.coroutines.channels.Channel.UNLIMITED)
  /**
   * receiveAsFlow hands each element to only one collector. If two collectors are active at once,
   * they split the messages between them instead of each seeing all of them.
   */
  val messageCollector: kotlinx.coroutines.flow.Flow<JsMessage> = pageMessages.receiveAsFlow()
  /** Camera gestures for the page (WebController.onGesture). */
  val gestureEvents = MutableLiveData<gesture.Gesture>()

  /**
   * Assigned in init. It is the only place the current URL is held.
   */
  val urlBuffer: MutableSharedFlow<String>
  val pageFlow: StartupPageFlow

  val homeKeyCloseEvents: HomeButtonFinishFlow
  var job: Job

  /**
   * Initializers and init blocks run in declaration order. Everything this block assigns must
   * therefore exist before the second init block, which reads homeKeyCloseEvents.
   */
  init {
    val userAgentPostfixData = MutableLiveData<Any?>()
    userAgentPostfix = LiveEvents.toLiveEvent(userAgentPostfixData)
    // One-slot buffer: replay = 1 keeps the latest URL for getCurrentUrl, and DROP_OLDEST means
    // emit never suspends; a new URL replaces the held one instead of waiting for a collector.
    urlBuffer =
      MutableSharedFlow(replay = 1, extraBufferCapacity = 0, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    // This is a local value, so only StartupConfigJsonCollector holds a reference to it.
    val startupConfigJson = MutableLiveData<Any?>()
    // The startup flow reads URLs through NonEmptyStringFlow over urlBuffer. It only sees URLs
    // that reloadIfNeeded emits.
    pageFlow = StartupPageFlow(NonEmptyStringFlow(urlBuffer), this)
    homeKeyCloseEvents = HomeButtonFinishFlow(sensorsEventsProvider.homeKeyEvents, this)
    job = Job()
    // StartupTask runs in viewModelScope, so the framework cancels it when the view model is
    // cleared.
    viewModelScope.launch(block = StartupTask(this, null))
    shadeStateObserver.addListener(shadeStateListener)
    gestureService.addListener(gestureEventListener)
    // Every launchIn here uses viewModelScope. Each collector runs until the view model is
    // cleared, and none of them needs to be stopped by hand in onCleared.
    userSettingsRepository.childModeMessages.onEach(ChildModeStateCollector(this)).launchIn(viewModelScope)
    // Null configs are dropped before WebViewDebugCollector sees them. The config is then decoded
    // with json through ConfigStringFlow and ApplicationConfigFlow. distinctUntilChanged stops a
    // repeated config equal to the previous one from reaching ConfigMessageCollector twice.
    ApplicationConfigFlow(
      ConfigStringFlow(
        configRepository.configFlow.filterNotNull().onEach(WebViewDebugCollector(this)),
        json,
      ),
    )
      .distinctUntilChanged()
      .onEach(ConfigMessageCollector(this)).launchIn(viewModelScope)
    // distinctUntilChanged likewise suppresses consecutive duplicate startup configs before they
    // are written to startupConfigJson.
    WebViewStartupConfigFlow(
      startupConfigSource.configFlow, json,
    ).distinctUntilChanged().onEach(StartupConfigJsonCollector(startupConfigJson)).launchIn(viewModelScope)
    navigationStateProvider.getCommandsFlow().onEach(NavigationStateCollector(this)).launchIn(viewModelScope)
    // Nulls are filtered out so that DeviceInfoCollector only receives real device info.
    deviceInfoProvider.getInfoFlow().filterNotNull().onEach(DeviceInfoCollector(userAgentPostfixData)).launchIn(viewModelScope)
    // The remote and local repositories are collected separately, and each has its own collector
    // type.
    remoteMessaging.messages.onEach(RemoteMessageCollector(this)).launchIn(viewModelScope)
    localMessaging.messages.onEach(LocalMessageCollector(this)).launchIn(viewModelScope)
    // The player is started last, after every listener and collector above has been set up.
    playerController.start()
  }

  // Reloads only when switching between radio and music content or while not in the foreground.
  suspend fun reloadIfNeeded(url: String) {
    // When nothing has been emitted yet, getCurrentUrl returns null and current becomes the empty
    // string.
    val current = getCurrentUrl()?.lowercase() ?: ""
    val wasRadio = current.contains("radio")
    val isRadio = url.contains("radio")
    val resumed = lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    // && binds tighter than ||, so this condition reads as (same kind and resumed) or no current
    // URL. Example: current ".../radio/1" and url ".../music" gives wasRadio true and isRadio
    // false, so the method reloads. If the same pair arrives with the same kind but the screen is
    // only STARTED, it also reloads. With an empty current URL it returns no matter what.
    if (wasRadio == isRadio && resumed || current.isEmpty()) {
      return
    }
    // This loop only logs the reload; the check above has already decided whether to reload.
    val tag = logger.tag
    // Each logger item decides its own output: a LoggerConfig logs when forceLog is set or when
    // its resolved priority is at or below the level of this call; a Timestamps item prints to
    // stdout; a NullLogItem throws, aborting the rest of the method.
    for (item in logger.outputs) {
      if (item is LoggerConfig) {
        if (item.forceLog) {
          Log.d(item.tagPrefix + tag, "reloading with $url")
        } else if (2 >= item.minLevel.invoke().priority) {
          Log.d(item.tagPrefix + tag, "reloading with $url")
        }
      } else if (item is Timestamps) {
        println("${Timestamps.now()} $tag reloading with $url")
      } else if (item is NullLogItem) {
        throw NullPointerException()
      }
    }
    // The recent-apps tile for the new content kind is posted before the URL is emitted, so collectors
    // of urlBuffer see the URL only after preparation.
    if (isRadio) {
      recentAppNotifier.postRadioNotification()
    } else {
      recentAppNotifier.postZvukNotification()
    }
    // Because the buffer drops the oldest value, emit returns without suspending and replaces the
    // replay slot. From this point getCurrentUrl returns url.
    urlBuffer.emit(url)
  }

  /**
   * replay = 1 means the cache holds at most one element. The result is null until the first emit.
   */
  fun getCurrentUrl(): String? = urlBuffer.replayCache.firstOrNull()

  /**
   * Removes each listener added in init and releases or closes the helper and the two sources.
   * viewModelScope and its collectors are cancelled by the framework around this call.
   */
  override fun onCleared() {
    stateHolder.clear()
    shadeStateObserver.removeListener(shadeStateListener)
    musicLaunchHelper.release()
    gestureService.removeListener(gestureEventListener)
    startupConfigSource.close()
    sensorsEventsProvider.close()
  }

  @JavascriptInterface
  override fun closeApp() {
    // JavascriptInterface methods run on a WebView background thread, so values are posted with postValue
    // rather than set directly with setValue.
    _closeEvent.postValue(Unit)
  }

  /**
   * viewModelScope runs on the main dispatcher, which setValue requires. This is why a
   * bridge-thread caller can use this method safely.
   */
  fun postJsMessageToActivity(message: JsMessage) {
    // Switches to viewModelScope so the value is set with setValue on the scope's dispatcher rather than
    // from the calling thread.
    viewModelScope.launch { _jsMessages.setValue(message) }
  }

  /**
   * Called from send on the bridge thread with the deeplink parsed from the page and the request
   * id from the message meta.
   */
  fun postDeeplink(deeplink: String?, payload: String?) {
    // A null deeplink only logs a warning and returns. Nothing is posted to the page in that case.
    if (deeplink == null) {
      val tag = logger.tag
      for (item in logger.outputs) {
        if (item is LoggerConfig) {
          if (item.forceLog) {
            Log.w(item.tagPrefix + tag, "openDeeplink is invoked with payload = null; please, pass uri instead")
          } else if (4 >= item.minLevel.invoke().priority) {
            Log.w(item.tagPrefix + tag, "openDeeplink is invoked with payload = null; please, pass uri instead")
          }
        } else if (item is Timestamps) {
          println("${Timestamps.now()} $tag openDeeplink is invoked with payload = null; please, pass uri instead")
        } else if (item is NullLogItem) {
          throw NullPointerException()
        }
      }
      return
    }
    // The fourth JsMessage argument is the negation of the validator's result. A link the
    // validator rejects is still posted, with that argument set to true.
    val correct = deeplinkValidator.canOpen(deeplink)
    // A null payload becomes an empty string for the options.
    val msg = JsMessage("deeplink", "{}", JsMessage.JsMessageOptions(payload ?: "", 2), !correct)
    // postValue is used because this method is reached from the bridge thread.
    _jsMessages.postValue(msg)
  }

  @JavascriptInterface
  override fun get(msg: String): String {
    val tag = logger.tag
    for (item in logger.outputs) {
      if (item is LoggerConfig) {
        if (item.forceLog) {
          Log.i(
            item.tagPrefix + tag,
            "get: sending message to JS as $msg",
          )
        } else if (3 >= item.minLevel.invoke().priority) {
          Log.i(
            item.tagPrefix + tag,
            "get: sending message to JS as $msg",
          )
        }
      } else if (item is Timestamps) {
        println("${Timestamps.now()} $tag get: sending message to JS as $msg")
      } else if (item is NullLogItem) {
        throw NullPointerException()
      }
    }
    // Gson decodes the text into a JsMessage. A null result is treated like any type other than
    // isChildMode.
    val message: JsMessage? = gson.fromJson(msg, JsMessage::class.java)
    // Only the type "isChildMode" is answered with real data, namely the current child-mode flag.
    // Any other type, or a null message, returns the payload text of JsMessage.UNKNOWN.
    return (
      if (message?.type == "isChildMode") {
        JsMessage.Companion.childModeMessage(userSettingsRepository.isChildMode.get())
      } else {
        JsMessage.UNKNOWN
      }
      )
      .payloadText()
  }

  @JavascriptInterface
  override fun send(jsMessage: String) {
    val items = logger.outputs
    val tag = logger.tag
    for (item in items) {
      if (item is LoggerConfig) {
        if (item.forceLog) {
          Log.i(
            item.tagPrefix + tag,
            "send: getting jsMessage as $jsMessage",
          )
        } else if (3 >= item.minLevel.invoke().priority) {
          Log.i(
            item.tagPrefix + tag,
            "send: getting jsMessage as $jsMessage",
          )
        }
      } else if (item is Timestamps) {
        println("${Timestamps.now()} $tag send: getting jsMessage as $jsMessage")
      } else if (item is NullLogItem) {
        throw NullPointerException()
      }
    }
    // A JSONException from JsMessage.parse is logged and turns into a null message. A null message
    // then skips the when and reaches the final unknown-type warning.
    val message: JsMessage? =
      try {
        JsMessage.parse(jsMessage)
      } catch (e: JSONException) {
        for (item in items) {
          if (item is LoggerConfig) {
            if (item.forceLog) {
              Log.e(
                item.tagPrefix + tag,
                "received js message was not decoded $jsMessage",
              )
            } else if (5 >= item.minLevel.invoke().priority) {
              Log.e(
                item.tagPrefix + tag,
                "received js message was not decoded $jsMessage",
              )
            }
          } else if (item is Timestamps) {
            println("${Timestamps.now()} $tag received js message was not decoded $jsMessage")
          } else if (item is NullLogItem) {
            throw NullPointerException()
          }
        }
        null
      }
    val type = message?.type
    if (message != null && type != null) {
      val messageType = type
      when (messageType) {
        "sendAnalytics" -> {
          // Unlike most of the logging in this method, the logging in this branch is also gated by
          // each output's enabled flag.
          val res = message.payload
          for (item in items) {
            if (item is LoggerConfig) {
              if (item.enabled) {
                if (item.forceLog) {
                  Log.w(item.tagPrefix + tag, "analytic message handling: $res")
                } else if (4 >= item.minLevel.invoke().priority) {
                  Log.w(item.tagPrefix + tag, "analytic message handling: $res")
                }
              }
            } else if (item is Timestamps) {
              if (item.enabled) {
                println("${Timestamps.now()} $tag analytic message handling: $res")
              }
            } else if (item is NullLogItem) {
              throw NullPointerException()
            }
          }
          // A null payload skips all handling, and the method returns silently.
          if (res != null) {
            try {
              val obj = JSONObject(res)
              // optString returns an empty string for a missing key. Example: the payload
              // {"value":"1"} yields a blank name and only a warning, while
              // {"name":"play","value":"1"} calls analytics.send("play", "1").
              val name = obj.optString("name")
              val value = obj.optString("value")
              if (name == null || name.isBlank()) {
                for (item in items) {
                  if (item is LoggerConfig) {
                    if (item.forceLog ||
                      4 >= item.minLevel.invoke().priority
                    ) {
                      Log.w(item.tagPrefix + tag, "got message for analytic with empty name")
                    }
                  } else if (item is Timestamps) {
                    println("${Timestamps.now()} $tag got message for analytic with empty name")
                  } else if (item is NullLogItem) {
                    throw NullPointerException()
                  }
                }
              } else {
                analytics.send(name, value)
              }
            } catch (e2: JSONException) {
              for (item in items) {
                if (item is LoggerConfig) {
                  if (item.forceLog) {
                    Log.e(
                      item.tagPrefix + tag,
                      "can't parse analytics message: $res",
                    )
                  } else if (5 >= item.minLevel.invoke().priority) {
                    Log.e(
                      item.tagPrefix + tag,
                      "can't parse analytics message: $res",
                    )
                  }
                } else if (item is Timestamps) {
                  println("${Timestamps.now()} $tag can't parse analytics message: $res")
                } else if (item is NullLogItem) {
                  throw NullPointerException()
                }
              }
            }
          }
          return
        }
        "openDeeplink" -> {
          // A null payload returns without logging anything.
          val res = message.payload
          if (res != null) {
            val deeplink: String
            try {
              val `object` = JSONObject(res)
              // getString throws JSONException when the key is missing. That case is logged in the
              // catch below, and postDeeplink is not called.
              deeplink = `object`.getString("deeplink")
              val option = message.meta
              // The request id from meta is passed to postDeeplink as its payload, where it ends
              // up in the reply's options.
              postDeeplink(deeplink, option?.requestId)
            } catch (e: JSONException) {
              for (item in items) {
                if (item is LoggerConfig) {
                  if (item.forceLog) {
                    Log.e(item.tagPrefix + tag, "cant parse $res")
                  } else if (5 >= item.minLevel.invoke().priority) {
                    Log.e(item.tagPrefix + tag, "cant parse $res")
                  }
                } else if (item is Timestamps) {
                  println("${Timestamps.now()} $tag cant parse $res")
                } else if (item is NullLogItem) {
                  throw NullPointerException()
                }
              }
            }
          }
          return
        }
        "runVisualizer" -> {
          // The shown code only ever posts true here.
          _visualizerActive.postValue(true)
          return
        }
        "deviceInfo" -> {
          val res = message
          // Runs on the main dispatcher, so the reply is set with setValue. The bridge call
          // returns before the reply is ready.
          viewModelScope.launch {
            // Waits for the first value of the device info flow and builds the reply from it.
            val info = deviceInfoProvider.getInfoFlow().first()
            val json = JSONObject()
            // org.json's put removes the key when the value is null, so any null field is left out
            // of the reply.
            json.put("deviceId", info.deviceId)
            json.put("version", info.version)
            json.put("vendor", info.vendor)
            json.put("product", info.product)
            json.put("brandName", info.brandName)
            json.put("displayName", info.displayName)
            json.put("userAgentPostfix", info.userAgentPostfix)
            json.put("surface", info.surface)
            val flags = JSONArray()
            // Each flag is written as its toString form, in the flag list's order.
            for (flag in info.flags) {
              flags.put(flag.toString())
            }
            json.put("flags", flags)
            val text = json.toString() ?: ""
            // The reply is the incoming message passed through copy with payload set to the JSON
            // text.
            _jsMessages.setValue(res.copy(payload = text))
          }
          return
        }
        "isChildMode" -> {
          // Returns the same child-mode payload that get returns, but delivers it asynchronously
          // through _jsMessages.
          postJsMessageToActivity(
            JsMessage.Companion.childModeMessage(userSettingsRepository.isChildMode.get()),
          )
          return
        }
        "sendText" -> {
          for (item in items) {
            if (item is LoggerConfig) {
              if (item.enabled) {
                if (item.forceLog) {
                  Log.w(item.tagPrefix + tag, "handle send text message: $message")
                } else if (4 >= item.minLevel.invoke().priority) {
                  Log.w(item.tagPrefix + tag, "handle send text message: $message")
                }
              }
            } else if (item is Timestamps) {
              if (item.enabled) {
                println("${Timestamps.now()} $tag handle send text message: $message")
              }
            } else if (item is NullLogItem) {
              Objects.toString(message)
              throw NullPointerException()
            }
          }
          val res = message.payload
          // A blank text counts as empty here. Example: a payload of "  " is only logged, and
          // nothing is sent.
          if (res == null || res.isBlank()) {
            for (item in items) {
              if (item is LoggerConfig) {
                if (item.forceLog) {
                  Log.w(item.tagPrefix + tag, "tried to send empty text")
                } else if (4 >= item.minLevel.invoke().priority) {
                  Log.w(item.tagPrefix + tag, "tried to send empty text")
                }
              } else if (item is Timestamps) {
                println("${Timestamps.now()} $tag tried to send empty text")
              } else if (item is NullLogItem) {
                throw NullPointerException()
              }
            }
          } else {
            // The text is sent on the bridge thread itself, without launching a coroutine.
            remoteMessaging.transport.sendText(res)
          }
          return
        }
        "serverAction" -> {
          for (item in items) {
            if (item is LoggerConfig) {
              if (item.enabled) {
                if (item.forceLog) {
                  Log.w(item.tagPrefix + tag, "server action message handling: $message")
                } else if (4 >= item.minLevel.invoke().priority) {
                  Log.w(item.tagPrefix + tag, "server action message handling: $message")
                }
              }
            } else if (item is Timestamps) {
              if (item.enabled) {
                println("${Timestamps.now()} $tag server action message handling: $message")
              }
            } else if (item is NullLogItem) {
              Objects.toString(message)
              throw NullPointerException()
            }
          }
          val res = message.payload
          // Only null is rejected here. Unlike sendText, a blank payload is still handed to
          // ServerActionTask.
          if (res == null) {
            for (item in items) {
              if (item is LoggerConfig) {
                if (item.forceLog) {
                  Log.w(item.tagPrefix + tag, "try to send serverAction with null message")
                } else if (4 >= item.minLevel.invoke().priority) {
                  Log.w(item.tagPrefix + tag, "try to send serverAction with null message")
                }
              } else if (item is Timestamps) {
                println("${Timestamps.now()} $tag try to send serverAction with null message")
              } else if (item is NullLogItem) {
                throw NullPointerException()
              }
            }
          } else {
            // Runs on the io dispatcher, keeping the work off the
            // JavaScript bridge thread.
            viewModelScope.launch(dispatchers.io, block = ServerActionTask(this, message, null))
          }
          return
        }
        "sendPlayerCommand", "sendSmartDataCommand" -> {}
        else -> {}
      }
      // Player and smart data commands are both handled as local messages.
      if (messageType == "sendPlayerCommand" ||
        messageType == "sendSmartDataCommand"
      ) {
        for (item in items) {
          if (item is LoggerConfig) {
            if (item.enabled) {
              if (item.forceLog) {
                Log.w(item.tagPrefix + tag, "handle local message: $message")
              } else if (4 >= item.minLevel.invoke().priority) {
                Log.w(item.tagPrefix + tag, "handle local message: $message")
              }
            }
          } else if (item is Timestamps) {
            if (item.enabled) {
              println("${Timestamps.now()} $tag handle local message: $message")
            }
          } else if (item is NullLogItem) {
            Objects.toString(message)
            throw NullPointerException()
          }
        }
        val res = message.payload
        // A null payload is only logged. The method still returns below and does not reach the
        // final unknown-type warning.
        if (res == null) {
          for (item in items) {
            if (item is LoggerConfig) {
              if (item.forceLog) {
                Log.w(
                  item.tagPrefix + tag,
                  "try to send local message with null payload",
                )
              } else if (4 >= item.minLevel.invoke().priority) {
                Log.w(
                  item.tagPrefix + tag,
                  "try to send local message with null payload",
                )
              }
            } else if (item is Timestamps) {
              println("${Timestamps.now()} $tag try to send local message with null payload")
            } else if (item is NullLogItem) {
              throw NullPointerException()
            }
          }
        } else {
          // Both command types go through the same LocalMessageTask on the io
          // dispatcher; the type stays inside the message.
          viewModelScope.launch(dispatchers.io, block = LocalMessageTask(this, message, null))
        }
        return
      }
    }
    // Reached when the message failed to parse, has a null type, or has a type that no branch
    // handles. In the first two cases the logged type is null.
    for (item in items) {
      if (item is LoggerConfig) {
        if (item.forceLog) {
          Log.w(item.tagPrefix + tag, "don't now such message type: ${message?.type}")
        } else if (4 >= item.minLevel.invoke().priority) {
          Log.w(item.tagPrefix + tag, "don't now such message type: ${message?.type}")
        }
      } else if (item is Timestamps) {
        println("${Timestamps.now()} $tag don't now such message type: ${message?.type}")
      } else if (item is NullLogItem) {
        throw NullPointerException()
      }
    }
  }

  @JavascriptInterface
  override fun setKeepScreenOnFlag(enabled: Boolean) {
    // Posted with postValue because this runs on the WebView bridge thread.
    keepScreenOnState.postValue(enabled)
  }


  /**
   * This block must stay below the first init block, because homeKeyCloseEvents is assigned there
   * and would still be null here otherwise.
   */
  init {
    // Home key closes the app when the config's finishApkOnHomeButton says so.
    homeKeyCloseEvents.onEach { _closeEvent.postValue(Unit) }.launchIn(viewModelScope)
  }

  /** Turns the intent into the page URL (launched; see onIntentCoroutine). */
  fun handleIntent(intent: android.content.Intent, addMid: Boolean) {
    // Returns at once. The intent is processed in viewModelScope, so any unfinished work is
    // cancelled when the view model is cleared.
    viewModelScope.launch { onIntentCoroutine(intent, addMid) }
  }
}
