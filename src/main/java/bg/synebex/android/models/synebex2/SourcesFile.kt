package bg.synebex.android.models.synebex2

/**
 * One rendition of a video, e.g. label "576HD" with its file URL.
 */
data class SourcesFile(
    val label: String?,
    val file: String?
)
