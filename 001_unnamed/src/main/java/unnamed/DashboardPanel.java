/*
 * Implements the main 800x480 dashboard. It has a header with home, back and exit buttons plus a
 * clock and status widget, a footer with previous and next buttons and the page title, and a
 * centre area holding the current ButtonContainer page. As a drop listener it checks the tile
 * under the cursor inside a GridPanel. It places or swaps dragged widgets over blanks, and it
 * binds dropped NodeItems to tiles. Selection is kept in selectedWidget along with its highlight,
 * and each change is reported to controller later through invokeLater as a WidgetEvent.
 */
package unnamed;

import com.telrenix.device.model.UDNode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * The primary panel for navigation.
 *
 */
public final class DashboardPanel extends DefaultPanel implements DropTargetListener, MouseListener {

  private static final long serialVersionUID = 8983188334003048355L;
  /**
   * setSelectedWidget sets this field and turns the new tile's highlight on. Callers turn the old
   * tile's highlight off first.
   */
  public DragWidget selectedWidget;
  /**
   * Holds the DragWidget last found under the cursor by dragOver or drop. It keeps that value
   * after the drag ends.
   */
  private DragWidget hoveredWidget;
  /**
   * Gets WidgetEvent code 1 on select, 2 on refresh, 4 on clear and 5 for a tile just placed or moved. It must be set
   * before any of these deferred runnables run, because they use it directly.
   */
  public ConfigController controller;
  private JLabel titleLabel = null;
  /**
   * placeWidget, and the deferred clear in deleteWidget, act on this page. updateTitle reads its
   * node label, so setPage must have run before updateTitle is called, or a NullPointerException
   * results.
   */
  public ButtonContainer currentPage;
  private PainterPanel pageContainer;
  private boolean highlighted;

  public DashboardPanel() {
    super();
    preferredSize = new Dimension(800, 480);
    setLayout(new BorderLayout());
    BackgroundPainter back = new BackgroundPainter(UiResources.loadIcon("/res/background.png"));
    back.tiled = false;
    backgroundPainter = back;

    add(createHeader(), BorderLayout.NORTH);
    add(createNavBar(), BorderLayout.SOUTH);
    add(createPageArea(), BorderLayout.CENTER);
    addMouseListener(this);
  }

  public final void updateTitle() {
    titleLabel.setText(getCurrentPage().node.label);
  }

  public final void setPage(ButtonContainer c) {
    // The old page is removed first, so the container holds only one page. showPage(1) runs before
    // the new page is added, so it always opens on page 1.
    pageContainer.removeAll();
    this.currentPage = c;
    this.currentPage.showPage(1);
    pageContainer.add(this.currentPage);
    updateTitle();
  }

  public final ButtonContainer getCurrentPage() {
    return this.currentPage;
  }

  private JPanel createPageArea() {
    PainterPanel pageContainer =  new PainterPanel();
    pageContainer.setLayout(new CenteredFlowLayout(FlowLayout.CENTER, 0, 0));
    this.pageContainer = pageContainer;
    return pageContainer;
  }

