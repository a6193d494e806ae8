/*
 * Carries one News item; reading news before assignment throws
 * UninitializedPropertyAccessException.
 */
package bg.synebex.android.models.synebex2.contentblocks

import bg.synebex.android.models.synebex2.News

class HeaderInternalBlockData {
    lateinit var news: News
}
