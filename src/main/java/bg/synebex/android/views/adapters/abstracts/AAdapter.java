/*
 * Holds an adapter's items in one list and tells RecyclerView to redraw every row after each
 * change. The item count is the list size, and subclasses supply holders and binding.
 */
package bg.synebex.android.views.adapters.abstracts;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import bg.synebex.android.util.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class AAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public Context context;
    public List<T> data;

    public AAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    /**
     * Appends and refreshes only when Utils.listIsNotNullOrEmpty accepts the list; otherwise
     * nothing happens.
     */
    public void addData(List<T> data) {
        if (Utils.listIsNotNullOrEmpty(data)) {
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Clears first, so a rejected list leaves the adapter empty, and it still refreshes.
     */
    public void clearAndAddData(List<T> data) {
        this.data.clear();
        if (Utils.listIsNotNullOrEmpty(data)) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        this.data.clear();
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
