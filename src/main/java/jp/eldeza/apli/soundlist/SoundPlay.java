/*
 * Wraps a single MediaPlayer, tracks its state in playStatus, and keeps the playback position in
 * len on a 0 to lenMax scale rather than in milliseconds. play() takes one of the PLAYING_
 * commands. REPLAY needs setPath to have been called first; it creates the player on first use,
 * prepares it synchronously, seeks to the saved proportion and starts. getLen refreshes len from
 * the player while it is playing, and setLen restarts playback at a new position. exit releases
 * the player, so the next REPLAY builds a new one.
 */
package jp.eldeza.apli.soundlist;

import android.media.AudioManager;
import android.media.MediaPlayer;

public class SoundPlay {

	public final int PLAYING_PAUSE = 1;
	public final int PLAYING_REPLAY = 2;
	public final int PLAYING_SET = 3;
	public final int PLAYING_RESET = 4;
	public final int PLAYING_STOP = 5;

	// 再生状態
	public final int PLAYSTS_IDLE = 0;
	public final int PLAYSTS_INIT = 1;
	public final int PLAYSTS_PREP = 2;
	public final int PLAYSTS_START = 3;
	public final int PLAYSTS_PAUSE = 4;
	public final int PLAYSTS_STOP = 5;

	private int playStatus = PLAYSTS_IDLE;
	private String path = null;
	private MediaPlayer mp = null;
	private int len = 0;
	/**
	 * lenMax is the full-scale value of len; with 1000, a len of 500 means halfway through.
	 */
	private int lenMax;
	private boolean isPlaying = false;

	/**
	 * コンストラクタ
	 *
	 */
	public SoundPlay(int lenMax) {
		this.lenMax = lenMax;
	}

	/**
	 * 再生
	 *
	 */
	public void play(int sts) throws Exception {

		// Every command clears this flag, so only a REPLAY with a path set leaves getPlaying()
		// true.
		isPlaying = false;

		switch (sts) {

			// 再生
			case PLAYING_REPLAY:
				if (path != null) {
					if (mp == null) {
						mp = new MediaPlayer();
						// When a track ends, len goes back to 0 and the state becomes STOP, so the
						// next REPLAY resets, prepares again and starts from the beginning.
						mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@SuppressWarnings("unused")
							public void onCompletion(MediaPlayer mp) {
								// 再生終了 (STOP状態に遷移)
								len = 0;
								isPlaying = false;
								playStatus = PLAYSTS_STOP;
							}
						});
						// 再生初期化
						mp.reset();
						// 再生データを設定
						mp.setDataSource(path);
						playStatus = PLAYSTS_INIT;
						// ストリーム種別設定
						mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
						// 再生準備完了
						mp.prepare();
						playStatus = PLAYSTS_PREP;
						// 前回再生時間を設定
						int pos = (int) (((long) getDuration() * len) / lenMax);
						seekTo(pos);
						// 再生開始
						mp.start();
						playStatus =PLAYSTS_START;
					} else {
						// A paused player keeps its prepared data and resumes without a reset. In
						// any other state it is reset and prepared again, because a stopped
						// MediaPlayer cannot start without a new prepare.
						if (playStatus != PLAYSTS_PAUSE) {
							// 再生初期化
							mp.reset();
							// 再生データを設定
							mp.setDataSource(path);
							playStatus = PLAYSTS_INIT;
							// 再生準備完了
							mp.prepare();
							playStatus = PLAYSTS_PREP;
						}
						// 前回再生時間を設定
						int pos = (int) (((long) getDuration() * len) / lenMax);
						// A len at or past lenMax means the end was reached, so playback starts
						// again from 0.
						if (len >= lenMax) {
							len = 0;
							pos = 0;
						}
						seekTo(pos);
						// 再生開始
						mp.start();
						playStatus = PLAYSTS_START;
					}
					isPlaying = true;
				}
				break;

			case PLAYING_PAUSE:
				if (mp != null) {
					if (playStatus == PLAYSTS_START) {
						// 一時停止
						mp.pause();
						playStatus = PLAYSTS_PAUSE;
					}
				}
				break;

			case PLAYING_STOP:
				if (mp != null) {
					// Stop is applied only to a started or paused player; any other state is left
					// alone.
					if (playStatus == PLAYSTS_START || playStatus == PLAYSTS_PAUSE) {
						// 再生停止
						mp.stop();
						playStatus = PLAYSTS_STOP;
					}
				}
				break;

			case PLAYING_RESET:
				if (mp != null) {
					// 再生リセット
					mp.reset();
					playStatus = PLAYSTS_IDLE;
				}
				break;

			case PLAYING_SET:
				if (mp != null) {
					// 再生データを設定
					if (path != null) {
						mp.setDataSource(path);
						// SET attaches the data but does not prepare; a later REPLAY, unless the
						// state is PAUSE, resets and prepares anyway.
						playStatus = PLAYSTS_INIT;
						// ストリーム種別設定
						mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
					}
				}
				break;
		}
	}

	/**
	 * 再生位置取得
	 *
	 */
	public int getLen() {

		if (mp != null && playStatus == PLAYSTS_START) {
			// A position past the duration is clamped to lenMax.
			if (getCurrentPosition() > getDuration()) {
				len = lenMax;
			} else {
				// A position of 60000 ms in 240000 ms with lenMax 1000 gives 250.
				len = (int) (((long) getCurrentPosition() * lenMax) / getDuration());
			}
		}

		return len;
	}

	/**
	 * 再生位置設定
	 *
	 */
	public void setLen(int len) {

		this.len = len;

		// While playing, pause and then replay: the PAUSE state skips the reset, so the same
		// player seeks to the new len. Otherwise len is only stored and used at the next REPLAY.
		if (playStatus == PLAYSTS_START) {
			try {
				play(PLAYING_PAUSE);
				play(PLAYING_REPLAY);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 終了
	 *
	 */
	public void exit() {
		if (mp != null) {
			mp.release();
		}
		// Clearing mp makes the next REPLAY build a new player; playStatus is not changed here.
		mp = null;
	}

	/**
	 * シーク
	 *
	 */
	public void seekTo(int pos) {
		if (mp != null) {
			mp.seekTo(pos);
		}
	}

	/**
	 * 現在の再生位置
	 *
	 */
	public int getCurrentPosition() {
		// With no player, position and duration both read as 0.
		if (mp != null) {
			return mp.getCurrentPosition();
		} else {
			return 0;
		}
	}

	/**
	 * 再生時間
	 *
	 */
	public int getDuration() {
		if (mp != null) {
			return mp.getDuration();
		} else {
			return 0;
		}
	}

	/**
	 * 再生中か
	 *
	 */
	public boolean getPlaying() {
		return isPlaying;
	}

	/**
	 * 再生状態取得
	 *
	 */
	public int getStatus() {
		return playStatus;
	}

	/**
	 * 再生ファイルのパス
	 *
	 */
	public void setPath(String path) {
		this.path = path;
	}

}
