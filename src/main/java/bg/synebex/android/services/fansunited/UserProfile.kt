package bg.synebex.android.services.fansunited

/**
 * The signed-in Fans United user, stored as JSON by Preferences.saveUserProfile.
 */
data class UserProfile(
    val userId: String,
    val avatar: String?
)
