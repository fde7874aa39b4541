/*
 * Emits the fixed intentValue into the repository's input flow when invoked.
 */
package app.sensors

class OnIntentCoroutine(
    private val repository: UrlRepository,
    private val intentValue: String
) {
    suspend operator fun invoke() = repository.input.emit(intentValue)
}
