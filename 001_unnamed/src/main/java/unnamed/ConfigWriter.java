/*
 * Serializes the widget tree model to XML text. write first calls layoutPage on the model's
 * current node and then collectWidgets. Only after that does it read config.current and
 * config.widgets, so those two calls must stay ahead of the output. The document is one isydef
 * element holding the model's settings as attributes. Inside it is a Folders element with one
 * Folder for config.current, then one Folder for each entry of config.widgets, and each Folder
 * lists its child nodes as Widget elements. Nesting uses one tab per level.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.Writer;
import java.util.ArrayList;

public final class ConfigWriter {
    /**
     * Captured from config.model once in the constructor. If the model's field is replaced later,
     * this still points at the old object.
     */
    private NodeModel folderTree;
    private WidgetTreeModel config;

    public ConfigWriter(WidgetTreeModel config) {
        this.config = config;
        this.folderTree = this.config.model;
    }

    /**
     * The value goes in with the XML escapes the parser reads back; defaultFolderId is also passed
     * through Xml.encode before reaching here.
     */
    private static String attr(String key, String value) {
        return " " + key + "=\"" + escape(value) + "\"";
    }

    /**
     * Null becomes an empty string. & is replaced first so the &lt; and &quot; added afterwards
     * are not escaped again; for example, a"<b becomes a&quot;&lt;b.
     */
    private static String escape(String value) {
        return value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    /**
     * Attribute names are written exactly as here; for example, screenSaverInActive has a capital
     * A, unlike the field. The tag is left open with >, so writeDefinitionEnd must close it after
     * the folders are written.
     */
    private void writeDefinition(PrintWriter out) {
        out.print("<isydef");
        out.print(attr("mode", this.config.mode));
        out.print(attr("uuid", this.config.uuid));
        out.print(attr("isyhost", this.config.isyHost));
        out.print(attr("user", this.config.user));
        out.print(attr("password", this.config.password));
        out.print(attr("logSetting", this.config.logSetting));
        out.print(attr("defaultFolderId", TextUtils.encode(this.config.defaultFolderId)));
        out.print(attr("showExit", this.config.showExit));
        out.print(attr("timeZoneOffset", this.config.timeZoneOffset));
        out.print(attr("illumination", this.config.illumination));
        out.print(attr("screenSaverInActive", String.valueOf(this.config.screenSaverInactive)));
        out.print(attr("screenSaverDuration", String.valueOf(this.config.screenSaverDuration)));
        out.println(">");
    }

    private static void writeDefinitionEnd(PrintWriter out) {
        out.println("</" + "isydef" + ">");
    }

    private void writeFolders(PrintWriter out, int indent) {
        out.print(indent(indent));
        out.println("<" + "Folders" + ">");
        this.folderTree.current.firstChild();
        Node[] widgets = this.config.widgets;
        // The current node is written before the widgets array, so its Folder always comes first
        // inside Folders.
        writeFolder(this.config.current, out, indent + 1);
        for (int i = 0; i < widgets.length; i++) {
            writeFolder(widgets[i], out, indent + 1);
        }
        out.println(indent(indent) + "</" + "Folders" + ">");
    }

    /**
     * The list is raw and each element is cast to Node, so an element of any other type throws
     * ClassCastException.
     */
    private void writeWidgets(ArrayList widgets, PrintWriter out, int indent) {
        for (int n = 0; n < widgets.size(); n++) {
            boolean echo = true;
            Node widget = (Node) widgets.get(n);
            // A node whose skip-blank property is exactly "1" is left out entirely. Any other
            // value, or no value, lets it be written.
            if (widget.properties.containsKey("skip-blank")) {
                String skipBlank = (String) widget.properties.get("skip-blank");
                if (skipBlank.equals("1")) {
                    echo = false;
                }
            }
            if (echo) {
                out.print(indent(indent));
                out.print("<" + "Widget");
                out.print(" label=\"" + TextUtils.encode(widget.label) + "\"");
                out.print(" type=\"" + typeName(widget.type) + "\"");
                // Folders get icon and refId, and blank nodes get only label and type. Every other
                // type gets an address plus the optional attributes below.
                if (widget.type == Node.TYPE_FOLDER) {
                    out.print(" icon=\"" + iconName(widget.roomIndex) + "\"");
                    out.print(" refId=\"" + getRefId(widget) + "\"");
                } else if (widget.type != Node.TYPE_BLANK) {
                    // The address is first encoded as markup and then passed through escape.
                    out.print(" udAddress=\"" + escape(TextUtils.encodeMarkup(widget.address)) + "\"");
                    if (widget.nodeType != null) {
                        out.print(" function=\"" + widget.nodeType + "\"");
                    }
                    if (widget.action != null) {
                        out.print(" action=\"" + widget.action + "\"");
                    }
                    if (widget.nodeName != null && !widget.nodeName.trim().equals("")) {
                        out.print(" sceneKeyAddress=\"" + escape(widget.nodeName) + "\"");
                    }
                    if (widget.properties.get("notClickable") != null && ((String) widget.properties.get("notClickable")).equalsIgnoreCase("true")) {
                        out.print(" notClickable=\"true\"");
                    }
                    // trackStatus is always written and defaults to "true" when the property is
                    // absent. notClickable appears only when its value is true in any letter case.
                    Object o = widget.properties.get("trackStatus");
                    if (o == null) {
                        o = "true";
                    }
                    out.print(" trackStatus=\"" + o + "\"");
                    // The assignment inside the condition reuses o, so onIcon is read and written
                    // only for IO nodes.
                    if (widget.type == Node.TYPE_IO && (o = widget.properties.get("onIcon")) != null) {
                        out.print(" onIcon=\"" + o + "\"");
                    }
                    if (widget.type == Node.TYPE_CAMERA_2) {
                        String streamUrl = (String) widget.properties.get("streamURL");
                        if (streamUrl != null && streamUrl.trim().length() > 0) {
                            out.print(" streamURL=\"" + TextUtils.encodeMarkup(streamUrl) + "\"");
                        }
                        String forceStill = (String) widget.properties.get("forceStill");
                        if (forceStill != null && forceStill.trim().length() > 0) {
                            out.print(" forceStill=\"" + forceStill + "\"");
                        }
                    }
                }
                out.println("/>");
            }
        }
    }

    /**
     * Widget elements sit one level deeper than their Folder. The id comes from getRefId, so it
     * matches the refId written when the same node appears as a folder widget.
     */
    private void writeFolder(Node folder, PrintWriter out, int indent) {
        out.print(indent(indent));
        out.print("<" + "Folder");
        out.print(" id=\"" + getRefId(folder) + "\"");
        out.print(" label=\"" + TextUtils.encode(folder.label) + "\"");
        out.print(" widgetMax=\"" + getWidgetMax(folder) + "\"");
        out.println(">");
        if (folder.parent == null) {
            writeWidgets(folder.children, out, indent + 1);
        } else {
            writeWidgets(folder.children, out, indent + 1);
        }
        out.println(indent(indent) + "</" + "Folder" + ">");
    }

    /**
     * Reads the node's redId property, or the parent's if the node has none, so a node lacking its
     * own must have a parent. When neither is set it logs a warning and ??? is written as the id.
     */
    private static String getRefId(Node folder) {
        Object o = folder.properties.get("redId");
        if (o == null) {
            o = folder.parent.properties.get("redId");
        }
        if (o == null) {
            Log.warn("Warning! for some reason there was no redId present in node.");
            return "???";
        }
        return o.toString();
    }

    /**
     * Falls back to the parent's widgetMax. If neither has one, this logs and returns "8", the
     * value the reader takes for a missing widgetMax.
     */
    private static String getWidgetMax(Node folder) {
        Object o = folder.properties.get("widgetMax");
        if (o == null && folder.parent != null) {
            o = folder.parent.properties.get("widgetMax");
        }
        if (o == null) {
            Log.warn("Warning! for some reason there was no widgetMax present in node.");
            o = "8";
        }
        return o.toString();
    }

    /**
     * The writer is wrapped but never closed, so the caller keeps ownership of the stream.
     */
    public final void write(Writer writer) {
        this.config.layoutPage(this.folderTree.current);
        this.config.collectWidgets();
        PrintWriter out = new PrintWriter(writer, true);
        writeDefinition(out);
        writeFolders(out, 1);
        writeDefinitionEnd(out);
        out.flush();
    }

    /**
     * Returns depth tab characters; zero or a negative depth gives an empty string.
     */
    private static String indent(int depth) {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < depth; i++) {
            s.append("\t");
        }
        return s.toString();
    }

    /**
     * Maps a node type constant to its XML name. TYPE_SCENE shares the default branch, so scene
     * nodes and unknown types are both written as ?.
     */
    private static String typeName(int type) {
        switch (type) {
            case Node.TYPE_FOLDER:
                return "Folder";
            case Node.TYPE_RELAY:
                return "Relay";
            case Node.TYPE_DIMMER:
                return "Dimmer";
            case Node.TYPE_THERMOSTAT:
                return "Thermostat";
            case Node.TYPE_COMMAND:
                return "Command";
            case Node.TYPE_BLANK:
                return "Blank";
            case Node.TYPE_IO:
                return "IO";
            case Node.TYPE_SCENE:
            default:
                return "?";
            case Node.TYPE_SECURITY:
                return "Security";
            case Node.TYPE_CAMERA_2:
                return "Camera";
            case Node.TYPE_ENERGY:
                return "Meter";
        }
    }

    /**
     * Gives names for room indices 0 through 9, and anything else is written as ?. FolderWidget
     * and WidgetButton choose images for the same indices 1 to 9.
     */
    private static String iconName(int roomIndex) {
        switch (roomIndex) {
            case 0:
                return "default";
            case 1:
                return "kitchen";
            case 2:
                return "office";
            case 3:
                return "bedroom";
            case 4:
                return "livingroom";
            case 5:
                return "toyroom";
            case 6:
                return "theater";
            case 7:
                return "bathroom";
            case 8:
                return "garage";
            case 9:
                return "house";
            default:
                return "?";
        }
    }
}
