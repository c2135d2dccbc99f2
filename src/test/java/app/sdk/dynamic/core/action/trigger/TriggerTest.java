/*
 * Builds triggers through Trigger.TriggerFactory from JSON configs, drives them with synthetic
 * touch sequences or by advancing the main looper's clock, and records each callback's view,
 * action name and infos. Each test gets fresh fields, so calls starts empty, but ActionRegistry is
 * static, so actions registered in one test stay for later ones. Tap tolerance, swipe direction
 * and distance, and timer repeat rules are checked through how many calls were recorded.
 */
package app.sdk.dynamic.core.action.trigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.action.Action;
import app.action.ActionCallback;
import app.sdk.dynamic.core.action.ActionRegistry;
import app.sdk.dynamic.core.action.TriggerConfig;
import app.sdk.dynamic.core.view.HostView;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TriggerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The one view every trigger is built for; callbacks are checked to hand back this same
     * instance.
     */
    private final HostView view = new HostView(context);
    /**
     * One entry per callback, holding the infos list it received; tests count callbacks by its
     * size.
     */
    private final List<List<TriggerConfig.TriggerInfo>> calls = new ArrayList<>();
    private HostView calledView;
    private String calledName;

    /**
     * Puts the given URIs under "actions" with a "url" key for placeholders, asks the factory for
     * a trigger, and attaches the recording callback only when one comes back; a null result is
     * returned as it is.
     */
    private Trigger create(String... uris) throws Exception {
        JSONObject data = new JSONObject()
                .put("actions", new JSONArray(uris))
                .put("url", "https://example.org");
        Trigger trigger = Trigger.TriggerFactory.create(context, view, data, null);
        if (trigger != null) {
            trigger.setCallback(new ActionCallback() {
                @Override
                public void onAction(HostView hostView, String actionName,
                                     List<TriggerConfig.TriggerInfo> infos) {
                    calledView = hostView;
                    calledName = actionName;
                    calls.add(infos);
                }
            });
        }
        return trigger;
    }

    /**
     * Sends DOWN at the start point, an optional MOVE, then UP at the end point at 0, 10 and 20
     * ms, so move=false jumps straight from DOWN to UP.
     */
    private static void gesture(Trigger trigger, float fromX, float fromY, float toX, float toY,
                                boolean move) {
        trigger.trigger(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        if (move) {
            trigger.trigger(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        }
        trigger.trigger(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void factoryBuildsTheConfiguredTriggerOrNull() throws Exception {
        Trigger swipe = create("dyn://swipe?direction=left");
        assertTrue(swipe instanceof SwipeTrigger);
        assertEquals("swipe", swipe.getActionName());

        // Null for an unregistered name, an empty actions array, a missing actions key and a null
        // view.
        assertNull(create("dyn://unknown"));
        assertNull(create());
        assertNull(Trigger.TriggerFactory.create(context, view, new JSONObject(), null));
        assertNull(Trigger.TriggerFactory.create(context, null,
                new JSONObject().put("actions", new JSONArray().put("dyn://click")), null));
    }

    @Test
    public void callerRegisteredActionIsFoundByTheFactory() throws Exception {
        // Made beforehand so the test can check that the factory returns this very instance.
        final Trigger own = new TouchClickTrigger(context);
        // The lambda is the ActionProvider, and "plain" keeps Action's own createTrigger; the last
        // assertion shows the factory then returns null.
        ActionRegistry.register(() -> Arrays.asList(new Action("own") {
            @Override
            public Trigger createTrigger(Context context) {
                return own;
            }
        }, new Action("plain")));

        assertSame(own, create("dyn://own?x=1"));
        // After creation the trigger reports the URI's host as its action name.
        assertEquals("own", own.getActionName());
        assertNull(create("dyn://plain"));
    }

    @Test
    public void clickCallsBackOnATapWithAllInfos() throws Exception {
        // The first URI picks the click trigger; the second is only carried along, with its ${url}
        // resolved from the data.
        Trigger click = create("dyn://click", "dyn://open?url=${url}");
        // A 5px move on both axes still counts as a tap.
        gesture(click, 50, 50, 55, 55, true);

        assertEquals(1, calls.size());
        assertSame(view, calledView);
        assertEquals("click", calledName);
        // The callback gets every info, not only the one that named the trigger.
        assertEquals(2, calls.get(0).size());
        assertEquals("https://example.org", calls.get(0).get(1).getParams().get("url"));
    }

    @Test
    public void clickIgnoresADragWithOrWithoutAMove() throws Exception {
        Trigger click = create("dyn://click");
        // A 15px horizontal drag with a MOVE and a 15px vertical jump without one both fail as
        // taps.
        gesture(click, 50, 50, 65, 50, true);
        gesture(click, 50, 50, 50, 65, false);

        assertEquals(0, calls.size());
    }

    @Test
    public void swipeCallsBackOnlyInItsDirectionOverItsDistance() throws Exception {
        Trigger swipe = create("dyn://swipe?direction=left&distance=30");
        // Left by 20 falls short of 30, and right by 40 goes the wrong way, so neither calls back.
        gesture(swipe, 100, 100, 80, 100, true);
        gesture(swipe, 100, 100, 140, 100, true);
        assertEquals(0, calls.size());

        // Left by exactly 30 is enough, so the distance is inclusive.
        gesture(swipe, 100, 100, 70, 100, true);
        assertEquals(1, calls.size());
        assertEquals("swipe", calledName);
    }

    @Test
    public void swipeWithoutDirectionMeasuresTheStraightLine() throws Exception {
        Trigger swipe = create("dyn://swipe?distance=50");
        // (30,30) is about 42.4 from the origin, under 50.
        gesture(swipe, 0, 0, 30, 30, true);
        assertEquals(0, calls.size());

        // (30,40) is exactly 50 from the origin and calls back.
        gesture(swipe, 0, 0, 30, 40, true);
        assertEquals(1, calls.size());
    }

    @Test
    public void swipeWithNoNumberDistanceCallsBackOnAnyRelease() throws Exception {
        // "far" is no integer, and even a 40px move to the right against direction left calls
        // back.
        Trigger swipe = create("dyn://swipe?direction=left&distance=far");
        gesture(swipe, 100, 100, 140, 100, true);

        assertEquals(1, calls.size());
    }

    @Test
    public void timerCallsBackOnceAfterItsDuration() throws Exception {
        // loop=1 asks for one firing, and trigger() with no event starts the timer.
        create("dyn://timer?duration=1000&loop=1").trigger();
        // idleFor advances the main looper's clock and runs what falls due; at 999 ms the 1000 ms
        // delay is not yet up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(0, calls.size());

        // Another 5 s still leaves one call, so loop=1 does not repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(1, calls.size());
        assertEquals("timer", calledName);
    }

    @Test
    public void timerWithoutLoopRepeatsWhileItsViewIsAttached() throws Exception {
        // The view is attached to an activity window so that the repeating timer keeps firing.
        Activity activity = Robolectric.setupActivity(Activity.class);
        activity.setContentView(view);
        create("dyn://timer?duration=1000").trigger();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // Three periods of 1000 ms give three calls.
        assertEquals(3, calls.size());

        ((ViewGroup) view.getParent()).removeView(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // Once the view is detached, 3 s pass with no new call.
        assertEquals(3, calls.size());

        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Reattaching resumes firing, and one more period adds one call.
        assertEquals(4, calls.size());
    }
}
