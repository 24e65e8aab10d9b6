/*
 * Handles the MediaPlayer prepared event without acting on the player.
 */
package com.daldatro.socialtouch.ads.adapter.topon;

import android.media.MediaPlayer;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public void onPrepared(MediaPlayer player) {
    }
}
