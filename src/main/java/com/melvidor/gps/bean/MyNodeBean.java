/*
 * Four fields fixed by the constructor with no getters, so outside code can only read them by
 * field name. Renaming a field breaks that reflective lookup.
 */
package com.melvidor.gps.bean;

/**
 * One agent of the agent tree. TreeListViewAdapter reads the fields id, pId and name by
 * reflection; pId is the id of the parent agent (0 for the top one).
 */
public class MyNodeBean {
    private int id;
    private int pId;
    private int level;
    private String name;

    public MyNodeBean(int id, int pId, int level, String name) {
        this.id = id;
        this.pId = pId;
        this.level = level;
        this.name = name;
    }
}
