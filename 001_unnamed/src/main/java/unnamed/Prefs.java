package unnamed;

import java.awt.Rectangle;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * <p>
 * The Prefs class is responsible for storing the last used preferences
 * and values.
 * </p>
 * 
 */
public final class Prefs {

	/**
	 * <p>
	 * The single INSTANCE of this Class
	 * </p>
	 */
	private static Prefs instance;

	private HashMap values = null;
	
	/**
	 * Constructor
	 */
	private Prefs()
	{
		values = new HashMap();
	}
	
	/**
	 * The whole map is written with Java serialization to pref.dat in prefsRoot, so every stored
	 * value must be Serializable. Failures are only logged.
	 */
	public final void save(File prefsRoot)
	{
		try {
			
			FileOutputStream fos = new FileOutputStream(
					new File(prefsRoot, "pref.dat"));

			ObjectOutputStream oos = new ObjectOutputStream(fos);

			oos.writeObject(values);

			fos.close();

		} catch (Exception e) {

			Log.log("Error saving prefs " + e.toString());
		}
	}
	
	/**
	 * <p>
	 * Returns the single INSTANCE of this Class.
	 * </p>
	 * 
	 * @return the INSTANCE
	 */
	public final static Prefs getInstance() {
		// The instance is created on first call, and every caller shares its one map.
		if (instance == null) {
			instance = new Prefs();
		}
		return instance;
	}

	public final void saveBounds(Rectangle bounds)
	{
		// Rectangle is Serializable, so this entry can be written by save.
		values.put("last.bounds", bounds);
	}
}
