/*
 * Builds a fixed two-level list of activity categories, shows it in an expandable list, keeps the
 * check marks consistent as groups and items are tapped, and hands the chosen ids to
 * FilterTimeActivity as JSON. onCreate fills categoryList in display order and wraps it in a
 * CategoryAdapter. The three static methods read and change that same list through the activity
 * passed in, then ask the adapter to redraw. Both toggle methods keep the selection inside a
 * single group by clearing every other group after each change, and sendSelectedItems walks the
 * list once, collapsing a fully checked group into a single entry.
 */
package com.example.myapplication;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class DelActiActivity extends AppCompatActivity {


    /**
     * A node in the two-level category tree, where groups hold children and the items built as
     * children have none; after construction only the checked flag and the growing child list ever
     * change.
     */
    public static class CategoryItem {
        private String id;
        private String title;
        private String icon;
        /**
         * Created empty in the constructor and never replaced, so getChildren never returns null
         * and a group without children just gives an empty loop.
         */
        private List<CategoryItem> children;
        /**
         * Starts false, so the whole tree opens with nothing selected.
         */
        private boolean isChecked;

        public CategoryItem(String id, String title, String icon) {
            this.id = id;
            this.title = title;
            this.icon = icon;
            children = new ArrayList<>();
        }

        public final void addChild(CategoryItem child) {
            children.add(child);
        }

        /**
         * Returns the field itself, and the toggle methods set check marks on its elements
         * directly through it.
         */
        public final List<CategoryItem> getChildren() {
            return children;
        }

        public final String getIcon() { return icon; }
        public final String getId() {
            return id;
        }

        public final String getTitle() {
            return title;
        }

        public final boolean isChecked() {
            return isChecked;
        }

        public final void setChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }
    }

    /**
     * One entry of the JSON payload; Gson writes it from the two private fields, so renaming id or
     * type changes the keys in the extra.
     */
    public static class SelectedMenuItem {
        private String id;
        private String type;

        public SelectedMenuItem(String id, String type) {
            this.id = id;
            this.type = type;
        }
    }

    public Prefs pref;
    /**
     * The static methods treat a list position as an index into this list, so its order must stay
     * the order the adapter shows.
     */
    private List<CategoryItem> categoryList;
    private CategoryAdapter categoryAdapter;


    private ExpandableListView expandableListView;
    private Button chooseFilterButton;


    /**
     * Flips one child, then recomputes the group's mark from its children instead of flipping it,
     * so the group is checked exactly when all of its children are. Example: in Comments and
     * reactions, checking Comments leaves Likes unchecked, so the group stays unchecked; checking
     * Likes as well makes both true and the group becomes checked. Both positions must be valid
     * for categoryList and that group's children, or get throws IndexOutOfBoundsException, and the
     * activity's onCreate must already have run.
     */
    public static void toggleChildSelection(DelActiActivity act, int groupPosition, int childPosition) {
        CategoryItem parent = act.categoryList.get(groupPosition);
        CategoryItem child = parent.getChildren().get(childPosition);

        boolean selected = child.isChecked();
        child.setChecked(!selected);
        boolean allChildrenSelected = true;

        // Stops at the first unchecked child, since one is enough to leave the group unchecked.
        for (CategoryItem childItem : parent.getChildren()) {
            if (!childItem.isChecked()) {
                allChildrenSelected = false;
                break;
            }
        }

        parent.setChecked(allChildrenSelected);

        // Only one group may hold a selection at a time
        for (int i = 0; i < act.categoryList.size(); i++) {
            // The tapped group is skipped so the state just set on it and its child survives the
            // clearing.
            if (i != groupPosition) {
                act.categoryList.get(i).setChecked(false);
                for (CategoryItem otherChild : act.categoryList.get(i).getChildren()) {
                    otherChild.setChecked(false);
                }
            }
        }

        // The model is changed in place, so the adapter has to be told before the list redraws.
        act.categoryAdapter.notifyDataSetChanged();
    }
    /**
     * Collects the checked entries and starts FilterTimeActivity with them; an empty selection
     * still starts it, with an empty JSON array. As long as checks change only through the toggle
     * methods, the list holds either one group entry or the checked children of a single group.
     */
    public static void sendSelectedItems(DelActiActivity act) {
        List<SelectedMenuItem> selectedItems = new ArrayList<>();

        // A checked group is sent as one entry, otherwise its checked children are sent
        for (CategoryItem parent : act.categoryList) {
            // A checked group stands for all of its children, so they are not listed separately.
            // Example: with both children of Comments and reactions checked, one entry with the
            // group id and type CHA is sent instead of two CON entries. The All group has no
            // children and can only be sent this way.
            if (parent.isChecked()) {
                selectedItems.add(new SelectedMenuItem(parent.getId(), "CHA"));
            } else {
                for (CategoryItem child : parent.getChildren()) {
                    if (child.isChecked()) {
                        selectedItems.add(new SelectedMenuItem(child.getId(), "CON"));
                    }
                }
            }
        }

        Intent intent = new Intent(act, FilterTimeActivity.class);
        Gson gson = new Gson();
        // Serialised as an array of objects with id and type keys, for example
        // [{"id":"COMMENTSCLUSTER","type":"CON"}].
        String json = gson.toJson(selectedItems);
        // This extra name must match the key the receiving screen reads.
        intent.putExtra("selectedItems", json);
        act.startActivity(intent);
    }
    /**
     * Flips the group and makes every child follow the new state. A partly checked group has an
     * unchecked mark, so tapping it checks all of its children, and tapping a fully checked group
     * clears them all. Every other group is then cleared, as in toggleChildSelection.
     */
    public static void toggleGroupSelection(DelActiActivity act, int groupPosition) {
        CategoryItem parent = act.categoryList.get(groupPosition);

        boolean selected = !parent.isChecked();
        parent.setChecked(selected);

        if (selected) {
            for (CategoryItem child : parent.getChildren()) {
                child.setChecked(true);
            }
        } else {
            for (CategoryItem child : parent.getChildren()) {
                child.setChecked(false);
            }
        }

        // Only one group may hold a selection at a time
        for (int i = 0; i < act.categoryList.size(); i++) {
            if (i != groupPosition) {
                act.categoryList.get(i).setChecked(false);
                for (CategoryItem child : act.categoryList.get(i).getChildren()) {
                    child.setChecked(false);
                }
            }
        }

        act.categoryAdapter.notifyDataSetChanged();
    }
    public Functions functions;

    /** The toolbar's up arrow closes this screen. */
    @Override
    public final boolean onSupportNavigateUp() {
        finish();
        return true;
    }



    /**
     * Builds the whole category tree in code before the adapter exists; each group's id and
     * children are fixed here, and children use the square icon while each group has its own.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_del_acty);

        Toolbar toolbar = findViewById(R.id.toolbara);
        toolbar.setTitle("Delete Activity");
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar has run, which is
        // why the toolbar is installed first; the up arrow then leads to onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
         functions = new Functions(this);
         pref = new Prefs(this);
        expandableListView = findViewById(R.id.expandableListView);
        chooseFilterButton = findViewById(R.id.chooseFilterButton);

        // A new list on every onCreate and savedInstanceState is not read, so check marks are lost
        // when the activity is recreated, for example on rotation.
        categoryList = new ArrayList<>();

        // A group with no children, so it can only be selected as a whole and is sent under its
        // own id.
        CategoryItem selAll = new CategoryItem("ALL","All","comment");
        categoryList.add(selAll);

        CategoryItem commentsReactions = new CategoryItem("YOURACTIVITYCOMMENTSANDREACTIONSSCHEMA","Comments and reactions","comment");
        commentsReactions.addChild(new CategoryItem("COMMENTSCLUSTER", "Comments","square"));
        commentsReactions.addChild(new CategoryItem("LIKEDPOSTS", "Likes and reactions","square"));
        categoryList.add(commentsReactions);


        CategoryItem posts = new CategoryItem("YOURACTIVITYPOSTSSCHEMA","Posts","post");
        posts.addChild(new CategoryItem("MANAGEPOSTSPHOTOSANDVIDEOS", "Your posts, photos and videos","square"));
        posts.addChild(new CategoryItem("CHECKINS", "Check-ins","square"));
        posts.addChild(new CategoryItem("HIDDENSTORIES", "Posts hidden from profile","square"));
        posts.addChild(new CategoryItem("WALLCLUSTER", "Other people's posts to your Feed","square"));
        posts.addChild(new CategoryItem("VIDEOWATCH", "Videos you've watched","square"));
        posts.addChild(new CategoryItem("LIVEVIDEOWATCH", "Live videos you've watched","square"));
        posts.addChild(new CategoryItem("RATINGSANDREVIEWS", "Reviews","square"));
        posts.addChild(new CategoryItem("OGBUILTINNEWS", "Articles you've read","square"));
        posts.addChild(new CategoryItem("FACEBOOKEDITORRESPONSES", "Facebook Editor","square"));
        posts.addChild(new CategoryItem("CREATORCOLLABORATION", "Collaborations","square"));
        categoryList.add(posts);

        CategoryItem taggedIn = new CategoryItem("YOURACTIVITYTAGGEDINSCHEMA","Activity you're tagged in","tag");
        taggedIn.addChild(new CategoryItem("TAGSBYOTHERSCLUSTER", "Posts and comments you're tagged in","square"));
        taggedIn.addChild(new CategoryItem("TAGGEDPHOTOS", "Photos and videos you're tagged in","square"));
        categoryList.add(taggedIn);

        CategoryItem savedItems = new CategoryItem("YOURACTIVITYSAVEDITEMSCOLLECTIONSSCHEMA","Saved items and collections","bookmark");
        savedItems.addChild(new CategoryItem("SAVEDFORLATER", "Your saved items","square"));
        savedItems.addChild(new CategoryItem("SAVEDCOLLECTIONS", "Collections","square"));
        categoryList.add(savedItems);

        CategoryItem messages = new CategoryItem("YOURACTIVITYMESSAGESSCHEMA","Messages","app_messenger");
        messages.addChild(new CategoryItem("PROFILEPUBLICCHATS", "Channels","square"));
        messages.addChild(new CategoryItem("DISCOVERABLECHANNELSINVITESRECEIVED", "Received channel invitations","square"));
        messages.addChild(new CategoryItem("DISCOVERABLECHANNELSINVITESSENT", "Sent channel invitations","square"));
        messages.addChild(new CategoryItem("FBGROUPCHATINVITESRECEIVED", "Received chat invitations","square"));
        messages.addChild(new CategoryItem("FBGROUPCHATINVITESSENT", "Sent chat invitations","square"));
        categoryList.add(messages);

        CategoryItem groups = new CategoryItem("YOURACTIVITYGROUPSSCHEMA","Groups","group");
        groups.addChild(new CategoryItem("GROUPMEMBERSHIP", "Your group membership activity","square"));
        groups.addChild(new CategoryItem("GROUPBADGES", "Your badges","square"));
        groups.addChild(new CategoryItem("GROUPPOSTS", "Group posts and comments","square"));
        groups.addChild(new CategoryItem("GROUPLINKEDGROUP", "Group recommendations","square"));
        groups.addChild(new CategoryItem("GROUPREACTIONS", "Your reactions to posts in groups","square"));
        groups.addChild(new CategoryItem("COMMUNITYCONTRIBUTIONS", "Your contributions","square"));
        groups.addChild(new CategoryItem("CHANGECONTEXTUALPROFILE", "Your group member profiles","square"));
        groups.addChild(new CategoryItem("GROUPADMINACTIONS", "Your admin actions","square"));
        groups.addChild(new CategoryItem("GROUPADMINTOMEMBERFEEDBACK", "Your group feedback from admins","square"));
        groups.addChild(new CategoryItem("GROUPMEMBERWARNINGS", "Your group warnings","square"));
        groups.addChild(new CategoryItem("COMMUNITYEMAILSUBSCRIPTION", "Your custom email address for community emails","square"));
        groups.addChild(new CategoryItem("GROUPMOMENTS", "Your greetings in groups","square"));
        groups.addChild(new CategoryItem("ANONAUTHORCONTENT", "Anonymous posts and comments","square"));
        groups.addChild(new CategoryItem("GROUPANONYMOUSREACTIONS", "Anonymous reactions","square"));
        categoryList.add(groups);


        CategoryItem reels = new CategoryItem("YOURACTIVITYREELSSCHEMA","Reels","play_circle");
        reels.addChild(new CategoryItem("FBSHORTS", "Your reels","square"));
        reels.addChild(new CategoryItem("FBSHORTSSAVEDAUDIO", "Audio that you've saved","square"));
        reels.addChild(new CategoryItem("FBSHORTSSAVEDEFFECT", "Effects that you've saved","square"));
        reels.addChild(new CategoryItem("FBSHORTSSAVEDGIPHYCLIP", "GIPHY clips that you've saved","square"));
        reels.addChild(new CategoryItem("EFFECTSSEARCH", "Effects that you've searched for","square"));
        reels.addChild(new CategoryItem("FBSHORTSDRAFT", "Reels draft","square"));
        categoryList.add(reels);

        CategoryItem stories = new CategoryItem("YOURACTIVITYSTORIESSCHEMA","Stories","stories");
        stories.addChild(new CategoryItem("STORIES", "Your stories","square"));
        stories.addChild(new CategoryItem("STORIESFEEDBACK", "Stories activity","square"));
        stories.addChild(new CategoryItem("ARCHIVEDSTORIES", "Archived stories","square"));
        categoryList.add(stories);

        CategoryItem events = new CategoryItem("YOURACTIVITYEVENTSSCHEMA","Events","calendar");
        events.addChild(new CategoryItem("CREATEDEVENTS", "Your events","square"));
        events.addChild(new CategoryItem("EVENTRSVPS", "Your event responses","square"));
        events.addChild(new CategoryItem("INVITEDEVENTS", "Event invitations","square"));
        events.addChild(new CategoryItem("HIDDENEVENTS", "Events you've hidden","square"));
        categoryList.add(events);

        CategoryItem pages = new CategoryItem("YOURACTIVITYPAGESSCHEMA","Pages","app_pages");
        pages.addChild(new CategoryItem("LIKEDINTERESTS", "Pages, Page likes and interests","square"));
        pages.addChild(new CategoryItem("FOLLOWEDHUBS", "Followed info centres","square"));
        categoryList.add(pages);

        CategoryItem polls = new CategoryItem("YOURACTIVITYPOLLSSCHEMA","Polls","comment_polls");
        polls.addChild(new CategoryItem("VIDEOPOLLSVOTED", "Video polls you've taken","square"));
        categoryList.add(polls);

        CategoryItem marketplace = new CategoryItem("YOURACTIVITYFBMARKETPLACESCHEMA","Facebook Marketplace","marketplace");
        marketplace.addChild(new CategoryItem("MARKETPLACELISTINGS", "Marketplace listings","square"));
        marketplace.addChild(new CategoryItem("MARKETPLACESELLERRESPONSES", "Your seller responses","square"));
        marketplace.addChild(new CategoryItem("MARKETPLACEC2CRATINGS", "Marketplace ratings you've given","square"));
        marketplace.addChild(new CategoryItem("MARKETPLACEC2CSHIPPEDONBOARDING", "Your seller information","square"));
        categoryList.add(marketplace);

        CategoryItem shops = new CategoryItem("YOURACTIVITYSHOPSSCHEMA","Shops","shopping_bag");
        shops.addChild(new CategoryItem("LIKEDPRODUCTS", "Products","square"));
        shops.addChild(new CategoryItem("OGBUILTINPRODUCTS", "Products you wanted","square"));
        shops.addChild(new CategoryItem("SHOPQUESTIONS", "Questions & answers","square"));
        categoryList.add(shops);

        CategoryItem meta = new CategoryItem("YOURACTIVITYMETAVIEWSCHEMA","Meta AI","comment_polls");
        meta.addChild(new CategoryItem("ASSISTANTHISTORY", "Voice interactions","square"));
        categoryList.add(meta);

        CategoryItem gaming = new CategoryItem("YOURACTIVITYFBGAMINGSCHEMA","Facebook Gaming","app_facebook_gaming");
        gaming.addChild(new CategoryItem("GAMINGAPPSEARCHHISTORY", "Your gaming app search history","square"));
        gaming.addChild(new CategoryItem("CREATEDTOURNAMENTS", "Created tournaments","square"));
        gaming.addChild(new CategoryItem("CREATEDTOURNAMENTMATCHES", "Your tournament matches","square"));
        categoryList.add(gaming);


        CategoryItem fantasy = new CategoryItem("YOURACTIVITYFANTASYGAMESSCHEMA","Fantasy games","trophy");
        fantasy.addChild(new CategoryItem("FANTASYGAMESPICKS", "Fantasy games picks","square"));
        categoryList.add(fantasy);

        CategoryItem fundraisers = new CategoryItem("YOURACTIVITYFUNDRAISERSSCHEMA","Fundraisers","fundraiser");
        fundraisers.addChild(new CategoryItem("FUNDRAISERDONATION", "Donations you've made","square"));
        fundraisers.addChild(new CategoryItem("FUNDRAISERORGANIZERACCEPTEDREQUEST", "Fundraisers you help manage","square"));
        fundraisers.addChild(new CategoryItem("FUNDRAISERSINGLEMATCH", "Fundraiser matches you've created","square"));
        fundraisers.addChild(new CategoryItem("FUNDRAISERDONATEREMINDER", "Reminders to donate","square"));
        categoryList.add(fundraisers);

        CategoryItem liveVideos = new CategoryItem("YOURACTIVITYLIVEVIDEOSSCHEMA","Live videos","camcorder_live");
        liveVideos.addChild(new CategoryItem("YOURACTIVITYLIVEVIDEOSCREATED", "Your live videos","square"));
        categoryList.add(liveVideos);

        CategoryItem others = new CategoryItem("YOURACTIVITYOTHERACTIVITYSCHEMA","Other activity","list_bullet");
        others.addChild(new CategoryItem("OTHERRECORDS", "Other records","square"));
        others.addChild(new CategoryItem("POKECLUSTER", "Pokes","square"));
        categoryList.add(others);

        // Created only after every group has been added, so the adapter starts from the complete
        // list.
        categoryAdapter = new CategoryAdapter(this, categoryList);
        expandableListView.setAdapter(categoryAdapter);

        // Each listener is given this activity; the static methods here likewise take the activity
        // as act and work on its categoryList and categoryAdapter.
        expandableListView.setOnGroupClickListener(new GroupClickListener(this));
        expandableListView.setOnChildClickListener(new ChildClickListener(this));

        chooseFilterButton.setOnClickListener(new FilterButtonClickListener(this));
    }
}
