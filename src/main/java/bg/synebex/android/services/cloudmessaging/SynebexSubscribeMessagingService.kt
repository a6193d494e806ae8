package bg.synebex.android.services.cloudmessaging

import android.content.Context
import bg.synebex.android.models.settings.Setting
import bg.synebex.android.util.Preferences
import com.google.firebase.messaging.FirebaseMessaging
import java.util.EnumSet

/**
 * Keeps the push topic subscriptions in line with the notification settings: one topic per
 * setting, named after it, subscribed while the setting is on.
 */
object SynebexSubscribeMessagingService {

    private val TOPICS = EnumSet.of(
        Setting.SettingID.News,
        Setting.SettingID.Video,
        Setting.SettingID.Goals,
        Setting.SettingID.Substitutions,
        Setting.SettingID.Cards,
        Setting.SettingID.LSVideo,
        Setting.SettingID.LiveTV
    )

    @JvmStatic
    fun start(context: Context) {
        val messaging = FirebaseMessaging.getInstance()
        for (topic in TOPICS) {
            if (Preferences.getSettingPreferenceBool(context, topic)) {
                messaging.subscribeToTopic(topic.name)
            } else {
                messaging.unsubscribeFromTopic(topic.name)
            }
        }
    }
}
