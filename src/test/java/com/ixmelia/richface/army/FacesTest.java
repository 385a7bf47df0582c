/*
 * Checks what the two analog faces draw and when they draw, by counting pixels of known colours in
 * the host's 320 by 320 bitmap. The interactive and ambient frames of each face are compared
 * against their own image colours. Battery and time-zone broadcasts change the drawing and the
 * engine's time. The redraw loop is checked to run once a second only while the face is visible
 * and interactive, with time ticks drawing in ambient mode.
 */
package com.ixmelia.richface.army;

import android.content.Intent;
import android.os.Looper;
import android.support.wearable.watchface.WatchFaceService;
import android.text.format.Time;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FacesTest {
    // The colours of the placeholder images in src/main/res/drawable-nodpi.
    static final int BG = 0x33402A, BG2 = 0x1E2A3A, BG_DIM = 0x151515;
    /**
     * Pixels are compared without alpha, because FaceHost.count masks each pixel with 0xFFFFFF.
     */
    static final int HOUR = 0xFF8C1A, MINUTE = 0xFFE040, SECOND = 0xFF2020;
    static final int HOUR2 = 0x30C8F0, MINUTE2 = 0x80F080, SECOND2 = 0xFF30C0;
    static final int HOUR_DIM = 0xA0A0A0, MINUTE_DIM = 0xD0D0D0, RING = 0xFFFFFF, SMALL = 0x00E0A0;
    /**
     * 102400 pixels; a background must cover more than half of them, 51200.
     */
    static final int WHOLE_SCREEN = 320 * 320;

    /**
     * Shows the face, checks the interactive frame, then switches to ambient and checks the same
     * frame again in dim colours. The date text must be drawn in both modes.
     */
    private static void assertDraws(FaceHost host, int background, int hour, int minute, int second, int dateText) {
        host.show();
        assertTrue(host.count(background) > WHOLE_SCREEN / 2);
        assertTrue(host.count(dateText) > 0);
        assertTrue(host.count(hour) > 100);
        assertTrue(host.count(minute) > 100);
        assertTrue(host.count(second) > 50);
        assertTrue(host.count(RING) > 50);

        // The engine itself only records the flag. The counts below can differ from the ones above
        // only if the face draws a new frame when ambient mode changes.
        host.engine.onAmbientModeChanged(true);
        assertEquals(0, host.count(background));
        assertTrue(host.count(BG_DIM) > WHOLE_SCREEN / 2);
        assertTrue(host.count(dateText) > 0);
        assertTrue(host.count(HOUR_DIM) > 100);
        assertTrue(host.count(MINUTE_DIM) > 100);
        assertEquals(0, host.count(hour));
        assertEquals(0, host.count(second));
        assertEquals(0, host.count(RING));
    }

    @Test
    public void face1DrawsInteractiveAndAmbientFrames() {
        assertDraws(new FaceHost(AnalogRichFaceService.class), BG, HOUR, MINUTE, SECOND, 0xC0B69F);
    }

    @Test
    public void face2DrawsItsOwnImages() {
        assertDraws(new FaceHost(AnalogRichFaceService2.class), BG2, HOUR2, MINUTE2, SECOND2, 0xB4C09F);
    }

    @Test
    public void batteryLevelMovesTheWatchNeedle() {
        FaceHost host = new FaceHost(AnalogRichFaceService.class).show();
        // At 50 the small needle shows more than 20 pixels; at 0 it shows none.
        host.broadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 50));
        assertTrue(host.count(SMALL) > 20);

        host.broadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 0));
        assertEquals(0, host.count(SMALL));
    }

    @Test
    public void timeZoneBroadcastMovesTheFaceTime() throws Exception {
        FaceHost host = new FaceHost(AnalogRichFaceService.class).show();
        host.broadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED).putExtra("time-zone", "Asia/Tokyo"));
        Time time = host.field("mTime");
        assertEquals("Asia/Tokyo", time.timezone);
        // Tokyo is UTC+9 with no daylight saving, so the offset is 9 × 3600 = 32400 seconds.
        assertEquals(9 * 3600, time.gmtoff);
    }

    @Test
    public void redrawLoopRunsOnlyWhileVisibleAndInteractive() throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        FaceHost host = new FaceHost(AnalogRichFaceService.class);
        host.engine.onVisibilityChanged(true);
        looper.idle();
        int frames = host.frames;
        // Three seconds of looper time add exactly three frames, one a second.
        looper.idleFor(Duration.ofSeconds(3));
        assertEquals(frames + 3, host.frames);

        host.engine.onVisibilityChanged(false);
        frames = host.frames;
        looper.idleFor(Duration.ofSeconds(3));
        assertEquals(frames, host.frames);

        host.engine.onVisibilityChanged(true);
        // Visible but ambient: the loop stops, and only onTimeTick, handled by the face itself,
        // draws a frame.
        host.engine.onAmbientModeChanged(true);
        looper.idle();
        frames = host.frames;
        looper.idleFor(Duration.ofSeconds(3));
        assertEquals(frames, host.frames);
        host.engine.onTimeTick();
        assertEquals(frames + 1, host.frames);

        assertFalse(host.<Boolean>field("mMute"));
        // Filtering all interruptions sets the face's mute flag.
        host.engine.onInterruptionFilterChanged(WatchFaceService.INTERRUPTION_FILTER_NONE);
        assertTrue(host.<Boolean>field("mMute"));
    }
}
