/* Stand-in for AdventNet's beans library (not available): a component that shows a named image. */
package com.adventnet.beans.images;

public interface ImageComponent
{
	/** A file path, or a resource path found through the class path. */
	public void setImageName(String imageName);

	/** Shows (true) or hides (false) the image. */
	public void setImage(boolean show);
}
