/*
 * Compares predictions by update time in ascending order; a missing time sorts before any set
 * time.
 */
package bg.synebex.android.ui.fansunited.gamecenter.tabs.games

import com.jalvavel.sdk.client.predictor.models.Prediction

internal class PredictionUpdatedAtComparator<T : Prediction> : Comparator<T> {
  override fun compare(a: T, b: T): Int = compareValues(a.updatedAt, b.updatedAt)
}
