package app.media;

import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*
import audio.AudioContainerReader;
import callbacks.Receiver;
import containers.BasicContainerReader;
import events.Event;
import extraction.ContainerReader;
import extraction.ContainerReaderFactory;
import persistence.EventStore;
import settings.Toggle;
import validation.ListRule;
import validation.ValidationFlow;
import validation.ValueRule;
import views.ItemRanking;
*/

/**
 * Shared callback implementations; the behaviour of each instance is selected by its mode.
 */
public final class BlobCursorHandler implements Consumer {

	/**
	 * The mode changes createExtractors, isAcceptable and isValid; every other method behaves the
	 * same for all instances.
	 */
	public static final BlobCursorHandler MODE_0 = new BlobCursorHandler(0);

	public static final BlobCursorHandler MODE_1 = new BlobCursorHandler(1);

	public static final BlobCursorHandler MODE_2 = new BlobCursorHandler(2);

	public static final BlobCursorHandler MODE_3 = new BlobCursorHandler(3);

	public static final BlobCursorHandler MODE_4 = new BlobCursorHandler(4);

	public static final BlobCursorHandler MODE_5 = new BlobCursorHandler(5);

	public static final BlobCursorHandler MODE_6 = new BlobCursorHandler(6);

	public static final BlobCursorHandler MODE_7 = new BlobCursorHandler(7);

	public static final BlobCursorHandler MODE_9 = new BlobCursorHandler(9);

	public static final BlobCursorHandler MODE_10 = new BlobCursorHandler(10);

	public static final BlobCursorHandler MODE_11 = new BlobCursorHandler(11);

	public static final BlobCursorHandler MODE_13 = new BlobCursorHandler(13);

	public static final BlobCursorHandler MODE_14 = new BlobCursorHandler(14);

	public static final BlobCursorHandler MODE_15 = new BlobCursorHandler(15);

	public static final BlobCursorHandler MODE_16 = new BlobCursorHandler(16);

	public static final BlobCursorHandler MODE_17 = new BlobCursorHandler(17);

	public static final BlobCursorHandler MODE_18 = new BlobCursorHandler(18);

	public static final BlobCursorHandler MODE_19 = new BlobCursorHandler(19);

	public static final BlobCursorHandler MODE_20 = new BlobCursorHandler(20);

	public static final BlobCursorHandler MODE_21 = new BlobCursorHandler(21);

	public static final BlobCursorHandler MODE_22 = new BlobCursorHandler(22);

	public static final BlobCursorHandler MODE_24 = new BlobCursorHandler(24);

	public static final BlobCursorHandler MODE_25 = new BlobCursorHandler(25);

	public static final BlobCursorHandler MODE_26 = new BlobCursorHandler(26);

	public static final BlobCursorHandler MODE_27 = new BlobCursorHandler(27);

	public static final BlobCursorHandler MODE_28 = new BlobCursorHandler(28);

	public static final BlobCursorHandler MODE_29 = new BlobCursorHandler(29);

	public final int mode;

	public BlobCursorHandler(int mode) {
		this.mode = mode;
	}

/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*
	/**
	 * The same value for every mode.
	 */
/*
	@Override
	public final int getPriority() {
		return Integer.MAX_VALUE;
	}

	@Override
	public final void onEvent(Event event) {
	}

*/
	@Override
	public final void accept(Object o) {
		// Errors are ignored.
	}
/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*

	@Override
	public final boolean isEnabled() {
		return true;
	}

	@Override
	public final void dispatchTo(EventSource.Listener listener, EventSource peer) {
		listener.onCleared(peer);
	}

	/**
	 * Reads rows from the cursor's current position and does not close it.
	 */
/*
	@Override
	public final Object apply(Object obj) {
		final Cursor cursor = (Cursor) obj;
		// Joins the blobs of the first column of all rows into one array
		final ArrayList<byte[]> chunks = new ArrayList<>();
		int total = 0;
		while (cursor.moveToNext()) {
			final byte[] blob = cursor.getBlob(0);
			chunks.add(blob);
			// A null blob throws here; a sum past Integer.MAX_VALUE wraps negative, and the
			// allocation below then throws NegativeArraySizeException.
			total += blob.length;
		}
		// A cursor with no rows yields a zero-length array, not null.
		final byte[] result = new byte[total];
		int offset = 0;
		for (int index = 0; index < chunks.size(); index++) {
			final byte[] chunk = chunks.get(index);
			System.arraycopy(chunk, 0, result, offset, chunk.length);
			offset += chunk.length;
		}
		return result;
	}

	public final ContainerReader[] createExtractors() {
		switch (mode) {
			// Only mode 2 uses the audio reader; every other mode uses the basic reader.
			case 2: {
				return new ContainerReader[]{new AudioContainerReader()};
			}
			default: {
				return new ContainerReader[]{new BasicContainerReader()};
			}
		}
	}

	@Override
	public final boolean isAcceptable(Object o) {
		switch (mode) {
			case 8: {
				final String p0 = (String) o;
				return p0.length() >= 1;
			}
			case 9: {
				final String p0 = (String) o;
				return p0.length() >= 1;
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
			case 13: {
				final long p0 = ((long) o);
				return p0 >= 0L;
			}
			case 15: {
				final long p0 = ((long) o);
				return p0 >= 0L;
			}
			case 20: {
				// Both ends are inclusive, so 0.0 and 1.0 pass.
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
			case 26: {
				final long p0 = ((long) o);
				return p0 >= 0L;
			}
			// Unlike ModeHandler, modes without their own case take a non-empty String, and a null
			// argument throws.
			default: {
				final String p0 = (String) o;
				return p0.length() >= 1;
			}
		}
	}

	@Override
	public final ContainerReader[] getExtractors(Uri uri, Map<String, List<String>> map) {
		return createExtractors();
	}

	@Override
	public final boolean isValid(List list) {
		// Every mode needs at least one element; a null list throws.
		switch (mode) {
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
			case 19: {
				return list.size() >= 1;
			}
			case 24: {
				return list.size() >= 1;
			}
			case 25: {
				return list.size() >= 1;
			}
			case 27: {
				return list.size() >= 1;
			}
			default: {
				return list.size() >= 1;
			}
		}
	}

*/
}
