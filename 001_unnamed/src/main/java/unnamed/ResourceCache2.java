/*
 * Keeps one cache per process of raw resource bytes, keyed by resource path, plus a separate map
 * of objects that callers fill themselves. The first getInstance call builds the single instance.
 * That instance asks StorageManager for a resource directory, then reads a fixed list of images
 * and one text file, either from that directory or from the classpath. Each file is stored whole
 * in byteCache under the exact path string used to load it, so getBytes must be called with that
 * same path, such as "/res/logo.png". Later calls return the existing instance without loading
 * again.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

public final class ResourceCache2
{
	/*
	 * Singleton instance of ResourceCache.
	 */
	private static ResourceCache2 instance = null;
	/*
	 * Flag that is TRUE once all resources are loaded.
	 */
	public boolean loaded = false;
	/*
	 * Hashtable of RAW resource values.
	 */
	public Hashtable<String,byte[]> byteCache = null;
	/*
	 * Hashtable of CONVERTED resource objects.
	 */
	public Hashtable<String,Object> objectCache = null;
	
	/**
	 * True when a resource directory was found. loadResource then reads every path from
	 * resourceDir instead of the classpath, with no fallback from one source to the other.
	 */
	public boolean useFileSystem = false;
	public java.io.File resourceDir = null;
	
	/**
	 * Constructor method
	 */
	private ResourceCache2()
	{
	    // Both maps exist before any loading starts, so getBytes and getValue still work when
	    // loading fails.
	    byteCache = new Hashtable<String,byte[]>();
	    objectCache = new Hashtable<String,Object>();
	    // if a resource directory is found on the file system
	    // then resources are loaded from there.
		StorageManager.getInstance();
		resourceDir = StorageManager.findDynamicResDirectory();
		if( resourceDir != null )
		  useFileSystem = true;
		else
		  useFileSystem = false;
	}

	/**
	 * Sets an object in the cache.
	 * @param key String
	 * @param value Object 
	 */
	public void putValue(String key, Object value)
	{
		// Hashtable rejects null keys and values, so passing a null value throws
		// NullPointerException instead of removing the entry.
		objectCache.put(key,value);
	}
	
	/**
	 * Retrieve an object from the cache 
	 * by key. 
	 * @param key String
	 * @return object stored in cache by key. 
	 */
	public Object getValue(String key)
	{
		return objectCache.get(key);
	}
	
	/**
	 * Gets a binary array from the cache
	 * @param key String
	 * @return byte[]
	 */
	public byte[] getBytes(String key )
	{
		// Returns null for a path that was never loaded or whose load failed. A null key throws
		// NullPointerException from the Hashtable.
		if( byteCache.containsKey(key) )
			return byteCache.get(key);
		else
			return null;
	}
   
	/**
	 * Puts a binary array into cache
	 * @param key String object
	 * @param b byte[] raw data
	 */
	private void putBytes(String key,byte[] b )
	{
       byteCache.put(key, b);
	}
	
	private void loadAllResources() throws IOException
	{
		// The flag is set only after the last file loads. If any file fails, the IOException stops
		// the list at that point: loaded stays false and only the files before it are cached.
		if( !loaded )
		{
		  loadResource("/res/nk8pc-lic.txt");	
		  loadResource("/res/icon32.png" );
		  loadResource("/res/logo.png" );
		  loadResource("/res/background.png" );
		  loadResource("/res/background_ctrl.png" );		
		  loadResource("/res/nav_ok.png" );
		  loadResource("/res/nav_back_active.png" );
		  loadResource("/res/nav_back_ghost.png" );
		  loadResource("/res/nav_exit_active.png" );
		  loadResource("/res/nav_exit_ghost.png" );
		  loadResource("/res/nav_home_active.png" );
		  loadResource("/res/nav_home_ghost.png" );
		  loadResource("/res/nav_page_lf_active.png" );
		  loadResource("/res/nav_page_lf_ghost.png" );
		  loadResource("/res/nav_page_rt_active.png" );
		  loadResource("/res/nav_page_rt_ghost.png" );
		  loadResource("/res/nav_retry.png" );
		  loadResource("/res/wicon_device_off.png" );
		  loadResource("/res/wicon_device_on.png" );
		  loadResource("/res/wicon_scene.png" );
		  loadResource("/res/wicon_room.png" );
		  loadResource("/res/wicon_office.png" );
		  loadResource("/res/wicon_bedroom.png" );
		  loadResource("/res/wicon_kitchen.png" );
		  loadResource("/res/wicon_livingroom.png" );
		  loadResource("/res/wicon_bathroom.png" );
		  loadResource("/res/wicon_blank.png" );
		  loadResource("/res/wicon_folder.png" );
		  loadResource("/res/wicon_folder_on.png" );
		  loadResource("/res/wicon_room_on.png" );
		  loadResource("/res/wicon_office_on.png" );
		  loadResource("/res/wicon_bedroom_on.png" );
		  loadResource("/res/wicon_kitchen_on.png" );
		  loadResource("/res/wicon_livingroom_on.png" );
		  loadResource("/res/wicon_bathroom_on.png" );
		  loadResource("/res/wicon_theater_on.png" );
		  loadResource("/res/wicon_toyroom_on.png" );		  		  
		  loadResource("/res/wicon_garage.png" );
		  loadResource("/res/wicon_garage_on.png" );
		  loadResource("/res/wicon_iogarage_off.png" );
		  loadResource("/res/wicon_iogarage_green.png" );
		  loadResource("/res/wicon_iogarage_red.png" );
		  loadResource("/res/wicon_io_yellow.png" );
		  loadResource("/res/wicon_io_off.png" );
		  loadResource("/res/wicon_io_green.png" );
		  loadResource("/res/wicon_io_red.png" );
		  loadResource("/res/wicon_command.png" );
		  loadResource("/res/wicon_thermostat.png" );
          loadResource("/res/wicon_theater.png" );
          loadResource("/res/wicon_toyroom.png" );		  
		  loadResource("/res/wicon_security_armed.png" );
		  loadResource("/res/wicon_security_disarmed.png" );
		  loadResource("/res/wicon_camera.png" );
		  // controls
		  loadResource("/res/ctrl-camera-box.png" );
		  loadResource("/res/ctrl-btn-bright.png" ); 
		  loadResource("/res/ctrl-btn-dim.png" );
		  loadResource("/res/ctrl-btn-off.png" );
		  loadResource("/res/ctrl-btn-on.png" );
		  loadResource("/res/ctrl-dimmer-bkg-device.png" );
		  loadResource("/res/ctrl-dimmer-bkg-scene.png" );
		  loadResource("/res/ctrl-thermostat-bkg.png" );
		  loadResource("/res/ctrl-security-bkg.png" );
		  loadResource("/res/lamp-off.png" );
		  loadResource("/res/lamp-on.png" );
		  loadResource("/res/ctrl-btn-temp-down.png" );
		  loadResource("/res/ctrl-btn-temp-up.png" );
		  loadResource("/res/ctrl-btn-temp-prgheat.png" );
		  loadResource("/res/ctrl-btn-temp-prgcool.png" );
		  loadResource("/res/ctrl-btn-temp-heat.png" );
		  loadResource("/res/ctrl-btn-temp-cool.png" );
		  loadResource("/res/ctrl-btn-temp-off.png" );
		  loadResource("/res/ctrl-btn-temp-prgauto.png" );
		  loadResource("/res/ctrl-btn-security-1.png" );
		  loadResource("/res/ctrl-btn-security-2.png" );
		  loadResource("/res/ctrl-btn-security-3.png" );
		  loadResource("/res/ctrl-btn-security-4.png" );
		  loadResource("/res/ctrl-btn-security-5.png" );
		  loadResource("/res/ctrl-btn-security-6.png" );
		  loadResource("/res/ctrl-btn-security-7.png" );
		  loadResource("/res/ctrl-btn-security-8.png" );
		  loadResource("/res/ctrl-btn-security-9.png" );
		  loadResource("/res/ctrl-btn-security-0.png" );
		  loadResource("/res/ctrl-btn-security-clr.png" );
		  loadResource("/res/ctrl-btn-security-disarm.png" );
		  loadResource("/res/ctrl-btn-security-armaway.png" );
		  loadResource("/res/ctrl-btn-security-armstay.png" );
		  // energy panels
		  loadResource("/res/ctrl-electricity-bkg.png" );
		  loadResource("/res/ctrl-gas-bkg.png" );
		  loadResource("/res/ctrl-oil-bkg.png" );
		  loadResource("/res/ctrl-water-bkg.png" );
		  // glyphs
		  loadResource("/res/wicon_electricity.png" );
		  loadResource("/res/wicon_electricity_alert.png" );
		  loadResource("/res/wicon_gas.png" );
		  loadResource("/res/wicon_oil.png" );
		  loadResource("/res/wicon_water.png" );
		  
		  // indicate that we have loaded all resources
		  loaded = true;
		}
	}
	
	private void loadResource( String resPath ) throws IOException
	{	
	  java.io.InputStream inputImageFile = null;
	  byte[] raw = null;
	  if( useFileSystem )
	  {
		  // load from the resource directory
		  java.io.File resFile = new java.io.File(resourceDir,resPath);
		  raw = TextUtils.readAll(
				  new java.io.FileInputStream(resFile));
		  // readAll returns null when reading fails. That null is turned into an IOException so
		  // the caller stops loading.
		  if( raw != null )
		  {
			  putBytes(resPath,raw);
		  }
		  else
		  {
			Log.log("loading "+resFile.getAbsolutePath()+" FAILED!"); 
			// The log line gives the full file path before throwing; the classpath branch logs
			// only resPath.
			throw new IOException("loadResource failed "+resPath);
		  } 
	  }
	  else
	  {	  
		  Class NcObjectClass = this.getClass();
		  // The absolute path resolves from the classpath root, not from this class's package. A
		  // null result means there is no such resource.
		  inputImageFile = NcObjectClass.getResourceAsStream(resPath);
		  if( inputImageFile != null )
		  {
			  raw = TextUtils.readAll(inputImageFile);
			  if( raw != null )
				  putBytes(resPath,raw);
			  else
			  {
		    	  Log.log("loading "+resPath+" FAILED!");
				  
				  throw new IOException("loadResource failed "+resPath);
			  }
		  }
		  else
		  {
			  Log.log("loading "+resPath+" FAILED!");
				  
			  throw new IOException("loadResource failed "+resPath);
		  }
	  }
	}
	
	/**
	 * Returns pointer to singleton instance.
	 * @return the instance of the ResourceCache
	 */
	public static ResourceCache2 getInstance()
	{
		// If loading throws, the stack trace is printed, but the partly filled instance is still
		// stored and returned. Because instance is then non-null, later calls never retry loading.
		if( instance == null )
		{
			instance = new ResourceCache2();
			
			try
			{				
					Log.log("LOADING RESOURCES!");
					instance.loadAllResources();
			}		
			catch( Exception e )
			{
				e.printStackTrace();
			}
		}
		return instance;
	}
	
}
