/*
 * Builds a fixed-width text report on the beans in jar files. main hands this listener to
 * JarTester. processCurrentJar writes a jar heading, processCurrentBean writes one row per bean,
 * and finishedAllJars writes the shared output buffer to Jars.log. Each failure is caught per
 * column and written into the row as the exception's class and message.
 */
package com.adventnet.builder.beanspalette;

import com.adventnet.builder.loader.JarInfo;
import com.adventnet.builder.utils.general.PureUtils;

import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

public class SimpleJarTester implements JarTesterListener {
	/**
	 * Holds the whole report: the constructor writes the column header and later calls append to
	 * it, so nothing reaches disk until finishedAllJars.
	 */
	private StringBuffer output = new StringBuffer();

	public SimpleJarTester() {
		output.append("BeanName"
				+ " - "
				+ "instantiateable"
				+ "-"
				+ "<BeanName>BeanInfo"
				+ " present - "
				+ "icon"
				+ " - "
				+ "propertyDescriptors(<BeanName>BeanInfo's)"
				+ " - "
				+ "eventSetDescriptors(<BeanName>BeanInfo's)");
	}

	private static final char[] padding = new char[20];

	static {
		for (int i = 0; i < padding.length; i++) {
			padding[i] = ' ';
		}
	}

	/**
	 * TRUE, FALSE and NULL are all seven characters wide, so cells line up with the counts
	 * right-aligned at width 7.
	 */
	private static final String TRUE = " true  ";

	private static final String FALSE = " false ";

	private static final String NULL = "    ***";

	/**
	 * Writes the simple class name left-aligned in a 20-character column: for a.b.MyBean it writes
	 * MyBean (6 characters) and 14 spaces. Names of 20 or more characters get no padding.
	 */
	private void addToBuffer(final String strArg) {
		// Strip out the package name
		int i = strArg.lastIndexOf('.');
		final String tempStr = i > -1 ? strArg.substring(i + 1) : strArg;
		final String outputStr = "";
		output.append(tempStr);
		final int tot = padding.length - tempStr.length();
		if (tot > 0) {
			output.append(padding, 0, tot);
		}
	}

	/**
	 * Right-aligns strArg in a column of width max by padding in front: "12" with max 7 gives five
	 * spaces, then 12.
	 */
	private void addToBuffer(final String strArg, final int max) {
		final int tot = max - strArg.length();
		if (tot > 0) {
			output.append(padding, 0, tot);
		}
		output.append(strArg);
	}

	/**
	 * Writes two cells: the event set count from the introspected BeanInfo, then the count from
	 * the explicit BeanInfo. NULL is written where the explicit one is absent or an array is null.
	 */
	private void checkEventSetDescriptors(final BeanInfo biArg, final BeanInfo biFromExpArg) {
		try {
			final EventSetDescriptor[] esdFormBeanInfo = biArg.getEventSetDescriptors();
			EventSetDescriptor[] esdFormExplicitBeanInfo = null;
			if (biFromExpArg != null) {
				esdFormExplicitBeanInfo = biFromExpArg.getEventSetDescriptors();
			}
			if (esdFormBeanInfo != null) {
				addToBuffer(String.valueOf(esdFormBeanInfo.length), 7);
			} else {
				output.append(NULL);
			}
			if (esdFormExplicitBeanInfo != null) {
				addToBuffer(String.valueOf(esdFormExplicitBeanInfo.length), 7);
			} else {
				output.append(NULL);
			}
		} catch (final Throwable t1) {
			output.append("  " + processThrowable(t1) + "  ");
		}
	}

	private void checkPropertyDescriptors(final BeanInfo biArg, final BeanInfo biFromExpArg) {
		try {
			final PropertyDescriptor[] pdFormBeanInfo = biArg.getPropertyDescriptors();
			PropertyDescriptor[] pdFormExplicitBeanInfo = null;
			if (biFromExpArg != null) {
				pdFormExplicitBeanInfo = biFromExpArg.getPropertyDescriptors();
			}
			if (pdFormBeanInfo != null) {
				addToBuffer(String.valueOf(pdFormBeanInfo.length), 7);
			} else {
				output.append(NULL);
			}
			if (pdFormExplicitBeanInfo != null) {
				addToBuffer(String.valueOf(pdFormExplicitBeanInfo.length), 7);
			} else {
				output.append(NULL);
			}
		} catch (final Throwable t) {
			output.append("  " + processThrowable(t) + "  ");
		}
	}

