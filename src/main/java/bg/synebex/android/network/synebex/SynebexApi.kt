/*
 * Declares the Retrofit interface of the Synebex API, with each method mapped to one relative
 * path. All methods but one return an RxJava Single of BaseResponse wrapping the payload, so no
 * request is sent until the Single is subscribed. List endpoints are paged by a page query, and
 * many accept a Cache-Control value that is sent as a request header.
 */
package bg.synebex.android.network.synebex

import bg.synebex.android.models.synebex2.BaseResponse
import bg.synebex.android.models.synebex2.ConfigResources
import bg.synebex.android.models.synebex2.Gallery
import bg.synebex.android.models.synebex2.GalleryPartial
import bg.synebex.android.models.synebex2.News
import bg.synebex.android.models.synebex2.NewsPartial
import bg.synebex.android.models.synebex2.RedLineHeader
import bg.synebex.android.models.synebex2.TVScheduleItem
import bg.synebex.android.models.synebex2.Video
import bg.synebex.android.models.synebex2.VideoPartial
import bg.synebex.android.models.synebex2.auth.AuthRequest
import bg.synebex.android.models.synebex2.auth.AuthResponse
import bg.synebex.android.models.synebex2.comments.Comment
import bg.synebex.android.models.synebex2.comments.CommentsSort
import bg.synebex.android.models.synebex2.comments.PostCommentRequest
import bg.synebex.android.models.synebex2.gamecenter.GameCenterFAQResponse
import bg.synebex.android.models.synebex2.menu.Menu

import io.reactivex.Single

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit endpoints of the Synebex API
 */
interface SynebexApi {
    /**
     * A null cache argument leaves the Cache-Control header out, because Retrofit skips null
     * header values. The same holds for every cache parameter below.
     */
    @GET("news")
    fun getNews(@Query("page") page: Int, @Header("Cache-Control") cache: String?): Single<BaseResponse<List<NewsPartial>>>

    @GET("gallery/{id}")
    fun getGallery(@Path("id") id: String): Single<BaseResponse<Gallery>?>

    @GET("galleries")
    fun getGalleries(@Query("page") page: Int, @Header("Cache-Control") cache: String?): Single<BaseResponse<List<GalleryPartial>>>

    /**
     * The type lets both the response and its Video be null.
     */
    @GET("video/{id}")
    fun getVideo(@Path("id") id: String): Single<BaseResponse<Video?>?>

    /**
     * The fixed extend=sources query stays in the URL, and Retrofit appends page after it, giving
     * for example videos?extend=sources&page=2.
     */
    @GET("videos?extend=sources")
    fun getVideos(@Query("page") page: Int, @Header("Cache-Control") cache: String?): Single<BaseResponse<List<VideoPartial>>>

    @GET("livestream")
    fun listLiveTvStreams(): Single<BaseResponse<List<VideoPartial>>?>

    @GET("livestream/{id}")
    fun getLiveStream(@Path("id") id: String): Single<BaseResponse<Video?>?>

    @GET("news/{id}")
    fun getArticle(@Path("id") id: String): Single<BaseResponse<News>>

    /**
     * The static no-cache header applies to every call. Path values are matched by name rather
     * than by argument order, and a null sort leaves the sort parameter out.
     */
    @GET("comments/{type}/{id}")
    @Headers("Cache-Control: no-cache")
    fun getComments(
        @Path("id") id: String?,
        @Path("type") type: String?,
        @Query("sort") sort: CommentsSort?,
        @Query("page") page: Int
    ): Single<BaseResponse<List<Comment>>?>

    @GET("wiki/game-center-faq")
    fun getGameCenterFAQ(): Single<BaseResponse<GameCenterFAQResponse>>

    @POST("comments")
    fun postComment(@Body body: PostCommentRequest): Single<BaseResponse<Comment>?>

    /**
     * The header itself may be null, which matches RedLineHeaderDeserializer returning null for an
     * array payload.
     */
    @GET("redline")
    fun getLiveHeaderLine(): Single<BaseResponse<RedLineHeader?>?>

    /**
     * With encoded = true, these values go into the URL without Retrofit percent-encoding them, so
     * they must already be valid query text. A null value leaves its parameter out.
     */
    @GET("news/interests")
    fun newsByInterests(
        @Query("page") page: Int,
        @Query("competition", encoded = true) competitionIds: String?,
        @Query("team", encoded = true) teamIds: String?,
        @Query("player", encoded = true) playerIds: String?
    ): Single<BaseResponse<List<NewsPartial>>>

