/*
 * Lists the tournaments of one country. newInstance stores the country id in the arguments, and
 * obtainArguments reads it back into countryId. loadData fetches the tournaments off the main
 * thread and delivers them on it. It fills the header with the first tournament's country flag and
 * name, then fills the adapter. Each subscription is kept in a CompositeDisposable that is cleared
 * when the view is destroyed.
 */
package bg.synebex.android.ui.football.country

import android.os.Bundle
import bg.synebex.android.R
import bg.synebex.android.analytics.Analytics
import bg.synebex.android.fragments.abstracts.AListFragment
import bg.synebex.android.network.Api
import bg.synebex.android.util.isNotActivityAlive
import bg.synebex.android.util.isNotNullOrEmpty
import bg.synebex.android.views.adapters.PopularFootballStatisticAdapter
import bg.synebex.android.widgets.HeaderToolbar
import butterknife.BindView
import com.bumptech.glide.Glide
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class CountryFragment : AListFragment<PopularFootballStatisticAdapter>() {

    companion object {
        private const val COUNTRY_ID = "country_id"

        /**
         * Keeping the id in the arguments bundle means it is restored when the system recreates
         * the fragment.
         */
        fun newInstance(countryId: Long): CountryFragment {
            val bundle = Bundle()
            bundle.putLong(COUNTRY_ID, countryId)
            val fragment = CountryFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    @BindView(R.id.headerToolbar)
    lateinit var headerToolbar: HeaderToolbar

    /**
     * Stays 0 until obtainArguments runs, and getLong also returns 0 when the key is absent.
     */
    private var countryId: Long = 0
    private val disposables = CompositeDisposable()
    override val screenName: Analytics.Screen = Analytics.Screen.CountryDetails

    override fun getViewResId() = R.layout.fragment_country

    override fun getAdapter() = PopularFootballStatisticAdapter(context)

    override fun obtainArguments(arguments: Bundle) {
        countryId = arguments.getLong(COUNTRY_ID)
    }

    override fun loadData() {
        val disposable = Api.footballRx().listAllTournaments(countryId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { tournaments ->
                    if (isNotActivityAlive(this)) return@subscribe
                    // A null or empty result leaves both the header and the list unchanged, and
                    // errors are only printed.
                    if (tournaments.isNotNullOrEmpty()) {
                        // The header uses the country of the first tournament, on the assumption
                        // that every item belongs to the requested country.
                        tournaments?.firstOrNull()?.country?.let {
                            Glide.with(this)
                                .load(it.urlFlag)
                                .into(headerToolbar.toolbarImageView)
                            headerToolbar.setTitle(it.name)
                        }
                        mAdapter.clearAndAddData(tournaments)
                    }
                }, { throwable -> throwable.printStackTrace() })
        disposables.add(disposable)
    }

    override fun onDestroyView() {
        // Clearing disposes pending requests so their callbacks cannot touch destroyed views,
        // while the container stays usable if the view is created again.
        disposables.clear()
        super.onDestroyView()
    }
}
