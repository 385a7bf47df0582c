/*
 * Feeds readings to the step-counter, accelerometer and magnetometer sensors that FaceHost adds,
 * and checks what the face makes of them. Step totals become today's count, starting again after a
 * reboot or on a new day, and compass readings become a heading that turns the ring. Both faces
 * must unregister these listeners when their engine is destroyed. Readings go straight to the
 * registered listeners, so each assertion sees their effect without idling the looper.
 */
package com.ixmelia.richface.army;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.support.wearable.watchface.CanvasWatchFaceService;

import com.ixmelia.richface.army.common.PreferencesUtil;
import com.ixmelia.richface.army.common.manager.CompassManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.ixmelia.richface.army.FaceHost.addSensor;
import static com.ixmelia.richface.army.FaceHost.feed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SensorsTest {
    // Flat on a table (gravity along z) in a field of 22 uT horizontal and 40 uT down, with the top
    // of the device (y) to the north, the east or the west; x then points east, south or north.
    static final float[] FLAT = {0f, 0f, 9.81f};
    /**
     * Heading 0 has the field along +y, and heading 90 along -x; WEST mirrors EAST, giving 270.
     */
    static final float[] NORTH = {0f, 22f, -40f}, EAST = {-22f, 0f, -40f}, WEST = {22f, 0f, -40f};

    /**
     * Draws a frame first, so the steps text read through reflection is the one the face just
     * computed.
     */
    private static String shownSteps(FaceHost host) throws ReflectiveOperationException {
        host.engine.invalidate();
        return FaceHost.field(host.field("speedDigitalComponent"), "StepsPrint");
    }

    @Test
    public void stepCounterCountsTodaysSteps() throws Exception {
        Sensor counter = addSensor(Sensor.TYPE_STEP_COUNTER);
        // Stored before the face is built, so the face reads these settings when it starts.
        PreferencesUtil.storeConfigValuesVisible(RuntimeEnvironment.getApplication(), true, false, false);
        FaceHost host = new FaceHost(AnalogRichFaceService.class).show();
        assertEquals("0000", shownSteps(host));

        // The first total counts as one step: 1000 gives 1, and 1040 gives 1040 - 1000 + 1 = 41.
        feed(counter, 1000f);
        assertEquals("0001", shownSteps(host));
        feed(counter, 1040f);
        assertEquals("0041", shownSteps(host));

        // A lower total: the watch rebooted, and the count starts again.
        feed(counter, 12f);
        // 12 is below 1040, so it becomes the new starting point and the count is 1 again.
        assertEquals("0001", shownSteps(host));

        // The last count was stored yesterday.
        PreferencesUtil.storeLastStepCountTime(host.service, System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1));
        // Only the stored time changes, and the next frame shows 0000, so the face compares that
        // time with today before it shows the count.
        assertEquals("0000", shownSteps(host));
    }

    @Test
    public void compassHeadingTurnsTheRing() throws Exception {
        Sensor accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = addSensor(Sensor.TYPE_MAGNETIC_FIELD);
        PreferencesUtil.storeConfigValuesVisible(RuntimeEnvironment.getApplication(), false, false, true);
        FaceHost host = new FaceHost(AnalogRichFaceService.class).show();
        CompassManager compass = host.field("compassManager");

        feed(accelerometer, FLAT);
        feed(magnetometer, NORTH);
        float north = compass.getCurrentDegree();
        // North can come out just above 0 or just below 360, so both sides of the wrap are
        // accepted.
        assertTrue(north < 1f || north > 359f);

        feed(magnetometer, EAST);
        assertEquals(90f, compass.getCurrentDegree(), 1f);
        host.engine.invalidate();
        // The ring's pointer, drawn above the ring's centre (160, 230) at 0 degrees, is now to its right.
        assertTrue(host.count(FacesTest.RING, 185, 320, 200, 260) > 30);

        feed(magnetometer, WEST);
        assertEquals(270f, compass.getCurrentDegree(), 1f);

        // Free fall: no gravity, no rotation matrix, and the heading stays.
        feed(accelerometer, 0f, 0f, 0f);
        feed(magnetometer, NORTH);
        assertEquals(270f, compass.getCurrentDegree(), 1f);
    }

    @Test
    public void destroyedFacesStopStepCounterAndCompass() throws Exception {
        addSensor(Sensor.TYPE_STEP_COUNTER);
        addSensor(Sensor.TYPE_ACCELEROMETER);
        addSensor(Sensor.TYPE_MAGNETIC_FIELD);
        PreferencesUtil.storeConfigValuesVisible(RuntimeEnvironment.getApplication(), true, false, true);
        // The same listeners are added to one sensor manager for both faces, so each check uses
        // the listener objects of the face just destroyed.
        for (Class<? extends CanvasWatchFaceService> face : List.of(AnalogRichFaceService.class, AnalogRichFaceService2.class)) {
            FaceHost host = new FaceHost(face).show();
            SensorEventListener steps = host.field("stepCounterManager");
            SensorEventListener compass = host.field("compassManager");
            host.engine.onDestroy();
            assertFalse(face.getSimpleName(), shadowOf(FaceHost.sensorManager()).hasListener(steps));
            assertFalse(face.getSimpleName(), shadowOf(FaceHost.sensorManager()).hasListener(compass));
        }
    }
}
