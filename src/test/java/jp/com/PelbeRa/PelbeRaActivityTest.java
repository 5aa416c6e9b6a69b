/*
 * Robolectric tests that build the activity through its lifecycle, press its image buttons by view
 * id, and check what the select menu, the dial and the animation dialog show. They also check
 * which raw clips are playing and how many dial clicks the sound pool played. A create listener
 * captures every MediaPlayer the app makes, and each one reports a duration of CLIP ms. Advancing
 * the main looper by CLIP therefore lets the current clip finish and starts whatever the app
 * chains after it. Helpers look up players by source resource id or entry name and resolve the
 * clips that are chosen from the clock's second.
 */
package jp.com.PelbeRa;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Starts PelbeRaActivity as Android does and runs each job of shared/jobs.md through its views. */
@RunWith(RobolectricTestRunner.class)
public class PelbeRaActivityTest {
    /** Every clip lasts this long. */
    private static final int CLIP = 1000;

    /**
     * JUnit makes a new test instance per method, so this list starts empty in each test and fills
     * in creation order; state() relies on that order.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private ActivityController<PelbeRaActivity> controller;
    private PelbeRaActivity activity;

    @Before
    public void startApp() {
        // Both hooks are set before setup() so that players created during onCreate also get the
        // fixed duration and land in the list.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(CLIP, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // setup() drives create, start, resume and visible, as a real launch would.
        controller = Robolectric.buildActivity(PelbeRaActivity.class).setup();
        activity = controller.get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** Lets one clip play to its end. */
    private void idle() {
        // Moves the paused main looper's clock forward CLIP ms, running completion callbacks and
        // delayed posts due in that span; a two-clip sequence needs two calls.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(CLIP));
    }

    /** The state of the latest player made for the raw clip, or null if none was made. */
    private State state(int clip) {
        // Later matches overwrite earlier ones, so the newest player for the clip wins; null means
        // the app never made one.
        State state = null;
        for (MediaPlayer player : players) {
            if (shadowOf(player).getSourceResId() == clip) {
                state = shadowOf(player).getState();
            }
        }
        return state;
    }

    /** How many players made for raw clips named like the pattern are not released. */
    private long unreleased(String pattern) {
        // A released shadow player is in END, so this counts players still held; the regex is
        // matched against the entry name, so "call_\\d+" matches call_3 but not call_mode.
        return players.stream().filter(player -> shadowOf(player).getState() != State.END
                && activity.getResources().getResourceEntryName(shadowOf(player).getSourceResId()).matches(pattern)).count();
    }

    private boolean playing(int clip) {
        return state(clip) == State.STARTED;
    }

    private static int picture(ImageView view) {
        // Compares by the R.drawable id the drawable was created from, not by bitmap contents.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private int picture(int id) {
        return picture((ImageView) activity.findViewById(id));
    }

