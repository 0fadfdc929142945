// Stand-in for ijkplayer's sample widget AndroidMediaController, written from the app's callers,
// called members only.
package com.fenvetro.anjian.widget.media;

import android.content.Context;
import android.widget.MediaController;

import androidx.appcompat.app.ActionBar;

/**
 * Playback controls for IjkVideoView. The action bar given to it is shown and hidden together
 * with the controls.
 */
public class AndroidMediaController extends MediaController {
    private ActionBar actionBar;

    public AndroidMediaController(Context context, boolean useFastForward) {
        super(context, useFastForward);
    }

    public void setSupportActionBar(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public void show(int timeout) {
        super.show(timeout);
        if (actionBar != null) {
            actionBar.show();
        }
    }

    @Override
    public void hide() {
        super.hide();
        if (actionBar != null) {
            actionBar.hide();
        }
    }
}
