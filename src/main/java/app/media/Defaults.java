/*
 * Holds a single shared integer constant, whose value is zero.
 */
package app.media;

public final class Defaults {

	public static final int DEFAULT_VALUE = 0;

}
