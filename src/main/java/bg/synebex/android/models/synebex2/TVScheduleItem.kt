/*
 * Pairs sport data with a TV channel; reading either before it is assigned throws.
 */
package bg.synebex.android.models.synebex2

import bg.synebex.android.models.livescore.TVChannel

class TVScheduleItem {
    lateinit var sportData: SportData
    lateinit var tvChannel: TVChannel
}
