package unnamed;

/** The player's own profile on the community server. */
final class ProfileService
{
  static boolean saveProfile(String nickname, String signature)
  {
    // True only when the server answers "0"; an unreachable server gives false.
    return Loader.done(Loader.call("profile", "&nickname=" + Loader.encode(nickname) + "&signature="
        + Loader.encode(signature)));
  }
}
