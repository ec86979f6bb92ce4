/*
 * Drives MainActivity under Robolectric and checks the sound-file list, the exit button, the
 * volume bar, how music volume is restored and kept across launches, the options menu's web pages
 * and the answers to permission requests. Static helpers create files in the app's external files
 * folder and reach into the view tree for the list, a row by adapter position and a TextView's
 * text. SoundListStart reuses these helpers. Each test launches through launch(), which stores the
 * controller so tearDown can pause it afterwards.
 */
package jp.eldeza.apli.soundlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Holds the last controller built; tearDown pauses only this one, so a test that builds its
	 * own controller must assign it here.
	 */
	private ActivityController<MainActivity> controller;

	// 外部ファイルフォルダにファイルを作る
	static File addFile(String name) throws Exception {
		// Names with a slash, such as "music/B.OGG", land in a subfolder, which mkdirs creates
		// first; an empty file is enough to be listed.
		File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
		file.getParentFile().mkdirs();
		file.createNewFile();
		return file;
	}

	// 表示中の一覧
	static ListView list(MainActivity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Expects the layout root to be a ViewGroup whose first child is the list; when something
		// else, such as a web view, fills that slot, null is returned.
		View child = ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		return child instanceof ListView ? (ListView) child : null;
	}

	// 一覧の行
	static View row(MainActivity activity, int position) {
		// getChildAt counts only laid-out children, so the adapter position is shifted by the
		// first visible one; a row scrolled out of view gives null.
		return list(activity).getChildAt(position - list(activity).getFirstVisiblePosition());
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@After
	public void tearDown() {
		// The activity is expected to restore volume and stop its thread on pause, so this runs
		// after every test.
		controller.pause();
	}

	private MainActivity launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		return controller.get();
	}

	@Test
	public void listsSoundFilesInFolderAndSubfolders() throws Exception {
		File mp3 = addFile("a.mp3");
		File ogg = addFile("music/B.OGG");
		addFile("memo.txt");
		MainActivity activity = launch();

		// memo.txt is left out, so the count is 2; B.OGG being listed shows that extension
		// matching ignores case.
		assertEquals("《音ファイル》 2個", text(row(activity, 0), R.id.tvFileName));
		assertEquals("終了", text(row(activity, 0), R.id.btnRet));
		assertEquals("〔音量〕", text(row(activity, 1), R.id.tvFileName));
		assertEquals(View.VISIBLE, row(activity, 1).findViewById(R.id.sbVolume).getVisibility());
		// Compared as sets because the order of the two files is not fixed; each path carries a
		// two-space prefix.
		assertEquals(new HashSet<>(Arrays.asList("  " + mp3.getPath(), "  " + ogg.getPath())),
				new HashSet<>(Arrays.asList(text(row(activity, 2), R.id.tvFileName), text(row(activity, 3), R.id.tvFileName))));
		// Header row, volume row and two files make 4.
		assertEquals(4, list(activity).getCount());
	}

	@Test
	public void exitButtonFinishes() {
		MainActivity activity = launch();
		row(activity, 0).findViewById(R.id.btnRet).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void volumeBarOnListSetsMusicVolume() {
		MainActivity activity = launch();
		AudioManager am = activity.getSystemService(AudioManager.class);
		SeekBar bar = row(activity, 1).findViewById(R.id.sbVolume);
		bar.setProgress(40);
		// setProgress does not apply the volume by itself; the listener's stop-tracking callback
		// is called by hand.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		// Progress is scaled to the stream maximum with integer division, e.g. max 15 and bar max
		// 100 give 15*40/100 = 6.
		assertEquals(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 40 / bar.getMax(), am.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void volumeIsKeptBetweenLaunches() {
		// Only create() runs here so the volume can be preset to 3 before the rest of the
		// lifecycle.
		controller = Robolectric.buildActivity(MainActivity.class).create();
		AudioManager am = controller.get().getSystemService(AudioManager.class);
		int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
		controller.start().postCreate(null).resume().visible();
		// 初回は最大の半分
		assertEquals(max / 2, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		SeekBar bar = row(controller.get(), 1).findViewById(R.id.sbVolume);
		bar.setProgress(80);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		int vol = max * 80 / bar.getMax();
		assertEquals(vol, am.getStreamVolume(AudioManager.STREAM_MUSIC));

		// 終了時は元の音量に戻してスレッドを止める
		controller.pause();
		assertEquals(3, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(controller.get().isFinishing());
		// No live thread may still be a MainThread after pause.
		for (Thread t : Thread.getAllStackTraces().keySet()) assertFalse(t instanceof MainThread);

		// 次の起動では保存した音量
		MainActivity activity = launch();
		// The new launch is expected to apply the saved vol rather than half of max.
		assertEquals(vol, activity.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void menuOpensWebPages() {
		MainActivity activity = launch();
		Menu menu = shadowOf(activity).getOptionsMenu();
		assertEquals("プライバシーポリシー", menu.findItem(Menu.FIRST).getTitle().toString());
		assertEquals("Maplewood Home Page", menu.findItem(Menu.FIRST + 1).getTitle().toString());

		assertTrue(activity.onOptionsItemSelected(menu.findItem(Menu.FIRST)));
		WebView webView = activity.findViewById(R.id.webview);
		assertEquals("https://apps.maplewood.example/android_appli/ex/privacy_policy.html", shadowOf(webView).getLastLoadedUrl());
		assertFalse(webView.getSettings().getJavaScriptEnabled());

		assertTrue(activity.onOptionsItemSelected(menu.findItem(Menu.FIRST + 1)));
		webView = activity.findViewById(R.id.webview);
		assertEquals("https://apps.maplewood.example/home/", shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
	}

	@Test
	public void permissionAnswer() {
		MainActivity activity = launch();
		activity.onRequestPermissionsResult(1000, new String[]{"p"}, new int[]{PackageManager.PERMISSION_GRANTED});
		assertFalse(activity.isFinishing());
		activity.onRequestPermissionsResult(1001, new String[]{"p"}, new int[]{PackageManager.PERMISSION_GRANTED});
		assertTrue(activity.isFinishing());
		// Paused by hand because launch() replaces the stored controller and tearDown would pause
		// only the second activity.
		controller.pause();

		activity = launch();
		activity.onRequestPermissionsResult(1000, new String[]{"p"}, new int[]{PackageManager.PERMISSION_DENIED});
		assertTrue(activity.isFinishing());
	}
}
