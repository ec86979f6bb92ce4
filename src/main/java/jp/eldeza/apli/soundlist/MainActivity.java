/*
 * A full-screen activity that creates a MainView, starts its MainThread, and hands the options
 * menu to that thread. The thread is made in onCreate through dspMainLayout and must exist before
 * onResume, which writes the audio fields thread.vol, volMax and volPos. On resume it records the
 * device's music volume, sets the music stream to the stored level (half of the maximum on the
 * first run), and keeps the screen on. On pause it puts the recorded volume back, saves the level,
 * stops the thread and calls finish(), so every pause ends the activity and a later return starts
 * again from onCreate.
 */
package jp.eldeza.apli.soundlist;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class MainActivity extends Activity {

    private static final int FP = ViewGroup.LayoutParams.FILL_PARENT;

    // Main画面
    private MainView view = null;
    // スレッド
    private MainThread thread = null;

    private LinearLayout layout = null;
    private Window window = null;
    private AudioManager am = null;
    private int musicVolume = 0;

    private SharedPreferences preferences = null;
    private SharedPreferences.Editor editor = null;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1000 with its first result granted lets the app keep running; a
        // denial, another code, or an empty result array from a cancelled request all finish the
        // activity.
        if (requestCode == 1000 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Permission が許可された
        } else {
            // Permission が許可されなかったので、アプリを終了
            finish();
        }
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ステータスバー非表示
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // テーマ指定
        setTheme(android.R.style.Theme_Holo);

        // The preference file is named after the application's name and holds the float "vol" from
        // one run to the next.
        preferences = getSharedPreferences(getApplicationInfo().name, Context.MODE_PRIVATE);
        editor = preferences.edit();

        // Main画面表示
        dspMainLayout();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        thread.setAudioManager(am);
        // The device's own music volume is kept so that onPause can restore it after the app has
        // changed it.
        musicVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        thread.volMax = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        thread.vol = preferences.getFloat("vol", -1.f);
        // -1 means no level has been saved yet; with a maximum of 15 the level becomes 7.5, which
        // the int cast below turns into 7.
        if (thread.vol == -1.f) {
            thread.vol = thread.volMax / 2.f;
            thread.volPos = 100;
        }
        am.setStreamVolume(AudioManager.STREAM_MUSIC, (int)thread.vol, 0);
        // volPos maps vol onto a 0 to 200 range, so 7.5 out of 15 gives 100.
        thread.volPos = thread.vol * 200.f / thread.volMax;

        window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();

        am.setStreamVolume(AudioManager.STREAM_MUSIC, musicVolume, 0);
        editor.putFloat("vol", thread.vol);
        // commit() writes synchronously, so the level is stored before finish() ends the activity.
        editor.commit();

        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // stopThread() blocks here until the thread's loop ends; only after that does finish()
        // run.
        view.stopThread();
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // The whole menu comes from the thread that was started in onCreate.
        return view.getThread().onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return view.getThread().onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return view.getThread().onOptionsItemSelected(item);
    }

    /**
     * Main画面表示
     *
     */
    public void dspMainLayout() {

        view = new MainView(this);
        // The returned thread is kept in this class so onResume and onPause can reach it directly.
        thread = view.startThread(this);
    }

}
