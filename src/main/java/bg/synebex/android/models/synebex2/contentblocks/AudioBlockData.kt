/*
 * Builds the HTML and script for a live audio block: a header with the home and away names, a
 * placeholder div, and a jwplayer setup call that turns that div into a player of height 40 for
 * the stream url. Strings placed in markup go through escapeHtml, while the player id and url are
 * Gson-encoded so they drop into the script as JavaScript string literals. The script also pauses
 * this player whenever the window receives a message whose JSON has event onPause.
 */
package bg.synebex.android.models.synebex2.contentblocks

import android.text.TextUtils
import com.google.gson.Gson

/**
 * Private top-level functions are file-scoped in Kotlin, so this helper does not clash with the
 * identical ones in the other block files; toString runs first, so null becomes the text null.
 */
private fun escapeHtml(value: Any?): String = TextUtils.htmlEncode(value.toString())

data class AudioBlockData(
    val id: String,
    val home: String,
    val away: String,
    val streamhls: String
) : IHTMLEmbeddable {

    // jwplayer finds its div by id, so the div id and playerId must spell the same text: id 42
    // yields audio_player_42 in both.
    override fun toHTML(): String {
        val gson = Gson()
        // Gson turns a String into a quoted, escaped literal, so this becomes "audio_player_42"
        // with its quotes and needs none added in the template.
        val playerId = gson.toJson("audio_player_$id")
        val streamFile = gson.toJson(streamhls)
        // Inside this raw string only ${...} and $name interpolate. The icon filter evaluates to
        // invert(1) when isDarkTheme is false and invert(0) when true; incoming messages must be
        // JSON text, as JSON.parse runs on every one.
        return """
        <div class="audio-player--container">
            <div class="audio-player--header">
                <img src="file:///android_asset/ic_sound.svg" class="audio-player--icon">
                <div class="audio-player--title">
                    <span class="audio-player--listen-online-title">Слушай на живо: </span>
                    <span class="audio-player--teams">${escapeHtml(home)} - ${escapeHtml(away)}</span>
                </div>
            </div>
            <div id="audio_player_${escapeHtml(id)}">Loading the player...</div>
        </div>
        <script>
            // This one changes the ic_sound icon color based on the theme because it's svg and it couldn't use the .attr approach
            // window.top.isDarkTheme is set in ArticleDisplayService.kt and it's a global property
            Array.from(document.getElementsByClassName("audio-player--icon")).forEach(el => el.style.filter = "invert(" + +!window.top.isDarkTheme + ")");
            
            jwplayer($playerId).setup({
                "advertising": {
                    "autoplayadsmuted": false,
                    "outstream": false
                },
                "autoPause": {
                    "viewability": false
                },
                "autostart": false,
                "allowFullscreen": false,
                "captions": {
                    "backgroundColor": "#000000",
                    "backgroundOpacity": 75,
                    "color": "#FFFFFF",
                    "edgeStyle": "none",
                    "fontFamily": "sans-serif",
                    "fontOpacity": 100,
                    "fontSize": 15,
                    "windowColor": "#000000",
                    "windowOpacity": 0
                },
                "controls": true,
                "displayHeading": false,
                "displaydescription": true,
                "displaytitle": true,
                "floating": {
                    "mode": "never"
                },
                "generateSEOMetadata": false,
                "height": 40,
                "include_compatibility_script": false,
                "intl": {
                    "en": {}
                },
                "logo": {
                    "hide": true,
                    "position": "top-right"
                },
                "mute": false,
                "ph": 3,
                "pid": "YOUR_PLAYER_ID",
                "pipIcon": "disabled",
                "playbackRateControls": false,
                "file": $streamFile,
                "preload": "metadata",
                "skin": {
                    "controlbar": {
                        "background": "rgba(0,0,0,0)",
                        "icons": "rgba(255,255,255,0.8)",
                        "iconsActive": "#FFFFFF",
                        "text": "#FFFFFF"
                    },
                    "menus": {
                        "background": "#333333",
                        "text": "rgba(255,255,255,0.8)",
                        "textActive": "#FFFFFF"
                    },
                    "timeslider": {
                        "progress": "#F2F2F2",
                        "rail": "rgba(255,255,255,0.3)"
                    },
                    "tooltips": {
                        "background": "#FFFFFF",
                        "text": "#000000"
                    }
                },
                "width": "100%"
            });
            
            addEventListener("message", (event) => {
                var data = JSON.parse(event.data);
                if (data.event == "onPause") {
                    jwplayer($playerId).pause();
                }
            })
        </script>
        """
    }

}
