// Stand-in for AndroidX Lifecycle's ViewModel: an object kept in its owner's ViewModelStore.
package androidx.lifecycle;

/**
 * Has no onCleared(), unlike AndroidX's ViewModel.
 */
public abstract class ViewModel {
}
