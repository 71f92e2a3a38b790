// Stand-in for AndroidX Lifecycle's ViewModelStore: the models of one owner, by class name.
package androidx.lifecycle;

import java.util.HashMap;
import java.util.Map;

public class ViewModelStore {
    /**
     * Has no clear(), unlike AndroidX, so models stay for good.
     */
    final Map<String, ViewModel> models = new HashMap<>();
}
