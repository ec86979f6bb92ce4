/*
 * Robolectric tests for the player screen that opens when a file in the list is tapped. Each test
 * builds MainActivity and taps the file row, which creates a MediaPlayer; the create listener
 * records every player, so players.get(0) is the one for that file. Playback position only moves
 * when the main looper's virtual clock is advanced. A separate MainThread loop writes the progress
 * bar, so tests poll for its output, and they hold the bar's monitor while changing player state
 * so the loop cannot read the position mid-change.
 */
package jp.eldeza.apli.soundlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SoundViewTest {

	/**
	 * Length in milliseconds registered for the test file. The tests expect the bar to read
	 * position divided by ten, so 3000 ms shows as 300 and the full length as 1000.
	 */
	private static final int DURATION = 10000;

	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private File file;
	/**
	 * Filled in creation order by the listener set in setUp.
	 */
	private final List<MediaPlayer> players = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		file = MainActivityTest.addFile("a.mp3");
		// 端末のデコーダの代わり: このファイルは再生できる
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(DURATION, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	@After
	public void tearDown() {
		// Every test calls open(), so controller is always set by the time this runs.
		controller.pause();
	}

	// 起動して一覧の最初のファイルをタップ
	private void open() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Row 2 is the file row the tests expect to open; clicking its name starts playback.
		MainActivityTest.row(activity, 2).findViewById(R.id.tvFileName).performClick();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void playFor(int millis) {
		// Advancing the virtual clock is what moves the shadow player's position; real sleeping
		// does not.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	// MainThread のループが画面に書くのを待つ
	private void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls up to 500 times with 10 ms sleeps, about five seconds, idling between tries so
		// posted UI updates run. The final assert fails the test if done never becomes true.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	// MainThread のループを再生バーの所で待たせて (ProgressBar.setProgress は synchronized)
	// 再生位置を読んでいる途中に状態を変えないようにする
	private void whileLoopWaits(Runnable action) throws InterruptedException {
		Thread loop = null;
		// If several MainThread instances exist the last one seen is used; if there are none, loop
		// stays null and getState throws.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof MainThread) loop = t;
		}
		// Holding the SeekBar's monitor parks the loop at its synchronized setProgress. Spinning
		// until the loop is BLOCKED ensures action runs only while it waits there, and the loop
		// resumes after this block exits.
		synchronized (playing()) {
			while (loop.getState() != Thread.State.BLOCKED) Thread.sleep(1);
			action.run();
		}
	}

	private SeekBar playing() {
		return activity.findViewById(R.id.sbPlaying);
	}

	private Button pause() {
		return activity.findViewById(R.id.btnPause);
	}

	private AlertDialog tapDelete() {
		activity.findViewById(R.id.btnDel).performClick();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Checking the title ensures the dialog is the delete confirmation, not one shown earlier.
		assertEquals("削除確認", shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	@Test
	public void tapFileShowsPlayerAndPlays() throws Exception {
		open();
		View screen = activity.getWindow().getDecorView();
		assertEquals(file.getPath(), MainActivityTest.text(screen, R.id.tvFileName));
		assertEquals("一時停止", MainActivityTest.text(screen, R.id.btnPause));
		assertEquals("〔音量〕", MainActivityTest.text(screen, R.id.tvVolume));
		assertNotNull(screen.findViewById(R.id.sbVolume));
		assertEquals("戻る", MainActivityTest.text(screen, R.id.btnRet));
		assertEquals("削除", MainActivityTest.text(screen, R.id.btnDel));
		assertTrue(players.get(0).isPlaying());
	}

	@Test
	public void pauseAndResumeFromSamePlace() throws Exception {
		open();
		playFor(3000);
		waitFor(() -> playing().getProgress() == 300);
		whileLoopWaits(() -> {
			pause().performClick();
			assertEquals("再生", pause().getText().toString());
			assertFalse(players.get(0).isPlaying());
			// 止まっていなければここで終わる
			playFor(DURATION);
			pause().performClick();
			idle();
			assertEquals("一時停止", pause().getText().toString());
			assertTrue(players.get(0).isPlaying());
			// The position stays at 3000 even though DURATION elapsed while paused.
			assertEquals(3000, players.get(0).getCurrentPosition());
		});
	}

	@Test
	public void progressFollowsAndEndTurnsButtonToPlay() throws Exception {
		open();
		playFor(5000);
		waitFor(() -> playing().getProgress() == 500);
		// A further 5000 ms reaches DURATION, so playback completes while the loop is parked. The
		// loop only sees the end after release, hence the wait that follows.
		whileLoopWaits(() -> playFor(5000));
		waitFor(() -> pause().getText().toString().equals("再生"));
		assertFalse(players.get(0).isPlaying());
		// 再生すると最初から
		pause().performClick();
		idle();
		assertTrue(players.get(0).isPlaying());
		assertEquals(0, players.get(0).getCurrentPosition());
	}

	@Test
	public void seekJumpsToBarPosition() throws Exception {
		open();
		playFor(2000);
		waitFor(() -> playing().getProgress() == 200);
		whileLoopWaits(() -> {
			pause().performClick();
			// Bar value 700 maps to 7000 ms. setProgress alone does not call onStopTrackingTouch,
			// so the test calls it directly to make the seek happen.
			playing().setProgress(700);
			shadowOf(playing()).getOnSeekBarChangeListener().onStopTrackingTouch(playing());
			pause().performClick();
			idle();
			assertEquals(7000, players.get(0).getCurrentPosition());
		});
	}

	@Test
	public void volumeBarOnPlayerSetsMusicVolume() throws Exception {
		open();
		AudioManager am = activity.getSystemService(AudioManager.class);
		SeekBar bar = activity.findViewById(R.id.sbVolume);
		bar.setProgress(20);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		// Integer division, e.g. a stream max of 15 and a bar max of 100 give 15 * 20 / 100 = 3.
		assertEquals(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 20 / bar.getMax(), am.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void backStopsAndShowsList() throws Exception {
		open();
		// No list is shown while the player is up.
		assertNull(MainActivityTest.list(activity));
		activity.findViewById(R.id.btnRet).performClick();
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(players.get(0)).getState());
		assertEquals(3, MainActivityTest.list(activity).getCount());
	}

	@Test
	public void deleteAsksThenDeletes() throws Exception {
		open();
		// Cancelling must leave the file in place and keep the player screen.
		tapDelete().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(file.exists());
		assertNull(MainActivityTest.list(activity));

		tapDelete().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(file.exists());
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(players.get(0)).getState());
		assertEquals(2, MainActivityTest.list(activity).getCount());
		// Runs work due within the next 100 ms before reading the header row, which should count
		// no files left.
		playFor(100);
		assertEquals("《音ファイル》 0個", MainActivityTest.text(MainActivityTest.row(activity, 0), R.id.tvFileName));
	}

	@Test
	public void unplayableFileShowsErrorAndKeepsList() throws Exception {
		// デコーダが知らないファイル
		assertTrue(file.delete());
		MainActivityTest.addFile("bad.wav");
		open();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("確認", shadowOf(dialog).getTitle().toString());
		assertTrue(dialog.isShowing());
		assertNotNull(MainActivityTest.list(activity));
	}
}
