/*
 * Maps a numeric camera type to a view for the URL: 2 gives RemoteImageView, 1 gives CameraMJPG,
 * and any other value gives null.
 */
package unnamed;

import fenlavo.isydevice.widgets.swing.ext.camera.CameraMJPG;

public final class CameraViewFactory {


	public static RunnableAction createControl(String url, int type) {
		if (type==2) {
			return new RemoteImageView(url);
		}
		else if (type==1) {
			return new CameraMJPG(url);
		}
		return null;
	}
}
