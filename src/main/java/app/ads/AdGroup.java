/*
 * Combines several ad units into one round-robin unit. currentIndex holds the unit last chosen to
 * show, so load and show both start from the unit after it and wrap around. Loading tries units
 * one by one until one succeeds or the round comes back to its start. Showing gathers every loaded
 * unit in wrap order and moves a blocked first choice to the end. It then falls back through the
 * rest on failure before reporting to the caller.
 */
package app.ads;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import device.EventLogger;
import text.Strings;

import java.util.ArrayList;

public final class AdGroup implements AdUnit {
    public int currentIndex;
    @NonNull
    public AdUnit[] units;

    public AdGroup(final AdUnit[] units) {
        // -1 makes the first getNextIndex return 0.
        this.currentIndex = -1;
        this.units = units;
    }

    public final int getNextIndex() {
        return this.nextIndex(this.currentIndex);
    }

    /**
     * Wraps past the end: with 3 units, 0 goes to 1, 1 to 2, 2 to 0, and -1 to 0. The units array
     * must be non-empty, since index 0 is then read.
     */
    public final int nextIndex(int n) {
        if (++n >= this.units.length) {
            n = 0;
        }
        return n;
    }

    @Override
    public final void load(final String placement, final AdStatusView adStatusView, @Nullable final AdLoadCallback adLoadCallback) {
        final int nextIndex = this.getNextIndex();
        this.loadFrom(placement, adStatusView, nextIndex, nextIndex, adLoadCallback);
    }

    public final void loadFrom(final String placement, final AdStatusView adStatusView, final int index, final int startIndex, final AdLoadCallback adLoadCallback) {
        // A unit that is already loaded reports success at once without a new request.
        if (this.units[index].isLoaded()) {
            if (adLoadCallback != null) {
                adLoadCallback.onComplete(true);
            }
            return;
        }
        this.units[index].load(placement, adStatusView, new AdLoadCallback() {
            @Override
            public final void onComplete(final boolean success) {
                if (!success) {
                    final int next = nextIndex(index);
                    // The round ends when the next index is back at the start or, with a single
                    // unit, equals the current one. With 3 units starting at 2, the order is 2, 0,
                    // 1 and then false.
                    if (next != startIndex && next != index) {
                        loadFrom(placement, adStatusView, next, startIndex, adLoadCallback);
                    } else if (adLoadCallback != null) {
                        adLoadCallback.onComplete(false);
                    }
                } else if (adLoadCallback != null) {
                    adLoadCallback.onComplete(true);
                }
            }
        });
    }

    public final void preload() {
        final int nextIndex = this.getNextIndex();
        // Loads with no placement, status view or callback, so only the units' own state keeps the
        // outcome.
        this.loadFrom(null, null, nextIndex, nextIndex, null);
    }

    @Override
    public final void show(final long delay, final String placement, @NonNull final Activity activity, @Nullable final AdStatusView adStatusView, @Nullable final ResultCallback resultCallback) {
        final int nextIndex = this.getNextIndex();
        int loadedIndex;
        int nextIndex2;
        // Scans in wrap order from the next index; reaching that index again means no unit is
        // loaded.
        for (loadedIndex = nextIndex; !this.units[loadedIndex].isLoaded(); loadedIndex = nextIndex2) {
            nextIndex2 = this.nextIndex(loadedIndex);
            if (nextIndex2 == nextIndex) {
                loadedIndex = -1;
                break;
            }
        }
        if (loadedIndex == -1) {
            EventLogger.logEvent(Strings.concat("int_show_no_loaded_", placement));
            if (resultCallback != null) {
                resultCallback.onResult(false);
            }
            return;
        }
        final ArrayList<AdUnit> list = new ArrayList<AdUnit>();
        list.add(this.units[loadedIndex]);
        // Collects the other loaded units after the chosen one, stopping when the loop returns to
        // it.
        for (int nextIndex3 = this.nextIndex(loadedIndex); nextIndex3 != loadedIndex; nextIndex3 = this.nextIndex(nextIndex3)) {
            if (this.units[nextIndex3].isLoaded()) {
                list.add(this.units[nextIndex3]);
            }
        }
        // With units [A,B,C] all loaded and the scan starting at B, the list is B,C,A. If B is
        // blocked for the placement, it becomes C,A,B. A lone blocked unit is still shown.
        if (list.get(0).isBlocked(placement) && list.size() > 1) {
            list.add(list.remove(0));
        }
        this.showFrom(list, delay, placement, activity, adStatusView, resultCallback);
    }

    public final void showFrom(final ArrayList<AdUnit> list, final long delay, final String placement, @NonNull final Activity activity, @Nullable final AdStatusView adStatusView, @Nullable final ResultCallback resultCallback) {
        final AdUnit adUnit = list.remove(0);
        int index = -1;
        for (int i = 0; i < this.units.length; ++i) {
            if (this.units[i] == adUnit) {
                index = i;
                break;
            }
        }
        // Storing the position makes the next load or show begin after this unit, even if this
        // show later fails.
        this.currentIndex = index;
        // on failure, the remaining loaded units are tried in order
        adUnit.show(delay, placement, activity, adStatusView, new ResultCallback() {
            @Override
            public final void onResult(final boolean success) {
                if (success) {
                    if (resultCallback != null) {
                        resultCallback.onResult(true);
                    }
                } else if (list.size() == 0) {
                    // The no-show event is logged only when a callback was given.
                    if (resultCallback != null) {
                        resultCallback.onResult(false);
                        EventLogger.logEvent("int_show_no_show_" + placement);
                    }
                } else {
                    // The original resultCallback is passed on, so the final result reaches it and
                    // a no-show is logged once.
                    showFrom(list, delay, placement, activity, adStatusView, resultCallback);
                }
            }
        });
    }

    @Override
    public final boolean isLoaded() {
        for (AdUnit u : this.units) {
            if (u.isLoaded()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean isBlocked(final String placement) {
        // A group never reports itself as blocked, whatever its units say.
        return false;
    }
}
