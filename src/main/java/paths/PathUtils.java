package paths;

public final class PathUtils {

  /**
   * @param paths path segments to join
   * @return the segments joined with a single slash between each pair; blank segments are skipped
   */
  public static String join(String... paths) {
    StringBuilder fullPath = new StringBuilder();
    boolean endIsSlash = false;
    for (String s : paths) {
      // A null segment throws NullPointerException here.
      s = s.trim();
      // The first segment goes in unchanged even if blank, so the next one then gets no leading
      // slash.
      if (fullPath.length() == 0) {
        fullPath.append(s);
      } else if (s.length() == 0) {
        continue;
      } else {
        if (endIsSlash) {
          final boolean startIsSlash = s.startsWith("/");
          if (startIsSlash) {
            if (s.length() > 1) {
              fullPath.append(s.substring(1));
            }
          } else {
            fullPath.append(s);
          }
        } else {
          if (s.startsWith("/")) {
            fullPath.append(s);
          } else {
            fullPath.append("/").append(s);
          }
        }
      }
      // Skipped blanks keep the previous endIsSlash. For example, ("a/", "/b") and ("a", "b") both
      // give "a/b".
      endIsSlash = s.endsWith("/");
    }
    return fullPath.toString();
  }
}
