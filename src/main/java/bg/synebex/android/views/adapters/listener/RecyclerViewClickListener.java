/*
 * Callback receiving a clicked item view and its position.
 */
package bg.synebex.android.views.adapters.listener;

import android.view.View;

public interface RecyclerViewClickListener {
    void onClick(View view, int position);
}
