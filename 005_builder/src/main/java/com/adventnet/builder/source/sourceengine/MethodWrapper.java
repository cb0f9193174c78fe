package com.adventnet.builder.source.sourceengine;

import java.util.Vector;

/**
 * A method of a generated class: its signature and its code, kept as pieces in order.
 * A piece may have an id; a piece added again with the same id replaces the earlier one.
 */
public class MethodWrapper
{
	private String signature, comment = null;
	private Vector ids = new Vector(), codes = new Vector();

	public MethodWrapper(String signature)
	{
		this.signature = signature.trim();
	}

	void setComment(String comment)
	{
		this.comment = comment;
	}

	/**
	 * Adds code at the index (at the end when the index is out of range). Code of an
	 * id the method already has replaces that code in its place.
	 */
	public void addSourceAt(int index, String id, String code)
	{
		int at = (id == null || id.equals("")) ? -1 : ids.indexOf(id);
		if(at >= 0)
		{
			codes.setElementAt(code, at);
			return;
		}
		if(index < 0 || index > codes.size())
		{
			index = codes.size();
		}
		ids.insertElementAt(id, index);
		codes.insertElementAt(code, index);
	}

	public void appendSource(String code)
	{
		addSourceAt(-1, null, code);
	}

	public void insertSource(String code)
	{
		addSourceAt(0, null, code);
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer("\n");
		if(comment != null)
		{
			sb.append("\t/** ").append(comment).append(" */\n");
		}
		sb.append('\t').append(signature).append("\n\t{\n");
		for(int i = 0; i < codes.size(); i++)
		{
			String code = (String)codes.elementAt(i);
			sb.append(code);
			if(code.length() > 0 && !code.endsWith("\n"))
			{
				sb.append('\n');
			}
		}
		return sb.append("\t}\n").toString();
	}
}
