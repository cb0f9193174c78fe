package com.adventnet.builder.loader;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

/** Reads the name of the class that a .class file defines, from the file's constant pool. */
public final class ClassFileAnalizer {

	private ClassFileAnalizer() {
	}

	/** @return the fully qualified name of the class defined in the class file. */
	public static String getClassName(String classFileName) throws IOException {
		DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(classFileName)));
		try {
			if (in.readInt() != 0xCAFEBABE) {
				throw new IOException("\"" + classFileName + "\" is not a class file");
			}
			// Skips the minor and major version.
			in.skipBytes(4);	//version
			int count = in.readUnsignedShort();
			// Pool indexes run from 1 to count - 1; entry 0 is not used.
			Object pool[] = new Object[count];
			for (int i = 1; i < count; i++) {
				int tag = in.readUnsignedByte();
				switch (tag) {
					case 1 :	//Utf8
						// Class files store these as modified UTF-8 with a 2-byte length, the
						// format readUTF reads.
						pool[i] = in.readUTF();
						break;
					case 7 :	//Class
						pool[i] = Integer.valueOf(in.readUnsignedShort());
						break;
					case 5 :
					case 6 :	//Long, Double take two entries
						in.skipBytes(8);
						i++;
						break;
					case 8 :
					case 16 :
					case 19 :
					case 20 :
						in.skipBytes(2);
						break;
					case 15 :
						in.skipBytes(3);
						break;
					case 3 :
					case 4 :
					case 9 :
					case 10 :
					case 11 :
					case 12 :
					case 17 :
					case 18 :
						in.skipBytes(4);
						break;
					default :
						// The size of an unknown entry is not known, so reading cannot go on.
						throw new IOException("Unknown constant pool tag " + tag + " in \"" + classFileName + "\"");
				}
			}
			in.skipBytes(2);	//access flags
			// this_class indexes a Class entry, which indexes the Utf8 name written with slashes.
			int classIndex = ((Integer) pool[in.readUnsignedShort()]).intValue();
			return ((String) pool[classIndex]).replace('/', '.');
		}
		finally {
			in.close();
		}
	}
}
