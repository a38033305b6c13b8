/*
 * Widget button that shows an armed or disarmed image by asking its node whether it is armed. The
 * constructor passes UDControlPoint.SECURITY_SYSTEM_LAST_ACTION to the client's
 * patchSecurityEventBug when that value is set.
 */
package unnamed;

import com.telrenix.upnp.UDControlPoint;

public final class SecurityWidgetButton extends BaseWidget {
    private static final long serialVersionUID = -3848356999682528619L;

    public SecurityWidgetButton(int id, String name, Node node) {
        super(id, name, node);
        if (UDControlPoint.SECURITY_SYSTEM_LAST_ACTION != null) {
            Main.app.client.patchSecurityEventBug(UDControlPoint.SECURITY_SYSTEM_LAST_ACTION);
        }
    }

    @Override // unnamed.BaseWidget
    public final void loadIcons() {
        this.onIcon = UiResources.loadIcon("/res/wicon_security_armed.png");
        this.offIcon = UiResources.loadIcon("/res/wicon_security_disarmed.png");
        setFont(UiResources.getFont("default-widget-button"));
        setForeground(Colors.WHITE);
    }

    @Override // unnamed.BaseWidget
    public final void updateIcon() {
        String label = "";
        if (this.node != null) {
            label = this.node.label;
        }
        // The node must be a non-null AlarmNode, because it is cast and its isArmed is called
        // directly.
        AlarmNode state = (AlarmNode) this.node;
        if (state.isArmed()) {
            this.icon = this.onIcon;
        } else {
            this.icon = this.offIcon;
        }
        setText(label);
        // A repaint is requested only while the button is on screen.
        if (isShowing()) {
            repaint();
        }
    }
}
