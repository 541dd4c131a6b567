package com.dorreria.lowcostplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.TextView;

import com.dorreria.lowcostplus.sharedpref.SharedPrefrence;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the stand-in server, started afresh for each test.
 * Requests run as they are sent; their answers arrive when the main looper is idled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {

    protected HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("lowcostplus.base_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // SharedPrefrence binds to the first Context it is given: bind it to this test's application.
        SharedPrefrence.myObj = null;
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected static SharedPrefrence prefs() {
        return SharedPrefrence.getInstance(RuntimeEnvironment.getApplication());
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        assertNotNull("not in the manifest: " + screen.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Robolectric's getCurrentFocus() answers what it is told: the view that has focus.
        shadowOf(activity).setCurrentFocus(activity.getWindow().getDecorView().findFocus());
        idle();
        return activity;
    }

    /** Starts the screen that from asked for last, checking that it is the expected one. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** Row i of a list's adapter, as the list would show it. */
    protected static View row(View list, int i) {
        if (list instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) list).getAdapter();
            RecyclerView.ViewHolder holder = adapter.createViewHolder((RecyclerView) list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            return holder.itemView;
        }
        Adapter adapter = ((android.widget.AdapterView<?>) list).getAdapter();
        return adapter.getView(i, null, (android.view.ViewGroup) list);
    }

    protected static int count(View list) {
        if (list instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) list).getAdapter();
            return adapter == null ? 0 : adapter.getItemCount();
        }
        Adapter adapter = ((android.widget.AdapterView<?>) list).getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    /** The text of view textId in every row of the list. */
    protected static List<String> texts(View list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            texts.add(((TextView) row(list, i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Scrolls the list to its last row and lets it come to rest there. */
    protected static void scrollToEnd(AbsListView list) {
        list.setSelection(list.getAdapter().getCount() - 1);
        idle();
        ((AbsListView.OnScrollListener) list.getContext()).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idle();
    }

    /** Types text into a field of the screen, as the user does after tapping it. */
    protected static TextView type(Activity screen, int fieldId, String text) {
        TextView field = (TextView) screen.findViewById(fieldId);
        field.requestFocus();
        shadowOf(screen).setCurrentFocus(field);
        field.setText(text);
        return field;
    }

    /** Types text into a field and presses the keyboard's search key. */
    protected static void search(Activity screen, int fieldId, String text) {
        type(screen, fieldId, text).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
