package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/** About panel showing the logo and the build information. */
public final class AboutPanel extends DefaultPanel {

  private static final long serialVersionUID = 7940449528632081674L;

  public AboutPanel() {
    buildUi();
  }

  private void buildUi() {
    JLabel aboutLogoLabel = new JLabel("");
    aboutLogoLabel.setIcon(UiResources.loadIcon("/res/logo.png"));

    setLayout(new BorderLayout());
    FixedWidthLabel infoLabel = new FixedWidthLabel(400);
    infoLabel.setForeground(Colors.WHITE);
    infoLabel.setFont(UiResources.getFont("font-about-label"));
    infoLabel.setHorizontalAlignment(SwingConstants.CENTER);
    infoLabel.setVerticalAlignment(SwingConstants.CENTER);
    infoLabel.wrapEnabled = false;
    infoLabel.setText(BuildInfo.buildAndCopyright);
    DefaultPanel infoPanel = new DefaultPanel();
    // The zero gaps let the info label sit flush inside its own panel at the bottom.
    infoPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
    infoPanel.add(infoLabel);

    this.add(aboutLogoLabel, BorderLayout.CENTER);
    this.add(infoPanel, BorderLayout.SOUTH);
  }
}
