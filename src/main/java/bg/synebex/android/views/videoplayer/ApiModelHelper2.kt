/*
 * Declares an empty internal singleton with no members or behavior.
 */
package bg.synebex.android.views.videoplayer

internal object ApiModelHelper2
