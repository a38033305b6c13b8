/*
 * Base panel for editors that report edits to a ConfigController. The factory methods build Swing
 * controls whose listeners send the control's name and current value to fireValueChanged, which
 * wraps them in a NamedValue and calls the handler's onValue. Events are dropped until
 * eventsEnabled is set true, so controls filled from code before then send nothing. A null handler
 * also drops them.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class EditorPanel extends PainterPanel {
    private static final long serialVersionUID = 7581040292104135361L;
    public ConfigController handler;
    public boolean eventsEnabled = false;

    public EditorPanel(ConfigController handler) {
        this.eventsEnabled = false;
        this.handler = handler;
    }

    /**
     * No-op hooks that subclasses override to react to an update, or to a node being attached or
     * detached.
     */
    public void onUpdate() {
    }

    public void onAttach(Node node) {
    }

    public void onDetach(Node node) {
    }

    public final void fireValueChanged(String name, Object value) {
        if (this.eventsEnabled) {
            NamedValue v = new NamedValue(this, name, value);
            if (this.handler != null) {
                this.handler.onValue(v);
            }
        }
    }

    public static PainterPanel createTitledPanel(String title, JComponent component,
            int width, int height) {
        PainterPanel panel = new PainterPanel();
        panel.setLayout(new BorderLayout());
        panel.setBorder(LabelUtil.titledBorder(title));
        panel.add(component, "Center");
        // A fixed size is set only when both sides are positive; width 200 with height 0 leaves
        // the panel sized by its layout.
        if ((width > 0) && (height > 0)) {
            panel.fixedSize = new Dimension(width, height);
        }
        return panel;
    }

    public final JComboBox createComboBox(String name) {
        JComboBox comboBox = new JComboBox();
        comboBox.setName(name);
        comboBox.setModel(new DefaultComboBoxModel());
        // JComboBox reports both the deselection of the old item and the selection of the new one.
        // One change can therefore send the value twice, each time with the current selection.
        comboBox.addItemListener(new ItemListener() {
            public final void itemStateChanged(ItemEvent e) {
                EditorPanel.this.fireValueChanged(comboBox.getName(), comboBox.getSelectedItem());
            }
        });
        return comboBox;
    }

    public final JCheckBox createCheckBox(String name, String text) {
        JCheckBox checkBox = new JCheckBox();
        checkBox.setName(name);
        checkBox.setOpaque(false);
        checkBox.setText(text);
        checkBox.setForeground(Color.WHITE);
        checkBox.addItemListener(new ItemListener() {
            public final void itemStateChanged(ItemEvent e) {
                EditorPanel.this.fireValueChanged(checkBox.getName(), Boolean.valueOf(checkBox.isSelected()));
            }
        });
        return checkBox;
    }

    public final JTextField createTextField(String name, int columns) {
        JTextField textField = new JTextField(columns);
        textField.setName(name);
        textField.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                EditorPanel.this.fireValueChanged(textField.getName(), textField.getText());
            }
        });
        // Besides Enter, every key press, key typed and key release event sends the text. One
        // keystroke can yield up to three calls, and the earlier ones may carry the text from
        // before the keystroke.
        textField.addKeyListener(new KeyListener() {
            public final void keyTyped(KeyEvent e) {
                EditorPanel.this.fireValueChanged(textField.getName(), textField.getText());
            }

            public final void keyReleased(KeyEvent e) {
                EditorPanel.this.fireValueChanged(textField.getName(), textField.getText());
            }

            public final void keyPressed(KeyEvent e) {
                EditorPanel.this.fireValueChanged(textField.getName(), textField.getText());
            }
        });
        return textField;
    }
}
