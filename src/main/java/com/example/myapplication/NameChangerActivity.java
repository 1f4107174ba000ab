/*
 * Keeps the identities in a list shared with IdentityAdapter. Every request runs on a new
 * background thread, since graphql does network work, and results come back to the views through
 * runOnUiThread. onCreate wires the adapter to askNewName and starts loadIdentities. A confirmed
 * name goes to changeName, which sends it, shows the name that comes back and reloads the list.
 * graphql builds each request from the session in Functions: av, a fresh fb_dtsg, the cookie and
 * the user agent.
 */
package com.example.myapplication;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Changes the names of the session's identities: its Facebook profile and the Instagram account
 * linked to it. A tap on one asks for a new name and sends it through the session while the
 * syncing view shows; the answer shows in a message dialog.
 */
public class NameChangerActivity extends AppCompatActivity {
    /**
     * doc_id values sent through graphql: the first reads the identity list, the second carries a
     * name change.
     */
    private static final String IDENTITIES_DOC_ID = "6432751093497129";
    private static final String CHANGE_NAME_DOC_ID = "7038215869526254";

    /**
     * Shared with adapter by reference; changed only on the main thread, and always followed by
     * notifyDataSetChanged.
     */
    private final List<Identity> identities = new ArrayList<>();
    private IdentityAdapter adapter;
    private Functions functions;
    private LinearLayout syncingLayout;
    private LinearLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_changer);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.name_changer);
        setSupportActionBar(toolbar);

        functions = new Functions(this);
        syncingLayout = findViewById(R.id.syncingLayout);
        loadingLayout = findViewById(R.id.loadingLayout);
        ((TextView) findViewById(R.id.loadingText)).setText(R.string.loading_identities);
        RecyclerView recyclerView = findViewById(R.id.identitiesRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new IdentityAdapter(identities, this::askNewName);
        recyclerView.setAdapter(adapter);
        loadIdentities();
    }

    /** Reads the session's identities in the background and shows them. */
    private void loadIdentities() {
        loadingLayout.setVisibility(View.VISIBLE);
        new Thread(() -> {
            try {
                // Sends empty variables; the answer's data must hold an identities array, or a
                // JSONException ends the load in the catch.
                JSONArray found = graphql(IDENTITIES_DOC_ID, new JSONObject()).getJSONArray("identities");
                List<Identity> list = new ArrayList<>();
                for (int i = 0; i < found.length(); i++) {
                    JSONObject identity = found.getJSONObject(i);
                    // valueOf needs the platform string to equal a SocialPlatform constant name;
                    // an unknown one throws, which fails the whole load and leaves the old list in
                    // place.
                    list.add(new Identity(identity.getString("id"), identity.getString("name"),
                            SocialPlatform.valueOf(identity.getString("platform")), identity.getString("picture")));
                }
                // The list is built off the main thread and swapped in at once, so the adapter
                // never sees a half-filled list.
                runOnUiThread(() -> {
                    loadingLayout.setVisibility(View.GONE);
                    identities.clear();
                    identities.addAll(list);
                    adapter.notifyDataSetChanged();
                });
            } catch (Exception e) {
                runOnUiThread(() -> {
                    loadingLayout.setVisibility(View.GONE);
                    // run is called directly because this lambda is already on the main thread.
                    new ToastOrErrorRunnable(this, e, 1).run();
                });
            }
        }).start();
    }

    private void askNewName(Identity identity) {
        // Only onNameConfirmed leads on; the empty onDismiss makes closing the dialog do nothing
        // here.
        new RenameDialog(this, identity.name) {
            @Override
            public void onNameConfirmed(String name) {
                changeName(identity, name);
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        };
    }

    /** Sends the new name of the identity through the session; once changed the list is read again. */
    private void changeName(Identity identity, String name) {
        setSyncingVisible(true);
        new Thread(() -> {
            try {
                // platform goes back as the enum's name, the same form loadIdentities parsed, not
                // the raw value the row shows.
                JSONObject variables = new JSONObject().put("identity_id", identity.id)
                        .put("platform", identity.platform.name()).put("full_name", name);
                // The name shown is the one the answer returns in update_name, not the one typed.
                String newName = graphql(CHANGE_NAME_DOC_ID, variables).getJSONObject("update_name").getString("name");
                runOnUiThread(() -> {
                    setSyncingVisible(false);
                    showMessageDialog(getString(R.string.name_changed_title), getString(R.string.name_changed, newName));
                    // Reloads so the row shows the new name; loadIdentities shows its own loading
                    // view.
                    loadIdentities();
                });
            } catch (Exception e) {
                runOnUiThread(new ToastOrErrorRunnable(this, e, 1));
            }
        }).start();
    }

    /** Posts a graphql request with the session and returns its data; an answer with errors throws the first one. */
    private JSONObject graphql(String docId, JSONObject variables) throws Exception {
        Map<String, String> requestBody = new HashMap<>();
        // av is the c_user of the cookie, or null when the cookie lacks it.
        requestBody.put("av", functions.getUserInfo().c_user);
        // Each call fetches the home page again for a fresh token, so one graphql call makes two
        // round trips.
        requestBody.put("fb_dtsg", functions.getDtsg());
        requestBody.put("variables", variables.toString());
        requestBody.put("doc_id", docId);
        // data sends the map as form fields of the POST; an error HTTP status throws from execute.
        String body = Jsoup.connect(Consts.FB_WWW + "/api/graphql/").userAgent(functions.ua)
                .header("cookie", functions.getCookie()).data(requestBody).method(Connection.Method.POST).execute().body();
        JSONObject answer = new JSONObject(body);
        if (answer.has("errors")) {
            // Only the first error is used, its message becoming the exception's message.
            throw new Exception(answer.getJSONArray("errors").getJSONObject(0).getString("message"));
        }
        // A body that is not a JSON object, or one that lacks data, throws JSONException.
        return answer.getJSONObject("data");
    }

    public void setSyncingVisible(boolean visible) {
        syncingLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showMessageDialog(String title, String message) {
        // The OK button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
