package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Properties;

/**
 * <p>
 * The Properties File Reader reads values from a properties file. The file
 * format is having one key and value on it's line separated by '='.
 * </p>
 * 
 */
public final class PropertyFileReader {
	/**
	 * <p>
	 * The Source of contents to be read.
	 * </p>
	 */
	private InputStream input;

	/**
	 * The stream is kept as given, and load never closes it, so the caller owns it.
	 */
	public PropertyFileReader(InputStream source) {
		this.input = source;
	}

	/**
	 * <p>
	 * Load the contents of the source into a properties object and keysPList.
	 * </p>
	 * 
	 * @param keysPList
	 * @param props
	 * @throws IOException
	 */
	public final void load(List keysPList, Properties props) throws IOException {

		// A null source is reported as an IOException, so callers handle it like any other read
		// failure.
		if (input == null)
			throw new IOException("There is nothing to read from ...");

		// InputStreamReader without a charset uses the platform default, so how non-ASCII bytes
		// decode depends on the host.
		BufferedReader reader = new BufferedReader(new InputStreamReader(input));

		String line;

		int index = 0;
		
		String key;
		
		while ( (line = reader.readLine()) != null) {
			
			// skip comment lines starting with '#' or '!'
			if (line.trim().indexOf('#') != 0 
					&& line.trim().indexOf('!') != 0) {

				String value;
				
				// The line splits at the first '=' only, so values may contain '='. A line
				// starting with '=' has index 0 and takes the else branch, keeping the whole
				// trimmed line as the key.
				if ( (index = line.indexOf('=') ) > 0) {
					
					key = line.substring(0, index).trim();
					
					value = line.substring(index+1).trim();
					
				} else {
					
					key = line.trim();
					
					value = "";
				}

				// The list keeps every key in file order, duplicates included, while props keeps
				// only the last value for a repeated key.
				keysPList.add(key);
				
				// Only the value is unescaped; keys are stored as read.
				props.setProperty(key, unescape(value));
			}
		}
	}

	/**
	 * <p>
	 * Unescapes UNICODE and special sequences.
	 * </p>
	 * @param value
	 * @return
	 */
	private static String unescape(String value) {

		int len;
		char achar;
		int i;
		int nibble;
		
		int index = 0;
		
		StringBuffer outBuffer = new StringBuffer(len = value.length() );

		while (index < len) {

			if ( (achar = value.charAt(index++)) == '\\') {

				if ( (achar = value.charAt(index++)) == 'u') {

					// read the xxxx
					nibble = 0;
					
					// Each of the four hex digits adds four bits, e.g. 00e9 gives 0x00E9 = 233
					// before the cast to char.
					for (i = 0; i < 4; i++) {
						
						switch ( (achar = value.charAt(index++)) ) {

							case '0':
								nibble = (nibble << 4) + 0;
								break;

							case '1':
							case '2':
							case '3':
							case '4':
							case '5':
							case '6':
							case '7':
							case '8':
							case '9':
								nibble = (nibble << 4) + achar - '0';
								break;

							case 'a':
							case 'b':
							case 'c':
							case 'd':
							case 'e':
							case 'f':
								nibble = (nibble << 4) + 10 + achar - 'a';
								break;

							case 'A':
							case 'B':
							case 'C':
							case 'D':
							case 'E':
							case 'F':
								nibble = (nibble << 4) + 10 + achar - 'A';
								break;

							default:
								throw new IllegalArgumentException (
										"Malformed \\uxxxx encoding." );
						}
					}

					outBuffer.append((char) nibble);
					
				} else {
					
					// A backslash before any other character is dropped and the character kept, so
					// \= becomes = and a doubled backslash becomes one.
					if (achar == 't') {
						
						achar = '\t';
						
					} else if (achar == 'r') {
						
						achar = '\r';
						
					} else if (achar == 'n') {
						
						achar = '\n';
						
					} else if (achar == 'f') {
						
						achar = '\f';
					}
					
					outBuffer.append(achar);
				}
			} else {
				
				outBuffer.append(achar);
			}
		}

		return outBuffer.toString();
	}

}
