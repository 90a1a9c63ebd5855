package com.galmera.dailynews.ui.ydmain.BizEntity;

/**
 * The details of a live broadcast; liveUnit is who broadcasts it.
 */
public class LiveDetail {

    private String liveUnit;

    public String getLiveUnit() {
        return liveUnit;
    }
}
