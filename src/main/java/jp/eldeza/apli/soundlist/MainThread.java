/*
 * Lists the audio files found under the app's external files directory and plays the one the user
 * picks. The constructor scans that directory into allItemFiles, whose first two entries are null
 * placeholders, and then shows the list through dspSoundList. Tapping a file row calls
 * dspSoundViewItem, which creates a SoundPlay, sets it to the file and wires the return, delete,
 * pause, volume and seek controls. Meanwhile run calls mainProc over and over, and on screen 1
 * this polls the player to move the playback bar and to mark the track paused when it has stopped.
 * Every volume control writes the shared vol and volPos fields and passes the value to the
 * AudioManager given through setAudioManager.
 */
package jp.eldeza.apli.soundlist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class MainThread extends Thread {

    // ボタン表示位置
	private final static int BTN_X = 0;
	/**
	 * The four constants are the indices into the four-int button arrays used by drawBtnRect and
	 * touchBtnRect: left x, top y, width, height.
	 */
	private final static int BTN_Y = 1;
	private final static int BTN_W = 2;
	private final static int BTN_H = 3;
	private final static int BTN_W_HOSEI = 2;

	// 画面定数
	private final static int SCRN_GAME_001 = 1;
	/**
	 * These are the values scrn can take; mainProc and onTouchEvent act only on 1, 2 and 3.
	 */
	private final static int SCRN_GAME_002 = 2;
	private final static int SCRN_GAME_003 = 3;
	private final static int SCRN_GAME_004 = 4;
	private final static int SCRN_GAME_005 = 6;
	private final static int SCRN_GAME_RANKING = 7;

	/**
	 * Two rows of selectable characters: 26 capital letters, then 24 entries that start with a
	 * space.
	 */
	private final static String[][] KIGOU = new String[][]{
	{"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"},
	{" ","1","2","3","4","5","6","7","8","9","0","+","-","*","/","=","_","!","?","#","%","$","&","@"}};

	private final int UP = 0;
	private final int DOWN = 1;

	/**
	 * Pixel size of the default display, read once in the constructor; CENTER_X and CENTER_Y are
	 * halves by integer division, so a width of 1080 gives 540.
	 */
	private int SCREEN_WIDTH = 0;
	private int SCREEN_HEIGHT = 0;
	private int CENTER_X = 0;
	private int CENTER_Y = 0;
	// ループ用フラグ
	private boolean loopFlg = true;
	/**
	 * The Runnables posted by showToastMessage and showDialogMessage read this field when they
	 * run, so a second call made before then replaces the text of the first.
	 */
	private String tstMsg = null;
	private AlertDialog.Builder alertDialog = null;
	private AlertDialog.Builder delDialog = null;
	private SharedPreferences preferences = null;
	private SharedPreferences.Editor editor = null;
	// 画面表示モード
	private int scrn = SCRN_GAME_001;

	// Paintクラスの生成(ゲームで使う色)
	private Paint pBLACK = null;
	private Paint pWHITE = null;
	private Paint pYELLOW = null;
	private Paint pWHITE2 = null;
	private Paint pWHITE3 = null;
	private Paint pWHITE4 = null;
	private Paint pBLUE = null;
	private Paint pRED = null;
	private Paint pIMG = null;

	private AudioManager am = null;
	/**
	 * vol is the music-stream volume sent to AudioManager, volMax is the vol of a full slider, and
	 * volPos is the slider position; the handlers keep vol = volMax * volPos / sliderMax.
	 */
	public float vol = 0;
	public float volPos = 100;
	public float volMax = 0;

	private String namae = null;

	private int num1 = 0;
	private int num2 = 0;
	private int num3 = 0;
	private String kurai = null;

	private boolean rankflg = true;
	private int coinMax = 0;
	private int gameCnt = 1;

	private ListView listView1 = null;
	private Bitmap bitmap = null;
	private LayoutInflater inflater = null;
	/**
	 * Adapter position of the file last opened; dspSoundList gets it back so the list scrolls to
	 * where the user left it.
	 */
	private int listpos = 0;
	/**
	 * Player for the file on the playback view; dspSoundViewItem replaces it, and the return
	 * button and the delete dialog set it to null.
	 */
	private SoundPlay sp = null;
	/**
	 * True while playback is paused by the button or because the track ended; it decides what the
	 * pause button does next.
	 */
	private boolean pause_flg = false;

	private SeekBar sbPlaying = null;
	private Button btnPause = null;
	private LinearLayout layout_2 = null;
	/**
	 * File shown on the playback view and the target of the delete dialog; dspSoundList clears it,
	 * so OK in the dialog does nothing once the list is back.
	 */
	private File delfile = null;
	int bk_time = 0;

	private SurfaceHolder holder;
	private MainActivity context;
	private Handler handler;

	// コンストラクタ
	public MainThread (SurfaceHolder holder, MainActivity context, Handler handler) {
		// All setup runs on the caller's thread, in this order: screen size, preferences, dialogs,
		// the file scan, paints, and finally the list, which needs allItemFiles to be filled.
		this.holder = holder;
		this.context = context;
		this.handler = handler;

		// ディスプレイサイズを取得
		Display display = ((WindowManager) context.getSystemService(MainActivity.WINDOW_SERVICE)).getDefaultDisplay();
		SCREEN_WIDTH  = display.getWidth();  // 幅
		SCREEN_HEIGHT = display.getHeight(); // 高さ

		// 画面の中心を設定
		CENTER_X = SCREEN_WIDTH / 2;
		CENTER_Y = SCREEN_HEIGHT / 2;

		// Preferences are opened under the application info name in private mode, and one editor
		// is kept for writes.
		preferences =  this.context.getSharedPreferences(this.context.getApplicationInfo().name, Activity.MODE_PRIVATE);
		editor = preferences.edit();

		alertDialog = new AlertDialog.Builder(this.context);
		alertDialog.setTitle("確認");
		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		delDialog = new AlertDialog.Builder(this.context);
		delDialog.setTitle("削除確認");
		delDialog.setMessage("削除します。よろしいですか？");
		delDialog.setPositiveButton("削除", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// If sp is already null, calling play on it throws a NullPointerException; the
				// catch logs it, and the file is still deleted and the list rebuilt.
				if (delfile != null) {
					try {
						// 削除するファイルの再生を停止
						sp.play(sp.PLAYING_STOP);
						sp = null;
					} catch (Exception e) {
						e.printStackTrace();
					}
					delfile.delete();
					// The rebuild repeats the constructor's setup: two null placeholders, a fresh
					// scan, then the list shown again at the same position, so the deleted file is
					// gone from it.
					allItemFiles = new ArrayList<File>();
					allItemFiles.add(null);
					allItemFiles.add(null);

					File sdCard = MainThread.this.context.getExternalFilesDir(null);
					searchAllItemFiles(sdCard);
					dspSoundList(listpos);
				}
			}
		});
		delDialog.setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// 何もしない
			}
		});

		// The nulls fill adapter positions 0 and 1, which the adapter uses for the header and
		// volume rows; as a result the index of each file in this list equals its list position.
		allItemFiles = new ArrayList<File>();
		allItemFiles.add(null);
		allItemFiles.add(null);

		File sdCard = MainThread.this.context.getExternalFilesDir(null);
		searchAllItemFiles(sdCard);

		// 画面からリソースを取得
		this.context.getResources();

		// Paintクラスの生成(ゲームで使う色)
		pBLACK = new Paint();
		pBLACK.setColor(Color.BLACK);
		pWHITE = new Paint();
		pWHITE.setColor(Color.WHITE);
		pWHITE.setTextSize(20);
		// 小さい白文字
		pWHITE2 = new Paint();
		pWHITE2.setColor(Color.WHITE);
		pWHITE2.setTextSize(12);
		pWHITE3 = new Paint();
		pWHITE3.setColor(Color.WHITE);
		pWHITE3.setTextSize(16);
		pWHITE4 = new Paint();
		pWHITE4.setColor(Color.WHITE);
		pWHITE4.setTextSize(24);
		pYELLOW = new Paint();
		pYELLOW.setColor(Color.YELLOW);
		pYELLOW.setTextSize(20);

		pBLUE = new Paint();
		pBLUE.setColor(Color.BLUE);
		pRED = new Paint();
		pRED.setColor(Color.RED);
		pRED.setTextSize(20);

		pIMG = new Paint();
		pIMG.setFilterBitmap(true);

		// Starting at 2 makes listpos point at the first file row, and setSelection(2 - 2) scrolls
		// to the top.
		dspSoundList(2);
	}

	// 各スレッドの初期化
	public void init() {
	}

	// スレッドのループ用メソッド
	public void run () {

		// スレッド初期化
		init();

		// メインループ
    	while (loopFlg) {
    		// mainProc always gets a null canvas here and runs back to back with no wait, so only
    		// the polling branches of the screen methods do work from this loop.
    		this.mainProc(null);
    	}
	}

	// スレッドのループ停止／再開用メソッド
	// 他クラスからフラグ制御を行うためにこのメソッドを設置している
	public void setThreadLoop(boolean b) {
		// The write happens under the holder's lock; run tests the flag before each pass, so the
		// loop stops after the current mainProc returns.
		synchronized(holder) {
			loopFlg = b;
		}
	}

	/**
	 * 画面をタッチした時に呼び出される
	 */
	public boolean onTouchEvent(MotionEvent event) {
		// タッチ中の処理
		switch (scrn) {
            // The canvas is passed as null so that each screen method runs only its touch branch.
            case SCRN_GAME_001:
            	this.scrnGame001(null, event);
            	break;
            case SCRN_GAME_002:
            	this.scrnGame002(null, event);
            	break;
            case SCRN_GAME_003:
            	this.scrnGame003(null, event);
            	break;
		}
		
		// Returning true marks every touch as consumed, whatever the screen.
		return true;
	}

	// オプションメニューのメニュー項目が選択された時に呼び出される
	public boolean onOptionsItemSelected(MenuItem item) {
		// Both items replace the whole content with the main layout and load a page in its
		// WebView; only the second turns on JavaScript. Any other id returns false so the menu's
		// default handling goes on.
		switch(item.getItemId()) {
			case Menu.FIRST :
				// ウインドウに組み込むサイトのレイアウトを表示
				context.setContentView(R.layout.main);

				WebView webView= context.findViewById(R.id.webview);
				webView.loadUrl("https://apps.maplewood.example/android_appli/ex/privacy_policy.html");
				break;
			case Menu.FIRST+1 :
				// ウインドウに組み込むサイトのレイアウトを表示
				context.setContentView(R.layout.main);

				WebView webView2= context.findViewById(R.id.webview);
				webView2.getSettings().setJavaScriptEnabled(true);
				webView2.loadUrl("https://apps.maplewood.example/home/");
				break;
			default :
				return false;
		}

		return true;
	}

	// オプションメニューが初めて呼び出される時に呼び出される
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item ids Menu.FIRST and Menu.FIRST+1 are the ones onOptionsItemSelected switches on.
		menu.add(0, Menu.FIRST, Menu.NONE, "プライバシーポリシー");
		menu.add(0, Menu.FIRST+1, Menu.NONE, "Maplewood Home Page");
		return true;
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	// メインループ処理
	private void mainProc (Canvas canvas) {
		// 画面切り替え処理
		switch (scrn) {
			// With both arguments null, scrnGame001 polls the player. On screens 2 and 3 the first
			// call matches no branch, and the second reaches drawing only when the canvas is not
			// null.
			case SCRN_GAME_001:
				scrnGame001(null, null);
				break;
			case SCRN_GAME_002:
				scrnGame002(null, null);
				scrnGame002(canvas, null);
				break;
			case SCRN_GAME_003:
				scrnGame003(null, null);
				scrnGame003(canvas, null);
				break;
		}
	}

	// 【ゲーム001】
	private void scrnGame001(Canvas canvas, MotionEvent event) {
		// 変数宣言
		// ゲーム開始印
		int[] btnGameStart = new int[4];
		// volUp starts as the half-width of the touch band (from CENTER_X-120 to CENTER_X+120,
		// within 30 px of volUp2) and is then reused for the new slider position, from 0 to 200.
		float volUp = 120;
		float volUp2 = 0;
		float volWidth = 200;
		float volTop = 0;
		float volBottom = 0;

		// ゲーム開始ボタンの位置を指定
		btnGameStart[BTN_W] = (int) (5 * pWHITE.getTextSize());
		btnGameStart[BTN_X] = CENTER_X - (btnGameStart[BTN_W] / 2);
		btnGameStart[BTN_Y] = (int) ((CENTER_Y-100) + pWHITE.getFontMetrics().top);
		btnGameStart[BTN_H] = (int) (pWHITE.getFontMetrics().bottom - pWHITE.getFontMetrics().top);

		// ボリューム共通項目
		volUp2 = CENTER_Y + 150;

		// mainProc参照時
		if (canvas != null) {
			// タイトルを描画
			canvas.drawText("", CENTER_X - 0 * pWHITE3.getTextSize()/2, 30, pWHITE3);
			canvas.drawText("", CENTER_X - 0 * pWHITE.getTextSize()/2, CENTER_Y-200, pWHITE);

			// 音量設定を表示
			dspSoundVolume(canvas, (int)volUp2);

			// ゲーム開始ボタンを描画
			drawBtnRect(canvas, btnGameStart, pBLUE);
			canvas.drawText("ゲーム開始", btnGameStart[BTN_X], CENTER_Y-100, pWHITE);
		// タッチイベント参照時
		} else if (event != null) {
			// 音量設定
			if(event.getX() >= CENTER_X - volUp && event.getX() <= CENTER_X + volUp && event.getY() >= volUp2-30 && event.getY() <= volUp2+30) {
				// 位置計算
				if(event.getX() > CENTER_X + (volWidth/2)) {
					volBottom = CENTER_X + (volWidth/2);
					volTop = CENTER_X - (volWidth/2);
					volUp = volBottom - volTop;
				} else if(event.getX() < CENTER_X - (volWidth/2)){
					volTop = CENTER_X - (volWidth/2);
					volBottom = CENTER_X - (volWidth/2);
		            volUp = volBottom - volTop;
				} else {
					// 始点
					volUp = event.getX() - (CENTER_X - (volWidth/2));
				}
				// ボリューム変更
				if(volWidth >= volUp && volUp >= 0) {
		            this.volPos = volUp;
		            this.vol = this.volMax * volUp / volWidth;
		            this.am.setStreamVolume(AudioManager.STREAM_MUSIC, (int)(this.vol), 0 );
				}
			} else if (touchBtnRect(event, btnGameStart, MotionEvent.ACTION_DOWN)) {
				scrn = SCRN_GAME_002;
			}
		} else {
			// 戻る・削除で sp が null にされても、この回は同じものを使う
			SoundPlay sp = this.sp;
			if (sp == null) return;

			// While the player is playing, the playback bar follows sp.getLen and the method
			// returns, so the end-of-track check below runs only once the status has changed.
			if (sbPlaying != null) {
				// 再生バー設定
				if (sp.getStatus() == sp.PLAYSTS_START) {
					sbPlaying.setProgress(sp.getLen());
					return;
				}
			}
			if (btnPause != null) {
				// 再生終了時の処理
				if (sp.getStatus() == sp.PLAYSTS_STOP && ! pause_flg) {
					pause_flg = true;
					try {
						sp.play(sp.PLAYING_PAUSE);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// 一時停止時のボタン
					chgBtnPause();
				}
			}
		}
	}

	private void chgBtnPause() {
		// The label change is posted through the handler, not done on this loop thread.
		handler.post(new Runnable() {
			public void run() {
				btnPause.setText("再生");
			}
		});
		return;
	}

	// 【ゲーム002】
	private void scrnGame002(Canvas canvas, MotionEvent event) {
		// 変数宣言
		// 終了印
		int[] btnEnd = new int[4];
		float volUp = 120;
		float volUp2 = 0;
		float volWidth = 200;
		float volTop = 0;
		float volBottom = 0;

		// 終了ボタンの位置を指定
		btnEnd[BTN_W] = (int) (3 * pWHITE.getTextSize());
		btnEnd[BTN_X] = CENTER_X - (btnEnd[BTN_W] / 2);
		btnEnd[BTN_Y] = (int) (CENTER_Y+100 + pWHITE.getFontMetrics().top);
		btnEnd[BTN_H] = (int) (pWHITE.getFontMetrics().bottom - pWHITE.getFontMetrics().top);

		// ボリューム共通項目
		volUp2 = CENTER_Y + 150;

		// mainProc参照時
		if (canvas != null) {
			// 音量設定を表示
			dspSoundVolume(canvas, (int)volUp2);

			// 終了ボタンを描画
			drawBtnRect(canvas, btnEnd, pBLUE);
			canvas.drawText("止める", btnEnd[BTN_X], CENTER_Y+100, pWHITE);
		// タッチイベント参照時
		} else if (event != null) {
			// 音量設定
			if(event.getX() >= CENTER_X - volUp && event.getX() <= CENTER_X + volUp && event.getY() >= volUp2-30 && event.getY() <= volUp2+30) {
				// 位置計算
				if(event.getX() > CENTER_X + (volWidth/2)) {
					volBottom = CENTER_X + (volWidth/2);
					volTop = CENTER_X - (volWidth/2);
					volUp = volBottom - volTop;
				} else if(event.getX() < CENTER_X - (volWidth/2)){
					volTop = CENTER_X - (volWidth/2);
					volBottom = CENTER_X - (volWidth/2);
		            volUp = volBottom - volTop;
				} else {
					// 始点
					volUp = event.getX() - (CENTER_X - (volWidth/2));
				}
				// ボリューム変更
				if(volWidth >= volUp && volUp >= 0) {
		            this.volPos = volUp;
		            this.vol = this.volMax * volUp / volWidth;
		            this.am.setStreamVolume(AudioManager.STREAM_MUSIC, (int)(this.vol), 0 );
				}
			}
			else if (touchBtnRect(event, btnEnd, MotionEvent.ACTION_DOWN)) {
				scrn = SCRN_GAME_001;
			}
		}
	}

	// 【ゲーム003】
	private void scrnGame003(Canvas canvas, MotionEvent event) {
		// 変数宣言
		// 終了ボタン
		int[] btnReset = new int[4];

		// リセットボタンの位置を指定
		btnReset[BTN_W] = (int) (4 * pWHITE.getTextSize());
		btnReset[BTN_X] = CENTER_X - (btnReset[BTN_W] / 2);
		btnReset[BTN_Y] = (int) ((CENTER_Y+100 ) + pWHITE.getFontMetrics().top);
		btnReset[BTN_H] = (int) (pWHITE.getFontMetrics().bottom - pWHITE.getFontMetrics().top);

		// mainProc参照時
		if (canvas != null) {
			// リセットボタンを描画
			drawBtnRect(canvas, btnReset, pBLUE);
			canvas.drawText("タイトル", btnReset[BTN_X], CENTER_Y+100, pWHITE);
		// タッチイベント参照時
		} else if (event != null) {
			if (touchBtnRect(event, btnReset, MotionEvent.ACTION_DOWN)) {
				scrn = SCRN_GAME_001;
			}
		}
	}

	/**
	 * Each call builds a new layout, adapter and ListView and replaces the activity's content with
	 * them. It copies allItemFiles into the adapter in order, placeholders included.
	 */
	private void dspSoundList(int pos) {

		layout_2 = new LinearLayout(this.context);
		layout_2.setOrientation(LinearLayout.VERTICAL);

		// Clearing delfile means a delete dialog left open from the playback view does nothing
		// once the list is showing.
		delfile = null;

		// アダプタ作成
		ItemSelectAdapter adapt = new ItemSelectAdapter(this.context, R.layout.sound_list_view);
		// ファイル一覧をアダプタに入れる
		for (int i=0; i<allItemFiles.size(); i++) {
			adapt.add(allItemFiles.get(i));
		}

		// ListViewを作成
		listView1 = new ListView(this.context);
		// アダプタの内容をリストビューに渡す
		listView1.setAdapter(adapt);

		listpos = pos;
		// The list scrolls so that the file two rows above pos is at the top. Reopening position 7
		// puts row 5 first, so the file last opened is the third row shown.
		listView1.setSelection(pos-2);
		layout_2.addView(listView1);

		this.context.setContentView(layout_2);
	}

	/**
	 * 乱数を生成
	 */
	public int rand (int n) {
		// A new Random is made on each call; the result is in 0 to n-1, and n must be positive or
		// nextInt throws IllegalArgumentException.
		Random rnd = new Random();

		return rnd.nextInt(n);
	}

	/**
	 * 矩形ボタンを描画する
	 */
	public void drawBtnRect(Canvas canvas, int[] btn, Paint p) {
		// The right and bottom edges are x + width and y + height.
		canvas.drawRect(btn[BTN_X], btn[BTN_Y], btn[BTN_X] + btn[BTN_W], btn[BTN_Y] + btn[BTN_H], p);
	}

	/**
	 * 矩形ボタンをタッチしたか判定する
	 */
	public boolean touchBtnRect(MotionEvent event, int[] btn, int act) {
		// タッチ時か判定
		if (event.getAction() != act) return false;

		// タッチした位置が、ボタンの範囲内か判定
		if (event.getX() > btn[BTN_X] &&
		    event.getX() < btn[BTN_X] + btn[BTN_W] &&
		    event.getY() > btn[BTN_Y] &&
		    event.getY() < btn[BTN_Y] + btn[BTN_H]) {
			// The comparisons are strict, so a touch exactly on an edge of the button misses it.
			return true;
		}

		return false;
	}

	private void showToastMessage(String msg) {
		tstMsg = msg;
		handler.post(new Runnable() {
			public void run() {
				Toast.makeText(context, tstMsg, Toast.LENGTH_SHORT).show();
			}
		});
		return;
	}

	private void showDialogMessage(String msg) {
		tstMsg = msg;
		handler.post(new Runnable() {
			public void run() {
				alertDialog.setMessage(tstMsg);
				alertDialog.show();
			}
		});
		return;
	}

	private void showDelDialogMessage() {
		// The delete dialog is built once in the constructor and only shown here, so its message
		// never changes.
		handler.post(new Runnable() {
			public void run() {
				delDialog.show();
			}
		});
		return;
	}

	/**
	 * リソースにある画像をBitmapに変換
	 */
	public Bitmap setBmap(int id, int w, int h, Resources res) {
		// The decoded resource is scaled to exactly w by h with filtering; the aspect ratio is not
		// kept.
		Bitmap bmap = BitmapFactory.decodeResource(res, id);

		return Bitmap.createScaledBitmap(bmap, w, h, true);
	}

	 /**
      * 音量設定描画処理
   	  */
    public void dspSoundVolume(Canvas c,int height){
        // The outline is a wedge from CENTER_X-100 to CENTER_X+100 that opens to 30 px each way.
        // The yellow fill, drawn with the default fill style, has the same slope, since 3/20 =
        // 30/200. With volPos 100 its tip is at CENTER_X and reaches 15 px each way, and at 200 it
        // fills the outline.
        Paint p = new Paint();
        p.setColor(Color.WHITE);
        p.setStrokeWidth(2);
        p.setStyle(Paint.Style.STROKE);
        Paint wp = new Paint();
        wp.setColor(Color.YELLOW);
        wp.setTextSize(20);
        Path path = new Path();
        path.moveTo(CENTER_X-100,height);
        path.lineTo(CENTER_X-100+this.volPos,height-this.volPos*3/20);
        path.lineTo(CENTER_X-100+this.volPos,height+this.volPos*3/20);
        path.lineTo(CENTER_X-100,height);
        c.drawPath(path, wp);
        Path path2 = new Path();
        path2.moveTo(CENTER_X-100,height);
        path2.lineTo(CENTER_X+100,height-30);
        path2.lineTo(CENTER_X+100,height+30);
        path2.lineTo(CENTER_X-100,height);
        c.drawPath(path2, p);
    }

    /**
     * Files found are appended after the two placeholders, in the order listFiles returns them.
     */
    private ArrayList<File> allItemFiles;
	/**
	 * The walk is recursive and depth-first. A directory that cannot be listed gives null and is
	 * skipped. A file matches if its lower-cased name ends with one of the five suffixes; no dot
	 * is required, so a name ending in "xmp3" also matches.
	 */
	private void searchAllItemFiles(File dir) {
		if (dir.isDirectory()) {
			File[] files = dir.listFiles();
			if (files == null) return;

			for (File f: files) searchAllItemFiles(f);
		} else {
			if (dir.getName().toLowerCase().endsWith("mp3") ||
				dir.getName().toLowerCase().endsWith("wav") ||
				dir.getName().toLowerCase().endsWith("3gp") ||
				dir.getName().toLowerCase().endsWith("ogg") ||
				dir.getName().toLowerCase().endsWith("mp4")) {
				allItemFiles.add(dir);
			}
		}
		return;
	}

	public static final boolean isMountSDCard() {
		// Only MEDIA_MOUNTED counts, so a read-only mount returns false.
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}
	public final File getSDCardDir() {
		return context.getExternalFilesDir(null);
	}
	public final String toSDCardAbsolutePath(final String relativePath) {
		// The relative path is joined to the app's external files directory with the platform
		// separator.
		return (getSDCardDir().getAbsolutePath() + File.separator + relativePath);
	}

	public void dspSoundViewItem(File file) {
		// On any exception while building the view, the message is shown in the dialog and the
		// current content stays on screen.
		try {
			layout_2 = new LinearLayout(this.context);
			layout_2.setOrientation(LinearLayout.VERTICAL);

			delfile = file;
			// The player is set to the file and started before the view is built, so the sound
			// begins even if inflating the view fails.
			sp = new SoundPlay(1000);
			sp.setPath(file.getPath());
			sp.play(sp.PLAYING_SET);
			sp.play(sp.PLAYING_REPLAY);
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.sound_view, null);
			((Button)view.findViewById(R.id.btnRet)).setText("戻る");
			((Button)view.findViewById(R.id.btnRet)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// If stopping fails, the error is shown, but the list is rebuilt anyway at
						// the position of the file just viewed.
						sp.play(sp.PLAYING_STOP);
						sp = null;
					} catch (Exception e) {
						e.printStackTrace();

						showDialogMessage(e.toString());
					}

					dspSoundList(listpos);
				}
			});
			((Button)view.findViewById(R.id.btnDel)).setText("削除");
			((Button)view.findViewById(R.id.btnDel)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDelDialogMessage();
				}
			});
			((TextView)view.findViewById(R.id.tvVolume)).setText("〔音量〕");
			((TextView)view.findViewById(R.id.tvVolume)).setGravity(Gravity.CENTER);
			((TextView)view.findViewById(R.id.tvVolume)).setEnabled(true);
			((TextView)view.findViewById(R.id.tvVolume)).setVisibility(View.VISIBLE);
			((TextView)view.findViewById(R.id.tvFileName)).setText("" + file.getPath());
			((TextView)view.findViewById(R.id.tvFileName)).setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			((TextView)view.findViewById(R.id.tvFileName)).setEnabled(true);
			((TextView)view.findViewById(R.id.tvFileName)).setVisibility(View.VISIBLE);
			((SeekBar)view.findViewById(R.id.sbVolume)).setEnabled(true);
			((SeekBar)view.findViewById(R.id.sbVolume)).setVisibility(View.VISIBLE);
			((SeekBar)view.findViewById(R.id.sbVolume)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			    public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
			    }
			    public void onStartTrackingTouch(SeekBar seekBar) {
			    }
			    public void onStopTrackingTouch(SeekBar seekBar) {
			        // Volume is applied only when the finger lifts. With a maximum of 100, volMax
			        // 15 and progress 40, vol is 6.0 and the stream is set to 6.
			        volPos = seekBar.getProgress();
			        vol = volMax*volPos/seekBar.getMax();
					am.setStreamVolume(AudioManager.STREAM_MUSIC, (int)(vol), 0 );
			    }
			});
			// This is the reverse of the release handler and sets the bar from the current vol; a
			// vol of 6 with volMax 15 and a maximum of 100 gives 40.
			volPos = vol*((SeekBar)view.findViewById(R.id.sbVolume)).getMax()/volMax;
			((SeekBar)view.findViewById(R.id.sbVolume)).setProgress((int)volPos);
			sbPlaying = view.findViewById(R.id.sbPlaying);
			sbPlaying.setEnabled(true);
			sbPlaying.setVisibility(View.VISIBLE);
			sbPlaying.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			    public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
			    }
			    public void onStartTrackingTouch(SeekBar seekBar) {
			    }
			    public void onStopTrackingTouch(SeekBar seekBar) {
			        // The bar's progress is in the same units as sp.getLen, since the polling loop
			        // sets it from that value; releasing it moves playback there.
			        sp.setLen(seekBar.getProgress());
			    }
			});
			// Clearing the flag lets the polling loop notice the end of this new track.
			pause_flg = false;
			btnPause = view.findViewById(R.id.btnPause);
			btnPause.setEnabled(true);
			btnPause.setVisibility(View.VISIBLE);
			btnPause.setText("一時停止");
			btnPause.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// Each press switches between pause and replay and updates the label to
						// match.
						if (pause_flg) {
							pause_flg = false;
							sp.play(sp.PLAYING_REPLAY);
							btnPause.setText("一時停止");
						} else {
							pause_flg = true;
							sp.play(sp.PLAYING_PAUSE);
							btnPause.setText("再生");
						}
					} catch (Exception e) {
						e.printStackTrace();

						showDialogMessage(e.toString());
					}
				}
			});

			layout_2.addView(view);

			this.context.setContentView(layout_2);
		} catch (Exception e) {
			e.printStackTrace();

			showDialogMessage(e.toString());
		}
	}

	/**
	 * Position 0 is the header row and position 1 the volume row, matching the two null
	 * placeholders; every later position is a file row. Rows can be reused views, so each branch
	 * sets the enabled state and visibility of every widget it touches.
	 */
	private class ItemSelectAdapter extends ArrayAdapter<File> {
		private LayoutInflater inflater;
		private int layoutId;
		private int selFileNum = 0;

		public ItemSelectAdapter ( Context context, int layoutId ) {
			super(context, layoutId);
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.layoutId = layoutId;
		}

		public View getView ( final int position, View convertView, ViewGroup parent ) {

			final View view;
			if (convertView != null) {
				view = convertView;
			} else {
				view = inflater.inflate(layoutId, null);
			}
			if (position == 0) {
				// The two placeholders are not counted, so an empty scan shows 0.
				int total = allItemFiles.size() - 2;
				((TextView)view.findViewById(R.id.tvFileName)).setText("《音ファイル》 " + total + "個");
				((TextView)view.findViewById(R.id.tvFileName)).setGravity(Gravity.CENTER);
				((TextView)view.findViewById(R.id.tvFileName)).setEnabled(true);
				((TextView)view.findViewById(R.id.tvFileName)).setVisibility(View.VISIBLE);
				((SeekBar)view.findViewById(R.id.sbVolume)).setEnabled(false);
				((SeekBar)view.findViewById(R.id.sbVolume)).setVisibility(View.INVISIBLE);
				((Button)view.findViewById(R.id.btnRet)).setText("終了");
				((Button)view.findViewById(R.id.btnRet)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The header's button closes the activity.
						context.finish();
					}
				});
				((Button)view.findViewById(R.id.btnRet)).setEnabled(true);
				((Button)view.findViewById(R.id.btnRet)).setVisibility(View.VISIBLE);
			} else if (position == 1) {
				((TextView)view.findViewById(R.id.tvFileName)).setText("〔音量〕");
				((TextView)view.findViewById(R.id.tvFileName)).setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
				((TextView)view.findViewById(R.id.tvFileName)).setEnabled(true);
				((TextView)view.findViewById(R.id.tvFileName)).setVisibility(View.VISIBLE);
				((SeekBar)view.findViewById(R.id.sbVolume)).setEnabled(true);
				((SeekBar)view.findViewById(R.id.sbVolume)).setVisibility(View.VISIBLE);
				((SeekBar)view.findViewById(R.id.sbVolume)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				    public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
				    }
				    public void onStartTrackingTouch(SeekBar seekBar) {
				    }
				    public void onStopTrackingTouch(SeekBar seekBar) {
				        volPos = seekBar.getProgress();
				        vol = volMax*volPos/seekBar.getMax();
						am.setStreamVolume(AudioManager.STREAM_MUSIC, (int)(vol), 0 );
				    }
				});
				volPos = vol*((SeekBar)view.findViewById(R.id.sbVolume)).getMax()/volMax;
				((SeekBar)view.findViewById(R.id.sbVolume)).setProgress((int)volPos);
				((Button)view.findViewById(R.id.btnRet)).setEnabled(false);
				((Button)view.findViewById(R.id.btnRet)).setVisibility(View.INVISIBLE);
			}else {
				// The listener below copies selFileNum into its own field when it is created. Each
				// row therefore keeps its own position, even though selFileNum changes as later
				// rows are built.
				selFileNum = position;
				((TextView)view.findViewById(R.id.tvFileName)).setGravity(Gravity.LEFT);
				((TextView)view.findViewById(R.id.tvFileName)).setText("  " + allItemFiles.get(position).getPath());
				((TextView)view.findViewById(R.id.tvFileName)).setTextSize(16);
				((TextView)view.findViewById(R.id.tvFileName)).setOnClickListener(new View.OnClickListener() {
					private int pos = selFileNum;
					@Override
					public void onClick(View v) {
						listpos = pos;

						// Opening a file records its position first, so returning to the list
						// scrolls back to it.
						dspSoundViewItem(allItemFiles.get(pos));
					}
				});
				((TextView)view.findViewById(R.id.tvFileName)).setEnabled(true);
				((TextView)view.findViewById(R.id.tvFileName)).setVisibility(View.VISIBLE);

				((SeekBar)view.findViewById(R.id.sbVolume)).setEnabled(false);
				((SeekBar)view.findViewById(R.id.sbVolume)).setVisibility(View.INVISIBLE);
				((Button)view.findViewById(R.id.btnRet)).setEnabled(false);
				((Button)view.findViewById(R.id.btnRet)).setVisibility(View.INVISIBLE);
			}

			return view;
		}
	}

	/**
	 * Must be called before any volume control is used, since every volume handler calls am
	 * directly.
	 */
	public void setAudioManager(AudioManager am) {
		this.am = am;
	}

}
