/*
 * A response callback for a video request. A missing response or video shows a not-found toast. If
 * the first related match comes from the football API with a numeric id, it opens match details
 * with the video's source, id and image. Otherwise it opens the plain video screen.
 */
package bg.synebex.android.services

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import bg.synebex.android.R
import bg.synebex.android.managers.UIManager
import bg.synebex.android.models.synebex2.ApiContentProvider
import bg.synebex.android.models.synebex2.BaseResponse
import bg.synebex.android.models.synebex2.Video
import bg.synebex.android.ui.football.matchdetails.MatchDetailsFragment
import bg.synebex.android.ui.maintabs.articles.VideoFragment

class HandleExtrasResponseHandler(private val context: Context, private val bundle: Bundle): (BaseResponse<Video>?) -> Unit {
    override fun invoke(response: BaseResponse<Video>?) {
        val video: Video? = response?.data
        if (video == null) {
            Toast.makeText(context, R.string.resource_not_found, Toast.LENGTH_SHORT).show()
            return
        }
        val resource = video.relatedMaterials?.match?.firstOrNull()
        if (resource?.provider == ApiContentProvider.FOOTBALL_API) {
            val resourceId = resource.providerResourceId
            // isDigitsOnly rejects signs and other characters; for example, "12345" opens match
            // 12345, while "12a" or an empty id falls through to the video screen.
            if (resourceId != null && resourceId.isNotEmpty() && TextUtils.isDigitsOnly(resourceId)) {
                val liveResourceId: Long = resourceId.toLong()
                val videoUrl = video.sources?.file
                UIManager.openFragment(MatchDetailsFragment.newInstance(liveResourceId,
                        videoUrl, video.id, video.mainImage))
                return
            }
        }

        // Bundle.getInt gives 0 when the position is absent.
        UIManager.openFragment(VideoFragment.newInstance(video.id, bundle.getInt(VideoFragment.EXTRA_VIDEO_PLAYER_POSITION)))
    }
}
