/*
 * Builds the HTML for a video content block, which a web view can show. When an embed value is
 * set, it is used as an iframe or wrapped in one. Otherwise, when a source file is present, it
 * emits a player container and a script that sets up a JW Player instance. That script pauses the
 * player when an "onPause" message arrives and pauses every other player when this one starts.
 * With neither an embed nor a file, the result is an empty string.
 */
package bg.synebex.android.models.synebex2.contentblocks

import android.text.TextUtils
import bg.synebex.android.models.synebex2.VideoPartial
import bg.synebex.android.util.isNotNullOrBlank
import com.google.gson.Gson

/**
 * Takes embed, sources, id, title and mainImageUrl from VideoPartial and only adds rendering to
 * them.
 */
class VideoBlockData : VideoPartial(), IHTMLEmbeddable {
    override fun toHTML(): String {
        // The embed branch always takes priority, so a block that has both an embed and a source
        // file never produces the JW Player script.
        return if (embed.isNotNullOrBlank()) {
            if (embed!!.startsWith("<iframe")) {
                embed
            } else {
                "<iframe width=\"100%\" src=\"$embed\" frameborder=\"0\" allow=\"accelerometer; autoplay; clipboard-write; " +
                        "encrypted-media; gyroscope; picture-in-picture\" allowfullscreen></iframe>"
            }
        } else {
            // The script path needs a file URL, and a null sources object or a blank file yields
            // an empty string, so the block renders nothing.
            val file = sources?.file
            if (file.isNullOrBlank()) {
                return ""
            }

            // Both names hold the same id, so the div id and the setup target match; id 42 gives
            // "video_player_42" in both, and also in the listeners that use ${id} directly.
            val videoId = id
            val playerId = id
            // The title is entity-encoded before JSON quoting, so the player gets escaped text; "A
            // & B" arrives as "A &amp; B".
            val encodedTitle = TextUtils.htmlEncode(title)
            val image = mainImageUrl
            // This cannot fail, because the blank check above returned early whenever sources was
            // null.
            val videoFile = sources!!.file
            // As in AudioBlockData, values go into the script as JSON strings, so a quote or
            // "</script>" in them stays text.
            val gson = Gson()
            // The script calls a global jwplayer function that it does not define, so the page
            // hosting this HTML must load the player library first. The "pre" offset schedules the
            // ad before playback.
            return """
        <div id="video_player_$videoId" class="video_player--container"/>
        <script>
            jwplayer("video_player_$playerId").setup({
                "autoPause": {
                    "viewability": false
                },
                "aspectratio": "16:9",
                "autostart": false,
                "allowFullscreen": false,
                "controls": true,
                "displayHeading": false,
                "displaydescription": false,
                "displaytitle": true,
                "floating": {
                    "mode": "never"
                },
                "include_compatibility_script": false,
                "logo": {
                    "hide": true,
                    "position": "top-right"
                },
                "mute": false,
                "preload": "none", // To avoid excessive network usage
                "advertising": {
                    "client": "googima",
                    "schedule": [{
                        "offset": "pre",
                        "tag": "https://pubads.g.doubleclick.net/gampad/live/ads?iu=/YOUR_NETWORK_CODE/YOUR_AD_UNIT&description_url=https://mobile.news.example&env=vp&impl=s&correlator=&tfcd=0&npa=0&gdfp_req=1&output=vast&sz=400x300|638x359|640x480&unviewed_position_start=1"
                    }]
                },
                "playlist": [{
                    "title": ${gson.toJson(encodedTitle)},
                    "image": ${gson.toJson(image)},
                    "sources": [{
                        "file": ${gson.toJson(videoFile)},
                        "onXhrOpen": function(xhr, url) {
                            xhr.setRequestHeader("Referer", "https://news.example");
                        }
                    }]
                }],
                "width": "100%",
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
            });
            
            // Listens for onPause event. It happens on onPause() in Fragment
            addEventListener("message", (event) => {
                var data = JSON.parse(event.data);
                if (data.event == "onPause") {
                    jwplayer("video_player_${id}").pause();
                }
            });
            
            // When player start it pauses all other players except that one
            jwplayer("video_player_${id}").on("play", function() { pauseExcept("video_player_${id}"); });

            function pauseExcept(target) {
                var allJWPlayers = document.querySelectorAll(".jwplayer");
                for (var jwpIndex = 0; jwpIndex < allJWPlayers.length; jwpIndex++) {
                    var player = jwplayer(jwpIndex);
                    console.log("=====", player.id, player);
                    if (player.id !== target) { player.pause(true); }
                }
            };
        </script>
        """
        }
    }
}
