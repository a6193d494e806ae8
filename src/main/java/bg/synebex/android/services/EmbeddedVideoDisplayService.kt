/*
 * Wraps an embed snippet, inserted unescaped, in a minimal page with zero body padding and margin.
 */
@file:JvmName("EmbeddedVideoDisplayService")

package bg.synebex.android.services

fun wrapEmbeddedVideoIframe(embeddedVideo: String) =

"""
        <html>
        <head></head>
        <body style="padding: 0; margin: 0;">
        $embeddedVideo
        </body>
        </html>
        """
