/*
 * Shared system fonts built once: small plain for body text, medium bold for titles.
 */
package unnamed;

import javax.microedition.lcdui.Font;

/** The community screens' fonts. */
final class Fonts
{
  static final Font defaultFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
  static final Font headerFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
}
