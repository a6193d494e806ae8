/*
 * Retrofit interface that fetches engagement data for a post link, sending the link and access
 * token as query parameters.
 */
package bg.synebex.android.network.facebook;

import bg.synebex.android.models.facebook.FacebookData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FacebookApi {
	@GET( "?fields=engagement" )
	Call<FacebookData> getShareAndCommentData( @Query( "id" ) String postLink, @Query( "access_token" ) String accessToken );
}
