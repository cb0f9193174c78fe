/* Stand-in for AdventNet's beans library (not available): a panel of cards, each created on first show from the
 * class named for it ("name=class.Name"), with an (Applet) or a no-argument constructor. */
package com.adventnet.beans.panels;

import java.applet.Applet;
import java.awt.CardLayout;
import java.awt.Component;
import java.util.Hashtable;

import javax.swing.JPanel;

public class CardPanel extends JPanel
{
	private Applet applet;
	private CardLayout layout = new CardLayout();
	private Hashtable classNames = new Hashtable();
	private Hashtable cards = new Hashtable();
	private Component selected;

	public CardPanel(Applet applet)
	{
		this.applet = applet;
		setLayout(layout);
	}

	public void setCardAndClassNames(String[] cardAndClassNames)
	{
		for (int i = 0; i < cardAndClassNames.length; i++)
		{
			int eq = cardAndClassNames[i].indexOf('=');
			classNames.put(cardAndClassNames[i].substring(0, eq).trim(), cardAndClassNames[i].substring(eq + 1).trim());
		}
	}

	public Component getSelectedCard() { return selected; }

	public Component getCardIfAlreadyCreated(String name) { return (Component)cards.get(name); }

	public void showCard(String name) { showCard(name, null, null); }

	/** className names the card's class when it is not among the card and class names; data goes to initialize and show. */
	public void showCard(String name, String className, Object[] data)
	{
		Component card = (Component)cards.get(name);
		if (card == null)
		{
			card = create(className != null ? className : (String)classNames.get(name));
			add(card, name);
			cards.put(name, card);
			if (card instanceof CardInterface)
				((CardInterface)card).initialize(data);
		}
		if (selected instanceof CardInterface && selected != card)
			((CardInterface)selected).disappear();
		layout.show(this, name);
		selected = card;
		if (card instanceof CardInterface)
			((CardInterface)card).show(data);
	}

	private Component create(String className)
	{
		try
		{
			Class c = Class.forName(className);
			try
			{
				return (Component)c.getConstructor(new Class[] { Applet.class }).newInstance(new Object[] { applet });
			}
			catch (NoSuchMethodException e)
			{
				return (Component)c.getConstructor(new Class[0]).newInstance(new Object[0]);
			}
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException("Unable to create card " + className + " : " + e);
		}
	}
}
