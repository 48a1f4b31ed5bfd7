package com.fentarel.android.cgo4;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.fentarel.android.cgo4.activity.CameraActivity;
import com.fentarel.android.cgo4.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(CameraTestRunner.class)
public class CameraScreenTest {

	@Before
	public void setUp() {
		AppHost.connect();
	}

	@Test
	public void launcherOpensCameraScreenWithCameraState() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
		final CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, next).setup().get();
		AppHost.waitFor(() -> ((TextView) camera.findViewById(R.id.tv_space)).getText().toString().endsWith("pic"));
		System.out.println("space=" + ((TextView) camera.findViewById(R.id.tv_space)).getText());
	}
}
