/*
 * Serializable record of one attribute mark: its row id, attribute id, code, full and short name,
 * and integer system flag, status and sort values. Apart from plain accessors, its only logic is
 * isGive, which decides the gift mark by comparing the code with a fixed string.
 */
package net.selderix.mcxd.dao;

import java.io.Serializable;

/**
 * Entity of table "ATTRIBUTES" (see AttributesDao): a mark such as a colour or a return mark that
 * an order line or colour group can carry.
 */
public class Attributes implements Serializable {

    /**
     * Fixed serialization version. Changing it makes instances serialized under the old value fail
     * to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long attribute_id;
    private String code;
    private String name;
    private String name_abbr;
    private int is_system;
    private int status;
    private int sort;

    /**
     * Leaves the Long and String fields null and is_system, status and sort at 0.
     */
    public Attributes() {
    }

    /**
     * Takes all eight fields in declaration order. Callers passing positionally must keep that
     * order, since several neighbouring parameters share a type and a swap would still compile.
     */
    public Attributes(Long id, Long attribute_id, String code, String name, String name_abbr, int is_system, int status, int sort) {
        this.id = id;
        this.attribute_id = attribute_id;
        this.code = code;
        this.name = name;
        this.name_abbr = name_abbr;
        this.is_system = is_system;
        this.status = status;
        this.sort = sort;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAttribute_id() {
        return attribute_id;
    }

    public void setAttribute_id(Long attribute_id) {
        this.attribute_id = attribute_id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_abbr() {
        return name_abbr;
    }

    public void setName_abbr(String name_abbr) {
        this.name_abbr = name_abbr;
    }

    public int getIs_system() {
        return is_system;
    }

    public void setIs_system(int is_system) {
        this.is_system = is_system;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /** A gift mark: lines carrying it are priced 0. */
    public boolean isGive() {
        // The constant comes first, so an attribute with a null code returns false instead of
        // throwing.
        return "mark_give".equals(code);
    }
}
