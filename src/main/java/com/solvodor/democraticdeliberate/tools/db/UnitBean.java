/*
 * Immutable pair of a unit's id and name; DBManager.getUnit builds one per row of its query.
 */
package com.solvodor.democraticdeliberate.tools.db;

/**
 * @Description: 单位（地区），unit_id 按层级为4、6、9、12位
 */
public class UnitBean {
    private String unit_id;
    private String depname;

    public UnitBean(String unit_id, String depname) {
        this.unit_id = unit_id;
        this.depname = depname;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public String getDepname() {
        return depname;
    }
}
