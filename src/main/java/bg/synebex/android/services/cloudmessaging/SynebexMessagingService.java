package bg.synebex.android.services.cloudmessaging;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.Html;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import bg.synebex.android.R;
import bg.synebex.android.models.eventbus.LiveEventNotifEvent;
import bg.synebex.android.models.settings.Setting;
import bg.synebex.android.services.DeepLinkService;
import bg.synebex.android.util.Preferences;
import bg.synebex.android.util.Utils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * Each data message fills these fields. proceedParams, showNotification and shouldSkipNotification
 * then read them.
 */
public class SynebexMessagingService extends FirebaseMessagingService {
	public static final String TAG = SynebexMessagingService.class.getName();
	public String contentType; // Optional content type of the notification

	public int          iconId;
	public int          iconResId;
	public int          id;
	public FragmentType intentFragmentType;
	public String       message;
	public String       title;

	// App version code the notification is meant for; -1 when not given
	public int lteVersionCode = -1;

	public enum FragmentType {
		News, // 1
		MatchDetails, // 4,5,6,7,8
		Video// 9
	}

	@Override
	public void onNewToken( String token ) {
		Log.d( TAG, "Refreshed token: " + token );

		// The new token is saved before the subscribe service is started.
		Preferences.setGCMToken( this, token );
		SynebexSubscribeMessagingService.start( this );
	}

	/**
	 * Called when message is received.
	 *
	 * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
	 */
	@Override
	public void onMessageReceived( RemoteMessage remoteMessage ) {
		Map<String, String> data = remoteMessage.getData();
		if( data != null ) {
			// icon selects the notification kind, target screen and setting in proceedParams.
			iconId = Utils.toInt( data.get( "icon" ) );

			if( data.containsKey( "alert" ) && Utils.stringIsNotNullOrEmpty( data.get( "alert" ) ) ) {
				// Strip remaining HTML tags
				message = Html.fromHtml( data.get( "alert" ) ).toString().replaceAll( "\\<.*?\\>", "" );
			} else {
				message = null;
			}

			if( data.containsKey( "title" ) && Utils.stringIsNotNullOrEmpty( data.get( "title" ) ) ) {
				title = Html.fromHtml( data.get( "title" ) ).toString().replaceAll( "\\<.*?\\>", "" );
			} else {
				title = getString( R.string.app_name );
			}

			int newsId = -1;
			// n param indicating News ID
			if( data.containsKey( "n" ) ) {
				String newsIdTmp = data.get( "n" );
				// Example: "123,456" becomes "123".
				if( Utils.stringIsNotNullOrEmpty( newsIdTmp ) && newsIdTmp.contains( "," ) ) {
					// n may be comma separated; take the part before the first comma
					newsIdTmp = newsIdTmp.substring( 0, newsIdTmp.indexOf( "," ) );
				}
				// Unlike the other ids, this one is parsed without an explicit -1 default.
				newsId = Utils.toInt( newsIdTmp );
			}

			int cardId = -1;
			// c param indicating Match ID
			if( data.containsKey( "c" ) ) cardId = Utils.toInt( data.get( "c" ), -1 );

			int substitutionId = -1;
			// e param indicating Match ID
			if( data.containsKey( "e" ) ) substitutionId = Utils.toInt( data.get( "e" ), -1 );

			int goalId = -1;
			// g param indicating Match ID
			if( data.containsKey( "g" ) ) goalId = Utils.toInt( data.get( "g" ), -1 );

			int videoId = -1;
			// h param indicating Video content page ID
			if( data.containsKey( "h" ) ) videoId = Utils.toInt( data.get( "h" ), -1 );

			int liveId = -1;
			// r param indicating Live TV page ID
			if( data.containsKey( "r" ) ) liveId = Utils.toInt( data.get( "r" ), -1 );
			// Read from every message, so an earlier message's limit or stream type does not carry over.
			lteVersionCode = Utils.toInt( data.get( "lte_version_code" ), -1 );
			contentType = data.get( "content_type" );

			// Reset so an earlier message's screen type does not carry over. Unknown icons leave
			// it null.
			intentFragmentType = null;
			// A disabled setting or an unknown icon drops the message before any notification is
			// built.
			if( !proceedParams( newsId, cardId, substitutionId, goalId, videoId, liveId ) ) {
				// Even Livestream notification can be prohibited by Settings. So we will act the same way.
				return;
			}

			if( shouldSkipNotification() ) return;

			showNotification();
		}
	}

