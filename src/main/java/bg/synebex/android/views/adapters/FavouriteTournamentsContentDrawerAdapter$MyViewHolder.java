/*
 * A holder type for tournament cells that passes null to BaseViewHolder as its view.
 */
package bg.synebex.android.views.adapters;

import bg.synebex.android.views.adapters.abstracts.BaseViewHolder;

class FavouriteTournamentsContentDrawerAdapter$MyViewHolder extends BaseViewHolder {

    protected FavouriteTournamentsContentDrawerAdapter$MyViewHolder() {
        super(null);
    }
}
