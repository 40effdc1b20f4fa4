/*
 * Renderer stand-in: the device's OpenGL ES is not rebuilt. Every GL20/GL10 call answers 1 for an
 * int (libGDX reads a handle of 0 as failure), "" for a string, false, null or zero otherwise, and
 * reports shaders and programs as compiled and linked so SpriteBatch can be made. Nothing is drawn.
 */
package com.zalviria.overseas.hwgame;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

final class GLStub {
	static Object create() {
		return Proxy.newProxyInstance(GLStub.class.getClassLoader(), new Class<?>[] { GL20.class, GL10.class },
			(proxy, method, args) -> {
				String name = method.getName();
				if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) && args[2] instanceof IntBuffer) {
					((IntBuffer) args[2]).put(0, 1);
				}
				Class<?> type = method.getReturnType();
				if (type == int.class) {
					return 1;
				} else if (type == boolean.class) {
					return false;
				} else if (type == float.class) {
					return 0f;
				} else if (type == long.class) {
					return 0L;
				} else if (type == String.class) {
					return name.equals("toString") ? "GLStub" : "";
				}
				return null;
			});
	}
}
