/*
 * Keeps the article zoom percentage in shared preferences, defaulting to 100, and steps it by 10
 * in either direction.
 */
package bg.synebex.android.services;

import android.content.Context;
import android.content.SharedPreferences;

import bg.synebex.android.util.Preferences;

public class ArticleZoomService {

	public static int getZoomLevel( Context context ) {
		SharedPreferences preferences = Preferences.getSharedPreferences( context );
		return preferences.getInt( "articleZoomLevelPreference", 100 );
	}

	public static int increaseZoomLevel( Context context ) {
		return changeZoomLevel( context, +10 );
	}

	public static int decreaseZoomLevel( Context context ) {
		return changeZoomLevel( context, -10 );
	}

	/**
	 * An out-of-range result leaves the stored value alone and returns the current one; for
	 * example 180 plus 10 gives 190, so 180 is returned unchanged.
	 */
	public static int changeZoomLevel( Context context, int by ) {
		int current = getZoomLevel( context );
		int zoom = current + by;

		// Accept only zoom levels between 60 and 180
		if( zoom >= 60 && zoom <= 180 ) {
			SharedPreferences preferences = Preferences.getSharedPreferences( context );
			preferences.edit().putInt( "articleZoomLevelPreference", zoom ).apply();
			return zoom;
		}
		return current;
	}
}
