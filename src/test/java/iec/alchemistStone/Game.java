package iec.alchemistStone;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the game as MicroEmulator runs it and reaches into it by reflection (see shared/TESTING.md). */
class Game {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_L = -6, SOFT_R = -7;

	/** Starts the MIDlet headless and waits for the main menu with the sound question up. */
	static void start() throws Exception {
		Headless.main(new String[] { "iec.alchemistStone.GameMID" });
		waitFor(() -> sc() != null && i(sc(), "menu.status") == 0 && i(sc(), "status") == 0);
	}

	static Object sc() throws Exception {
		Object midlet = MIDletBridge.getCurrentMIDlet();
		return midlet == null ? null : field(midlet.getClass(), null, "sc");
	}

	static Object get(Object o, String path) throws Exception {
		for (String name : path.split("\\.")) {
			o = field(o.getClass(), o, name);
		}
		return o;
	}

	static int i(Object o, String path) throws Exception {
		return ((Number) get(o, path)).intValue();
	}

	static boolean b(Object o, String path) throws Exception {
		return (Boolean) get(o, path);
	}

	static void set(Object o, String name, Object value) throws Exception {
		Field f = find(o.getClass(), name);
		f.set(o, value);
	}

	static Object call(Object o, String name, Object... args) throws Exception {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				if (m.getName().equals(name) && m.getParameterCount() == args.length) {
					m.setAccessible(true);
					return m.invoke(o, args);
				}
			}
		}
		throw new NoSuchMethodException(name);
	}

	/** Presses and releases each key as the phone does, giving the game a few ticks after each. */
	static void key(int... codes) throws Exception {
		for (int code : codes) {
			MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
			MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(code);
			Thread.sleep(150);
		}
	}

	static void waitFor(Callable<Boolean> done) throws Exception {
		waitFor(done, 30000);
	}

	static void waitFor(Callable<Boolean> done, long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (!Boolean.TRUE.equals(done.call())) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the game did not get there in " + ms + " ms");
			}
			Thread.sleep(20);
		}
	}

	private static Object field(Class<?> c, Object o, String name) throws Exception {
		return find(c, name).get(o);
	}

	private static Field find(Class<?> c, String name) throws Exception {
		for (; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
			}
		}
		throw new NoSuchFieldException(name);
	}
}
