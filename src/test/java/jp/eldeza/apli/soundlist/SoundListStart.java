/*
 * Launches MainActivity with Robolectric in place of a device after placing three sound files and
 * one text file in the external files folder, then prints each laid-out row's file-name and button
 * text. It asserts nothing and reuses MainActivityTest's helpers.
 */
package jp.eldeza.apli.soundlist;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * 起動用 (README の起動コマンド)
 * Robolectric を端末の代わりにして MainActivity を起動し、表示された一覧を出力する
 */
@RunWith(RobolectricTestRunner.class)
public class SoundListStart {

	@Test
	public void start() throws Exception {
		// 外部ファイルフォルダに音ファイルを置く
		MainActivityTest.addFile("sample1.mp3");
		MainActivityTest.addFile("music/sample2.ogg");
		MainActivityTest.addFile("voice/sample3.WAV");
		MainActivityTest.addFile("memo.txt");

		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		ListView list = MainActivityTest.list(controller.get());
		// Only rows laid out as children are printed, not every adapter item.
		for (int i = 0; i < list.getChildCount(); i++) {
			System.out.println("[" + i + "] " + MainActivityTest.text(list.getChildAt(i), R.id.tvFileName)
					+ " " + MainActivityTest.text(list.getChildAt(i), R.id.btnRet));
		}
		controller.pause();
	}
}
