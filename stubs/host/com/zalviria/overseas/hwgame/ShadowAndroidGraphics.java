/*
 * Device stand-in: Robolectric has no EGL, so libGDX's check for OpenGL ES 2.0 on the device
 * always answers yes here. Registered in src/test/resources/robolectric.properties.
 */
package com.zalviria.overseas.hwgame;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
