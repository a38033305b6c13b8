/*
 * Computes the top-left point that centers a small dimension inside a large one; for 800x600 and
 * 200x100 it gives (300, 250), and odd differences are halved with truncation.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Point;

public final class GeometryUtil {
      public final static Point centerPoint(final Dimension largeDim, final Dimension smallDim) {
              Point p = new Point();
              computeCenter(largeDim, smallDim, p);
              return p;
      }
      private static void computeCenter(final Dimension largeDim, final Dimension smallDim, final Point result) {
              result.x = (largeDim.width - smallDim.width)/2;
              result.y = (largeDim.height - smallDim.height)/2;
      }
}
