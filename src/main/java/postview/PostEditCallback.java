package postview;

/**
 * Where a post's edit link goes: a custom post is edited on the portal's form page, which the
 * post's screen opens (and reloads its posts on return).
 */
public interface PostEditCallback {

    void openUrl(String url);
}
