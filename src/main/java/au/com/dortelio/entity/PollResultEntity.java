/*
 * Declares no fields or methods of its own, so everything it holds comes from BaseEntity.
 */
package au.com.dortelio.entity;

public class PollResultEntity extends BaseEntity {

}
