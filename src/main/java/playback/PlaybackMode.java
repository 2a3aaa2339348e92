package playback;

/**
 * How a queue is played; the track lists start in the default order.
 */
public enum PlaybackMode {
    DEFAULT
}
