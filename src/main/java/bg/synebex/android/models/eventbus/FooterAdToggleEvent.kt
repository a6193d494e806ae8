/*
 * Holds one visible flag. As a data class, its equality follows that flag.
 */
package bg.synebex.android.models.eventbus

data class FooterAdToggleEvent(val visible: Boolean)
