/*
 * Shows a magazine's owner and contributors as a sectioned list, with a search box for longer
 * lists and, for the magazine's owner, long-press removal with undo. onCreate resolves the section
 * and whether the user owns it, onCreateView builds the adapter from that section, and
 * onCreateOptionsMenu then reads the adapter's row count, so that order is required. Removal takes
 * two steps: a confirm snackbar hides the row locally and parks it in pendingCommentary, and an
 * undo snackbar can bring it back by reloading. The server call is made only when that snackbar is
 * dismissed or the fragment pauses, and a failure reloads the list.
 */
package flipboard.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.nispok.snackbar.listeners.EventListener;

import flipboard.gui.FLMediaView;
import flipboard.gui.FLTextView;
import flipboard.gui.FollowButton;
import flipboard.gui.ToastHelper;
import flipboard.gui.actionbar.FLToolbar;
import flipboard.gui.board.SectionMenuHelper;
import flipboard.gui.section.SectionLinkHelper;
import flipboard.model.Commentary;
import flipboard.model.FeedItem;
import flipboard.model.FeedSectionLink;
import flipboard.service.CommentaryService;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;

import image.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import res.ResColor;
import res.ResDimen;
import res.ResDrawable;
import res.ResId;
import res.ResLayout;
import res.ResMenu;
import res.ResString;

import util.StringFormat;

/**
 * 杂志贡献者列表。
 */
public class ContributorsFragment extends BaseFragment {
    private FLToolbar toolbar;
    private ListView listView;
    Section section;
    ContributorAdapter adapter;

    /**
     * True when the current user owns the section; it gates the invite menu item and long-press
     * removal.
     */
    boolean isEditable;
    /**
     * A contributor already hidden from the adapter but not yet removed on the server; null when
     * nothing is waiting.
     */
    Commentary pendingCommentary;

    /**
     * The sid is stored under the key that onCreate reads back, so the fragment should be built
     * through this method.
     */
    public static ContributorsFragment newInstance(String sid) {
        ContributorsFragment fragment = new ContributorsFragment();
        Bundle args = new Bundle();
        args.putString("extra_section_id", sid);
        fragment.setArguments(args);
        return fragment;
    }

    void openContributor(Commentary commentary) {
        if (commentary == null) {
            return;
        }

        FeedSectionLink link = null;
        // The owner row built in loadSection carries no sectionLinks, so its link comes from the
        // section's meta; other rows use their first link. With no link, or once the fragment is
        // detached, nothing opens.
        if (commentary.type.equals("owner")) {
            link = section.getSectionMeta().getProfileSectionLink();
        } else {
            if (commentary.sectionLinks != null && !commentary.sectionLinks.isEmpty()) {
                link = commentary.sectionLinks.get(0);
            }
        }
        Context context = getContext();
        if (context != null && link != null) {
            SectionLinkHelper.from(link).open(context, "contributor_list");
        }
    }

    /**
     * The snackbar has indefinite duration, so the removal stays undoable until it is dismissed by
     * other means.
     */
    void showUndoSnackbar() {
        SnackbarManager.show(Snackbar.with(getActivity())
                .duration(Snackbar.SnackbarDuration.LENGTH_INDEFINITE)
                .colorResource(ResColor.snackbar_background)
                .text(ResString.contributor_removed)
                .textColorResource(ResColor.snackbar_text)
                .textTypeface(FlipboardManager.getInstance().getDefaultFont())
                .actionLabel(ResString.undo)
                .actionColorResource(ResColor.undo_action)
                .actionLabelTypeface(FlipboardManager.getInstance().getDefaultFont())
                .actionListener(new ActionClickListener() {
                    @Override
                    public void onActionClicked(Snackbar snackbar) {
                        // removeItem changed only the adapter's lists, so reloading from the
                        // section brings the hidden row back.
                        pendingCommentary = null;
                        adapter.loadSection(section);
                        adapter.notifyDataSetChanged();
                    }
                })
                .eventListener(new EventListener() {
                    @Override
                    public void onShow(Snackbar snackbar) {

                    }

                    @Override
                    public void onShowByReplace(Snackbar snackbar) {

                    }

                    @Override
                    public void onShown(Snackbar snackbar) {

                    }

                    @Override
                    public void onDismiss(Snackbar snackbar) {

                    }

                    @Override
                    public void onDismissByReplace(Snackbar snackbar) {

                    }

                    @Override
                    public void onDismissed(Snackbar snackbar) {
                        // If undo ran first, pendingCommentary is already null and this call does
                        // nothing; otherwise it commits the removal.
                        deletePendingCommentary();
                    }
                })
                .attachToAbsListView(listView)
                .swipeToDismiss(false));
    }

