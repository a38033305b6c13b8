/*
 * Drag widget that stands for a folder node and reports TYPE_FOLDER as its kind. loadIcons picks a
 * folder image when active and a room image otherwise, uses the same font and white text in both
 * cases, then installs the popup menu. updateIcon does nothing without a node. Otherwise it sets
 * the label text and replaces icon with an image chosen by the node's roomIndex, overriding
 * whatever loadIcons chose.
 */
package unnamed;

public final class FolderWidget extends DragWidget {
    private static final long serialVersionUID = 452083156976974936L;

    public FolderWidget() {
    }

    public FolderWidget(boolean active) {
        super(active);
    }

    @Override
    public final int getKind() {
        return Node.TYPE_FOLDER;
    }

    @Override
    public final void loadIcons() {
        if (this.active) {
            // The active image is read from the /cres resource folder, while the inactive one and
            // all room images come from /res.
            this.icon = UiResources.loadIcon("/cres/wicon_folder.png");
            setFont(UiResources.getFont("default-widget-button"));
            setForeground(Colors.WHITE);
        } else {
            this.icon = UiResources.loadIcon("/res/wicon_room.png");
            setFont(UiResources.getFont("default-widget-button"));
            setForeground(Colors.WHITE);
        }
        installPopupMenu();
    }

    @Override
    public final void updateIcon() {
        if (this.node != null) {
            setText(this.node.label);
            // Indices 1 to 8 select a named room image and 9 selects the generic room image. 0 and
            // any other value fall back to the folder image. onIcon is set to the same image.
            switch (this.node.roomIndex) {
                case 1:
                    this.onIcon = UiResources.loadIcon("/res/wicon_kitchen.png");
                    break;
                case 2:
                    this.onIcon = UiResources.loadIcon("/res/wicon_office.png");
                    break;
                case 3:
                    this.onIcon = UiResources.loadIcon("/res/wicon_bedroom.png");
                    break;
                case 4:
                    this.onIcon = UiResources.loadIcon("/res/wicon_livingroom.png");
                    break;
                case 5:
                    this.onIcon = UiResources.loadIcon("/res/wicon_toyroom.png");
                    break;
                case 6:
                    this.onIcon = UiResources.loadIcon("/res/wicon_theater.png");
                    break;
                case 7:
                    this.onIcon = UiResources.loadIcon("/res/wicon_bathroom.png");
                    break;
                case 8:
                    this.onIcon = UiResources.loadIcon("/res/wicon_garage.png");
                    break;
                case 9:
                    this.onIcon = UiResources.loadIcon("/res/wicon_room.png");
                    break;
                default:
                    this.onIcon = UiResources.loadIcon("/res/wicon_folder.png");
                    break;
            }
            this.icon = this.onIcon;
        }
    }
}
