package shade

import appstate.AppStateObserver
import ru.evlatix.services.shade.ShadeListener

/** The shade listener the app registers: hands each shade state to [holder]'s callbacks. */
class ShadeStateStore(@JvmField val holder: AppStateObserver) : ShadeListener.ShadeListenerStub()
