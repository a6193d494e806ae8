/*
 * Parses bundled raw JSON resources into model lists with one shared Gson instance. Each method
 * opens its resource afresh, deserializes it against a TypeToken that keeps the generic list type,
 * and closes the reader in a finally block whether parsing returns or throws.
 */
package bg.synebex.android.managers;

import android.content.Context;

import bg.synebex.android.R;
import bg.synebex.android.models.settings.Setting;
import bg.synebex.android.models.synebex2.menu.MenuItem;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JsonManager {
	public static final Gson GSON = new GsonBuilder().create();

	public static List<MenuItem> getBaseMenuItems( Context context ) {
		final InputStreamReader reader = new InputStreamReader( context.getResources().openRawResource( R.raw.content_items ) );
		// The anonymous TypeToken subclass keeps ArrayList<MenuItem> at runtime, which a plain
		// class literal cannot express because of type erasure.
		final Type listType = new TypeToken<ArrayList<MenuItem>>() {
		}.getType();

		try {
			return GSON.fromJson( reader, listType );
		} finally {
			closeQuietly( reader );
		}
	}

	public static MenuItem getNewsToday( Context context ) {
		final InputStreamReader reader = new InputStreamReader( context.getResources().openRawResource( R.raw.content_items ) );
		final Type listType = new TypeToken<ArrayList<MenuItem>>() {
		}.getType();

		try {
			// Parses the whole content_items list and returns only its first entry, so an empty
			// list makes get(0) throw.
			return ( ( List<MenuItem> ) GSON.fromJson( reader, listType ) ).get( 0 );
		} finally {
			closeQuietly( reader );
		}
	}

	public static List<Setting> getSettingItems( Context context ) {
		final InputStreamReader reader = new InputStreamReader( context.getResources().openRawResource( R.raw.setting_items ) );
		final Type listType = new TypeToken<ArrayList<Setting>>() {
		}.getType();

		try {
			return GSON.fromJson( reader, listType );
		} finally {
			closeQuietly( reader );
		}
	}

	/**
	 * Close failures are swallowed so they cannot replace a parse result or exception.
	 */
	private static void closeQuietly( InputStreamReader reader ) {
		try {
			reader.close();
		} catch ( IOException ignored ) {
		}
	}
}
