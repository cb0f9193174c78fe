/*
 * Writes a 7 by 5 RGB PNG with one red pixel at (3, 2), loads it as a PngIcon, and checks the
 * icon's size, that pixel and its description.
 */
package com.adventnet.builder.utils.browser;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PngIconTest {

	// PngIcon decodes every image through Jimi's JimiCanvas (the stand-in hands on to ImageIO).
	@Test
	void loadsAPng(@TempDir File dir) throws Exception {
		BufferedImage image = new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB);
		image.setRGB(3, 2, 0xff0000);
		File file = new File(dir, "red.png");
		ImageIO.write(image, "png", file);
		URL url = file.toURI().toURL();
		PngIcon icon = new PngIcon(url, "red.png");
		assertEquals(7, icon.getIconWidth());
		assertEquals(5, icon.getIconHeight());
		// getRGB returns ARGB, so the alpha byte is masked off before comparing with 0xff0000.
		assertEquals(0xff0000, ((BufferedImage) icon.getImage()).getRGB(3, 2) & 0xffffff);
		// The description is the URL's external form, not the name passed to the constructor.
		assertEquals(url.toExternalForm(), icon.getDescription());
	}
}
