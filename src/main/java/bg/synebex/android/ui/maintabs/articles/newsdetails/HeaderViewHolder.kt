package bg.synebex.android.ui.maintabs.articles.newsdetails

import android.view.View
import bg.synebex.android.views.adapters.abstracts.BaseViewHolder

/**
 * Built with no item view, so constructing it throws.
 */
class HeaderViewHolder protected constructor() : BaseViewHolder(null as View)
