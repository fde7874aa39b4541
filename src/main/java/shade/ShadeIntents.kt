package shade

import android.content.Intent
import app.binder.ComponentIntents

/** The bind intent of the TV's shade service. */
object ShadeIntents {
    /**
     * One Intent shared by every caller; changing it changes every later bind.
     */
    @JvmField
    val intent: Intent = ComponentIntents.createBindIntent("ru.evlatix.services", "ru.evlatix.services.shade.ShadeService")
}