    /** The drawable the animation dialog shows, or 0 while it is closed. */
    private static int shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return 0;
        }
        // The ImageView is read as the first child of the dialog's content frame.
        return picture((ImageView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0));
    }

    private int second() {
        // Read both before and after a pick, because the second can tick over between the app's
        // read and this one.
        return Calendar.getInstance().get(Calendar.SECOND);
    }

    /** The clip "prefix N" (N = second % count + 1) picked at one of two seconds read around the pick. */
    private int clockClip(String prefix, int count, int before, int after) {
        int clip = 0;
        // Example: with count 15, second 44 gives 44 % 15 + 1 = 15 (call_15) and second 45 gives
        // call_1; before is checked last, so it wins if players exist for both.
        for (int second : new int[] {after, before}) {
            int candidate = activity.getResources().getIdentifier(prefix + (second % count + 1), "raw", activity.getPackageName());
            if (state(candidate) != null) {
                clip = candidate;
            }
        }
        // Fails if neither second's clip was ever created.
        assertNotEquals(0, clip);
        return clip;
    }

    private int dialClicks() {
        // Reads the activity's private field "sp" by reflection; the shadow records each play of a
        // loaded resource, so the list size is the number of dial clicks.
        SoundPool pool = ReflectionHelpers.getField(activity, "sp");
        return shadowOf(pool).getResourcePlaybacks(R.raw.dial).size();
    }

    @Test
    public void startShowsTheToyFullScreenWithNoTitle() {
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertEquals(R.drawable.menu1, picture(R.id.select_menu));
        assertEquals(R.drawable.pelbera, picture(R.id.pelbera));
        for (int id : new int[] {R.id.p202, R.id.p203, R.id.p204, R.id.p205, R.id.p206}) {
            assertTrue(activity.findViewById(id).hasOnClickListeners());
        }
    }

    @Test
    public void dialRightStepsThroughTheModesAndTurnsTheDial() {
        // Modes wrap after six steps while the dial image cycles through four, so six right turns
        // end on menu1 but pelbera3.
        int[] menus = {R.drawable.menu2, R.drawable.menu3, R.drawable.menu4, R.drawable.menu5, R.drawable.menu6, R.drawable.menu1};
        int[] dials = {R.drawable.pelbera2, R.drawable.pelbera3, R.drawable.pelbera4, R.drawable.pelbera, R.drawable.pelbera2, R.drawable.pelbera3};
        for (int i = 0; i < menus.length; i++) {
            click(R.id.p205);
            assertEquals(menus[i], picture(R.id.select_menu));
            assertEquals(dials[i], picture(R.id.pelbera));
        }
        assertEquals(6, dialClicks());
    }

    @Test
    public void dialLeftWrapsFromNameToSpecial() {
        // Left from the starting mode wraps menu1 to menu6 and turns the dial image backwards,
        // from pelbera to pelbera4.
        click(R.id.p202);
        assertEquals(R.drawable.menu6, picture(R.id.select_menu));
        assertEquals(R.drawable.pelbera4, picture(R.id.pelbera));
        click(R.id.p202);
        assertEquals(R.drawable.menu5, picture(R.id.select_menu));
        assertEquals(R.drawable.pelbera3, picture(R.id.pelbera));
        assertEquals(2, dialClicks());
    }

    @Test
    public void nameSwitchShowsGobustersAndPlaysItsJingle() {
        // At start the mode is menu1; the click sound plays with the picture already up, then the
        // jingle, and the dialog closes once the jingle ends.
        click(R.id.p203);
        assertTrue(playing(R.raw.button_push1));
        assertEquals(R.drawable.gobusters, shown());
        idle();
        assertTrue(playing(R.raw.gobusters));
        assertEquals(R.drawable.gobusters, shown());
        idle();
        assertEquals(0, shown());
    }

    @Test
    public void callSwitchPlaysTheLineOfTheClocksSecond() {
        // One right turn selects menu2, the call mode.
        click(R.id.p205);
        click(R.id.p204);
        int before = second();
        idle();
        int line = clockClip("call_", 15, before, second());
        assertTrue(playing(R.raw.call_mode));
        idle();
        assertTrue(playing(line));
        assertTrue(Arrays.asList(R.drawable.call_01, R.drawable.call_02, R.drawable.call_03).contains(shown()));
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
        idle();
        assertEquals(0, shown());
        // The dial moving to menu3 shows that input is free again once the line has ended.
        click(R.id.p205);
        assertEquals(R.drawable.menu3, picture(R.id.select_menu));
        click(R.id.p202);
        click(R.id.p204);
        idle();
        // After a second call, one line player remains, so the previous one was released.
        assertEquals(1, unreleased("call_\\d+"));
    }

    @Test
    public void drivingSwitchRidesEachVehicleInTurn() {
        // Two right turns select menu3; the fourth ride wraps to the cheetah clip but shows
        // ride_01.
        click(R.id.p205);
        click(R.id.p205);
        int[] rides = {R.drawable.ride_cb01cheetah, R.drawable.ride_gt02gorilla, R.drawable.ride_rh03rabbit, R.drawable.ride_01};
        int[] clips = {R.raw.drive_cheetah, R.raw.drive_gorilla, R.raw.drive_rabbit, R.raw.drive_cheetah};
        for (int i = 0; i < rides.length; i++) {
            click(R.id.p203);
            idle();
            assertEquals(rides[i], shown());
            assertTrue(playing(clips[i]));
            idle();
            assertEquals(0, shown());
        }
        assertEquals(1, unreleased("drive_.*"));
    }

    @Test
    public void analyzeSwitchPlaysAnalyzeMode() {
        // Three right turns select menu4.
        for (int i = 0; i < 3; i++) {
            click(R.id.p205);
        }
        click(R.id.p203);
        idle();
        assertTrue(playing(R.raw.analyze_mode));
    }

    @Test
    public void wazaSwitchAlternatesItsTwoPictures() {
        // Two left turns select menu5; p203 shows waza_01 and p204 waza_02.
        click(R.id.p202);
        click(R.id.p202);
        click(R.id.p203);
        assertEquals(R.drawable.waza_01, shown());
        idle();
        assertTrue(playing(R.raw.waza_mode));
        idle();
        assertEquals(0, shown());
        click(R.id.p204);
        assertEquals(R.drawable.waza_02, shown());
    }

    @Test
    public void specialSwitchPlaysTheVoiceOfTheClocksSecondWithNoDialog() {
        // One left turn selects menu6, whose voices number seven.
        click(R.id.p202);
        click(R.id.p203);
        int before = second();
        idle();
        int voice = clockClip("special_", 7, before, second());
        assertTrue(playing(R.raw.special_mode));
        idle();
        assertTrue(playing(voice));
        assertEquals(0, shown());
        idle();
        click(R.id.p205);
        assertEquals(R.drawable.menu1, picture(R.id.select_menu));
        click(R.id.p202);
        click(R.id.p204);
        idle();
        assertEquals(1, unreleased("special_\\d+"));
    }

    @Test
    public void changeRunsIntroThenWaitingLoopThenChange() {
        click(R.id.p206);
        // The intro plays at once with lets_morphin shown, and the waiting loop starts only after
        // the intro ends.
        assertTrue(playing(R.raw.mophin_time));
        assertEquals(R.drawable.lets_morphin, shown());
        idle();
        assertEquals(0, shown());
        idle();
        assertTrue(playing(R.raw.waiting));
        // The second press stops the waiting loop and starts the change clip.
        click(R.id.p206);
        assertEquals(State.STOPPED, state(R.raw.waiting));
        assertTrue(playing(R.raw.change));
        assertEquals(R.drawable.lets_morphin3, shown());
        idle();
        assertEquals(0, shown());
        click(R.id.p205);
        assertEquals(R.drawable.menu2, picture(R.id.select_menu));
    }

    @Test
    public void dialAndSwitchesAreIgnoredWhileASequencePlays() {
        // CALL, DRIVING and SPECIAL hold input from the end of the click sound until their clip ends.
        for (int steps : new int[] {1, 1, 3}) {
            // Steps accumulate from menu1, so the three rounds land on menu2, menu3 and menu6.
            for (int i = 0; i < steps; i++) {
                click(R.id.p205);
            }
            int menu = picture(R.id.select_menu);
            click(R.id.p203);
            idle();
            // These presses come while the mode clip plays after the click sound, and must not
            // move the menu or restart the click sound.
            click(R.id.p205);
            click(R.id.p202);
            click(R.id.p204);
            assertEquals(menu, picture(R.id.select_menu));
            assertEquals(State.PLAYBACK_COMPLETED, state(R.raw.button_push1));
            idle();
            // Two more clip lengths let the mode clip and the chosen line or vehicle clip finish
            // before the next round.
            idle();
        }
        // 1 + 1 + 3 turns made clicks; the held turns made none.
        assertEquals(5, dialClicks());
        // The change button's intro and waiting loop hold the dial; only the change button goes on.
        click(R.id.p206);
        click(R.id.p206);
        // PREPARED rather than STARTED shows the press during the intro did not start the change.
        assertEquals(State.PREPARED, state(R.raw.change));
        idle();
        click(R.id.p205);
        // Still menu6: the right turn during the waiting loop was held.
        assertEquals(R.drawable.menu6, picture(R.id.select_menu));
        assertTrue(playing(R.raw.waiting));
    }

    private void leaveAndComeBack() {
        // After stop, no captured player may still be STARTED.
        controller.pause().stop();
        for (MediaPlayer player : players) {
            assertNotEquals(State.STARTED, shadowOf(player).getState());
        }
        controller.restart().resume();
    }

    @Test
    public void comingBackAfterStopLeavesNothingPlayingOrLocked() {
        // Stops once during the name jingle and once during the waiting loop.
        click(R.id.p203);
        idle();
        assertTrue(playing(R.raw.gobusters));
        leaveAndComeBack();
        assertEquals(0, shown());
        click(R.id.p206);
        idle();
        assertTrue(playing(R.raw.waiting));
        leaveAndComeBack();
        // After coming back, the change button starts the intro again instead of going straight to
        // the change.
        click(R.id.p206);
        assertTrue(playing(R.raw.mophin_time));
        idle();
        click(R.id.p206);
        assertTrue(playing(R.raw.change));
        idle();
        click(R.id.p204);
        assertTrue(playing(R.raw.button_push1));
        idle();
        click(R.id.p205);
        // The final dial turn reaching menu2 shows nothing stayed locked across stop and restart.
        assertEquals(R.drawable.menu2, picture(R.id.select_menu));
    }
}