	public void finishedAllJars() {
		try {
			PureUtils.generateSrcFile("Jars.log", output.toString());
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Every argument is taken as a jar file; with none, the usage line is printed and the process
	 * exits with -1.
	 */
	public static void main(final String args[]) {
		if (args.length < 1) {
			System.out.println(" Usage : java SimpleJarTester <jarfiles>+");
			System.exit(-1);
		}
		new JarTester().testJars(new SimpleJarTester(), args, 0, args.length);
		System.exit(0);
	}

	public void processCurrentBean(final String beanNameArg, final ClassLoader clArg) {
		output.append("\n ");
		addToBuffer(beanNameArg);
		output.append(" : ");

		Class beanClass = null;
		try {
			// If loading fails, beanClass stays null, which later ends the row before the
			// descriptor columns.
			beanClass = clArg.loadClass(beanNameArg);
			// Cannot assume that every bean can be instantiated.
			final Object beanObj = beanClass.newInstance();
			output.append(TRUE);
		} catch (final Throwable t) {
			output.append("  " + processThrowable(t) + "  ");
		}

		final String beanInfoClassName = beanNameArg + "BeanInfo";
		BeanInfo biFromClass;
		try {
			Class explicitBeanInfoClass = null;
			BeanInfo biFromExplicitBeanClass = null;
			try {
				explicitBeanInfoClass = clArg.loadClass(beanInfoClassName);
			} catch (final Throwable t) {
				// Only a missing class whose message is exactly the BeanInfo name counts as
				// plainly absent; any other failure is written as exception text.
				if ((t instanceof ClassNotFoundException || t instanceof java.lang.NoClassDefFoundError)
						&& t.getMessage().equals(beanInfoClassName)) {
					output.append(FALSE);
				} else {
					output.append("  " + processThrowable(t) + "  ");
				}
			}
			// When the BeanInfo class did not load, FALSE is appended here too, so an absent
			// BeanInfo gives two FALSE cells before the icon cell.
			if (explicitBeanInfoClass != null) {
				try {
					biFromExplicitBeanClass = (BeanInfo) explicitBeanInfoClass.newInstance();
					output.append(TRUE);
				} catch (final Throwable t) {
					output.append("  " + processThrowable(t) + "  ");
				}
			} else {
				// Set false to the output anyway.
				output.append(FALSE);
			}
			try {
				// The icon cell is TRUE only when an explicit BeanInfo instance exists and returns
				// a non-null icon.
				if (biFromExplicitBeanClass != null && biFromExplicitBeanClass.getIcon(16) != null) {
					output.append(TRUE);
				} else {
					output.append(FALSE);
				}
			} catch (final Throwable t) {
				output.append("  " + processThrowable(t) + "  ");
			}

			try {
				// Without a loaded bean class there is nothing to introspect, so the row ends
				// after the icon cell.
				if (beanClass == null) {
					return;
				}
				biFromClass = Introspector.getBeanInfo(beanClass);
			} catch (final Throwable t) {
				output.append("  " + processThrowable(t));
				return;
			}
			checkPropertyDescriptors(biFromClass, biFromExplicitBeanClass);
			checkEventSetDescriptors(biFromClass, biFromExplicitBeanClass);
		} catch (final Throwable t) {
			output.append(processThrowable(t));
		}
	}

	public void processCurrentJar(final JarInfo ji) {
		output.append("\n ------ " + ji.getJarFileName() + "-------");
		output.append("\n No Of Beans : " + ji.getBeanNames().length);
	}

	private String processThrowable(final Throwable t) {
		t.printStackTrace();
		return " (" + t.getClass().getName() + " : " + t.getMessage() + ") ";
	}
}
