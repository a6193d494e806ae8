/*
 * Starts the Mobile Ads SDK only when Google Play services report SUCCESS on the device, and mutes
 * ad audio by both the mute flag and zero volume; on any other result nothing happens.
 */
package bg.synebex.android.services.ads

import android.app.Activity
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

object AdService {
    fun init(activity: Activity) {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val resultCode = googleApiAvailability.isGooglePlayServicesAvailable(activity)
        when (resultCode) {
            ConnectionResult.SUCCESS -> {
                MobileAds.initialize(activity)
                MobileAds.setAppMuted(true)
                MobileAds.setAppVolume(0.0f)
            }
        }
    }
}
