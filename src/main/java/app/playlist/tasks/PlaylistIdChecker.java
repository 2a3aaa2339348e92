/*
 * Callable that checks whether the owner's playlists include a copy of a given playlist. It
 * downloads up to 200 playlists through PlaylistSongsFragment.downloadString, taking the owner id
 * and token from AppConfig. It then compares each item's original.playlist_id with the stored id.
 * On a match it stores that item's own id in the static PlaylistSongsFragment.playlistId and
 * yields true; otherwise it yields false.
 */
package app.playlist.tasks;

import android.util.Log;

import com.velretec.music.ui.screens.playlist.PlaylistSongsFragment;

import network.ApiConfig;
import settings.AppConfig;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PlaylistIdChecker implements Callable {
  public final int playlistId;

  public PlaylistIdChecker(int playlistId) {
    this.playlistId = playlistId;
  }

  @Override
  public final Object call() {
    int playlistId = this.playlistId;
    int previousId = PlaylistSongsFragment.playlistId;

    try {
      String responses = PlaylistSongsFragment.downloadString("https://" + ApiConfig.apiDomain + "/method/audio.getPlaylists?owner_id=" + AppConfig.getOwnerId() + "&count=200&extended=1&access_token=" + AppConfig.getAccessToken() + "&v=5.131");
      JSONObject response = new JSONObject(responses);
      Log.d("PlaylistCheck", "API Response: " + response.toString());
      // A response without response.items, such as an error object, yields false instead of
      // throwing.
      if (response.has("response") && response.getJSONObject("response").has("items")) {
        JSONArray items = response.getJSONObject("response").getJSONArray("items");
        int index = 0;

        int value;
        for (value = items.length(); index < value; index++) {
          JSONObject item = items.getJSONObject(index);
          if (item.has("original") && item.getJSONObject("original").getInt("playlist_id") == playlistId) {
            // Stores the copy's own id, or -1 when the item has no id field.
            value = item.optInt("id", -1);
            PlaylistSongsFragment.playlistId = value;
            Log.d("PlaylistCheck", "Найден плейлист с ID: " + PlaylistSongsFragment.playlistId);
            return true;
          }
        }
      }

      return false;
    } catch (Exception e) {
      Log.e("PlaylistCheck", "Error checking playlist", e);
      throw new RuntimeException("Ошибка проверки плейлиста", e);
    }
  }
}
