package model;

import com.alibaba.fastjson.annotation.JSONField;

/** One of the profile page's special entrances: its title, subtitle and the action a click hands on. */
public class SpecialEntranceBean {
    @JSONField(name = "title")
    public String title;

    @JSONField(name = "subtitle")
    public String subtitle;

    @JSONField(name = "action")
    public String action;
}
