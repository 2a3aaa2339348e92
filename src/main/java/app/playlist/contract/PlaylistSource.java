/*
 * Contract for a playlist source that exposes its target, start and stop.
 */
package app.playlist.contract;

public interface PlaylistSource {
  public abstract PlaylistTarget getTarget();
  public abstract void start();

  public abstract void stop();
}
