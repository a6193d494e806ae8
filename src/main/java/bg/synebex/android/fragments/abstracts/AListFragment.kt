/*
 * A generic base for fragments that show a vertical list in a RecyclerView, where each subclass
 * supplies the adapter through getAdapter. The adapter is created in onViewCreated before the
 * superclass runs, and setupUI attaches a LinearLayoutManager and that adapter. The RecyclerView
 * serves as the content container, and the empty and loading containers are looked up by id, so
 * BaseDynamicFragment's showView can switch between them.
 */
package bg.synebex.android.fragments.abstracts

import android.os.Bundle
import android.view.View
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bg.synebex.android.R
import bg.synebex.android.util.Util
import butterknife.BindView

abstract class AListFragment<A : RecyclerView.Adapter<*>> : BaseDynamicFragment() {

    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView

    lateinit var mAdapter: A

    override fun getViewResId(): Int = R.layout.fragment_base_list

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // mAdapter is assigned before super.onViewCreated so the lateinit is set before any
        // superclass setup runs, which avoids an UninitializedPropertyAccessException.
        mAdapter = getAdapter()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setupUI() {
        val manager = LinearLayoutManager(context)
        recyclerView.layoutManager = manager
        recyclerView.adapter = mAdapter
    }

    fun addRecyclerViewDivider(@AttrRes referenceId: Int = R.attr.dividerItemBackground) {
        val dividerDecoration = DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL)
        // The theme attribute is resolved to a drawable resource id through Util, then loaded; the
        // !! throws if ContextCompat returns null for that id.
        dividerDecoration.setDrawable(ContextCompat.getDrawable(requireContext(), Util.getThemeResource(requireContext(), referenceId))!!)
        recyclerView.addItemDecoration(dividerDecoration)
    }

    abstract fun getAdapter(): A

    override fun getViewContainerContent(): View = recyclerView

    /**
     * requireView throws IllegalStateException if called before the view exists or after it is
     * destroyed.
     */
    override fun getViewContainerEmpty(): View = requireView().findViewById(R.id.container_empty_placeholder)

    override fun getViewContainerLoading(): View = requireView().findViewById(R.id.container_loader)
}
