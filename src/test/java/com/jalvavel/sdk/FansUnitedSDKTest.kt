package com.jalvavel.sdk

import com.google.gson.JsonParser
import com.jalvavel.sdk.client.common.IDSchema
import com.jalvavel.sdk.client.common.Response
import com.jalvavel.sdk.client.football.models.Team
import com.jalvavel.sdk.client.mappings.models.ResourceType
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import bg.synebex.android.StubServerListener
import stubserver.StubServer
import java.lang.reflect.InvocationTargetException
import java.net.URLClassLoader
import java.security.InvalidParameterException

/** One replacement server and one SDK for all SDK tests, since FansUnitedSDK.init keeps its first config. */
object SdkServer {
    val server: StubServer = StubServerListener.start()
    @Volatile var signIns = 0
    @Volatile var me = ""
    val sdk: FansUnitedSDK by lazy {
        FansUnitedSDK.init(FUSDKConfig(
            apiKey = System.getProperty("stubserver.fu.key", "local-fans-united-key"),
            clientId = System.getProperty("stubserver.fu.client", "YOUR_FANS_UNITED_CLIENT_ID"),
            authProvider = object : IFUSDKTokenProvider {
                override suspend fun getToken(): String {
                    val body = """{"name":"Иван Петров"}""".toRequestBody("application/json".toMediaType())
                    val call = OkHttpClient().newCall(Request.Builder().url(server.url() + "/fu/auth/token").post(body).build())
                    val json = call.execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
                    me = json["profile_id"].asString
                    signIns++
                    return json["token"].asString
                }
            }))
    }
}

class FansUnitedSDKTest {
    private val sdk get() = SdkServer.sdk

    /** Calls go out with no token; the server's 401 makes the SDK ask the provider and retry. */
    @Test(timeout = 30_000)
    fun firstCallSignsInThroughTheProviderAndParsesTheProfile() = runBlocking {
        val own = sdk.profile().getOwn(true)
        assertTrue(SdkServer.signIns > 0)
        assertEquals(SdkServer.me, own.id)
        assertEquals(642643200000L, own.birthDate!!.time)
        assertTrue(own.createdAt!!.time < System.currentTimeMillis())
    }

    @Test(timeout = 30_000)
    fun idsMapBothWaysAndCallsRemapTheirIds() = runBlocking {
        val ids = sdk.idsMapping()
        val native = mapOf(ResourceType.TEAM to hashSetOf("fb:t:1"), ResourceType.PLAYER to hashSetOf("fb:p:110"))
        assertEquals(setOf("fb:t:1" to "1", "fb:p:110" to "110"),
            ids.getMappedIds(IDSchema.NATIVE, native, true).data.map { it.id to it.synebex365Id }.toSet())
        assertEquals(setOf("fb:t:2", "fb:t:16"),
            ids.getMappedIds(IDSchema.SYNEBEX365, mapOf(ResourceType.TEAM to hashSetOf("16", "2"))).data.map { it.id }.toSet())
        // request ids (a RemappableParam list) and response ids (profile interests) pass the id-mapping service
        assertEquals(setOf("fb:p:150", "fb:p:110"),
            sdk.football().getPlayers(playerIds = listOf("fb:p:150", "fb:p:110")).data.map { it.id }.toSet())
        assertEquals(listOf("fb:t:2", "fb:c:6"), sdk.profile().getById("fu-user-2").data.interests!!.map { it.id })
    }

    /** A refused call returns a null body; a failure inside the SDK reaches the caller wrapped in an Exception. */
    @Test(timeout = 30_000)
    fun failedCallsReachTheCallerAsNullOrWrappedException() = runBlocking {
        val missing: Response<Team>? = sdk.football().getTeamById("fb:t:999")
        assertNull(missing)
        try {
            sdk.football().getPlayers(playerIds = listOf<Any>(150) as List<String>)
            fail("no exception")
        } catch (e: Exception) {
            assertTrue(e.cause.toString(), e.cause is InvalidParameterException)
        }
    }

    /** The proxy must hand back a result that came without suspending (nothing to fetch). */
    @Test(timeout = 30_000)
    fun callEndingWithoutSuspendingReturns() = runBlocking {
        assertEquals(0, sdk.idsMapping().getMappedIds(IDSchema.NATIVE, mapOf()).data.size)
    }

    /** A fresh copy of the SDK classes, as at app start: getInstance before init is refused. */
    @Test
    fun instanceBeforeInitIsRefused() {
        val jars = listOf(FansUnitedSDK::class.java, Unit::class.java).map { it.protectionDomain.codeSource.location }
        val fresh = URLClassLoader(jars.toTypedArray(), ClassLoader.getPlatformClassLoader()).loadClass(FansUnitedSDK::class.java.name)
        val companion = fresh.getField("Companion").get(null)
        try {
            companion.javaClass.getMethod("getInstance").invoke(companion)
            fail("no exception")
        } catch (e: InvocationTargetException) {
            assertTrue(e.targetException.message!!.contains("not initialized"))
        }
    }
}
