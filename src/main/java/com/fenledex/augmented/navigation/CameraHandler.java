/*
 * Captures a JPEG still into an app-private file and then opens the NavigationSave screen. The
 * constructor keeps the caller's context, wake lock, preview surface and camera. setCamera opens a
 * camera and binds it to the preview surface. takePicture starts the capture, and its callback
 * writes the bytes, releases the wake lock and starts the next activity.
 */
package com.fenledex.augmented.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.PowerManager;
import android.view.SurfaceView;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraHandler
{
	public static TextView helperView;
	final File file = new File ("/data/data/com.fenledex.AugmentedNavigation/HeadingforNav.png");
	Uri outputFileUri = Uri.fromFile(file);
	Camera mCamera;
	File image;
	SurfaceView mPreview;
	public Context mContext;
	public PowerManager.WakeLock mWakeLock;

	public CameraHandler(Context pContext, PowerManager.WakeLock pWakeLock, SurfaceView mPreview, Camera fCamera, Activity fActivity)
	{
		this.mContext = pContext;
		this.mWakeLock = pWakeLock;
		this.mCamera = fCamera;
		this.mPreview = mPreview;
		
		// Target for the captured JPEG, inside the app's private files directory; each capture
		// overwrites it.
		image = new File(mContext.getFilesDir(), "HeadingforNav2.png");	

	}

	public void takePicture()
	{
		Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback()
		{
			@Override
			public void onShutter() {
			}
		};
		Camera.PictureCallback jpegCallback = new Camera.PictureCallback()
		{
			public void onPictureTaken(byte[] data, Camera camera)
			{
				try
				{
					try (FileOutputStream outStream = new FileOutputStream(image))
					{
						outStream.write(data);
					}
					catch (FileNotFoundException e)
					{
						e.printStackTrace();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
				finally
				{
					// Runs in finally, so the wake lock is released and NavigationSave opens even
					// when writing the file failed.
					mWakeLock.release();
					Intent ij = new Intent(mContext,NavigationSave.class);
					mContext.startActivity(ij);
				}
			}
		};

		// The capture goes through the activity's static camera; the null raw callback means only
		// the shutter and JPEG stages are handled.
		AugmentedNavigationActivity.mCamera.takePicture(shutterCallback, null, jpegCallback);
	}

	public void setCamera()
	{
		mCamera = Camera.open();

		try
		{
			mCamera.setPreviewDisplay(mPreview.getHolder());

		}
		catch (Exception e)
		{
			e.printStackTrace();
			// On failure the camera is released and mCamera is set to null, so callers must check
			// for null before use.
			mCamera.release();
			mCamera = null;
		}

	}
}