  private LabeledPanel createNavBar() {
    LabeledPanel footer = new LabeledPanel();
    footer.setBorder(BorderFactory.createEmptyBorder(6, 5, 10, 5));
    footer.setFixedSize(new Dimension(800, 80));
    footer.setLayout(new BorderLayout());
    footer.setOpaque(false);

    LabeledPanel leftPane = new LabeledPanel();
    leftPane.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 2));
    leftPane.setOpaque(false);
    // The width is the icon's width plus 20, which covers the 10-pixel FlowLayout gap on each side
    // of the single button. A 40-pixel icon gives a 60-pixel pane.
    leftPane.setFixedSize(new Dimension(UiResources.loadIcon("/res/nav_page_lf_active.png").getIconWidth() + 20, 60));

    LabeledPanel centerPane = new LabeledPanel();
    centerPane.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
    centerPane.setOpaque(true);
    centerPane.setBorder(BorderFactory.createEmptyBorder(11, 0, 0, 0));
    LabeledPanel rightPane = new LabeledPanel();
    rightPane.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 2));
    rightPane.setOpaque(false);
    rightPane.setFixedSize(new Dimension(UiResources.loadIcon("/res/nav_page_rt_active.png").getIconWidth() + 20, 60));
    footer.add(leftPane, BorderLayout.WEST);
    footer.add(centerPane, BorderLayout.CENTER);
    footer.add(rightPane, BorderLayout.EAST);

    NavButton prevFolder = new NavButton(1, "nav-prev", null);
    prevFolder.setEnabled(true);
    leftPane.add(prevFolder);
    NavButton nextFolder = new NavButton(1, "nav-next", null);
    nextFolder.setEnabled(true);
    rightPane.add(nextFolder);

    // The title height is taken from rightPane's minimum size, so the title follows the height of
    // the side panes.
    titleLabel = new LabelWidget("", 550, rightPane.getMinimumSize().height);
    titleLabel.setFont(UiResources.getFont("current-folder-label"));
    titleLabel.setForeground(Color.WHITE);
    titleLabel.setVerticalAlignment(SwingConstants.TOP);
    titleLabel.setVerticalTextPosition(SwingConstants.TOP);
    centerPane.add(titleLabel);

    return footer;
  }

  private static LabeledPanel createHeader() {
    LabeledPanel panel = new LabeledPanel();
    panel.setLayout(new BorderLayout());
    panel.setOpaque(false);

    LabeledPanel leftPanel = new LabeledPanel();
    leftPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 2));
    leftPanel.setOpaque(false);
    leftPanel.setBorder(BorderFactory.createEmptyBorder(10, 5, 0, 0));
    LabeledPanel rightPanel = new LabeledPanel();
    rightPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 2));
    rightPanel.setOpaque(false);
    rightPanel.setFixedSize(new Dimension(UiResources.loadIcon("/res/nav_page_lf_active.png").getIconWidth() + 50, 60));
    rightPanel.setBorder(BorderFactory.createEmptyBorder(10, 30, 0, 5));

    leftPanel.add(new NavButton(1, "nav-home", null));
    leftPanel.add(new NavButton(1, "nav-back", null));

    LabeledPanel statusPanel = new LabeledPanel();
    statusPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
    statusPanel.setOpaque(false);
    statusPanel.setFixedSize(new Dimension(100, 60));
    statusPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));

    ClockLabel clock = new ClockLabel("", 200, 25);
    clock.setFont(UiResources.getFont("date-label"));
    clock.setForeground(Color.WHITE);
    clock.setHorizontalAlignment(SwingConstants.RIGHT);
    clock.setHorizontalTextPosition(SwingConstants.RIGHT);

    FixedSizeWidget widget = new FixedSizeWidget(-1, "nav-status", null, 200, 25);
    widget.setFont(UiResources.getFont("date-label"));
    widget.setForeground(Colors.YELLOW);
    widget.setHorizontalAlignment(SwingConstants.RIGHT);
    widget.setText("OFFLINE");
    widget.showConnectionStatus();
    statusPanel.add(clock);
    statusPanel.add(widget);

    BaseWidget exitButton = new NavButton(1, "nav-exit", null);
    rightPanel.add(exitButton);

    panel.add(leftPanel, BorderLayout.WEST);
    panel.add(rightPanel, BorderLayout.EAST);
    panel.add(statusPanel, BorderLayout.CENTER);
    // The exit button is built in every case and is only hidden when the setting disables it.
    if (!Settings.exitButtonEnabled) {
      exitButton.setVisible(false);
    }
    return panel;
  }

  @Override
  public final void dragEnter(DropTargetDragEvent dtde) {
    // Every drag is accepted on entry. The real check happens in dragOver for each position.
    dtde.acceptDrag(DnDConstants.ACTION_COPY);
  }

  @Override
  public final void dragOver(DropTargetDragEvent dtde) {
    // The transfer data is read on every dragOver call, before the target is known.
    Object data =
        ModelBuilder.readTransferData(dtde.getTransferable(), AppConstants.widgetFlavor);
    Component c = dtde.getDropTargetContext().getComponent();
    // A drag over anything other than a GridPanel returns without accepting or rejecting, so the
    // earlier decision stands.
    if (c instanceof GridPanel == false) {
      return;
    }

    GridPanel gp = (GridPanel) c;
    // The drag location is in the drop target's coordinates, so getComponentAt finds the tile
    // inside the grid.
    c = gp.getComponentAt(dtde.getLocation());
    if (c instanceof DragWidget) {
      hoveredWidget = (DragWidget) c;
    } else {
      dtde.rejectDrag();
      return;
    }

    // A NodeItem is accepted only where ModelBuilder.canAccept agrees. A DragWidget is accepted
    // only over a blank.
    if (data instanceof NodeItem) {
      boolean canAccept = ModelBuilder.canAccept(hoveredWidget, data);
      if (!canAccept) {
        dtde.rejectDrag();
        return;
      } else {
        dtde.acceptDrag(DnDConstants.ACTION_COPY);
        return;
      }
    } else if (data instanceof DragWidget) {
      // Data that is neither a NodeItem nor a DragWidget reaches none of these branches and is
      // neither accepted nor rejected.
      if (hoveredWidget.getKind() == Node.TYPE_BLANK) {
        dtde.acceptDrag(DnDConstants.ACTION_COPY);
        return;
      }

      otherwise:
      {
        // This is reached for any hovered tile whose kind is not blank.
        dtde.rejectDrag();
        return;
      }
    }
  }

  @Override
  public final void dragExit(DropTargetEvent dte) {}

  @Override
  public final void drop(DropTargetDropEvent dtde) {
    Component c = dtde.getDropTargetContext().getComponent();
    // Repeats dragOver's target checks. Drops that don't match are rejected; the others are
    // accepted and marked complete.
    if (c instanceof GridPanel == false) {
      dtde.rejectDrop();
      return;
    }

    GridPanel gp = (GridPanel) c;
    c = gp.getComponentAt(dtde.getLocation());
    if (c instanceof DragWidget) {
      // A drop also updates hoveredWidget, just as dragOver does.
      hoveredWidget = (DragWidget) c;
    } else {
      dtde.rejectDrop();
      return;
    }

    Object data =
        ModelBuilder.readTransferData(dtde.getTransferable(), AppConstants.widgetFlavor);
    if (data instanceof DragWidget) {
      DragWidget dw = (DragWidget) data;
      // The widget under the drop point must also be a BlankWidget, or this cast throws.
      placeWidget((BlankWidget) c, dw);
      // The widget is placed before the drop is accepted. If placeWidget throws, no accept or
      // complete is sent.
      dtde.acceptDrop(DnDConstants.ACTION_COPY);
      dtde.dropComplete(true);
      return;
    } else if (data instanceof NodeItem) {
      NodeItem item = (NodeItem) data;
      // A NodeItem binds to any DragWidget under the drop point, because drop does not call
      // canAccept.
      bindNode((DragWidget) c, item);
      dtde.acceptDrop(DnDConstants.ACTION_COPY);
      dtde.dropComplete(true);
      return;
    } else {
      dtde.rejectDrop();
      return;
    }
  }

  @Override
  public final void dropActionChanged(DropTargetDragEvent dtde) {}

  /**
   * This is the only place event 5 is sent, and placeWidget is its only caller.
   */
  private void schedulePlaced(final DragWidget b) {
    // Deferred, so the event 5 reaches controller after the current drop handling finishes.
    SwingUtilities.invokeLater(new Runnable() {
        @Override
        public void run() {
          controller.onEvent(new WidgetEvent(b, 5));
        } });
  }

  /**
   * Event 2 asks the controller to refresh the given tile. The event is queued like the others, so
   * it is handled after the current event.
   */
  public final void scheduleRefresh(final DragWidget b) {
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        controller.onEvent(new WidgetEvent(b, 2));
      } });
  }

  /**
   * A press on a placed tile selects it.
   */
  public final void widgetPressed(DragWidget b) {
    selectWidget(b);
  }

  /**
   * A double-click on a folder tile opens its folder.
   */
  public final void widgetDoubleClicked(final DragWidget b) {
    // A double-click on any other kind of tile does nothing here.
    if (b.getKind() == Node.TYPE_FOLDER) {
      // Queued after the select event of the click's press, so the folder shows last.
      SwingUtilities.invokeLater(new Runnable() {
        @Override
        public void run() {
          controller.openFolder(b.node);
        }
      });
    }
  }

  public final void selectWidget(final DragWidget b) {
    // Selecting the tile that is already selected turns its highlight off, then setSelectedWidget
    // turns it back on, and event 1 is still sent.
    if (selectedWidget != null) {
      selectedWidget.setHighlighted(false);
    }
    setSelectedWidget(b);
    SwingUtilities.invokeLater(
        new Runnable() {
          @Override
          public void run() {
            controller.onEvent(new WidgetEvent(b, 1));
          }
        });
  }

  private void clearSelection() {
    if (selectedWidget != null) {
      selectedWidget.setHighlighted(false);
    }
    setSelectedWidget(null);
    SwingUtilities.invokeLater(
        new Runnable() {
          @Override
          public void run() {
            // The clear event uses the panel itself as its source, because there is no tile to
            // name.
            controller.onEvent(new WidgetEvent(DashboardPanel.this, 4));
          }
        });
  }

  public final void deleteWidget(final DragWidget b) {
    // Deleting the selected tile clears the selection first, so event 4 is queued ahead of the
    // clearing task.
    if (b == selectedWidget) {
      clearSelection();
    }
    SwingUtilities.invokeLater(
        new Runnable() {
          @Override
          public void run() {
            // The task reads currentPage when it runs, not when it is queued. If setPage runs in
            // between, the widget is cleared from the new page.
            ModelBuilder.clearWidget(currentPage, b);
          }
        });
  }

  private void placeWidget(BlankWidget blank, DragWidget w) {
    // An active source adds a new widget of its kind at blank and sends the returned widget as event
    // 5. Otherwise the two widgets are swapped and the source is sent.
    if (w.active) {
      // An active source, such as a palette tile, stays in place, and ModelBuilder creates a new
      // widget of the same kind at the blank. The widget sent as event 5 is that new one, not w.
      schedulePlaced(ModelBuilder.addWidget(currentPage, blank, w.getKind()));
    } else {
      // An inactive source is a tile already on the page, so it trades places with the blank.
      ModelBuilder.swapWidgets(currentPage, blank, w);
      schedulePlaced(w);
    }

    this.repaint();
  }

  private void bindNode(DragWidget w, final NodeItem item) {
    UDNode n = item.node;
    Node model = w.node;
    model.address = n.address;
    model.udNode = n;
    // A relay or dimmer bound to a scene is a scene tile; canAccept reads it so.
    if (model.type == Node.TYPE_RELAY || model.type == Node.TYPE_DIMMER) {
      // Example: a relay bound to a UDNode whose category is TYPE_SCENE gets nodeType "scene".
      // Tiles of other types keep their nodeType.
      model.nodeType = NodeUtil.getDeviceCategory(n) == Node.TYPE_SCENE ? "scene" : "device";
    }
    // The label changes only on locked tiles, and a null name leaves it as it was. A one-word name
    // of 15 characters keeps its first 10, while a name containing a space is kept whole at any
    // length.
    if (w.locked) {
      if (n.name != null) {
        // single-word names are cut to 10 characters
        if (n.name.indexOf(' ') == -1) {
          if (n.name.length() > 10) {
            model.label = n.name.substring(0, 10);
          } else {
            model.label = n.name;
          }
        } else {
          model.label = n.name;
        }
      }
    }

    // Binding ends by selecting the tile, so event 1 follows every successful node drop.
    selectWidget(w);
  }

  private void setSelectedWidget(DragWidget w) {
    this.selectedWidget = w;
    if (this.selectedWidget != null) {
      this.selectedWidget.setHighlighted(true);
    }
  }

  @Override
  public final void mouseClicked(MouseEvent e) {}

  @Override
  public final void mouseEntered(MouseEvent e) {}

  @Override
  public final void mouseExited(MouseEvent e) {}

  @Override
  public final void mousePressed(MouseEvent e) {
    // Any press this listener receives clears the selection and queues event 4.
    clearSelection();
  }

  @Override
  public final void mouseReleased(MouseEvent e) {}

  /**
   * The border is replaced on every call, white when highlighted and black otherwise, so the panel
   * always has a line border.
   */
  public final void setHighlighted(boolean highlighted) {
    this.highlighted = highlighted;
    if (this.highlighted) {
      this.setBorder(BorderFactory.createLineBorder(Color.WHITE));
    } else {
      this.setBorder(BorderFactory.createLineBorder(Color.BLACK));
    }
  }

}
