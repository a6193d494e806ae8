/*
 * A header view that inflates a title and an overline, sets both from two custom XML attributes at
 * construction, and lets code change either one later through its two setters.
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

class SectionHeaderTitleView : LinearLayout {

    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView
    @BindView(R.id.overline)
    lateinit var overline: View

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        ButterKnife.bind(this@SectionHeaderTitleView, View.inflate(context, R.layout.view_section_header_title, this@SectionHeaderTitleView))

        // Passing defStyleAttr lets theme defaults apply when the XML leaves an attribute out. A
        // missing title reads as null, which leaves the text empty.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SectionHeaderTitleView, defStyleAttr, 0)
        try {
            // Styleable index 1 is the title, index 0 the overline visibility flag
            setTitle(typedArray.getString(R.styleable.SectionHeaderTitleView_shtTitle))
            // The default is true, so the overline is shown unless the attribute sets it to false.
            setOverLineVisibility(typedArray.getBoolean(R.styleable.SectionHeaderTitleView_shtOverlineVisible, true))
        } finally {
            // Recycling in finally returns the TypedArray even if a setter throws.
            typedArray.recycle()
        }
    }

    fun setTitle(text: String?) {
        tvTitle.text = text
    }

    fun setOverLineVisibility(visible: Boolean) {
        // INVISIBLE keeps the overline's space in the layout, so the title does not shift when it
        // is toggled.
        overline.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }
}
