/*
 * Holds a form's name, read-only, on top of what BaseEntity provides.
 */
package au.com.dortelio.entity;

public class FormBuilderEntity extends BaseEntity {
    private String formName;

    public String getFormName() {
        return formName;
    }
}
