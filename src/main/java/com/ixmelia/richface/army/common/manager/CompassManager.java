/*
 * Turns accelerometer and magnetometer readings into a compass heading in degrees. The constructor
 * looks up both sensors and calls onConnect, so readings start arriving as soon as the manager
 * exists. onSensorChanged keeps the latest gravity and geomagnetic vectors. Once both have
 * arrived, it builds a rotation matrix, takes the azimuth and stores it in currentDegree, which
 * getCurrentDegree returns. onDisconnect stops every update for this listener, and onConnect can
 * register it again.
 */
package com.ixmelia.richface.army.common.manager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.ixmelia.richface.army.common.component.IRichFaceComponent;
import com.ixmelia.richface.army.component.CompassComponent;

/**
 * Description:
 * CompassComponent comp = new CompassComponent(context);
 * CompassManager compass = new CompassManager(context, comp);
 *
 */
public class CompassManager implements SensorEventListener {

	private static final String TAG = "CompassManager";
	
	/* ------------------------------------------
	 * Member Values
	 * ------------------------------------------ */
	private Context mContext;
	private SensorManager mSensorManager;
	
	Sensor accelerometer;
	Sensor magnetometer;
	
	IRichFaceComponent compassComponent;
	
	float[] mGravity;
	float[] mGeomagnetic;
	
	/**
	 * Stays 0 until both sensors have reported at least once and a rotation matrix has been found.
	 */
	private float currentDegree = 0f;

	public CompassManager(Context context, CompassComponent compComponent) {
		// Get the sensor service and the sensors used for the heading
		this.mContext = context;
		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		magnetometer = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		
		compassComponent = compComponent;
		
		// Registration happens here, so a caller does not call onConnect after construction.
		onConnect();
	}
	
	/********************************************
	 * 
	 * Listener Methods
	 * 
	 ********************************************/
	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			mGravity = event.values;
		}
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
        	mGeomagnetic = event.values;
        }
        // No heading can be computed until both vectors exist, so the first events of either kind
        // alone leave currentDegree unchanged.
        if (mGravity != null && mGeomagnetic != null) {
        	float R[] = new float[9];
        	float I[] = new float[9];
        	boolean success = SensorManager.getRotationMatrix(R, I, mGravity, mGeomagnetic);
        	// getRotationMatrix returns false when the readings cannot give a matrix, for example
        	// in free fall; the last heading is then kept.
        	if (success) {
            	float orientation[] = new float[3];        	
        		SensorManager.getOrientation(R, orientation);

        		// The azimuth is in radians from -π to π; for example -π/2 gives -90, plus 360 is
        		// 270, and 270 % 360 stays 270.
        		float azimuth = orientation[0];
        		// Azimuth in degrees, normalized to [0, 360)
        		currentDegree = (float) (Math.toDegrees(azimuth) + 360) % 360;            	
        	}
        }
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/********************************************
	 * 
	 * Connection Methods
	 * 
	 ********************************************/
	public void onConnect() {
		mSensorManager.registerListener(this, accelerometer,
		        SensorManager.SENSOR_DELAY_NORMAL);
		mSensorManager.registerListener(this, magnetometer,
		        SensorManager.SENSOR_DELAY_NORMAL);
	}
	
	public void onDisconnect() {
		// Removes this listener from both sensors in one call.
		mSensorManager.unregisterListener(this);
	}
	
	public float getCurrentDegree() {
		return currentDegree;
	}
	
}
