package bg.synebex.android.network

import bg.synebex.android.util.Preferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Api builds its clients once, with the context of the first app start in the sandbox; a sandbox of its own
 * (another instrumentation config) lets them read and write this test's preferences.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["bg.synebex.android.network"])
class ApiAuthTest {

    /** The server refuses an unknown token; the client fetches one with its credentials and repeats the call. */
    @Test
    fun refusedTokenIsReplacedAndTheRequestRepeated() {
        val app = RuntimeEnvironment.getApplication()
        Preferences.setSynebex2AuthToken(app, "stale-token")
        val news = Api.synebex2().getNews(1, null).blockingGet()
        assertEquals("Левски и ЦСКА играят при 1:1 в голямото дерби", news.data.first().title)
        val token = Preferences.getSynebex2AuthToken(app)
        assertNotNull(token)
        assertNotEquals("stale-token", token)
        // the stored token is sent and accepted: no new one
        Api.synebex2().getNews(2, null).blockingGet()
        assertEquals(token, Preferences.getSynebex2AuthToken(app))
    }
}
