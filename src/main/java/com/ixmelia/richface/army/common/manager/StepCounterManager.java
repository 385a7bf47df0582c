package com.ixmelia.richface.army.common.manager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.ixmelia.richface.army.common.CountStepListener;
import com.ixmelia.richface.army.common.PreferencesUtil;

import java.util.Calendar;

/**
 * 
 * Description:
 * Counts the steps of the current day using the step counter sensor.
 */
public class StepCounterManager implements SensorEventListener {
	private static final String TAG = "StepCounterManager";
	
	/* ------------------------------------------
	 * Member Values
	 * ------------------------------------------ */
	private Context mContext;
	private SensorManager mSensorManager;
	private Sensor mSensor;
	private CountStepListener mCountStepListener;
	
	private float stepCount = 0;
	private Calendar mLastUpdateTime;
	private Calendar mUpdateTime;
	
	public StepCounterManager(Context context, CountStepListener countStepListener) {
		// Get an instance of thedevice sensor
		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
		mCountStepListener = countStepListener;
		mContext = context;
		
		if (mSensor != null) {
			mSensorManager.registerListener(this, mSensor,
					SensorManager.SENSOR_DELAY_NORMAL);
        }
		mLastUpdateTime = Calendar.getInstance();
		mUpdateTime = Calendar.getInstance();
	}

	/********************************************
	 * 
	 * Listener Methods
	 * 
	 ********************************************/
	@Override
	public void onSensorChanged(SensorEvent event) {
		calculateDailySteps(event.values[0]);
		// pass the daily step count to the listener
		mCountStepListener.storeStepCounts(stepCount);
		Log.d(TAG, "sensor event: " + event.accuracy + " = " + stepCount );
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		Log.d(TAG, "accuracy changed: " + accuracy );
	}
	
	/********************************************
	 * 
	 * Connection and counter methods
	 * 
	 ********************************************/
	public void onConnect(){
		mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_UI);
	}

	public void onDisconnect(){
		mSensorManager.unregisterListener(this);
	}

	public float getStepCount() {
		mLastUpdateTime.setTimeInMillis(PreferencesUtil.getLastStepCountTime(mContext));
		mUpdateTime.setTimeInMillis(System.currentTimeMillis());
		if(!isSameDay(mLastUpdateTime, mUpdateTime)) {
			resetStepCounter();
		}
		return stepCount;
	}

	public void resetStepCounter() {
		stepCount = 0;
		PreferencesUtil.storeLastStepCountTime(mContext, System.currentTimeMillis());
		PreferencesUtil.storeLastStepCounts(mContext, stepCount);
	}

	private void calculateDailySteps(float sc) {
		float prevStepValue ;
		float prevTotalStepValue ;
		float tempValue;

		mLastUpdateTime.setTimeInMillis(PreferencesUtil.getLastStepCountTime(mContext));
		mUpdateTime.setTimeInMillis(System.currentTimeMillis());
		// Check following case
		// 1. if update value is same as today
		// 2. if last update time is older than today
		if(isSameDay(mLastUpdateTime, mUpdateTime)) {
			prevStepValue = PreferencesUtil.getLastStepCounts(mContext);
			prevTotalStepValue = PreferencesUtil.getLastTotalStepCounts(mContext);
			// 현재 값이 지난번 총 값보다 작다면 디바이스를 리부팅했거나 뭔가 이상함
			if(sc < prevTotalStepValue) {
				resetStepCounter();
				prevStepValue = 0;
			}
			// 지난번 값이 없다면 이번값이 맨처음값임
			if(prevStepValue == 0) {
				stepCount = 1f;
			}
			// 지금 걸음수에서 지난번 걸음수를 더해야함
			else {
				tempValue = sc - prevTotalStepValue;
				stepCount = prevStepValue + tempValue;
			}
		} else {
			resetStepCounter();
		}

		// do not edit below codes
		PreferencesUtil.storeLastStepCountTime(mContext, System.currentTimeMillis());
		PreferencesUtil.storeLastStepCounts(mContext, stepCount);
		PreferencesUtil.storeLastTotalStepCounts(mContext, sc);
	}

	private boolean isSameDay(Calendar mLastUpdateTime, Calendar mUpdateTime) {
		return mLastUpdateTime.get(Calendar.YEAR) == mUpdateTime.get(Calendar.YEAR)
				&& mLastUpdateTime.get(Calendar.DAY_OF_YEAR) == mUpdateTime.get(Calendar.DAY_OF_YEAR);
	}
}
