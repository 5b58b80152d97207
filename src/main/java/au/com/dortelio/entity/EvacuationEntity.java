/*
 * Lists the people to account for in an evacuation as three separate UserEntity lists: children,
 * staff and visitors. Each is read-only and returned as held.
 */
package au.com.dortelio.entity;

import java.util.List;

public class EvacuationEntity extends BaseEntity {
    private List<UserEntity> children;
    private List<UserEntity> staff;
    private List<UserEntity> visitors;

    public List<UserEntity> getChildren() {
        return children;
    }

    public List<UserEntity> getStaff() {
        return staff;
    }

    public List<UserEntity> getVisitors() {
        return visitors;
    }
}
