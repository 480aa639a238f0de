package com.mivorio.dev680484.app745432;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of both screens: applies the theme, sets the screen's layout, and closes the screen when
 * its content check fails.
 */
public abstract class MivorioActivity extends FragmentActivity {

    protected abstract String getActivityTitle();

    protected abstract String getActivityType();

    public abstract String[] getActivityClasses();

    protected abstract void setContentLayout();

    protected abstract boolean passesContentCheck();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and before any view is inflated, or those views
        // miss it.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        setContentLayout();
        // The check runs after the layout is set; finish() only ends the screen, so onCreate still
        // returns normally.
        if (!passesContentCheck()) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only the first.
        refreshAds();
    }

    protected boolean isContentActivity() {
        return false;
    }

    protected boolean isHomeActivity() {
        return false;
    }

    /** The framework's ContextThemeWrapper has this method too, public, so it stays public here. */
    @Override
    public int getThemeResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /** Each screen re-fills its ad layout here. */
    public void refreshAds() {
    }

    protected void initViews() {
        setTitle(getActivityTitle());
    }

    /**
     * Decides whether a screen's content may open. The lock "none" marks free content; any other
     * lock needs a purchase, and none exists here, so that content stays closed.
     */
    public static class ContentChecker {
        public boolean check(Activity activity, String lock) {
            // Written this way round, a null lock also keeps the content closed.
            return "none".equals(lock);
        }
    }
}
