/*
 * Shows an alert's lines in a text pane, which sits in a scroll pane with a permanent vertical
 * scroll bar, and puts a centred close button below it. showAlert replaces the whole text on each
 * call. Pressing close sends a WidgetEvent with code 6 to the handler inherited from EditorPanel,
 * and the button itself is that event's target. Each component is given a fixed name through
 * setName.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;

public final class AlertPanel extends EditorPanel {
    private static final long serialVersionUID = 2606866758874765984L;
    private JTextPane textPane;
    private JButton closeButton;

    public AlertPanel(ConfigController context) {
        super(context);
        buildUi();
    }

    /**
     * Each string is printed with println, so every line, the last one included, ends in the
     * platform line separator. An empty list clears the pane.
     */
    public final void showAlert(StringList alert) {
        String[] text = alert.toStringArray();
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        for (int i = 0; i < text.length; i++) {
            pw.println(text[i]);
        }
        this.textPane.setText(sw.toString());
        // The scroller stops the pane's own relayout, so the status bar takes the new height here.
        revalidate();
    }

    private void buildUi() {
        setLayout(new BorderLayout());
        this.textPane = createTextPane("comp-alert-textpane");
        this.closeButton = createCloseButton("comp-alert-close");
        JScrollPane scroller = new JScrollPane(this.textPane);
        // The bar stays visible even when the whole text fits.
        scroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        ButtonPanel buttonPanel = new ButtonPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        buttonPanel.add(this.closeButton);
        add(scroller, "Center");
        add(buttonPanel, "South");
    }

    private JButton createCloseButton(String name) {
        final JButton button = new JButton();
        button.setName(name);
        button.setText("close");
        button.addActionListener(new ActionListener() {
            @Override // java.awt.event.ActionListener
            public final void actionPerformed(ActionEvent e) {
                // The target is a JButton, not a DragWidget, so handlers must read it with
                // getTarget rather than getWidget.
                WidgetEvent event = new WidgetEvent(button, 6);
                AlertPanel.this.handler.onEvent(event);
            }
        });
        return button;
    }

    private static JTextPane createTextPane(String name) {
        JTextPane pane = new JTextPane();
        pane.setName(name);
        return pane;
    }
}
