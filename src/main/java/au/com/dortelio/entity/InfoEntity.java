/*
 * Holds four read-only strings, uv, email, website and facebook, each null when not filled.
 */
package au.com.dortelio.entity;

public class InfoEntity extends BaseEntity {
    private String uv;
    private String email;
    private String website;
    private String facebook;

    public String getUv() {
        return uv;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    public String getFacebook() {
        return facebook;
    }
}
