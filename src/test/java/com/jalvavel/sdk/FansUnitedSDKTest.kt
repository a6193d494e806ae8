package com.jalvavel.sdk

import com.jalvavel.sdk.client.common.IDSchema
import com.jalvavel.sdk.client.profile.models.Type
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import java.net.InetAddress
import java.util.concurrent.TimeUnit

/** One local server and one SDK for all SDK tests, since FansUnitedSDK.init keeps its first config. */
object SdkServer {
    val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
    val sdk: FansUnitedSDK by lazy {
        System.setProperty("fansunited.api.url", "http://127.0.0.1:${server.port}/fu/{subdomain}/v1/")
        FansUnitedSDK.init(FUSDKConfig(apiKey = "k-1", clientId = "c-1", authProvider = object : IFUSDKTokenProvider {
            override suspend fun getToken() = "tok-1"
        }))
    }
}

class FansUnitedSDKTest {

    @Test(timeout = 30_000)
    fun getOwnRetriesWithProviderTokenAndParsesProfile() = runBlocking {
        val server = SdkServer.server
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse().setBody("""{"data":{"id":"u-1","name":"Ann","followers_count":3,
            "birth_date":"1990-05-01","created_at":"2024-03-02T10:20:30Z",
            "interests":[{"id":"fb:t:7","type":"team","source":"football","favourite":true}]}}"""))

        val own = SdkServer.sdk.profile().getOwn(true)

        val first = server.takeRequest(5, TimeUnit.SECONDS)!!
        val retry = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/fu/profile/v1/profile", first.requestUrl!!.encodedPath)
        assertEquals("k-1", first.requestUrl!!.queryParameter("key"))
        assertEquals("c-1", first.requestUrl!!.queryParameter("client_id"))
        assertEquals("Bearer null", first.getHeader("Authorization"))
        assertEquals("Bearer tok-1", retry.getHeader("Authorization"))
        assertEquals("u-1", own.id)
        assertEquals("Ann", own.getName())
        assertEquals(3, own.getFollowersCount())
        assertEquals(641520000000L, own.birthDate!!.time)
        assertEquals(1709374830000L, own.createdAt!!.time)
        assertEquals(Type.TEAM, own.interests!![0].type)
    }

    /** The proxy must hand back a result that came without suspending (nothing to fetch). */
    @Test(timeout = 30_000)
    fun callEndingWithoutSuspendingReturns() = runBlocking {
        assertEquals(0, SdkServer.sdk.idsMapping().getMappedIds(IDSchema.NATIVE, mapOf()).data.size)
    }

    /** A failure before the request (an empty RemappableParam list) reaches the caller. */
    @Test(timeout = 30_000)
    fun failureBeforeTheRequestReachesTheCaller() = runBlocking {
        try {
            SdkServer.sdk.football().getPlayers(playerIds = emptyList())
            fail("no exception")
        } catch (e: Exception) {
            assertTrue(e.cause.toString(), e.cause!!.message!!.contains("getPlayers"))
        }
    }
}
