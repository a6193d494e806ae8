/*
 * Pairs an optional title with an optional website URL and reports whether both are usable.
 */
package bg.synebex.android.models.synebex2

import bg.synebex.android.util.isNotNullOrBlank

data class RedLineHeader(val title: String?, val websiteUrl: String?) {
  /**
   * Returns true only when title and websiteUrl both pass isNotNullOrBlank.
   */
  fun isValid(): Boolean {
    return title.isNotNullOrBlank() && websiteUrl.isNotNullOrBlank()
  }
}