	/**
	 * Sets icon, target screen and id by the icon type.
	 *
	 * @return whether the matching notification setting is turned on
	 */
	public boolean proceedParams( int newsId, int cardId, int substitutionId, int goalId, int videoId, int liveId ) {
		// Cards 5 and 6 share cardId and the Cards setting. Case 9 posts LiveEventNotifEvent
		// before reading the LiveTV setting, so the event goes out even when that setting is off.
		boolean settingOn = false;
		switch( iconId ) {
			case 1:
				iconResId = R.drawable.ic_notif_news;
				intentFragmentType = FragmentType.News;
				id = newsId;
				settingOn = 1 == Preferences.getSettingPreference( this, Setting.SettingID.News );
				break;
			case 4:
				iconResId = R.drawable.ic_notif_goal;
				intentFragmentType = FragmentType.MatchDetails;
				id = goalId;
				settingOn = 1 == Preferences.getSettingPreference( this, Setting.SettingID.Goals );
				break;
			case 5:
				iconResId = R.drawable.ic_notif_yellow_card;
				intentFragmentType = FragmentType.MatchDetails;
				id = cardId;
				settingOn = 1 == Preferences.getSettingPreference( this, Setting.SettingID.Cards );
				break;
			case 6:
				iconResId = R.drawable.ic_notif_red_card;
				intentFragmentType = FragmentType.MatchDetails;
				id = cardId;
				settingOn = 1 == Preferences.getSettingPreference( this, Setting.SettingID.Cards );
				break;
			case 7:
				iconResId = R.drawable.ic_notif_substitution;
				intentFragmentType = FragmentType.MatchDetails;
				id = substitutionId;
				settingOn = 1 == Preferences.getSettingPreference( this, Setting.SettingID.Substitutions );
				break;
			case 8:
				iconResId = R.drawable.ic_notif_video;
				intentFragmentType = FragmentType.Video;
				id = videoId;
				settingOn = 1 == Preferences.getSettingPreference( this, Setting.SettingID.Video );
				break;
			case 9:
				iconResId = R.drawable.ic_notif_live_tv;
				intentFragmentType = FragmentType.Video;
				id = liveId;
				// Announce the live event
				EventBus.getDefault().post( new LiveEventNotifEvent() );
				settingOn = 1 == Preferences.getSettingPreference( this, Setting.SettingID.LiveTV );
				break;
			// Unknown icon values always return false, so they never reach showNotification.
			default:
				settingOn = false;
				iconResId = R.mipmap.ic_launcher_round;
				break;
		}

		return settingOn;
	}

	public final void showNotification() {
		NotificationManager mNotificationManager = ( NotificationManager ) getSystemService( Context.NOTIFICATION_SERVICE );

		// On API 26 and later a notification needs an existing channel. Creating one with the same
		// id on every message does not add a second channel.
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
			//Solving notification channel assignment for Android 8 (API 26)
			String CHANNEL_ID = "synebex_channel_id";// The id of the channel.
			String channelName = "Synebex Notifications";// The user-visible name of the channel.
			int importance = NotificationManager.IMPORTANCE_DEFAULT;
			NotificationChannel mChannel = new NotificationChannel( CHANNEL_ID, channelName, importance );
			mChannel.setLockscreenVisibility( Notification.VISIBILITY_PUBLIC );

			mNotificationManager.createNotificationChannel( mChannel );
		}

		// This id must match CHANNEL_ID above, or the notification has no channel on API 26 and
		// later.
		NotificationCompat.Builder notificationBuilder =
				new NotificationCompat.Builder( getApplicationContext(), "synebex_channel_id" )//For Android8
						.setContentTitle( title )
						.setPriority( Notification.PRIORITY_MAX )
						.setAutoCancel( true )
						.setTicker( title )
						.setContentText( message );

		Intent intent = DeepLinkService.INSTANCE.getInAppDeepLinkIntent( getApplicationContext(), intentFragmentType, String.valueOf( id ) );

		// A time-based request code keeps the PendingIntents of separate notifications distinct,
		// so each one opens its own id.
		PendingIntent contentIntent = PendingIntent.getActivity( getApplicationContext(), ( int ) System.currentTimeMillis(), intent, 0 );

		Bitmap bitmap = BitmapFactory.decodeResource( getResources(), iconResId );

		notificationBuilder.setLargeIcon( bitmap );
		notificationBuilder.setSmallIcon( iconResId );

		notificationBuilder.setContentIntent( contentIntent );

		try {
			Notification notification = new NotificationCompat.BigTextStyle( notificationBuilder ).build();
			// A random id makes notifications stack instead of replacing each other. Two can still
			// collide within the 10000 range.
			int id = new Random().nextInt( 10000 );
			mNotificationManager.notify( id, notification );

		} catch( NullPointerException e ) {
			e.printStackTrace();
		}
	}

	/**
	 * @return true for a live TV notification without id or for a stream other than synebex_livestream,
	 * or for a notification whose version code is lower than this app's
	 */
	public final boolean shouldSkipNotification() {
		if( iconId == 9 ) {
			// id here is the liveId that proceedParams set for icon 9.
			if( id == -1 || !"synebex_livestream".equals( contentType ) ) {
				return true;
			}
		}

		// Example: lteVersionCode 250 is skipped, while 300 or the default -1 is shown.
		return lteVersionCode > 0 && 271 > lteVersionCode;
	}
}
