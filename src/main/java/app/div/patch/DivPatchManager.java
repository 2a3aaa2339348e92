/*
 * Pairs a DivPatchCache with a provider of DivViewCreator, and both must be non-null when
 * constructed. applyPatch checks the root view, then passes that view's data tag and the patch id
 * to the cache's checkTag.
 */
package app.div.patch;

import view.DivView;
import view.DivViewCreator;

import checks.ParameterChecks;
import providers.ValueProvider;

public final class DivPatchManager {

    public final DivPatchCache patchCache;
    public final ValueProvider<DivViewCreator> divViewCreator;

    public DivPatchManager(
            final DivPatchCache divPatchCache,
            final ValueProvider<DivViewCreator> divViewCreator
            ) {
        ParameterChecks.checkParameter(divPatchCache, "divPatchCache");
        ParameterChecks.checkParameter(divViewCreator, "divViewCreator");

        this.patchCache = divPatchCache;
        this.divViewCreator = divViewCreator;
    }

    public final void applyPatch(DivView rootView, String patchId) {
        ParameterChecks.checkParameter(rootView, "rootView");
        // Any exception thrown by checkTag reaches the caller, including the one for a tag that
        // already has a cached patch.
        patchCache.checkTag(rootView.getDataTag(), patchId);
    }
}
