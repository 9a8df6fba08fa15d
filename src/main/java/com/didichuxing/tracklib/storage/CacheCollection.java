/*
 * Keeps a time-ordered cache of timestamped items in a concurrent queue and filters each item as
 * it is added. add drops nulls, items that arrive too soon after the last accepted item, and, when
 * duplicates are off, items with the same timestamp as that item. An accepted item is appended,
 * the queue is passed to PrefsHelper.trimExpired with maxAgeMillis, and the item becomes lastItem.
 * Readers can copy, drain, or select items by time range or by count.
 */
package com.didichuxing.tracklib.storage;

import com.didichuxing.tracklib.model.TimestampedItem;
import com.didichuxing.tracklib.util.PrefsHelper;
import com.didichuxing.tracklib.util.TrackLogger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/** Cache of timestamped items. */
public class CacheCollection<T extends TimestampedItem> {

	private long maxAgeMillis;
	private long minIntervalMillis = 0L;
	private Queue<T> queue = new ConcurrentLinkedQueue<>();
	private boolean allowDuplicates = true;
	/**
	 * The last accepted item, used by both add filters; clear and drain do not reset it, so later
	 * items are still checked against it.
	 */
	private T lastItem;
	private static final String TAG = "CacheCollection";

	public CacheCollection(long maxAgeMillis) {
		this(maxAgeMillis, true);
	}

	public CacheCollection(long maxAgeMillis, boolean allowDuplicates) {
		this.maxAgeMillis = maxAgeMillis;
		this.allowDuplicates = allowDuplicates;
	}

	public void add(T item) {

		if (item == null || !passesMinInterval(item)) {
			return;
		}

		if (!isDistinctFromLast(item)) {
			return;
		}

		queue.add(item);
		PrefsHelper.trimExpired(queue, maxAgeMillis);
		lastItem = item;
	}

	private boolean isDistinctFromLast(T item) {
		// With duplicates off, only an exact timestamp match with lastItem is rejected; equal
		// timestamps further back in the queue are not checked.
		return allowDuplicates || lastItem == null || item.getTimeStamp() != lastItem.getTimeStamp();
	}

	private boolean passesMinInterval(T item) {
		if (minIntervalMillis <= 0) {
			return true;
		}
		if (lastItem == null) {
			return true;
		}
		// Example with minIntervalMillis 1000 and last item at 5000: 5500 gives delta 500 and is
		// rejected, 6000 passes, and 4000 gives delta -1000 and passes, so same or earlier
		// timestamps always pass this check.
		long delta = item.getTimeStamp() - lastItem.getTimeStamp();
		return delta <= 0 || delta >= minIntervalMillis;
	}

	public void setAllowDuplicates(boolean allowDuplicates) {
		this.allowDuplicates = allowDuplicates;
	}

	public List<T> getItems() {
		// Returns a snapshot copy, so callers can iterate while other threads add to the queue.
		return new ArrayList<T>(queue);
	}

	public List<T> drain() {
		List<T> drained = new LinkedList<>();
		T item;
		// Polls until the queue reports empty, so items added by other threads during the loop are
		// drained too.
		while ((item = queue.poll()) != null) {
			drained.add(item);
		}
		return drained;
	}

	public void clear() {
		queue.clear();
	}

	public long getMaxAgeMillis() {
		return maxAgeMillis;
	}

	public void setMaxAgeMillis(long maxAgeMillis) {
		this.maxAgeMillis = maxAgeMillis;
	}

	public boolean isEmpty() {
		return queue.isEmpty();
	}

	public int size() {
		return queue.size();
	}

	public T peek() {
		return queue.peek();
	}

	public void setMinIntervalMillis(long minIntervalMillis) {
		this.minIntervalMillis = minIntervalMillis;
	}

	public long getMinIntervalMillis() {
		return minIntervalMillis;
	}

	public T getLastItem() {
		return lastItem;
	}

	public boolean isHeadOlderThan(long windowMillis) {
		T head = peek();
		// False on an empty queue; otherwise true once the head's timestamp is at least
		// windowMillis before the current wall-clock time.
		return head != null && (System.currentTimeMillis() - head.getTimeStamp()) >= windowMillis;
	}

	public List<T> getItemsBetween(long startMillis, long endMillis) {
		TrackLogger.log("[CacheCollection] startMillis: " + startMillis
				+ " endMillis: " + endMillis
				+ " size: " + queue.size());
		List<T> matched = new LinkedList<>();
		// Non-positive or reversed bounds give an empty list; otherwise the range is half-open, so
		// an item stamped exactly endMillis is excluded.
		if (startMillis <= 0 || endMillis <= 0 || endMillis <= startMillis) {
			return matched;
		}
		for (T item : queue) {
			if (item.getTimeStamp() >= startMillis && item.getTimeStamp() < endMillis) {
				matched.add(item);
			}
		}
		return matched;
	}

	/** Get last N elements; returns fewer if not enough. */
	public List<T> getLatest(int count) {
		// A negative count makes this constructor throw IllegalArgumentException.
		List<T> result = new ArrayList<>(count);

		// Example: size 5 and count 2 give start 3, and the loop's 1-based idx adds items 4 and 5;
		// a count of at least the size gives start 0 and returns every item.
		int start = queue.size() - count;
		if (start < 0) {
			start = 0;
		}

		int idx = 0;
		for (T item : queue) {
			idx++;
			if (idx > start) {
				result.add(item);
			}
		}

		return result;
	}

}
