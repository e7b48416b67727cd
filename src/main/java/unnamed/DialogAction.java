package unnamed;

/**
 * A question or a notice over the community screen, answered with the soft keys: the left one
 * sets selectedOption 1 (yes), the right one 0, and perform() then acts on it. A notice's perform
 * does nothing.
 */
class DialogAction
{
  String message;
  int selectedOption;

  void setMessage(String text)
  {
    message = text;
  }

  /**
   * Subclasses act here; the soft key's answer is already in selectedOption.
   */
  void perform()
  {
  }
}
