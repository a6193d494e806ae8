/*
 * Prepares article HTML for an Android web view. setupHTMLContent parses the markup with Jsoup and
 * resizes iframes, other sized elements and gallery images to a given target width. It also marks
 * tweets for dark mode when asked. wrapArticleHtml embeds article text in a full page with CSS
 * built from the context's theme colours, a dark-theme script flag, and the widget-loader and
 * video-player scripts. retrieveScreenWidthWithPaddings computes the target width from the
 * activity's window and caches it in the file-level variable.
 */
@file:JvmName("ArticleDisplayService")

package bg.synebex.android.services

import android.app.Activity
import android.content.Context
import androidx.core.content.ContextCompat
import bg.synebex.android.R
import bg.synebex.android.util.Util
import bg.synebex.android.util.Utils
import bg.synebex.android.util.isNotNullOrBlank
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.select.Elements
import kotlin.math.roundToInt

/**
 * The width of the screen minus the margin between the divs and the paddings
 */
private var screenWidthDpWithPaddings = 0

/**
 * Builds a complete page whose body holds articleText, inserted unescaped inside #news_text_inner.
 * Text and background colours are read from theme attributes, so the page follows the current
 * theme. The context must be an Activity, because the video container height comes from its window
 * manager; any other context makes the cast throw ClassCastException. isDarkTheme is written into
 * a script as window.top.isDarkTheme.
 */
fun wrapArticleHtml(articleText: String, context: Context, isDarkTheme: Boolean): String {
    return """
    <html>
        <head>
            <meta name="viewport" content="width=device-width">
            <style type="text/css">
                @font-face {
                    font-family: ubuntu;
                    src: url("file:///android_res/font/ubuntu.ttf")
                }

                body {
                    overflow-wrap: break-word; /* Wraps very long words (like Twitter links) */
                    font-family: ubuntu;
                    color: ${Utils.getColor(Util.getColorByAttribute(context, R.attr.textColorPrimary))};
                }
                
                /* Stylization of SMP Widgets */
                [data-widgetid] * {
                    font-family: ubuntu !important; /* Overrides default font of widgets (Arial) */
                    color: initial;
                }
                
                [data-widgetid] {
                    border-radius: 10px; /* Rounded corners */
                    background-color: #fff;
                    overflow: hidden;
                }
                
                a { color: #FF8400; text-decoration: none; }
                /* Format related news container */
                .related_news {
                    box-sizing: border-box;
                    background-color: ${Utils.getColor(Util.getColorByAttribute(context, R.attr.backgroundPrimaryColorDark))};
                    border-radius: 6px;
                    display: flex;
                    margin-top: 15px;
                }
                .related_news--image {
                    height: 85px;
                    border-top-left-radius: 6px;
                    border-bottom-left-radius: 6px;
                }
                .related_news--title {
                    margin: 8px;
                    font-weight: bold;
                    font-size: 15px;
                }
                blockquote {
                    margin: 20px 0;
                    height: auto;
                    width: auto;
                    position: relative;
                    border-left: 5px solid #ff8400;
                    font-size: 18px!important;
                    line-height: 24px;
                    padding: 0 0 0 15px;
                    font-style: italic;
                    color: ${Utils.getColor(Util.getColorByAttribute(context, R.attr.textColorPrimary))};
                }
                .fb-post {
                    background: #fff
                }
                .news_video {
                    width: 100%;
                    margin-top: 20px;
                }
                .news_gallery { width: 100%; min-height: 80px; position: relative; } /* min-height is defined as a placeholder for photos counter label */
                .news_gallery span {
                    display: block;
                    position: absolute;
                    bottom: 15px;
                    right: 15px;
                    background: url("file:///android_asset/ic_camera.svg") no-repeat 15px center, rgba(0, 0, 0, 0.4);
                    background-size: 27px;
                    height: 28px;
                    width: 40px;
                    text-align: left;
                    padding: 9px 0 0 55px;
                    color: #fff;
                    font: normal 16px Arial, sans-serif;
                    border-radius: 3px;
                    overflow: hidden;
                }
                p > img {
                    width: 100%;
                }
                
                .video_player--container {
                    width: 100%;
                    height: ${Utils.pixelsToDp(Utils.getWidthHeightRatio_16_9(Util.dpToPx(context, R.dimen.base_side_offset), (context as Activity).windowManager)[1])}px;
                }
                
                .audio-player--container {
                    background: ${Utils.getColor(ContextCompat.getColor(context, R.color.orange))};
                    border-radius: 10px;
                    margin-top: 8px;
                    margin-bottom: 8px;
                }
                .audio-player--container .jwplayer {
                    border-bottom-left-radius: 10px;
                    border-bottom-right-radius: 10px;
                }
                .audio-player--header {
                    display: flex;
                    align-items: center;
                    padding: 5px 0 5px 10px;
                }
                .audio-player--icon {
                    height: 35px;
                    margin: 0 10px 0 0;
                }
                .audio-player--title {
                    font-size: 15px;
                    font-weight: bold;
                    display: flex;
                    flex-direction: column;
                }
                .audio-player--listen-online-title {
                    margin-bottom: 4px;
                }

            </style>
            <script>window.top.isDarkTheme = $isDarkTheme;</script>
            <script src="https://widgets.smp-widgets.example/loader.bundle.min.js"></script>
            <script src="https://cdn.jwplayer.com/libraries/YOUR_PLAYER_ID.js"></script>
        </head>
        <body>
            <div id="news_text_inner">
                $articleText
            </div>

            <script>
                new SMPWidgetsLoader({
                    CDN_URL: 'https://widgets.smp-widgets.example/',
                    ODD_CLIENT: 'YOUR_CLIENT_ID',
                    CLIENT_ORDER: 'YOUR_CLIENT_ID',
                    APP_LINK: 'desktop',
                    API_URL: 'https://fapi.news-site.example/',
                    API_KEY: 'YOUR_API_KEY',
                    LANG: 'bg',
                    REQUEST_INTERVAL: 300,
                    ENABLE_BET_SLIP: false,
                    AUTHOR: false,
                    LINK_OPTIONS_V2: {
                        'player': {'url': 'https://news-site.example/football/player-{playerId}'},
                        'team': {'url': 'https://news-site.example/football/team-{teamId}'},
                        'match': {
                            'url': 'https://news-site.example/football/match-{teamId}-{teamId}#{matchId}',
                            'sort': {'criteria': 'alphabetically', 'direction': 'asc'}
                        },
                        'configuration': {
                            'newWindow': false
                        }
                    }
                });
            </script>
        </body>
    </html>
    """
}

