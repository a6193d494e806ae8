/*
 * Groups related content by kind; any list may be null, which callers must handle apart from an
 * empty list.
 */
package bg.synebex.android.models.synebex2

data class RelatedMaterials(
    val news: List<NewsPartial>?,
    val videos: List<VideoPartial>?,
    val galleries: List<GalleryPartial>?,
    val match: List<Match>?,
    val player: List<Player>?,
    val team: List<Team>?,
    val tournament: List<Tournament>?
)
