/*
 * Robolectric tests drive the app's start screens end to end: the splash that fetches an XML app
 * catalogue over HTTP from a server on this machine and then opens the card deck, the offline
 * dialog, the deck's swipes, taps and buttons, the numbered "More" list and the XML parser. The
 * screens share static state in total_Data_Container, so each test sets addsUrl or the adds list
 * before it builds an activity. Helpers build fake catalogues, poll the main looper until a screen
 * starts another, and send a four-event swipe. Started screens are read back from Robolectric's
 * record of started intents, which hands out one intent per call.
 */
package com.draririo.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.draririo.photogallerycubelwp.pro.R;
import com.draririo.photogallerycubelwp.pro.total_LunchSettings;

import catalog.CatalogServer;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartModuleTest {

    /**
     * Builds size fake entries with the same keys as the parsed catalogue (appname, image, link):
     * catalogue(3) gives "App 0" to "App 2", links ending /0 to /2 and empty image fields.
     */
    private static ArrayList<HashMap<String, String>> catalogue(int size) {
        ArrayList<HashMap<String, String>> adds = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < size; i++) {
            HashMap<String, String> app = new HashMap<String, String>();
            app.put("appname", "App " + i);
            app.put("image", "");
            app.put("link", "https://apps.example/" + i);
            adds.add(app);
        }
        return adds;
    }

    /** Runs the main looper until the activity starts another one, for at most the given time. */
    private static Intent awaitStarted(Activity activity, long millis) throws InterruptedException {
        // The deadline is wall-clock time because the sleep between idles lets work on other
        // threads, such as the HTTP handlers, move on; getNextStartedActivity removes the intent
        // it returns, and null comes back if nothing started before the deadline.
        long end = System.currentTimeMillis() + millis;
        Intent started;
        while ((started = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return started;
    }

    private static void swipe(View view, float fromX, float toX) {
        // Sends down, two moves and up along one row (y 100), 10 ms apart: swipe(view, 50, 300)
        // passes x 175 and ends at 300, a 250 px drag to the right. Idling afterwards runs
        // whatever the touch handling posted to the main looper, so callers can check the result
        // at once.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, toX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, toX, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(View card) {
        return ((TextView) card.findViewById(R.id.total_title)).getText().toString();
    }

    @Test
    public void splashLoadsTheCatalogueAndOpensTheDeck() throws Exception {
        // Port 0 lets the system pick a free port, read back through base(); the folder is
        // resolved against the working directory the tests run in.
        CatalogServer server = new CatalogServer(0, new File("stubs/catalog"));
        try {
            // The URL must be set before the splash is built, because setup runs its whole
            // start-up; the image link is expected under server.base() because the server writes
            // its own address into .xml files.
            total_Data_Container.addsUrl = server.base() + "/apps.xml";
            Activity splash = Robolectric.buildActivity(total_SplashActivity.class).setup().get();
            assertEquals("Welcome to " + splash.getString(R.string.total_app_name),
                    ((TextView) splash.findViewById(R.id.total_tv)).getText().toString());

            Intent next = awaitStarted(splash, 15000);

            assertEquals(total_JdActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.isFinishing());
            assertEquals(3, total_Data_Container.getAdds().size());
            assertEquals("Blue Notes", total_Data_Container.getAdds().get(1).get("appname"));
            assertEquals(server.base() + "/notes.png", total_Data_Container.getAdds().get(1).get("image"));
            assertEquals("https://apps.example/blue-notes", total_Data_Container.getAdds().get(1).get("link"));

            total_CardContainer deck = (total_CardContainer) Robolectric.buildActivity(total_JdActivity.class).setup().get().findViewById(R.id.total_layoutview);
            // Images arrive after the deck is shown, so the loop idles and recounts from zero on
            // each pass until all three cards show their image or 15 s pass.
            long end = System.currentTimeMillis() + 15000;
            int shown = 0;
            while (shown < 3 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
                shown = 0;
                for (int i = 0; i < deck.getChildCount(); i++) {
                    shown += deck.getChildAt(i).findViewById(R.id.total_image).getVisibility() == View.VISIBLE ? 1 : 0;
                }
            }
            assertEquals("every card shows its image", 3, shown);
        } finally {
            // Stopping in finally frees the port and the server thread even when an assertion
            // fails.
            server.stop();
        }
    }

    @Test
    public void splashWaitsForACatalogueThatArrivesAfterItsTimer() throws Exception {
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        slow.createContext("/", exchange -> {
            // A length of 0 makes HttpServer send the body chunked, so it can go out in pieces:
            // "<apps>" at once, then one space per second for about 7 s, keeping the connection
            // open while the document is still incomplete.
            exchange.sendResponseHeaders(200, 0);
            OutputStream body = exchange.getResponseBody();
            body.write("<apps>".getBytes(StandardCharsets.UTF_8));
            try {
                for (int second = 0; second < 7; second++) {
                    body.flush();
                    Thread.sleep(1000);
                    body.write(' ');
                }
            } catch (InterruptedException e) {
                // The handler may only throw IOException, so an interrupt is wrapped in one.
                throw new IOException(e);
            }
            // The spaces sent earlier are whitespace the XML allows, so the finished document
            // holds exactly one app, as checked below.
            body.write("<app><appname>Late</appname><image></image><link>x</link></app></apps>".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        slow.start();
        try {
            total_Data_Container.addsUrl = "http://127.0.0.1:" + slow.getAddress().getPort() + "/apps.xml";
            Activity splash = Robolectric.buildActivity(total_SplashActivity.class).setup().get();
            // 20 s leaves room for the 7 s stream on top of the splash's own wait.
            assertEquals(total_JdActivity.class.getName(), awaitStarted(splash, 20000).getComponent().getClassName());
            assertEquals(1, total_Data_Container.getAdds().size());
        } finally {
            slow.stop(0);
        }
    }

    private static ActivityController<total_SplashActivity> offlineSplash() {
        // A null active network makes the device look offline before setup, so the splash shows
        // its dialog; the controller is returned so the caller can run the later lifecycle steps.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        return Robolectric.buildActivity(total_SplashActivity.class).setup();
    }

    @Test
    public void offlineDialogOkOpensSettingsAndCancelFinishes() throws Exception {
        Activity splash = offlineSplash().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
        assertTrue(splash.isFinishing());

        // The snapshot is taken first so that the first splash's threads, whose screen is never
        // destroyed, are left out of the check below.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<total_SplashActivity> controller = offlineSplash();
        splash = controller.get();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
        // After destroy, any thread named "Timer-" (the default name of a java.util.Timer thread)
        // that appeared since the snapshot must end; each gets up to 2 s.
        controller.pause().stop().destroy();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
                thread.join(2000);
                assertFalse("the splash timer outlives the screen", thread.isAlive());
            }
        }
    }

    @Test
    public void deckSwipesDownToTheFirstAppWhichRefillsItAndATapOpensTheLink() {
        total_Data_Container.setAdds(catalogue(3));
        Activity deck = Robolectric.buildActivity(total_JdActivity.class).setup().get();
        total_CardContainer container = (total_CardContainer) deck.findViewById(R.id.total_layoutview);
        assertEquals(3, container.getChildCount());
        // The last child is drawn on top, so index 2 holds the top card, "App 2".
        View top = container.getChildAt(2);
        assertEquals("App 2", title(top));

        top.performClick();
        assertEquals("https://apps.example/2", shadowOf(deck).getNextStartedActivity().getDataString());

        // Trace: a right swipe removes "App 2", leaving two cards with "App 1" on top; a left
        // swipe removes that, leaving "App 0" alone at index 0; a last right swipe empties the
        // deck, which refills with all three in their first order.
        swipe(container, 50, 300);
        assertEquals(2, container.getChildCount());
        assertEquals("App 1", title(container.getChildAt(1)));
        swipe(container, 300, 20);
        assertEquals("App 0", title(container.getChildAt(0)));
        swipe(container, 50, 300);
        assertEquals(3, container.getChildCount());
        assertEquals("App 2", title(container.getChildAt(2)));
    }

    @Test
    public void cardContainerKeepsAShortDragAndTellsLikeFromDislike() {
        Activity activity = Robolectric.buildActivity(total_JdActivity.class).setup().get();
        total_CardContainer container = (total_CardContainer) activity.findViewById(R.id.total_layoutview);
        final StringBuilder said = new StringBuilder();
        // The cards come from this adapter rather than total_Data_Container; the explicit layout
        // gives the container a 480 x 800 size before any touch.
        total_SimpleCardStackAdapter adapter = new total_SimpleCardStackAdapter(activity);
        for (int i = 0; i < 3; i++) {
            total_CardModel card = new total_CardModel("Card " + i, "");
            card.setOnCardDismissedListener(new total_CardModel.OnCardDismissedListener() {
                @Override
                public void onLike() {
                    said.append("like ");
                }

                @Override
                public void onDislike() {
                    said.append("dislike ");
                }
            });
            adapter.add(card);
        }
        container.setAdapter(adapter);
        container.layout(0, 0, 480, 800);

        // A 30 px drag is too short to dismiss: all three cards stay, the top one returns to
        // translation 0 and no listener fires.
        swipe(container, 100, 130);
        assertEquals(3, container.getChildCount());
        assertEquals(0f, container.getChildAt(2).getTranslationX(), 0f);
        assertEquals("", said.toString());

        // A 300 px right drag fires onLike and a 380 px left drag fires onDislike, each removing a
        // card, so one of the three is left.
        swipe(container, 100, 400);
        swipe(container, 400, 20);
        assertEquals("like dislike ", said.toString());
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void deckButtonsOpenTheLauncherScreenTheStorePageAndTheMoreList() {
        total_Data_Container.setAdds(catalogue(2));
        Activity deck = Robolectric.buildActivity(total_JdActivity.class).setup().get();
        deck.findViewById(R.id.total_img_camera).performClick();
        // Each click starts one activity, and the checks read them back in click order.
        assertEquals(total_LunchSettings.class.getName(), shadowOf(deck).getNextStartedActivity().getComponent().getClassName());
        deck.findViewById(R.id.total_img_gallery).performClick();
        Intent store = shadowOf(deck).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The gallery button opens a store page through ACTION_VIEW, whose query names this app's
        // package.
        assertTrue(store.getDataString().endsWith("id=com.draririo.photogallerycubelwp.pro"));
        deck.findViewById(R.id.total_img_more).performClick();
        assertEquals(total_AddActivity.class.getName(), shadowOf(deck).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreListShowsNumberedRowsOpensTheTappedLinkAndUpFinishes() {
        total_Data_Container.setAdds(catalogue(3));
        Activity more = Robolectric.buildActivity(total_AddActivity.class).setup().get();
        RecyclerView list = (RecyclerView) more.findViewById(R.id.total_card_list);
        // A RecyclerView only creates rows once it has a size, so the test measures and lays it
        // out at 480 x 800 by hand.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals("More", ((android.support.v7.app.AppCompatActivity) more).getSupportActionBar().getTitle());
        assertEquals(3, list.getChildCount());
        // Rows are numbered from 1: the second entry, "App 1", shows as "2. App 1".
        assertEquals("2. App 1", ((TextView) list.getChildAt(1).findViewById(R.id.total_tv_appname)).getText().toString());

        list.getChildAt(2).performClick();
        assertEquals("https://apps.example/2", shadowOf(more).getNextStartedActivity().getDataString());

        shadowOf(more).clickMenuItem(android.R.id.home);
        assertTrue(more.isFinishing());
    }

    @Test
    public void xmlParserGivesTheFirstChildsTextOrEmpty() {
        total_XMLParser parser = new total_XMLParser();
        org.w3c.dom.Element app = (org.w3c.dom.Element) parser
                .getDomElement("<apps><app><appname>A &amp; B</appname><link>x</link><link>y</link></app></apps>")
                .getElementsByTagName("app").item(0);
        // getValue gives the decoded text of the first child with that tag: "A &amp; B" reads as
        // "A & B", the first of two link elements wins, and a missing tag gives an empty string.
        assertEquals("A & B", parser.getValue(app, "appname"));
        assertEquals("x", parser.getValue(app, "link"));
        assertEquals("", parser.getValue(app, "image"));
    }
}