    /**
     * Category endpoints take a String id, while the football endpoints below take Long ids for
     * match, tournament, player and team.
     */
    @GET("category/{id}/videos?extend=sources")
    fun getVideosByCategory(
        @Path("id") categoryId: String?,
        @Query("page") page: Int,
        @Header("Cache-Control") cache: String?
    ): Single<BaseResponse<List<VideoPartial>>>

    /**
     * Each football endpoint returns a nullable BaseResponse, unlike the category endpoints.
     */
    @GET("football/match/{matchId}/videos?extend=sources")
    fun getVideosByMatch(
        @Path("matchId") matchId: Long,
        @Query("page") page: Int,
        @Header("Cache-Control") cache: String?
    ): Single<BaseResponse<List<VideoPartial>>?>

    @GET("football/tournament/{tournamentId}/videos?extend=sources")
    fun getVideosByTournament(
        @Path("tournamentId") tournamentId: Long,
        @Query("page") page: Int,
        @Header("Cache-Control") cache: String?
    ): Single<BaseResponse<List<VideoPartial>>?>

    @GET("football/player/{playerId}/videos?extend=sources")
    fun getVideosByPlayer(
        @Path("playerId") playerId: Long,
        @Query("page") page: Int,
        @Header("Cache-Control") cache: String?
    ): Single<BaseResponse<List<VideoPartial>>?>

    @GET("football/team/{teamId}/videos?extend=sources")
    fun getVideosByTeam(
        @Path("teamId") teamId: Long,
        @Query("page") page: Int,
        @Header("Cache-Control") cache: String?
    ): Single<BaseResponse<List<VideoPartial>>?>

    /**
     * Follows the same paging and cache contract as getNews, scoped to one category.
     */
    @GET("category/{id}/news")
    fun getNewsByCategory(
        @Path("id") categoryId: String?,
        @Query("page") page: Int,
        @Header("Cache-Control") cache: String?
    ): Single<BaseResponse<List<NewsPartial>>>

    @GET("category/{id}/galleries")
    fun getGalleriesByCategory(
        @Path("id") categoryId: String?,
        @Query("page") page: Int,
        @Header("Cache-Control") cache: String?
    ): Single<BaseResponse<List<GalleryPartial>>>

    @GET("football/match/{matchId}/news")
    fun getNewsByMatch(
        @Path("matchId") matchId: Long,
        @Query("page") page: Int,
        @Header("Cache-Control") cache: String?
    ): Single<BaseResponse<List<NewsPartial>>?>

    @GET("football/tournament/{tournamentId}/news")
    fun getNewsByTournament(
        @Path("tournamentId") tournamentId: Long,
        @Query("page") page: Int,
        @Header("Cache-Control") cache: String?
    ): Single<BaseResponse<List<NewsPartial>>?>

    @GET("football/player/{playerId}/news")
    fun getNewsByPlayer(
        @Path("playerId") playerId: Long,
        @Query("page") page: Int,
        @Header("Cache-Control") cache: String?
    ): Single<BaseResponse<List<NewsPartial>>?>

    @GET("football/team/{teamId}/news")
    fun getNewsByTeam(
        @Path("teamId") teamId: Long,
        @Query("page") page: Int,
        @Header("Cache-Control") cache: String?
    ): Single<BaseResponse<List<NewsPartial>>?>

    @GET("resources")
    fun getResources(): Single<BaseResponse<ConfigResources>?>

    @GET("menu/main-menu")
    fun getMainMenu(): Single<BaseResponse<Menu>>

    @GET("tv-schedule")
    fun getTVSchedule(): Single<BaseResponse<List<TVScheduleItem>?>?>

    /**
     * This is the only non-Rx method. It returns a plain Call, which TokenAuthenticator runs with
     * a blocking execute() inside OkHttp's authenticate callback.
     */
    @POST("auth")
    fun authRetrieveToken(@Body body: AuthRequest): Call<AuthResponse>

    /**
     * A null query leaves the query parameter out. None of the three search endpoints takes a page
     * argument.
     */
    @GET("galleries/search")
    fun searchGalleries(@Query("query") query: String?): Single<BaseResponse<List<GalleryPartial>>?>

    @GET("video/search?extend=sources")
    fun searchVideos(@Query("query") query: String?): Single<BaseResponse<List<VideoPartial>>?>

    @GET("news/search")
    fun searchNews(@Query("query") query: String?): Single<BaseResponse<List<NewsPartial>>?>
}
