/*
 * Loads the TV schedule from the API and groups each entry's TV channel under its match id in the
 * shared top-level channelsMap. The request runs on a new thread, but the result is handled on the
 * main thread, where the map is cleared and refilled. A TVSchedule ContentRefreshEvent is posted
 * on both success and failure, and after an error the map is left empty.
 */
package bg.synebex.android.services.tvschedule

import bg.synebex.android.models.eventbus.ContentRefreshEvent
import bg.synebex.android.models.eventbus.ContentType
import bg.synebex.android.models.livescore.TVChannel
import bg.synebex.android.network.Api
import bg.synebex.android.util.isNotNullOrEmpty
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

val channelsMap: MutableMap<Int, MutableList<TVChannel>> = HashMap()

fun fetchData() {
    Api.synebex2().getTVSchedule()
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { response ->
                channelsMap.clear()
                val data = response?.data
                if (data != null && data.isNotNullOrEmpty()) {
                    for (item in data) {
                        // A list is created the first time a match id appears, so two entries with
                        // matchId 7 end up under one key 7, holding both channels in response
                        // order.
                        if (channelsMap[item.sportData.matchId] == null)
                            channelsMap[item.sportData.matchId] = mutableListOf()
                        channelsMap[item.sportData.matchId]!!.add(item.tvChannel)
                    }
                }
                // Manually tell the 'View' to update its data
                EventBus.getDefault().post(ContentRefreshEvent(ContentType.TVSchedule))
            }, {
                // reset the map
                channelsMap.clear()
                // Manually tell the 'View' to update its data
                EventBus.getDefault().post(ContentRefreshEvent(ContentType.TVSchedule))
            }
        )
}
