package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A widget with a fixed size that shows the connection status
 */
public final class FixedSizeWidget extends BaseWidget
        implements
        StatusWidget {

    private static final long serialVersionUID = 6784247412616080658L;
    public int width;
    public int height;

    /**
     * @param id
     * @param styleName
     * @param node
     * @param width
     * @param height
     */
    public FixedSizeWidget(final int id,
            final String styleName,
            final Node node,
            final int width,
            final int height) {
        super(id, styleName, node);
        this.width = width;
        this.height = height;

        // Set after super returns, overriding the gap of 10 that BaseWidget assigns.
        this.gap = 0;
    }

    @Override
    public final void paintComponent(final Graphics g) {
        super.paintComponent(g);
    }

    /**
     * Returns the fixed width and height of this widget
     */
    @Override
    public final Dimension getMinimumSize() {
        super.getMinimumSize();
        return new Dimension(this.width, this.height);
    }
    
    @Override
    public final Dimension getPreferredSize() {
        return this.getMinimumSize();
    }

    @Override
    public final int getWidth() {
        // Unlike BaseWidget, no 4 px border is added: a 100x30 widget reports 100x30.
        return (getMinimumSize()).width;
    }

    @Override
    public final int getHeight() {
        return (this.getMinimumSize()).height;
    }

    @Override
    public final void loadIcons() {
    }

    /**
     * Shows the demo mode or the status of the current connection
     */
    public final void showConnectionStatus() {
        // Demo mode takes precedence over any connection status.
        if (Config.demoMode) {
            this.setText("DEMO");
        } else if (Main.client != null
                && Main.client.connection != null) {
            try {
                final String label;
                int code = Main.client.connection.getStatusCode();

                // 101: connected, 102: offline
                switch (code) {

                case 101: {
                    label = "";
                    // Only the offline status makes the widget clickable; connected and unknown
                    // codes disable it.
                    this.clickable = false;
                    break;
                }

                case 102: {
                    label = "OFFLINE";
                    this.clickable = true;
                    break;

                }
                default: {
                    label = "WAITING";
                    this.clickable = false;
                    break;
                }

                }

                // If getStatusCode throws, the previous label and clickable flag stay as they
                // were, and repaint still runs.
                this.setText(label);
            } catch (final Exception e) {
            }
        } else
            this.setText("");
        this.repaint();
    }

    /**
     * The screen's periodic refresh shows the connection status again
     */
    @Override
    public final void refresh() {
        this.showConnectionStatus();
    }

    @Override
    public final void updateIcon() {
    }
}
