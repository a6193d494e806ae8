package bg.synebex.android.widgets

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import butterknife.ButterKnife

/**
 * Sets the layout from getLayoutResID and binds its views, so subclasses can use their bound
 * fields right after super.onCreate.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun getLayoutResID(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResID())
        ButterKnife.bind(this)
    }
}