    /**
     * Only a confirm prompt: nothing changes unless its action is pressed, which hides the row and
     * moves on to the undo snackbar.
     */
    void removeCommentary(final Commentary commentary) {
        SnackbarManager.show(Snackbar.with(getActivity())
                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                .colorResource(ResColor.snackbar_background)
                .text(ResString.remove_contributor_prompt)
                .textColorResource(ResColor.snackbar_text)
                .textTypeface(FlipboardManager.getInstance().getDefaultFont())
                .actionLabel(ResString.remove)
                .actionColorResource(ResColor.remove_action)
                .actionLabelTypeface(FlipboardManager.getInstance().getDefaultFont())
                .actionListener(new ActionClickListener() {
                    @Override
                    public void onActionClicked(Snackbar snackbar) {
                        pendingCommentary = commentary;
                        adapter.removeItem(pendingCommentary);
                        adapter.notifyDataSetChanged();
                        showUndoSnackbar();
                    }
                })
                .attachToAbsListView(listView)
                .swipeToDismiss(false));
    }

    /**
     * The field is cleared before the request, so a second call from onPause and from the
     * snackbar's dismissal sends the removal only once.
     */
    void deletePendingCommentary() {
        if (pendingCommentary != null) {
            final Commentary commentary = pendingCommentary;
            pendingCommentary = null;
            section.removeContributor(commentary, new CommentaryService.CommentaryCallback<Map<String, Object>>() {
                    @Override
                    public void onFailure(String message) {
                        BaseActivity activity = getBaseActivity();
                        if ((activity != null) && activity.isActive()) {
                            ToastHelper.showError(activity, activity.getString(ResString.comment_failed_to_post));
                        }
                        // reload contributor list
                        FlipboardManager.getInstance().postOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.loadSection(section);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }

					// Nothing to do: the row was already removed from the adapter when the action
					// was pressed.
					@Override
					public void onSuccess(Map<String, Object> result) {
					}
                });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // toolbar is assigned in onCreateView, which runs before this callback, so it is set up
        // here.
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.setupToolbar(toolbar);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        String sid = getArguments().getString("extra_section_id");
        // The section is fetched as a magazine; ownership is checked once here and not refreshed
        // later.
        section = FlipboardManager.getInstance().getUser().getOrCreateSection(sid, "magazine", null, null, null, false);
        isEditable = section.isOwnedBy(FlipboardManager.getInstance().getUser());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        toolbar.inflateToolbarMenu(ResMenu.section);
        if (!isEditable) {
            menu.removeItem(ResId.invite_contributors);
        }
        // getCount includes the two header rows and the owner row, so search appears from seven
        // contributors up: 3 + 7 = 10 keeps it, while 3 + 6 = 9 removes it.
        if (adapter.getCount() < 10) {
            menu.removeItem(ResId.search);
        } else {
            final MenuItem menuItem = menu.findItem(ResId.search);
            final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    // Each keystroke refilters; an empty string restores every row.
                    adapter.getFilter().filter(newText);
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }
            });

            searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Losing focus collapses the search item and clears the query, so it starts
                    // empty the next time it opens.
                    if (!hasFocus) {
                        MenuItemCompat.collapseActionView(menuItem);
                        searchView.setQuery("", false);
                    }
                }
            });
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(ResLayout.fragment_contributors, container, false);
        toolbar = layout.findViewById(ResId.toolbar);
        listView = layout.findViewById(ResId.contributor_list);
        toolbar.setTitle(ResString.contributors);
        adapter = new ContributorAdapter();
        // Rows must be loaded before setAdapter so the first layout, and the row count read by the
        // options menu, see them.
        adapter.loadSection(section);
        listView.setAdapter(adapter);
        return layout;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            int id = item.getItemId();

            // Invite is checked only when the fragment is attached; every item is still passed on
            // to the superclass.
            if (id == ResId.invite_contributors) {
                SectionMenuHelper.inviteContributors(activity, section, null, "magazine_contributors");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen commits any removal still waiting for undo instead of keeping it only
        // hidden.
        deletePendingCommentary();
    }

    /**
     * allCommentaries holds every row in display order, and visibleCommentaries holds what the
     * list shows, either all rows or the current filter result.
     */
    class ContributorAdapter extends BaseAdapter implements Filterable {
        final List<Commentary> allCommentaries = new ArrayList<>();
        final List<Commentary> visibleCommentaries = new ArrayList<>();

        @Override
        public int getCount() {
            return visibleCommentaries.size();
        }

        @Override
        public Commentary getItem(int position) {
            return visibleCommentaries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The row is removed from both lists so it stays hidden after the filter changes.
         */
        public void removeItem(Commentary commentary) {
            visibleCommentaries.remove(commentary);
            allCommentaries.remove(commentary);
        }

        /**
         * Rebuilds the rows as: owner header, owner row, contributors header, then each
         * contributor. Both header rows reuse Commentary with type "header" and the header text in
         * authorDisplayName.
         */
        public void loadSection(Section section) {
            List<Commentary> items = section.getContributors();
            visibleCommentaries.clear();
            allCommentaries.clear();

            Commentary dummyHeader = new Commentary();
            dummyHeader.type = "header";
            dummyHeader.authorDisplayName = FlipboardManager.getInstance().getAppContext().getString(ResString.magazine_owner);
            allCommentaries.add(dummyHeader);

            Commentary ownerCommentary = new Commentary();
            ownerCommentary.type = "owner";
            ownerCommentary.authorDisplayName = section.getOwnerDisplayName();
            FeedItem ownerItem = section.getOwnerItem();
            if (ownerItem != null) {
                // Avatar and username are filled only when the section has an owner item;
                // otherwise they stay unset.
                ownerCommentary.authorImage = ownerItem.getPrimaryItem().getAuthorImage();
                ownerCommentary.authorUsername = ownerItem.getPrimaryItem().getAuthorUsername();
            }
            allCommentaries.add(ownerCommentary);

            Commentary contributorsHeader = new Commentary();
            contributorsHeader.type = "header";
            int contributorsSize = items == null ? 0 : items.size();
            // One contributor uses the singular string; any other count, including 0 when the list
            // is null, goes through the format string, for example 3 yields the formatted text
            // with 3.
            if (contributorsSize == 1) {
                contributorsHeader.authorDisplayName = FlipboardManager.getInstance().getAppContext().getString(ResString.one_contributor);
            } else {
                contributorsHeader.authorDisplayName = StringFormat.format(FlipboardManager.getInstance().getAppContext().getString(ResString.contributors_count_format), contributorsSize);
            }
            allCommentaries.add(contributorsHeader);
            if (items != null) {
                allCommentaries.addAll(items);
            }

            // After a reload the list shows every row, whatever filter was active before.
            visibleCommentaries.addAll(allCommentaries);
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                private List<Commentary> filterCommentaries(CharSequence constraint) {
                    // An empty query returns the full list itself; publishResults copies it into
                    // visibleCommentaries, so the two lists stay separate.
                    if (constraint.length() == 0) {
                        return allCommentaries;
                    }

                    // 名字已转为小写，查询词也需转为小写
                    String query = constraint.toString().toLowerCase();
                    List<Commentary> filteredCommentaries = new ArrayList<>();
                    for (Commentary commentary : allCommentaries) {
                        // The match is a case-insensitive substring of the display name and also
                        // covers header rows: "an" keeps both "Anna" and "Dan", and a header row
                        // stays whenever its own text matches.
                        if (commentary.authorDisplayName.toLowerCase().contains(query)) {
                            filteredCommentaries.add(commentary);
                        }
                    }
                    return filteredCommentaries;
                }

                @Override
                protected Filter.FilterResults performFiltering(CharSequence constraint) {
                    List<Commentary> searchedItems = filterCommentaries(constraint);
                    Filter.FilterResults filterResults = new Filter.FilterResults();
                    filterResults.values = searchedItems;
                    filterResults.count = searchedItems.size();
                    return filterResults;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                    // The shown rows are replaced by the filter result before the list is told to
                    // redraw.
                    visibleCommentaries.clear();
                    visibleCommentaries.addAll((List<Commentary>) results.values);
                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public int getViewTypeCount() {
            // Must match the two values returned by getItemViewType: 0 for person rows and 1 for
            // headers.
            return 2;
        }

        @Override
        public boolean isEnabled(int position) {
            // Header rows are disabled, so the list does not treat them as clickable.
            String type = getItem(position).type;
            return !("header".equals(type));
        }

        @Override
        public int getItemViewType(int position) {
            String type = getItem(position).type;
            if ("header".equals(type)) {
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            Commentary commentary = getItem(position);
            // Because recycling is split by view type, a reused view here always carries the
            // holder of the matching kind, so the tag cast holds.
            if (getItemViewType(position) == 0) {
                CommentaryHolder holder;
                if (view == null) {
                    view = View.inflate(parent.getContext(), ResLayout.item_contributor, null);
                    holder = new CommentaryHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (CommentaryHolder) view.getTag();
                }
                holder.bind(commentary);
            } else {
                HeaderHolder holder;
                if (view == null) {
                    view = View.inflate(parent.getContext(), ResLayout.item_contributor_header, null);
                    holder = new HeaderHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (HeaderHolder) view.getTag();
                }
                holder.titleView.setText(commentary.authorDisplayName);
            }
            return view;
        }

        class HeaderHolder {
            FLTextView titleView;

            HeaderHolder(View view) {
                titleView = view.findViewById(ResId.header_title);
            }
        }

        /**
         * Binds one person row and keeps the bound Commentary, so the click handlers act on
         * whatever row the recycled view currently shows.
         */
        class CommentaryHolder implements View.OnClickListener, View.OnLongClickListener {
            private Commentary commentary;
            FLTextView titleView;
            FLTextView subtitleView;
            FLMediaView mediaView;
            FollowButton followButton;

            CommentaryHolder(View view) {
                titleView = view.findViewById(ResId.contributor_title);
                subtitleView = view.findViewById(ResId.contributor_beat);
                mediaView = view.findViewById(ResId.contributor_avatar);
                followButton = view.findViewById(ResId.follow_button);

                // Listeners are attached once, when the view is first inflated; they read the
                // commentary field, which bind updates each time the view is reused.
                view.setBackgroundResource(ResDrawable.row_background);
                view.setOnClickListener(this);
                view.setOnLongClickListener(this);

                // The avatar is forced to a square of the configured dimension, whatever the
                // layout declares.
                int avatarSize = FlipboardManager.getInstance().getAppResources().getDimensionPixelSize(ResDimen.contributor_avatar_size);
                ViewGroup.LayoutParams params = mediaView.getLayoutParams();
                params.width = avatarSize;
                params.height = avatarSize;

                mediaView.setVisibility(View.VISIBLE);
                followButton.setInverted(false);
                followButton.setFrom("magazine_contributors");
            }

            void bind(Commentary item) {
                commentary = item;
                titleView.setText(commentary.authorDisplayName);
                subtitleView.setText(commentary.authorUsername);

                // The old image is cleared before loading, so a recycled view does not show the
                // previous person's avatar while the new one loads.
                mediaView.clear();
                ImageLoader.with(getContext()).circle().placeholder(ResDrawable.avatar_placeholder).load(commentary.authorImage).into(mediaView);

                // The follow button appears only for signed-in users and rows with a section link;
                // the owner row has no links and never shows it.
                if (!FlipboardManager.getInstance().getUser().isAnonymous()
                        && commentary.sectionLinks != null && !commentary.sectionLinks.isEmpty()) {
                    followButton.setSection(FlipboardManager.getInstance().getUser().getSectionFromLink(commentary.sectionLinks.get(0)));
                    followButton.setFeedId(section.getFeedId());
                    followButton.setVisibility(View.VISIBLE);
                } else {
                    followButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onClick(View v) {
                openContributor(commentary);
            }

            @Override
            public boolean onLongClick(View v) {
                // Only the magazine's owner may remove, and never the owner row; returning false
                // leaves the long press unconsumed.
                if (!isEditable) {
                    return false;
                }

                if ("owner".equals(commentary.type)) {
                    return false;
                }

                removeCommentary(commentary);
                return true;
            }
        }
    }
}
