/*
 * Bundles many callback interfaces into one class, where an integer mode fixed at construction
 * picks the branch in the methods that switch on it. The other methods behave the same for every
 * instance. Extractor requests pass from getExtractors to createExtractors. apply either loads
 * transport contexts from a SQLite database or returns the given list unchanged. isAcceptable
 * checks single values and isValid checks lists.
 */
package app.media;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.ViewGroup;

import com.google.android.exoplayer2.drm.DrmSessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import callbacks.Mapper;
import containers.FlaggedContainerReader;
import extraction.ContainerReader;
import extraction.ContainerReaderFactory;
import metadata.TagDecoder;
import persistence.EventStore;
import persistence.StoreFunctions;
import settings.Toggle;
import validation.ListRule;
import validation.ValueRule;
import views.DefaultHolder;
import views.HolderFactory;
import views.ItemList;

/**
 * Shared callback implementations; the behaviour of each instance is selected by its mode.
 */
public final class ModeHandler implements EventSource.Notification, EventStore.CursorFunction,
		DrmSessionManager.DrmSessionReference, TagDecoder.FrameFilter, ContainerReaderFactory, Mapper,
		HolderFactory, Toggle, ValueRule, ListRule {

	/**
	 * Shared instances exist for most modes, but there is no constant for 9, 21, 24 or 27; the
	 * public constructor still accepts any int.
	 */
	public static final ModeHandler MODE_0 = new ModeHandler(0);

	public static final ModeHandler MODE_1 = new ModeHandler(1);

	public static final ModeHandler MODE_2 = new ModeHandler(2);

	public static final ModeHandler MODE_3 = new ModeHandler(3);

	public static final ModeHandler MODE_4 = new ModeHandler(4);

	public static final ModeHandler MODE_5 = new ModeHandler(5);

	public static final ModeHandler MODE_6 = new ModeHandler(6);

	public static final ModeHandler MODE_7 = new ModeHandler(7);

	public static final ModeHandler MODE_8 = new ModeHandler(8);

	public static final ModeHandler MODE_10 = new ModeHandler(10);

	public static final ModeHandler MODE_11 = new ModeHandler(11);

	public static final ModeHandler MODE_12 = new ModeHandler(12);

	public static final ModeHandler MODE_13 = new ModeHandler(13);

	public static final ModeHandler MODE_14 = new ModeHandler(14);

	public static final ModeHandler MODE_15 = new ModeHandler(15);

	public static final ModeHandler MODE_16 = new ModeHandler(16);

	public static final ModeHandler MODE_17 = new ModeHandler(17);

	public static final ModeHandler MODE_18 = new ModeHandler(18);

	public static final ModeHandler MODE_19 = new ModeHandler(19);

	public static final ModeHandler MODE_20 = new ModeHandler(20);

	public static final ModeHandler MODE_22 = new ModeHandler(22);

	public static final ModeHandler MODE_23 = new ModeHandler(23);

	public static final ModeHandler MODE_25 = new ModeHandler(25);

	public static final ModeHandler MODE_26 = new ModeHandler(26);

	public static final ModeHandler MODE_28 = new ModeHandler(28);

	/**
	 * Only apply, isAcceptable and isValid read the mode; it cannot change after construction.
	 */
	public final int mode;

	public ModeHandler(int mode) {
		this.mode = mode;
	}

	/**
	 * Example: fourcc1=2 with 67,79,77 passes for any fourcc5, while fourcc1=3 with the same three
	 * also needs fourcc5 equal to 77.
	 */
	@Override
	public final boolean matchesFourCc(int fourcc1, int fourcc2, int fourcc3, int fourcc4, int fourcc5) {
		// Accepts COMM and MLLT frames; with major version 2 only the first three characters are compared
		return fourcc2 == 67 && fourcc3 == 79 && fourcc4 == 77 && (fourcc5 == 77 || fourcc1 == 2)
				|| fourcc2 == 77 && fourcc3 == 76 && fourcc4 == 76 && (fourcc5 == 84 || fourcc1 == 2);
	}

	/**
	 * Returns false for every mode.
	 */
	@Override
	public final boolean isEnabled() {
		return false;
	}

	/**
	 * Builds a new DefaultHolder on each call and ignores the mode.
	 */
	@Override
	public final ItemList.Holder createViewHolder(ViewGroup parent, HolderFactory.Listener listener,
													 HolderFactory.SecondaryListener secondaryListener) {
		return new DefaultHolder(parent, listener, secondaryListener);
	}

	/**
	 * Ignores the URI and headers, so every source gets the same kind of reader, in a new array on
	 * each call.
	 */
	@Override
	public final ContainerReader[] getExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
		return createExtractors();
	}

	/**
	 * Only onRemoved is forwarded, for every mode.
	 */
	@Override
	public final void dispatchTo(EventSource.Listener listener, EventSource peer) {
		listener.onRemoved(peer);
	}

	@Override
	public final void release() {
		// Nothing to release.
	}

	@Override
	public final Object apply(Object obj) {
		switch (mode) {
			case 1: {
				final SQLiteDatabase database = (SQLiteDatabase) obj;
				// DISTINCT keeps a context that has several events from appearing more than once;
				// an empty selection-argument array is passed because the query has no
				// placeholders.
				return (List) EventStore.withCursor(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id"
						, new String[0]), StoreFunctions.READ_CONTEXTS);
			}
			default: {
				// Returns the same list object without copying it; an argument that is not an
				// ArrayList throws ClassCastException.
				final ArrayList list = (ArrayList) obj;
				return list;
			}
		}
	}

	/**
	 * Each branch casts the argument first, so a null throws NullPointerException and a value of
	 * the wrong type throws ClassCastException.
	 */
	@Override
	public final boolean isAcceptable(Object o) {
		switch (mode) {
			case 8: {
				final String p0 = (String) o;
				return p0.length() >= 1;
			}
			case 9: {
				final long p0 = ((long) o);
				return p0 >= 0L;
			}
			case 10: {
				final long p0 = ((long) o);
				return p0 >= 0L;
			}
			case 11: {
				final String p0 = (String) o;
				return p0.length() >= 1;
			}
			case 12: {
				final String p0 = (String) o;
				return p0.length() >= 1;
			}
			case 15: {
				final long p0 = ((long) o);
				return p0 >= 0L;
			}
			case 19: {
				final long p0 = ((long) o);
				return p0 >= 0L;
			}
			case 20: {
				// Both ends are inclusive: 0.0 and 1.0 pass, while 1.0001 and -0.1 fail.
				final double p0 = ((double) o);
				return p0 >= 0.0 && p0 <= 1.0;
			}
			case 21: {
				final long p0 = ((long) o);
				return p0 >= 0L;
			}
			case 22: {
				final long p0 = ((long) o);
				return p0 >= 0L;
			}
			case 23: {
				final long p0 = ((long) o);
				return p0 >= 0L;
			}
			case 24: {
				final String p0 = (String) o;
				return p0.length() >= 1;
			}
			case 26: {
				final long p0 = ((long) o);
				return p0 >= 0L;
			}
			case 27: {
				final long p0 = ((long) o);
				return p0 >= 0L;
			}
			case 28: {
				final String p0 = (String) o;
				return p0.length() >= 1;
			}
			default: {
				// Modes without their own case expect a non-negative long, so the modes from 0 to
				// 7, among others, reject negative numbers.
				final long p0 = ((long) o);
				return p0 >= 0L;
			}
		}
	}

	public final ContainerReader[] createExtractors() {
		// Each call returns a new one-element array, so callers never share a reader instance.
		return new ContainerReader[]{new FlaggedContainerReader(0)};
	}

	@Override
	public final boolean isValid(List list) {
		// Every branch has the same test, so for any mode an empty list gives false and a null
		// list throws.
		switch (mode) {
			case 13: {
				return list.size() >= 1;
			}
			case 14: {
				return list.size() >= 1;
			}
			case 16: {
				return list.size() >= 1;
			}
			case 17: {
				return list.size() >= 1;
			}
			case 18: {
				return list.size() >= 1;
			}
			default:
				return list.size() >= 1;
		}
	}

}
