<$*header*$>
<$*packageName*$>
import java.awt.*;
import java.awt.event.*;
import javax.swing.*;
<$*imports*$>

public class <$*ClassName*$> extends JApplet <$*implements*$>
{
	private boolean initialized = false;
	private java.applet.Applet applet = null;
<$*variables*$>

	public <$*ClassName*$>()
	{
		applet = this;
	}

	public <$*ClassName*$>(java.applet.Applet applet)
	{
		this.applet = applet;
		init();
	}
<$*otherMethods*$>
<$*debugMethods*$>
}
