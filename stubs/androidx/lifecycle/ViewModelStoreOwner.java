// Stand-in for AndroidX Lifecycle's ViewModelStoreOwner, with the owner's default factory.
package androidx.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();

    /**
     * AndroidX declares this on HasDefaultViewModelProviderFactory instead.
     */
    ViewModelProvider.Factory getDefaultViewModelProviderFactory();
}
