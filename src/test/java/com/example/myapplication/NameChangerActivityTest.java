/*
 * Drives NameChangerActivity against a signed-in FakeFacebook server. The screen loads the
 * account's identities into a RecyclerView, a tapped row asks for a new name in an AlertDialog,
 * and the outcome comes back in a further dialog. Helpers wait for the list and the dialogs
 * because loading and renaming finish asynchronously, then read rows through their view holders.
 * The tests cover the listing, a profile rename seen both on the server and in the list, an empty
 * name, and a load without cookies.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import fakefb.FakeFacebook;

@RunWith(RobolectricTestRunner.class)
public class NameChangerActivityTest {
    private FakeFacebook fb;

    @Before
    public void signIn() throws Exception {
        fb = FakeFacebook.start();
        fb.signIn();
    }

    @After
    public void stop() {
        fb.stop();
    }

    /**
     * Hides Waits.waitFor's one-argument form within this class, so every wait here passes the
     * same 100 ms Duration.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        Waits.waitFor(done, Duration.ofMillis(100));
    }

    /** The screen once its two identities show. */
    private static NameChangerActivity open() throws InterruptedException {
        NameChangerActivity screen = Robolectric.buildActivity(NameChangerActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.identitiesRecyclerView);
        // Both rows must be bound, not just counted: findViewHolderForAdapterPosition returns null
        // until row 1 is laid out, and row() dereferences the holder.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        // The loading overlay is expected to be hidden once the list shows.
        assertEquals(View.GONE, screen.findViewById(R.id.loadingLayout).getVisibility());
        return screen;
    }

    private static String row(NameChangerActivity screen, int position, int textId) {
        RecyclerView list = screen.findViewById(R.id.identitiesRecyclerView);
        // Reads the text through the row's view holder, so callers must make sure the row is laid
        // out first.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(textId)).getText().toString();
    }

    /** Taps the row, types the name into the dialog that asks for it and confirms; the dialog that follows. */
    private static Dialog rename(NameChangerActivity screen, int position, String name) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.identitiesRecyclerView);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The row tap is expected to make the name prompt the latest alert dialog, with an
        // EditText as its custom view.
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText(name);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for any dialog other than the prompt, which is the result dialog the save ends in,
        // on success or on error.
        waitFor(() -> ShadowDialog.getLatestDialog() != ask);
        return ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        // Result dialogs put their text in the platform's standard message view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void listsTheProfileAndTheLinkedInstagramAccount() throws Exception {
        NameChangerActivity screen = open();
        assertEquals("Sam Sample", row(screen, 0, R.id.nameTextView));
        assertEquals("ID: 100000000000001", row(screen, 0, R.id.idTextView));
        assertEquals("Facebook", row(screen, 0, R.id.platformTextView));
        assertEquals("Sam S.", row(screen, 1, R.id.nameTextView));
        assertEquals("ID: 17841400000000001", row(screen, 1, R.id.idTextView));
        assertEquals("Instagram", row(screen, 1, R.id.platformTextView));
    }

    @Test
    public void newProfileNameIsHeldAndShownAndTheLinkedAccountKeepsItsName() throws Exception {
        NameChangerActivity screen = open();
        Dialog result = rename(screen, 0, "Samuel Sample");
        assertEquals("Your name is now Samuel Sample.", message(result));
        // The syncing overlay is hidden again once the result dialog shows.
        assertEquals(View.GONE, screen.findViewById(R.id.syncingLayout).getVisibility());
        // The server holds the new profile name at once, while the list row catches up later,
        // hence the wait; the linked account's row keeps its own name.
        assertEquals("Samuel Sample", fb.user().get("name").getAsString());
        waitFor(() -> row(screen, 0, R.id.nameTextView).equals("Samuel Sample"));
        assertEquals("Sam S.", row(screen, 1, R.id.nameTextView));
    }

    @Test
    public void emptyNameEndsInTheErrorDialogWithSyncingHidden() throws Exception {
        NameChangerActivity screen = open();
        // An empty name for the linked row ends in the error dialog, and the row keeps its name.
        Dialog result = rename(screen, 1, "");
        assertEquals("Error: Please enter a name.", message(result));
        assertEquals(View.GONE, screen.findViewById(R.id.syncingLayout).getVisibility());
        assertEquals("Sam S.", row(screen, 1, R.id.nameTextView));
    }

    @Test
    public void signedOutLoadEndsInTheErrorDialog() throws Exception {
        // Removing all cookies drops the session, so the identity load fails.
        CookieManager.getInstance().removeAllCookies(null);
        NameChangerActivity screen = Robolectric.buildActivity(NameChangerActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(message(ShadowDialog.getLatestDialog()).startsWith("Error: "));
        assertEquals(View.GONE, screen.findViewById(R.id.loadingLayout).getVisibility());
        // After the failure the list stays empty and the loading overlay is hidden.
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.identitiesRecyclerView)).getAdapter().getItemCount());
    }
}
