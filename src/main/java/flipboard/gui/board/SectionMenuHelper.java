package flipboard.gui.board;

import android.app.Activity;
import android.content.Intent;

import flipboard.app.R;
import flipboard.service.Section;

public final class SectionMenuHelper {
    /** Opens the share sheet with an invitation to the magazine; a null message gives the default one. */
    public static void inviteContributors(Activity activity, Section section, String message, String navFrom) {
        String text = message != null ? message
                : activity.getString(R.string.invite_contributors_message, section.getTitle(), section.getFeedId());
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // A chooser, so the user picks the app every time.
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.invite_contributors)));
    }
}
