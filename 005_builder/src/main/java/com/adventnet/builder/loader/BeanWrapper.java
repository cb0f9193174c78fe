package com.adventnet.builder.loader;

import com.adventnet.builder.utils.errorhandling.ProcessedException;

import java.beans.Beans;
import java.lang.reflect.InvocationTargetException;

/**
 * Makes instances of a bean, named by its class (or serialized bean) name, through a class loader. An
 * instance made for a ThreadGroup is made in a thread of that group, so that the threads the bean starts
 * belong to the group.
 */
public class BeanWrapper {

	private final String className;

	private final ClassLoader loader;

	public BeanWrapper(String className, ClassLoader loader) {
		this.className = className;
		// A null loader means the loader of the builder's own classes.
		this.loader = loader != null ? loader : BeanWrapper.class.getClassLoader();
	}

	public String getClassName() {
		return className;
	}

	public Class getClassForBean() throws ProcessedException {
		try {
			return loader.loadClass(className);
		}
		catch (Throwable th) {
			throw new ProcessedException("Unable to load the class \"" + className + "\" : " + th, th);
		}
	}

	public Object createNewInstance() throws ProcessedException {
		return createNewInstance(null);
	}

	/** @param group the group of the thread the bean is made in; <code>null</code> for the current thread. */
	public Object createNewInstance(ThreadGroup group) throws ProcessedException {
		// One-element arrays carry the result and the failure out of the Runnable, which cannot
		// set locals or throw checked exceptions.
		final Object result[] = new Object[1];
		final Throwable problem[] = new Throwable[1];
		Runnable maker = new Runnable() {
			public void run() {
				try {
					//a serialized bean, else through loadClass: Class.forName would keep the first class a ProxyLoader gave
					result[0] = loader.getResource(className.replace('.', '/') + ".ser") != null ? Beans.instantiate(loader, className) : loader.loadClass(className).getDeclaredConstructor().newInstance();
				}
				catch (InvocationTargetException exp) {
					// The constructor's own exception is reported, not its wrapper.
					problem[0] = exp.getCause();
				}
				catch (Throwable th) {
					problem[0] = th;
				}
			}
		};
		if (group == null) {
			maker.run();
		}
		else {
			Thread th = new Thread(group, maker, "Creating " + className);
			// The context loader is the bean's loader, so the bean's code looking up classes
			// through it finds them.
			th.setContextClassLoader(loader);
			th.start();
			try {
				// join makes the call wait for the bean to be made; an interrupt is reported as
				// the failure.
				th.join();
			}
			catch (InterruptedException exp) {
				problem[0] = exp;
			}
		}
		if (problem[0] != null) {
			throw new ProcessedException("Unable to create an instance of \"" + className + "\" : " + problem[0], problem[0]);
		}
		return result[0];
	}
}
