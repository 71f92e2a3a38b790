/*
 * A button that toggles whether the user follows its section and restyles itself. Each click
 * follows or unfollows through the user object, which saves the change, and then update redraws
 * the text and colour. setSection and setInverted redraw as well.
 */
package flipboard.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import flipboard.app.R;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;
import flipboard.service.User;

public class FollowButton extends Button implements View.OnClickListener {
    private Section section;
    private String feedId;
    private String from;
    private boolean inverted;

    public FollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setSection(Section section) {
        this.section = section;
        update();
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
        update();
    }

    @Override
    public void onClick(View v) {
        // Clicks assume a section has been set.
        User user = FlipboardManager.getInstance().getUser();
        if (user.isFollowing(section)) {
            user.unfollow(section);
        } else {
            user.follow(section);
        }
        update();
    }

    private void update() {
        // With no section, the button reads as not following.
        boolean following = section != null && FlipboardManager.getInstance().getUser().isFollowing(section);
        setText(following ? R.string.following : R.string.follow);
        // The colour flips with inverted: following and inverted gives follow_background, and not
        // following and inverted gives following_background.
        setBackgroundColor(getContext().getColor(following != inverted ? R.color.following_background : R.color.follow_background));
    }
}
