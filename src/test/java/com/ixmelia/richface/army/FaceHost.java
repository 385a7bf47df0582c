package com.ixmelia.richface.army;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.time.Instant;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** The watch's part for a face under test: a 320 by 320 screen whose frames land in a bitmap. */
class FaceHost implements SurfaceHolder {
    /**
     * ARGB_8888 keeps colours exact for count(). The 320 here must match getSurfaceFrame and
     * count's bounds.
     */
    final Bitmap screen = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
    final CanvasWatchFaceService service;
    final CanvasWatchFaceService.Engine engine;
    /**
     * The number of frames drawn, counted in lockCanvas.
     */
    int frames;

    FaceHost(Class<? extends CanvasWatchFaceService> face) {
        // The watch's clock is Robolectric's (robolectric.properties instruments this package, so
        // System.currentTimeMillis() reads it too); it starts at the real time, so that the date
        // the face takes from java.util.Calendar agrees.
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
        service = Robolectric.setupService(face);
        engine = service.onCreateEngine();
        // The face draws into this host's bitmap from here on.
        engine.onCreate(this);
    }

    /** Runs what is due on the main looper: broadcasts, data-layer callbacks, redraws. */
    static void idle() {
        // Runs only tasks already due; the clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SensorManager sensorManager() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /** Gives the watch a sensor of this type; a face built afterwards finds it. */
    static Sensor addSensor(int type) {
        // Add a sensor before building the face, or the face does not find it.
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(sensorManager()).addSensor(sensor);
        return sensor;
    }

    /** A reading of the sensor, handed to the listeners registered for it. */
    static void feed(Sensor sensor, float... values) {
        shadowOf(sensorManager()).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build(), sensor);
    }

    /** Makes the face visible, as the watch does when it shows it, and draws a frame. */
    FaceHost show() {
        engine.onVisibilityChanged(true);
        // Lets the work posted on becoming visible run before the frame is drawn, so count() sees
        // a current frame.
        idle();
        engine.invalidate();
        return this;
    }

    /** Runs the main looper until done, for a few seconds at most, while other threads work. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Returns quietly after 300 rounds of 10 ms, about 3 s. Callers check the condition
        // themselves.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /** Sends a broadcast, as the watch's system does, lets it arrive and draws a frame. */
    void broadcast(Intent intent) {
        // Sent through the face's service, so receivers the face registered get it.
        service.sendBroadcast(intent);
        idle();
        engine.invalidate();
    }

    /** A field of the face's engine, as the face's own code holds it. */
    <T> T field(String name) throws ReflectiveOperationException {
        return field(engine, name);
    }

    /** A field of one of the face's objects. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField sees only fields declared on the runtime class itself, not inherited
        // ones.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        // The cast is unchecked. A wrong T fails with ClassCastException only where the caller
        // uses the value.
        return (T) field.get(owner);
    }

    /** How many pixels of the last frame have this colour. */
    int count(int rgb) {
        return count(rgb, 0, 320, 0, 320);
    }

    /** How many pixels of the last frame, in this part of the screen, have this colour. */
    int count(int rgb, int left, int right, int top, int bottom) {
        int n = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                // Alpha is masked off, so colours compare as 0xRRGGBB. Erased pixels count as
                // 0x000000.
                if ((screen.getPixel(x, y) & 0xFFFFFF) == rgb) {
                    n++;
                }
            }
        }
        return n;
    }

    @Override
    public Canvas lockCanvas() {
        frames++;
        // Each frame starts transparent, so nothing from the previous frame is counted.
        screen.eraseColor(0);
        return new Canvas(screen);
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        return lockCanvas();
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
    }

    @Override
    public Rect getSurfaceFrame() {
        return new Rect(0, 0, 320, 320);
    }

    @Override
    public Surface getSurface() {
        return null;
    }

    @Override
    public void addCallback(Callback callback) {
    }

    @Override
    public void removeCallback(Callback callback) {
    }

    @Override
    public boolean isCreating() {
        return false;
    }

    @Override
    public void setType(int type) {
    }

    @Override
    public void setFixedSize(int width, int height) {
    }

    @Override
    public void setSizeFromLayout() {
    }

    @Override
    public void setFormat(int format) {
    }

    @Override
    public void setKeepScreenOn(boolean screenOn) {
    }
}
