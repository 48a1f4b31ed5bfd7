package com.fentarel.android.cgo4;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;

/** A test on the app's host: each begins with a just-switched-on camera and Wi-Fi, and ends what it started. */
@RunWith(CameraTestRunner.class)
public abstract class HostedTest {

	@Before
	public void connectHost() throws Exception {
		AppHost.connect();
	}

	@After
	public void releaseHost() throws Exception {
		AppHost.release();
	}
}
