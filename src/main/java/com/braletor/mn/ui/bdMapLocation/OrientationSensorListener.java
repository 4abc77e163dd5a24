/*
 * Wraps the orientation sensor: start registers for updates, each event forwards the first value
 * to the callback when it moves by more than one, and stop unregisters. setListener must be called
 * before start, because events call the callback without a null check.
 */
package com.braletor.mn.ui.bdMapLocation;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class OrientationSensorListener implements SensorEventListener {
	private Context context;
	
	private SensorManager sensorManager;
	private Sensor sensor;
	
	private OrientationCallback listener;
	
	/**
	 * Starts at 0, so a first reading of 0.5 is dropped and a first reading of 45 is reported.
	 */
	private float lastValue;
	
	public OrientationSensorListener(Context context) {
		this.context = context;
	}
	
	public void start() {
		sensorManager =  (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        }
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
	}
	
	/**
	 * Only valid after start, which is where sensorManager gets assigned.
	 */
	public void stop() {
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float curValue = event.values[0];
            if (Math.abs(curValue - lastValue) > 1.0) { 
            	listener.onOrientationChanged(curValue);
            }
            // Updated on every event, so steps of at most 1 are never reported, even when they add
            // up.
            lastValue = curValue;
        }
	}

	public void setListener(OrientationCallback listener) {
		this.listener = listener;
	}

}
