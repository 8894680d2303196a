package javax.microedition.khronos.egl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

/**
 * Device stand-in for the platform's EGLContext, whose EGL implementation is native and can't load
 * on the JVM. getEGL answers with an EGL10 that offers one OpenGL ES 2.0 config and succeeds at
 * everything else; libGDX only asks it whether ES 2.0 is there.
 */
public abstract class EGLContext {

	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
			new Class<?>[] {EGL10.class}, new InvocationHandler() {
				@Override
				public Object invoke(Object proxy, Method method, Object[] args) {
					if (method.getName().equals("eglChooseConfig")) {
						((int[]) args[4])[0] = 1;
					}
					return method.getReturnType() == boolean.class ? Boolean.TRUE
							: method.getReturnType() == int.class ? Integer.valueOf(0) : null;
				}
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
