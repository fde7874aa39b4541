package value

import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
import org.koin.dsl.module

// The di modules keep the two messaging repositories, which share one type, apart by StringValue
// qualifiers; Koin must resolve each by its name.
class StringValueQualifierTest {
    @Test
    fun stringValueSelectsTheNamedDefinition() {
        val koin = koinApplication {
            modules(module {
                single<CharSequence>(StringValue("remoteMessagingRepo")) { "remote" }
                single<CharSequence>(StringValue("localMessagingRepo")) { "local" }
            })
        }.koin

        assertEquals("remote", koin.get<CharSequence>(StringValue("remoteMessagingRepo")))
        // Looked up with Koin's own named qualifier: the test expects the StringValue definition
        // to be found by the same string.
        assertEquals("local", koin.get<CharSequence>(named("localMessagingRepo")))
    }
}
