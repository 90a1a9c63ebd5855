package com.galmera.dailynews.ui.ydmain.BizEntity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galmera.dailynews.publish.TuwenEntity;

import java.util.ArrayList;

/**
 * The pictures picked for one kind of paper of an order (id and name of the kind, num pictures at
 * most). tuwens is the grid's list; tuwenEntity is its "add" entry, taken out while the row is
 * full.
 */
public class OrderFileBean {

    private String id;
    private String name;
    private int num;
    private int position;
    private ArrayList<MultiItemEntity> tuwens;
    private TuwenEntity tuwenEntity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ArrayList<MultiItemEntity> getTuwens() {
        return tuwens;
    }

    public void setTuwens(ArrayList<MultiItemEntity> tuwens) {
        this.tuwens = tuwens;
    }

    public TuwenEntity getTuwenEntity() {
        return tuwenEntity;
    }

    public void setTuwenEntity(TuwenEntity tuwenEntity) {
        this.tuwenEntity = tuwenEntity;
    }
}
