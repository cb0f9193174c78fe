package com.adventnet.builder.gui.draw;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

/**
 * The glass pane shown over the tool's frame while a bean chosen on the palette is carried to
 * the screen: its icon follows the mouse. Each move is told to the listener as "MOVED", the
 * click that drops the bean as "FINISHED" (a right click drops nothing). getLastEvent gives
 * the event as the component under the mouse sees it.
 */
public class GlassIconPanel extends JComponent
{
	private ActionListener listener;
	private JFrame frame;
	private Component oldGlass;
	private ImageIcon icon;
	private String text;
	private int offset;
	private Point at;
	private MouseEvent lastEvent;

	public GlassIconPanel()
	{
		setOpaque(false);
		MouseInputAdapter mia = new MouseInputAdapter() {
			public void mouseMoved(MouseEvent e)
			{
				moved(e);
			}
			public void mouseDragged(MouseEvent e)
			{
				moved(e);
			}
			public void mouseReleased(MouseEvent e)
			{
				if(frame == null)
					return;
				lastEvent = convert(e);
				hideGlassPanel();
				if(!SwingUtilities.isRightMouseButton(e))
					listener.actionPerformed(new ActionEvent(GlassIconPanel.this, ActionEvent.ACTION_PERFORMED, "FINISHED"));
			}
		};
		addMouseListener(mia);
		addMouseMotionListener(mia);
	}

	public void showGlassPanel(ActionListener l, JFrame f, int iconOffset, ImageIcon ic, String txt)
	{
		if(frame != null)
			hideGlassPanel();
		listener = l;
		frame = f;
		icon = ic;
		text = txt;
		offset = iconOffset;
		at = null;
		oldGlass = f.getGlassPane();
		f.setGlassPane(this);
		setVisible(true);
	}

	public MouseEvent getLastEvent()
	{
		return lastEvent;
	}

	private void hideGlassPanel()
	{
		setVisible(false);
		frame.setGlassPane(oldGlass);
		frame = null;
	}

	private void moved(MouseEvent e)
	{
		if(frame == null)
			return;
		at = e.getPoint();
		lastEvent = convert(e);
		repaint();
		listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "MOVED"));
	}

	/** the event as seen by the deepest component of the frame under the mouse */
	private MouseEvent convert(MouseEvent e)
	{
		Container cp = frame.getContentPane();
		Point p = SwingUtilities.convertPoint(this, e.getPoint(), cp);
		Component c = SwingUtilities.getDeepestComponentAt(cp, p.x, p.y);
		if(c == null)
			c = cp;
		p = SwingUtilities.convertPoint(cp, p, c);
		return new MouseEvent(c, e.getID(), e.getWhen(), e.getModifiers(), p.x, p.y, e.getClickCount(), false);
	}

	protected void paintComponent(Graphics g)
	{
		if(at == null)
			return;
		int x = at.x + offset, y = at.y + offset;
		if(icon != null)
		{
			icon.paintIcon(this, g, x, y);
			x += icon.getIconWidth() + 2;
		}
		if(text != null && text.length() > 0)
			g.drawString(text, x, y + g.getFontMetrics().getAscent());
	}
}
