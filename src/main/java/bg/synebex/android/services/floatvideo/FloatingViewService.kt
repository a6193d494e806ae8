/*
 * Bound Android service that owns a floating video player view and tears it down. Clients bind and
 * reach the service instance through LocalBinder. The videoPlayerContainer and mWindowManager
 * fields are public and are not assigned here. onDestroy closes the view before the superclass is
 * destroyed.
 */
package bg.synebex.android.services.floatvideo

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.util.Log
import android.view.WindowManager
import bg.synebex.android.views.videoplayer.VideoPlayerContainer

class FloatingViewService : Service() {
    var videoPlayerContainer: VideoPlayerContainer? = null
    val mIBinder: LocalBinder = LocalBinder()
    val PADDING_PX = 50

    inner class LocalBinder : Binder() {
        val instance: FloatingViewService
            get() = this@FloatingViewService
    }

    /**
     * This must be initialized before closeFloatView runs with a container set, because the catch
     * only handles IllegalArgumentException.
     */
    lateinit var mWindowManager: WindowManager

    override fun onBind(intent: Intent): LocalBinder {
        return mIBinder
    }

    override fun onDestroy() {
        closeFloatView()
        super.onDestroy()
    }

    fun closeFloatView() {
        // When no container is set there is nothing to close.
        val view : VideoPlayerContainer = this.videoPlayerContainer ?: return
        try {
            view.release()
            mWindowManager.removeView(view)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            Log.e(FloatingViewService::class.java.name, "View not found. Error")
        }
    }


}
