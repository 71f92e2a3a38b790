/*
 * Fragment base that casts its host to BaseActivity, so any other host throws.
 */
package flipboard.activities;

import android.app.Fragment;

public class BaseFragment extends Fragment {
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }
}
