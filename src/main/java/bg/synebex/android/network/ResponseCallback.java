/*
 * Receives either the parsed model on success or the raw error body.
 */
package bg.synebex.android.network;

import okhttp3.ResponseBody;

public interface ResponseCallback<T> {
	void onSuccess( T model );

	void onError( ResponseBody data );
}
