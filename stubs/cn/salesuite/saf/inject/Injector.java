// Stand-in for SAF (cn.salesuite.saf) inject.Injector, written from its callers (pdj.*,
// com.weltetia.pdj.*): by reflection it fills @InjectView fields with views found by id,
// @InjectExtra fields of an activity with its intent's extras, and binds @OnClick methods as the
// click listeners of their views.
package cn.salesuite.saf.inject;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.salesuite.saf.inject.annotation.InjectExtra;
import cn.salesuite.saf.inject.annotation.InjectView;
import cn.salesuite.saf.inject.annotation.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class Injector {

	private static final String TAG = "Injector";

	/** Injects views and binds clicks from the activity's content view, and injects its extras. */
	public static void injectInto(final Activity activity) {
		ViewFinder finder = new ViewFinder() {
			@Override
			public View find(int id) {
				return activity.findViewById(id);
			}
		};
		inject(activity, activity, finder);
		Bundle extras = activity.getIntent() == null ? null : activity.getIntent().getExtras();
		injectExtras(activity, extras);
	}

	/** Injects views and binds clicks of target (a fragment, a holder ...) found under root. */
	public static void injectInto(Object target, final View root) {
		ViewFinder finder = new ViewFinder() {
			@Override
			public View find(int id) {
				return root.findViewById(id);
			}
		};
		inject(target, root.getContext(), finder);
	}

	private interface ViewFinder {
		View find(int id);
	}

	private static void inject(Object target, Context context, ViewFinder finder) {
		for (Class<?> c : hierarchy(target)) {
			for (Field f : c.getDeclaredFields()) {
				InjectView iv = f.getAnnotation(InjectView.class);
				if (iv == null) {
					continue;
				}
				int id = iv.id() != 0 ? iv.id() : idOf(context, f.getName());
				View view = id == 0 ? null : finder.find(id);
				if (view == null) {
					Log.w(TAG, "no view for " + c.getName() + "." + f.getName());
					continue;
				}
				set(target, f, view);
			}
			for (Method m : c.getDeclaredMethods()) {
				OnClick oc = m.getAnnotation(OnClick.class);
				if (oc == null) {
					continue;
				}
				for (int id : oc.id()) {
					View view = finder.find(id);
					if (view == null) {
						Log.w(TAG, "no view for click method " + c.getName() + "." + m.getName());
						continue;
					}
					view.setOnClickListener(new ClickInvoker(target, m, oc.before(), oc.after()));
				}
			}
		}
	}

	private static void injectExtras(Object target, Bundle extras) {
		if (extras == null) {
			return;
		}
		for (Class<?> c : hierarchy(target)) {
			for (Field f : c.getDeclaredFields()) {
				InjectExtra ie = f.getAnnotation(InjectExtra.class);
				if (ie == null) {
					continue;
				}
				String key = ie.key().length() > 0 ? ie.key() : f.getName();
				Object value = extras.get(key);
				if (value == null) {
					continue;
				}
				if (f.getType() == String.class && !(value instanceof String)) {
					value = String.valueOf(value);
				}
				set(target, f, value);
			}
		}
	}

	private static int idOf(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	private static void set(Object target, Field f, Object value) {
		try {
			f.setAccessible(true);
			f.set(Modifier.isStatic(f.getModifiers()) ? null : target, value);
		} catch (IllegalAccessException e) {
			// a static final field cannot be set
			Log.e(TAG, "cannot set " + f.getDeclaringClass().getName() + "." + f.getName(), e);
		} catch (IllegalArgumentException e) {
			throw new IllegalStateException(f.getDeclaringClass().getName() + "." + f.getName() + " is a "
					+ f.getType().getName() + ", not a " + value.getClass().getName(), e);
		}
	}

	/** The target's class and its superclasses up to the framework's classes. */
	private static List<Class<?>> hierarchy(Object target) {
		List<Class<?>> list = new ArrayList<Class<?>>();
		for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			String name = c.getName();
			if (name.startsWith("android.") || name.startsWith("java.")) {
				break;
			}
			list.add(c);
		}
		return list;
	}

	private static final class ClickInvoker implements View.OnClickListener {
		private final Object target;
		private final Method method;
		private final String before;
		private final String after;

		ClickInvoker(Object target, Method method, String before, String after) {
			this.target = target;
			this.method = method;
			this.before = before;
			this.after = after;
			method.setAccessible(true);
		}

		@Override
		public void onClick(View v) {
			if (before.length() > 0) {
				call(findHook(before), method, v);
			}
			if (method.getParameterTypes().length == 1) {
				call(method, v);
			} else {
				call(method);
			}
			if (after.length() > 0) {
				call(findHook(after), method, v);
			}
		}

		private Method findHook(String name) {
			for (Class<?> c : hierarchy(target)) {
				try {
					Method m = c.getDeclaredMethod(name, Method.class, View.class);
					m.setAccessible(true);
					return m;
				} catch (NoSuchMethodException e) {
					// look in the superclass
				}
			}
			throw new IllegalStateException("no method " + name + "(Method, View) in " + target.getClass().getName());
		}

		private void call(Method m, Object... args) {
			try {
				m.invoke(target, args);
			} catch (InvocationTargetException e) {
				Throwable cause = e.getCause();
				if (cause instanceof RuntimeException) {
					throw (RuntimeException) cause;
				}
				if (cause instanceof Error) {
					throw (Error) cause;
				}
				throw new RuntimeException(cause);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
