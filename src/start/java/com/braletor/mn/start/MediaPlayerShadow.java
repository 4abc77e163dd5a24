package com.braletor.mn.start;

import android.media.MediaPlayer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Robolectric as the app's host (registered in robolectric.properties). Where Android plays a sound of
 * the app's res/raw and reports its end, Robolectric alone refuses every sound it is not told the length
 * of: here a raw WAV sound plays for the length its header gives (its data bytes over its byte rate).
 */
@Implements(MediaPlayer.class)
public class MediaPlayerShadow extends ShadowMediaPlayer {

    @Override
    public void doSetDataSource(DataSource dataSource) {
        if (getMediaInfo(dataSource) == null && getSourceResId() != 0) {
            try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(getSourceResId())) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                ByteBuffer wav = ByteBuffer.wrap(bytes.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
                if (wav.limit() > 44 && wav.getInt(0) == 0x46464952) { // "RIFF"
                    addMediaInfo(dataSource, new MediaInfo((int) ((wav.limit() - 44) * 1000L / wav.getInt(28)), 0));
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        super.doSetDataSource(dataSource);
    }
}
