package com.galmera.dailynews.ui.ydmain.BizEntity;

import java.util.ArrayList;

/**
 * The service guide: the services of this place (mService1) and those nearby (mService2).
 */
public class ServiceGuideBean {

    private ArrayList<ServiceEntity> mService1;
    private ArrayList<ServiceEntity> mService2;

    public ArrayList<ServiceEntity> getmService1() {
        return mService1;
    }

    public ArrayList<ServiceEntity> getmService2() {
        return mService2;
    }

    /**
     * One service of the guide, of the same shape as any other service.
     */
    public static class ServiceEntity extends com.galmera.dailynews.ui.ydmain.BizEntity.ServiceEntity {
    }
}
