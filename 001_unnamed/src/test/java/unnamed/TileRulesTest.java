package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import org.junit.Test;

/**
 * The rules the tiles rest on: a folder tile shows on while a tracked device in its folder, or in
 * a folder below, is on.
 */
public class TileRulesTest {

	@Test
	public void folderTileOnThroughSubFolders() throws Exception {
		NodeModel model = new NodeModel(e -> {
		});
		new ModelBuilder(model, null).loadModel(new StringReader("<isydef defaultFolderId=\"h\"><Folders>"
				+ "<Folder id=\"h\" label=\"Home\"><Widget label=\"A\" type=\"Folder\" refId=\"a\"/></Folder>"
				+ "<Folder id=\"a\" label=\"A\"><Widget label=\"R\" type=\"Relay\" udAddress=\"1\" trackStatus=\"false\"/>"
				+ "<Widget label=\"B\" type=\"Folder\" refId=\"b\"/></Folder>"
				+ "<Folder id=\"b\" label=\"B\"><Widget label=\"D\" type=\"Dimmer\" udAddress=\"2\"/><Widget label=\"E\" type=\"IO\" udAddress=\"3\"/></Folder>"
				+ "</Folders></isydef>"), new WidgetTreeModel());
		Node a = model.current.firstChild();
		String[][] steps = { { "2", "0" }, { "3", "0" }, { "1", "255" }, { "2", "40" }, { "3", "255" }, { "2", "0" }, { "3", "0" } };
		String shown = "";
		for (String[] s : steps) {
			model.applyCommand("ST", model.findChildren(s[0]), s[1], false);
			shown += a.hasOnChild() ? "on " : "off ";
		}
		assertEquals("off off off on on on off ", shown);
	}
}
