/*
 * Adapts a standard SeekBar to ExoPlayer's TimeBar interface, so a player controller can drive it
 * and receive scrub events. Positions and durations in milliseconds become progress and max
 * directly. The dragging flag links the pieces: touch start sets it, stopScrubbing clears it, and
 * while it is set setPosition is ignored and user moves are forwarded to every registered
 * OnScrubListener.
 */
package com.velretec.music.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ui.TimeBar;
import com.velretec.music.R;

import java.util.concurrent.CopyOnWriteArraySet;

public class SeekTimeBar extends AppCompatSeekBar
		implements TimeBar,
					SeekBar.OnSeekBarChangeListener {
	/**
	 * The copy-on-write set ignores duplicate listeners and lets a listener add or remove itself
	 * during a notification loop without breaking the iteration.
	 */
	public final CopyOnWriteArraySet<TimeBar.OnScrubListener> listeners;
	public boolean dragging;

	public SeekTimeBar(Context context, AttributeSet attrs) {
		super(context, attrs, R.attr.seekBarStyle);
		// The bar listens to itself, turning SeekBar touch callbacks into TimeBar scrub events.
		setOnSeekBarChangeListener(this);
		listeners = new CopyOnWriteArraySet<TimeBar.OnScrubListener>();
	}

	public void setKeyTimeIncrement(long time) {}
	public void setKeyCountIncrement(int count) {}
	@Override
	public long getPreferredUpdateDelay() { return 1000L; }
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Disabling the bar mid-drag ends the scrub as cancelled.
		if (dragging && !enabled) {
			stopScrubbing(true /* canceled */);
		}
	}
	@Override
	public final void addListener(TimeBar.OnScrubListener listener) {
		listeners.add(listener);
	}
	@Override
	public final void removeListener(TimeBar.OnScrubListener listener) {
		listeners.remove(listener);
	}
	@Override
	public final void setAdGroupTimesMs(long[] adGroupTimesMs, boolean[] playedAdGroups, int adGroupCount) {}
	@Override
	public void setPosition(long position) {
		if (!dragging) {
			// Milliseconds map one to one onto progress; for example, 90000 ms shows as progress
			// 90000 against a max equal to the duration.
			setProgress((int) position);
		}
	}
	@Override
	public void setDuration(long duration) {
		// An unknown duration while dragging cancels the scrub before the max is updated.
		if (dragging && duration == C.TIME_UNSET) {
			stopScrubbing(true /* canceled */);
		}
		// The cast keeps only the low 32 bits, so durations above Integer.MAX_VALUE ms (about 24.8
		// days) do not fit.
		setMax((int) duration);
	}
	@Override
	public void setBufferedPosition(long bufferedPosition) {
		setSecondaryProgress((int) bufferedPosition);
	}
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress set by setPosition arrives with fromUser false, so only real drags produce
		// onScrubMove.
		if (fromUser && dragging) {
			for (TimeBar.OnScrubListener listener : listeners) {
				listener.onScrubMove(this, progress);
			}
		}
	}
	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		int progress=seekBar.getProgress();
		dragging = true;
		for (TimeBar.OnScrubListener listener : listeners) {
			listener.onScrubStart(this, progress);
		}
	}
	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		stopScrubbing(/* canceled= */ false);
	}
	/**
	 * Clears dragging before notifying, so position updates resume and the listeners receive the
	 * final progress.
	 */
	public final void stopScrubbing(boolean canceled) {
		dragging = false;
		for (TimeBar.OnScrubListener listener : listeners) {
			listener.onScrubStop(this, getProgress(), canceled);
		}
	}
}
