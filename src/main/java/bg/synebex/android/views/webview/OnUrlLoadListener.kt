/*
 * Empty interface, used only as the type of ArticleWebViewClient's listener.
 */
package bg.synebex.android.views.webview

interface OnUrlLoadListener
