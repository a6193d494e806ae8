package bg.synebex.android.services.cloudmessaging

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import bg.synebex.android.MainActivity
import bg.synebex.android.models.settings.Setting.SettingID
import bg.synebex.android.util.Preferences
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SynebexMessagingServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // one service instance for all messages, as FCM delivers them
    private val service = Robolectric.setupService(SynebexMessagingService::class.java)

    /** Delivers a data message; returns what it posted (null: dropped). */
    private fun push(vararg data: Pair<String, String>): Notification? {
        notifications.cancelAll()
        // pushes arrive at different times: the notification's request code is the wall clock's millisecond
        Thread.sleep(2)
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf(*data)).build())
        return shadowOf(notifications).allNotifications.singleOrNull()
    }

    private fun assertOpens(notification: Notification?, type: String, id: String) {
        val intent = shadowOf(notification!!.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals("$type $id", intent.getStringExtra("deep_link_extra_fragment_type") + " " + intent.getStringExtra("deep_link_extra_id"))
    }

    @Test
    fun eachKindOfPushOpensItsScreen() {
        for (id in listOf(SettingID.Goals, SettingID.Cards, SettingID.Substitutions)) Preferences.setSettingPreference(app, id, true)
        val news = push("icon" to "1", "n" to "101,102", "alert" to "<b>Левски</b> победи", "title" to "Спорт")!!
        assertOpens(news, "News", "101")
        assertEquals("Левски победи", news.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
        assertEquals("Спорт", news.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString())
        assertEquals("synebex_channel_id", news.channelId)
        val goal = push("icon" to "4", "g" to "201")
        assertOpens(goal, "MatchDetails", "201")
        // a push without alert text shows none, not the previous push's text
        assertEquals(null, goal!!.extras.getCharSequence(NotificationCompat.EXTRA_TEXT))
        assertOpens(push("icon" to "5", "c" to "202"), "MatchDetails", "202")
        assertOpens(push("icon" to "6", "c" to "203"), "MatchDetails", "203")
        assertOpens(push("icon" to "7", "e" to "204"), "MatchDetails", "204")
        // a video push opens the video route, which shows the video's match when it has one (AppLinksTest)
        assertOpens(push("icon" to "8", "h" to "202"), "Video", "202")
        assertOpens(push("icon" to "9", "r" to "401", "content_type" to "synebex_livestream"), "Video", "401")
    }

    @Test
    fun disabledOldUnknownOrBareLivePushesAreDropped() {
        Preferences.setSettingPreference(app, SettingID.News, false)
        assertEquals(null, push("icon" to "1", "n" to "101"))
        Preferences.setSettingPreference(app, SettingID.News, true)
        assertEquals(null, push("icon" to "1", "n" to "101", "lte_version_code" to "250"))
        // the next push has no version limit of its own
        assertOpens(push("icon" to "1", "n" to "102"), "News", "102")
        assertEquals(null, push("icon" to "3", "n" to "103"))
        assertOpens(push("icon" to "9", "r" to "401", "content_type" to "synebex_livestream"), "Video", "401")
        assertEquals(null, push("icon" to "9", "r" to "402"))
        assertEquals(null, push("icon" to "9", "content_type" to "synebex_livestream"))
    }

    /** A new token is saved, then each notification setting's topic is subscribed while on and unsubscribed while off. */
    @Test
    fun newTokenIsSavedAndTopicsFollowTheSettings() {
        Preferences.setSettingPreference(app, SettingID.Goals, true)
        Preferences.setSettingPreference(app, SettingID.Cards, false)
        ShadowLog.clear()
        service.onNewToken("token-7")
        assertEquals("token-7", Preferences.getGCMToken(app))
        val topics = ShadowLog.getLogsForTag("FirebaseMessaging").map { it.msg }
        assertTrue(topics.toString(), topics.containsAll(listOf("subscribe Goals", "unsubscribe Cards")))
    }
}
