/*
 * Caches match events by id for the whole process and fills the cache from the football API.
 * fetchData asks only for ids not yet cached, stores returned events on the main thread and then
 * posts an Articles refresh event so listeners re-read matchesMap.
 */
package bg.synebex.android.services

import bg.synebex.android.models.eventbus.ContentRefreshEvent
import bg.synebex.android.models.eventbus.ContentType
import bg.synebex.android.models.matchevents.MatchEvent
import bg.synebex.android.network.Api
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

object MatchesService {
    var matchesMap: MutableMap<Long, MatchEvent>? = null
        private set

    fun fetchData(matchIds: List<Long>?) {
        if (matchIds == null || matchIds.isEmpty())
            return

        // Created lazily on the first non-empty call, so matchesMap stays null before that.
        if (matchesMap == null)
            matchesMap = HashMap()

        val ids = ArrayList<Long>()

        for (matchId in matchIds) {
            if (!matchesMap!!.containsKey(matchId))
                ids.add(matchId)
        }

        // Ids go as one comma-separated string, e.g. [3, 7] becomes "3,7".
        Api.footballRx()
            .getEventsDetails(ids.joinToString(",") { it.toString() }, null, null, null)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { events ->
                    if (events != null) {
                        for (event in events) {
                            matchesMap!![event.id] = event
                        }
                    }
                    EventBus.getDefault().post(ContentRefreshEvent(ContentType.Articles))
                },
                {
                    // On failure the whole cache is emptied, and the refresh is still posted.
                    matchesMap!!.clear()
                    EventBus.getDefault().post(ContentRefreshEvent(ContentType.Articles))
                }
            )
    }

    fun clear() {
        matchesMap?.clear()
    }
}
