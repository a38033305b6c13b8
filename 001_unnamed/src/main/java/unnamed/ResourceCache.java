/*
 * Lazily created singleton that preloads a fixed list of resource paths as raw bytes into a
 * name-keyed table, and also keeps a separate table of free-form attributes. On its first call,
 * getInstance builds the instance and runs loadAll. loadAll passes each path to loadResource,
 * which reads the bytes from a file or from the classpath and stores them with putResource. A
 * failed load throws IOException, which getInstance catches and prints. The instance is still
 * returned, holding only the resources read before the failure.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public final class ResourceCache {

	/**
	 * Set by the first getInstance call and never reset.
	 */
	private static ResourceCache instance = null;

	/**
	 * Becomes true only after every path in loadAll has loaded, and keeps loadAll from running its
	 * list twice.
	 */
	public boolean loaded = false;
	/**
	 * Maps each path, exactly as given to loadResource, to its bytes.
	 */
	public Hashtable resourceBytes = null;
	/**
	 * Free-form store for setAttribute and getAttribute; a null ident or data makes Hashtable
	 * throw NullPointerException.
	 */
	public Hashtable attributes = null;

	/**
	 * Chooses between file loading and classpath loading in loadResource.
	 */
	public boolean fromDisk = false;
	public File resourceDir = null;

	private ResourceCache() {
		this.resourceBytes = new Hashtable();
		this.attributes = new Hashtable();

		// resourceDir is still null when the constructor runs, so fromDisk becomes false. Because
		// getInstance calls loadAll right after construction, loading uses the classpath.
		if(resourceDir != null){
			fromDisk = true;
		}else{
			fromDisk = false;
		}

	}

	public final void setAttribute(String ident, Object data) {
		this.attributes.put(ident, data);
	}

	/**
	 * Returns null when nothing was stored under ident.
	 */
	public final Object getAttribute(String ident) {
		return this.attributes.get(ident);
	}

	/**
	 * name must not be null, or containsKey throws NullPointerException. An unknown name returns
	 * null. The stored array itself is returned, so a caller that changes it changes it for every
	 * later caller.
	 */
	public final byte[] getResource(String name) {
		if (resourceBytes.containsKey(name)) {
			return (byte[]) resourceBytes.get(name);
		}
		else {
			return null;
		}
	}

	private void putResource(String name, byte[] data) {
		resourceBytes.put(name, data);
	}

	/**
	 * The first path that fails throws, which skips every path after it and leaves loaded false.
	 * Each name starts with a slash, so getResourceAsStream resolves it from the classpath root.
	 */
	private void loadAll() throws IOException {
		if (!loaded) {
			loadResource("/res/icon32.png");
			loadResource("/res/logo.png");
			loadResource("/res/background.png");
			
			loadResource("/res/background_ctrl.png");

			// navigation buttons
			loadResource("/res/nav_back_active.png");
			loadResource("/res/nav_back_ghost.png");
			loadResource("/res/nav_exit_active.png");
			loadResource("/res/nav_exit_ghost.png");
			loadResource("/res/nav_home_active.png");
			loadResource("/res/nav_home_ghost.png");

			loadResource("/res/nav_page_lf_active.png");
			loadResource("/res/nav_page_lf_ghost.png");
			loadResource("/res/nav_page_rt_active.png");
			loadResource("/res/nav_page_rt_ghost.png");
			loadResource("/res/nav_retry.png");
			loadResource("/res/nav_ok.png");

			// widget icons
			loadResource("/res/wicon_device_off.png");
			loadResource("/res/wicon_device_on.png");
			loadResource("/res/wicon_scene.png");
			loadResource("/res/wicon_room.png");
			loadResource("/res/wicon_office.png");
			loadResource("/res/wicon_bedroom.png");
			loadResource("/res/wicon_kitchen.png");
			loadResource("/res/wicon_livingroom.png");
			loadResource("/res/wicon_bathroom.png");
			loadResource("/res/wicon_blank.png");
			loadResource("/res/wicon_io_yellow.png");
			loadResource("/res/wicon_io_off.png");
			loadResource("/res/wicon_io_green.png");
			loadResource("/res/wicon_io_red.png");
			loadResource("/res/wicon_garage.png");
			loadResource("/res/wicon_iogarage_off.png");
			loadResource("/res/wicon_iogarage_green.png");
			loadResource("/res/wicon_garage_on.png");
			loadResource("/res/wicon_iogarage_red.png");
			loadResource("/res/wicon_command.png");
			loadResource("/res/wicon_thermostat.png");
			loadResource("/res/wicon_theater.png");
			loadResource("/res/wicon_toyroom.png");
			loadResource("/res/wicon_folder.png");
			loadResource("/res/wicon_folder_on.png");
			loadResource("/res/wicon_room_on.png");
			loadResource("/res/wicon_office_on.png");
			loadResource("/res/wicon_bedroom_on.png");
			loadResource("/res/wicon_kitchen_on.png");
			loadResource("/res/wicon_livingroom_on.png");
			loadResource("/res/wicon_bathroom_on.png");
			loadResource("/res/wicon_theater_on.png");
			loadResource("/res/wicon_toyroom_on.png");
			loadResource("/res/wicon_security_armed.png");
			loadResource("/res/wicon_security_disarmed.png");
			loadResource("/res/wicon_camera.png");


			//control buttons
			loadResource("/res/ctrl-btn-bright.png");
			loadResource("/res/ctrl-btn-dim.png");
			loadResource("/res/ctrl-btn-off.png");
			loadResource("/res/ctrl-btn-on.png");

			loadResource("/res/ctrl-dimmer-bkg-device.png");
			loadResource("/res/ctrl-dimmer-bkg-scene.png");
			loadResource("/res/ctrl-thermostat-bkg.png");
			loadResource("/res/lamp-off.png");
			loadResource("/res/lamp-on.png");

			loadResource("/res/ctrl-btn-temp-down.png");
			loadResource("/res/ctrl-btn-temp-up.png");
			loadResource("/res/ctrl-btn-temp-prgheat.png");
			loadResource("/res/ctrl-btn-temp-prgcool.png");
			loadResource("/res/ctrl-btn-temp-heat.png");
			loadResource("/res/ctrl-btn-temp-cool.png");
			loadResource("/res/ctrl-btn-temp-off.png");
			loadResource("/res/ctrl-btn-temp-prgauto.png");
			loadResource("/res/ctrl-security-bkg.png");
			loadResource("/res/ctrl-camera-box.png");

			loadResource("/res/ctrl-btn-security-1.png");
			loadResource("/res/ctrl-btn-security-2.png");
			loadResource("/res/ctrl-btn-security-3.png");
			loadResource("/res/ctrl-btn-security-4.png");
			loadResource("/res/ctrl-btn-security-5.png");
			loadResource("/res/ctrl-btn-security-6.png");
			loadResource("/res/ctrl-btn-security-7.png");
			loadResource("/res/ctrl-btn-security-8.png");
			loadResource("/res/ctrl-btn-security-9.png");
			loadResource("/res/ctrl-btn-security-0.png");

			loadResource("/res/ctrl-btn-security-clr.png");
			loadResource("/res/ctrl-btn-security-disarm.png");
			loadResource("/res/ctrl-btn-security-armaway.png");
			loadResource("/res/ctrl-btn-security-armstay.png");




			loadResource("/cres/location.gif");
			loadResource("/cres/group.gif");
			loadResource("/cres/scene.gif");
			loadResource("/cres/thermostat.gif");
			loadResource("/cres/icon-key.gif");

			loadResource("/cres/wicon_dimmer_large.png");
			loadResource("/cres/wicon_command.png");
			loadResource("/cres/wicon_device.png");
			loadResource("/cres/wicon_folder.png");
			loadResource("/cres/wicon_scene.png");
			loadResource("/cres/wicon_thermostat.png");
			loadResource("/cres/wicon_relay.png");
			loadResource("/cres/wicon_dimmer.png");
			loadResource("/cres/wicon_io.png");
			loadResource("/cres/wicon_alarm.png");
			loadResource("/cres/wicon_camera.png");
			loadResource("/cres/wicon_energy.png");

			loadResource("/cres/lic.txt");
			loadResource("/cres/config_icon32.png");

			loadResource("/res/wicon_electricity.png");
			loadResource("/res/wicon_gas.png");
			loadResource("/res/wicon_oil.png");
			loadResource("/res/wicon_water.png");
			loadResource("/res/wicon_electricity_alert.png");
			loadResource("/res/ctrl-electricity-bkg.png");
			loadResource("/res/ctrl-gas-bkg.png");
			loadResource("/res/ctrl-oil-bkg.png");
			loadResource("/res/ctrl-water-bkg.png");

			// Reached only when every load above has succeeded.
			loaded = true;
		}
	}

	private void loadResource(String name) throws IOException {
		InputStream in;
		byte buf[];

		// In disk mode the same name, leading slash included, is used as a child path of
		// resourceDir.
		if (fromDisk) {
			File file = new File(resourceDir,name);
			// A missing file throws FileNotFoundException from the stream constructor, before the
			// FAILED log is reached. A null result from TextUtils.readAll is treated as a failure.
			if((buf = TextUtils.readAll(in=new FileInputStream(file)))!=null){
				putResource(name, buf);
			}
			else {
				Log.log("loading " + file.getAbsolutePath() + " FAILED!");
				throw new IOException("loadResource failed " + name);
			}
		} else {
			// The || short-circuits: a missing resource gives null from getResourceAsStream and
			// skips the read. A null from either call logs the name and throws.
			if (((in=getClass().getResourceAsStream(name)) == null || (buf = TextUtils.readAll(in))==null)) {
				Log.log("loading "+name+" FAILED!");
				throw new IOException("loadResource failed " + name);
			} else {
				putResource(name, buf);
			}
		}
	}

	/**
	 * return singleton instance to ResourceCache object class
	 * @return instance of ResourceCache
	 */
	public static ResourceCache getInstance() {
		// Later calls return the same instance even if loading failed. Loading is never retried,
		// because loadAll is private and called only here.
		if (instance == null) {
			instance = new ResourceCache();
			try {
				Log.log("LOADING RESOURCES!");
				instance.loadAll();
			} catch (Exception e) {
				// Errors are only printed, so callers must be ready for getResource to return null
				// for any path at or after the one that failed.
				e.printStackTrace();
			}
		}
		return instance;
	}
}
