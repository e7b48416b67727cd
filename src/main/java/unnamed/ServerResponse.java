package unnamed;

/** The server's answer to a request: its code ("0" is done), message and data. */
public final class ServerResponse
{
  public String code;
  public String message;
  public String data;

  ServerResponse(String[] header)
  {
    code = header[0];
    // A short header gives an empty message but a null data.
    message = header.length > 1 ? header[1] : "";
    data = header.length > 2 ? header[2] : null;
  }
}
