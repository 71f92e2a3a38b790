/*
 * Hosts the contributors fragment for the section id in the "sid" extra, filling the content area.
 * The fragment is added only on first creation, because a re-created activity gets it restored.
 */
package flipboard.activities;

import android.os.Bundle;

public class ContributorsActivity extends BaseSectionActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, ContributorsFragment.newInstance(getIntent().getStringExtra("sid")))
                    .commit();
        }
    }
}
