/*
 * Adds one footer row after the data items unless disableFooter is set. The count grows by one,
 * and the last position reports view type 100001, which gets a FooterView whose text comes from
 * getFooterText. Subclasses create and bind the other rows through the Impl methods, and they must
 * implement onClick.
 */
package bg.synebex.android.views.adapters.abstracts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import bg.synebex.android.views.FooterView;
import bg.synebex.android.views.adapters.listener.RecyclerViewClickListener;

public abstract class AFooterAdapter<T, VH extends RecyclerView.ViewHolder> extends AAdapter<T, RecyclerView.ViewHolder> implements RecyclerViewClickListener {
    public boolean disableFooter;

    public AFooterAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // 100001 is the view type of the footer item
        if (viewType == 100001) {
            return new FooterHolder(new FooterView(context));
        } else {
            return onCreateViewHolderImpl(parent, viewType);
        }
    }

    public abstract VH onCreateViewHolderImpl(final ViewGroup parent, final int viewType);

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (disableFooter) {
            onBindViewHolderImpl((VH)holder, position);
        } else {
            if (getItemViewType(position) == 100001) {
                ((FooterView)holder.itemView).setText(getFooterText());
            } else {
                onBindViewHolderImpl((VH)holder, position);
            }
        }
    }

    public abstract void onBindViewHolderImpl(VH holder, int position);

    /**
     * Final so the footer slot cannot be overridden. Subclasses give item types in
     * getItemViewTypeImpl, which must not return 100001, or onCreateViewHolder would build a
     * footer holder for that row.
     */
    @Override
    public final int getItemViewType(int position) {
        if (disableFooter) {
            return getItemViewTypeImpl(position);
        } else {
            // Example: three items give a count of four, so position 3 is the footer; with no
            // items, position 0 is the footer alone.
            return (position == getItemCount() - 1) ? 100001 : getItemViewTypeImpl(position);
        }
    }

    @Override
    public int getItemCount() {
        return disableFooter ? super.getItemCount() : super.getItemCount() + 1;
    }

    /**
     * Sends no notification, so RecyclerView sees the new row count only after the next notify
     * call.
     */
    public void disableFooter(final boolean disableFooter) {
        this.disableFooter = disableFooter;
    }

    public int getItemViewTypeImpl(int position) {
        return super.getItemViewType(position);
    }

    public String getFooterText() {
        return null;
    }

    public class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(View itemView) {
            super(itemView);
        }
    }
}
