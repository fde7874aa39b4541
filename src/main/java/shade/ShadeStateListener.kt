package shade

import appstate.ShadeStateObserver
import ru.evlatix.services.shade.ShadeListener

/** The shade listener the app registers: hands each shade state to [observer]'s callbacks. */
class ShadeStateListener(@JvmField val observer: ShadeStateObserver) : ShadeListener.ShadeListenerStub()
