package playback;

/**
 * Whether a queue repeats; the track lists start without repeating.
 */
public enum RepeatMode {
    DEFAULT
}
