/*
 * Describes a board or one of its cards in the same shape. A board has a name, a creator, a date
 * added, staff and a list of cards, each card itself a BoardEntity. The id, result, message and
 * expandable-list state come from BaseEntity.
 */
package au.com.dortelio.entity;

import java.util.ArrayList;
import java.util.List;

public class BoardEntity extends BaseEntity {
    private String name;
    private String creatorId;
    private String creator;
    private BaseEntity.DateEntity dateAdded;
    private List<UserEntity> staff;
    private ArrayList<BoardEntity> cards;
    private String boardId;
    private String listId;
    private long longId;
    private String list;
    private String list1;
    private String list2;
    private String list3;
    private String list4;

    public String getName() {
        return name;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getCreator() {
        return creator;
    }

    public BaseEntity.DateEntity getDateAdded() {
        return dateAdded;
    }

    public List<UserEntity> getStaff() {
        return staff;
    }

    public ArrayList<BoardEntity> getCards() {
        return cards;
    }

    public String getListId() {
        return listId;
    }

    public void setLongId(long longId) {
        this.longId = longId;
    }

    public String getList() {
        return list;
    }

    public String getList1() {
        return list1;
    }

    public String getList2() {
        return list2;
    }

    public String getList3() {
        return list3;
    }

    public String getList4() {
        return list4;
    }

    /**
     * Fields not taken here stay null or 0 unless Gson sets them when reading a board from JSON.
     */
    public BoardEntity(String name, ArrayList<BoardEntity> cards, String boardId, String listId) {
        this.name = name;
        this.cards = cards;
        this.boardId = boardId;
        this.listId = listId;
    }
}
