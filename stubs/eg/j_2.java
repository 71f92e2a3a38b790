// Stand-in for the snackbar library's snackbar: a bar at the bottom of the activity's content with
// its text and one action. S: duration (LENGTH_LONG goes after a few seconds); J, v0, B: colours;
// s0, C: texts; w0, E: fonts; F, T: listeners; H: a list whose scrolling dismisses it; r0: multi-line.
package eg;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import hg.a_2;
import hg.c_2;

public class j_2 {
    public enum i_2 { LENGTH_LONG, LENGTH_INDEFINITE }

    private final Activity activity;
    private final LinearLayout view;
    private final TextView text;
    private final Button action;
    private i_2 duration = i_2.LENGTH_LONG;
    private a_2 actionListener;
    private c_2 callback;

    private j_2(Activity activity) {
        this.activity = activity;
        view = new LinearLayout(activity);
        view.setGravity(Gravity.CENTER_VERTICAL);
        text = new TextView(activity);
        view.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        action = new Button(activity);
        action.setBackground(null);
        action.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.a(this);
            }
            dismiss();
        });
        view.addView(action);
    }

    public static j_2 z0(Activity activity) {
        return new j_2(activity);
    }

    public j_2 S(i_2 duration) {
        this.duration = duration;
        return this;
    }

    public j_2 J(int backgroundColorRes) {
        view.setBackgroundColor(activity.getColor(backgroundColorRes));
        return this;
    }

    public j_2 s0(int textRes) {
        text.setText(textRes);
        return this;
    }

    public j_2 v0(int textColorRes) {
        text.setTextColor(activity.getColor(textColorRes));
        return this;
    }

    public j_2 w0(Typeface font) {
        text.setTypeface(font);
        return this;
    }

    public j_2 C(int actionTextRes) {
        action.setText(actionTextRes);
        return this;
    }

    public j_2 B(int actionColorRes) {
        action.setTextColor(activity.getColor(actionColorRes));
        return this;
    }

    public j_2 E(Typeface font) {
        action.setTypeface(font);
        return this;
    }

    public j_2 F(a_2 listener) {
        actionListener = listener;
        return this;
    }

    public j_2 T(c_2 callback) {
        this.callback = callback;
        return this;
    }

    public j_2 H(AbsListView list) {
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView list, int state) {
                if (state != SCROLL_STATE_IDLE) {
                    dismiss();
                }
            }

            @Override
            public void onScroll(AbsListView list, int first, int visible, int total) {
            }
        });
        return this;
    }

    public j_2 r0(boolean multiLine) {
        text.setSingleLine(!multiLine);
        return this;
    }

    void show() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (duration == i_2.LENGTH_LONG) {
            view.postDelayed(this::dismiss, 2750);
        }
    }

    public void dismiss() {
        if (view.getParent() == null) {
            return;
        }
        ((ViewGroup) view.getParent()).removeView(view);
        if (l_2.shown == this) {
            l_2.shown = null;
        }
        if (callback != null) {
            callback.f(this);
        }
    }
}
