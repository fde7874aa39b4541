package ru.evlatix.music.data

import android.content.Intent
import androidx.annotation.Keep

/**
 * Обработчик команды.
 */
@Keep
interface IntentHandler {
    /**
     * Обработать команду.
     */
    suspend fun handleIntent(intent: Intent)
}
