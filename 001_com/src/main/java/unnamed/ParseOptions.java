package unnamed;

import java.util.Vector;

/**
 * Parses command-line options. For each option of options, values holds its
 * default and is set in place: an option whose default is "None" is a flag
 * and becomes "Set" when given, any other takes the next argument as its
 * value. The arguments that are not options are left in remArgs.
 */
public class ParseOptions {

	public String[] remArgs;

	public ParseOptions(String[] args, String[] options, String[] values, String usage) {
		Vector rest = new Vector();
		next:
		for (int i = 0; i < args.length; i++) {
			for (int o = 0; o < options.length; o++) {
				if (!args[i].equals(options[o]))
					continue;
				if ("None".equals(values[o]))
					values[o] = "Set";
				else if (i + 1 < args.length)
					values[o] = args[++i];
				else
					System.err.println("Usage: " + usage);
				continue next;
			}
			rest.addElement(args[i]);
		}
		remArgs = (String[]) rest.toArray(new String[0]);
	}
}
