/*
 * Registers a handler with the SDK that opens a game's detail page in the com.xmcy.hykb app and
 * reports back when that screen returns. init stores a request code and installs the handler. A
 * successful executeJumpMarket keeps the caller's callback, and onActivityResult fires it once a
 * result arrives under the same code.
 */
package com.brirator.plugins.market;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.brirator.framework.LyActivityLoader;
import com.brirator.framework.LySdk;
import com.brirator.framework.base.BaseAgent;

public class HaoyouMarketAgent  extends BaseAgent {

    /**
     * Stays -1 until init runs, and is set before the handler is registered, so every launch from
     * the handler uses the code set here.
     */
    private int mJumpMarketRequestCode = -1;

    private LySdk.JumpMarketCallback mJumpMarketCallback;

    @Override
    public boolean init(Activity activity) {
        // Repeated calls return true without taking a new request code or replacing the handler.
        if (this.isInitFinish()) {
            return true;
        }

        try {
            mJumpMarketRequestCode = LyActivityLoader.getNewStartActivityRequestCode();

            LySdk.getInstance().setJumpMarket(new LySdk.JumpMarketHandleInterface() {
                @Override
                public boolean checkJumpMarket(int type) {
                    return checkJumpToAppStore();
                }

                @Override
                public boolean executeJumpMarket(Activity activity, LySdk.JumpMarketCallback callback, int type, String packageName, boolean fallback) {
                    boolean status = false;
                    try {
                        // Any Throwable is swallowed and leaves status false, so the callback is
                        // kept only when the launch call returned normally.
                        status = jumpToAppStore(activity, packageName, fallback);
                        if (!status)Toast.makeText(activity, "您的手机没有安装好游快爆", Toast.LENGTH_SHORT).show();
                    } catch (Throwable t) {

                    }

                    if (status) {
                        mJumpMarketCallback = callback;
                    }

                    return status;
                }
            });
            this.onInitFinish();
            return true;
        } catch (Throwable t) {
            // Returns false and skips onInitFinish.
            return false;
        }

    }

    private boolean checkJumpToAppStore() {
        return LySdk.getInstance().checkAppInstalled("com.xmcy.hykb");
    }

    private boolean jumpToAppStore(Activity activity, String gameId, boolean fallback) {
        try {
            // The packageName argument arrives here as gameId and goes unencoded into both the URI
            // query and the "id" extra.
            Uri uri = Uri.parse("hykb://opengamedetail?gameId=" + gameId);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.putExtra("id", gameId);
            intent.setPackage("com.xmcy.hykb");
            activity.startActivityForResult(intent, mJumpMarketRequestCode);
            return true;

        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The code check skips other activities' results, and clearing the callback makes it fire
        // once per successful jump, whatever resultCode is.
        if (mJumpMarketCallback != null && mJumpMarketRequestCode == requestCode) {
            mJumpMarketCallback.onJumpReturn();
            mJumpMarketCallback = null;
        }
    }

    @Override
    public String getName() {
        return "HaoyouMarket";
    }
}
