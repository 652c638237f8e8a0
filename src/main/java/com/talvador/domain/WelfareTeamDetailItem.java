/*
 * Holds one contribution line of a welfare team member: item name and order number, personal and
 * company amounts, the ids of the related item and application-detail entry, and a back-reference
 * to its owning WelfareTeamDetail.
 */
package com.talvador.domain;

import java.io.Serializable;

/**
 * 福利组队人员明细项目实体类
 */

public class WelfareTeamDetailItem implements Serializable {

    //主键ID
    private Integer id;
    //基数执行申请明细项番ID(福利执行申请详情)
    private Integer itemRelaId;
    //明细项目名称
    private String itemName;
    //个人缴费金额
    private Double itemPersonMoney;
    //企业缴费金额
    private Double itemCorpMoney;
    //顺序
    private Integer itemNo;
    //项目ID
    private Integer itemId;

    //所属组队人员
    private WelfareTeamDetail teamDetail;

    /**
     * equals and hashCode are not overridden, so the parent's HashSet treats two instances with
     * the same id as distinct entries.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getItemRelaId() {
        return itemRelaId;
    }

    public void setItemRelaId(Integer itemRelaId) {
        this.itemRelaId = itemRelaId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public Double getItemPersonMoney() {
        return itemPersonMoney;
    }

    public void setItemPersonMoney(Double itemPersonMoney) {
        this.itemPersonMoney = itemPersonMoney;
    }

    public Double getItemCorpMoney() {
        return itemCorpMoney;
    }

    public void setItemCorpMoney(Double itemCorpMoney) {
        this.itemCorpMoney = itemCorpMoney;
    }

    public WelfareTeamDetail getTeamDetail() {
        return teamDetail;
    }

    /**
     * Sets only this side of the link; the item is not added to the parent's teamDetailItems set,
     * so callers do both.
     */
    public void setTeamDetail(WelfareTeamDetail teamDetail) {
        this.teamDetail = teamDetail;
    }

    public Integer getItemNo() {
        return itemNo;
    }

    /**
     * itemNo is what carries the order, because the parent keeps its items in a HashSet that has
     * no order of its own.
     */
    public void setItemNo(Integer itemNo) {
        this.itemNo = itemNo;
    }

    public Integer getItemId() {
        return itemId;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }
}
