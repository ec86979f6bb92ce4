/*
 * Checks the SoundPlay behavior the play screen depends on against Robolectric's
 * ShadowMediaPlayer, which setUp gives a 10-second clip at PATH. Some tests idle the main looper
 * so queued player callbacks, such as completion, run. Others advance only the system clock, which
 * moves playback time without those callbacks.
 */
package jp.eldeza.apli.soundlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

/**
 * 再生画面が頼る SoundPlay の決まり
 */
@RunWith(RobolectricTestRunner.class)
public class SoundPlayTest {

	private static final String PATH = "/sdcard/a.mp3";
	private SoundPlay sp;

	@Before
	public void setUp() throws Exception {
		// MediaInfo(10000, 0) is a 10000 ms duration with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PATH), new ShadowMediaPlayer.MediaInfo(10000, 0));
		// 端末と同じく、状態に合わない呼び出しは IllegalStateException
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
		// The tests treat 1000 as the full length: 250 is 2500 ms of 10000, and 45 of 60 minutes
		// is 750.
		sp = new SoundPlay(1000);
		sp.setPath(PATH);
	}

	@Test
	public void pauseOnlyWhilePlaying() throws Exception {
		sp.play(sp.PLAYING_PAUSE);
		assertEquals(sp.PLAYSTS_IDLE, sp.getStatus());
		sp.play(sp.PLAYING_REPLAY);
		sp.play(sp.PLAYING_PAUSE);
		assertEquals(sp.PLAYSTS_PAUSE, sp.getStatus());
		sp.play(sp.PLAYING_REPLAY);
		// 最後まで再生すると STOP、一時停止しても STOP のまま
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(11000));
		assertEquals(sp.PLAYSTS_STOP, sp.getStatus());
		assertEquals(0, sp.getLen());
		sp.play(sp.PLAYING_PAUSE);
		assertEquals(sp.PLAYSTS_STOP, sp.getStatus());
	}

	@Test
	public void positionSetWhilePlayingSeeksAtOnce() throws Exception {
		sp.play(sp.PLAYING_REPLAY);
		sp.setLen(250);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(sp.PLAYSTS_START, sp.getStatus());
		// 250 of 1000 on a 10000 ms clip is 2500 ms.
		assertEquals(2500, sp.getCurrentPosition());
		// 再生中にもう一度再生しても、その位置から続ける
		sp.play(sp.PLAYING_REPLAY);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(sp.PLAYSTS_START, sp.getStatus());
		assertEquals(2500, sp.getCurrentPosition());
	}

	@Test
	public void positionPastTheEndIsMaxAndPlaysAgainFromStart() throws Exception {
		sp.play(sp.PLAYING_REPLAY);
		// 終了通知の前に時間だけ進む
		ShadowSystemClock.advanceBy(Duration.ofMillis(12000));
		// 12000 ms would be 1200, but the position is capped at 1000.
		assertEquals(1000, sp.getLen());
		sp.play(sp.PLAYING_PAUSE);
		sp.play(sp.PLAYING_REPLAY);
		shadowOf(Looper.getMainLooper()).idle();
		// Playing again from a position at the end starts over at 0.
		assertEquals(0, sp.getCurrentPosition());
	}

	@Test
	public void positionOfHourLongFile() throws Exception {
		String hour = "/sdcard/hour.mp3";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(hour), new ShadowMediaPlayer.MediaInfo(3600000, 0));
		sp.setPath(hour);
		sp.play(sp.PLAYING_REPLAY);
		ShadowSystemClock.advanceBy(Duration.ofMinutes(45));
		assertEquals(750, sp.getLen());
		// 一時停止から再生すると同じ所から
		sp.play(sp.PLAYING_PAUSE);
		sp.play(sp.PLAYING_REPLAY);
		shadowOf(Looper.getMainLooper()).idle();
		// 45 minutes is 2700000 ms.
		assertEquals(2700000, sp.getCurrentPosition());
	}
}
