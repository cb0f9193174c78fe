package com.adventnet.builder.beangenerators.corbaparser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.util.Vector;

/**
 * Reads an IDL file for the CORBA client wizard: specification() puts the Java name of every interface the
 * file defines into interfacesList, its modules giving the package ("module bank { interface Account {...}; };"
 * gives "bank.Account"). Comments and preprocessor lines are skipped, forward declarations are not listed.
 */
public class IDLParser
{
	public static Vector interfacesList = new Vector();

	private static StreamTokenizer st;

	public IDLParser(InputStream in)
	{
		ReInit(in);
	}

	public static void ReInit(InputStream in)
	{
		st = new StreamTokenizer(new BufferedReader(new InputStreamReader(in)));
		st.ordinaryChar('/');
		st.slashSlashComments(true);
		st.slashStarComments(true);
		st.wordChars('_', '_');
		st.commentChar('#');
	}

	public static void specification() throws IOException
	{
		Vector scopes = new Vector();	// module name, or null for any other braces
		String kind = null, name = null;
		while(st.nextToken() != StreamTokenizer.TT_EOF)
		{
			if(st.ttype == StreamTokenizer.TT_WORD)
			{
				if(st.sval.equals("module") || st.sval.equals("interface"))
				{
					kind = st.sval;
					name = null;
				}
				else if(kind != null && name == null)
				{
					name = st.sval;
				}
			}
			else if(st.ttype == '{')
			{
				if("interface".equals(kind))
				{
					StringBuffer sb = new StringBuffer();
					for(int i = 0; i < scopes.size(); i++)
					{
						if(scopes.elementAt(i) != null) sb.append(scopes.elementAt(i)).append('.');
					}
					interfacesList.addElement(sb.append(name).toString());
				}
				scopes.addElement("module".equals(kind) ? name : null);
				kind = null;
			}
			else if(st.ttype == '}')
			{
				if(scopes.isEmpty()) throw new IOException("Unmatched '}' at line " + st.lineno());
				scopes.removeElementAt(scopes.size() - 1);
			}
			else if(st.ttype == ';')
			{
				kind = null;
			}
		}
		if(!scopes.isEmpty()) throw new IOException("Missing '}' at the end of the file");
	}
}
