/*
 * A compound view that inflates its layout into itself, binds the digit, label and divider text
 * views, and shows a millisecond duration as zero-padded days, hours, minutes and seconds. All
 * bindings happen in the constructor, so setTime and setBackgroundColor work once the view is
 * built.
 */
package bg.synebex.android.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import bg.synebex.android.R
import butterknife.BindView
import butterknife.ButterKnife

class CountDownTimerView : LinearLayout {

    @BindView(R.id.root)
    lateinit var root: LinearLayout

    @BindView(R.id.tv_days)
    lateinit var tvDays: TextView

    @BindView(R.id.tv_days_label)
    lateinit var tvDaysLabel: TextView

    @BindView(R.id.tv_hours)
    lateinit var tvHours: TextView

    @BindView(R.id.tv_hours_label)
    lateinit var tvHoursLabel: TextView

    @BindView(R.id.tv_minutes)
    lateinit var tvMinutes: TextView

    @BindView(R.id.tv_minutes_label)
    lateinit var tvMinutesLabel: TextView

    @BindView(R.id.tv_seconds)
    lateinit var tvSeconds: TextView

    @BindView(R.id.tv_seconds_label)
    lateinit var tvSecondsLabel: TextView

    @BindView(R.id.tv_divider_days)
    lateinit var tvDividerDays: TextView

    @BindView(R.id.tv_divider_hours)
    lateinit var tvDividerHours: TextView

    @BindView(R.id.tv_divider_minutes)
    lateinit var tvDividerMinutes: TextView


    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // View.inflate attaches the layout's views as children of this view, and ButterKnife.bind
        // then fills the lateinit fields from them; reading a field before this throws
        // UninitializedPropertyAccessException.
        ButterKnife.bind(this, View.inflate(context, R.layout.view_count_down_timer, this))
    }

    fun setTime(timeInMillis: Long) {

        // Each step divides by one unit and passes the remainder on, with truncating Long
        // division. For example, 90,061,000 ms gives 1 day, leaving 3,661,000, which gives 1 hour,
        // leaving 61,000, which gives 1 minute, leaving 1,000, which gives 1 second.
        val days: Long = timeInMillis / (24 * 60 * 60 * 1000)

        val afterDays = timeInMillis % (24 * 60 * 60 * 1000)
        val hours: Long = afterDays / (60 * 60 * 1000)

        val afterHours = afterDays % (60 * 60 * 1000)
        val minutes: Long = afterHours / (60 * 1000)

        val afterMinutes = afterHours % (60 * 1000)
        val seconds: Long = afterMinutes / 1000

        // padStart only adds leading zeros and never cuts, so 100 days shows as "100" and 5 shows
        // as "05".
        tvDays.text = days.toString().padStart(2, '0')
        tvHours.text = hours.toString().padStart(2, '0')
        tvMinutes.text = minutes.toString().padStart(2, '0')
        tvSeconds.text = seconds.toString().padStart(2, '0')
    }

    /**
     * The color goes to the bound inner root, not to this outer layout.
     */
    override fun setBackgroundColor(color: Int) {
        root.setBackgroundColor(color)
    }
}
