package com.adventnet.builder.deployment;

/**
 * A screen of the project being deployed: its name, class name, build type,
 * size and how it is tested (0 as an application). Shown by its name.
 */
public class ScreenDetails {

	private String name;
	private String fullName;
	private int type;
	private int width;
	private int height;
	private int testUsingType;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(Integer width) {
		this.width = width.intValue();
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(Integer height) {
		this.height = height.intValue();
	}

	public int getTestUsingType() {
		return testUsingType;
	}

	public void setTestUsingType(int testUsingType) {
		this.testUsingType = testUsingType;
	}

	public String toString() {
		return name;
	}
}
