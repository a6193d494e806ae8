/*
 * Holds a default video file plus labelled alternative files.
 */
package bg.synebex.android.models.synebex2

open class Sources {
    var file: String? = null
    var sources: List<SourcesFile>? = null

    /**
     * Uses the first 576HD entry's file, else file when sources is null, has no such label, or
     * that entry's file is null.
     */
    fun resolveMidQualityVideoFile() =
        sources?.find { it.label == "576HD" }?.file
            ?: file
}
