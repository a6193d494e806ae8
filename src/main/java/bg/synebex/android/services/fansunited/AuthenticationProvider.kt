package bg.synebex.android.services.fansunited

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import bg.synebex.android.models.eventbus.LoginLogoutEvent
import bg.synebex.android.util.Preferences
import com.jalvavel.sdk.IFUSDKTokenProvider
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import signin.SignInService
import java.io.IOException

/**
 * Signs the user in to Fans United and hands the SDK its tokens. Being signed in is having the
 * user profile stored (Preferences.isAuthenticated).
 */
class AuthenticationProvider private constructor(private val context: Context) : IFUSDKTokenProvider {

    val isAuthenticated: Boolean
        get() = Preferences.isAuthenticated(context)

    @SuppressLint("CheckResult")
    fun login(activity: Activity) {
        Single.fromCallable { SignInService.signIn() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ session ->
                Preferences.saveUserProfile(context, UserProfile(session.profile_id, session.avatar))
                EventBus.getDefault().post(LoginLogoutEvent())
            }, { it.printStackTrace() })
    }

    fun logout(activity: Activity, onResult: (Boolean) -> Unit) {
        Preferences.deleteUserProfile(context)
        onResult(true)
    }

    /**
     * Asked by the SDK when a request was refused. A signed-out user has no token, which fails the
     * request instead of retrying it.
     */
    override suspend fun getToken(): String = withContext(Dispatchers.IO) {
        if (!isAuthenticated) throw IOException("Not signed in")
        SignInService.signIn().token
    }

    companion object {
        @Volatile
        private var instance: AuthenticationProvider? = null

        @JvmStatic
        fun getInstance(context: Context): AuthenticationProvider =
            instance ?: synchronized(this) {
                instance ?: AuthenticationProvider(context.applicationContext).also { instance = it }
            }
    }
}
