<$*header*$>
<$*packageName*$>
import java.awt.*;
import java.awt.event.*;
import javax.swing.*;
<$*imports*$>

public class <$*ClassName*$> extends JFrame <$*implements*$>
{
	private boolean initialized = false;
	private java.applet.Applet applet = null;
<$*variables*$>

	public <$*ClassName*$>()
	{
		init();
	}

	public <$*ClassName*$>(java.applet.Applet applet)
	{
		this.applet = applet;
		init();
	}
<$*otherMethods*$>
<$*debugMethods*$>
}
