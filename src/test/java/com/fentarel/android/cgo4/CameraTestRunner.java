package com.fentarel.android.cgo4;

import camerastub.CameraStandIn;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * The host of every test: Robolectric, with the camera stand-in started on the proxy port that the
 * build sets, after checking that the device addresses are pointed at this machine.
 */
public class CameraTestRunner extends RobolectricTestRunner {

	public CameraTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
		if (!"127.0.0.1".equals(System.getProperty("http.proxyHost"))
				|| Integer.getInteger("http.proxyPort") == null) {
			throw new InitializationError("http.proxyHost/http.proxyPort must point at the camera stand-in");
		}
		// the start may use a stand-in started on its own; tests need their own, reset before each
		if (!CameraStandIn.start(Integer.getInteger("http.proxyPort")) && testClass != AppStart.class) {
			throw new InitializationError("the camera stand-in's port is taken by another process");
		}
	}

	/**
	 * httpclient and the stand-in come from the class path as they are: android-all holds older
	 * copies of a few org.apache.http classes, and the stand-in is one device for all sandboxes.
	 */
	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http").doNotAcquirePackage("camerastub").build();
	}
}
