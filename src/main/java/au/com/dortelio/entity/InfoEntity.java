package au.com.dortelio.entity;

public class InfoEntity extends BaseEntity {
    private String uv;

    public String getUv() {
        return uv;
    }
}
