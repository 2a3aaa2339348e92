package cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide hand-off map. AudioPlayerService.play stores the song list under "songs";
 * onStartCommand and MiniPlayer read it back.
 */
public final class DataCache {
    public static final Map<String, Object> entries = new HashMap<>();
}
