/*
 * Widget button for ordinary nodes, whose image follows the connection state. When
 * Settings.connected is false, every node shows offIcon. When it is true, folders show onIcon only
 * while some child is on, and other nodes always show onIcon. Only folder nodes get their on and
 * off images here, chosen by roomIndex; for other types loadIcons sets just the font and white
 * text.
 */
package unnamed;

public final class WidgetButton extends BaseWidget {
    private static final long serialVersionUID = -1295698470013811177L;
    /**
     * Records whether a folder has a child that is on. It is refreshed only in updateIcon and only
     * for nodes that have a parent.
     */
    private boolean expanded = false;

    public WidgetButton(int id, String name, Node node) {
        super(id, name, node);
        this.width = 10;
        // Blank nodes are shown but cannot be clicked.
        if (node.type == Node.TYPE_BLANK) {
            this.clickable = false;
        }
    }

    @Override // unnamed.BaseWidget
    public final void loadIcons() {
        loadIconsAndFont();
    }

    private void loadIconsAndFont() {
        if (this.node.type == Node.TYPE_FOLDER) {
            // Indices 1 to 9 pick a room image pair, where each on image uses the same name with
            // _on added. 0 and any other value use the folder pair.
            switch (this.node.roomIndex) {
                case 1:
                    this.onIcon = UiResources.loadIcon("/res/wicon_kitchen_on.png");
                    this.offIcon = UiResources.loadIcon("/res/wicon_kitchen.png");
                    break;
                case 2:
                    this.onIcon = UiResources.loadIcon("/res/wicon_office_on.png");
                    this.offIcon = UiResources.loadIcon("/res/wicon_office.png");
                    break;
                case 3:
                    this.onIcon = UiResources.loadIcon("/res/wicon_bedroom_on.png");
                    this.offIcon = UiResources.loadIcon("/res/wicon_bedroom.png");
                    break;
                case 4:
                    this.onIcon = UiResources.loadIcon("/res/wicon_livingroom_on.png");
                    this.offIcon = UiResources.loadIcon("/res/wicon_livingroom.png");
                    break;
                case 5:
                    this.onIcon = UiResources.loadIcon("/res/wicon_toyroom_on.png");
                    this.offIcon = UiResources.loadIcon("/res/wicon_toyroom.png");
                    break;
                case 6:
                    this.onIcon = UiResources.loadIcon("/res/wicon_theater_on.png");
                    this.offIcon = UiResources.loadIcon("/res/wicon_theater.png");
                    break;
                case 7:
                    this.onIcon = UiResources.loadIcon("/res/wicon_bathroom_on.png");
                    this.offIcon = UiResources.loadIcon("/res/wicon_bathroom.png");
                    break;
                case 8:
                    this.onIcon = UiResources.loadIcon("/res/wicon_garage_on.png");
                    this.offIcon = UiResources.loadIcon("/res/wicon_garage.png");
                    break;
                case 9:
                    this.onIcon = UiResources.loadIcon("/res/wicon_room_on.png");
                    this.offIcon = UiResources.loadIcon("/res/wicon_room.png");
                    break;
                default:
                    this.onIcon = UiResources.loadIcon("/res/wicon_folder_on.png");
                    this.offIcon = UiResources.loadIcon("/res/wicon_folder.png");
                    break;
            }
        }
        setFont(UiResources.getFont("default-widget-button"));
        setForeground(Colors.WHITE);
    }

    /**
     * A node without a parent keeps its previous value, which starts as false, so a root folder
     * shows offIcon while connected.
     */
    private void refreshOpenState() {
        if (this.node.parent != null) {
            this.expanded = false;
            if (this.node.hasOnChild()) {
                this.expanded = true;
            }
        }
    }

    @Override // unnamed.BaseWidget
    public final void updateIcon() {
        String label = "";
        if (this.node != null) {
            label = this.node.label;
        }
        // The connection check comes first, so a folder with children that are on still shows
        // offIcon while disconnected.
        if (Settings.connected) {
            if (this.node.type == Node.TYPE_FOLDER) {
                refreshOpenState();
                if (this.expanded) {
                    this.icon = this.onIcon;
                } else {
                    this.icon = this.offIcon;
                }
            } else {
                this.icon = this.onIcon;
            }
        } else {
            this.icon = this.offIcon;
        }
        setText(label);
    }
}
