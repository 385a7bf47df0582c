/*
 * Drives the watch face together with the data-layer listener service through an in-process phone
 * node, checking what reaches the watch from the phone. Settings put on the config path go to the
 * stored config and make the face register or drop its step-counter and compass listeners. Battery
 * items are stored only when they arrive on the phone-battery path. A visible face asks a joined
 * phone for its battery, and the level is cleared to -1 when Google Play services stops or a new
 * connection fails.
 */
package com.ixmelia.richface.army;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PhoneNode;
import com.ixmelia.richface.army.common.Constants;
import com.ixmelia.richface.army.common.PreferencesUtil;
import com.ixmelia.richface.army.common.service.ConfigDataListenerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.ixmelia.richface.army.FaceHost.addSensor;
import static com.ixmelia.richface.army.FaceHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DataLayerTest {
    /**
     * The application context stands for the watch; preferences written through it are the ones
     * the service and the face read.
     */
    private final Context watch = RuntimeEnvironment.getApplication();

    /**
     * Payload of a phone-battery data item: the given level on a scale of 100, under the literal
     * keys "level" and "scale".
     */
    private static DataMap battery(int level) {
        DataMap dataMap = new DataMap();
        dataMap.putInt("level", level);
        dataMap.putInt("scale", 100);
        return dataMap;
    }

    /** Waits until the phone battery level is stored, for a few seconds at most. */
    private int awaitPhoneBatteryLevel(int level) throws InterruptedException {
        // idleUntil gives up after 300 rounds of 10 ms, so about 3 seconds. The stored value is
        // read again afterwards, so a timeout reports the level actually held, such as -1, instead
        // of failing silently.
        FaceHost.idleUntil(() -> PreferencesUtil.getPhoneBatteryLevel(watch) == level);
        return PreferencesUtil.getPhoneBatteryLevel(watch);
    }

    @Test
    public void settingsFromThePhoneStartAndStopStepCounterAndCompass() throws Exception {
        // The sensors must exist before the face is built, because the face looks them up when it
        // starts.
        addSensor(Sensor.TYPE_STEP_COUNTER);
        addSensor(Sensor.TYPE_ACCELEROMETER);
        addSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // The listener service must be set up before the phone puts items, or nothing on the watch
        // stores them.
        Robolectric.setupService(ConfigDataListenerService.class);
        // With no settings stored yet, the face starts with neither manager.
        FaceHost host = new FaceHost(AnalogRichFaceService.class).show();
        assertNull(host.field("stepCounterManager"));
        assertNull(host.field("compassManager"));

        DataMap settings = new DataMap();
        settings.putBoolean("use_step_counter", true);
        settings.putBoolean("use_compass_sensor", true);
        PhoneNode phone = new PhoneNode(watch, "phone", "Phone");
        phone.putDataItem(Constants.KEY_PATH, settings);
        idle();
        assertTrue(PreferencesUtil.getConfigData(watch).isUseStepCounter());
        SensorEventListener steps = host.field("stepCounterManager");
        SensorEventListener compass = host.field("compassManager");
        assertTrue(shadowOf(FaceHost.sensorManager()).hasListener(steps));
        assertTrue(shadowOf(FaceHost.sensorManager()).hasListener(compass));
        // The first second lets the redraw rate settle. The next second must add exactly 20
        // frames, so the face redraws 20 times a second while these sensors are on, against once a
        // second in FacesTest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int frames = host.frames;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(frames + 20, host.frames);

        // Reusing the same map with both flags false and putting it again is what turns the
        // sensors off.
        settings.putBoolean("use_step_counter", false);
        settings.putBoolean("use_compass_sensor", false);
        phone.putDataItem(Constants.KEY_PATH, settings);
        idle();
        assertFalse(PreferencesUtil.getConfigData(watch).isUseCompassSensor());
        assertNull(host.field("stepCounterManager"));
        assertNull(host.field("compassManager"));
        // The listener objects captured earlier must be unregistered, not only dropped from the
        // engine's fields.
        assertFalse(shadowOf(FaceHost.sensorManager()).hasListener(steps));
        assertFalse(shadowOf(FaceHost.sensorManager()).hasListener(compass));
    }

    @Test
    public void phoneBatteryItemIsStoredByTheListenerServiceAndDrawn() {
        Robolectric.setupService(ConfigDataListenerService.class);
        PhoneNode phone = new PhoneNode(watch, "phone", "Phone");
        phone.putDataItem(Constants.PATH_PHONE_BATTERY, battery(57));
        idle();
        assertEquals(57, PreferencesUtil.getPhoneBatteryLevel(watch));

        // An item on the location path carries the same keys, yet the stored level stays 57, so
        // the service stores battery data only from the battery path.
        phone.putDataItem(Constants.PATH_LOCATION, battery(12));
        idle();
        assertEquals(57, PreferencesUtil.getPhoneBatteryLevel(watch));

        FaceHost host = new FaceHost(AnalogRichFaceService2.class).show();
        // A face built after the item arrived still draws the phone-battery needle from the stored
        // level.
        assertTrue(host.count(FacesTest.SMALL) > 20);
    }

    @Test
    public void visibleFaceAsksTheJoinedPhoneForItsBattery() throws Exception {
        List<String> asked = new ArrayList<>();
        // Answers each request by putting its battery, at 64, as a data item on the path it was
        // asked on.
        PhoneNode phone = new PhoneNode(watch, "phone", "Phone") {
            @Override
            public void onMessageReceived(String path, byte[] data) {
                asked.add(path);
                putDataItem(path, battery(64));
            }
        };
        FaceHost host = new FaceHost(AnalogRichFaceService.class).show();
        // No phone has joined: the request reaches nobody.
        assertEquals(-1, awaitPhoneBatteryLevel(64));
        assertTrue(asked.isEmpty());

        // Hiding and showing the face again after the join makes it ask again, now that the phone
        // is reachable.
        phone.join();
        host.engine.onVisibilityChanged(false);
        host.show();
        assertEquals(64, awaitPhoneBatteryLevel(64));
        // Exactly one request is made, on "/phone_battery".
        assertEquals(List.of("/phone_battery"), asked);
        host.engine.invalidate();
        assertTrue(host.count(FacesTest.SMALL) > 20);

        // Google Play services stops: the connection is suspended, and the level is unknown.
        GoogleApiClient.setServiceRunning(watch, false);
        idle();
        assertEquals(-1, PreferencesUtil.getPhoneBatteryLevel(watch));
        host.engine.invalidate();
        assertEquals(0, host.count(FacesTest.SMALL));

        // While it is stopped, a new connection fails.
        PreferencesUtil.storePhoneBatteryLevel(watch, 64, 100, 0);
        host.engine.onVisibilityChanged(false);
        host.show();
        assertEquals(-1, PreferencesUtil.getPhoneBatteryLevel(watch));
    }
}
