/*
 * Reads the license properties from the file at StorageManager.getInstance().folder, using
 * PropertyFileReader to fill both the key list and the property values. load is the only way to
 * obtain an instance. toText rebuilds key=value lines in the order of that key list, skipping
 * empty keys and the Signature entry and escaping Unicode in each value, and keeps the result in
 * text.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * Object representing the LicenseInfo value.
 * 
 */
public final class LicenseInfo {

	private List keys = new ArrayList();
	
	private Properties properties = new Properties();
	
	private String text = null;
									  
	private LicenseInfo() {
		
	}
	
	public static LicenseInfo load() throws LicenseNotFoundException {
		LicenseInfo info = new LicenseInfo();
		info.readFile();
		return info;
	}
	
	public final String toText() {
		StringBuffer sb = new StringBuffer();
		
		for (Iterator i = keys.iterator(); i.hasNext(); ) {
			String key = (String) i.next();
			if (key.length() == 0 || key.equals("Signature")) continue;
			String value = properties.getProperty(key);
			value = UnicodeEscaper.escapeUnicode(value);
 			sb.append(key).append('=').append(value).append('\n');
		}
		
		text = sb.toString();
		return text; 
	}
	
	public final String getValue(String key) {
		String value = properties.getProperty(key);
		return value;
	}
	
	public final String getExpiration() {
		return properties.getProperty("Expiration");
	}
	
	public final String getSignature() {
		return properties.getProperty("Signature");
	}
		
	
	private void readFile() throws LicenseNotFoundException {
		 
		
		try {
	 		InputStream in = new FileInputStream(StorageManager.getInstance().folder);
			new PropertyFileReader(in).load(keys, properties);
	
		}
		 catch ( Exception ex ) {
			 // Any failure, such as a missing file or a read error, becomes
			 // LicenseNotFoundException without the original cause.
			 throw new LicenseNotFoundException();
		 }
	}
	
}
