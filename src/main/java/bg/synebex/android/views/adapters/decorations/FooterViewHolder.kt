/*
 * A FlexibleViewHolder subclass that adds nothing and holds the footer item's view.
 */
package bg.synebex.android.views.adapters.decorations

import android.view.View

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder

class FooterViewHolder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter)