/**
 * Serializes the whole parsed document, including the html, head and body elements that Jsoup adds
 * around a fragment. The parameter shadows the file-level cached width, so only the value passed
 * in is used here.
 */
fun setupHTMLContent(html: String, screenWidthDpWithPaddings: Int, isDarkTheme: Boolean): String {

    /*
     * Modifying HTML to properly work on the small screen devices
     */
    val htmlDoc = Jsoup.parse(html)
    val iframes = htmlDoc.getElementsByTag("iframe")

    // Percentage widths cannot be scaled numerically, so such iframes first get a fixed 560x315
    // size. The rescaling below then applies; for example, at a target width of 320 the height
    // becomes 315 * 320 / 560 = 180px.
    for (iframe in iframes) {
        if (iframe.attr("width").endsWith("%")) {
            iframe.attr("width", "560")
            iframe.attr("height", "315")
        }

        val widthText = iframe.attr("width")
        // Non-digits are stripped before parsing, so "560px" gives 560. 0 is passed as the
        // fallback, and a width of 0 skips the rescaling.
        val width: Int = Utils.toInt(widthText.replace("[^0-9]+".toRegex(), ""), 0)

        if (iframe.attr("src").isNotNullOrBlank()) {
            if (width > 0 && !iframe.attr("src").contains("facebook.com")) {
                // Keep the aspect ratio of non-Facebook embeds at the new width
                val ratio = screenWidthDpWithPaddings.toFloat() / width
                // The height is scaled by the same ratio and written in px; 1 is passed as the
                // fallback for a missing or non-numeric height.
                val height = Utils.toInt(iframe.attr("height").replace("[^0-9]+".toRegex(), ""), 1) * ratio
                iframe.attr("height", "${height.roundToInt()}px")
            }
        }

        // Facebook iframes keep their height; instead the width query parameter of their src is
        // set to the target width, and rounded corners are appended to the inline style.
        if (iframe.attr("src").contains("facebook.com")) {
            iframe.attr("style", iframe.attr("style") + "; border-radius: 3px; background: #fff") // Rounded corners of the facebook videos
            // toHttpUrlOrNull gives null for a src that is not an http or https URL, and then src
            // is left unchanged.
            val facebookWidth = iframe.attr("src").toHttpUrlOrNull()?.newBuilder()
                    ?.setQueryParameter("width", screenWidthDpWithPaddings.toString())?.build()?.toString()

            if (facebookWidth != null && facebookWidth.isNotNullOrBlank()) {
                iframe.attr("src", facebookWidth)
            }
        }

        // Runs for every iframe, so all of them end up with the target width in px whichever
        // branch ran.
        iframe.attr("width", "${screenWidthDpWithPaddings}px")
    }

    /*
     * Videos and Photos more than a screen width - re-calculate the aspect ratio
     * considering if only the width of the screen is shown
     */
    htmlDoc.select("[width]").forEach { element: Element ->
        if ("iframe" != element.tagName()) {
            // Non-iframe elements with a width attribute, such as images, stretch to the container
            // width. Their height is set to an empty value rather than removed.
            element.attr("width", "100%")
            element.attr("height", "")
        }
    }

    /*
     * Set Twitter tweet to dark mode
     */
    if (isDarkTheme) {
        // In light theme tweets are left untouched; in dark theme every element with this class
        // gets data-theme="dark".
        val twitterTweetClass = "twitter-tweet"
        val tweetElement: Elements = htmlDoc.getElementsByClass(twitterTweetClass)
        tweetElement.forEach { element: Element -> element.attr("data-theme", "dark") }
    }

    /*
     * Images in galleries
     */
    val qCamera = htmlDoc.select("a.news_gallery")
    // Elements.attr sets this style on every matched gallery link, replacing any inline style it
    // had.
    qCamera.attr("style", "margin: 5px 0 5px 0; display: inline-block;")

    // Runs after the width pass, so only gallery images with no width attribute get width 100%
    // here.
    val qImage: Elements = htmlDoc.select("a.news_gallery").select("img")
    qImage.forEach { element: Element ->
        if (!element.hasAttr("width")) {
            element.attr("width", "100%")
        }
    }

    return htmlDoc.html()
}

/**
 * Computes the width from the first element of the 16:9 size helper, given the side offset in
 * pixels and the activity's window manager, then stores it. A stored value of 0 or less counts as
 * not cached and is recomputed on the next call. The context must be an Activity or the cast
 * throws.
 */
fun retrieveScreenWidthWithPaddings(context: Context): Int {
    if (screenWidthDpWithPaddings > 0) {
        return screenWidthDpWithPaddings
    }

    screenWidthDpWithPaddings = Utils.getWidthHeightRatio_16_9(Util.dpToPx(context, R.dimen.base_side_offset), (context as Activity).windowManager)[0]
    return screenWidthDpWithPaddings
}
