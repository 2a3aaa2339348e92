package com.velretec.music.retrofit.api.itunes;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * iTunes Search API: the first matching song, or an error when nothing matches.
 */
public interface ItunesApi {
   @GET("search?entity=song&limit=1")
   Observable<TrackInfo> search(@Query("term") String term);
}
