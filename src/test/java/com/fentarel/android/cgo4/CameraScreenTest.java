package com.fentarel.android.cgo4;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.fentarel.android.cgo4.activity.CameraActivity;
import com.fentarel.android.cgo4.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(CameraTestRunner.class)
public class CameraScreenTest {

	@Before
	public void setUp() throws Exception {
		AppHost.connect();
	}

	@After
	public void tearDown() {
		AppHost.release();
	}

	@Test
	public void launcherOpensCameraScreenWithCameraState() throws Exception {
		MainActivity main = AppHost.launch(MainActivity.class, null);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
		final CameraActivity camera = AppHost.launch(CameraActivity.class, next);
		AppHost.waitFor(() -> ((TextView) camera.findViewById(R.id.tv_space)).getText().toString().endsWith("pic"));
		System.out.println("space=" + ((TextView) camera.findViewById(R.id.tv_space)).getText());
	}
}
