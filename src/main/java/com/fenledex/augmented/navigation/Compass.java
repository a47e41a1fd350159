/*
 * Tracks the device heading from sensors, keeping all state in static fields shared by every
 * caller. getContext must run before initializeCompassVariables, which builds the listener and
 * looks up the accelerometer, magnetic and orientation sensors. onCompassResume and onCompassPause
 * register and unregister that listener. Each sensor reading can trigger updateDirection, which
 * builds a rotation matrix, smooths it, converts it to degrees and publishes the azimuth in
 * mAzimuth, while the raw orientation-sensor value goes to degreeUnchanged.
 */
package com.fenledex.augmented.navigation;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.EmptyStackException;
import java.util.Stack;

public class Compass
{
	private static SensorManager mSensorManager;
	private static Sensor mOrientationSensor;
	private static Sensor mAccelerometer;
	private static Sensor mField;
	private static float mOrientation;
	public static float mAzimuth;
	private static float[] mGravity;
	private static float[] mMagnetic;
	public static SensorEventListener eListener = null;
	static Context mContext;
	static float degreeUnchanged = 0;
	static float bearing;
	static float[] holder = new float[3];
	/**
	 * Persists across updateDirection calls and starts at zeros, so the smoothed matrix moves
	 * gradually toward the sensor matrix instead of jumping.
	 */
	private static float[] rotation = new float[9];
	static float heading;
	private static Stack<Float> compassNums = new Stack<Float>();
	float[] values = new float[3];
	

	public static void getContext(Context pContext)
	{
		mContext = pContext;
	}

	public static void initializeCompassVariables()
	{

		eListener = new SensorEventListener()
		{
			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy)
			{
			}

			@Override
			public void onSensorChanged(SensorEvent event)
			{

				switch (event.sensor.getType())
				{
				case Sensor.TYPE_ACCELEROMETER:
					mGravity = event.values.clone();
					break;
				case Sensor.TYPE_MAGNETIC_FIELD:
					mMagnetic = event.values.clone();
					break;
				case Sensor.TYPE_ORIENTATION:
					mOrientation = event.values[0];
					break;
				default:
					return;
				}

				// A heading is only computed once at least one accelerometer reading and one
				// magnetic reading have arrived; after that, orientation events trigger it too.
				if (mGravity != null && mMagnetic != null)
					updateDirection();
			}
		};

		mSensorManager = (SensorManager) mContext
				.getSystemService(Context.SENSOR_SERVICE);
		mAccelerometer = mSensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		mField = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		mOrientationSensor = mSensorManager
				.getDefaultSensor(Sensor.TYPE_ORIENTATION);

	}

	public static void onCompassResume(double Latitude, double Longitude,
			double Altitude)
	{

		if (eListener != null)
		{
			mSensorManager.registerListener(eListener, mAccelerometer,
					SensorManager.SENSOR_DELAY_NORMAL);
			mSensorManager.registerListener(eListener, mField,
					SensorManager.SENSOR_DELAY_NORMAL);
			mSensorManager.registerListener(eListener, mOrientationSensor,
					SensorManager.SENSOR_DELAY_NORMAL);
		}
		else
		{
			// When no listener exists yet, this call only builds it and finds the sensors;
			// registration happens on the next resume.
			initializeCompassVariables();
		}
	}

	public static void onCompassPause()
	{
		if (eListener != null)
			mSensorManager.unregisterListener(eListener);
	}

	public static void updateDirection()
	{

		float[] temp = new float[9];
		float[] R = new float[9];

		// Load rotation matrix into temp
		try
		{
			// getRotationMatrix needs both gravity and magnetic vectors; when it cannot compute a
			// matrix, temp keeps its initial values.
			SensorManager.getRotationMatrix(temp, null, mGravity, mMagnetic);
		}
		catch (Exception e)
		{
		}

		exponentialSmoothing(temp, rotation, .2f);

		// Remap the smoothed matrix's axes into R
		SensorManager.remapCoordinateSystem(rotation, SensorManager.AXIS_X, SensorManager.AXIS_Z, R);

		float[] values = new float[3];
		// getOrientation fills values with azimuth, pitch and roll in radians; the loop below
		// turns them into degrees.
		SensorManager.getOrientation(R, values);

		// Convert to degrees
		for (int i = 0; i < values.length; i++)
		{
			values[i] = (float) Math.toDegrees(values[i]);
		}

		exponentialSmoothing(values, values, .2f);
		
		// degreeUnchanged keeps the reading from the orientation sensor, while mAzimuth holds
		// the azimuth computed from gravity and magnetic data.
		degreeUnchanged = mOrientation;
		mAzimuth = values[0];
		
	}

	public static float[] exponentialSmoothing(float[] input, float[] output,
			float alpha)
	{
		if (output == null)
		{
			return (input);
		}

		for (int i = 0; i < input.length; i++)
		{
			// Moves each output a fraction alpha toward the input; with output 10, input 20 and
			// alpha 0.2 the result is 10 + 0.2 × 10 = 12.
			output[i] = output[i] + alpha * (input[i] - output[i]);
		}

		return output;
	}
	public static float averageCompassNums() throws EmptyStackException
	{
		float tempFloat = 0;
		try
		{
			// Reads up to the first five stacked headings; get on a shorter stack throws
			// ArrayIndexOutOfBoundsException, which is caught below, so the partial running value
			// is returned.
			for(int i = 0; i < 5; i++)
			{
				tempFloat += compassNums.get(i);			
				tempFloat = tempFloat/i;
			}
		}
		catch(EmptyStackException e){}
		catch(ArrayIndexOutOfBoundsException e){}
		return tempFloat;
	}
}
