package bg.synebex.android.ui.maintabs.articles.newsdetails

import bg.synebex.android.views.adapters.abstracts.BaseViewHolder

/**
 * Built with no item view; BaseViewHolder receives null.
 */
class HeaderViewHolder protected constructor() : BaseViewHolder(null)
