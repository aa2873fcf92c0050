/*
 * Mutable holder for track-selection limits and preferences. The no-argument constructor sets
 * every numeric limit to Integer.MAX_VALUE, the lists to empty, and the override to
 * OffloadSettings.DEFAULT. copyFrom loads all values from a SelectionParams. setViewportSize and
 * removeOverridesForType adjust the result afterwards.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class SelectionParamsBuilder {

    public OffloadSettings selectionOverride;
    public int maxVideoWidth;
    public int maxVideoHeight;
    public int maxVideoFrameRate;
    public int maxVideoBitrate;
    public int viewportWidth;
    public int viewportHeight;
    public boolean viewportOrientationMayChange;
    public ImmutableList preferredVideoMimeTypes;
    public ImmutableList preferredAudioLanguages;
    public int maxAudioChannelCount;
    public int maxAudioBitrate;
    public ImmutableList preferredAudioMimeTypes;
    public ImmutableList preferredTextLanguages;
    public int textSelectionFlags;
    public int selectionFlags;

    /**
     * The values are expected to be TrackOverride instances, because removeOverridesForType casts
     * every value to that type.
     */
    public HashMap overrides;

    public HashSet disabledTrackTypes;

    public SelectionParamsBuilder() {
        // Integer.MAX_VALUE, the largest int, is the starting value for each numeric limit,
        // including the viewport size.
        this.maxVideoWidth = Integer.MAX_VALUE;
        this.maxVideoHeight = Integer.MAX_VALUE;
        this.maxVideoFrameRate = Integer.MAX_VALUE;
        this.maxVideoBitrate = Integer.MAX_VALUE;
        this.viewportWidth = Integer.MAX_VALUE;
        this.viewportHeight = Integer.MAX_VALUE;
        this.viewportOrientationMayChange = true;
        this.preferredVideoMimeTypes = ImmutableList.of();
        this.preferredAudioLanguages = ImmutableList.of();
        this.maxAudioChannelCount = Integer.MAX_VALUE;
        this.maxAudioBitrate = Integer.MAX_VALUE;
        this.preferredAudioMimeTypes = ImmutableList.of();
        this.selectionOverride = OffloadSettings.DEFAULT;
        this.preferredTextLanguages = ImmutableList.of();
        // Zero means that no flag bits are set.
        this.textSelectionFlags = 0;
        this.selectionFlags = 0;
        this.overrides = new HashMap();
        this.disabledTrackTypes = new HashSet();
    }

    public void removeOverridesForType(int trackType) {
        // The entries are dropped through Iterator.remove, because removing from the map directly
        // during this loop would throw ConcurrentModificationException. Any value that is not a
        // TrackOverride throws ClassCastException.
        Iterator it = this.overrides.values().iterator();
        while (it.hasNext()) {
            if (((TrackOverride) it.next()).trackGroup.type == trackType) {
                it.remove();
            }
        }
    }

    public final void copyFrom(SelectionParams params) {
        this.maxVideoWidth = params.maxVideoWidth;
        this.maxVideoHeight = params.maxVideoHeight;
        this.maxVideoFrameRate = params.maxVideoFrameRate;
        this.maxVideoBitrate = params.maxVideoBitrate;
        this.viewportWidth = params.viewportWidth;
        this.viewportHeight = params.viewportHeight;
        this.viewportOrientationMayChange = params.viewportOrientationMayChange;
        // The lists are shared by reference. That is harmless because they are ImmutableList
        // instances.
        this.preferredVideoMimeTypes = params.preferredVideoMimeTypes;
        this.preferredAudioLanguages = params.preferredAudioLanguages;
        this.maxAudioChannelCount = params.maxAudioChannelCount;
        this.maxAudioBitrate = params.maxAudioBitrate;
        this.preferredAudioMimeTypes = params.preferredAudioMimeTypes;
        this.selectionOverride = params.selectionOverride;
        this.preferredTextLanguages = params.preferredTextLanguages;
        this.textSelectionFlags = params.textSelectionFlags;
        this.selectionFlags = params.selectionFlags;
        // The set and the map are copied into new collections, so later edits here leave the
        // collections in params untouched. The elements themselves are not copied.
        this.disabledTrackTypes = new HashSet(params.disabledTrackTypes);
        this.overrides = new HashMap(params.overrides);
    }

    public SelectionParamsBuilder setViewportSize(int width, int height) {
        this.viewportWidth = width;
        this.viewportHeight = height;
        // Each call sets the orientation flag back to true, even if it was cleared earlier.
        this.viewportOrientationMayChange = true;
        return this;
    }

    // leaves every field at its default value
    public SelectionParamsBuilder(int i) {
    }
}
