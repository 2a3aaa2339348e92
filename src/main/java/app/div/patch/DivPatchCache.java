/*
 * Keeps cached patches in a map keyed by TextValue tag. checkTag rejects a null tag, then looks
 * the tag up and throws when an entry exists for it.
 */
package app.div.patch;

import app.value.TextValue;

import checks.ParameterChecks;
import collections.IndexedArrayMap;

public final class DivPatchCache {

    public final IndexedArrayMap<TextValue, CachedPatch> patchMap = new IndexedArrayMap<>();

    public void checkTag(TextValue tag, String forcePatch) {
        ParameterChecks.checkParameter(tag, "tag");
        CachedPatch patch = patchMap.getOrDefault(tag, null);
        if (patch != null) {
            throw new NullPointerException();
        }
    }
}
