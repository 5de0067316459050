/*
 * Hosts the Unity player as the activity's content, forwards lifecycle, input and memory callbacks
 * to it and to LyActivityLoader, and lays a splash over it at start. A background thread holds the
 * activity only weakly and adds up the time spent resumed, which onResume and onPause signal
 * through mIsRun. It removes the splash on the UI thread once that time passes 2000 ms and the
 * loader has set mRemoveSplash, or once it passes 3000 ms regardless.
 */
package com.garvirex.game;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.brirator.framework.LyActivityLoader;
import com.brirator.framework.LyPlugin;
import com.brirator.framework.LyThread;
import com.unity3d.player.UnityPlayer;

import java.lang.ref.WeakReference;

public class UnityPlayerActivity extends Activity {
    //开屏界面最小显示时长
    private static final int SplashScreenMinTime = 2000;
    //开屏界面最大显示时长
    private static final int SplashScreenTimeOut = 3000;

    protected UnityPlayer mUnityPlayer;
    /**
     * Null when no splash is shown, which lets removeSplash act only once per layout.
     */
    protected ViewGroup mSplashLayout;
    //界面是否处于运行(resume)状态
    private volatile boolean mIsRun = false;
    //检查到的lygame开屏界面准备好可以去掉
    private volatile boolean mRemoveSplash = false;

    @Override
    protected void onCreate(Bundle bundle) {
        // The no-title feature must be requested before any content is set, and setContentView
        // below sets it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        this.getWindow().setFormat(PixelFormat.RGBX_8888);
        this.mUnityPlayer = new UnityPlayer(this);
        this.setContentView(this.mUnityPlayer);
        this.mUnityPlayer.requestFocus();
        LyActivityLoader.onCreate(this);

        // Added after setContentView, so the splash sits above the Unity view in the content
        // frame.
        this.showSplash();

        LyActivityLoader.setRemoveSplashScreenAction(new Runnable() {
            @Override
            public void run() {
                // Only sets a flag. The timer thread polls it, which is why the field is volatile.
                mRemoveSplash = true;
            }
        });

        // 累计界面运行时长，达到条件后移除开屏界面
        new Thread(newSplashTimer(new WeakReference<>(this))).start();
    }

    /**
     * Made in a static method, so the running thread holds the activity only through the weak
     * reference.
     */
    private static Runnable newSplashTimer(final WeakReference<UnityPlayerActivity> activityReference) {
        return new Runnable() {
            private long mSplashIntervalTime = 0;

            @Override
            public void run() {
                long openTime = 0;
                long lastTime = 0;
                // Runs until the activity is collected or the splash removal has been posted.
                while (activityReference.get() != null) {
                    if (activityReference.get().mIsRun) {
                        // The first pass after each resume only records the start time, so a pause
                        // ends the current stretch but keeps the total.
                        if (openTime == 0) {
                            openTime = SystemClock.uptimeMillis();
                        } else {
                            long curTime = SystemClock.uptimeMillis();
                            // Total resumed time is the earlier stretches plus the current one.
                            // For example, 1500 ms before a pause and 800 ms after resume gives
                            // 2300 ms, which is past the 2000 ms minimum but under the 3000 ms
                            // cap.
                            mSplashIntervalTime = lastTime + curTime - openTime;

                            if ((mSplashIntervalTime > SplashScreenMinTime && activityReference.get().mRemoveSplash) ||
                                    mSplashIntervalTime > SplashScreenTimeOut) {
                                LyThread.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The activity may be gone by the time the UI thread runs
                                        // this, so the reference is checked again.
                                        if (activityReference.get() != null) {
                                            activityReference.get().removeSplash();
                                        }
                                    }
                                });
                                break;
                            }
                        }
                    } else {
                        // Saves the total so far. Passes made while paused keep storing the same
                        // value.
                        lastTime = mSplashIntervalTime;
                        openTime = 0;
                    }
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.mUnityPlayer.resume();
        LyActivityLoader.onResume(this);
        mIsRun = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.mUnityPlayer.pause();
        LyActivityLoader.onPause(this);
        mIsRun = false;
    }

    @Override
    protected void onDestroy() {
        // The player quits before the loader and the superclass see destruction.
        this.mUnityPlayer.quit();
        LyActivityLoader.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LyActivityLoader.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LyActivityLoader.onRestart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LyActivityLoader.onStop(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        this.setIntent(intent);
        LyActivityLoader.onNewIntent(this, intent);
    }

    @Override
    public void onBackPressed() {
        // The loader sees back presses first, and the default handling still runs afterward.
        LyActivityLoader.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LyActivityLoader.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        LyActivityLoader.onRestoreInstanceState(this, savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LyActivityLoader.onSaveInstanceState(this, outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.mUnityPlayer.windowFocusChanged(hasFocus);
        LyActivityLoader.onWindowFocusChanged(this, hasFocus);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        this.mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level is passed on as low memory. Other trim levels go only to
        // the superclass.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            this.mUnityPlayer.lowMemory();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // ACTION_MULTIPLE key events go straight to the player. Others take the normal dispatch
        // path, which reaches onKeyDown and onKeyUp below.
        if (keyEvent.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return this.mUnityPlayer.injectEvent(keyEvent);
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        return this.mUnityPlayer.injectEvent(keyEvent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return this.mUnityPlayer.injectEvent(keyEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return this.mUnityPlayer.injectEvent(motionEvent);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent motionEvent) {
        return this.mUnityPlayer.injectEvent(motionEvent);
    }

    public void showSplash() {
        // Clears any existing splash first so repeated calls never stack layouts. When one
        // existed, that clear also tells the loader the splash was removed.
        this.removeSplash();
        this.mSplashLayout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.splash, null);
        this.addContentView(this.mSplashLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void removeSplash() {
        if (this.mSplashLayout != null) {
            this.mSplashLayout.setVisibility(View.GONE);
            if (this.mSplashLayout.getParent() != null) {
                ((ViewGroup) this.mSplashLayout.getParent()).removeView(this.mSplashLayout);
            }
            this.mSplashLayout = null;

            // Reached only when a layout was actually removed, because mSplashLayout is nulled
            // just before.
            LyActivityLoader.onRemoveSplashScreenFinish();
        }
    }

    @Override
    public Resources getResources() {
        // Plugin resources take priority, and the activity's own are used only when LyPlugin
        // returns null.
        Resources resources = LyPlugin.getResources();
        if (resources != null) {
            return resources;
        }
        else {
            return super.getResources();
        }
    }
}
