// Stand-in for AndroidX Lifecycle's ViewModelProvider: one model per class in the owner's store,
// made by the owner's factory the first time it is asked for.
package androidx.lifecycle;

public class ViewModelProvider {
    public interface Factory {
        ViewModel create(Class<? extends ViewModel> modelClass);
    }

    private final ViewModelStoreOwner owner;

    public ViewModelProvider(ViewModelStoreOwner owner) {
        this.owner = owner;
    }

    public <T extends ViewModel> T get(Class<T> modelClass) {
        ViewModelStore store = owner.getViewModelStore();
        // Keys by class name alone, whereas AndroidX rejects local and anonymous classes.
        ViewModel model = store.models.get(modelClass.getName());
        if (model == null) {
            model = owner.getDefaultViewModelProviderFactory().create(modelClass);
            store.models.put(modelClass.getName(), model);
        }
        return modelClass.cast(model);
    }
}
