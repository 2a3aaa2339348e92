/*
 * Builds one of two objects from two stored providers, and switchId picks which. 0 gives a
 * DivPatchManager made from the first provider's DivPatchCache and the second provider itself. Any
 * other value casts the providers' results to ViewConfig and StateStore and gives a StateBinder.
 * Each get() call constructs a new object.
 */
package app.div.patch;

import binding.StateBinder;
import configs.ViewConfig;
import factories.ObjectFactory;
import providers.ValueProvider;
import states.StateStore;

public final class DivDependencyFactory implements ObjectFactory {

    public final ValueProvider patchCacheProvider;
    public final ValueProvider viewCreatorProvider;
    public final int switchId;

    public DivDependencyFactory(ValueProvider patchCacheProvider, ValueProvider viewCreatorProvider, int switchId) {
        this.switchId = switchId;
        this.patchCacheProvider = patchCacheProvider;
        this.viewCreatorProvider = viewCreatorProvider;
    }

    @Override
    public final Object get() {
        switch (switchId) {
            case 0:
                DivPatchCache patchCache = (DivPatchCache) patchCacheProvider.get();
                // The provider itself is passed on rather than its value, so get() is not called
                // on it here.
                ValueProvider viewCreator = this.viewCreatorProvider;
                return new DivPatchManager(patchCache, viewCreator);
            default:
                ViewConfig config = (ViewConfig) patchCacheProvider.get();
                StateStore state = (StateStore) viewCreatorProvider.get();
                return new StateBinder(config, state);
        }
    }
}
