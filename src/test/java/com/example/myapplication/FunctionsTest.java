/*
 * Checks how Functions reads the session from cookies and fetches pages from the FakeFacebook
 * server, both signed in and without a session cookie. Signed in, its user ids, dtsg and fetched
 * pages match the server's user. Without the cookie the server answers 401, request surfaces that
 * as jsoup's HttpStatusException, and getDocument and getDtsg fall back to empty values.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.example.myapplication.scheduler.User;

import org.jsoup.HttpStatusException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fakefb.FakeFacebook;

@RunWith(RobolectricTestRunner.class)
public class FunctionsTest {
    private FakeFacebook fb;

    @Before
    public void setUp() throws Exception {
        fb = FakeFacebook.start();
    }

    @After
    public void tearDown() {
        fb.stop();
    }

    @Test
    public void signedInSessionYieldsUserTokenAndPage() {
        fb.signIn();
        Functions functions = new Functions(RuntimeEnvironment.getApplication());
        User user = functions.getUserInfo();
        // c_user and xs come back equal to the server user's id and xs, and getDtsg to its dtsg.
        assertEquals(fb.user().get("id").getAsString(), user.c_user);
        assertEquals(fb.user().get("xs").getAsString(), user.xs);
        assertEquals(fb.user().get("dtsg").getAsString(), functions.getDtsg());
        assertEquals(fb.user().get("name").getAsString(),
                functions.getDocument(Consts.FB_MBASIC + "/home.php").select("a[href^=/profile.php]").text());
    }

    @Test
    public void withoutCookieTheStandInRefusesAndCallersGetNothing() throws Exception {
        Functions functions = new Functions(RuntimeEnvironment.getApplication());
        assertNull(functions.getUserInfo().c_user);
        try {
            functions.request(Consts.FB_MBASIC + "/home.php");
            fail("the stand-in served a page without the session cookie");
        } catch (HttpStatusException e) {
            assertEquals(401, e.getStatusCode());
        }
        // getDocument turns the same refused request into an empty document instead of throwing.
        assertEquals("", functions.getDocument(Consts.FB_MBASIC + "/home.php").html());
        assertEquals("", functions.getDtsg());
    }
}
