/*
 * Runs the remote config service on a plain JVM against the replacement server and holds its first
 * fetch at a local socket, so the defaults can be asserted before any answer exists. The test then
 * relays the real server's response through that socket and polls until a fetched value replaces
 * the default. The 30 second timeout bounds that poll.
 */
package bg.synebex.android.services.remoteconfig

import bg.synebex.android.StubServerListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URL

/** Plain JVM: the config service keeps its first fetch for the process, so it starts fresh here. */
class RemoteConfigServiceTest {

    @Test(timeout = 30_000)
    fun defaultsUntilTheFetchThenTheServerValues() {
        val server = StubServerListener.start().url()
        val configUrl = System.getProperty("remoteconfig.url")
        // the fetch waits at this socket until the test relays the server's answer
        val gate = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        // This must come before the first access to RemoteConfigService.instance, which fetches
        // from this URL. The backlog of 1 on loopback keeps the connection waiting until accept.
        System.setProperty("remoteconfig.url", "http://127.0.0.1:${gate.localPort}/remote-config")
        try {
            val config = RemoteConfigService.instance
            assertEquals(-1, config.appVersionConfig.minVersionCode)
            assertNull(config.appConfig.termsAndConditionsUrl)
            assertEquals(listOf(1L, 2L, 3L, 6L, 27L, 28L), config.getFeedTournamentsConfig().tournamentsIdsTabsEvents)
            assertEquals(GameCenterRemoteConfig(true), config.gameCenterConfig)

            gate.accept().use { socket ->
                val request = socket.getInputStream().bufferedReader()
                // Reads past the request line and headers up to the blank line. The body sent back
                // comes from the server's real config URL, saved before the redirect.
                while (request.readLine().isNotEmpty()) continue
                val body = URL(configUrl).readBytes()
                socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: ${body.size}\r\nConnection: close\r\n\r\n".toByteArray() + body)
            }
            // -1 is the default asserted above, so any other value means the relayed answer was
            // applied.
            while (config.appVersionConfig.minVersionCode == -1) Thread.sleep(20)
            assertEquals(271, config.appVersionConfig.minVersionCode)
            assertEquals("$server/pages/terms", config.appConfig.termsAndConditionsUrl)
            assertEquals(listOf(1L, 2L, 3L, 6L, 27L, 28L), config.getFeedTournamentsConfig().tournamentsIdsTabsStandings)
            assertEquals("Седмична награда", config.gameCenterConfig.menuTabsFront!!.single().title)
        } finally {
            // Restores the real URL for later tests in the JVM even when an assertion fails.
            System.setProperty("remoteconfig.url", configUrl)
            gate.close()
        }
    }
}
