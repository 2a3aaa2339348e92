/*
 * Base for playlist actions that adds an abstract stop hook.
 */
package app.playlist.contract;

public abstract class BasePlaylistAction extends base.BaseAction {
  public BasePlaylistAction() {}

  public abstract void stop();
}
