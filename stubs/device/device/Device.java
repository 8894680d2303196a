package device;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import static org.robolectric.Shadows.shadowOf;

/**
 * Device stand-in under Robolectric: it does what the phone and its GL render thread do for a
 * libGDX activity. It gives the app an ANDROID_ID and media info for its music, hands libGDX a GL
 * that draws nothing (ids above 0, shaders compile, programs link), sizes the surface at 1280x720,
 * runs frames of 1/60 s, and dispatches touches and keys to the game view.
 */
public class Device<T extends AndroidApplication> {

	public static final int WIDTH = 1280;
	public static final int HEIGHT = 720;
	private static final long FRAME_NANOS = 1000000000L / 60;

	public final ActivityController<T> controller;
	public final T activity;
	private final AndroidGraphics graphics;
	private final GL10 gl10;
	private final Field lastFrameTime;

	public Device(Class<T> activityClass) {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
				"device-stand-in");
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(4000, 0));

		controller = Robolectric.buildActivity(activityClass).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		gl10 = gl(GL10.class);
		try {
			lastFrameTime = AndroidGraphics.class.getDeclaredField("lastFrameTime");
			lastFrameTime.setAccessible(true);
		} catch (NoSuchFieldException e) {
			throw new IllegalStateException(e);
		}
		graphics.setGL20(gl(GL20.class));
		graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
	}

	public ApplicationListener listener() {
		return activity.getApplicationListener();
	}

	/**
	 * The stage that takes the input now.
	 */
	public Stage stage() {
		return (Stage) Gdx.input.getInputProcessor();
	}

	/**
	 * One frame of 1/60 s, then the main looper runs what was posted to it.
	 */
	public void frame() {
		try {
			lastFrameTime.setLong(graphics, System.nanoTime() - FRAME_NANOS);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		graphics.onDrawFrame(gl10);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) frame();
	}

	/**
	 * Runs frames until the condition holds, at most the given number; the clock also moves in
	 * real time, for what the game times with the wall clock.
	 */
	public boolean framesUntil(BooleanSupplier condition, int maxFrames) {
		for (int i = 0; i < maxFrames && !condition.getAsBoolean(); i++) {
			frame();
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return condition.getAsBoolean();
	}

	/**
	 * A finger down and up on the actor's centre.
	 */
	public void tap(Actor actor) {
		Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		tap(point.x, point.y);
	}

	/**
	 * A finger down and up at a point of the 1280x720 stage (y up), which is also the screen here.
	 */
	public void tap(float stageX, float stageY) {
		touch(MotionEvent.ACTION_DOWN, stageX, HEIGHT - stageY);
		frame();
		touch(MotionEvent.ACTION_UP, stageX, HEIGHT - stageY);
		frame();
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		graphics.getView().dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * The app going to the background: libGDX hands the game's pause to the GL thread, and this
	 * waits until that thread has run it.
	 */
	public void pause() throws InterruptedException {
		controller.pause();
		CountDownLatch done = new CountDownLatch(1);
		((GLSurfaceView) graphics.getView()).queueEvent(done::countDown);
		done.await(5, TimeUnit.SECONDS);
	}

	/**
	 * The back key pressed and released.
	 */
	public void back() {
		View view = graphics.getView();
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frame();
	}

	/**
	 * A GL that draws nothing: generated ids count up from 1, shaders compile, programs link with
	 * no active attributes or uniforms, and every other query succeeds.
	 */
	@SuppressWarnings("unchecked")
	private static <G> G gl(Class<G> type) {
		return (G) Proxy.newProxyInstance(Device.class.getClassLoader(), new Class<?>[] {type}, new InvocationHandler() {
			private int ids = 0;

			@Override
			public Object invoke(Object proxy, Method method, Object[] args) {
				String name = method.getName();
				Class<?> result = method.getReturnType();
				if (result == int.class) {
					if (name.equals("glGetError")) return GL20.GL_NO_ERROR;
					if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
					return ++ids;
				}
				if (result == boolean.class) return true;
				if (result == String.class) return name.equals("glGetString") ? "OpenGL ES 2.0" : "";
				if (args != null && args.length > 0 && args[args.length - 1] instanceof IntBuffer) {
					IntBuffer out = (IntBuffer) args[args.length - 1];
					if (name.startsWith("glGen")) {
						for (int i = out.position(); i < out.limit(); i++) out.put(i, ++ids);
					} else if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
						int what = (Integer) args[1];
						out.put(0, what == GL20.GL_ACTIVE_ATTRIBUTES || what == GL20.GL_ACTIVE_UNIFORMS ? 0 : 1);
					} else if (name.equals("glGetIntegerv")) {
						out.put(0, 4096);
					}
				}
				return null;
			}
		});
	}
}
