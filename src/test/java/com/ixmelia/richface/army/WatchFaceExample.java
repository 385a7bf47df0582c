/*
 * Runs both faces end to end as a demonstration and writes their frames to PNG files under target.
 * A phone node joins and answers the face's battery request. Then, for each face in turn, the
 * phone's settings switch on the step counter and compass, a watch battery broadcast and sensor
 * readings arrive, and interactive and ambient frames are saved. Each face prints the values it
 * ended up with, then is hidden and destroyed before the next one starts.
 */
package com.ixmelia.richface.army;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.text.format.Time;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PhoneNode;
import com.ixmelia.richface.army.common.Constants;
import com.ixmelia.richface.army.common.PreferencesUtil;
import com.ixmelia.richface.army.common.manager.CompassManager;
import com.ixmelia.richface.army.common.service.ConfigDataListenerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

import static com.ixmelia.richface.army.FaceHost.addSensor;
import static com.ixmelia.richface.army.FaceHost.feed;
import static com.ixmelia.richface.army.FaceHost.idle;

/**
 * Runs both faces as the watch and the phone would: mvn -q test -Dtest=WatchFaceExample. Frames
 * go to target/NAME-interactive.png and target/NAME-ambient.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchFaceExample {

    @Test
    public void run() throws Exception {
        // Sensors and the listener service are set up before any face is built, so the faces find
        // the sensors and incoming items are stored.
        Context watch = RuntimeEnvironment.getApplication();
        Sensor stepCounter = addSensor(Sensor.TYPE_STEP_COUNTER);
        Sensor accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = addSensor(Sensor.TYPE_MAGNETIC_FIELD);
        Robolectric.setupService(ConfigDataListenerService.class);

        // The phone: answers the battery request with its level, and sends its settings.
        PhoneNode phone = new PhoneNode(watch, "phone", "Phone") {
            @Override
            public void onMessageReceived(String path, byte[] data) {
                DataMap battery = new DataMap();
                battery.putInt(Constants.KEY_PHONE_BATTERY_LEVEL, 76);
                battery.putInt(Constants.KEY_PHONE_BATTERY_SCALE, 100);
                putDataItem(path, battery);
            }
        };
        // Joining before the first face is shown lets its first request reach the phone.
        phone.join();
        DataMap settings = new DataMap();
        settings.putBoolean(Constants.KEY_USE_STEP_COUNTER, true);
        settings.putBoolean(Constants.KEY_USE_COMPASS_SENSOR, true);

        for (Class<? extends CanvasWatchFaceService> face
                : java.util.List.of(AnalogRichFaceService.class, AnalogRichFaceService2.class)) {
            FaceHost host = new FaceHost(face).show();
            // The phone answers on another thread, so this waits, for about 3 seconds at most,
            // until some level is stored.
            FaceHost.idleUntil(() -> PreferencesUtil.getPhoneBatteryLevel(watch) >= 0);
            // The settings are sent after the face is shown, so the face turns the sensors on in
            // response to the item.
            phone.putDataItem(Constants.KEY_PATH, settings);
            idle();
            host.broadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 81));
            // Two totals 112 apart, so the count moves by 112 from its starting point.
            feed(stepCounter, 5230f);
            feed(stepCounter, 5342f);
            feed(accelerometer, 0f, 0f, 9.81f);
            // Flat on the table, with a horizontal field of -15 along x and 15 along y. That is
            // halfway between NORTH's +y and EAST's -x in SensorsTest, so the heading comes out at
            // 45 degrees.
            feed(magnetometer, -15f, 15f, -40f);

            host.engine.invalidate();
            save(host, face.getSimpleName() + "-interactive");
            // The second file holds the frame that the face draws on switching to ambient.
            host.engine.onAmbientModeChanged(true);
            save(host, face.getSimpleName() + "-ambient");

            Time time = host.field("mTime");
            CompassManager compass = host.field("compassManager");
            System.out.printf("%s: watch battery %d, phone battery %d, steps %.0f, heading %.1f, time shown %s%n",
                    face.getSimpleName(), host.<Integer>field("mBattery"), host.<Integer>field("batteryLevel"),
                    host.<Float>field("stepCount"), compass.getCurrentDegree(), time.format("%Y-%m-%d %H:%M:%S %Z"));
            // Destroying the face removes its sensor listeners before the next face registers its
            // own on the same sensors.
            host.engine.onVisibilityChanged(false);
            host.engine.onDestroy();
        }
    }

    private static void save(FaceHost host, String name) throws IOException {
        // The path is relative to the working directory, so the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            // PNG is lossless, so Android ignores the quality argument of 100.
            host.screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
