package com.wellevel.shang.util;

import android.content.Context;
import android.media.MediaPlayer;

public class AudioPlayerUtil {
    /**
     * Plays a raw sound once; the player is released when it finishes.
     */
    public static void playAudio(Context context, int rawRes) {
        MediaPlayer mediaPlayer = MediaPlayer.create(context, rawRes);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mediaPlayer.start();
    }
}
