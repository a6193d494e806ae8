package bg.synebex.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView

import bg.synebex.android.R

import butterknife.BindView
import butterknife.ButterKnife

import java.util.Calendar
import java.util.Locale

class FooterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {


    @BindView(R.id.tv_text)
    lateinit var tvText: TextView

    init {
        // Binding has to run before setText, because tvText is lateinit and would throw if read
        // unbound.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_footer, this, true))

        val locale = Locale.getDefault()
        // Formatting uses the default locale, so the year's digits follow the device's language
        // settings.
        val copyright = String.format(locale, context.getString(R.string.copyright), Calendar.getInstance().get(Calendar.YEAR))
        setText(copyright)
    }

    fun setText(text: String?) {
        tvText.text = text
    }

}
