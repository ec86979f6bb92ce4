/*
 * A SurfaceView that owns the worker MainThread and passes every touch event to it. The
 * constructor registers the view as its holder's callback, but all three surface callbacks do
 * nothing. startThread builds the thread with this holder, the activity, and a Handler created on
 * the calling thread. stopThread asks the loop to end and waits for it to finish.
 */
package jp.eldeza.apli.soundlist;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MainView extends SurfaceView implements SurfaceHolder.Callback {

    private SurfaceHolder holder = null;
    private MainThread thread = null;

    /**
     * コンストラクタ
     *
     * @param context
     */
    public MainView(Context context) {
        super(context);
        holder = getHolder();
        holder.addCallback(this);
    }

    /**
     * タッチイベントを検知
     *
     */
    public boolean onTouchEvent(MotionEvent event) {
        // The touch returns whatever the thread decides; startThread must already have run,
        // otherwise thread is still null.
        return thread.onTouchEvent(event);
    }

    /**
     * Surfaceが表示された
     *
     */
    public void surfaceCreated(SurfaceHolder holder) {
    }

    /**
     * Surfaceが変更された
     *
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Surfaceが消された
     *
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * スレッドを生成して開始
     *
     */
    public MainThread startThread(MainActivity activity) {
        // A new thread is built only when none exists or the old one has terminated, because a
        // Java Thread cannot be started twice; otherwise the running one is returned.
        if (thread == null || thread.getState() == Thread.State.TERMINATED) {
            // new Handler() binds to the Looper of the calling thread, which is the UI thread when
            // this is called from onCreate.
            thread = new MainThread(holder, activity, new Handler());
            thread.start();
        }
        return thread;
    }

    /**
     * スレッドの終了
     *
     */
    public void stopThread() {
        try {
            if (thread == null) {
                return;
            }
            thread.setThreadLoop(false);
            // The join blocks the caller, which is the UI thread during onPause. If that wait is
            // interrupted, the trace is printed and the method returns without waiting.
            thread.join();

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public MainThread getThread() {
        return thread;
    }

}
