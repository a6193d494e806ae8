package bg.synebex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import bg.synebex.android.R;

/**
 * View Binding
 */
public final class JwPlayerMediaControllerBinding
{
    /**
     * The same FrameLayout as mediaControllerContainer: bind() passes the root view for both.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LinearLayout appVideoBottomBox;

    @NonNull
    public final TextView appVideoCurrentTime;

    @NonNull
    public final TextView appVideoEndTime;

    @NonNull
    public final FrameLayout appVideoFloatBox;

    @NonNull
    public final ImageView appVideoFloatClose;

    @NonNull
    public final ImageView appVideoFloatFull;

    @NonNull
    public final ImageView appVideoFloatMode;

    @NonNull
    public final ImageView appVideoFloatPlayPause;

    @NonNull
    public final ImageView appVideoFullscreen;

    @NonNull
    public final FrameLayout appVideoListBox;

    @NonNull
    public final ImageView appVideoListMute;

    @NonNull
    public final ImageView appVideoListPlayPause;

    @NonNull
    public final ProgressBar appVideoLoading;

    @NonNull
    public final ImageView appVideoMute;

    @NonNull
    public final FrameLayout appVideoNormalBox;

    @NonNull
    public final ImageView appVideoPlayIcon;

    @NonNull
    public final SeekBar appVideoSeekBar;

    @NonNull
    public final ImageView appVideoShare;

    @NonNull
    public final FrameLayout mediaControllerContainer;

    /**
     * Only stores the references. All lookups and checks happen in bind().
     */
    public JwPlayerMediaControllerBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout appVideoBottomBox, @NonNull TextView appVideoCurrentTime,
            @NonNull TextView appVideoEndTime, @NonNull FrameLayout appVideoFloatBox,
            @NonNull ImageView appVideoFloatClose, @NonNull ImageView appVideoFloatFull,
            @NonNull ImageView appVideoFloatMode, @NonNull ImageView appVideoFloatPlayPause,
            @NonNull ImageView appVideoFullscreen, @NonNull FrameLayout appVideoListBox,
            @NonNull ImageView appVideoListMute, @NonNull ImageView appVideoListPlayPause,
            @NonNull ProgressBar appVideoLoading, @NonNull ImageView appVideoMute,
            @NonNull FrameLayout appVideoNormalBox, @NonNull ImageView appVideoPlayIcon,
            @NonNull SeekBar appVideoSeekBar, @NonNull ImageView appVideoShare,
            @NonNull FrameLayout mediaControllerContainer) {
        this.rootView = rootView;
        this.appVideoBottomBox = appVideoBottomBox;
        this.appVideoCurrentTime = appVideoCurrentTime;
        this.appVideoEndTime = appVideoEndTime;
        this.appVideoFloatBox = appVideoFloatBox;
        this.appVideoFloatClose = appVideoFloatClose;
        this.appVideoFloatFull = appVideoFloatFull;
        this.appVideoFloatMode = appVideoFloatMode;
        this.appVideoFloatPlayPause = appVideoFloatPlayPause;
        this.appVideoFullscreen = appVideoFullscreen;
        this.appVideoListBox = appVideoListBox;
        this.appVideoListMute = appVideoListMute;
        this.appVideoListPlayPause = appVideoListPlayPause;
        this.appVideoLoading = appVideoLoading;
        this.appVideoMute = appVideoMute;
        this.appVideoNormalBox = appVideoNormalBox;
        this.appVideoPlayIcon = appVideoPlayIcon;
        this.appVideoSeekBar = appVideoSeekBar;
        this.appVideoShare = appVideoShare;
        this.mediaControllerContainer = mediaControllerContainer;
    }

    @NonNull
    public static JwPlayerMediaControllerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so that parent supplies only the layout params. The
        // value returned is the layout's own root, not parent.
        View layoutRoot =
                inflater.inflate(R.layout.jw_player_media_controller, parent, false);

        // attachToParent true requires a non-null parent, even though parent is marked @Nullable.
        if (attachToParent) {
            parent.addView(layoutRoot);
        }

        // bind runs after addView, so if a child is missing the exception comes after the root is
        // already attached to parent.
        return bind(layoutRoot);
    }

    /**
     * Looks up every required child in a fixed order and stops at the first one not found. The
     * root itself must be a FrameLayout, or the casts below throw ClassCastException.
     */
    @NonNull
    public static JwPlayerMediaControllerBinding bind(@NonNull View rootView) {
        // Tracks the id of the view being looked up, reported if it is missing
        int missingId;

        // Base
        missingId = R.id.app_video_bottom_box;
        // missingId is set just before each lookup. When a lookup returns null, control falls
        // through to the throw at the end with that view's ID. findChildViewById searches below
        // rootView, not rootView itself. Its result is cast to the declared type at assignment, so
        // a view of the wrong type throws ClassCastException rather than returning null.
        LinearLayout appVideoBottomBox = ViewBindings.findChildViewById(rootView, R.id.app_video_bottom_box);

        // Each check nests the next lookup, so the order here decides which ID is reported when
        // several are missing. For example, if both the current time and the seek bar are absent,
        // the error names app_video_currentTime.
        if (appVideoBottomBox != null) {
            // Base + Current Time
            missingId = R.id.app_video_currentTime;
            TextView appVideoCurrentTime = ViewBindings.findChildViewById(rootView, R.id.app_video_currentTime);

            if (appVideoCurrentTime != null) {
                // Base + Current Time + End Time
                missingId = R.id.app_video_endTime;
                TextView appVideoEndTime = ViewBindings.findChildViewById(rootView, R.id.app_video_endTime);

                if (appVideoEndTime != null) {
                    // Base + Current Time + End Time + Float Box
                    missingId = R.id.app_video_float_box;
                    FrameLayout appVideoFloatBox = ViewBindings.findChildViewById(rootView, R.id.app_video_float_box);

                    // The float box and its controls are all required, even in layouts where that
                    // mode is not shown.
                    if (appVideoFloatBox != null) {
                        // Base + Current Time + End Time + Float Box + Float Close
                        missingId = R.id.app_video_float_close;
                        ImageView appVideoFloatClose = ViewBindings.findChildViewById(rootView, R.id.app_video_float_close);

                        if (appVideoFloatClose != null) {
                            // Base + Current Time + End Time + Float Box + Float Close + Float Full
                            missingId = R.id.app_video_float_full;
                            ImageView appVideoFloatFull = ViewBindings.findChildViewById(rootView, R.id.app_video_float_full);

                            if (appVideoFloatFull != null) {
                                // Base + Current Time + End Time + Float Box + Float Close + Float Full + Float Mode
                                missingId = R.id.app_video_float_mode;
                                ImageView appVideoFloatMode = ViewBindings.findChildViewById(rootView, R.id.app_video_float_mode);

                                if (appVideoFloatMode != null) {
                                    // Base + Current Time + End Time + Float Box + Float Close + Float Full + Float Mode + PlayPause
                                    missingId = R.id.app_video_float_play_pause;
                                    // This is the float play/pause. The list play/pause further
                                    // down is a separate ID, and both must be present.
                                    ImageView appVideoFloatPlayPause = ViewBindings.findChildViewById(rootView, R.id.app_video_float_play_pause);

                                    if (appVideoFloatPlayPause != null) {
                                        // Base + Current Time + End Time + Float Box + Float Close + Float Full + Float Mode + PlayPause + Fullscreen
                                        missingId = R.id.app_video_fullscreen;
                                        ImageView appVideoFullscreen = ViewBindings.findChildViewById(rootView, R.id.app_video_fullscreen);

                                        if (appVideoFullscreen != null) {
                                            // Base + Current Time + End Time + Float Box + Float Close + Float Full + Float Mode + PlayPause + Fullscreen + List Box
                                            missingId = R.id.app_video_list_box;
                                            FrameLayout appVideoListBox = ViewBindings.findChildViewById(rootView, R.id.app_video_list_box);

                                            if (appVideoListBox != null) {
                                                // Base + Current Time + End Time + Float Box + Float Close + Float Full + Float Mode + PlayPause + Fullscreen + List Box + List Mute
                                                missingId = R.id.app_video_list_mute;
                                                ImageView appVideoListMute = ViewBindings.findChildViewById(rootView, R.id.app_video_list_mute);

                                                if (appVideoListMute != null) {
                                                    // Base + Current Time + End Time + Float Box + Float Close + Float Full + Float Mode + PlayPause + Fullscreen + List Box + List Mute + PlayPause
                                                    missingId = R.id.app_video_list_play_pause;
                                                    // This is app_video_list_play_pause, distinct from
                                                    // app_video_float_play_pause above.
                                                    ImageView appVideoListPlayPause = ViewBindings.findChildViewById(rootView, R.id.app_video_list_play_pause);

                                                    if (appVideoListPlayPause != null) {
                                                        // Base + Current Time + End Time + Float Box + Float Close + Float Full + Float Mode + PlayPause + Fullscreen + List Box + List Mute + PlayPause + Loading
                                                        missingId = R.id.app_video_loading;
                                                        // Declared as a ProgressBar, so the layout view must
                                                        // be a ProgressBar or a subclass of it.
                                                        ProgressBar appVideoLoading = ViewBindings.findChildViewById(rootView, R.id.app_video_loading);

                                                        if (appVideoLoading != null) {
                                                            // Base + Current Time + End Time + Float Box + Float Close + Float Full + Float Mode + PlayPause + Fullscreen + List Box + List Mute + PlayPause + Loading + Mute
                                                            missingId = R.id.app_video_mute;
                                                            ImageView appVideoMute = ViewBindings.findChildViewById(rootView, R.id.app_video_mute);

                                                            if (appVideoMute != null) {
                                                                // Base + Current Time + End Time + Float Box + Float Close + Float Full + Float Mode + PlayPause + Fullscreen + List Box + List Mute + PlayPause + Loading + Mute + Normal Box
                                                                missingId = R.id.app_video_normal_box;
                                                                FrameLayout appVideoNormalBox = ViewBindings.findChildViewById(rootView, R.id.app_video_normal_box);

                                                                if (appVideoNormalBox != null) {
                                                                    // Base + Current Time + End Time + Float Box + Float Close + Float Full + Float Mode + PlayPause + Fullscreen + List Box + List Mute + PlayPause + Loading + Mute + Normal Box + Play Icon
                                                                    missingId = R.id.app_video_play_icon;
                                                                    ImageView appVideoPlayIcon = ViewBindings.findChildViewById(rootView, R.id.app_video_play_icon);

                                                                    if (appVideoPlayIcon != null) {
                                                                        // Base + Current Time + End Time + Float Box + Float Close + Float Full + Float Mode + PlayPause + Fullscreen + List Box + List Mute + PlayPause + Loading + Mute + Normal Box + Play Icon + Seekbar
                                                                        missingId = R.id.app_video_seekBar;
                                                                        // Declared as a SeekBar, so a plain ProgressBar with
                                                                        // this ID fails the cast.
                                                                        SeekBar appVideoSeekBar = ViewBindings.findChildViewById(rootView, R.id.app_video_seekBar);

                                                                        if (appVideoSeekBar != null) {
                                                                            // Base + Current Time + End Time + Float Box + Float Close + Float Full + Float Mode + PlayPause + Fullscreen + List Box + List Mute + PlayPause + Loading + Mute + Normal Box + Play Icon + Seekbar + Share
                                                                            missingId = R.id.app_video_share;
                                                                            ImageView appVideoShare = ViewBindings.findChildViewById(rootView, R.id.app_video_share);

                                                                            if (appVideoShare != null) {
                                                                                // Base + Current Time + End Time + Float Box + Float Close + Float Full + Float Mode + PlayPause + Fullscreen + List Box + List Mute + PlayPause + Loading + Mute + Normal Box + Play Icon + Seekbar + Share + Container
                                                                                FrameLayout mediaControllerContainer = (FrameLayout) rootView;

                                                                                // The container needs no lookup because it is
                                                                                // rootView itself, so it can never be the missing
                                                                                // view. The same cast root is passed twice.
                                                                                return new JwPlayerMediaControllerBinding((FrameLayout) rootView,
                                                                                        appVideoBottomBox,
                                                                                        appVideoCurrentTime,
                                                                                        appVideoEndTime,
                                                                                        appVideoFloatBox,
                                                                                        appVideoFloatClose,
                                                                                        appVideoFloatFull,
                                                                                        appVideoFloatMode,
                                                                                        appVideoFloatPlayPause,
                                                                                        appVideoFullscreen,
                                                                                        appVideoListBox,
                                                                                        appVideoListMute,
                                                                                        appVideoListPlayPause,
                                                                                        appVideoLoading,
                                                                                        appVideoMute,
                                                                                        appVideoNormalBox,
                                                                                        appVideoPlayIcon,
                                                                                        appVideoSeekBar,
                                                                                        appVideoShare,
                                                                                        mediaControllerContainer);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null, and missingId then holds that view's ID.
        // getResourceName throws Resources.NotFoundException if the ID is unknown to these
        // resources.
        String missingResourceName = rootView.getResources().getResourceName(missingId);
        // The message carries the full resource name in the form package:id/name, for example
        // ending in id/app_video_share. A missing view surfaces as NullPointerException here, not
        // as the IllegalStateException thrown by the Butter Knife bindings.
        throw new NullPointerException("Missing required view with ID: ".concat(
                missingResourceName));
    }
}
